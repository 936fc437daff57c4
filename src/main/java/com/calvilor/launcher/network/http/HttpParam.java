package com.calvilor.launcher.network.http;

/**
 * Holds the nested parameter types.
 */
public class HttpParam {
}
