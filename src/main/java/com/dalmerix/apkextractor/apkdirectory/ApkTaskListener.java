/*
 * ApkLoadTask calls exactly one of these, on the main thread, with the list or the error text.
 */
package com.dalmerix.apkextractor.apkdirectory;

import com.dalmerix.apkextractor.v2.model.Apks;

import java.util.ArrayList;

/**
 * Results of the APK listing task.
 */
public interface ApkTaskListener {
    void onApksLoaded(ArrayList<Apks> apks);

    void onLoadError(String message);
}
