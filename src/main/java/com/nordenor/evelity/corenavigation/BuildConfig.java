package com.nordenor.evelity.corenavigation;

public final class BuildConfig {
    public static final String ACAPELA_LICENSE = "YOUR_ACAPELA_LICENSE";
    public static final long ACAPELA_PASSWORD = 0L;
    public static final long ACAPELA_USER_ID = 0L;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "evelity";
    public static final String LIBRARY_PACKAGE_NAME = "com.nordenor.evelity.corenavigation";
    public static final int VERSION_CODE = 6694;
    public static final String VERSION_NAME = "3.57.7";
}
