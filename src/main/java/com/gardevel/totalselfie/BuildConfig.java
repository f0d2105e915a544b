package com.gardevel.totalselfie;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
