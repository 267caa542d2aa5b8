package cn.hm.qlyry;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
