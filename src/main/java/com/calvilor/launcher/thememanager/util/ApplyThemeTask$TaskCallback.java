package com.calvilor.launcher.thememanager.util;

/**
 * end is called with a null themeKey when the default theme was restored.
 */
public interface ApplyThemeTask$TaskCallback {
  public static final int APPLY_RESULT_FAIL = 1;
  public static final int APPLY_RESULT_OK = 0;

  public abstract void end(int result, String themeKey);
  public abstract void start();
}
