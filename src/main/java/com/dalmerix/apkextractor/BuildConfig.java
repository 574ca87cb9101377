package com.dalmerix.apkextractor;

/**
 * Written by hand: what the Android Gradle plugin would generate.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dalmerix.apkextractor";
}
