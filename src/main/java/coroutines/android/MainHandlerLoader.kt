/*
 * Builds the main-thread HandlerDispatcher once, when this object first loads, on top of an
 * asynchronous Handler for the main looper. createHandler chooses how to make that Handler by API
 * level: the createAsync factory from API 28 on, and below that the three-argument constructor
 * through reflection, with a plain Handler if that constructor is absent.
 */
package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainHandlerLoader {
    // Null when the main-looper handler cannot be created.
    @JvmField
    internal val main: HandlerDispatcher? = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        // Any Throwable here, reflection failures included, leaves main null.
        null
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            val result = if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper)
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // The Handler from this fallback is not asynchronous.
                    Handler(looper) // async constructor not available
                }
            }
            return result as Handler
        }
        return Handler(looper)
    }
}
