package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.databinding.ConfirmationDialogBinding
import util.readableSize

import com.dalmerix.apkextractor.R

import java.io.File
import java.util.Date

import kotlin.math.roundToInt

object DialogUtils {

    /**
     * Show a basic alert dialog with optional action buttons
     *
     * If no title and message is provided then no title view is shown
     * Pass nullable values to skip showing those in the view
     *
     * @param title     Title text to be shown
     * @param message   Message text to be shown
     * @param positiveText Ok button text
     * @param positiveAction Ok button click action
     * @param negativeText Cancel button text
     * @param negativeAction Cancel button click action
     */
    fun showAlertDialog(
        activity: Context,
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        positiveAction: (() -> Unit)? = null,
        negativeText: String? = null,
        negativeAction: (() -> Unit)? = null
    ) {

        val alertDialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)

        // Null or empty texts are skipped, so passing none of them gives a dialog with no title,
        // message or buttons.
        if (!title.isNullOrEmpty())
            alertDialogBuilder.setTitle(title)

        if (!message.isNullOrEmpty())
            alertDialogBuilder.setMessage(message)

        if (!positiveText.isNullOrEmpty()) {
            alertDialogBuilder.setPositiveButton(positiveText) { dialog, which ->
                dialog.cancel()
                positiveAction?.invoke()
            }
        }

        if (!negativeText.isNullOrEmpty()) {
            alertDialogBuilder.setNegativeButton(negativeText) { dialog, which ->
                dialog.cancel()
                negativeAction?.invoke()
            }
        }

        alertDialogBuilder.create().show()
    }

    /**
     * Show File information like file type and its size and modified data
     *
     * @param filePath Path of the file
     * @param context Reference to the parent activity
     */
    fun showFileInfoDialog(
        filePath: String,
        context: Activity
    ) {

        val file = File(filePath)

        // Get file last modified data / time
        val lastModifiedDate =
            DateFormat.format("dd MMM yyyy, hh:mm a", Date(file.lastModified())).toString()

        val webView = WebView(context)
        val color = String.format(
            "#%06x",
            ContextCompat.getColor(context, R.color.colorBlack) and 0xffffff
        )

        // With a density of 2.0: 15.8 + 0.5 = 16.3, which rounds to 16 px.
        val pad = (context.resources.displayMetrics.density * 7.9 + 0.5f).roundToInt()
        // Creating file info view
        val htmlVal = (
                "<table style=\"padding-left:" +
                "$pad;" +
                "color:" +
                "$color;" +
                "width:100%\"><tr><td>Type</td><td>" +
                (if (file.isDirectory) "Android Split Apks" else "Android Application") +
                "</td></tr><tr><td>Size</td><td>" +
                file.readableSize() +
                "</td></tr><tr><td>Modified</td><td>" +
                "$lastModifiedDate</td></tr></table></font>"
                )

        // Loading the file info view data
        webView.loadDataWithBaseURL(null, htmlVal, "text/html", "utf-8", null)
        webView.setBackgroundColor(Color.TRANSPARENT)

        // Showing the file info dialog
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(file.name)
            .setView(webView)
            .setNegativeButton(android.R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
            .create()
            .show()
    }

    /**
     * Show a simple dialog with actions to perform on the provided file
     *
     * @param isOpenable Flag denotes if the provided file can be opened in any alternative App
     * @param context Reference to the parent activity
     * @param onItemClick Perform actions mapped with each action item provided
     */
    fun showFileActionsDialog(
        context: Context,
        isOpenable: Boolean,
        onItemClick: (which: Int) -> Unit
    ) {

        // Creating dialog builder
        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        // Setting array adapters for list view
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)

        // Add items to dialog based on file types
        arrayAdapter.apply {
            // The order of these items sets the index given to onItemClick: 0 open or install, 1
            // delete, 2 rename, 3 share, 4 info.
            add(context.getString(if (isOpenable) R.string.open_with else R.string.install))
            add(context.getString(R.string.delete))
            add(context.getString(R.string.rename))
            add(context.getString(R.string.share))
            add(context.getString(R.string.apk_info))
        }

        builder.apply {
            setNegativeButton(context.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }

            setAdapter(arrayAdapter) { dialog, which ->
                onItemClick(which)
            }
        }

        builder.show()
    }

    /**
     * Dialog to rename
     */
    fun showRenameDialog(
        context: Context,
        fileName: String,
        onRename: (value: String) -> Unit
    ) {
        val input = EditText(context)
        input.setHint(R.string.rename)
        input.setText(fileName)
        input.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

        val container = FrameLayout(context)
        // With a density of 2.0: 32 + 0.5 = 32.5, which rounds to 33 px.
        val margin = (16 * context.resources.displayMetrics.density + 0.5f).roundToInt()
        container.setPaddingRelative(margin, margin, margin, margin)
        container.addView(input)

        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(R.string.rename)
            .setView(container)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                onRename(input.text.toString())
                dialog.cancel()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .create()
            .show()
    }

    /**
     * Show a alert dialog with yes or no buttons, to be used for confirmation dialog boxes
     *
     * @param activity  Reference to the parent activity
     * @param msg       Title message text to be shown
     * @param okClickListener Pass lambda to perform action on `OK` button click
     */
    fun showConfirmDialog(
        activity: Activity,
        msg: String,
        okClickListener: (neverShow: Boolean) -> Unit
    ) {

        val binding: ConfirmationDialogBinding =
            ConfirmationDialogBinding.inflate(activity.layoutInflater)

        val builder =
            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(msg)
                .setCancelable(false)
                .setView(binding.root)
                .setPositiveButton(activity.getString(R.string.confirm)) { dialog, which ->
                    okClickListener(binding.confirmNeverAskAgain.isChecked)
                }
                .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                }

        // Creating and showing the dialog box
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
