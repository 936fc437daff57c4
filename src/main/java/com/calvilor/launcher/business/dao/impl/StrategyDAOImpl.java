/*
 * Reads and deletes strategy data through content-provider URIs. A strategy row lives in
 * STRATEGY_URI, and home, app-list and business rows point back to it by id. removeStrategyById
 * removes one strategy. It calls removeFolder, which uses hasPresetAppsInFolder,
 * hasUserAppsInFolder and removePresetApps to decide, for each folder, whether to delete it or
 * keep it detached. Other methods list strategy rows, pick out stale ones, look up the strategy in
 * use by home or app list, or insert a new row. All but insertStrategyTable catch exceptions and
 * return an empty list, an empty map, false or -1.
 */
package com.calvilor.launcher.business.dao.impl;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.util.ArrayList;

/**
 * 基本数据库操作
 * 
 */
public class StrategyDAOImpl {

	/**
	 * Maps each strategy row's _id to its strategy_key, which is read as an int and widened to
	 * long. A null cursor or a failed query is caught and leaves the map empty or partial.
	 */
	public SparseArray queryStrategyId(Context context) {
		SparseArray<Long> sparseArray = new SparseArray<Long>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Constant.STRATEGY_URI,
					new String[] { "_id", "strategy_key" }, null, null,
					null);

			// Puts the cursor before the first row, so the loop's first moveToNext lands on row
			// one and each row is visited once.
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				long strategyKey = cursor.getInt(cursor
						.getColumnIndex("strategy_key"));

				sparseArray.put(id, strategyKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sparseArray;
	}

	/**
	 * Collects strategy row ids in two passes. The first takes rows of the current channel with
	 * strategy_key <= strategyKey and _id < validStrategyTableId. The second takes every row of
	 * any other channel. For example, with key 5, valid id 8 and channel A, it returns A rows with
	 * key at most 5 and id below 8, plus all non-A rows. The two channel conditions never overlap,
	 * so no id is added twice. A failure in one pass drops only that pass's ids.
	 */
	public ArrayList getInvalidStrategyTableId(Context context,
			long strategyKey, long validStrategyTableId) {
		Cursor cursor = null;
		ArrayList<Long> ids = new ArrayList<Long>();
		String channelId = PhoneInfoStateManager.getChannelID(context);
		String where = "strategy_key" + "<= " + strategyKey
				+ " and " + " " + "_id" + " < "
				+ validStrategyTableId + " and " + "channel_id"
				+ " ='" + channelId + "'";
		try {
			cursor = context.getContentResolver().query(Constant.STRATEGY_URI,
					new String[] { "_id" }, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor
							.getColumnIndex("_id"));
					ids.add(id);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", e.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// 渠道不同的策略表
		where = "channel_id" + " !='" + channelId + "'";
		try {
			cursor = context.getContentResolver().query(Constant.STRATEGY_URI,
					new String[] { "_id" }, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor
							.getColumnIndex("_id"));
					ids.add(id);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", e.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	/**
	 * 根据strategyTableId 删除各个表 包括 HomeScreen AppList Business StrategyTable
	 * 
	 * @param context
	 * @param strategyTableId
	 */
	public void removeStrategyById(Context context, long strategyTableId) {
		// Preset non-folder home rows are deleted first, then removeFolder handles home folders
		// (itemType 2). The app list repeats this, with folders as itemType 11. Business rows and
		// the strategy row itself go last. Handling folders separately is what lets a folder
		// holding user items survive. All steps share one try, so an exception skips every later
		// delete.
		try {
			LogEx.d("StrategyDAOImpl",
					"removeStrategy strategyTableId : strategyTableId "
							+ strategyTableId);
			// Home table
			context.getContentResolver().delete(
					Constant.HOME_URI,
					"isPreset"
							+ " = 1 and "
							+ "strategy_table_id"
							+ "=" + strategyTableId + " and "
							+ "itemType" + " !="
							+ 2, null);
			removeFolder(Constant.HOME_URI, context, strategyTableId);

			// Applist table
			context.getContentResolver().delete(
					Constant.APPLIST_URI,
					"isPreset"
							+ " = 1 and "
							+ "strategy_table_id"
							+ "="
							+ strategyTableId
							+ " and "
							+ "itemType"
							+ " !="
							+ 11, null);
			removeFolder(Constant.APPLIST_URI, context, strategyTableId);

			// business table
			context.getContentResolver().delete(Constant.BUSINESS_URI,
					"strategy_id" + "=" + strategyTableId, null);

			// Strategy table
			LogEx.d("StrategyDAOImpl",
					"delete Constant.STRATEGY_URI : " + strategyTableId);
			context.getContentResolver().delete(Constant.STRATEGY_URI,
					"_id" + "=" + strategyTableId, null);

		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", e.getStackTrace().toString());
		}

	}

	/**
	 * Each folder of the strategy gets one of three outcomes. If it has preset children and no
	 * user children, removePresetApps deletes the folder only if the folder is itself preset. If
	 * it has neither kind, the folder row is deleted outright. If it has user children, the folder
	 * is detached and only its preset children are removed.
	 */
	private void removeFolder(Uri uri, Context context, long strategyTableId) {
		Cursor cursor = null;
		try {
			String selection = "strategy_table_id"
					+ " = " + strategyTableId + " AND "
					+ "itemType" + "="
					+ (Constant.APPLIST_URI.equals(uri) ? 11 : 2);
			cursor = context.getContentResolver()
					.query(uri,
							new String[] { "_id",
									"strategy_table_id" },
							selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor
							.getColumnIndex("_id"));

					LogEx.e("StrategyDAOImpl", "processRemoveFolder id :" + id);
					// When preset apps are present and no user apps, the folder row is removed only
					// if it is itself preset.
					if (hasPresetAppsInFolder(uri, context, id)
							&& !hasUserAppsInFolder(uri, context, id)) {
						removePresetApps(uri, context, id);
					} else if (!hasUserAppsInFolder(uri, context, id)) {
						LogEx.e("StrategyDAOImpl", "getFolderHasUserApp id :"
								+ id);
						context.getContentResolver().delete(uri,
								"_id" + "=" + id, null);
					} else {
						//不删除
						ContentValues values = new ContentValues();
						// This update must come before removePresetApps. With isPreset no longer
						// 1, that method's folder delete skips this row, so the folder stays while
						// its preset children go. Setting strategy_table_id to -1 also means later
						// strategy removals no longer match it.
						values.put("isPreset", 1000);
						values.put("strategy_table_id", -1);
						int updateInt =context.getContentResolver().update(uri, values, "_id" + "=" + id, null );
						LogEx.e("StrategyDAOImpl", "getFolderHasUserApp update :"
								+ updateInt);
						removePresetApps(uri, context, id);
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", e.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * 删除 匹配 链接、文件夹， 并 update isImport 为 0
	 * 
	 * @param uri
	 * @param context
	 * @param id
	 */
	private static void removePresetApps(Uri uri, Context context, long id) {
		Cursor cursor = null;
		try {
			// Deletes the row with this id only if it is preset itself. A folder detached by
			// removeFolder survives this.
			context.getContentResolver().delete(uri,
					"isPreset" + "=1 AND "
							+ "_id" + "=" + id, null);
			// Reads each preset child's presetID first, so the matching business rows can be set
			// to isImport 0 before the children are deleted.
			cursor = context.getContentResolver().query(
					uri,
					new String[] { "presetID" },
					"isPreset" + "=1 AND "
							+ "container" + " = "
							+ id, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					final long presetId = cursor.getLong(cursor
							.getColumnIndexOrThrow("presetID"));
					ContentValues values = new ContentValues();
					values.put("isImport", 0);
					context.getContentResolver().update(
							Constant.BUSINESS_URI,
							values,
							"_id" + "="
									+ presetId, null);
				} while (cursor.moveToNext());
			}
			// Runs after the business updates because those need the presetID values from the
			// child rows.
			context.getContentResolver().delete(
					uri,
					"isPreset" + "=1 AND "
							+ "container" + "=" + id,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * True when the folder's first preset child has a positive _id. No rows, a null cursor or any
	 * error gives false.
	 */
	private static boolean hasPresetAppsInFolder(Uri uri, Context context,
			long id) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					uri,
					null,
					"isPreset" + "=1 AND "
							+ "container" + " = "
							+ id, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				long itemId = cursor.getLong(cursor
						.getColumnIndex("_id"));
				if (itemId > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * A child counts as a user item when its isPreset is 0 or its presetID is -1. Returns true
	 * when the first such row has a positive _id, and false when there are no rows or on error.
	 */
	private static boolean hasUserAppsInFolder(Uri uri, Context context,
			long folderId) {
		Cursor cursor = null;
		try {
			String selection = "(" + "isPreset"
					+ "=0 OR " + "presetID" + "=-1) and "
					+ "container" + " = " + folderId;
			cursor = context.getContentResolver().query(uri,
					new String[] { "_id" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				long id = cursor.getLong(cursor
						.getColumnIndex("_id"));
				if (id > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", "getAllRecommendApp"
					+ e.getStackTrace());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Returns the strategy_key, read as an int, of the row with this _id. Returns -1 when no row
	 * matches or the query fails.
	 */
	public long getStrategyIdbyTableId(Context context, long strategyTableId) {

		long id = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Constant.STRATEGY_URI,
					new String[] { "strategy_key" },
					"_id" + "=" + strategyTableId, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				id = cursor.getInt(cursor
						.getColumnIndex("strategy_key"));
			}
		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", e.getStackTrace().toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Sorts preset app-list rows by strategy_table_id in descending order and takes the first, so
	 * it returns the highest id. Returns -1 when there are no preset rows or on error.
	 */
	public long getStrategyTableIdofAppListServing(Context context) {
		long strargetTableId = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
					.query(Constant.APPLIST_URI,
							new String[] { "strategy_table_id" },
							"isPreset" + "=1", null,
							"strategy_table_id" + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				strargetTableId = cursor.getLong(cursor
						.getColumnIndex("strategy_table_id"));
			}
		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", "getAllRecommendApp"
					+ e.getStackTrace());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return strargetTableId;
	}

	/**
	 * Works like the app-list lookup above, but over the home table.
	 */
	public long getStrategyTableIdofHomeServing(Context context) {
		long strargetTableId = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
					.query(Constant.HOME_URI,
							new String[] { "strategy_table_id" },
							"isPreset" + "=1", null,
							"strategy_table_id" + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				strargetTableId = cursor.getLong(cursor
						.getColumnIndex("strategy_table_id"));
			}
		} catch (Exception e) {
			LogEx.d("StrategyDAOImpl", "getAllRecommendApp"
					+ e.getStackTrace());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return strargetTableId;
	}

	/**
	 * Returns the new row's _id, parsed from the URI that insert returns, or -1 when insert
	 * returns null. Exceptions from the provider are not caught here.
	 */
	public long insertStrategyTable(Context context, long strategyKey,
			long start, long end) {
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("strategy_key", strategyKey);

		values.put("start", start);
		values.put("end", end);
		Uri uri = context.getContentResolver().insert(Constant.STRATEGY_URI,
				values);
		LogEx.d("StrategyDAOImpl", "insertStrategyTable uri : " + uri);
		if (uri != null) {
			id = ContentUris.parseId(uri);
		}
		return id;
	}
}
