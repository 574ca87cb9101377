/*
 * Delivers a DispatchedTask's stored state to its continuation. dispatch chooses one of three
 * paths: hand the task to the delegate's dispatcher, run it on this thread's unconfined event
 * loop, or resume directly. resumeWithResult turns the taken state into a Result. On the
 * dispatched path it also sets the context's thread elements around the resume and restores them
 * afterwards.
 */
package app.coroutines

import app.coroutines.internal.DispatchedContinuation
import app.coroutines.internal.NO_THREAD_ELEMENTS
import app.coroutines.internal.restoreThreadContext
import app.coroutines.internal.updateThreadContext

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

public fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate: Continuation<T> = this.delegate
    // Mode 4 never goes to a dispatcher; it resumes on the current thread without the
    // thread-context handling.
    val undispatched: Boolean = (mode == 4)
    // The dispatcher is used only when both modes agree on cancellability. For example, mode 1
    // with resumeMode 2 qualifies, while mode 0 with resumeMode 1 falls through to a direct
    // resume.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode() == resumeMode.isCancellableMode()) {
        val dispatcher: CoroutineDispatcher = delegate.dispatcher
        val context: CoroutineContext = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        resumeWithResult(delegate, undispatched)
    }
}


/**
 * Modes 1 and 2 count as cancellable; 2 is also the reusable mode.
 */
fun Int.isCancellableMode() = this == 1 || this == 2

public inline val Int.isReusableMode: Boolean get() = this == 2

fun <T> DispatchedTask<T>.resumeWithResult(continuation: Continuation<T>, useDispatched: Boolean) {
    val state: Any? = takeState()
    val exception: Throwable? = getExceptionalResult(state)
    val result: Result<T> =
        if (exception != null) Result.failure(exception)
                      else Result.success(getSuccessfulResult(state) as T)
    if (useDispatched) {
        val dispatched = continuation as DispatchedContinuation<T>
        val delegate: Continuation<T> = dispatched.continuation
        val value: Any? = dispatched.value
        val context: CoroutineContext = delegate.context
        // The value returned here is needed later to restore the thread's previous context
        // elements.
        val oldValue: Any? = updateThreadContext(context, value)
        val undispatchedCoroutine: UndispatchedCoroutine<*>? =
            if (oldValue !== NO_THREAD_ELEMENTS) createUndispatchedCoroutine(delegate, context, oldValue)
                                                   else null
        try {
            delegate.resumeWith(result)
        } finally {
            // The context is restored unless an undispatched coroutine exists and its
            // clearCompletion returns false.
            if (undispatchedCoroutine == null || undispatchedCoroutine.clearCompletion()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

private fun <T> DispatchedTask<T>.resumeUnconfined() {
    val eventLoop: EventLoop = ThreadLocalEventLoop.eventLoop
    // When an unconfined event loop is already running on this thread, the task is queued for it
    // rather than run now.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resumeWithResult(delegate, true)
            // run queued unconfined tasks until none remain
            while (eventLoop.processUnconfinedEvent()) { }
        } catch (e: Throwable) {
            // A throwable from the resume or from any queued task goes to handleFatalException
            // instead of propagating.
            handleFatalException(e, null)
        } finally {
            // This sits in finally so the use count is released even after a failure.
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}
