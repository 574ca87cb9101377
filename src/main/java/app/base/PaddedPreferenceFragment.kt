/*
 * Pads the bottom of the preference list by 96 dp, converted to pixels with the screen density,
 * e.g. 288 px at density 3.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat

/**
 * A preference list padded at the bottom so that the bottom bar doesn't cover its last rows.
 */
abstract class PaddedPreferenceFragment : PreferenceFragmentCompat() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning off clipToPadding lets rows scroll through the padding instead of being cut off
        // at its edge.
        listView.clipToPadding = false
        listView.setPadding(0, 0, 0, (96 * resources.displayMetrics.density).toInt())
    }
}
