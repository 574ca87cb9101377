/*
 * Small stateless helpers used across screens: showing and hiding views, snackbars, opening a
 * store page, sharing an extracted APK, mapping a stored theme string to a night mode, reading the
 * premium flag, formatting sizes and turning a drawable into a bitmap. Each function stands alone,
 * so they can be called in any order.
 */
package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.StrictMode
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.dalmerix.apkextractor.R
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.Locale

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * A null textColor keeps the snackbar's default text color; the error variant below passes a red
 * one.
 */
fun View.showSnackbar(message: String, textColor: Int? = null) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    textColor?.let { snackbar.setTextColor(it) }
    snackbar.show()
}

fun View.showInfoSnackbar(message: String) = showSnackbar(message)

fun View.showErrorSnackbar(message: String) =
    showSnackbar(message, context.getColor(android.R.color.holo_red_light))

fun View.showActionSnackbar(message: String, actionText: String, action: () -> Unit) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).setAction(actionText) { action() }.show()
}

/** Opens the store page of the package, in the store app when there is one, else in the browser. */
fun openPlayStore(activity: Activity, packageName: String) {
    try {
        // If no installed app handles the store scheme, startActivity throws and the web page of
        // the same listing opens instead.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}

/** Shares an extracted APK file; a split-APK folder can't be shared as one file. */
fun shareAsApk(fragment: Fragment, path: String, fileName: String, view: View) {
    val file = File(path)
    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
    val intent = Intent(Intent.ACTION_SEND)
        .setType("application/vnd.android.package-archive")
        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        .putExtra(Intent.EXTRA_SUBJECT, fileName)
    try {
        fragment.startActivity(Intent.createChooser(intent, "Share via"))
    } catch (e: ActivityNotFoundException) {
        // When no app can receive the send intent, the user sees the generic error message instead
        // of a crash.
        view.showErrorSnackbar(fragment.getString(R.string.msg_error))
    }
}

fun applyThemeMode(mode: String) {
    // Only the exact strings "light" and "dark" force a mode; any other value follows the system.
    AppCompatDelegate.setDefaultNightMode(
        when (mode) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )
}

fun SharedPreferences.isPremium(context: Context): Boolean =
    getBoolean(context.getString(R.string.is_premium), false)

/** The size of a file, or of everything in a folder. */
fun File.readableSize(): String {
    // Sums the length of every regular file at or below this path, so a folder counts as its
    // contents and a plain file as itself.
    var size = walkBottomUp().filter { it.isFile }.sumOf { it.length() }.toDouble()
    val units = arrayOf("B", "KB", "MB", "GB")
    var unit = 0
    // Divides by 1024 until below 1024 or at GB. For example, 1536 bytes becomes 1.5 and prints
    // "1.50 KB", 300 bytes prints "300 B", and 2048 GB stays "2048.00 GB"; Locale.US keeps the dot
    // as the decimal separator.
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return if (unit == 0) "${size.toLong()} B" else String.format(Locale.US, "%.2f %s", size, units[unit])
}

fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    // A drawable with no intrinsic size, such as a plain color, reports -1; coercing to 1 keeps
    // createBitmap from getting a zero or negative size.
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
