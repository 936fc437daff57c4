/*
 * Plain record of one business placement: location, strategy, package, start and end times, item
 * type, business id and title. The fields are public, and toString lists them all for logging.
 */
package com.calvilor.launcher.business.domain;

public class BusinessInfo {
	public int id;
	// 预制位置
	public String locate;

	// 策略id
	public int strategyId;

	// 应用包名
	public String packageName;

	// 开始时间
	public long startTime;

	// 结束时间
	public long endTime;

	// 条目类型
	public int itemType;

	// 业务id
	public long businessId;
	// 业务名称
	public String title;

	@Override
	public String toString() {
		return "BusinessInfo [id=" + id + ", locate=" + locate
				+ ", strategyId=" + strategyId + ", packageName="
				+ packageName + ", startTime=" + startTime + ", endTime="
				+ endTime + ", itemType=" + itemType + ", businessId="
				+ businessId + ", title=" + title + "]";
	}
}
