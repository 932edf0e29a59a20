package com.welvero.airplaneradar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
