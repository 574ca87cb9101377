/*
 * The adapter calls these after a toggle and to ask for a row's options.
 */
package com.dalmerix.apkextractor.apkdirectory;

/**
 * Callbacks of the APK list rows.
 */
public interface ApkListView {
    void onSelectionChanged();

    void showItemOptions(int position);
}
