/*
 * Copies home-screen shortcuts and folders from another launcher's favorites content provider into
 * this launcher's favorites table. The flow starts with the confirm dialog. Its OK button runs
 * checkDesktopMove, which looks for readable launcher providers on a worker thread. MoveHandler,
 * on the main thread, then shows the selection list, and choosing a row runs moveDesktop on
 * another worker thread. That thread's result returns through the handler as a toast. One shared
 * instance holds the context, a weak launcher reference, the providers list and the open dialogs,
 * so setContext and setLauncher must be called before any dialog or check is started.
 */
package com.calvilor.launcher.utils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.LauncherSettings;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton: the dialogs, the worker threads and the handler all read and write the same fields
 * through one instance obtained from getInstance.
 */
public class DesktopMover {
    /**
     * Result codes of moveDesktop. PARTIAL means at least one non-empty source screen was skipped
     * because its target index would reach 9.
     */
    public static final int MOVE_SUCCESS_COMPLETE = 1;
    public static final int MOVE_SUCCESS_PARTIAL = 2;
    public static final int MOVE_FAILURE = 3;

    /**
     * Ids understood by showDialog; any other id does nothing.
     */
    public static final int DIALOG_CHECK_PROGRESS = 100;
    public static final int DIALOG_MOVE_PROGRESS = 101;
    public static final int DIALOG_SELECT_DESKTOP = 102;
    public static final int DIALOG_MOVE_CONFIRM = 103;

    /**
     * The what codes handled by MoveHandler. The selection row's worker thread maps each move
     * result code to the matching message code.
     */
    public static final int MESSAGE_CHECK_FINISH = 1;
    public static final int MESSAGE_MOVE_SUCCESS_COMPLETE = 2;
    public static final int MESSAGE_MOVE_SUCCESS_PARTIAL = 3;
    public static final int MESSAGE_MOVE_FAILURE = 4;
    /**
     * Cap on the items copied into one folder. Copied children are laid out at cellX 0 to 11 on
     * row 0.
     */
    public static final int MAX_FOLDER_ITEM_COUNT = 12;

    /**
     * Bound to the main looper, so worker threads can send results and post workspace changes to
     * the UI thread.
     */
    Handler handler = new MoveHandler(this);
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    /**
     * Weak, so the long-lived singleton does not keep the Launcher alive. Every use calls get()
     * and handles null.
     */
    WeakReference launcherRef;
    Context context;
    /**
     * Filled by queryProviders on the check thread. A row's position in the selection list is the
     * index later passed to moveDesktop.
     */
    ArrayList providers;
    static private DesktopMover instance;

    public static class Provider {
        public String authority;
        public String packageName;
        public String readPermission;
        public boolean grantReadPermission;
        public String appLabel;
        public Drawable icon;
    }

    /**
     * Private constructor to enforce singleton
     */
    private DesktopMover() {
    }

    /**
     * Runs on a worker thread. Each source screen that holds top-level shortcuts or folders is
     * copied onto a new target screen after the last non-empty workspace screen. Empty source
     * screens use no target index. Example: the last non-empty workspace screen is 2, and source
     * screens 0 and 2 have items while 1 is empty. Source 0 then goes to target 3 and source 2 to
     * target 4.
     */
    private int moveDesktop(int selectedProviderIndex) {
        // check if selected provider index is valid
        if (selectedProviderIndex < 0 || selectedProviderIndex >= providers.size()) {
            // This also covers an empty or unfilled providers list, because size() is then 0.
            return MOVE_FAILURE;
        }
        // Turns the result into PARTIAL once any non-empty screen is dropped for lack of room.
        boolean hasExtraScreen = false;
        // Declared outside the try so the finally block can close a cursor left open when an
        // exception escapes mid-screen.
        Cursor c = null;

        try {
            Provider provider = (Provider) providers.get(selectedProviderIndex);
            String sourceAuthority = provider.authority;

            ContentResolver cr = context.getContentResolver();
            Uri source = Uri.parse("content://" + sourceAuthority + "/favorites?notify=true");
            Uri target = LauncherSettings.Favorites.CONTENT_URI;

            // Is -1 when the launcher is gone or every screen is empty, so the first copied screen
            // then lands at index 0.
            int lastNonEmptyScreenIndex = getLastNonEmptyScreen();
            // Equals the highest screen number plus one, so gaps in the source numbering are
            // visited and then skipped as empty.
            int sourceScreenCount = getSourceScreenCount(source);
            int targetScreenIndex = lastNonEmptyScreenIndex + 1;
            for (int screenIndex = 0; screenIndex < sourceScreenCount; screenIndex++) {
                // Selects items lying directly on the desktop (container -100) that carry no
                // widget id, with itemType 0 or 2. These are the only two types the switch below
                // copies. Folder contents are not picked up here because their container is a
                // folder id.
                c = cr.query(source, null, "appWidgetId=? and screen=? and container=? and (itemType=? or itemType=? )",
                        new String[] {
                            String.valueOf(-1), String.valueOf(screenIndex), String.valueOf(-100),
                            String.valueOf(0), String.valueOf(2)
                        }, null);
                // Skipping here leaves targetScreenIndex unchanged, so empty source screens do not
                // leave gaps in the target.
                if (c.getCount() == 0) {
                    Log.i("DesktopMover", "##jump empty sourceScreenIndex=" + screenIndex);
                    c.close();
                    continue;
                }

                // Target indexes stop at 8. Every later non-empty source screen is still visited,
                // but it is skipped and recorded as extra.
                if (targetScreenIndex >= 9) {
                    Log.i("DesktopMover", "##ignore extra sourceScreenIndex=" + screenIndex);
                    hasExtraScreen = true;
                    c.close();
                    continue;
                }

                // True when the workspace already has a screen at the target index. It stays false
                // when no launcher is reachable.
                boolean restoring = false;
                Launcher launcher = null;
                if (launcherRef != null) {
                    launcher = (Launcher) launcherRef.get();
                    if (launcher != null) {
                        restoring = targetScreenIndex >= 0 &&
                                targetScreenIndex < launcher.getViewManager().getWorkspace().getScreenCount();
                    }
                }

                // let the main thread handle a target screen the workspace does not have yet
                if (!restoring) {
                    // Workspace views belong to the main thread, so the screen is added there.
                    // This thread does not wait for the post and goes on inserting rows at once.
                    handler.post(new ScreenRunnable(this, targetScreenIndex));
                }

                // One ContentValues is reused for every row and cleared before each fill, so no
                // field leaks from the previous item.
                ContentValues values = new ContentValues();
                while (c.moveToNext()) {
                    // The column positions are looked up on every row, although they do not change
                    // within a cursor.
                    int _idIndex = c.getColumnIndexOrThrow("_id");
                    int intentIndex = c.getColumnIndexOrThrow("intent");
                    int titleIndex = c.getColumnIndexOrThrow("title");
                    int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                    int iconIndex = c.getColumnIndexOrThrow("icon");
                    int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                    int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                    int containerIndex = c.getColumnIndexOrThrow("container");
                    int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                    int screenIndexIndex = c.getColumnIndexOrThrow("screen");
                    int cellXIndex = c.getColumnIndexOrThrow("cellX");
                    int cellYIndex = c.getColumnIndexOrThrow("cellY");
                    int spanXIndex = c.getColumnIndexOrThrow("spanX");
                    int spanYIndex = c.getColumnIndexOrThrow("spanY");
                    int uriIndex = c.getColumnIndexOrThrow("uri");
                    int displayModeIndex = c.getColumnIndexOrThrow("displayMode");
                    long id = c.getLong(_idIndex);
                    String title = c.getString(titleIndex);
                    int itemType = c.getInt(itemTypeIndex);
                    int container = c.getInt(containerIndex);
                    int cellX = c.getInt(cellXIndex);
                    int cellY = c.getInt(cellYIndex);
                    int sourceScreenIndex = c.getInt(screenIndexIndex);

                    Log.i("DesktopMover", "title =" + title);
                    Log.i("DesktopMover", "itemType =" + itemType);
                    Log.i("DesktopMover", "container =" + container);
                    Log.i("DesktopMover", "sourceScreen =" + sourceScreenIndex);

                    // Drops items whose cell origin lies outside this launcher's grid. For
                    // example, cellX equal to NUMBER_CELLS_X is dropped. Only cellX and cellY are
                    // checked, not the spans.
                    if (cellX > LauncherPreferenceHelper.NUMBER_CELLS_X - 1 ||
                            cellY > LauncherPreferenceHelper.NUMBER_CELLS_Y - 1) {
                        Log.i("DesktopMover", "ignore icon cellX or cellY is beyound our standard.");
                        Log.i("DesktopMover", "cellX =" + cellX + ", " + cellY + "cellY");
                        continue;
                    }

                    values.clear();
                    values.put("intent", c.getString(intentIndex));
                    values.put("title", c.getString(titleIndex));
                    values.put("iconType", c.getInt(iconTypeIndex));
                    values.put("icon", c.getBlob(iconIndex));
                    values.put("iconPackage", c.getString(iconPackageIndex));
                    values.put("iconResource", c.getString(iconResourceIndex));
                    values.put("itemType", c.getInt(itemTypeIndex));
                    // Copied items never carry a widget id; the query already limited rows to -1.
                    values.put("appWidgetId", -1);
                    values.put("cellX", c.getInt(cellXIndex));
                    values.put("cellY", c.getInt(cellYIndex));
                    values.put("spanX", c.getInt(spanXIndex));
                    values.put("spanY", c.getInt(spanYIndex));
                    values.put("uri", c.getString(uriIndex));
                    values.put("displayMode", c.getInt(displayModeIndex));
                    // This is always -100 here, given the query's container filter.
                    values.put("container", c.getInt(containerIndex));
                    // Only the screen is rewritten. cellX, cellY and the spans keep their source
                    // values.
                    values.put("screen", targetScreenIndex);
                    switch (itemType) {
                    case 0:
                        // insert application into target favorites database
                        cr.insert(target, values);
                        break;

                    case 2:
                        // insert folder into target favorites database
                        Uri result = cr.insert(target, values);
                        // The new row id in the target table becomes the container of the copied
                        // children, linking them to the new folder instead of the source folder's
                        // id.
                        long insertedFolderId = ContentUris.parseId(result);

                        // insert the folder's items into target favorites database
                        Cursor folderItemsCursor =
                                cr.query(source, null, "container=? ", new String[] {
                                    String.valueOf(id)
                                }, null);
                        // Children are the source rows whose container equals the source folder's
                        // id. They are read with the column positions found on the outer cursor;
                        // both queries use a null projection on the same source URI.
                        int i = 0;
                        // moveToNext runs before the count check, so copying stops after the
                        // twelfth child and any further rows are left uncopied.
                        while (folderItemsCursor.moveToNext() && i != MAX_FOLDER_ITEM_COUNT) {
                            values.clear();
                            values.put("intent", folderItemsCursor.getString(intentIndex));
                            values.put("title", folderItemsCursor.getString(titleIndex));
                            values.put("iconType", folderItemsCursor.getInt(iconTypeIndex));
                            values.put("icon", folderItemsCursor.getBlob(iconIndex));
                            values.put("iconPackage",
                                    folderItemsCursor.getString(iconPackageIndex));
                            values.put("iconResource",
                                    folderItemsCursor.getString(iconResourceIndex));
                            values.put("itemType", folderItemsCursor.getInt(itemTypeIndex));
                            values.put("appWidgetId", -1);
                            // Source positions inside the folder are discarded; children are
                            // numbered in cursor order.
                            values.put("cellX", i);
                            values.put("cellY", 0);
                            values.put("spanX", folderItemsCursor.getInt(spanXIndex));
                            values.put("spanY", folderItemsCursor.getInt(spanYIndex));
                            // Children take the folder's target screen, not their source screen.
                            values.put("screen", targetScreenIndex);
                            values.put("container", insertedFolderId);
                            cr.insert(target, values);
                            i++;
                        }
                        folderItemsCursor.close();
                        break;

                    default:
                        break;
                    }
                    values.clear();
                }
                // Advances only after a screen was actually copied, which keeps the target screens
                // consecutive.
                targetScreenIndex++;
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DesktopMover", "Exception happens in moveDesktop: - -" + ex);
            return MOVE_FAILURE;
        } finally {
            try {
                // On the normal path each cursor is closed inside the loop, so the isClosed check
                // avoids a second close.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } catch (Exception ignored) {
            }
        }

        // PARTIAL is returned even when some screens were copied, if any screen had to be left
        // out.
        return hasExtraScreen ? MOVE_SUCCESS_PARTIAL : MOVE_SUCCESS_COMPLETE;
    }

    /**
     * Reads the screen column of every source row, including widgets and folder children, and
     * returns the highest value plus one. Example: rows on screens 0, 0 and 3 give 4. No rows give
     * 1. If the query throws before the count is set, it stays 1.
     */
    private int getSourceScreenCount(Uri source) {
        ContentResolver cr = context.getContentResolver();
        String[] projection = {
            "screen"
        };
        Cursor c = null;
        int screenCount = 1;
        try {
            c = cr.query(source, projection, null, null, null);
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int maxScreen = 0;
            while (c.moveToNext()) {
                int screen = c.getInt(screenIndex);
                maxScreen = Math.max(screen, maxScreen);
            }
            screenCount = maxScreen + 1;
            Log.v("DesktopMover", "getScreenCountOfSourceDesktop:" + screenCount);
        } catch (Exception ex) {} finally {
            c.close();
        }
        return screenCount;
    }

    /**
     * Rebuilds the shared list in place and returns it. A provider is kept only when its authority
     * contains both "launcher" and ".settings", it is not one of the excluded names, it declares a
     * read permission, and this app holds that permission.
     */
    final ArrayList queryProviders() {
        if (providers == null) {
            // Created lazily, so the list stays null until the first check has run.
            providers = new ArrayList();
        }

        if (!providers.isEmpty()) {
            providers.clear();
        }

        PackageManager manager = context.getPackageManager();
        // Make an empty query to get all detectable providers.
        List providerInfos = manager.queryContentProviders(null, 0, 0);
        for (Iterator iter = providerInfos.iterator(); iter.hasNext();) {
            ProviderInfo packageItemInfo = (ProviderInfo) iter.next();
            if (packageItemInfo.authority.contains("launcher") && packageItemInfo.authority.contains(".settings")) {
                // Ignore some known launcher providers
                if (packageItemInfo.authority.contains("baidu"))
                    continue;
                if (packageItemInfo.authority.contains("miui"))
                    continue;
                // A provider with no declared read permission is skipped rather than added.
                if (packageItemInfo.readPermission == null)
                    continue;
                // Checks whether this process, or its caller, holds the provider's read
                // permission.
                int granted = context.checkCallingOrSelfPermission(packageItemInfo.readPermission);
                switch (granted) {
                case PackageManager.PERMISSION_GRANTED: {
                    // This is always true, because only the granted branch creates a Provider.
                    boolean grantedReadPermission = true;
                    Drawable icon = null;
                    CharSequence appName = "";
                    try {
                        ApplicationInfo applicationInfo = manager.getApplicationInfo(packageItemInfo.packageName,
                                PackageManager.GET_META_DATA);
                        appName = manager.getApplicationLabel(applicationInfo);
                        icon = manager.getApplicationIcon(packageItemInfo.packageName);
                    } catch (NameNotFoundException e) {
                        Log.e("DesktopMover", "Exception happens in get ApplicationInfo - " + e);
                    }

                    // Add this provider to list
                    Provider provider = new Provider();
                    provider.appLabel = appName.toString();
                    provider.authority = packageItemInfo.authority;
                    provider.packageName = packageItemInfo.packageName;
                    provider.readPermission = packageItemInfo.readPermission;
                    provider.grantReadPermission = grantedReadPermission;
                    provider.icon = icon;
                    providers.add(provider);
                    Log.i("DesktopMover", packageItemInfo.authority + " grantReadPermission:granted");
                    break;
                }
                case PackageManager.PERMISSION_DENIED: {
                    Log.d("DesktopMover", packageItemInfo.authority + " grantReadPermission:denied");
                    break;
                }
                }

                // Logged for every matching authority that reaches this point, whether granted or
                // denied.
                Log.v("DesktopMover", "authority:" + packageItemInfo.authority);
                Log.v("DesktopMover", "packageName:" + packageItemInfo.packageName);
                Log.v("DesktopMover", "readPermission:" + packageItemInfo.readPermission);
            }
        }
        return providers;
    }

    /**
     * Scans from the highest screen index down and returns the first occupied one. Example: five
     * screens where 3 and 4 are empty gives 2. If all are empty, or no launcher is reachable, it
     * returns -1.
     */
    private int getLastNonEmptyScreen() {
        if (launcherRef == null)
            return -1;
        Launcher launcher = (Launcher) launcherRef.get();
        if (launcher == null)
            return -1;
        for (int screenIndex = launcher.getViewManager().getWorkspace().getScreenCount() - 1; screenIndex >= 0; screenIndex--) {
            if (!launcher.getViewManager().getWorkspace().isScreenEmpty(screenIndex)) {
                return screenIndex;
            }
        }
        return -1;
    }

    /**
     * Returns instance of DesktopMover as singleton
     */
    static synchronized public DesktopMover getInstance() {
        if (instance == null) {
            instance = new DesktopMover();
        }
        return instance;
    }

    /**
     * Check if the desktop can be moved
     */
    public void checkDesktopMove() {
        // With no room on the workspace, only a toast is shown and no thread is started.
        if (!isMoveable()) {
            Toast.makeText(context, R.string.alert_desktop_retrieve_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is shown before the thread starts, so MoveHandler can dismiss it
        // when the check message arrives.
        showDialog(DIALOG_CHECK_PROGRESS);
        new Thread(new CheckRunnable(this)).start();
    }

    /**
     * Check if the desktop can been moved.
     *
     * @return true if possible.
     */
    public boolean isMoveable() {
        if (launcherRef == null)
            return false;
        Launcher launcher = (Launcher) launcherRef.get();
        if (launcher == null)
            return false;

        // Nine screens with index 8 occupied leave no free index, because copying starts after the
        // last non-empty screen.
        if (launcher.getViewManager().getWorkspace().getScreenCount() == 9 &&
                !launcher.getViewManager().getWorkspace().isScreenEmpty(8)) {
            Log.v("DesktopMover", "isMoveable:false");
            return false;
        } else {
            Log.v("DesktopMover", "isMoveable:true");
            return true;
        }
    }

    /**
     * Used for the content resolver, the package manager, dialogs, toasts and strings, so it must
     * be set before any check or dialog.
     */
    public void setContext(Context ctx) {
        context = ctx;
    }

    public void setLauncher(Launcher launcher) {
        // Clears the previous reference before replacing it, so the old launcher is no longer
        // reachable through it.
        if (launcherRef != null) {
            launcherRef.clear();
        }
        launcherRef = new WeakReference(launcher);
    }

    /**
     * Each dialog window gets type TYPE_SYSTEM_ALERT, a system-level window, which on Android
     * needs the system alert window permission.
     */
    public void showDialog(int id) {
        switch (id) {
        case DIALOG_CHECK_PROGRESS:
            if (LauncherApplication.isAboveICS()) {
                // Newer platforms get the light device-default theme; older ones use the plain
                // constructor.
                progressDialog = new ProgressDialog(context, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            // The previous progressDialog reference is replaced. MoveHandler dismisses only the
            // one held at the time a message arrives.
            progressDialog.setMessage(context.getString(R.string.progress_desktop_searching));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_full_holo_dark);
            progressDialog.show();
            break;

        case DIALOG_MOVE_PROGRESS:
            if (LauncherApplication.isAboveICS()) {
                progressDialog = new ProgressDialog(context, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage(context.getString(R.string.progress_desktop_moving));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_full_holo_dark);
            progressDialog.show();
            break;

        case DIALOG_SELECT_DESKTOP:
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            SelectDesktopAdapter adapter = new SelectDesktopAdapter(this);
            // No item listener is given, because each row built by SelectDesktopAdapter handles
            // its own click.
            builder.setTitle(R.string.title_select_moved_desktop).setAdapter(adapter, null);
            alertDialog = builder.create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();
            break;

        case DIALOG_MOVE_CONFIRM:
            AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
            // Only the positive button starts the check; cancel just closes the dialog.
            builder2.setTitle(R.string.title_move_desktop).setMessage(R.string.msg_move_desktop)
                    .setPositiveButton(R.string.button_ok, new ConfirmClickListener(this))
                    .setNegativeButton(R.string.button_cancel, null);
            alertDialog = builder2.create();
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_full_holo_dark);
            alertDialog.show();
            break;

        default:
            break;
        }
    }

    /**
     * Runs on the main thread: closes the progress dialog and goes on with the result of the
     * provider check (the choice of launcher, or a toast when none can be read) or of the move.
     */
    static class MoveHandler extends Handler {
        final DesktopMover mover;

        MoveHandler(DesktopMover mover) {
            super(Looper.getMainLooper());
            this.mover = mover;
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message, whether from the check or a move, first closes whichever progress
            // dialog is showing.
            if (mover.progressDialog != null && mover.progressDialog.isShowing()) {
                mover.progressDialog.dismiss();
            }
            switch (msg.what) {
            case MESSAGE_CHECK_FINISH:
                // Null means queryProviders never ran; empty means no readable launcher provider
                // was found.
                if (mover.providers == null || mover.providers.isEmpty()) {
                    Toast.makeText(mover.context, R.string.desktop_move_empty, Toast.LENGTH_SHORT).show();
                } else {
                    mover.showDialog(DIALOG_SELECT_DESKTOP);
                }
                break;
            case MESSAGE_MOVE_SUCCESS_COMPLETE:
                Toast.makeText(mover.context, R.string.desktop_move_success_complete, Toast.LENGTH_SHORT).show();
                break;
            case MESSAGE_MOVE_SUCCESS_PARTIAL:
                Toast.makeText(mover.context, R.string.desktop_move_success_partial, Toast.LENGTH_LONG).show();
                break;
            case MESSAGE_MOVE_FAILURE:
                Toast.makeText(mover.context, R.string.desktop_move_failure, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Worker thread: looks for other launchers' providers, then reports to the handler.
     */
    static class CheckRunnable implements Runnable {
        final DesktopMover mover;

        CheckRunnable(DesktopMover mover) {
            this.mover = mover;
        }

        @Override
        public void run() {
            // The list is complete before the message is sent, so the handler sees the finished
            // result.
            mover.queryProviders();
            mover.handler.sendEmptyMessage(MESSAGE_CHECK_FINISH);
        }
    }

    /**
     * Main thread: adds workspace screens until the target screen exists.
     */
    static class ScreenRunnable implements Runnable {
        final DesktopMover mover;
        final int screenIndex;

        ScreenRunnable(DesktopMover mover, int screenIndex) {
            this.mover = mover;
            this.screenIndex = screenIndex;
        }

        @Override
        public void run() {
            Launcher launcher = mover.launcherRef == null ? null : (Launcher) mover.launcherRef.get();
            if (launcher == null) {
                return;
            }
            // Adds screens until the count passes screenIndex or addScreen refuses. Example: with
            // 4 screens and screenIndex 5, two screens are added.
            while (launcher.getViewManager().getWorkspace().getScreenCount() <= screenIndex
                    && launcher.getViewManager().getWorkspace().addScreen() != null) {
                // addScreen stores the new count; it gives null at the limit of 9 screens
            }
        }
    }

    /**
     * The confirm dialog's OK: starts the check for launchers to move from.
     */
    static class ConfirmClickListener implements DialogInterface.OnClickListener {
        final DesktopMover mover;

        ConfirmClickListener(DesktopMover mover) {
            this.mover = mover;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The alert dialog closes itself when a button is clicked; this only starts the check.
            mover.checkDesktopMove();
        }
    }

    /**
     * The launchers found by the check, one row each with icon and name. Choosing one closes the
     * list and moves that launcher's home screen on a worker thread.
     */
    static class SelectDesktopAdapter extends BaseAdapter {
        final DesktopMover mover;

        SelectDesktopAdapter(DesktopMover mover) {
            this.mover = mover;
        }

        @Override
        public int getCount() {
            // Relies on providers being filled; the list dialog is shown only after the check
            // found at least one.
            return mover.providers.size();
        }

        @Override
        public Object getItem(int position) {
            return mover.providers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, matching the index passed to moveDesktop.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Reuses the recycled view when it is a TextView, and builds a new one otherwise.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Gives 12 dp in pixels, for example 24 px at density 2. The same value is used for
            // the padding and the icon gap.
            int padding = (int) (12 * density);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(18);
            Provider provider = (Provider) getItem(position);
            row.setText(provider.appLabel);
            if (provider.icon != null) {
                // Gives 40 dp, for example 60 px at density 1.5. setBounds is needed because
                // setCompoundDrawables draws each drawable at the bounds already set on it.
                int size = (int) (40 * density);
                provider.icon.setBounds(0, 0, size, size);
            }
            // A null icon leaves the row with text only.
            row.setCompoundDrawables(provider.icon, null, null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the selection list before the move progress dialog replaces it.
                    if (mover.alertDialog != null) {
                        mover.alertDialog.dismiss();
                    }
                    mover.showDialog(DIALOG_MOVE_PROGRESS);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the row's final position captured by the listener. An
                            // out-of-range index comes back as failure.
                            int result = mover.moveDesktop(position);
                            // Any code other than the two success codes is reported as failure.
                            int message = result == MOVE_SUCCESS_COMPLETE ? MESSAGE_MOVE_SUCCESS_COMPLETE
                                    : result == MOVE_SUCCESS_PARTIAL ? MESSAGE_MOVE_SUCCESS_PARTIAL
                                    : MESSAGE_MOVE_FAILURE;
                            mover.handler.sendEmptyMessage(message);
                        }
                    }).start();
                }
            });
            return row;
        }
    }
}
