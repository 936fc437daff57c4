/*
 * Names two constants, 0x7f0f0000 and 0x7f0f0001, in declared order, and nothing else.
 */
package com.calvilor.launcher;

public final class R$menu {
    public static final int theme_detail_menu = 0x7f0f0000;
    public static final int theme_restore = 0x7f0f0001;
}
