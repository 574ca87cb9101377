/*
 * Performs package listing, APK extraction, icon saving and list filtering and sorting, each
 * inside its own switch to Dispatchers.IO so callers can invoke these suspend functions from the
 * main thread. Every method reads its settings from AppSettings with the shared preferences,
 * including the save folder, file name parts, show-all flag and sort mode. Nothing is cached, so a
 * setting changed between calls takes effect on the next call. The extraction methods build a file
 * name, create the save folder and then hand off to ApkExtractor. The listing methods wrap
 * PackageInfo objects into App instances, which updateList and updateUserAppList then filter and
 * order.
 */
package app.repository

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import util.AppSettings
import app.ui.ApkExtractor
import app.ui.FileUtils
import com.dalmerix.apkextractor.v2.model.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractorRepository(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val packageManager: PackageManager
) {

    /**
     * Returns the path reported by ApkExtractor, or an empty string if any step throws, so callers
     * must treat an empty result as failure.
     */
    suspend fun extractApp(packageInfo: PackageInfo): String {
        return withContext(Dispatchers.IO) {
            var apkPath = ""

            try {
                val saveFolder = AppSettings.getSaveFolder(sharedPreferences, context)
                val fileName = FileUtils.buildFileName(
                    packageInfo,
                    packageManager,
                    AppSettings.getFileNameParts(sharedPreferences, context)
                )

                // The folder is created before extraction so that the target directory exists when
                // the APK is written.
                FileUtils.createFolders(saveFolder)
                apkPath = ApkExtractor.extractApk(packageInfo, saveFolder, fileName)

            } catch (e: Exception) {
                // Ignore; an empty path is returned
            }

            apkPath
        }
    }

    /**
     * Unlike extractApp, exceptions here propagate to the caller, so a failure can stop the loop
     * partway. The result is the save folder, not the individual file paths.
     */
    suspend fun extractApps(apps: List<App>): String {
        return withContext(Dispatchers.IO) {
            val saveFolder = AppSettings.getSaveFolder(sharedPreferences, context)

            for (i in apps.indices.reversed()) {
                if (apps[i].isSelected) {
                    // This throws if a selected App has a null packageInfo.
                    val packageInfo = apps[i].packageInfo!!
                    // The file name parts are read from preferences again for every selected app.
                    val fileName = FileUtils.buildFileName(
                        packageInfo,
                        packageManager,
                        AppSettings.getFileNameParts(sharedPreferences, context)
                    )

                    FileUtils.createFolders(saveFolder)
                    ApkExtractor.extractApk(packageInfo, saveFolder, fileName)
                }
            }

            saveFolder
        }
    }

    /**
     * The loop runs from the last index down, so tempList holds the packages in reverse. For
     * example, with three packages the App ids come out as 2, 1, 0. Each id is the package's
     * position in the listInstalledPackages result.
     */
    suspend fun getAppList(): ArrayList<App> {
        return withContext(Dispatchers.IO) {
            val tempList: ArrayList<App> = ArrayList()
            val installedPackages = ApkExtractor.listInstalledPackages(packageManager)

            for (i in installedPackages.indices.reversed()) {
                val packageInfo = installedPackages[i]
                val app = App(
                    i,
                    packageInfo,
                    packageInfo.applicationInfo.loadLabel(packageManager).toString()
                )
                tempList.add(app)
            }

            tempList
        }
    }

    /**
     * Each App keeps its index from the full package list, so user apps can have ids with gaps
     * where system apps were skipped.
     */
    suspend fun getUserAppList(): ArrayList<App> {
        return withContext(Dispatchers.IO) {
            val tempList: ArrayList<App> = ArrayList()
            val installedPackages = ApkExtractor.listInstalledPackages(packageManager)

            for (i in installedPackages.indices.reversed()) {
                val packageInfo = installedPackages[i]
                val app = App(
                    i,
                    packageInfo,
                    packageInfo.applicationInfo.loadLabel(packageManager).toString()
                )
                if (app.isUserApp) tempList.add(app)
            }

            tempList
        }
    }

    /**
     * Returns whatever ApkExtractor.saveIcon returns for the icon saved into the configured
     * folder.
     */
    suspend fun saveAppIcon(info: PackageInfo): String {
        return withContext(Dispatchers.IO) {
            val saveFolder = AppSettings.getSaveFolder(sharedPreferences, context)
            FileUtils.createFolders(saveFolder)

            ApkExtractor.saveIcon(info, packageManager, saveFolder)
        }
    }

    /**
     * When show-all is enabled, isUserApps is ignored and every app is kept. Otherwise only user
     * apps or only non-user apps are kept, and they are then sorted.
     */
    suspend fun updateList(isUserApps: Boolean, appList: List<App>): ArrayList<App> {
        return withContext(Dispatchers.IO) {
            val tempList: ArrayList<App> = ArrayList()

            if (AppSettings.isShowAllApps(sharedPreferences, context)) {
                tempList.addAll(appList)
            } else {
                for (i in appList.indices) {
                    if (isUserApps) {
                        if (appList[i].isUserApp) tempList.add(appList[i])
                    } else {
                        if (!appList[i].isUserApp) tempList.add(appList[i])
                    }
                }
            }

            // Sort key: app name (2 / default), APK size (3, 4), package name (5, 6)
            when (AppSettings.getSortMode(sharedPreferences, context)) {
                // Mode 2 swaps the operands, giving descending app names. The comparison is
                // case-insensitive through lowercase(), and a null appName throws.
                2 -> tempList.sortWith { o1, o2 ->
                    o2.appName!!.lowercase()
                        .compareTo(o1.appName!!.lowercase())
                }

                // Mode 3 sorts by size, smallest first.
                3 -> tempList.sortWith { o1, o2 ->
                    o1.apkSize.compareTo(o2.apkSize)
                }

                // Mode 4 sorts by size, largest first.
                4 -> tempList.sortWith { o1, o2 ->
                    o2.apkSize.compareTo(o1.apkSize)
                }

                // Mode 5 sorts package names in ascending order, ignoring case.
                5 -> tempList.sortWith { o1, o2 ->
                    o1.packageName!!.lowercase()
                        .compareTo(o2.packageName!!.lowercase())
                }

                // Mode 6 sorts package names in descending order.
                6 -> tempList.sortWith { o1, o2 ->
                    o2.packageName!!.lowercase()
                        .compareTo(o1.packageName!!.lowercase())
                }

                else -> tempList.sortWith { o1, o2 ->
                    o1.appName!!.lowercase()
                        .compareTo(o2.appName!!.lowercase())
                }
            }

            tempList
        }
    }

    /**
     * Sorts a copy of appList using the same modes as updateList but without any filtering, so the
     * caller's list is left unchanged.
     */
    suspend fun updateUserAppList(appList: List<App>): ArrayList<App> {
        return withContext(Dispatchers.IO) {
            val tempList: ArrayList<App> = ArrayList(appList)

            // Sort key: app name (2 / default), APK size (3, 4), package name (5, 6)
            when (AppSettings.getSortMode(sharedPreferences, context)) {
                2 -> tempList.sortWith { o1, o2 ->
                    o2.appName!!.lowercase()
                        .compareTo(o1.appName!!.lowercase())
                }

                3 -> tempList.sortWith { o1, o2 ->
                    o1.apkSize.compareTo(o2.apkSize)
                }

                4 -> tempList.sortWith { o1, o2 ->
                    o2.apkSize.compareTo(o1.apkSize)
                }

                5 -> tempList.sortWith { o1, o2 ->
                    o1.packageName!!.lowercase()
                        .compareTo(o2.packageName!!.lowercase())
                }

                6 -> tempList.sortWith { o1, o2 ->
                    o2.packageName!!.lowercase()
                        .compareTo(o1.packageName!!.lowercase())
                }

                else -> tempList.sortWith { o1, o2 ->
                    o1.appName!!.lowercase()
                        .compareTo(o2.appName!!.lowercase())
                }
            }

            tempList
        }
    }
}
