package com.nordenor.evelity;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.nordenor.evelity";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "evelity";
    public static final int VERSION_CODE = 6694;
    public static final String VERSION_NAME = "3.57.7";
}
