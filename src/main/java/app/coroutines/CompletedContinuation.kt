/*
 * Holds a finished result plus optional cancellation callbacks and, once cancelled, the cause.
 * invokeHandlers runs the cancel handler first and then onCancellation, each through the given
 * continuation.
 */
package app.coroutines

internal data class CompletedContinuation(

        @JvmField
        val result: Any?,
        @JvmField
        val cancelHandler: CancelHandler? = null,
        @JvmField
        val onCancellation: ((cause: Throwable) -> Unit)? = null,
        @JvmField
        val idempotentResume: Any? = null,
        @JvmField
        val cancelCause: Throwable? = null
) {

    /**
     * Cancellation is marked only by a non-null cancelCause.
     */
    inline val isCancelled: Boolean get() = cancelCause != null

    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
