/*
 * Provides helpers for creating folders, deleting and renaming files, and building an export name
 * for a package. buildFileName joins the chosen fields with underscores and adds ".apk" only for
 * packages without splits, so extractApk uses the result either as a file name or as a folder
 * name.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.io.IOException
import java.nio.file.Files

/**
 * Utilities to work with the File system
 */
object FileUtils {
    /**
     * Turns a value into a single path segment: slashes become underscores, and "." or ".." become
     * "_" or "__".
     */
    private fun fileNamePart(value: String): String {
        val part = value.replace('/', '_')
        return if (part == "." || part == "..") part.replace('.', '_') else part
    }

    fun createFolders(folderPath: String) {
        val targetDir = File(folderPath)
        try {
            // Tries Files.createDirectories on API 26 and later; an IOException there is only
            // logged, and File.mkdirs serves as the fallback on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!targetDir.exists())
                    Files.createDirectories(targetDir.toPath()) // API 26+
            }
        } catch (e: IOException) {
            DebugLog.log("ensureFoldersExist", "Cannot create directories - $e")
        }
        // If mkdirs still fails, the method recurses on the parent path.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            createFolders(targetDir.parentFile?.absolutePath.toString())
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    fun delete(file: File, context: Context): Boolean =
        if (file.isDirectory) file.deleteRecursively() else file.delete()

    /**
     * Returns false without renaming when the target already exists.
     */
    fun rename(file: File, newFile: File): Boolean = !newFile.exists() && file.renameTo(newFile)

    fun buildFileName(
        info: PackageInfo,
        packageManager: PackageManager,
        currentFilenameSettings: Set<String>?
    ): String {
        // Fields are added in the set's iteration order. Example: settings {"1","3"}, package
        // "com.a", version code 12 and no splits give "/com.a_V12.apk".
        val buffer = StringBuilder()
        buffer.append("/")
        var useDivider = false
        currentFilenameSettings?.let {
            for (field in currentFilenameSettings) {
                when (field) {
                    "0" -> {
                        if (useDivider) buffer.append("_")
                        buffer.append(
                            fileNamePart(
                                info.applicationInfo.loadLabel(packageManager).toString()
                                    .replace(" ", "")
                            )
                        )
                        useDivider = true
                    }

                    "1" -> {
                        if (useDivider) buffer.append("_")
                        buffer.append(info.packageName)
                        useDivider = true
                    }

                    "2" -> {
                        if (useDivider) buffer.append("_")
                        buffer.append(info.versionName?.let { fileNamePart(it) })
                        useDivider = true
                    }

                    "3" -> {
                        if (useDivider) buffer.append("_")
                        val baseVersion =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toString()
                            else @Suppress("DEPRECATION")
                            info.versionCode.toString()
                        buffer.append("V")
                        buffer.append(baseVersion)
                        useDivider = true
                    }
                }
            }
        }
        // When no field was recognised, the app label is used on its own.
        if (!useDivider) {
            buffer.append(fileNamePart(info.applicationInfo.loadLabel(packageManager).toString()))
        }
        // Packages with splits get no extension, because their name becomes a folder.
        info.splitNames?.let {
            if (info.splitNames.isEmpty()) {
                buffer.append(".apk")
            }
        } ?: buffer.append(".apk")
        return buffer.toString()
    }
}
