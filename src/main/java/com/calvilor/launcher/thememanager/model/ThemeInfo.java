/*
 * Loads the details of one theme row from a content provider. init() first queries THEME_URI by
 * _id for metadata and then THEME_CONTENT_URI for the theme's component names. It then gathers
 * preview image paths, either from the installed package's preview_list.xml asset or by scanning a
 * preview directory on storage. Results live in the public fields, detailInfo, the parallel
 * component and app-name lists, and previewList, which hold defaults until init() runs. Query and
 * asset failures are printed and swallowed, leaving the defaults in place.
 */
package com.calvilor.launcher.thememanager.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.ThemeUtils;
import com.calvilor.launcher.thememanager.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * ThemeInfo hold detail information of an item in the database.
 *
 */
public class ThemeInfo {
	public Context mContext;
	public long mLastModified;
	public String mAuthor;
	public String mDesigner;
	public String mKey;
	private ArrayList<String> mAppNameList;
	private ArrayList<String> mComponentList;
	private boolean showAllComponents;
	private static Comparator comparator = new IconsFirstComparator();
	private HashMap componentCache;
	public int mId;
	public String mPath = "";
	public String mPreview;
	private ArrayList previewList;
	public long mSize = 0;
	public String mTitle;
	public int mThemeType;
	public int mThemeLevel = 3;
	public int mType;
	private CharSequence[] detailInfo;
	public String mVersion;
	public String mUIVersion;
	/**
	 * The themeType argument becomes mId, the row id init() queries by. An mType of -1 means no
	 * component preview; any other value indexes ThemeConstants.sComponentPreview and must be in
	 * its range.
	 */
	public ThemeInfo(Context context, int themeType, int componentType) {
		this.componentCache = new HashMap();
		this.previewList = new ArrayList();
		this.detailInfo = new CharSequence[7];
		this.mPreview = null;
		this.mAppNameList = new ArrayList();
		this.mComponentList = new ArrayList();
		this.mType = componentType;
		this.mId = themeType;
		this.mContext = context;
		if (this.mType != -1) {
			this.mPreview = ThemeConstants.sComponentPreview[this.mType];
		}
	}

	/**
	 * Walks file recursively and appends matching absolute paths to previewList in listing order,
	 * unsorted. With nameFilter null it keeps pictures for which Utils.isIncludeNotLauncher
	 * returns false; otherwise it keeps pictures whose name contains nameFilter. A null listFiles
	 * result is skipped.
	 */
	private void collectPreviews(File file, String nameFilter) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				int j = files.length;
				int i = 0;
				for (; ; ) {
					if (i >= j) {
						break;
					}
					collectPreviews(files[i], nameFilter);
					i += 1;
				}
			}
		} else if (Utils.isPic(file.getName())) {
			if (nameFilter == null) {
				if (!Utils.isIncludeNotLauncher(file.getAbsolutePath())) {
					this.previewList.add(file.getAbsolutePath());
				}
			} else {
				if (file.getName().contains(nameFilter)) {
					this.previewList.add(file.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Reads the component column of every THEME_CONTENT_URI row for themeId. The local set drops
	 * repeats, and a component is skipped if it is in sUnComponentSet or Utils.getAppName returns
	 * null. It is listed only when showAllComponents, which has no setter here and defaults to
	 * false, is set or it is in sThemeComponentSet.
	 */
	private void loadComponents(int themeId) {
		HashSet set = new HashSet();
		StringBuffer selection = new StringBuffer();
		String[] projection = new String[]{"component"};
		selection.append("theme_id='" + themeId + "'");
		Cursor cursor = null;

		try {
			cursor = mContext.getContentResolver().query(
					ThemeConstants.THEME_CONTENT_URI, projection,
					selection.toString(), null, null);
			// The count check guards the do-while, which reads a row before testing moveToNext.
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				do {
					String  component= cursor.getString(0);
					if(!set.contains(component)&&!ThemeConstants.sUnComponentSet.contains(component)) {
						String appName = Utils.getAppName(this.mContext, component);
						if(appName !=null) {
							set.add(component);
							if(showAllComponents|| ThemeConstants.sThemeComponentSet.contains(component)) {
								// Both lists grow together, so index i in mComponentList matches
								// the app name at i in mAppNameList.
								this.mComponentList.add(component);
								this.mAppNameList.add(appName);
							}
						}
					}

				} while(cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * mPath serves as a package name here, and ThemeUtils.getPreviewList parses that package's
	 * preview_list.xml into a new previewList. If the package or asset is missing, the exception
	 * is printed and previewList keeps its prior contents. Names are sorted bare and then
	 * prefixed, so "p1.png" under path "a.b" becomes "a.b/theme/preview/p1.png".
	 */
	private void loadPreviewList() {
		InputStream stream = null;
		try {
			stream = this.mContext.getPackageManager().getResourcesForApplication(this.mPath).getAssets().open("preview_list.xml");
			previewList = ThemeUtils.getPreviewList(stream, this.mContext);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		sortPreviews();

		for(int i = 0;i<previewList.size();i++) {
			String str = (String)previewList.get(i);
			previewList.set(i,mPath+"/theme/preview/"+str);
		}
	}

	/**
	 * Sorts previewList in place with the shared static comparator; pass i settles the largest
	 * remaining entry at index size-1-i. With 0 or 1 entries it returns at once, and entries are
	 * cast to String when swapped.
	 */
	private void sortPreviews() {
		int i = 0;

		for(;;)
		{
			//两两比较大小，nums[i]>nums[i+1]按照比较函数将两个数交换
			if(i<previewList.size()-1) {
				for(int j = 0;j<previewList.size()-i-1;j++){
					if(comparator.compare(previewList.get(j),previewList.get(j+1))>0) {
						String temp = (String)previewList.get(j);
						previewList.set(j,previewList.get(j+1));
						previewList.set(j+1,temp);
					}
				}
				i++;
			} else {
				return;
			}
		}
	}

	/**
	 * This getter and the ones below return the internal lists and array themselves, not copies,
	 * so callers' changes affect this object.
	 */
	public ArrayList getAppNameList() {
		return this.mAppNameList;
	}

	public ArrayList getComponentList() {
		return this.mComponentList;
	}

	public CharSequence[] getDetailInfo() {
		return this.detailInfo;
	}

	public String getKey() {
		return this.mKey;
	}

	public String getPath() {
		return this.mPath;
	}

	public ArrayList getPreviewList() {
		return this.previewList;
	}

	public int getThemeLevel() {
		return this.mThemeLevel;
	}

	/**
	 * Must run before the lists and detailInfo hold anything. It copies the matching row's columns
	 * into the public fields and fills detailInfo[0..5] with trimmed title, UI version, version,
	 * author, designer and path. A null string column makes trim throw; the catch prints it and
	 * leaves later slots unset. Components and previews load afterwards whether or not the row was
	 * found.
	 */
	public void init() {
		Cursor cursor = null;
		StringBuffer selection = new StringBuffer();
		String[] projection = new String[]{"title", "uiVersion", "version", "author", "key", "designer",
				"themesize", "path", "theme_level", "theme_type"};
		selection.append("_id='" + this.mId + "'");

		try {

			cursor = this.mContext.getContentResolver().query(
					ThemeConstants.THEME_URI, projection,
					selection.toString(), null, null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				this.mTitle = cursor.getString(cursor
						.getColumnIndex("title"));
				this.mUIVersion = cursor.getString(cursor
						.getColumnIndex("uiVersion"));
				this.mVersion = cursor.getString(cursor
						.getColumnIndex("version"));
				this.mAuthor = cursor.getString(cursor
						.getColumnIndex("author"));
				this.mDesigner = cursor.getString(cursor
						.getColumnIndex("designer"));
				this.mSize = cursor.getInt(cursor
						.getColumnIndex("themesize"));
				this.mPath = cursor.getString(cursor
						.getColumnIndex("path"));
				this.mThemeLevel = cursor.getInt(cursor
						.getColumnIndex("theme_level"));
				this.mThemeType = cursor.getInt(cursor
						.getColumnIndex("theme_type"));
				this.mKey = cursor.getString(cursor
						.getColumnIndex("key"));

				this.detailInfo[0] = this.mTitle.trim();
				this.detailInfo[1] = this.mUIVersion.trim();
				this.detailInfo[2] = this.mVersion.trim();
				this.detailInfo[3] = this.mAuthor.trim();
				this.detailInfo[4] = this.mDesigner.trim();
				this.detailInfo[5] = this.mPath.trim();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor !=null)
				cursor.close();
		}

		//加载组件
		loadComponents(this.mId);
		if (this.mThemeType > 100) {
			// Installed theme package: read the preview list from its assets.
			loadPreviewList();
		} else {
			// Otherwise previews come from the storage directory built from mKey; an absent
			// directory leaves previewList empty.
			String src = StorageUtil.getSrcThemePath(mKey,"preview");
			File file = new File(src);
			if(file.exists()&&file.isDirectory()) {
				collectPreviews(file,null);
			}
			sortPreviews();
		}

	}

}
