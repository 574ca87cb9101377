/*
 * Reads the default shared preferences and writes one value of a supported type into them, with
 * each write applied in its own edit block.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

object PreferenceHelper {
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Suppress("UNCHECKED_CAST")
    fun putValue(prefs: SharedPreferences, key: String, value: Any?) = with(prefs) {
        when (value) {
            // Null goes through putString, a Set is cast unchecked to a set of strings, and any
            // other type throws UnsupportedOperationException.
            null, is String -> edit { putString(key, value as String?) }
            is Int -> edit { putInt(key, value) }
            is Boolean -> edit {
                putBoolean(key, value)
            }
            is Float -> edit { putFloat(key, value) }
            is Long -> edit {
                putLong(key, value)
            }
            is Set<*> -> edit { putStringSet(key, value as MutableSet<String>) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

}
