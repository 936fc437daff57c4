package com.baidu.yi.sdk.ubc.bean;

import android.content.Intent;

/**
 * A submitted metric as UBCStatistic packs it into the Intent: the metric id and its data.
 */
public class UBCData {
	public long mMetricId;
	public byte[] mData;

	public UBCData(Intent intent) {
		mMetricId = intent.getLongExtra("METRICID", 0);
		mData = intent.getByteArrayExtra("METRICDATA");
	}
}
