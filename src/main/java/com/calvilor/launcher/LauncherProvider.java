/*
 * Content provider over the launcher database held by LauncherDbHelper; each call resolves its Uri
 * and selection into a table, a where-clause and arguments through QueryInfo. Query, update and
 * delete add a stageType condition for the current StageTypeConfig.type, so each stage sees only
 * its own rows. Inserts must carry an explicit _id, which the helper checks. Writes stamp a
 * modified time and notify observers unless the Uri sets notify to something other than true. The
 * provider registers itself with LauncherAppState in onCreate and also handles one-shot work:
 * loading default favorites, reporting an old-database upgrade and deleting the database.
 */
package com.calvilor.launcher;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class LauncherProvider extends ContentProvider {
	private Context context;
	private LauncherDbHelper dbHelper;

	static final Uri appWidgetResetUri = Uri
			.parse("content://com.calvilor.launcher.settings/appWidgetReset");
	/**
	 * One-shot flag that justLoadedOldDb reads and clears.
	 */
	private static boolean upgradedFromOldDb = false;

	private static int getDefaultWorkspaceResourceId() {
		// Picks the 4x4 layout when the all-apps screen is disabled.
		return LauncherAppState.isDisableAllApps() ? R.xml.default_workspace_4x4
				: R.xml.default_workspace;
	}

	static String buildOrSelection(String columnName, int[] values) {
		StringBuilder selectWhere = new StringBuilder();
		// Walks the array backwards: column _id with values {3, 7} gives "_id=7 OR _id=3", and an
		// empty array gives an empty string.
		for (int i = values.length - 1; i >= 0; i--) {
			selectWhere.append(columnName).append("=").append(values[i]);
			if (i > 0) {
				selectWhere.append(" OR ");
			}
		}
		return selectWhere.toString();
	}

	private static void setModifiedTime(ContentValues values) {
		values.put("modified",
				System.currentTimeMillis());
	}

	static void deleteItemById(SQLiteDatabase db, long id) {
		Uri uri = LauncherSettings.getContentUri(id, false);
		QueryInfo resolved = new QueryInfo(uri, null, null);
		db.delete(resolved.table, resolved.where, resolved.args);
	}

	private void notifyUriChanged(Uri uri) {
		String notify = uri.getQueryParameter("notify");
		// A missing notify parameter counts as true.
		if (notify == null || "true".equals(notify)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	// The resource flag is read but importing is always disabled
	static boolean isImportEnabled(Context context) {
		context.getResources().getBoolean(2131427329);
		return false;
	}

	public static String appendStageType(String select) {
		// Example with type 1: an empty selection becomes "stageType = 1 ", and "_id=5" becomes
		// "_id=5 AND stageType = 1 ".
		return TextUtils.isEmpty(select) ? "stageType = "
				+ StageTypeConfig.type + " " : select + " AND stageType = "
				+ StageTypeConfig.type + " ";
	}

	static long insertValues(LauncherDbHelper dbHelper,
			SQLiteDatabase sqlDb, String table, String nullColumnHack,
			ContentValues val) {
		if (val == null) {
			throw new RuntimeException("Error: attempting to insert null values");
		}
		if (!val.containsKey("_id")) {
			throw new RuntimeException("Error: attempting to add item without specifying an id");
		}
		// The helper checks the id before the insert; SQLiteDatabase.insert returns -1 on failure.
		dbHelper.checkId(table, val);
		return sqlDb.insert(table, nullColumnHack, val);
	}

	public @Override
	ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops)
			throws OperationApplicationException {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// super.applyBatch calls back into this provider on the same database, so the whole batch
		// commits together. If any operation throws, endTransaction rolls the batch back.
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(ops);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		QueryInfo resolved = new QueryInfo(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				setModifiedTime(value);
				// A negative row id returns 0 before setTransactionSuccessful, so endTransaction
				// rolls back every row already inserted and no notification is sent.
				if (insertValues(dbHelper, db, resolved.table, null, value) < 0) {
					return 0;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyUriChanged(uri);
		return values.length;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		QueryInfo resolved = new QueryInfo(uri, selection, selectionArgs);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete(resolved.table,
				appendStageType(resolved.where), resolved.args);
		if (count > 0) {
			notifyUriChanged(uri);
		}
		return count;
	}

	public void deleteDatabase() {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The path is taken before the helper is closed, and the helper is then replaced so later
		// calls open a fresh database.
		File dbFile = new File(db.getPath());
		dbHelper.close();

		if (dbFile.exists()) {
			SQLiteDatabase.deleteDatabase(dbFile);
		}
		this.dbHelper = new LauncherDbHelper(getContext());
	}

	public long generateNewItemId() {
		return dbHelper.generateNewItemId();
	}

	public long generateNewScreenId() {
		return dbHelper.generateNewScreenId();
	}

	@Override
	public String getType(Uri uri) {
		QueryInfo resolved = new QueryInfo(uri, null, null);
		// A Uri without a where clause gets a directory type; one with a where clause gets a
		// single-item type.
		return TextUtils.isEmpty(resolved.where) ? "vnd.android.cursor.dir/"
				+ resolved.table : "vnd.android.cursor.item/" + resolved.table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		QueryInfo resolved = new QueryInfo(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri result = null;
		setModifiedTime(initialValues);
		long rowId = insertValues(dbHelper, db, resolved.table, null,
				initialValues);
		// On success, observers are notified with the new row's Uri; otherwise null is returned.
		if (rowId > 0) {
			result = ContentUris.withAppendedId(uri, rowId);
			notifyUriChanged(result);
		}
		return result;
	}

	public synchronized boolean justLoadedOldDb() {
		SharedPreferences sp = getContext().getSharedPreferences(
				LauncherAppState.getSharedPreferencesKey(),
				Context.MODE_PRIVATE);
		// Returns true at most once per upgrade, since both the static flag and the stored flag
		// are cleared when read.
		boolean loadedOldDb = upgradedFromOldDb;
		upgradedFromOldDb = false;
		if (sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("UPGRADED_FROM_OLD_DATABASE");
			editor.commit();
			loadedOldDb = true;
		}
		return loadedOldDb;
	}

	public synchronized void loadDefaultFavoritesIfNecessary(
			int origWorkspaceResId) {
		String spKey = LauncherAppState.getSharedPreferencesKey();
		SharedPreferences sp = getContext().getSharedPreferences(spKey,
				Context.MODE_PRIVATE);
		// Each stage type has its own empty-favorites flag; this branch runs for type 1 when the
		// single-stage flag is set.
		if (sp.getBoolean("EMPTY_SINGLE_STAGE_FAVORITES_CREATED", false)
				&& StageTypeConfig.type == 1) {
            // 只在单栈模式下添加默认工作区
            Log.d("Launcher.LauncherProvider", "loading default workspace");

			int workspaceResId = origWorkspaceResId;

			// Use default workspace resource if none provided
			if (workspaceResId == 0) {
				// Resource choice: a non-zero argument wins and is saved; otherwise the saved id
				// is used, or else the layout from getDefaultWorkspaceResourceId.
				workspaceResId = sp.getInt("DEFAULT_WORKSPACE_RESOURCE_ID",
						getDefaultWorkspaceResourceId());
			}
			// Populate favorites table with initial favorites
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("EMPTY_SINGLE_STAGE_FAVORITES_CREATED");
			if (origWorkspaceResId != 0) {
				editor.putInt("DEFAULT_WORKSPACE_RESOURCE_ID",
						origWorkspaceResId);
			}

			// The folder package set is filled only for this load and cleared after it.
			DefaultFolderPackageSet.populateSet();
			dbHelper.prepareDefaultWorkspace();
            dbHelper.loadFavorites(
                    dbHelper.getWritableDatabase(),workspaceResId);
            DefaultFolderPackageSet.clearSet();

            dbHelper.onFavoritesLoaded();

			// The flag removal is applied only after loading returns, so a load that throws leaves
			// the flag set for the next call.
			editor.apply();
		}

        // Type 0 branch; same steps, without the default folder set or prepareDefaultWorkspace.
        if (sp.getBoolean("EMPTY_MULTI_STAGE_FAVORITES_CREATED", false)
                && StageTypeConfig.type == 0) {
            // 只在千人千面模式下添加默认工作区
            Log.d("Launcher.LauncherProvider", "loading default workspace");

            int workspaceResId = origWorkspaceResId;

            // Use default workspace resource if none provided
            if (workspaceResId == 0) {
                workspaceResId = sp.getInt("DEFAULT_WORKSPACE_RESOURCE_ID",
                        getDefaultWorkspaceResourceId());
            }
            // Populate favorites table with initial favorites
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("EMPTY_MULTI_STAGE_FAVORITES_CREATED");
            if (origWorkspaceResId != 0) {
                editor.putInt("DEFAULT_WORKSPACE_RESOURCE_ID",
                        origWorkspaceResId);
            }


            dbHelper.loadFavorites(
                    dbHelper.getWritableDatabase(), workspaceResId);

            dbHelper.onFavoritesLoaded();

            editor.apply();
        }

	}

	public void migrateLauncher2Shortcuts() {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		dbHelper.migrateLauncher2Shortcuts(db, LauncherSettings.OLD_CONTENT_URI);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		dbHelper = new LauncherDbHelper(context);
		// Makes this instance reachable through LauncherAppState.getLauncherProvider, which the
		// crash handler uses to delete the database.
		LauncherAppState.setLauncherProvider(this);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		QueryInfo resolved = new QueryInfo(uri, selection, selectionArgs);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(resolved.table);
		Cursor result = qb.query(dbHelper.getWritableDatabase(),
				projection, appendStageType(resolved.where),
				resolved.args, null, null, sortOrder);
		// Lets the cursor observe the notifyChange calls that writes to this Uri make.
		result.setNotificationUri(getContext().getContentResolver(), uri);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		QueryInfo resolved = new QueryInfo(uri, selection, selectionArgs);
		// Every update also refreshes the modified time, and it matches only rows of the current
		// stage type.
		setModifiedTime(values);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.update(resolved.table, values,
				appendStageType(resolved.where), resolved.args);
		if (count > 0)
			notifyUriChanged(uri);
		return count;
	}

	public void updateMaxItemId(long id) {
		dbHelper.updateMaxItemId(id);
	}

	public void updateMaxScreenId(long id) {
		dbHelper.updateMaxScreenId(id);
	}

	public boolean wasNewDbCreated() {
		return dbHelper.wasNewDbCreated();
	}
}
