package com.talneno.wow3card;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
