/*
 * Holds one app entry as a mutable bean: id, name, icon source and decoded bitmap, apk location,
 * package and version, placement and rank, size and strategy id. Setters fill it and getters read
 * it. FolderInfo and ResponseListInfo carry arrays of it, and toString writes all fourteen fields
 * on one line for logging.
 */
package com.calvilor.launcher.business.domain;

import android.graphics.Bitmap;

public class AppInfo {
	// 应用id
	private long id;
	// 应用名称
	private String name;
	// 图标
	private String icon;
	// 图标bitmap
	private Bitmap iconbmp;
	// apk文件的Url
	private String apk;
	// 包名称
	private String packagename;
	// 版本号
	private long versioncode;
	// 版本名称
	private String versionname;
	// 应用描述
	private String description;
	// 位置
	private String locate;
	// 排序字段
	private int rank;
	// 高度
	private int height = -1;
	// 宽度
	private int width = -1;
	// 策略id
	private long strategyId;

	public String getApk() {
		return apk;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns -1 until setHeight is called, because the field starts at -1 rather than 0, which
	 * keeps an unset height distinct from a real zero.
	 */
	public int getHeight() {
		return height;
	}

	public String getIcon() {
		return icon;
	}

	public Bitmap getIconbmp() {
		return iconbmp;
	}

	public long getId() {
		return id;
	}

	public String getLocate() {
		return locate;
	}

	public String getName() {
		return name;
	}

	public String getPackagename() {
		return packagename;
	}

	public int getRank() {
		return rank;
	}

	public long getStrategyId() {
		return strategyId;
	}

	public long getVersioncode() {
		return versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	/**
	 * Same rule as getHeight: -1 means the width was never set.
	 */
	public int getWidth() {
		return width;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Stores the reference as given; nothing here ties it to the icon string, so the two can
	 * differ if only one of them is set.
	 */
	public void setIconbmp(Bitmap iconbmp) {
		this.iconbmp = iconbmp;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	public void setVersioncode(long versioncode) {
		this.versioncode = versioncode;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		// iconbmp goes through Bitmap's own toString, so the output shows an object description,
		// never pixel data.
		return "RecommendAppItem [id=" + id + ", name=" + name + ", icon="
				+ icon + ", iconbmp=" + iconbmp + ", apk=" + apk
				+ ", packagename=" + packagename + ", versioncode="
				+ versioncode + ", versionname=" + versionname
				+ ", description=" + description + ", locate=" + locate
				+ ", rank=" + rank + ", height=" + height + ", width=" + width
				+ ", strategyId=" + strategyId + "]";
	}
}
