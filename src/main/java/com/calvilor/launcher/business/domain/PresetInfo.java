/*
 * Mutable record of one preconfigured item. It holds row, container, preset, strategy and
 * strategy-key ids, plus package, location, business id, a start and end time window, item type
 * and title. All fields are public, and toString lists them for logging.
 */
package com.calvilor.launcher.business.domain;

/**
 * 预配置数据
 */
public class PresetInfo {
	// 唯一标识
	public long _id;
	// 标题
	public String title;
	// container组的Id
	public long containerId;
	// 预配置项id
	public long presetId;
	// 策略id
	public long strategyId;
	// 应用包名
	public String packageName;
	// 预制位置
	public String locate;
	// 业务id
	public long businessId;
	// 开始时间
	public long startTime;
	// 结束时间
	public long endTime;
	// 条目类型
	public long itemType;
	// 关联key
	public long strategyKey;

	@Override
	public String toString() {
		return "PresetInfo [_id=" + _id + ", title=" + title + ", containerId="
				+ containerId + ", presetId=" + presetId + ", strategyId="
				+ strategyId + ", packageName=" + packageName + ", locate="
				+ locate + ", businessId=" + businessId + ", startTime="
				+ startTime + ", endTime=" + endTime + ", itemType=" + itemType
				+ ", strategyKey=" + strategyKey + "]";
	}
}
