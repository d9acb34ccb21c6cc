package com.landetia.rcc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
