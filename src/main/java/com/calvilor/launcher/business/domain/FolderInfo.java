/*
 * Describes a folder entry with an id, a name, its AppInfo list, a location, a rank and a strategy
 * id. Only strategyId has a setter here, so the other fields can only be read through this class's
 * methods.
 */
package com.calvilor.launcher.business.domain;

public class FolderInfo {
	// 文件夹id
	private int id;
	// 文件夹名称
	private String name;
	// 文件夹应用列表
	private AppInfo[] appList;
	// 位置
	private String locate;
	// 排序字段
	private int rank;
	// 策略id
	private long strategyId;

	public AppInfo[] getAppList() {
		return appList;
	}

	public int getId() {
		return id;
	}

	public String getLocate() {
		return locate;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	public long getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	@Override
	public String toString() {
		// appList is concatenated directly, so it prints as the array's type and hash, not its
		// elements.
		return "RecommendFolderItem [id=" + id + ", name=" + name
				+ ", applist=" + appList + ", locate=" + locate + ", rank="
				+ rank + "]";
	}
}
