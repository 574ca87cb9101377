/*
 * Builds the list of APK entries for a folder on the IO dispatcher, reading either a directory
 * given by the caller or the save folder from AppSettings. Each plain .apk file becomes one entry.
 * Each direct subfolder holding at least one .apk becomes a single folder entry. Entries from a
 * caller-given directory are marked selected and keep listing order, while entries from the save
 * folder stay unselected and are sorted by the AppSettings sort code.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import util.AppSettings
import com.dalmerix.apkextractor.v2.model.Apks
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApkDirectoryRepository(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) {

    /**
     * Runs on Dispatchers.IO because it lists directories and reads file sizes and times; the list
     * is built fresh on each call and is empty when no folder path is available or the folder
     * cannot be listed.
     */
    suspend fun getApkList(dir: File?): ArrayList<Apks> = withContext(Dispatchers.IO) {
        val dirPath: String?
        val selected: Boolean
        // A null dir, or one that is not an existing directory, falls back to the save folder;
        // selected records which source was used and later decides both the isSelected flag and
        // whether sorting happens.
        if (dir != null && dir.isDirectory) {
            dirPath = dir.absolutePath
            selected = true
        } else {
            dirPath = AppSettings.getSaveFolder(sharedPreferences, context)
            selected = false
        }

        val list = arrayListOf<Apks>()
        if (dirPath != null) {
            var id = 0
            // listFiles() gives null for a missing or unreadable folder, and then nothing is
            // added.
            File(dirPath).listFiles()?.let {
                it.forEach { file ->
                    if (file.isFile && file.extension == "apk") {
                        list.add(
                            Apks(
                                id,
                                file.name,
                                file.absolutePath,
                                file.length(),
                                file.lastModified()
                            ).apply {
                                isSelected = selected
                            }
                        )
                    } else if (file.isDirectory) {
                        // a directory is listed once, by its first apk file, with the size of all its apk files
                        file.listFiles()?.let { folderFiles ->
                            for (f in folderFiles) {
                                // Only one level is searched, so files in deeper subfolders are
                                // never looked at, and a subfolder without any .apk adds no entry.
                                if (f.isFile && f.extension == "apk") {
                                    // The entry takes the folder's name, path and last-modified
                                    // time, plus the path of the first .apk found, so its time
                                    // reflects the folder rather than any single file.
                                    list.add(
                                        Apks(
                                            id,
                                            file.name,
                                            file.absolutePath,
                                            true,
                                            f.absolutePath,
                                            folderFiles.filter { it.isFile && it.extension == "apk" }.sumOf { it.length() },
                                            file.lastModified()
                                        )
                                    )
                                    break
                                }
                            }
                        }
                    }
                    // id grows for every listed item, including non-apk files and folders without
                    // an apk, so ids follow listing position and can skip: a.apk, notes.txt and
                    // b.apk get ids 0 and 2.
                    id++
                }
            }

            // A directory chosen by the caller is returned in listing order; only the save folder
            // is sorted.
            if (!selected) {
                // Names are compared lowercased with Locale.ENGLISH so letter case does not decide
                // order, e.g. "alpha.apk" comes before "Beta.apk" in ascending mode; any code
                // other than 2 to 6 falls to ascending name.
                val comparator = when (AppSettings.getSortApk(sharedPreferences, context)) {
                    // file name, descending
                    2 -> Comparator<Apks> { left, right ->
                        left.fileName?.lowercase(Locale.ENGLISH)?.let { leftName ->
                            right.fileName?.lowercase(Locale.ENGLISH)?.compareTo(leftName)
                        }!!
                    }

                    // size, ascending
                    3 -> Comparator<Apks> { left, right ->
                        left.apkSize compareTo right.apkSize
                    }

                    // size, descending
                    4 -> Comparator<Apks> { left, right ->
                        right.apkSize compareTo left.apkSize
                    }

                    // last modified, ascending
                    5 -> Comparator<Apks> { left, right ->
                        left.lastModified compareTo right.lastModified
                    }

                    // last modified, descending
                    6 -> Comparator<Apks> { left, right ->
                        right.lastModified compareTo left.lastModified
                    }

                    // file name, ascending
                    else -> Comparator<Apks> { left, right ->
                        right.fileName?.lowercase(Locale.ENGLISH)?.let { rightName ->
                            left.fileName?.lowercase(Locale.ENGLISH)?.compareTo(rightName)
                        }!!
                    }
                }

                // sortWith is stable, so entries with equal size or time keep their listing order.
                list.sortWith(comparator)
            }
        }

        list
    }
}
