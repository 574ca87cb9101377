/*
 * Maps each requested class to a constructor call: the dashboard and send view models get the
 * extractor repository, the directory one the directory repository, and the Bluetooth and shared
 * ones nothing. Matching is by class equality, so a subclass or any other class throws
 * IllegalArgumentException. The final unchecked cast holds because each branch builds exactly the
 * requested class.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.ApkDirectoryRepository
import app.repository.ExtractorRepository
import app.viewmodel.ApkDirectoryViewModel
import app.viewmodel.DashBoardViewModel
import app.viewmodel.SendApkViewModel
import app.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineDispatcher
import viewmodel.BluetoothViewModel

/**
 * Creates every view model with its repository and dispatcher.
 */
class ViewModelFactory(
    private val dispatcher: CoroutineDispatcher,
    private val extractorRepository: ExtractorRepository,
    private val apkDirectoryRepository: ApkDirectoryRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        DashBoardViewModel::class.java -> DashBoardViewModel(dispatcher, extractorRepository)
        SendApkViewModel::class.java -> SendApkViewModel(dispatcher, extractorRepository)
        ApkDirectoryViewModel::class.java -> ApkDirectoryViewModel(dispatcher, apkDirectoryRepository)
        BluetoothViewModel::class.java -> BluetoothViewModel()
        SharedViewModel::class.java -> SharedViewModel()
        else -> throw IllegalArgumentException("Unknown view model: $modelClass")
    } as T
}
