package com.valbevan.EscapeHelpTheCatPyramid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.valbevan.EscapeHelpTheCatPyramid";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "channel_pujia8";
    public static final int VERSION_CODE = 21;
    public static final String VERSION_NAME = "1.4.1";
}
