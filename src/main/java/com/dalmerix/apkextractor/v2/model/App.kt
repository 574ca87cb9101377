/*
 * Wraps a PackageInfo with a label and a selection flag; size and user-app state are recomputed on
 * each read.
 */
package com.dalmerix.apkextractor.v2.model

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import java.io.File

/**
 * One installed app. The size counts the base APK and every split.
 */
class App(val id: Int, val packageInfo: PackageInfo?, val appName: String?) {
    var isSelected = false

    val packageName: String? get() = packageInfo?.packageName

    val apkSize: Long
        get() {
            val info = packageInfo?.applicationInfo ?: return 0
            val paths = listOfNotNull(info.sourceDir) + (info.splitSourceDirs?.toList() ?: emptyList())
            // Example: a 10 MB base plus two 1 MB splits gives 12 MB.
            return paths.sumOf { File(it).length() }
        }

    /**
     * Null package info counts as flags 0, and so as a user app.
     */
    val isUserApp: Boolean
        get() = (packageInfo?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0
}
