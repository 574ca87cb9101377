/*
 * Gives the older screens one object for settings, files, dialogs and sort controls, each call
 * forwarding to v2 helpers with preferences from PreferenceHelper and, unless a context is passed,
 * the BaseApp instance. The sort members share one encoding per preference key: 0 is no sort, 1
 * and 2 the name row, 3 and 4 size, 5 and 6 the third row, odd ascending and even descending.
 * cycleSort saves the next mode and showSortIcons redraws all three icons from it, so the saved
 * value is the only sort state.
 */
package com.dalmerix.apkextractor.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import app.ui.DialogUtils
import app.ui.FileUtils
import app.ui.PreferenceHelper
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import java.io.File
import util.AppSettings
import util.applyThemeMode
import util.isPremium

/**
 * The older screens' helper: each member hands on to the v2 code that does the work.
 */
object AppHelper {
    /**
     * Read on every use, and throws when BaseApp.instance is not set yet.
     */
    private val app: BaseApp get() = BaseApp.instance!!

    /**
     * A null mode falls back to the automatic theme value.
     */
    fun applyNightMode(mode: String?) = applyThemeMode(mode ?: app.getString(R.string.pref_val_perf_auto))

    fun isAdFree(): Boolean = AppSettings.isAdFree(PreferenceHelper.getPreferences(app), app)

    fun isPremium(): Boolean = PreferenceHelper.getPreferences(app).isPremium(app)

    fun getSavedPath(context: Context): String =
        AppSettings.getSaveFolder(PreferenceHelper.getPreferences(context), context)

    fun setStoragePath(path: String) =
        PreferenceHelper.putValue(PreferenceHelper.getPreferences(app), app.getString(R.string.pref_key_saved_path), path)

    fun createDirectory(path: String) = FileUtils.createFolders(path)

    fun deleteDirectory(file: File): Boolean = FileUtils.delete(file, app)

    fun renameFile(file: File, newFile: File): Boolean = FileUtils.rename(file, newFile)

    /** The configured file name of the package's APK. */
    fun getAppLabel(packageInfo: PackageInfo, context: Context): String = FileUtils.buildFileName(
        packageInfo, context.packageManager,
        AppSettings.getFileNameParts(PreferenceHelper.getPreferences(context), context)
    )

    fun openPlayStore(packageName: String, activity: Activity) = util.openPlayStore(activity, packageName)

    fun showApkInfo(path: String, activity: Activity) = DialogUtils.showFileInfoDialog(path, activity)

    fun showConfirmDialog(
        context: Context, title: String?, message: String?, confirm: String?, cancel: String?, callback: ConfirmCallback
    ) = DialogUtils.showAlertDialog(
        context, title, message, confirm, { callback.onConfirm() }, cancel, { callback.onCancel() }
    )

    /** Shows the saved sort mode of the key on the sort sheet's three row icons. */
    fun highlightSortIcons(name: ImageView, size: ImageView, third: ImageView, key: String) =
        showSortIcons(name, size, third, key, PreferenceHelper.getPreferences(app).getInt(key, 0))

    /** The sort sheet's Apply closes it (its dismiss listener re-sorts); Cancel first puts back the mode it opened with. */
    fun bindSortButtons(sheet: Dialog, view: View, key: String) {
        val prefs = PreferenceHelper.getPreferences(app)
        // Read once when the buttons are bound, before any row tap changes the saved mode.
        val opened = prefs.getInt(key, 0)
        view.findViewById<View>(R.id.btn_apply).setOnClickListener { sheet.dismiss() }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // Example: opened at 3 and tapped to 4, Cancel writes 3 back before the dismiss
            // listener runs.
            PreferenceHelper.putValue(prefs, key, opened)
            sheet.dismiss()
        }
    }

    fun sortByName(name: ImageView, size: ImageView, third: ImageView, key: String) =
        cycleSort(name, size, third, key, 1)

    fun sortBySize(name: ImageView, size: ImageView, third: ImageView, key: String) =
        cycleSort(name, size, third, key, 3)

    /** The third row: last modified for the APK key, package name for the app key. */
    fun sortByDate(name: ImageView, size: ImageView, third: ImageView, key: String) =
        cycleSort(name, size, third, key, 5)

    /** A row cycles its ascending mode, its descending mode (first + 1) and no sort (0); the mode is saved. */
    private fun cycleSort(name: ImageView, size: ImageView, third: ImageView, key: String, first: Int) {
        val prefs = PreferenceHelper.getPreferences(app)
        // With first 1, a saved 1 becomes 2, 2 becomes 0, and 0 or any other row's mode becomes 1,
        // so moving to a new row starts it ascending.
        val mode = when (prefs.getInt(key, 0)) {
            first -> first + 1
            first + 1 -> 0
            else -> first
        }
        PreferenceHelper.putValue(prefs, key, mode)
        showSortIcons(name, size, third, key, mode)
    }

    private fun showSortIcons(name: ImageView, size: ImageView, third: ImageView, key: String, mode: Int) {
        name.setImageResource(R.drawable.ic_sort_alphabetically)
        size.setImageResource(R.drawable.ic_sort_numeric)
        // The third row is numeric for the APK key's date and alphabetic otherwise.
        third.setImageResource(
            if (key == app.getString(R.string.pref_key_sort_apk)) R.drawable.ic_sort_numeric else R.drawable.ic_sort_alphabetically
        )
        // Modes outside 1 to 6 return before any arrow is set, leaving the three plain icons.
        val row = when (mode) {
            1, 2 -> name
            3, 4 -> size
            5, 6 -> third
            else -> return
        }
        // Example: mode 4 picks the size row and, being even, shows the up arrow.
        row.setImageResource(if (mode % 2 == 1) R.drawable.ic_arrow_down else R.drawable.ic_baseline_arrow_up)
    }
}
