package com.calvilor.launcher.operation.constants;

/**
 * FontListFragment checks RESOURCE_FONT (3) before it applies font file states.
 */
public interface Constants$Resource {
    public static final int RESOURCE_APP = 1;
    public static final int RESOURCE_WEB = 2;
    public static final int RESOURCE_FONT = 3;
    public static final int RESOURCE_KEYWORDS = 4;
}
