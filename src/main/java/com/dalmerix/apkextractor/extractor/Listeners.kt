/*
 * Callbacks through which the background tasks of Tasks.kt and the extractor ApkListAdapter hand
 * results and row actions back to their host.
 */
package com.dalmerix.apkextractor.extractor

import android.content.pm.PackageInfo
import android.view.View
import com.dalmerix.apkextractor.v2.model.App

interface AppsListener {
    fun onAppsListed(apps: ArrayList<App>)
}

interface RootRequestListener {
    /**
     * ExtractTask calls this when extraction returns an empty path.
     */
    fun onRootRequired(packageInfo: PackageInfo)
}

interface ExtractResultListener {
    fun onExtractionDone(dst: String, requestCode: Int, packageInfo: PackageInfo)

    fun onAppsExtracted(path: String)

    fun onIconExtracted(dst: String)
}

interface AppListListener {
    fun refreshUi()

    fun onAppsChanged()

    fun resetActionBar()

    fun extractApps(list: ArrayList<App>)
}

interface AppMenuListener {
    fun showAppMenu(packageInfo: PackageInfo, view: View)

    /**
     * The adapter's tap handler ignores the returned string.
     */
    fun extractPackageWithRequest(packageInfo: PackageInfo, requestCode: Int): String
}
