/*
 * Holds one strategy result: its id, start and end times, AppInfo arrays for apps, widgets and
 * store entries, and a FolderInfo array for folders. Only strategyId can be set here.
 */
package com.calvilor.launcher.business.domain;

import java.util.Arrays;

public class ResponseListInfo {
	// 策略id
	private long strategyId;
	// 开始时间
	private long start;
	// 结束时间
	private long end;
	// 应用详细信息
	private AppInfo[] app;
	// 小部件详细信息
	private AppInfo[] widget;
	// 文件夹数据
	private FolderInfo[] folder;
	// 应用商店
	private AppInfo[] store;

	public AppInfo[] getApp() {
		return app;
	}

	public long getEnd() {
		return end;
	}

	public FolderInfo[] getFolder() {
		return folder;
	}

	public long getStart() {
		return start;
	}

	public AppInfo[] getStore() {
		return store;
	}

	public long getStrategyId() {
		return strategyId;
	}

	public AppInfo[] getWidget() {
		return widget;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each element's toString and writes "null" for a null array, so
		// absent sections do not throw.
		return "RecommendResponceInfo [strategyId=" + strategyId + ", start="
				+ start + ", end=" + end + ", app=" + Arrays.toString(app)
				+ ", widget=" + Arrays.toString(widget) + ", folder="
				+ Arrays.toString(folder) + ", store="
				+ Arrays.toString(store) + "]";
	}
}
