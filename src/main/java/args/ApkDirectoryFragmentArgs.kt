/*
 * Carries the absolutePath of a directory to open; a path missing or null in the bundle becomes an
 * empty string.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The apkDirectoryFragment destination's arguments; navArgs() calls the static fromBundle reflectively. */
data class ApkDirectoryFragmentArgs(val absolutePath: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApkDirectoryFragmentArgs =
            ApkDirectoryFragmentArgs(bundle.getString("absolutePath") ?: "")
    }
}
