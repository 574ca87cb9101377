package app.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * An observer is only called after an explicit call to setValue(), and each value is
 * delivered at most once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Flag indicating whether a notification is pending.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The pending flag is shared by all observers, so only the first one to run gets each
        // value.
        val notifyIfPending: (T) -> Unit = { t: T ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
        super.observe(owner, Observer(notifyIfPending))
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag is set before super.setValue because that call dispatches to observers right
        // away.
        pending.set(true)
        super.setValue(t)
    }
}
