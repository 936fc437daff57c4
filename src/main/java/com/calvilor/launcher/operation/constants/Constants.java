package com.calvilor.launcher.operation.constants;

/**
 * Empty holder; the constants live in the Constants$ interfaces.
 */
public class Constants {
}
