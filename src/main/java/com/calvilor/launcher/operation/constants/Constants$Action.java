package com.calvilor.launcher.operation.constants;

/**
 * Action strings under the launcher's independent namespace.
 */
public interface Constants$Action {
    public static final String ACTION_REPORT_BANNER_SAVE = "com.calvilor.launcher.independent.BANNER_SAVE";
    public static final String ACTION_START_OPERATION_DIALOG = "com.calvilor.launcher.independent.START_OPERATION_DIALOG";
}
