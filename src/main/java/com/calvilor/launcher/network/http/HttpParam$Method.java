package com.calvilor.launcher.network.http;

/**
 * HTTP verbs a request can use.
 */
public enum HttpParam$Method {

    GET, POST
}
