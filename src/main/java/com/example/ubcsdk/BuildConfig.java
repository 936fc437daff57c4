package com.example.ubcsdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
