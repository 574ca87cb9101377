/*
 * Each getter reads one preference under a key from string resources and supplies a fallback when
 * it is unset. Callers pass the preferences and a context, so the object holds no state.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import com.dalmerix.apkextractor.R
import java.io.File

/**
 * Reads the app's settings from the default shared preferences.
 */
object AppSettings {
    /**
     * When unset, the folder is one named after the app at the root of external storage.
     */
    fun getSaveFolder(prefs: SharedPreferences, context: Context): String =
        prefs.getString(context.getString(R.string.pref_key_saved_path), null)
            ?: File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).absolutePath

    /**
     * When unset, the set is the whole pref_default_values array.
     */
    fun getFileNameParts(prefs: SharedPreferences, context: Context): Set<String>? =
        prefs.getStringSet(
            context.getString(R.string.pref_key_file_name),
            context.resources.getStringArray(R.array.pref_default_values).toSet()
        )

    fun isShowAllApps(prefs: SharedPreferences, context: Context): Boolean =
        prefs.getBoolean(context.getString(R.string.pref_key_app_type), false)

    fun isConfirmEnabled(prefs: SharedPreferences, context: Context): Boolean =
        prefs.getBoolean(context.getString(R.string.pref_key_confirm), true)

    /**
     * The automatic value is also AppHelper.applyNightMode's fallback for a null mode.
     */
    fun getThemeMode(prefs: SharedPreferences, context: Context): String =
        prefs.getString(context.getString(R.string.key_lock_nightmode), null)
            ?: context.getString(R.string.pref_val_perf_auto)

    /**
     * 0 when unset, which AppHelper's sort encoding treats as no sort; getSortApk reads the APK
     * key the same way.
     */
    fun getSortMode(prefs: SharedPreferences, context: Context): Int =
        prefs.getInt(context.getString(R.string.pref_key_sort_app), 0)

    fun getSortApk(prefs: SharedPreferences, context: Context): Int =
        prefs.getInt(context.getString(R.string.pref_key_sort_apk), 0)

    /** Premium users, and users whose watched-ad time has not run out, see no ads. */
    fun isAdFree(prefs: SharedPreferences, context: Context): Boolean =
        prefs.isPremium(context) ||
                prefs.getLong(context.getString(R.string.end_time), 0) > System.currentTimeMillis()
}
