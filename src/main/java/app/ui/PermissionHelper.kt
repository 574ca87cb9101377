/*
 * Checks and requests storage-related permissions, and sends the user to this app's settings page
 * when a permission must be granted there. On API 33 and later the write-storage permission counts
 * as held, and below API 30 all-files access counts as held.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalmerix.apkextractor.BuildConfig
import com.dalmerix.apkextractor.R

/**
 * Handling permissions
 */
object PermissionHelper {
    fun hasStoragePermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    fun hasAllFilesAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager() else true

    /**
     * Returns whether the permission is held; if not, asks for it with the request code. The storage
     * permission follows hasStoragePermission.
     */
    fun checkPermission(activity: Activity, permission: String, requestCode: Int): Boolean {
        // Because write-storage goes through hasStoragePermission, no request dialog is shown for
        // it on API 33 and later.
        val granted = if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) hasStoragePermission(activity)
        else ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        if (!granted) ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        return granted
    }

    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /**
     * The result arrives in the callback registered with the launcher, not in
     * onRequestPermissionsResult.
     */
    fun requestStoragePermission(request: ActivityResultLauncher<String>) {
        request.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The action passed with the button text opens the system details screen for this app's
     * package. The flags start it in a new task and keep it out of history and recents, so leaving
     * settings does not return to that screen.
     */
    fun showPermissionDialog(activity: Activity) {
        DialogUtils.showAlertDialog(
            activity,
            activity.getString(R.string.alert_perm_title),
            activity.getString(R.string.alert_perm_body),
            activity.getString(R.string.alert_perm_btn),
            {
                activity.startActivity(
                    Intent()
                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.parse("package:${BuildConfig.APPLICATION_ID}"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                )
            }
        )
    }
}
