package com.nordenor.evelity.analytics;

public final class BuildConfig {
    public static final String ANALYTICS_KEY = "YOUR_ANALYTICS_KEY";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "evelity";
    public static final String LIBRARY_PACKAGE_NAME = "com.nordenor.evelity.analytics";
    public static final int VERSION_CODE = 6694;
    public static final String VERSION_NAME = "3.57.7";
}
