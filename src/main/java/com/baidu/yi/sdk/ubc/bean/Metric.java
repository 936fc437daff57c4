package com.baidu.yi.sdk.ubc.bean;

/**
 * One metric of the profile: its id, type, weight and the most items kept for it.
 */
public class Metric {
	public long id;
	public int type;
	public int weight;
	public int maxItem;

	@Override
	public String toString() {
		return String.format("metric 0x%08x: type=%d, weight=%d, maxItem=%d", id, type, weight, maxItem);
	}
}
