package com.baidu.yi.sdk.ubc.util;

/**
 * Constants shared by UBCStatistic, UBCReceiver, UBCClient and UBCService.
 */
public class UBCConstants {

	/**
	 * The "EVENT" extra of the Intents that start UBCService.
	 */
	public enum Event {
		SUBMIT_DATA, NETWORK_CONNECTED, STOP_SERVICE
	}
}
