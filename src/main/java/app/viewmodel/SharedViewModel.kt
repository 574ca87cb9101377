/*
 * Holds LiveData that an activity and its fragments reach through one activity-scoped instance: a
 * title, a selection-mode flag, an interaction flag and a clear-selection event.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent

/**
 * Activity-scoped: joins the fragments to their activity's action bar and FAB.
 */
class SharedViewModel : ViewModel() {
    val titleLive = MutableLiveData<String>()
    val selectionModeLive = MutableLiveData<Boolean>()
    val interactionLive = MutableLiveData<Boolean>()
    val clearSelectionEvent = SingleLiveEvent<Boolean>()
}
