/*
 * Turns recommendation data into launcher rows in two stages, all through the content resolver.
 * First, insertRecommendAppInfo appends business-table inserts for store items, apps, widgets,
 * folders and folder contents to a batch the caller owns. Each of these inserts takes its
 * strategy_id from operation 0 of that batch, and each folder child takes its container_id from
 * its folder's insert. Later, insertRecommendApp2HomeAndApplist reads the business rows of one
 * strategy that are not yet imported and compares each with preset rows already in the home and
 * all-app-list tables. Depending on the two strategy keys, it re-points an existing row, queues a
 * new one, or leaves the row for later. The launcher changes are applied as one batch at the end,
 * while isImport flags on business rows are written at once as each row is handled.
 */
package com.calvilor.launcher.business.dao.impl;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.calvilor.launcher.business.domain.AppInfo;
import com.calvilor.launcher.business.domain.FolderInfo;
import com.calvilor.launcher.business.domain.PresetInfo;
import com.calvilor.launcher.business.domain.ResponseListInfo;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessDAOImpl {

    /**
     * Tag passed to every LogEx call in this class; it is the simple class name.
     */
    private static String logTag = BusinessDAOImpl.class.getSimpleName();
    /**
     * 业务数据操作
     * 
     * @param aContext 上下文对象
     * @param aAppInfos 推荐应用信息
     * @param aItemType 业务类型
     * @param aContentProviderOperation 数据库操作批量处理
     */
    private void addAppInfoOps(Context aContext, AppInfo[] aAppInfos, int aItemType,
            ArrayList<ContentProviderOperation> aContentProviderOperation) {
        // Each array element becomes one business-table insert, appended in array order. None of
        // them is linked to a folder, so linkId -1 leaves container_id unset. The context argument
        // is not read.
        for (AppInfo itemApp : aAppInfos) {
            // Widgets (type 3) whose locate is "1" are left out of the batch. Apps and store items
            // with that locate are still added, and other locate values pass through for every
            // type.
            if (3 ==aItemType&&"1".equals(itemApp.getLocate())){
                continue;
            }
            // 向业务表中插入数据
            buildBusinessInsertOp(itemApp, aItemType, -1, aContentProviderOperation);
        }
    }

    /**
     * 构造向业务表插入一条数据的操作,linkId >= 0 时以该下标的操作结果作为container_id
     */
    private static void buildBusinessInsertOp(AppInfo aItemApp, int aItemType, long linkId,
            ArrayList<ContentProviderOperation> aContentProviderOperation) {

        // strategy_id is not a literal value but a back-reference to the result of operation 0 in
        // the same batch. The caller must therefore place the insert that creates the strategy row
        // first, or every business row will carry the id from whatever operation sits at index 0.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(Constant.BUSINESS_URI);
        builder.withValueBackReference("strategy_id", 0);
        // linkId is a batch index, not a row id. When it is non-negative, container_id becomes the
        // id returned by that earlier insert; for example, linkId 7 takes the row id produced by
        // operation 7. Passing -1 leaves container_id out of the values entirely.
        if (linkId >= 0) {
            builder.withValueBackReference("container_id", (int) linkId);
        }

        // Copies the AppInfo fields into business columns one to one. Width is stored as spanx and
        // height as spany, the reverse of the order in which they are listed.
        ContentValues values = new ContentValues();
        values.put("item_type", aItemType);
        values.put("business_id", aItemApp.getId());
        values.put("title", aItemApp.getName());
        values.put("icon_url", aItemApp.getIcon());
        values.put("apk_url", aItemApp.getApk());
        values.put("package_name", aItemApp.getPackagename());
        values.put("version_code", aItemApp.getVersioncode());
        values.put("version_name", aItemApp.getVersionname());
        values.put("description", aItemApp.getDescription());
        values.put("rank", aItemApp.getRank());
        values.put("spany", aItemApp.getHeight());
        values.put("spanx", aItemApp.getWidth());
        values.put("locate", aItemApp.getLocate());

        builder.withValues(values);
        aContentProviderOperation.add(builder.build());
    }

    /**
     * @param aContext 上下文
     * @param aItemApp 业务类对象
     * @param aFolderContainerId 容器ID
     * @param aPresetId 预置信息ID
     * @param aItemType 业务类型
     * @param aOps 数据库批量处理
     */
    public void insertAllapplistTable(Context aContext, AppInfo aItemApp, long aFolderContainerId,
            long aPresetId, int aItemType, ArrayList<ContentProviderOperation> aOps) {
        // Builds one insert into the all-app-list table through the no-notification URI. The
        // operation is only appended to aOps, so nothing is written until the caller applies the
        // batch. The context argument is not used.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(LauncherSettings.AllAppList.CONTENT_URI_NO_NOTIFICATION);
        LogEx.d(logTag, "insertAllapplistTable aAppItem.toString() " + aItemApp.toString());
        ContentValues values = new ContentValues();
        values.put("title", aItemApp.getName());

        LogEx.e(logTag, "aFolderContainerId :" + aFolderContainerId);
        // A non-negative aFolderContainerId is read as the index of an earlier insert in aOps, and
        // container is filled from that insert's returned id when the batch runs. A negative value
        // is written directly: -1 becomes -1000, and any other negative number is stored as given.
        if (aFolderContainerId >= 0) {
            // 说明该应用的父容器为文件夹
            builder.withValueBackReference("container", (int) aFolderContainerId);
        } else {
            // 表明该应用存在于allapplist表中
            values.put("container",
                    aFolderContainerId == -1 ? -1000L : aFolderContainerId);
        }
        // item 的类型,最为type显示
        values.put("itemType", aItemType);
        // 预置信息标示
        values.put("isPreset", 1);
        // 预置信息推荐表中的主键Id
        values.put("presetID", aPresetId);

        // sort_index takes the item's rank, so rows keep the order the business data gave them.
        // isPreset is always 1, and presetID links the row back to its business row, because the
        // callers here pass the business row _id as aPresetId.
        values.put("sort_index", aItemApp.getRank());
        // 显示 为1 ,隐藏为0
        values.put("visible", 1);
        // strategy_table_id comes from the AppInfo. insertRecommendApp2HomeAndApplist sets it to
        // the strategy row id before calling.
        values.put("strategy_table_id", aItemApp.getStrategyId());
        builder.withValues(values);
        aOps.add(builder.build());
    }

    public void insertHomeTable(Context aContext, AppInfo aItemApp, long aFolderContainerId,
            long aPresetId, int aItemType, ArrayList<ContentProviderOperation> aOps) {
        // Home-table counterpart of insertAllapplistTable. It queues one insert into the favorites
        // table through the no-notification URI, and the context is unused.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION);
        int aWidth = aItemApp.getWidth();
        int aHeight = aItemApp.getHeight();
        // Spans are kept only when both are positive; otherwise both fall back to 1. For example,
        // width 2 with height 0 is stored as 1x1, not 2x1.
        if (aWidth <= 0 || aHeight <= 0) {
            aWidth = aHeight = 1;
        }

        ContentValues values = new ContentValues();
        values.put("title", aItemApp.getName());
        values.put("spanY", aHeight);
        values.put("spanX", aWidth);
        // Follows the same container rule as the all-app-list insert: a non-negative value is a
        // batch index resolved by back-reference, -1 is written as -100, and other negatives are
        // kept.
        if (aFolderContainerId >= 0) {
            // 说明该应用的父容器为文件夹
            builder.withValueBackReference("container", (int) aFolderContainerId);
        } else {
            // 表明该应用存在于home表中
            values.put("container",
                    aFolderContainerId == -1 ? -100L : aFolderContainerId);
        }
        // item 的类型,最为type显示
        values.put("itemType", aItemType);
        // 是否是预置信息
        values.put("isPreset", 1);
        values.put("presetID", aPresetId);
        // screen is fixed at -1 and the item's rank is used as cellX; no cellY value is written
        // here.
        values.put("screen", -1);
        // 定位单元格中的列位置
        values.put("cellX", aItemApp.getRank());
        values.put("strategy_table_id", aItemApp.getStrategyId());
        builder.withValues(values);
        aOps.add(builder.build());
    }

    /**
     * @param aContext 上下文
     * @param aAppId 推荐列表信息Id
     * @return 1 桌面有新增, 2 allapplist有新增, 3 两者都有新增, 0 无新增
     */
    public int insertRecommendApp2HomeAndApplist(Context aContext, long aAppId) {

        // Two cursors are used: one for the strategy row and one for its business rows. Both are
        // closed in the finally block, even when the loop throws.
        Cursor cursor = null;
        Cursor business = null;
        LogEx.enter();

        // newly inserted items in Home Screen
        boolean isHomeScreenChanged = false;
        // newly inserted items in Allapplist
        boolean isAllAppListChanged = false;
        // 批量操作类
        ArrayList<ContentProviderOperation> contentProviderOperation = new ArrayList<ContentProviderOperation>();
        // Any exception inside this block, whether from a query or from the loop, is only printed.
        // The operations queued before it are still applied by the batch below, and isImport
        // updates already written stay written.
        try {
            // strategyKey belongs to the strategy being imported. It is compared with the key of
            // the strategy that owns each matching preset row, and it stays 0 when no strategy row
            // with _id aAppId is found.
            long strategyKey = 0;
            long strategyID = 0;
            cursor = aContext.getContentResolver().query(Constant.STRATEGY_URI, null,
                    "_id=" + aAppId, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // strategyID is used only in the home-folder match, where it excludes preset rows
                // that already belong to this same strategy.
                strategyID = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                strategyKey = cursor.getLong(cursor.getColumnIndexOrThrow("strategy_key"));
            }
            String[] projection = new String[] {
                    "business._id", "item_type", "business_id", "locate",
                    "container_id", "title", "rank", "spanx",
                    "spany", "package_name"
            };
            // Only business rows of this strategy whose isImport is still 0 are selected. Rows
            // marked 1 by an earlier call are not processed again.
            String selection = "strategy_id=" + aAppId + " AND isImport=0";

            // 加入排序条件,以 item type locate container_id rank 的排序规则查询 ,不加会出现问题.
            business = aContext.getContentResolver().query(Constant.BUSINESS_URI, projection,
                    selection, null, "item_type,locate,container_id,rank");

            // Sorting by item_type first puts folders (1) before folder contents (5), so the
            // folder maps below already hold a child's parent when the child is reached. Within a
            // type, rows follow locate, then container_id, then rank. An empty result skips the
            // loop, leaving an empty batch.
            if (business != null && business.moveToFirst()) {
                // 新插入文件夹的业务表ID与批量操作中插入操作下标的映射
                HashMap<Long, Long> newFolderOps = new HashMap<Long, Long>();
                // 已存在文件夹的业务表ID与预置表ID的映射
                HashMap<Long, Long> existFolders = new HashMap<Long, Long>();
                // 文件夹业务表ID与预置表ID或插入操作下标的映射
                HashMap<Long, Long> folderPresetIds = new HashMap<Long, Long>();
                // bizsLocate maps a folder's business row id to its locate. A child row uses it to
                // learn from its container_id whether the parent went to the home table ("0") or
                // the all-app-list table ("1"). All four maps are filled only while folder rows
                // are handled.
                HashMap<Long, String> bizsLocate = new HashMap<Long, String>();
                // After the branches, the current row's isImport is set to 1 through the resolver
                // at once. The exception is when a matching preset row belongs to a strategy with
                // an equal or greater key; that row keeps isImport 0.
                do {

                    // 遇到已经安装了的应用，则不插入新插入的表中，并且不更新isimported
                    String aPackageName = business.getString(business
                            .getColumnIndex("package_name"));
                    // continue inside this do-while jumps to the moveToNext() test, so an
                    // installed package is passed over without touching isImport and will be
                    // selected again on a later call.
                    if (Utilities.isPackageInsalled(aContext, aPackageName)) {
                        continue;
                    }

                    // 获取预置信息的item_type
                    int aItemType = business.getInt(business.getColumnIndex("item_type"));
                    // 商店类型不导入
                    if (4 == aItemType) {
                        // Store items (type 4) never reach the launcher tables and, like installed
                        // packages, keep isImport 0.
                        continue;
                    }

                    // business_id is the identifier carried in the recommendation data. Together
                    // with the title, it is how an already existing folder is recognised.
                    long business_id = business.getLong(business
                            .getColumnIndexOrThrow("business_id"));

                    // 获取预置信息的locate
                    String aLocate = business.getString(business.getColumnIndex("locate"));
                    // 获取业务表Id
                    long businessRowID = business.getLong(0);
                    // businessRowID was read from column 0, which is business._id because it comes
                    // first in the projection. It is the value written as presetID into launcher
                    // rows and the key of every folder map.
                    LogEx.d(logTag, aPackageName + "businessRowID :" + businessRowID);
                    // 预置信息的container_id 父容器
                    long aFolderContainerId = business.getLong(business
                            .getColumnIndex("container_id"));
                    // 是否需要将isImport置为1
                    boolean bNeedUpdate = true;
                    // 预置表中是否已经存在该数据
                    boolean bExists = false;
                    // 保存在存在于preset表数据的主键id,无则用-1表示.
                    long aPresetId = -1;
                    // 业务单元,快捷方式,文件夹,widget,这里保存为普通item.
                    AppInfo aItemApp = new AppInfo();
                    // 应用名称
                    String aName = business.getString(business.getColumnIndex("title"));
                    // aItemApp collects only what the launcher inserts read: name, rank, spans and
                    // strategy id. Other AppInfo fields are not filled here.
                    aItemApp.setName(aName);
                    // 单元格位置
                    aItemApp
                            .setRank(business.getInt(business.getColumnIndex("rank")));
                    // 占用单元格列数
                    aItemApp.setWidth(business.getInt(business.getColumnIndex("spanx")));
                    // 占用单元格行数
                    aItemApp.setHeight(business.getInt(business.getColumnIndex("spany")));
                    // 策略表主键ID
                    aItemApp.setStrategyId(aAppId);

                    // 1 文件夹 2 普通应用 3 widget 4 商店 5 文件夹内应用
                    // 判断业务类型,定位查询需要显示的未插入表
                    if ("0".equals(aLocate)) {
                        // 指代locate类型为桌面插件应用
                        if (1 == aItemType) {
                            // 指代业务类型为文件夹类型
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryFavoritePresets(
                                    aContext, "isPreset=1 AND itemType=2");
                            // A preset row matches a home folder when it belongs to another
                            // strategy, has the same locate and item type, and shares either the
                            // business_id or the title. Every matching row is handled, not only
                            // the first, and the last match sets aPresetId.
                            for (PresetInfo item : presetList) {
                                if (item.strategyId != strategyID
                                        && item.locate.equals(aLocate)
                                        && item.itemType == aItemType
                                        && (business_id == item.businessId || aName
                                                .equals(item.title))) {
                                    // The newer strategy wins. If this key is greater than the
                                    // matched row's strategy key, the home row is re-pointed at
                                    // this business row, and the business row it pointed to before
                                    // gets isImport 0 again. Otherwise this row stays unimported.
                                    // For example, keys 5 against 3 re-point the row; 3 against 5,
                                    // or 5 against 5, leave it.
                                    if (strategyKey > item.strategyKey) {
                                        buildFavoritesUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        bNeedUpdate = false;
                                    }
                                    // The existing folder row's _id is recorded for this business
                                    // folder. Because aPresetId becomes non-negative, the folder
                                    // is later stored in existFolders rather than newFolderOps.
                                    folderPresetIds.put(businessRowID, item._id);
                                    aPresetId = item._id;
                                    bExists = true;
                                }
                            }
                            // 插入新文件夹
                            if (!bExists) {
                                // With no match, a new home folder is queued with launcher
                                // itemType 2 and the business row id as presetID.
                                insertHomeTable(aContext, aItemApp, aFolderContainerId,
                                        businessRowID, 2,
                                        contentProviderOperation);
                                isHomeScreenChanged = true;
                            }
                        } else if (3 == aItemType) {
                            // 业务类型为widget
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryFavoritePresets(
                                    aContext, "isPreset=1 AND itemType=5");
                            // Widgets match on locate, item type and package name only, with no
                            // strategy or title test.
                            for (PresetInfo item : presetList) {
                                if (item.locate.equals(aLocate) && item.itemType == aItemType
                                        && aPackageName.equals(item.packageName)) {
                                    // 表明改业务表数据已经插入过,直接更新策略表ID和预置表ID
                                    if (strategyKey > item.strategyKey) {
                                        buildFavoritesUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        bNeedUpdate = false;
                                    }
                                    bExists = true;
                                }
                            }
                            // 如果不存在,做插入操作.
                            if (!bExists) {
                                // New widget rows are written with launcher itemType 5.
                                insertHomeTable(aContext, aItemApp, aFolderContainerId,
                                        businessRowID, 5,
                                        contentProviderOperation);
                                isHomeScreenChanged = true;
                            }
                        } else if (2 == aItemType) {
                            // 业务类型 为普通应用
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryFavoritePresets(
                                    aContext, "isPreset=1 AND itemType=0 AND container<0");
                            // Top-level apps are compared by package name only against preset rows
                            // with itemType 0 and a negative container.
                            for (PresetInfo item : presetList) {
                                if (item.locate.equals(aLocate) && item.itemType == aItemType
                                        && aPackageName.equals(item.packageName)) {
                                    // 表明改业务表数据已经插入过,直接更新策略表ID和预置表ID
                                    if (strategyKey > item.strategyKey) {
                                        buildFavoritesUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        bNeedUpdate = false;
                                    }
                                    bExists = true;
                                }
                            }
                            // 如果不存在,做插入操作.
                            if (!bExists) {
                                // A new top-level app is written with launcher itemType 0.
                                insertHomeTable(aContext, aItemApp, aFolderContainerId,
                                        businessRowID,
                                        0,
                                        contentProviderOperation);
                                isHomeScreenChanged = true;
                            }
                        }
                    } else if ("1".equals(aLocate)) {
                        // 指代业务类型为allapplist插件应用
                        if (1 == aItemType) {
                            // 业务类型为文件夹
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryAllAppListPresets(
                                    aContext, "isPreset=1 AND itemType=11");

                            // All-app-list folders are matched like home folders, by business_id
                            // or title, but without the different-strategy test. Candidates are
                            // rows with itemType 11.
                            for (PresetInfo item : presetList) {
                                if (item.locate.equals(aLocate) && item.itemType == aItemType
                                        && (business_id == item.businessId || aName
                                                .equals(item.title))) {
                                    // If this strategy is newer, the existing row is re-pointed
                                    // and folderPresetIds is left untouched. If it is not newer,
                                    // folderPresetIds maps this folder to the existing row. In
                                    // both cases aPresetId holds the existing row id, so the
                                    // folder goes into existFolders.
                                    if (strategyKey > item.strategyKey) {
                                        buildAllAppListUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        folderPresetIds.put(businessRowID, item._id);
                                        bNeedUpdate = false;
                                    }
                                    aPresetId = item._id;
                                    bExists = true;
                                }
                            }
                            if (!bExists) {
                                // A new all-app-list folder is written with itemType 11.
                                insertAllapplistTable(aContext, aItemApp, aFolderContainerId,
                                        businessRowID,
                                        11,
                                        contentProviderOperation);
                                isAllAppListChanged = true;
                            }
                        } else {
                            // Every item type other than folders with locate "1" is matched by
                            // package name against itemType 10 rows with a negative container. If
                            // no row matches, it is inserted with itemType 10.
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryAllAppListPresets(
                                    aContext, "isPreset=1 AND itemType=10 AND container<0");
                            for (PresetInfo item : presetList) {
                                if (item.locate.equals(aLocate) && item.itemType == aItemType
                                        && aPackageName.equals(item.packageName)) {
                                    // 表明改业务表数据已经插入过,直接更新策略表ID和预置表ID
                                    if (strategyKey > item.strategyKey) {
                                        buildAllAppListUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        bNeedUpdate = false;
                                    }
                                    bExists = true;
                                }
                            }
                            if (!bExists) {
                                insertAllapplistTable(aContext, aItemApp, aFolderContainerId,
                                        businessRowID,
                                        10,
                                        contentProviderOperation);
                                isAllAppListChanged = true;
                            }
                        }
                    } else if ("2".equals(aLocate)) {
                        // 指代业务类型为文件夹插件下子应用
                        String aFolderParentLocate = bizsLocate.get(aFolderContainerId);

                        // For a folder child, container_id holds the parent folder's business row
                        // id, set by back-reference when the business rows were queued. If that
                        // parent was not handled earlier in this call, the lookup returns null and
                        // neither branch runs. The child then gets only its isImport update, with
                        // no launcher row.
                        if ("0".equals(aFolderParentLocate)) {
                            // 插件表
                            folderPresetIds.get(aFolderContainerId).longValue();
                            // Existing children of home folders are sought among itemType 0 rows
                            // whose container is neither -100 nor -200, and are matched by package
                            // name.
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryFavoritePresets(
                                    aContext,
                                    "isPreset=1 AND itemType=0 AND container!=-100 AND container!=-200");
                            for (PresetInfo item : presetList) {
                                if (item.locate.equals(aLocate) && item.itemType == aItemType
                                        && aPackageName.equals(item.packageName)) {
                                    // 表明改业务表数据已经插入过,直接更新策略表ID和预置表ID
                                    if (strategyKey > item.strategyKey) {
                                        buildFavoritesUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        bNeedUpdate = false;
                                    }
                                    bExists = true;
                                }
                            }
                            // With no existing match, the child goes under its parent. If the
                            // parent folder was queued in this batch, its operation index is
                            // passed so the container is back-referenced to the new folder's id.
                            // Otherwise, insertUpdateHomeTable writes the existing folder's
                            // launcher row id from existFolders directly as the container.
                            if (!bExists) {
                                // 如果根据业务表主键判断出本条数据属于新插入文件夹则,直接挂载到该文件夹下
                                if (newFolderOps.containsKey(aFolderContainerId)) {

                                    insertHomeTable(aContext, aItemApp, newFolderOps.get(aFolderContainerId), businessRowID,
                                            0,
                                            contentProviderOperation);
                                    isHomeScreenChanged = true;
                                } else {
                                    // 建立业务表中的container_id和预置表中的container建立映射关系。
                                    insertUpdateHomeTable(aContext, aItemApp, existFolders.get(aFolderContainerId), businessRowID,
                                            0, contentProviderOperation);
                                    isHomeScreenChanged = true;
                                }
                            }
                        } else if ("1".equals(aFolderParentLocate)) {
                            // 执行插件表查询插件是否存在
                            folderPresetIds.get(aFolderContainerId).longValue();
                            // For all-app-list parents, candidate children are itemType 10 rows
                            // whose container is not -1000.
                            ArrayList<PresetInfo> presetList = BusinessDAOImpl.queryAllAppListPresets(
                                    aContext, "isPreset=1 AND itemType=10 AND container!=-1000");
                            for (PresetInfo item : presetList) {
                                if (item.locate.equals(aLocate) && item.itemType == aItemType
                                        && aPackageName.equals(item.packageName)) {
                                    // 表明改业务表数据已经插入过,直接更新策略表ID和预置表ID
                                    if (strategyKey > item.strategyKey) {
                                        buildAllAppListUpdateOp(item._id, businessRowID, aAppId,
                                                contentProviderOperation);
                                        updateIsImport(aContext, 0, item.presetId);
                                    } else {
                                        bNeedUpdate = false;
                                    }
                                    bExists = true;
                                }
                            }
                            // Same placement rule as the home case: a parent queued in this batch
                            // is reached by its operation index, and an existing parent by its
                            // launcher row id through insertUpdateAllapplistTable.
                            if (!bExists) {
                                // 如果根据业务表主键判断出本条数据属于新插入文件夹则,直接挂载到该文件夹下
                                if (newFolderOps.containsKey(aFolderContainerId)) {

                                    insertAllapplistTable(aContext, aItemApp, newFolderOps.get(aFolderContainerId), businessRowID,
                                            10,
                                            contentProviderOperation);
                                    isAllAppListChanged = true;
                                } else {
                                    // 建立业务表中的container_id和预置表中的container建立映射关系。
                                    insertUpdateAllapplistTable(aContext, aItemApp, existFolders.get(aFolderContainerId), businessRowID,
                                            0, contentProviderOperation);
                                    isHomeScreenChanged = true;
                                }
                            }
                        }
                    }

                    // Each folder records where its children must go. A negative aPresetId means a
                    // new folder insert was just queued as the last operation, so size()-1 is its
                    // index. For example, with 6 operations queued, the folder's insert is index
                    // 5, and both newFolderOps and folderPresetIds store 5.
                    if (1 == aItemType) {
                        // 插入文件夹信息需要额外记录业务表主键与文件夹插入操作下标或预置表主键Id的映射关系
                        if (aPresetId < 0) {
                            // 新插入的文件夹,记录其插入操作在批量操作中的下标
                            newFolderOps.put(businessRowID, contentProviderOperation.size() - 1L);
                            folderPresetIds.put(businessRowID, (long) (contentProviderOperation
                                    .size() - 1));
                        } else {
                            // 已存在的文件夹,将业务信息主键挂载到预置表主键下
                            existFolders.put(businessRowID, aPresetId);
                        }
                        // 存储当前item业务表ID及業務类型位置.
                        bizsLocate.put(businessRowID, aLocate);
                    }
                    // 最后将isImported如果表明可未插入则更新.
                    if (bNeedUpdate) {
                        // 更新标识位
                        updateIsImport(aContext, 1, businessRowID);
                    }
                } while (business.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (business != null)
                business.close();
            if (cursor != null)
                cursor.close();
        }

        // Every launcher insert and update queued above is applied in one applyBatch call to the
        // com.calvilor.launcher authority, and back-reference indices are positions in this list.
        // Failures are logged but not rethrown, so the flags describe what was queued, not what
        // was applied.
        try {
            // 批量处理事务
            ContentProviderResult[] result = aContext.getContentResolver().applyBatch(
                    "com.calvilor.launcher", contentProviderOperation);
            // result 的提示性输出
            for (int i = 0; i < result.length; ++i) {
                LogEx.e(logTag, "content ret = " + result[i]);
            }
        } catch (RemoteException ex) {
            LogEx.e(logTag, ex.getLocalizedMessage());
            ex.printStackTrace();
        } catch (OperationApplicationException ex) {
            LogEx.e(logTag, ex.getLocalizedMessage());
            ex.printStackTrace();
        }

        LogEx.leave();
        // The two flags are encoded as a single number: both set gives 3, home only 1,
        // all-app-list only 2, and neither 0. For example, one new home widget plus one new
        // all-app-list app returns 3.
        return isHomeScreenChanged && isAllAppListChanged ? 3 : isHomeScreenChanged ? 1
                : isAllAppListChanged ? 2 : 0;
    }

    /**
     * @param aContext 上下文
     * @param aElement 业务数据对象
     * @param aContentProviderOperation 数据库批量处理操作类
     */
    public void insertRecommendAppInfo(Context aContext, ResponseListInfo aElement,
            ArrayList<ContentProviderOperation> aContentProviderOperation) {
        // 插入商店应用数据
        AppInfo[] aTempAppInfos = aElement.getStore();
        // Business inserts are queued in a fixed order: store items, apps, widgets, then each
        // folder followed by its contents. Nothing is written here; the caller applies the list,
        // and its operation 0 must create the strategy row every insert back-references.
        if (aTempAppInfos != null) {
            addAppInfoOps(aContext, aTempAppInfos, 4,
                    aContentProviderOperation);
        }

        // 插入普通应用业务数据
        aTempAppInfos = aElement.getApp();
        if (aTempAppInfos != null) {
            addAppInfoOps(aContext, aTempAppInfos, 2,
                    aContentProviderOperation);
        }

        // 插入widget业务数据
        aTempAppInfos = aElement.getWidget();
        if (aTempAppInfos != null) {
            addAppInfoOps(aContext, aTempAppInfos, 3,
                    aContentProviderOperation);
        }

        // 插入文件夹数据及文件夹内应用数据
        FolderInfo[] aTempFolderInfos = aElement.getFolder();
        if (aTempFolderInfos != null) {
            for (FolderInfo folderInfo : aTempFolderInfos) {
                // A folder whose locate is "1" is skipped together with all of its contents.
                if ("1".equals(folderInfo.getLocate())) {
                    continue;
                }
                // 1, 插入文件夹约束数据
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(Constant.BUSINESS_URI);
                // The folder row back-references the strategy like every other business row, but
                // stores fixed values: spans of -1 and container_id -1.
                builder.withValueBackReference("strategy_id", 0);

                ContentValues values = new ContentValues();
                values.put("item_type", 1);
                values.put("business_id", folderInfo.getId());
                values.put("title", folderInfo.getName());
                values.put("rank", folderInfo.getRank());
                values.put("locate", folderInfo.getLocate());
                values.put("spany", -1);
                values.put("spanx", -1);
                values.put("container_id", -1);
                builder.withValues(values);
                aContentProviderOperation.add(builder.build());

                // 2，插入文件夹内业务应用数据
                AppInfo[] tmpAppInfos = folderInfo.getAppList();
                // The folder insert was appended just before this call, so its index is the last
                // one in the list. Every child is stored with locate "2" and item type 5, pointing
                // at that folder.
                addAppInfoOpsWithLocate(tmpAppInfos, 5, "2",
                        aContentProviderOperation);

            }
        }
    }

    /**
     * 业务数据操作,应用挂载到批量操作中最后一个插入的文件夹下
     * 
     * @param aAppInfos 推荐应用信息
     * @param aItemType 业务类型
     * @param aLocation 应用的locate
     * @param aContentProviderOperation 数据库操作批量处理
     */
    private void addAppInfoOpsWithLocate(AppInfo[] aAppInfos, int aItemType, String aLocation,
            ArrayList<ContentProviderOperation> aContentProviderOperation) {
        // 文件夹插入操作的下标
        int aContainerId = aContentProviderOperation.size() - 1;
        // aContainerId was captured once before the loop, so every child points at the folder
        // insert even though each child insert grows the list. For example, a folder at index 9
        // gives children at 10, 11 and 12, all referring to 9.
        for (AppInfo itemApp : aAppInfos) {
            // 向业务表中插入数据,如果数据位于文件夹中
            itemApp.setLocate(aLocation);

            // The locate is set on the AppInfo before the insert is built, because
            // buildBusinessInsertOp reads it from there.
            buildBusinessInsertOp(itemApp, 5, aContainerId, aContentProviderOperation);
        }
    }

    /**
     * 查询allapplist表中符合条件的预置信息
     */
    private static ArrayList<PresetInfo> queryAllAppListPresets(Context aContext,
            String aWhereAndValue) {
        // For each all-app-list row matching the caller's where clause, two more queries run: one
        // for the business row whose _id equals the row's presetID, and one for the strategy row
        // whose _id equals its strategy_table_id. A row enters the result only when its business
        // row is found.
        Cursor presetCursor = null;
        Cursor businessCursor = null;
        Cursor strategyCursor = null;
        ArrayList<PresetInfo> presetInfos = new ArrayList<PresetInfo>();
        presetCursor = aContext.getContentResolver().query(
                LauncherSettings.AllAppList.CONTENT_URI, null, aWhereAndValue, null, null);
        // The columns carry the business. prefix, but the getters below look them up by bare
        // column name.
        String[] projection = new String[] {
                "business.package_name", "business.locate",
                "business.business_id", "business.item_type"
        };

        String business_selection;
        if (presetCursor != null && presetCursor.moveToFirst()) {
            do {
                long _id = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("_id"));
                String _title = presetCursor.getString(presetCursor
                        .getColumnIndexOrThrow("title"));
                // 属于container
                long _folderID = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("container"));
                long _presetID = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("presetID"));
                long _strategyID = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("strategy_table_id"));
                // presetID in a launcher row holds a business row id, so this finds the business
                // row the preset row came from.
                business_selection = "business._id=" + _presetID;
                businessCursor = aContext.getContentResolver().query(Constant.BUSINESS_URI,
                        projection, business_selection, null, null);

                strategyCursor = aContext.getContentResolver().query(Constant.STRATEGY_URI, null,
                        "_id=" + _strategyID, null, null);

                PresetInfo presetInfo = new PresetInfo();

                if (businessCursor != null && businessCursor.moveToFirst()) {
                    // 注意列名有相同的，返回的startcolum是0
                    String _packageName = businessCursor.getString(businessCursor
                            .getColumnIndexOrThrow("package_name"));
                    String _locate = businessCursor.getString(businessCursor
                            .getColumnIndexOrThrow("locate"));
                    long _businessID = businessCursor.getLong(businessCursor
                            .getColumnIndexOrThrow("business_id"));
                    int _itemType = businessCursor
                            .getInt(businessCursor
                                    .getColumnIndexOrThrow("item_type"));
                    presetInfo._id = _id;
                    presetInfo.title = _title;
                    presetInfo.containerId = _folderID;
                    presetInfo.presetId = _presetID;
                    presetInfo.strategyId = _strategyID;
                    presetInfo.packageName = _packageName;
                    presetInfo.locate = _locate;
                    presetInfo.businessId = _businessID;
                    presetInfo.itemType = _itemType;
                    presetInfos.add(presetInfo);
                }
                if (businessCursor != null) {
                    businessCursor.close();
                }
                // 获取策略表策略key
                if (strategyCursor != null && strategyCursor.moveToFirst()) {
                    // Strategy fields are filled after the PresetInfo was already added to the
                    // list. Because the list holds the same object, the values still appear in the
                    // result. If no strategy row exists, startTime, endTime and strategyKey keep
                    // PresetInfo's defaults.
                    long _start = strategyCursor.getLong(strategyCursor
                            .getColumnIndexOrThrow("start"));
                    long _end = strategyCursor.getLong(strategyCursor
                            .getColumnIndexOrThrow("end"));
                    long _strategyKey = strategyCursor.getLong(strategyCursor
                            .getColumnIndexOrThrow("strategy_key"));
                    presetInfo.startTime = _start;
                    presetInfo.endTime = _end;
                    presetInfo.strategyKey = _strategyKey;
                }
                if (strategyCursor != null) {
                    strategyCursor.close();
                }
            } while (presetCursor.moveToNext());
        }
        if (presetCursor != null) {
            presetCursor.close();
        }
        return presetInfos;
    }

    /**
     * @param aPresetID
     * @param aBusinessID
     * @param aStrategyID
     * @param aContentProviderOperation
     */
    private static void buildAllAppListUpdateOp(long aPresetID, long aBusinessID, long aStrategyID,
            ArrayList<ContentProviderOperation> aContentProviderOperation) {

        // Queues an update of one all-app-list row selected by _id; callers pass the matched
        // PresetInfo._id as aPresetID. Only strategy_table_id and presetID change, moving the row
        // to the new strategy and business row.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newUpdate(LauncherSettings.AllAppList.CONTENT_URI_NO_NOTIFICATION);
        // 设置关联查询条件,两表关联字段为 id和presetid 策略表ID,预置表ID对应
        builder.withSelection("_id =" + aPresetID, null);

        // 设置所要插入的字段和值value
        ContentValues values = new ContentValues();
        // 加入策略表数据表ID
        values.put("strategy_table_id", aStrategyID);

        // presetID now points to the newer business row, so later preset lookups join this row to
        // that business row instead of the old one.
        values.put("presetID", aBusinessID);

        builder.withValues(values);
        aContentProviderOperation.add(builder.build());
    }

    /**
     * @param aPresetID
     * @param aBusinessID
     * @param aStrategyID
     * @param aContentProviderOperation
     */
    private static void buildFavoritesUpdateOp(long aPresetID, long aBusinessID, long aStrategyID,
            ArrayList<ContentProviderOperation> aContentProviderOperation) {

        // Favorites-table twin of buildAllAppListUpdateOp. It re-points one home row, selected by
        // its _id, to the new strategy and business row ids, leaving its other columns unchanged.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newUpdate(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION);
        // 设置关联查询条件,两表关联字段为 id和presetid 策略表ID,预置表ID对应
        builder.withSelection("_id =" + aPresetID, null);

        // 设置所要插入的字段和值value
        ContentValues values = new ContentValues();
        // 加入策略表数据表ID
        values.put("strategy_table_id", aStrategyID);

        values.put("presetID", aBusinessID);

        builder.withValues(values);
        aContentProviderOperation.add(builder.build());
    }

    /**
     * 查询home表中符合条件的预置信息
     */
    private static ArrayList<PresetInfo> queryFavoritePresets(Context aContext, String aWhereAndValue) {
        // Same lookup as queryAllAppListPresets but over the favorites table. Each matching row is
        // joined by hand to its business row via presetID and to its strategy row via
        // strategy_table_id.
        Cursor presetCursor = null;
        Cursor businessCursor = null;
        Cursor strategyCursor = null;
        ArrayList<PresetInfo> presetInfos = new ArrayList<PresetInfo>();
        presetCursor = aContext.getContentResolver().query(
                LauncherSettings.Favorites.CONTENT_URI, null, aWhereAndValue, null, null);
        String[] projection = new String[] {
                "business.package_name", "business.locate",
                "business.business_id", "business.item_type"
        };
        String business_selection;
        if (presetCursor != null && presetCursor.moveToFirst()) {
            do {
                long _id = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("_id"));
                String _title = presetCursor.getString(presetCursor
                        .getColumnIndexOrThrow("title"));
                // 属于container
                long _folderID = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("container"));
                long _presetID = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("presetID"));
                long _strategyID = presetCursor.getLong(presetCursor
                        .getColumnIndexOrThrow("strategy_table_id"));
                // A home row whose business row no longer exists is left out of the result, so it
                // can never match during the import loop.
                business_selection = "business._id=" + _presetID;

                businessCursor = aContext.getContentResolver().query(Constant.BUSINESS_URI,
                        projection, business_selection, null, null);

                strategyCursor = aContext.getContentResolver().query(Constant.STRATEGY_URI, null,
                        "_id=" + _strategyID, null, null);

                PresetInfo presetInfo = new PresetInfo();
                if (businessCursor != null && businessCursor.moveToFirst()) {
                    // 注意列名有相同的，返回的startcolum是0
                    String _packageName = businessCursor.getString(businessCursor
                            .getColumnIndexOrThrow("package_name"));
                    String _locate = businessCursor.getString(businessCursor
                            .getColumnIndexOrThrow("locate"));
                    long _businessID = businessCursor.getLong(businessCursor
                            .getColumnIndexOrThrow("business_id"));
                    int _itemType = businessCursor
                            .getInt(businessCursor
                                    .getColumnIndexOrThrow("item_type"));

                    presetInfo._id = _id;
                    presetInfo.title = _title;
                    presetInfo.containerId = _folderID;
                    presetInfo.presetId = _presetID;
                    presetInfo.strategyId = _strategyID;
                    presetInfo.packageName = _packageName;
                    presetInfo.locate = _locate;
                    presetInfo.businessId = _businessID;
                    presetInfo.itemType = _itemType;
                    presetInfos.add(presetInfo);
                }
                if (businessCursor != null) {
                    businessCursor.close();
                }
                // 获取策略表策略key
                if (strategyCursor != null && strategyCursor.moveToFirst()) {
                    // strategy_key read here is the value the import loop compares against the key
                    // of the strategy being imported.
                    long _start = strategyCursor.getLong(strategyCursor
                            .getColumnIndexOrThrow("start"));
                    long _end = strategyCursor.getLong(strategyCursor
                            .getColumnIndexOrThrow("end"));
                    long _strategyKey = strategyCursor.getLong(strategyCursor
                            .getColumnIndexOrThrow("strategy_key"));

                    presetInfo.startTime = _start;
                    presetInfo.endTime = _end;
                    presetInfo.strategyKey = _strategyKey;

                }
                if (strategyCursor != null) {
                    strategyCursor.close();
                }
            } while (presetCursor.moveToNext());
        }
        if (presetCursor != null) {
            presetCursor.close();
        }
        return presetInfos;
    }

    /**
     * @param aContext
     * @param aItemApp
     * @param aFolderContainerId
     * @param aPresetId
     * @param aItemType
     * @param aOps
     */
    public void insertUpdateAllapplistTable(Context aContext, AppInfo aItemApp,
            long aFolderContainerId, long aPresetId, int aItemType, ArrayList<ContentProviderOperation> aOps) {
        // Unlike insertAllapplistTable, container is never a back-reference here: the value is
        // written as given, with -1 turned into -1000. It is used for children of folders that
        // already exist, where the container is the existing folder's launcher row id.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(LauncherSettings.AllAppList.CONTENT_URI_NO_NOTIFICATION);

        ContentValues values = new ContentValues();
        values.put("title", aItemApp.getName());

        values.put("container",
                aFolderContainerId == -1 ? -1000L : aFolderContainerId);
        // item 的类型,最为type显示
        values.put("itemType", aItemType);
        // 预置信息标示
        values.put("isPreset", 1);
        // 预置信息推荐表中的主键Id
        values.put("presetID", aPresetId);

        // sort_index takes the rank, and visible is always 1, as in the back-referencing variant.
        values.put("sort_index", aItemApp.getRank());
        // 显示 为1 ,隐藏为0
        values.put("visible", 1);
        values.put("strategy_table_id", aItemApp.getStrategyId());

        builder.withValues(values);
        aOps.add(builder.build());

    }

    public void insertUpdateHomeTable(Context aContext, AppInfo aItemApp, long aFolderContainerId,
            long aPresetId, int aItemType, ArrayList<ContentProviderOperation> aOps) {
        // Home-table twin of insertUpdateAllapplistTable. container is written directly, with -1
        // becoming -100, and spans fall back to 1x1 when either one is not positive.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION);

        int aWidth = aItemApp.getWidth();
        int aHeight = aItemApp.getHeight();
        if (aWidth <= 0 || aHeight <= 0) {
            aWidth = aHeight = 1;
        }

        LogEx.d(logTag, "insertHomeTable aAppItem.toString() " + aItemApp.toString());
        ContentValues values = new ContentValues();
        values.put("title", aItemApp.getName());
        values.put("spanY", aHeight);
        values.put("spanX", aWidth);

        values.put("container",
                aFolderContainerId == -1 ? -100L : aFolderContainerId);
        // item 的类型,最为type显示
        values.put("itemType", aItemType);
        // 是否是预置信息
        values.put("isPreset", 1);
        values.put("presetID", aPresetId);

        // screen is fixed at -1 and the rank goes into cellX, matching insertHomeTable.
        values.put("screen", -1);
        // 定位单元格中的列位置
        values.put("cellX", aItemApp.getRank());
        values.put("strategy_table_id", aItemApp.getStrategyId());

        builder.withValues(values);
        aOps.add(builder.build());
    }

    public long queryBusinessIdbyId(Context aContext, long aPresetId) {
        // Returns the business_id of the business row with the given _id. The result is -1 when no
        // row matches, when the cursor is null, or when the query throws.
        Cursor business = null;
        long businessId = -1;

        try {
            String[] projection = new String[] {
                "business_id"
            };
            String where = "business._id=" + aPresetId;
            business = aContext.getContentResolver().query(Constant.BUSINESS_URI, projection,
                    where, null, null);
            if (business != null && business.moveToFirst()) {
                // business_id is the only projected column, so it is read from the first row only.
                businessId = business.getLong(business.getColumnIndex("business_id"));
            }
        } catch (Exception e) {
            LogEx.d(logTag, "getAllRecommendApp" + e.getStackTrace());
        } finally {
            if (business != null)
                business.close();
        }
        LogEx.d(logTag, "businessId : " + businessId);
        return businessId;
    }

    /**
     * 更新isImport的值
     * 
     * @param aContext 上下文
     * @param aIsImported 未否导入home标识位
     * @param aBusinessId 业务表主键Id
     */
    public void updateIsImport(Context aContext, int aIsImported, long aBusinessId) {
        // Writes the flag at once through the content resolver rather than into a batch, so it
        // stays written even if the later applyBatch fails. In the import loop, 1 marks a business
        // row as handled, and 0 reopens the business row that a re-pointed preset row used before.
        ContentValues values = new ContentValues();
        values.put("isImport", aIsImported);
        aContext.getContentResolver().update(Constant.BUSINESS_URI, values,
                "_id=" + aBusinessId, null);
    }
}
