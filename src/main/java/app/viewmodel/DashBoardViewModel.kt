/*
 * Runs app listing, icon saving and APK extraction through ExtractorRepository, and reports each
 * result to observers through one-shot live events. Every call launches on a scope built from the
 * injected dispatcher, awaits an async result and then posts it. Long-running calls first post
 * loadingLive true and post doneLive true once the work returns, so a screen can show progress
 * around them. The selection helpers change the adapter's items directly and then signal
 * completion.
 */
package app.viewmodel

import android.content.pm.PackageInfo
import app.adapter.AppListAdapter
import app.base.JobViewModel
import app.repository.ExtractorRepository
import app.ui.SingleLiveEvent
import com.dalmerix.apkextractor.v2.model.Apks
import com.dalmerix.apkextractor.v2.model.App
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashBoardViewModel(
    dispatcher: CoroutineDispatcher,
    private val extractorRepository: ExtractorRepository
) : JobViewModel() {

    /**
     * Putting completableJob in the context makes every coroutine launched here a child of that
     * job.
     */
    private val coroutineScope = CoroutineScope(dispatcher + completableJob)

    val appsLive = SingleLiveEvent<ArrayList<App>>()
    val filteredAppsLive = SingleLiveEvent<ArrayList<App>>()
    val loadingLive = SingleLiveEvent<Boolean>()
    val doneLive = SingleLiveEvent<Boolean>()
    val selectAllDoneLive = SingleLiveEvent<Boolean>()
    val clearDoneLive = SingleLiveEvent<Boolean>()
    val iconPathLive = SingleLiveEvent<String>()
    val singleApkPathLive = SingleLiveEvent<String>()
    val apksLive = SingleLiveEvent<Apks>()
    val multiApkPathLive = SingleLiveEvent<String>()

    fun getAppList() {
        coroutineScope.launch {
            async {
                extractorRepository.getAppList()
            }.also {
                // The list is posted only after await returns, so observers get one complete
                // result for each call.
                appsLive.postValue(it.await())
            }
        }
    }

    fun updateList(isUserApp: Boolean, apps: List<App>) {
        coroutineScope.launch {
            async {
                extractorRepository.updateList(
                    isUserApp, apps
                )
            }.also {
                filteredAppsLive.postValue(it.await())
            }
        }
    }

    fun saveAppIcon(packageInfo: PackageInfo) {
        // The loading flag is posted before the coroutine starts, so it always comes ahead of any
        // result.
        loadingLive.postValue(true)
        coroutineScope.launch {
            async {
                extractorRepository.saveAppIcon(packageInfo)
            }.also {
                // The icon path is posted before doneLive.
                iconPathLive.postValue(it.await())
                doneLive.postValue(true)
            }
        }
    }

    fun doExtract(requestCode: Int, packageInfo: PackageInfo) {
        loadingLive.postValue(true)
        coroutineScope.launch {
            async {
                extractorRepository.extractApp(packageInfo)
            }.also {
                val apkPath = it.await()
                // doneLive is posted before the path event, for both request-code branches.
                doneLive.postValue(true)
                // request code 100 delivers the plain APK path
                if (requestCode == 100) {
                    singleApkPathLive.postValue(apkPath)
                } else {
                    // Any request code other than 100 wraps the package name and the extracted
                    // path together in an Apks.
                    apksLive.postValue(
                        Apks(
                            packageInfo.packageName.toString(),
                            apkPath
                        )
                    )
                }
            }
        }
    }

    fun doMultipleExtract(appList: List<App>) {
        loadingLive.postValue(true)
        coroutineScope.launch {
            async {
                extractorRepository.extractApps(appList)
            }.also {
                val saveFolder = it.await()
                doneLive.postValue(true)
                // saveFolder is the value that extractApps returns for the whole batch.
                multiApkPathLive.postValue(saveFolder)
            }
        }
    }

    fun selectAll(appsAdapter: AppListAdapter) {
        loadingLive.postValue(true)
        coroutineScope.launch {
            async {
                withContext(Dispatchers.IO) {
                    // The loop walks indices from last to first: with an itemCount of 3, it visits
                    // 2, 1 and 0.
                    for (i in appsAdapter.itemCount.minus(1) downTo 0) {
                        appsAdapter.filteredApps?.get(i)?.isSelected = true
                    }
                    // The counter is set to itemCount to match the items just marked.
                    appsAdapter.selectedCount = appsAdapter.itemCount
                }
            }.await()
            doneLive.postValue(true)
            selectAllDoneLive.postValue(true)
        }
    }

    fun clearSelect(appsAdapter: AppListAdapter) {
        loadingLive.postValue(true)
        coroutineScope.launch {
            async {
                withContext(Dispatchers.IO) {
                    for (i in appsAdapter.itemCount.minus(1) downTo 0) {
                        appsAdapter.filteredApps?.get(i)?.isSelected = false
                    }
                    // The counter is reset to zero to match the cleared flags.
                    appsAdapter.selectedCount = 0
                }
            }.await()
            doneLive.postValue(true)
            clearDoneLive.postValue(true)
        }
    }
}
