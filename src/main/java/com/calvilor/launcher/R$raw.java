/*
 * Supplies four named constants, 0x7f060000 through 0x7f060003 in declared order, and no
 * behaviour.
 */
package com.calvilor.launcher;

public final class R$raw {
    public static final int buildversion = 0x7f060000;
    public static final int forecasts = 0x7f060001;
    public static final int plugin_def = 0x7f060002;
    public static final int tnconfig = 0x7f060003;
}
