package com.dalmerix.apkextractor;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the older settings fragments.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /** The older fragments keep no views of their own: nothing to drop. */
    public void clearViewCache() {
    }
}
