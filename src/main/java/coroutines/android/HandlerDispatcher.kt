package coroutines.android

import app.coroutines.Delay
import app.coroutines.MainCoroutineDispatcher

/**
 * Dispatches execution onto Android [Handler]
 */
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay
