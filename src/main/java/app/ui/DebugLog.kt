package app.ui

/**
 * Callers can log freely; every message is discarded.
 */
object DebugLog {
    // Logging is disabled; messages are dropped.
    fun log(tag: String, msg: String) {
    }
}
