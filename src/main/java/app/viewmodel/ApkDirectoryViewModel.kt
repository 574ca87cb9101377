/*
 * Runs bulk selection, share and delete work over an APK list adapter's items and reports each
 * outcome through one-shot live events. Each bulk method posts loading as true, runs its loop on
 * the IO dispatcher inside an async block, awaits it, and only then posts done with its own result
 * event. Loops walk the adapter's current list from the last index down to zero.
 */
package app.viewmodel

import android.content.Context
import android.net.Uri
import android.os.StrictMode
import app.adapter.ApksAdapter
import app.base.JobViewModel
import app.repository.ApkDirectoryRepository
import app.ui.SingleLiveEvent
import app.ui.FileUtils
import com.dalmerix.apkextractor.v2.model.Apks
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApkDirectoryViewModel(
    dispatcher: CoroutineDispatcher,
    private val repository: ApkDirectoryRepository
) : JobViewModel() {

    /**
     * Adding completableJob to the dispatcher makes every coroutine launched below a child of that
     * job, so cancelling it stops them all.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher + completableJob)
    val apkList: SingleLiveEvent<ArrayList<Apks>> = SingleLiveEvent()
    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val done: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val allSelected: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val selectionCleared: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val selectedUris: SingleLiveEvent<ArrayList<Uri>> = SingleLiveEvent()
    val filesDeleted: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val message: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Unselects every item on the IO dispatcher, then posts done and selectionCleared only once
     * that work has finished.
     */
    fun clearSelect(apkFilesAdapter: ApksAdapter) {
        loading.postValue(true)
        scope.launch {
            val deferred = async {
                withContext(Dispatchers.IO) {
                    for (pos in (apkFilesAdapter.itemCount - 1) downTo 0) {
                        apkFilesAdapter.currentList[pos].isSelected = false
                    }
                    apkFilesAdapter.selectedCount = 0
                }
            }
            deferred.await()
            done.postValue(true)
            selectionCleared.postValue(true)
        }
    }

    /**
     * Deletes the file of each selected item through FileUtils.delete, then posts done followed by
     * filesDeleted as true once the loop finishes.
     */
    fun deleteFiles(apkFilesAdapter: ApksAdapter, context: Context) {
        loading.postValue(true)
        scope.launch {
            val deletedFiles = async {
                withContext(Dispatchers.IO) {
                    // This holds only the result of the last deletion attempted. With items 1 and
                    // 3 selected, the loop visits 3 and then 1, so the result for item 1 remains.
                    // It stays false when nothing is selected.
                    var returnValue = false
                    for (pos in (apkFilesAdapter.itemCount - 1) downTo 0) {
                        if (apkFilesAdapter.currentList[pos].isSelected) {
                            val filepath = apkFilesAdapter.currentList[pos].absolutePath
                            returnValue = FileUtils.delete(File(filepath), context)
                        }
                    }
                    returnValue
                }
            }.await()
            done.postValue(true)
            filesDeleted.postValue(true)
        }
    }

    /**
     * The file may be null and is passed on as it is. Unlike the other methods, this one posts no
     * loading or done, and the repository call runs on the scope's dispatcher, not on IO.
     */
    fun loadApkList(file: File?) {
        scope.launch {
            val data = async {
                repository.getApkList(file)
            }
            apkList.postValue(data.await())
        }
    }


    fun getSelectedFiles(apkFilesAdapter: ApksAdapter) {
        loading.postValue(true)
        scope.launch {
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder().build()
            )
            val shareableFiles = async {
                withContext(Dispatchers.IO) {
                    // Uris are collected last item first. With items 1 and 3 selected, the list is
                    // the Uri for 3 and then the Uri for 1.
                    val fileUris = ArrayList<Uri>()
                    for (pos in (apkFilesAdapter.itemCount - 1) downTo 0) {
                        if (apkFilesAdapter.currentList[pos].isSelected) {
                            fileUris.add(Uri.fromFile(File(apkFilesAdapter.currentList[pos].absolutePath)))
                        }
                    }
                    fileUris
                }
            }.await()
            // selectedUris is posted before done, which is the reverse of the order the other
            // methods use for their result events.
            selectedUris.postValue(shareableFiles)
            done.postValue(true)
        }
    }

    fun selectAll(apkFilesAdapter: ApksAdapter) {
        loading.postValue(true)
        scope.launch {
            val deferred = async {
                withContext(Dispatchers.IO) {
                    for (pos in (apkFilesAdapter.itemCount - 1) downTo 0) {
                        apkFilesAdapter.currentList[pos].isSelected = true
                    }
                    // The count is set to the full item count, so 12 items give 12, which matches
                    // every flag set to true above.
                    apkFilesAdapter.selectedCount = apkFilesAdapter.itemCount
                }
            }
            deferred.await()
            done.postValue(true)
            allSelected.postValue(true)
        }
    }


}
