/*
 * Loads the user's apps from ExtractorRepository, runs them through the repository's update step
 * and publishes the result as a one-shot appList event. All work runs in one scope built from the
 * injected dispatcher plus completableJob, so every launch here is a child of that job.
 * clearSelect posts clearingSelect at once, then unmarks every adapter item on the IO dispatcher,
 * zeroes selectedCount, and only afterwards posts done and selectionReset.
 */
package app.viewmodel

import app.adapter.AppSelectionAdapter
import app.base.JobViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.ExtractorRepository
import app.ui.SingleLiveEvent
import com.dalmerix.apkextractor.v2.model.App

class SendApkViewModel(
    dispatcher: CoroutineDispatcher,
    private val extractorRepository: ExtractorRepository
) : JobViewModel() {

    private val scope: CoroutineScope = CoroutineScope(dispatcher + completableJob)

    val appList = SingleLiveEvent<ArrayList<App>>()
    val done = SingleLiveEvent<Boolean>()
    val selectionReset = SingleLiveEvent<Boolean>()
    val clearingSelect = SingleLiveEvent<Boolean>()

    fun loadAppList() {
        scope.launch {
            val userApps = async { extractorRepository.getUserAppList() }

            // updateList starts its own coroutine, so this one ends right after handing the list
            // over.
            updateList(userApps.await())
        }
    }

    fun updateList(apps: List<App>) {
        scope.launch {
            val sortedApps = async { extractorRepository.updateUserAppList(apps) }
            appList.postValue(sortedApps.await())
        }
    }

    fun clearSelect(appsAdapter: AppSelectionAdapter) {
        clearingSelect.postValue(true)

        scope.launch {
            async {
                withContext(Dispatchers.IO) {
                    // Walks indices from itemCount - 1 down to 0, and null entries are skipped by
                    // the safe call.
                    var i = appsAdapter.itemCount - 1
                    while (i >= 0) {
                        appsAdapter.currentList[i]?.isSelected = false
                        i--
                    }
                    appsAdapter.selectedCount = 0
                }
            }.await()

            done.postValue(true)
            selectionReset.postValue(true)
        }
    }
}
