/*
 * Accepts only directories that are not hidden and that the process can write to.
 */
package com.calvilor.launcher.utils;

import java.io.File;
import java.io.FileFilter;

final class WritableDirFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return file.isDirectory() && !file.isHidden() && file.canWrite();
	}
}
