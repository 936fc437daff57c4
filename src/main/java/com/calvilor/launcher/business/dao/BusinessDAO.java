/*
 * Shared constants: imported flags as ints 1 and 0, and home, app-list and folder location codes
 * as strings.
 */
package com.calvilor.launcher.business.dao;

public interface BusinessDAO {
	public static final int IMPORTED = 1;
	public static final int NOT_IMPORTED = 0;
	public static final String LOCATE_HOME = "0";
	public static final String LOCATE_APPLIST = "1";
	public static final String LOCATE_FOLDER = "2";
}
