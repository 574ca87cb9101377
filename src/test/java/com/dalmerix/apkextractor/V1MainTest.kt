/*
 * Drives the app-list screen in Robolectric against three installed apps (a plain user app, one
 * with a split and a system app) and checks listing, search, sorting, selection, extraction and
 * the row and toolbar menus. APK Extractor also appears among the user apps. Each test gets a
 * fresh activity from start(), which waits until the list has loaded, so no assertion sees an
 * empty list. Rows are read by laying the RecyclerView out at a fixed size and ordering its
 * children by adapter position. Toolbar actions go through menu() and row actions through popup().
 * Any activity a step launches is read back with started(), which takes it off the queue.
 */
package com.dalmerix.apkextractor

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalmerix.apkextractor.TestSupport.context
import com.dalmerix.apkextractor.TestSupport.idle
import com.dalmerix.apkextractor.TestSupport.installApp
import com.dalmerix.apkextractor.TestSupport.prefs
import com.dalmerix.apkextractor.TestSupport.saveFolder
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.ad.NoAdsActivity
import com.dalmerix.apkextractor.apkdirectory.ApkDirectoryActivity
import com.dalmerix.apkextractor.extractor.MainActivity
import com.dalmerix.apkextractor.setting.SettingsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Job 13: the v1 app list screen, started directly, on apps with real APK files. */
@RunWith(RobolectricTestRunner::class)
class V1MainTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var folder: File
    /**
     * Read afresh on every use, so after the activity is recreated (changedSettingsRefreshTheList)
     * it refers to the new instance, not the destroyed one.
     */
    private val act get() = controller.get()
    /**
     * The toolbar that AppCompat installs as the action bar; its menu is where options items are
     * looked up and triggered.
     */
    private val bar get() = act.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
    /**
     * Becomes the string "null" when there is no action bar or title, since toString is called on
     * the nullable result; tests compare it with "selected/total" counts or with the app name.
     */
    private val title get() = act.supportActionBar?.title.toString()
    /**
     * Always the most recently shown AlertDialog, so each read follows whatever dialog the last
     * step opened; the cast throws if none has been shown yet.
     */
    private val dialog get() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Before
    fun start() {
        // Together with APK Extractor, these two com.test apps make up the three names of the user
        // list.
        installApp("Alpha Tool", "com.test.alpha")
        installApp("Beta", "com.test.beta", splits = listOf("config.en"))
        // Flagged as a system app, so it appears only when system apps or all apps are shown.
        installApp("Gamma Sys", "com.test.gamma", system = true)
        // Extracted APKs and icons land in this folder, which tests list to check the output.
        folder = saveFolder()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The list loads in the background (an AsyncTask, as the paused-executor test shows), so
        // every test waits for rows before it starts.
        waitFor("the app list") { names().isNotEmpty() }
    }

    private fun rows(activity: MainActivity = act): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_app_list)
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create and bind
        // child views without a window; only rows that fit in that height are returned, which is
        // all of them for these few apps.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Child order need not match adapter order after changes, so rows are sorted by their
        // binding position to give the order on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildViewHolder(it).bindingAdapterPosition }
    }

    private fun names(activity: MainActivity = act) = rows(activity).map { it.findViewById<TextView>(R.id.tv_app_name).text.toString() }

    /**
     * Throws NoSuchElementException if no laid-out row has exactly that name.
     */
    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.tv_app_name).text == name }

    /**
     * Advances the main looper by 500 ms so that delayed posts, such as a refreshed options menu,
     * have run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun menu(id: Int) {
        // Settling first lets the menu reflect the latest state before its visibility is checked;
        // the assertion message names the item's resource entry, so a hidden item is easy to spot.
        settle()
        assertTrue(act.resources.getResourceEntryName(id), bar.menu.findItem(id).isVisible)
        bar.menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun popup(name: String, id: Int) {
        // Opens the row's overflow popup; the item is then triggered on whichever popup was shown
        // last.
        row(name).findViewById<View>(R.id.iv_menu).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0)
        idle()
    }

    /**
     * Takes the next started intent off the shadow's queue, so two calls return two different
     * launches; when nothing was started, the null fails the non-null return type with a
     * NullPointerException.
     */
    private fun started(): Intent = shadowOf(act).nextStartedActivity

    /**
     * Null while no snackbar is on screen, which is what the waitFor conditions poll for.
     */
    private fun snackbar(): String? = act.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun listsUserAppsWithSearchAndTogglesSystemApps() {
        // Names sort without regard to case: "Alpha Tool" comes before "APK Extractor" because l
        // sorts before p, while a case-sensitive order would put the capital P first. Only user
        // apps show at first, so Gamma Sys is missing.
        assertEquals(listOf("Alpha Tool", "APK Extractor", "Beta"), names())
        (bar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("test.", false)
        // "test." occurs in the com.test package names but in no app name, so the search matches
        // on package name, and it leaves out APK Extractor.
        waitFor("search") { names() == listOf("Alpha Tool", "Beta") }
        menu(R.id.action_show_system_app)
        // Switching to system apps shows only Gamma Sys, whose package also matches the search.
        waitFor("system apps") { names() == listOf("Gamma Sys") }
        menu(R.id.action_show_user_app)
        // Three rows again means the search no longer filters after switching back.
        waitFor("user apps") { names().size == 3 }
    }

    @Test
    fun sortSheetSavesTheModeAndResortsOnDismiss() {
        menu(R.id.action_sort)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Tapping the name option and then its order icon stores mode 2, which the list order
        // after Apply shows to be name descending.
        sheet.findViewById<View>(R.id.tv_sort_name)!!.performClick()
        sheet.findViewById<View>(R.id.iv_sort_name)!!.performClick()
        assertEquals(2, prefs.getInt(context.getString(R.string.pref_key_sort_app), 0))
        // Apply closes the sheet, and the list resorts into reverse name order.
        sheet.findViewById<View>(R.id.btn_apply)!!.performClick()
        assertFalse(sheet.isShowing)
        waitFor("names descending") { names() == listOf("Beta", "APK Extractor", "Alpha Tool") }
        // Cancelling the sheet must not resort the list, as the check after settling shows.
        TestSupport.cancelSortSheet(R.string.pref_key_sort_app) { menu(R.id.action_sort) }
        settle()
        assertEquals(listOf("Beta", "APK Extractor", "Alpha Tool"), names())
        menu(R.id.action_sort)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).apply { findViewById<View>(R.id.tv_sort_package_name)!!.performClick() }.dismiss()
        // Dismissing without Apply still applies the chosen package-name order, in which APK
        // Extractor's package sorts ahead of com.test.alpha and com.test.beta.
        waitFor("package names") { names() == listOf("APK Extractor", "Alpha Tool", "Beta") }
    }

    @Test
    fun sortSheetAndAppTypeChosenBeforeTheListLoadsApplyOnceItDoes() {
        // Holds background tasks in a queue, so the list cannot load until runAll; this lets the
        // menu choices happen first.
        val tasks = PausedExecutorService()
        ShadowPausedAsyncTask.overrideExecutor(tasks)
        // A second activity, built while loading is held back; start() has already loaded the
        // first one.
        val early = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(early).clickMenuItem(R.id.action_show_system_app)
        shadowOf(early).clickMenuItem(R.id.action_sort)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).dismiss()
        idle()
        // Each poll runs the queued tasks; the system-only list proves that the app type and sort
        // chosen before loading were kept.
        waitFor("system apps") { tasks.runAll(); names(early) == listOf("Gamma Sys") }
    }

    @Test
    fun selectsAllAndClears() {
        menu(R.id.action_select_all)
        // The title shows selected/total, here all three user rows.
        waitFor("all selected") { title == "3/3" }
        settle()
        assertTrue(rows().all { it.findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE })
        val all = bar.menu.findItem(R.id.action_select).actionView as CheckBox
        assertTrue(all.isChecked)
        // Marked pressed, as a real touch would be, before the click that unchecks it.
        all.isPressed = true
        all.performClick()
        waitFor("cleared") { title == act.getString(R.string.app_name) }
        assertTrue(rows().all { it.findViewById<View>(R.id.iv_selected).visibility == View.GONE })
        // A long click starts selection with one row. A plain click on a selected row then
        // deselects it, and the title returns to the app name once none are left.
        row("Beta").performLongClick()
        assertEquals("1/3", title)
        row("Beta").performClick()
        waitFor("the last one deselected") { title == act.getString(R.string.app_name) }
        row("Beta").performLongClick()
        // The Up (home) item also clears the selection.
        shadowOf(act).clickMenuItem(android.R.id.home)
        waitFor("cleared by up") { title == act.getString(R.string.app_name) }
    }

    @Test
    fun extractsOneAndViewFileOpensTheApkDirectory() {
        // Outside selection mode, a plain click extracts that app at once into the save folder.
        row("Alpha Tool").performClick()
        waitFor("the snackbar") { snackbar() != null }
        val apk = folder.listFiles()!!.single()
        // The message holds the full path of the single extracted file.
        assertEquals(act.getString(R.string.toast_extracted, apk.path), snackbar())
        act.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(ApkDirectoryActivity::class.java.name, started().component?.className)
    }

    @Test
    fun extractsOnceStoragePermissionIsGrantedAndOffersRootWhenCopyFails() {
        try {
            // Forcing SDK level 29 takes the path that needs WRITE_EXTERNAL_STORAGE; the finally
            // block sets it back to 35 even if an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
            // The rationale flag is set so that the denial below leads to the permission alert.
            shadowOf(act.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
            row("Alpha Tool").performClick()
            val request = shadowOf(act).lastRequestedPermission
            // The screen requests the permission with request code 100, the code the results below
            // are sent back with.
            assertEquals(100, request.requestCode)
            act.onRequestPermissionsResult(100, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            assertEquals(act.getString(R.string.alert_perm_title), shadowOf(dialog).title)
            shadowOf(act.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Granting and replaying the result resumes the pending extraction without a second
            // click. The file is named from the app name without its space plus the version:
            // "Alpha Tool" 1.0 becomes AlphaTool_1.0.apk.
            act.onRequestPermissionsResult(100, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            waitFor("the snackbar") { snackbar() != null }
            assertEquals("AlphaTool_1.0.apk", folder.list()!!.single())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        // Points the save path below the APK file just written; a folder cannot be made inside a
        // regular file, so copying Beta fails and the root offer appears.
        prefs.edit().putString(context.getString(R.string.pref_key_saved_path), File(folder, "AlphaTool_1.0.apk/x").path).commit()
        row("Beta").performClick()
        waitFor("the root offer") { shadowOf(dialog).title == act.getString(R.string.alert_root_title) }
        // Accepting the root offer here still ends in the failure toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(act.getString(R.string.toast_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun extractsSelectedAfterConfirm() {
        // The long click starts selection, and the next plain click adds Beta instead of
        // extracting it, making 2 of 3.
        row("Alpha Tool").performLongClick()
        row("Beta").performClick()
        assertEquals("2/3", title)
        menu(R.id.action_download)
        // Extracting a selection first asks for confirmation.
        assertEquals(act.getString(R.string.msg_select_all), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the snackbar") { snackbar() != null }
        // One APK per selected app; this message names the folder, not a file.
        assertEquals(2, folder.list()!!.size)
        assertEquals(act.getString(R.string.apps_extracted, folder.path), snackbar())
        // Selection is cleared once the batch finishes.
        waitFor("cleared") { title == act.getString(R.string.app_name) }
    }

    @Test
    fun sharesTheExtractedApk() {
        // Sharing extracts the APK first: the chooser wraps a send intent whose stream is that
        // file and whose text is the package name.
        popup("Alpha Tool", R.id.share)
        waitFor("the chooser") { shadowOf(act).peekNextStartedActivity() != null }
        val send = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.fromFile(folder.listFiles()!!.single()), send.getParcelableExtra(Intent.EXTRA_STREAM))
        assertEquals("com.test.alpha", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun savesTheAppIcon() {
        popup("Beta", R.id.appicon)
        waitFor("the snackbar") { snackbar() != null }
        assertEquals(act.getString(R.string.toast_icon_extracted, folder.path), snackbar())
        // The icon is saved as <name>_ic_launcher.PNG and must not be empty.
        assertTrue(File(folder, "Beta_ic_launcher.PNG").length() > 0)
    }

    @Test
    fun opensAppInfo() {
        popup("Beta", R.id.appinfo)
        val info = started()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:com.test.beta", info.dataString)
    }

    @Test
    fun opensTheApp() {
        popup("Beta", R.id.open)
        // Without a launcher activity for the package, the screen shows a toast instead of
        // starting anything; after a MAIN/LAUNCHER activity is registered, the same item starts
        // it.
        assertEquals("Can't open this app", ShadowToast.getTextOfLatestToast())
        val main = ComponentName("com.test.beta", "com.test.beta.Main")
        shadowOf(act.packageManager).addActivityIfNotPresent(main)
        shadowOf(act.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        popup("Beta", R.id.open)
        assertEquals(main, started().component)
    }

    @Test
    fun opensTheStorePage() {
        popup("Beta", R.id.playstore_info)
        // Opens the store details page by package id.
        assertEquals("market://details?id=com.test.beta", started().dataString)
    }

    @Test
    fun changedSettingsRefreshTheList() {
        menu(R.id.action_setting)
        val settings = started()
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)
        // All-apps mode is switched on in prefs while the settings screen is open.
        prefs.edit().putBoolean(context.getString(R.string.pref_key_app_type), true).commit()
        // Even a cancelled result reloads the list from prefs: four rows means system apps are
        // included, and both app-type toggles are then hidden.
        shadowOf(act).receiveResult(settings, Activity.RESULT_CANCELED, null)
        waitFor("all apps") { names().size == 4 }
        settle()
        assertTrue(!bar.menu.findItem(R.id.action_show_system_app).isVisible && !bar.menu.findItem(R.id.action_show_user_app).isVisible)
        val old = act
        // An OK result recreates the activity: controller.get() then returns a new instance, and
        // the old one is destroyed.
        shadowOf(act).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertTrue(old !== act && old.isDestroyed)
    }

    @Test
    fun menuOpensNoAdsApkDirectoryShareAndDemo() {
        menu(R.id.action_no_ads)
        assertEquals(NoAdsActivity::class.java.name, started().component?.className)
        menu(R.id.action_download_location)
        assertEquals(ApkDirectoryActivity::class.java.name, started().component?.className)
        menu(R.id.action_share)
        val invite = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The invite text ends with a store link for the package given there.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=com.example.apkextractor"))
        menu(R.id.action_demo_video)
        assertEquals(Intent.ACTION_VIEW, started().action)
    }

    @Test
    fun backAsksToExit() {
        // Back doesn't finish at once; it asks first and finishes only on the positive button.
        act.onBackPressed()
        assertEquals(act.getString(R.string.msg_exit), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(act.isFinishing)
    }

    @Test
    fun uninstalledAppIsDroppedOnResume() {
        fun removed(pkg: String, replacing: Boolean = false) = context.sendBroadcast(
            Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_REPLACING, replacing))
        // A removal whose package is only a prefix of com.test.alpha must not match it.
        removed("com.test.al")
        removed("com.test.beta")
        // EXTRA_REPLACING marks an update, so Alpha Tool stays in the list.
        removed("com.test.alpha", replacing = true)
        idle()
        // The removals show in the list only after a pause and resume.
        controller.pause().resume()
        waitFor("Beta dropped") { names() == listOf("Alpha Tool", "APK Extractor") }
    }
}
