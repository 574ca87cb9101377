/*
 * Robolectric tests of the start flow and the dashboard: the splash screen, the storage permission
 * screen, and the app list with its filters, search, sort, extraction, rating prompt, row menu,
 * multi-selection and options menu. Three apps are installed through TestSupport before each test,
 * and every launched activity is recorded so the close step can destroy it. Background work is
 * awaited with waitFor on the adapter's filtered list, files in the save folder or a LiveData.
 * idle() and fake looper time run the main thread's dialogs and snackbars. Buttons are pressed on
 * the latest alert dialog, and launched intents are read from the activity's shadow.
 */
package com.dalmerix.apkextractor

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.adapter.AppListAdapter
import app.viewmodel.DashBoardViewModel
import com.dalmerix.apkextractor.v2.fragment.DashBoardFragment
import com.dalmerix.apkextractor.TestSupport.context
import com.dalmerix.apkextractor.TestSupport.idle
import com.dalmerix.apkextractor.TestSupport.installApp
import com.dalmerix.apkextractor.TestSupport.prefs
import com.dalmerix.apkextractor.TestSupport.saveFolder
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.splash.SplashScreenActivity
import com.dalmerix.apkextractor.v2.BaseApp
import com.dalmerix.apkextractor.v2.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.TimeUnit

/** v2 start, permission screen and dashboard (jobs 1 to 7) on apps with real APK files. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private lateinit var main: MainActivity
    /**
     * Every launched activity's controller is kept here so close() can destroy it after the test.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    private val list get() = main.findViewById<RecyclerView>(R.id.recycler_view_app_list)
    /**
     * Reads the adapter's filtered list, so it follows search and filter changes without a layout
     * pass.
     */
    private val names get() = (list.adapter as AppListAdapter).filteredApps.map { it.appName }
    private val menu get() = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
    private val dialog get() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    private val destination get() = main.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id
    private fun key(id: Int) = context.getString(id)

    @Before
    fun apps() {
        // Besides these two user apps, the list also shows this app itself as APK Extractor. Gamma
        // Sys is a system app, and Beta has one split.
        installApp("Alpha Tool", "com.test.alpha")
        installApp("Beta", "com.test.beta", splits = listOf("config.en"))
        installApp("Gamma Sys", "com.test.sys", system = true)
    }

    /** Activities left alive would be recreated by a later test's night-mode change. */
    @After
    fun close() = controllers.forEach { it.close() }

    /**
     * Each controller is registered before the activity is returned, so even a failing test leaves
     * it to close().
     */
    private fun <T : android.app.Activity> launch(type: Class<T>): T =
        Robolectric.buildActivity(type).setup().also { controllers += it }.get()

    private fun start(waitList: Boolean = true) {
        main = launch(MainActivity::class.java)
        // False is for starts that land on the permission screen, where the list never fills.
        if (waitList) waitFor("the app list") { names.isNotEmpty() }
    }

    private fun row(name: String): View {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind the rows that are
        // searched for the label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_app_name).text == name }
    }

    private fun click(button: Int) {
        dialog.getButton(button).performClick()
        idle()
    }

    private fun started(): Intent = shadowOf(main).nextStartedActivity

    /** Runs the main looper task by task until a snackbar action shows: one idle() would also run out its timeout. */
    private fun snackbarAction(): TextView {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)?.let { if (it.isShown) return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for a snackbar" }
            // An idle looper means the extraction is still running on another thread, so the loop
            // sleeps briefly instead of spinning; the 60 s wall-clock deadline ends a wait that
            // never succeeds.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
    }

    private fun popup(name: String, item: Int) {
        // The row's menu icon opens a PopupMenu, and the item is performed on the latest one
        // shown.
        row(name).findViewById<View>(R.id.iv_menu).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        idle()
    }

    /** Taps Allow and answers the storage permission request as the permission controller would. */
    private fun allow(result: Int) {
        main.findViewById<View>(R.id.btn_allow_permission).performClick()
        // The request goes out as an activity for result, and the reply carries the permission
        // names and results extras that the platform's controller sends back.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // Exactly one permission, WRITE_EXTERNAL_STORAGE, may be requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        idle()
    }

    @Test
    fun splashAppliesNightModeAndAdsFollowAdFreeAndBackAsksToExit() {
        // Other tests' live activities must not be recreated by the night-mode change.
        ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
        // Dark mode and the premium flag are stored before the splash reads them.
        prefs.edit().putString(key(R.string.key_lock_nightmode), "dark").putBoolean(key(R.string.is_premium), true).commit()
        val splash = launch(SplashScreenActivity::class.java)
        // 100 ms of looper time lets the splash apply the mode and start MainActivity.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A premium user gets no preloaded ad request and a hidden ad view; after the preferences
        // are cleared, both appear.
        assertNull(BaseApp.instance!!.preloadedAdRequest)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        start()
        assertEquals(View.GONE, main.binding.adView.visibility)

        prefs.edit().clear().commit()
        launch(SplashScreenActivity::class.java)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // With no stored mode, the splash falls back to following the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertNotNull(BaseApp.instance!!.preloadedAdRequest)
        start()
        assertEquals(View.VISIBLE, main.binding.adView.visibility)
        // The bottom navigation switches destinations in both directions.
        main.binding.bottomNavigationView.selectedItemId = R.id.apkDirectoryFragment
        idle()
        assertEquals(R.id.apkDirectoryFragment, destination)
        main.binding.bottomNavigationView.selectedItemId = R.id.dashBoardFragment
        idle()
        assertEquals(R.id.dashBoardFragment, destination)

        // Back on the dashboard asks before exiting, and the positive button finishes the
        // activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(key(R.string.msg_exit), shadowOf(dialog).message)
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)
    }

    @Test
    fun permissionScreenOpensFirstWithoutStoragePermission() {
        try {
            // Faking SDK 29 makes the first start land on the permission screen, whose button
            // closes the app.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
            start(false)
            assertEquals(R.id.permissionFragment, destination)
            val close = main.findViewById<TextView>(R.id.btn_close_app)
            assertEquals(key(R.string.close_app), close.text)
            close.performClick()
            assertTrue(main.isFinishing)

            // On SDK 30 the permission screen hides the bottom app bar and the action bar until
            // access is granted.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
            start(false)
            assertEquals(View.GONE, main.binding.bottomAppBar.visibility)
            assertFalse(main.supportActionBar!!.isShowing)
            // A denial keeps the screen and shows an alert whose positive button opens this app's
            // settings page.
            allow(PackageManager.PERMISSION_DENIED)
            assertEquals(R.id.permissionFragment, destination)
            assertEquals(key(R.string.alert_perm_title), shadowOf(dialog).title)
            click(DialogInterface.BUTTON_POSITIVE)
            assertEquals("package:" + context.packageName, started().dataString)
            // A grant moves on to the dashboard and brings both bars back.
            allow(PackageManager.PERMISSION_GRANTED)
            assertEquals(R.id.dashBoardFragment, destination)
            assertTrue(main.supportActionBar!!.isShowing)
            assertEquals(View.VISIBLE, main.binding.bottomAppBar.visibility)

            // A later start shows the same screen with the button reading skip for now, which goes
            // straight to the dashboard.
            start(false)
            assertEquals(key(R.string.skip_for_now), main.findViewById<TextView>(R.id.btn_close_app).text)
            main.findViewById<View>(R.id.btn_close_app).performClick()
            idle()
            assertEquals(R.id.dashBoardFragment, destination)
        } finally {
            // SDK_INT is a static field shared by later tests, so it is set back to 35 even when
            // an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun dashboardListsTogglesSearchesAndSorts() {
        start()
        assertEquals(View.GONE, main.findViewById<View>(R.id.shimmer_view_container).visibility)
        // User apps are sorted by label ignoring case. Alpha Tool comes before APK Extractor
        // because l precedes p; a case-sensitive sort would reverse them, since P sorts before l.
        assertEquals(listOf("Alpha Tool", "APK Extractor", "Beta"), names)
        assertFalse(menu.findItem(R.id.action_show_user_app).isVisible)

        // Showing system apps leaves only Gamma Sys and swaps which of the two filter items is
        // visible.
        shadowOf(main).clickMenuItem(R.id.action_show_system_app)
        waitFor("system apps") { names == listOf("Gamma Sys") }
        assertTrue(menu.findItem(R.id.action_show_user_app).isVisible)
        assertFalse(menu.findItem(R.id.action_show_system_app).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_show_user_app)
        waitFor("user apps") { names.size == 3 }

        (menu.findItem(R.id.action_search).actionView as SearchView).setQuery("com.test", false)
        waitFor("search") { names == listOf("Alpha Tool", "Beta") }
        (menu.findItem(R.id.action_search).actionView as SearchView).setQuery("", false)
        waitFor("search cleared") { names.size == 3 }

        // With the app type flag on, the sorted list below includes the system app too.
        prefs.edit().putBoolean(key(R.string.pref_key_app_type), true).commit()
        shadowOf(main).clickMenuItem(R.id.action_sort)
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("BOTTOM")!!.requireView()
        // Choosing size, then its direction icon, then apply stores sort 4 and yields the order
        // asserted next.
        sheet.findViewById<View>(R.id.tv_sort_size).performClick()
        sheet.findViewById<View>(R.id.iv_sort_size).performClick()
        sheet.findViewById<View>(R.id.btn_apply).performClick()
        waitFor("sorted list") { names == listOf("APK Extractor", "Beta", "Alpha Tool", "Gamma Sys") }
        assertEquals(4, prefs.getInt(key(R.string.pref_key_sort_app), 0))
    }

    @Test
    fun tapExtractsIntoSaveFolderWithAndWithoutConfirm() {
        val folder = saveFolder()
        // Skipping the first-time flow with an empty name set means the confirm dialog appears and
        // the APK is named by its label alone.
        prefs.edit().putBoolean(key(R.string.pref_key_first_time), false)
            .putStringSet(key(R.string.pref_key_file_name), emptySet()).commit()
        start()
        row("Alpha Tool").performClick()
        idle()
        assertEquals(context.getString(R.string.msg_select, "Alpha Tool"), shadowOf(dialog).title)
        // Ticking never ask again and confirming stores the confirm flag as false, so Beta's tap
        // below extracts without a dialog.
        dialog.findViewById<CheckBox>(R.id.confirm_never_ask_again).isChecked = true
        click(DialogInterface.BUTTON_POSITIVE)
        waitFor("the APK named by its label") { File(folder, "Alpha Tool.apk").isFile }
        assertFalse(prefs.getBoolean(key(R.string.pref_key_confirm), true))
        // With the name set {"1","3"}, the split app goes into the folder com.test.beta_V7,
        // holding base.apk with the installed APK's text and one file per split.
        prefs.edit().putStringSet(key(R.string.pref_key_file_name), setOf("1", "3")).commit()
        row("Beta").performClick()
        // The view file action of the result snackbar leads to the APK directory.
        val view = snackbarAction()
        assertEquals(key(R.string.view_file), view.text)
        assertEquals("apk of com.test.beta", File(folder, "com.test.beta_V7/base.apk").readText())
        assertTrue(File(folder, "com.test.beta_V7/split_config.en.apk").isFile)
        view.performClick()
        idle()
        assertEquals(R.id.apkDirectoryFragment, destination)
    }

    @Test
    fun extractionSometimesAsksForRatingThenStorePageOrFeedback() {
        val folder = saveFolder()
        // Confirmation is off, so each tap extracts at once.
        prefs.edit().putBoolean(key(R.string.pref_key_confirm), false).commit()
        start()
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as DashBoardFragment
        // The fragment's view model publishes each single-APK path, so a new value marks a
        // finished extraction.
        val paths = ViewModelProvider(fragment, fragment.viewModelFactory)[DashBoardViewModel::class.java].singleApkPathLive
        fun extractUntilAsked() {
            // The rating prompt comes only after some extractions, so the tap repeats up to 80
            // times until the dialog shows; each file is checked to land in the save folder.
            for (i in 1..80) {
                val last = paths.value
                row("Alpha Tool").performClick()
                waitFor("extraction $i") { paths.value != last }
                assertEquals(folder, File(paths.value!!).parentFile)
                if (dialog.isShowing) break
            }
            assertEquals(key(R.string.msg_enjoying), shadowOf(dialog).message)
        }
        extractUntilAsked()
        // Yes and then yes again opens this app's store page and clears the first-time flag.
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(key(R.string.msg_rating), shadowOf(dialog).message)
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.example.apkextractor", started().dataString)
        assertFalse(prefs.getBoolean(key(R.string.pref_key_first_time), true))

        // Setting first-time back lets the prompt appear again. No leads to the feedback dialog,
        // whose yes starts an email chooser and also clears the flag.
        prefs.edit().putBoolean(key(R.string.pref_key_first_time), true).commit()
        extractUntilAsked()
        click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(key(R.string.msg_feedback), shadowOf(dialog).message)
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("feedback@mail.example", started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.schemeSpecificPart)
        assertFalse(prefs.getBoolean(key(R.string.pref_key_first_time), true))
    }

    @Test
    fun appMenuSharesSavesIconAndOpensAppPages() {
        val folder = saveFolder()
        start()
        // Share first saves the APK under the label without spaces, an underscore and the version,
        // then shares that file's URI.
        popup("Alpha Tool", R.id.share)
        waitFor("the share") { shadowOf(main).peekNextStartedActivity() != null }
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(File(folder, "AlphaTool_1.0.apk").path, share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path)

        popup("Alpha Tool", R.id.extract)
        // Extracting again finds that name taken and appends -0.
        waitFor("a second APK under a free name") { File(folder, "AlphaTool_1.0-0.apk").isFile }
        // Saving the icon writes a PNG named after the label.
        popup("Alpha Tool", R.id.appicon)
        waitFor("the icon") { File(folder, "Alpha Tool_ic_launcher.PNG").isFile }
        // App info and store details open pages for the row's package.
        popup("Alpha Tool", R.id.appinfo)
        assertEquals("package:com.test.alpha", started().dataString)
        popup("Alpha Tool", R.id.playstore_info)
        assertEquals("market://details?id=com.test.alpha", started().dataString)
        // Open on this app's own row launches its splash screen.
        popup("APK Extractor", R.id.open)
        assertEquals(SplashScreenActivity::class.java.name, started().component?.className)
    }

    @Test
    fun selectionShowsCountWithUpArrowExtractsSelectedAndUpClears() {
        val folder = saveFolder()
        start()
        row("Alpha Tool").performLongClick()
        // A long click enters selection: the title shows selected over total, and the up arrow
        // appears.
        waitFor("the selection title") { main.supportActionBar!!.title == "1/3" }
        assertTrue(main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        row("Beta").performClick()
        waitFor("two selected") { main.supportActionBar!!.title == "2/3" }

        // 300 ms of looper time lets the action bar menu switch to selection mode before its item
        // is clicked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        shadowOf(main).clickMenuItem(R.id.action_download)
        assertEquals(key(R.string.msg_select_all), shadowOf(dialog).message)
        click(DialogInterface.BUTTON_POSITIVE)
        // The split app Beta is written as the folder Beta_1.0 and Alpha Tool as
        // AlphaTool_1.0.apk; after that, selection ends and the title returns to the app name.
        waitFor("the selected APKs") { folder.list()!!.sorted() == listOf("AlphaTool_1.0.apk", "Beta_1.0") }
        waitFor("the cleared title") { main.supportActionBar!!.title == key(R.string.app_name) }

        row("Beta").performLongClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val all = menu.findItem(R.id.action_select).actionView as CheckBox
        // The checkbox is marked pressed, as a finger would leave it, before the click toggles
        // select all.
        all.isPressed = true
        all.performClick()
        waitFor("all selected") { main.supportActionBar!!.title == "3/3" }

        val toolbar = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitFor("the app name") { main.supportActionBar!!.title == key(R.string.app_name) }
        assertTrue(main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP == 0)
        assertTrue((list.adapter as AppListAdapter).filteredApps.none { it.isSelected })
    }

    @Test
    fun menuSharesAppAndOpensDemoVideo() {
        start()
        shadowOf(main).clickMenuItem(R.id.action_share)
        val invite = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The invite text is share_text filled with the version name and the package name.
        assertEquals(context.getString(R.string.share_text, "2.0.6", "com.example.apkextractor"),
            invite.getStringExtra(Intent.EXTRA_TEXT))
        shadowOf(main).clickMenuItem(R.id.action_demo_video)
        // The demo video item opens its address in a viewer.
        assertEquals("https://video.example/demo", started().dataString)
    }
}
