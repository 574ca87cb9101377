/*
 * Wraps a failure cause with a handled flag kept as a volatile int. The flag is read and switched
 * through an atomic field updater, so it can only move from unhandled to handled.
 */
package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

@Suppress("LeakingThis")
internal open class CompletedExceptionally(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled = if (handled) 1 else 0 // 0 - not handled, 1 - handled

    val handled: Boolean get() = handledUpdater.get(this) != 0

    /**
     * Returns true only for the caller that moves the flag from 0 to 1; any later call returns
     * false.
     */
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "$classSimpleName[$cause]"

    companion object {
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")
    }
}
