/*
 * Groups the header list's items into rows of four: folders come first, then apps split into
 * sections keyed either by pinyin initial or by install age. The add and remove methods only
 * change allItems and set needsRebuild. rebuild() then redistributes items into folders and
 * sectionItems, orders the section keys and records the row where each section header starts.
 * getPage, getSectionForPosition and getPositionForSection read those row tables, so they reflect
 * changes only after rebuild() has run.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class AppListSectionModel {

    /**
	 * 保存所有的应用列表信息
	 */
    private ArrayList allItems;

    /**
	 * 所有分类信息保存<子项目>
	 */
    private Map sectionItems;

    /**
	 * 所有分类信息保存<标题>
	 */
    private ArrayList sectionKeys;

    /**
	 * 保存所有文件夹信息<子项目>
	 */
    private List folders;
    /**
     * Rows the folders take at four folders per row, set by rebuild().
     */
    private int folderRowCount;

    final HeaderListAdapter adapter;

    /**
	 * 应用列表的行数
	 */
    private int appRowCount;
    /**
     * Set by the mutators; rebuild() redistributes items into sections only when this is true, and
     * otherwise reuses sectionItems and folders.
     */
    private boolean needsRebuild;
    /**
     * When true, rebuild() keeps hidden items but leaves out preset ones.
     */
    private boolean showHidden;
    /**
     * Maps the row where a section starts to its key. Row 0 gets "@" for the folder block, and the
     * first app section overwrites it when there are no folder rows.
     */
    private Map sectionHeaders;
    /**
     * The rows of sectionHeaders in ascending order, so the lookups below walk sections from top
     * to bottom.
     */
    private TreeSet sectionPositions;
    
    //常数对应标题。
    private String todayTitle;
    private String weekTitle;
    private String monthTitle;
    private String olderTitle;

    public AppListSectionModel(HeaderListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.allItems = new ArrayList();
        this.sectionItems = new HashMap();
        this.sectionKeys = new ArrayList();
        this.folders = new ArrayList();
        this.folderRowCount = 0;
        this.appRowCount = 0;
        this.needsRebuild = false;
        this.showHidden = false;
        this.sectionHeaders = new HashMap();
        this.sectionPositions = new TreeSet();
        // Labels are loaded now so that time sections have titles; they stay null when the list is
        // not sorted by time.
        loadSectionLabels(context);
    }

    /**
	 * 1. 字母方式则为拼音
	 * 2. 按时间则为4个阶段，今天/这周/这个月/更早
	 * @return 分类标题，出错时为null
	 */
    private String getSectionKey(ListItemInfo item, Time calToday, Time cal) {
        //0为按时间排序
        int sortType = PreferenceManager.getDefaultSharedPreferences(
        		adapter.context).getInt("SORT_LIST", 2);
        // The mode is read from the SORT_LIST preference, defaulting to 2, where 0 selects time
        // sections.
        if (sortType == 0) {
        	//如果是 【应用】
            if (item instanceof ListAppInfo) {
            	//没有componentName时分类为$，否则按firstInstallTime分类
                ListAppInfo appItem = (ListAppInfo) item;
                if (appItem.componentName == null) {
                    return "$";
                } else {
                    if (cal != null) {
                        cal = new Time();
                    }

                    // Any exception thrown in this block returns null, and addToSection drops
                    // items whose key is null.
                    try {
                        cal.set(appItem.firstInstallTime);

                        // Installs from a different year keep Integer.MAX_VALUE and land in the
                        // older section. Example: if today is day 100, an install on day 100 gives
                        // 0 (today), day 95 gives 5 (week), day 80 gives 20 (month) and day 60
                        // gives 40 (older).
                        int dayDiff = Integer.MAX_VALUE;
                        if (calToday.year == cal.year) {//同一年
                            dayDiff = calToday.yearDay - cal.yearDay;
                        }
                        //今天/这周/这个月/更早
                        return (dayDiff <= 0) ? todayTitle : (dayDiff < 7) ? weekTitle
                                : (dayDiff < 30) ? monthTitle : olderTitle;
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }else{
        	//没有componentName时分类为$
            if (item instanceof ListAppInfo
                    && ((ListAppInfo) item).componentName == null) {
                return "$";
            }

            // An empty pinyin title falls through to "#". Otherwise the uppercased first character
            // is the key when it is A to Z, so a title starting with a digit goes under "#".
            if (item.titlePinyin.length() > 0) {
                char initial = item.titlePinyin.toUpperCase().charAt(0);
                if (initial >= 'A' && initial <= 'Z') {
                    return String.valueOf(initial);
                } else {
                    return "#";
                }
            }
        }

        // Also reached in time mode by items that are not ListAppInfo, such as folders.
        return "#";
    }

    /**
	 * 1. 将item添加到section内 
	 * 2. 如果为ListFolderInfo 则放入folder中
	 * 3. 如果为不在文件夹中的应用，则存入key对应的分类列表中
	 */
    private synchronized void addToSection(String key, ListItemInfo item) {
        // A null key, from a failed install-time lookup, leaves the item out of this rebuild.
        if (key == null ) {
            return;
        }
        // The folder list and each section are re-sorted by pinyin title after every insertion, so
        // each list stays ordered as it grows.
        PinyinTitleComparator comparator = new PinyinTitleComparator(adapter, (byte) 0);
        if (item instanceof ListFolderInfo) {//如果是文件夹
            folders.add((ListFolderInfo)item);
            Collections.sort(folders, comparator);
        } else if (item instanceof ListAppInfo
                && item.container == -1000L) {//如果是正常的应用类型，则存入对应的应用分类中
            // Only apps whose container is -1000 reach here, the value FolderDissolveTask assigns
            // to apps it moves out of a folder; apps still inside folders are not placed in
            // sections.
            List itemSection = (List)sectionItems.get(key);
            if (itemSection == null) {
                itemSection = new ArrayList();
                sectionItems.put(key, itemSection);
            }
            itemSection.add(item);
            // In time mode there is no sort here, because rebuild() has already sorted allItems by
            // install time and that order carries into each section.
            if (LauncherPreferenceHelper.sortTypeList != 0) {
                Collections.sort(itemSection, comparator);
            }
        }
    }

    /**
	 * 加载分类标签信息
	 */
    private void loadSectionLabels(Context context) {
        Resources res = context.getResources();
        // In the other modes the titles are cleared, so a later switch to time mode makes
        // rebuild() reload them.
        if (LauncherPreferenceHelper.sortTypeList == 0) {
        	//按照时间分，则设置分类标签信息：今天/这周/这个月/更早
            todayTitle = res.getString(R.string.sort_time_today);
            weekTitle = res.getString(R.string.sort_time_week);
            monthTitle = res.getString(R.string.sort_time_month);
            olderTitle = res.getString(R.string.sort_time_earlier);
        } else {
            todayTitle = null;
            weekTitle = null;
            monthTitle = null;
            olderTitle = null;
        }
    }

    /**
	 * 计算list view的总行数
	 * 第0行对应文件夹（@），之后每个分类的起始行对应该分类的标题
	 * 
	 * @return list view总行数
	 */
    public final int rebuild() {    	
        // Row counts and header tables are recomputed on every call, even when the item
        // distribution is reused.
        folderRowCount = 0;
        appRowCount = 0;
        sectionHeaders.clear();
        sectionPositions.clear();
        sectionKeys.clear();
        if (needsRebuild) {
            sectionItems.clear();
            folders.clear();

            Time timeToday = null;
            if (LauncherPreferenceHelper.sortTypeList == 0) {          	
                // Sorting allItems first means each time section receives its apps already in this
                // order.
                Collections.sort(allItems, 
                		 AppsDataManager.getTimeUpComparator(adapter.context.getPackageManager()));
                if (todayTitle == null) {
                    loadSectionLabels(adapter.context);
                }
                timeToday = new Time();
                // adapter.time becomes the reference "today" passed to getSectionKey as calToday.
                adapter.time.setToNow();
            }

            //add filter to only add visible items
            for (Object oItem : allItems) {
                ListItemInfo item = (ListItemInfo)oItem;
                if (!(item instanceof ListFolderInfo) && ((showHidden && item.isPreset) || (!showHidden && !item.isVisible))) {//对于非文件夹类型，显示隐藏时跳过常驻应用，否则跳过不可见应用
                    continue;
                }
                // Items whose key comes back null are dropped inside addToSection.
                addToSection(getSectionKey(item, adapter.time, timeToday), item);
            }
            needsRebuild = false;
        }

        //header section
        float f = (float)folders.size() / 4.0f;
        // Example: 5 folders give ceil(1.25) = 2 folder rows, and no folders give 0.
        folderRowCount = (int) Math.ceil(f);
        sectionHeaders.put(Integer.valueOf(0), "@");//表示文件夹

        //section of items
        if (LauncherPreferenceHelper.sortTypeList == 0) {
            // Time sections appear in the fixed order $, today, week, month, older, and only those
            // that hold items are listed.
            Set set = sectionItems.keySet();

            if (set.contains("$")) {
                sectionKeys.add("$");
            }

            if (set.contains(todayTitle)) {
                sectionKeys.add(todayTitle);
            }

            if (set.contains(weekTitle)) {
                sectionKeys.add(weekTitle);
            }

            if (set.contains(monthTitle)) {
                sectionKeys.add(monthTitle);
            }

            if (set.contains(olderTitle)) {
                sectionKeys.add(olderTitle);
            }
        } else {
            // In the other modes the keys are ordered by SectionKeyComparator.
            sectionKeys.addAll(sectionItems.keySet());
            Collections.sort(sectionKeys, new SectionKeyComparator(adapter, (byte) 0));
        }

        // Worked example: with 2 folder rows, section A holding 6 apps and section B holding 3,
        // the headers fall on rows 2 and 4. A takes 2 rows and B takes 1, so rebuild() returns 5.
        for (Object sectionKey2 : sectionKeys) {
            String sectionKey = (String)sectionKey2;
            List itemSection = (List)sectionItems.get(sectionKey);
            if (itemSection != null) {
            	//总行数 = 文件夹 + 各应用分类
                sectionHeaders.put(Integer.valueOf(appRowCount + folderRowCount), sectionKey);
                appRowCount += (int) Math.ceil(((float)itemSection.size() / 4.0f));
            }
        }
        sectionPositions.addAll(sectionHeaders.keySet());

        int totalNum = folderRowCount + appRowCount;
        return totalNum;
    }

    public final int getItemViewType(int position) {
        // Type 0 marks folder rows and 1 marks app rows, the same split getPage uses.
        return position < folderRowCount ? 0 : 1;
    }

    /**
     * Returns the first row, in ascending order, whose section key matches case-insensitively, or
     * -1 if none does.
     */
    public final int getPositionForSection(String sectionHeader) {
        for (Object o : sectionPositions) {
            int pos = ((Integer)o).intValue();
            String header = (String)sectionHeaders.get(Integer.valueOf(pos));
            if (header.equalsIgnoreCase(sectionHeader)) {
                return pos;
            }
        }

        return -1;
    }

    /**
     * Reloads the labels at once but leaves regrouping to the next rebuild().
     */
    public final void refresh(Context context) {
        loadSectionLabels(context);
        needsRebuild = true;
    }

    /**
     * Adds the folder's apps to allItems, skipping any already present by equals; it does not set
     * needsRebuild.
     */
    public final void addFolderApps(ListFolderInfo folder) {
        for (Object o : folder.getAll()) {
            ListAppInfo app = (ListAppInfo)o;
            if (!allItems.contains(app)) {
                allItems.add(app);
            }
        }
    }

    /**
     * Removes older copies of an app by dependPackage before appending it; other items are added
     * only if absent.
     */
    public final synchronized void addItem(ListItemInfo item) {
        if (item instanceof ListAppInfo) {
            Iterator i = allItems.iterator();
            ListAppInfo aItem = (ListAppInfo)item;
            AppsDataManager dManager = AppsDataManager.getInstance(adapter.context);

            while (i.hasNext()) {
                ListItemInfo uItem = (ListItemInfo)i.next();
                // An existing app that depends on the new app's package is replaced. The new item
                // inherits its index, container and businessTableID, gets status 3, takes over its
                // database row and, if it sat in a folder, its place in that folder.
                if (uItem instanceof ListAppInfo
                        && aItem.componentName != null
                        && uItem.dependPackage != null
                        && uItem.dependPackage.equals(aItem.componentName.getPackageName())) {
                    //replace it
                    i.remove();
                    item.index = uItem.index;
                    item.status = 3;
                    item.container = uItem.container;
                    item.businessTableID = uItem.businessTableID;
                    dManager.deleteItemInDataBase(uItem);
                    dManager.addOrMoveItemInDatabase(item, item.container, item.index);
                    // A container other than -1000 means the replaced app sat inside a folder.
                    if (item.container != -1000L) {
                        for (Object o : folders) {
                            ListFolderInfo folder = (ListFolderInfo)o;
                            if (folder.id == item.container) {
                                folder.remove(uItem);
                                folder.add(item);
                                break;
                            }
                        }
                    }
                } else {
                    // An existing app with the same dependPackage as the new one is removed, so
                    // only the newest copy stays.
                    if (uItem instanceof ListAppInfo
                            && (aItem.dependPackage != null && uItem.dependPackage != null)
                            && uItem.dependPackage.equals(aItem.dependPackage)) {
                        i.remove();
                    }
                }
            }
            // The new app is appended whether or not anything was replaced.
            allItems.add(item);
        } else {
            if (!allItems.contains(item)) {
                allItems.add(item);
            }
        }
        needsRebuild = true;
    }

    /**
     * Only a real change forces a rebuild.
     */
    public final void setShowHidden(boolean show) {
        if (showHidden != show) {
            showHidden = show;
            needsRebuild = true;
        }
    }

    /**
     * Maps a row number to one page of up to four items. Rows below folderRowCount are folder
     * rows; later rows are found by walking sectionKeys and subtracting each section's row count.
     * Example: with 2 folder rows, section A (6 apps, 2 rows) and section B (3 apps), row 4 gives
     * sectionPageNo 2. A reduces it to 0, so the page is B's first row, items 0 to 2, titled "B".
     */
    public final HeaderListPage getPage(int pageNo) {
        HeaderListPage page = new HeaderListPage(adapter);

        //每行4个
        if (pageNo < folderRowCount) {
            for (int i = 0; i < 4; i++) {
                if (pageNo == 0) {
                    // Row 0 gets an empty title while the other folder rows keep null.
                    page.title = "";//no need header
                }
                int fIndex = pageNo * 4 + i;
                if (fIndex < folders.size()) {
                    ListFolderInfo group = (ListFolderInfo)folders.get(fIndex);
                    page.items.add(group);
                }
            }
        } else {
            int sectionPageNo = pageNo - folderRowCount;
            for (Object sectionKey2 : sectionKeys) {
                String sectionKey = (String)sectionKey2;
                List itemSection = (List)sectionItems.get(sectionKey);
                if (itemSection != null) {
                    int pageCount = (int) Math
                            .ceil((float)((float)itemSection.size() / 4.0f));
                    if (sectionPageNo < pageCount) {
                        for (int i = 0; i < 4; i++) {
                            int aIndex = sectionPageNo * 4 + i;
                            if (aIndex < itemSection.size()) {
                                page.items.add(itemSection.get(aIndex));
                            }
                        }
                        // Only the first row of a section carries the section key as its title.
                        if (sectionPageNo == 0) {
                            page.title = sectionKey;
                        }
                        break;
                    }
                    sectionPageNo -= pageCount;
                }
            }
        }

        return page;
    }

    /**
     * Removes preset items from allItems; the sections change at the next rebuild().
     */
    public final synchronized void removePresetItems() {
        Iterator i = allItems.iterator();
        while (i.hasNext()) {
            ListItemInfo item = (ListItemInfo)i.next();
            if (item.isPreset) {
                i.remove();
            }
        }
        needsRebuild = true;
    }

    /**
     * Marks the model for rebuild even when the item was not present.
     */
    public final synchronized void removeItem(ListItemInfo item) {
        if (allItems.contains(item)) {
            allItems.remove(item);
        }
        needsRebuild = true;
    }

    /**
     * Returns the key of the last section that starts at or before the row. Example: with headers
     * at rows 0, 2 and 4, row 3 gives the key at row 2. A row past the last header gives the last
     * key, and an empty table gives "".
     */
    public final String getSectionForPosition(int position) {
        String currSection = "";

        for (Object oPos : sectionPositions) {
            int nextSectionPos = ((Integer)oPos).intValue();
            // The non-empty check makes sure the first header is always read before any return.
            if (nextSectionPos > position && !currSection.equalsIgnoreCase("")) {
                return currSection;
            }
            currSection = (String)sectionHeaders.get(Integer.valueOf(nextSectionPos));
        }

        return currSection;
    }

    public final void invalidate() {
        needsRebuild = true;
    }

    /**
     * Empties the item lists and header tables; rebuild() resets the section keys and row counts
     * itself.
     */
    public final void clear() {
        allItems.clear();
        sectionItems.clear();
        folders.clear();
        sectionHeaders.clear();
        sectionPositions.clear();
    }

    /**
     * Returns the live list, so changes made through it do not set needsRebuild.
     */
    public final ArrayList getItems() {
        return allItems;
    }

    /**
     * Writes every item to the database, plus each app inside a folder, then calls
     * AdjustContetsForDisplay on that folder.
     */
    public final void saveAllItems() {
        for (Object o : allItems) {
            ListItemInfo item = (ListItemInfo)o;
            AppsDataManager.getInstance(adapter.context).updateItemInDatabase(item);
            if (item instanceof ListFolderInfo) {
                ListFolderInfo folder = (ListFolderInfo) item;
                for (Object oFold : folder.getAllItems()) {
                    ListAppInfo fitem = (ListAppInfo)oFold;
                    AppsDataManager.getInstance(adapter.context).updateItemInDatabase(fitem);
                }
                folder.AdjustContetsForDisplay();
            }
        }
    }
}
