package com.calvilor.launcher.operation.constants;

public interface Constants$Data {
    /**
     * 5 * 1000 * 60 = 300000 ms, five minutes; the L makes it a long.
     */
    public static final long BUFFER_TIME = 5 * 1000 * 60L;
    public static final int BANNER_MAX_NUM = 8;
    public static final int RETRY_DATA_TIME = 3;
}
