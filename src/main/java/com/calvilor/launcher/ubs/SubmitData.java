package com.calvilor.launcher.ubs;

/**
 * One queued report row of the "submitdata" table: its id, the url it goes to and its payload.
 */
public class SubmitData {

	private long id;

	private String url;

	private String data;

	public SubmitData(long id, String url, String data) {
		this.id = id;
		this.url = url;
		this.data = data;
	}

	public long getId() {
		return id;
	}

	public String getData() {
		return data;
	}
}
