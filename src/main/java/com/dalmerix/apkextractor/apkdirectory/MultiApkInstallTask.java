/*
 * Adds no behaviour of its own: the activity and the file paths go straight to ApkInstallTask's
 * constructor.
 */
package com.dalmerix.apkextractor.apkdirectory;

import com.dalmerix.apkextractor.BaseActivity;

import java.util.ArrayList;

/**
 * Installs the selected APKs (the parts of a split APK) together in one package installer session.
 */
public final class MultiApkInstallTask extends ApkInstallTask {
    public MultiApkInstallTask(BaseActivity activity, ArrayList<String> paths) {
        super(activity, paths);
    }
}
