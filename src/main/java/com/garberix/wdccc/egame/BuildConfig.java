package com.garberix.wdccc.egame;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
