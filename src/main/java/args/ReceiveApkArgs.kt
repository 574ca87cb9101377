/*
 * Carries isSendApk to the receive screen, read from the bundle under that key, and false when the
 * key is absent.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The receiveApkFragment destination's arguments; navArgs() calls the static fromBundle reflectively. */
data class ReceiveApkArgs(val isSendApk: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReceiveApkArgs = ReceiveApkArgs(bundle.getBoolean("isSendApk", false))
    }
}
