/*
 * Subclasses build coroutine contexts on completableJob, so cancelling it in onCleared also
 * cancels every child coroutine started under it.
 */
package app.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/**
 * A view model whose coroutines run under one job, cancelled when the view model is cleared.
 */
abstract class JobViewModel : ViewModel() {
    protected val completableJob = Job()

    override fun onCleared() {
        super.onCleared()
        completableJob.cancel()
    }
}
