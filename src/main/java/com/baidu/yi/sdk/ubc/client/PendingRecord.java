/*
 * Plain mutable holder for a record; sequenceId and code default to -1.
 */
package com.baidu.yi.sdk.ubc.client;

final class PendingRecord {
	public long startTime;
	public long endTime;
	public long sequenceId = -1;
	public int code = -1;
	public byte[] payload;
}
