package com.calvilor.launcher.operation.constants;

/**
 * Warning kinds: 1 for the 3G warning, 2 for the retry warning.
 */
public interface Constants$Warning {
    public static final int WARNING_TYPE_3G = 1;
    public static final int WARNING_TYPE_RETRY = 2;
}
