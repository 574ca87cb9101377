/*
 * A missing isSendApk key gives false, the same as the constructor default, so both ways of
 * creating the args agree.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The nearByInfoFragment destination's arguments; navArgs() calls the static fromBundle reflectively. */
data class NearByInfoFragmentArgs(val isSendApk: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NearByInfoFragmentArgs =
            NearByInfoFragmentArgs(bundle.getBoolean("isSendApk", false))
    }
}
