/*
 * Holds a shortcut's intent, its title and a type code that starts at zero.
 */
package com.calvilor.launcher.utils;

import android.content.Intent;

final class ShortcutInfo {
	Intent intent;
	String title;
	int type;

	private ShortcutInfo() {
		type = 0;
	}

	ShortcutInfo(byte ignored) {
		this();
	}

}
