/*
 * Holds the helpers the tests share: the application context and its default preferences,
 * main-looper pumping, and fixtures on disk. installApp registers a package with Robolectric's
 * package manager whose source paths point at real files in the cache, so code that copies APKs
 * finds bytes to copy. saveFolder and apkFolder point the save-folder preference at a fresh folder
 * under external files. Context and prefs are read from RuntimeEnvironment on every access, so
 * each test sees its own application.
 */
package com.dalmerix.apkextractor

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Shared by the tests: the main looper, apps with real APK files, the save folder. */
object TestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds: work on other threads posts its results there. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Polls for up to 60 seconds, idling the main looper before each check and sleeping 10 ms
        // between rounds so background threads can post their results. On timeout, check throws
        // IllegalStateException naming what was awaited.
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Opens an older screen's sort sheet, taps Size, then Cancel: the sheet closes and the saved mode stays. */
    fun cancelSortSheet(key: Int, openSheet: () -> Unit) {
        // The same default of 0 is used before and after, so an absent key also compares equal.
        val saved = prefs.getInt(context.getString(key), 0)
        openSheet()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.tv_sort_size)!!.performClick()
        sheet.findViewById<View>(R.id.btn_cancel)!!.performClick()
        assertFalse(sheet.isShowing)
        assertEquals(saved, prefs.getInt(context.getString(key), 0))
    }

    /** Runs block as an app that targets API 34: a receiver for the app's own broadcasts must then say it is not exported. */
    fun targetingApi34(block: () -> Unit) {
        val info = context.applicationInfo
        val target = info.targetSdkVersion
        // Robolectric checks receiver export flags while this system property is set. The finally
        // block restores both the property and the target SDK even if block throws.
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        info.targetSdkVersion = 34
        try {
            block()
        } finally {
            info.targetSdkVersion = target
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
    }

    /** Installs an app whose base APK (and splits) are real files; returns its package info. */
    fun installApp(label: String, packageName: String, system: Boolean = false, splits: List<String> = emptyList()): PackageInfo {
        // Each package gets its own folder. mkdirs does nothing if the folder already exists, and
        // writeText overwrites any earlier base APK.
        val dir = File(context.cacheDir, "installed/$packageName").apply { mkdirs() }
        // The base APK holds "apk of " plus the package name, so its size grows with the name: for
        // com.zed it is 14 bytes.
        val base = File(dir, "base.apk").apply { writeText("apk of $packageName") }
        val info = PackageInfo().apply {
            this.packageName = packageName
            versionName = "1.0"
            longVersionCode = 7
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                sourceDir = base.path
                publicSourceDir = base.path
                // FLAG_SYSTEM marks the app as a system app, the kind that lists of user apps
                // leave out.
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
                if (splits.isNotEmpty()) {
                    splitNames = splits.toTypedArray()
                    // Each split becomes split_<name>.apk holding just its name. The public and
                    // private paths share one array.
                    splitSourceDirs = splits.map { File(dir, "split_$it.apk").apply { writeText(it) }.path }.toTypedArray()
                    splitPublicSourceDirs = splitSourceDirs
                }
            }
            // PackageInfo also carries splitNames, and it is set to the same names as the
            // ApplicationInfo copy.
            if (splits.isNotEmpty()) splitNames = splits.toTypedArray()
        }
        shadowOf(context.packageManager).installPackage(info)
        return info
    }

    /** Points the save-folder setting at a fresh folder. */
    fun saveFolder(): File {
        // deleteRecursively clears anything left from earlier use before the folder is made again.
        // commit writes the path synchronously, so the app reads it at once.
        val folder = File(context.getExternalFilesDir(null), "saved").apply { deleteRecursively(); mkdirs() }
        prefs.edit().putString(context.getString(R.string.pref_key_saved_path), folder.path).commit()
        return folder
    }

    /** A fresh save folder with a.apk (100 B), b.apk (300 B), a split folder "split" of two APKs and a text file. */
    fun apkFolder(): File {
        val folder = saveFolder()
        // Creates the parent folder first so nested files work, then writes size zero bytes and
        // sets the modified time.
        fun apk(dir: File, name: String, size: Int, modified: Long) =
            File(dir, name).apply { dir.mkdirs(); writeBytes(ByteArray(size)); setLastModified(modified) }
        // The fixture gives distinct orders. By size: split at 60 B, then a at 100 B, then b at
        // 300 B. By modified time: a at 1,000,000, split at 2,000,000, then b at 3,000,000.
        apk(folder, "b.apk", 300, 3_000_000)
        apk(folder, "a.apk", 100, 1_000_000)
        val split = File(folder, "split")
        apk(split, "base.apk", 50, 0)
        apk(split, "split_x.apk", 10, 0)
        // Set after the parts are written, because adding files to the folder would change its
        // modified time.
        split.setLastModified(2_000_000)
        // Not an APK, and the directory screen never lists it among the rows.
        File(folder, "notes.txt").writeText("not an apk")
        return folder
    }
}
