/*
 * Pairs a cuid string with a strategy id, both read and written through accessors; toString
 * renders the two for logging.
 */
package com.calvilor.launcher.business.domain;

public class RequestListInfo {
	// 唯一标识
	private String cuid;
	// 策略id
	private long strategyId;

	public String getCuid() {
		return cuid;
	}

	public long getStrategyId() {
		return strategyId;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	@Override
	public String toString() {
		return "RecommendPostInfo [cuid=" + cuid + ", strategyId=" + strategyId
				+ "]";
	}
}
