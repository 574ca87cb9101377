/*
 * Pairs a result value with the callback to run if cancellation follows.
 */
package app.coroutines

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
