/*
 * Contract for report types that each produce one serialized upload string.
 */
package com.calvilor.launcher.ubs;

public interface IReportData {

	// 作 上报的数据
	public String reportData();

}
