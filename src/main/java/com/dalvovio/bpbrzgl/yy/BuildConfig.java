package com.dalvovio.bpbrzgl.yy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
