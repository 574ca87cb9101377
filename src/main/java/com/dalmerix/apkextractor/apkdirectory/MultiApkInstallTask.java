package com.dalmerix.apkextractor.apkdirectory;

import com.dalmerix.apkextractor.BaseActivity;

import java.util.ArrayList;

/**
 * Installs each path in its own package installer session.
 */
public final class MultiApkInstallTask extends ApkInstallTask {
    public MultiApkInstallTask(BaseActivity activity, ArrayList<String> paths) {
        super(activity, paths);
    }
}
