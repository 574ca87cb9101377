/*
 * ApkLoadTask never hides the progress dialog shown here, so the activity receives onApksLoaded or
 * onLoadError with it still showing.
 */
package com.dalmerix.apkextractor.apkdirectory;

import com.dalmerix.apkextractor.R;

import app.ui.PreferenceHelper;

/**
 * Runs after the selected files are deleted: leaves selection mode and lists the files again.
 */
final class DeleteFinishedRunnable implements Runnable {
    private final ApkDirectoryActivity activity;

    DeleteFinishedRunnable(ApkDirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApkDirectoryActivity.access$exitSelectionMode(activity);
        activity.showProgressDialog();
        // The saved APK sort, 0 when unset, goes to ApkLoadTask, which does not use it.
        int i = PreferenceHelper.INSTANCE.getPreferences(activity).getInt(activity.getString(R.string.pref_key_sort_apk), 0);
        new ApkLoadTask(i, activity, ApkDirectoryActivity.access$getDirectory$p(activity)).execute();
    }
}
