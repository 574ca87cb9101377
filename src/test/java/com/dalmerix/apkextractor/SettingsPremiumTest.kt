/*
 * Opens settings, about us and premium the way a user does: it sets MainActivity's bottom
 * navigation item, flushes the nav host's transactions, and reads the primary navigation fragment.
 * Settings rows are clicked through their preference keys, and the dialogs they raise are read
 * back through Robolectric's dialog shadows. The activity is built lazily, once per test instance.
 * A cleanup step calls the billing client's test recorder after every test. Premium time is
 * checked through the start and end times kept in the default shared preferences.
 */
package com.dalmerix.apkextractor

import android.app.AppOpsManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppListAdapter
import app.databinding.EmailVersionBinding
import com.android.billingclient.api.BillingClient
import com.dalmerix.apkextractor.TestSupport.context
import com.dalmerix.apkextractor.TestSupport.idle
import com.dalmerix.apkextractor.TestSupport.installApp
import com.dalmerix.apkextractor.TestSupport.prefs
import com.dalmerix.apkextractor.TestSupport.saveFolder
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.v2.activity.MainActivity
import com.dalmerix.apkextractor.v2.fragment.AboutUsFragment
import com.dalmerix.apkextractor.v2.fragment.PremiumFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings, about us and premium, reached through MainActivity's bottom navigation as the user reaches them. */
@RunWith(RobolectricTestRunner::class)
class SettingsPremiumTest {
    /**
     * Lazy, so the first helper that needs the activity builds and sets it up. Each test instance
     * gets its own.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    /**
     * One hour in milliseconds, the unit of the premium times stored in preferences.
     */
    private val hour = 3_600_000L

    @After
    fun clearPurchase() = BillingClient.recordPurchaseForTest()

    private fun navHost() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!

    private fun current() = navHost().childFragmentManager.primaryNavigationFragment!!

    /**
     * Setting selectedItemId starts navigation, and executePendingTransactions makes the new
     * fragment current at once. With settle = false the main looper is not idled, so work the
     * fragment posts has not run yet when the test starts using it.
     */
    private fun open(item: Int, settle: Boolean = true): Fragment {
        controller.get().binding.bottomNavigationView.selectedItemId = item
        navHost().childFragmentManager.executePendingTransactions()
        if (settle) idle()
        return current()
    }

    /**
     * Clicks the preference found by its key string, idles so any dialog it opens is showing, and
     * returns the preference so its summary can be checked.
     */
    private fun PreferenceFragmentCompat.click(key: Int) = findPreference<Preference>(getString(key))!!.also {
        it.performClick()
        idle()
    }

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog()

    /** Runs the main looper task by task (a full idle would also run the snackbar's timeout) until the text shows. */
    private fun shown(text: String): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        // Gives up after 20 tasks and returns false, which fails the assertion that called it.
        repeat(20) {
            if (controller.get().window.decorView.texts().contains(text)) return true
            looper.runOneTask()
        }
        return false
    }

    /**
     * Sets the all-files-access app-op for this app's own uid, so the save-folder setting can be
     * driven both with and without that access.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(context.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, mode)

    /**
     * Walks the view tree depth first and collects the text of every TextView, visible or not.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun saveFolderNeedsAllFilesAccessAndIsSavedOnlyIfWritable() {
        val settings = open(R.id.settingsFragment) as PreferenceFragmentCompat
        val key = context.getString(R.string.pref_key_saved_path)
        ShadowEnvironment.addExternalDir("storage")
        // With the op ignored, the setting shows the maintenance message instead of a folder
        // picker.
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        settings.click(R.string.pref_key_saved_path)
        assertEquals("Under maintenance, relaunching very soon ", shadowOf(latestDialog()).message)

        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // The default folder does not exist yet: not writable, refused.
        settings.click(R.string.pref_key_saved_path)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("System not allow"))
        // The refused folder is never written, so the key stays absent.
        assertFalse(prefs.contains(key))

        // saveFolder() also stores its own path under the key. The apks folder created inside it
        // is then picked from the list, and item 1 turns out to be that folder, as the dialog
        // title shows.
        val folder = File(saveFolder(), "apks").apply { mkdirs() }
        val pref = settings.click(R.string.pref_key_saved_path)
        shadowOf(latestDialog()).clickOnItem(1)
        idle()
        assertEquals(folder.path, shadowOf(latestDialog()).title)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(folder.path, prefs.getString(key, null))
        // The preference summary follows the saved path.
        assertEquals(folder.path, pref.summary)
    }

    @Test
    fun nightModeIsSavedAppliedAndRecreatesTheActivity() {
        val settings = open(R.id.settingsFragment) as PreferenceFragmentCompat
        val before = controller.get()
        // The night-mode choices come in an androidx AlertDialog, so its ListView is clicked
        // directly. Position 2 saves dark and sets MODE_NIGHT_YES.
        settings.click(R.string.key_lock_nightmode)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 2, 2)
        idle()
        assertEquals("dark", prefs.getString(context.getString(R.string.key_lock_nightmode), null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Applying the mode recreates MainActivity, so the controller now holds a different
        // instance.
        assertNotSame(before, controller.get())
    }

    @Test
    fun dashboardUsesFileNamePartsShowAllAndConfirm() {
        // Core is a system app, and it shows on the dashboard here only after the app-type row has
        // been clicked.
        installApp("Zeta", "com.example.zeta")
        installApp("Core", "com.example.core", system = true)
        val folder = saveFolder()
        val settings = open(R.id.settingsFragment) as PreferenceFragmentCompat
        // File name: app name + version name by default; at least one part always stays ticked.
        settings.click(R.string.pref_key_file_name)
        val parts = latestDialog().listView
        // Toggles rows 0, 2, 1 and 2 in turn. The at-least-one rule leaves exactly one ticked,
        // which is saved as the set {"1"}. The extracted file's name, com.example.zeta.apk, shows
        // this is the package name alone.
        for (row in listOf(0, 2, 1, 2)) parts.performItemClick(null, row, row.toLong())
        assertEquals(1, parts.checkedItemCount)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(setOf("1"), prefs.getStringSet(context.getString(R.string.pref_key_file_name), null))
        // Both rows are toggled by a single click. With them changed, the row click below extracts
        // without any dialog being answered.
        settings.click(R.string.pref_key_app_type)
        settings.click(R.string.pref_key_confirm)

        // Back returns from settings to the dashboard.
        controller.get().onBackPressedDispatcher.onBackPressed()
        idle()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view_app_list)
        waitFor("both apps") { (list.adapter as AppListAdapter).filteredApps.map { it.appName }.containsAll(listOf("Zeta", "Core")) }
        // A 4000 pixel tall box leaves room for both rows, so the Zeta view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = (list.adapter as AppListAdapter).filteredApps.indexOfFirst { it.appName == "Zeta" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Extraction runs off the main thread, so the test polls until the file appears in the
        // save folder.
        waitFor("the extracted APK") { File(folder, "com.example.zeta.apk").exists() }
    }

    @Test
    fun aboutRowsShowVersionOpenStorePagesAndAboutUs() {
        val settings = open(R.id.settingsFragment) as PreferenceFragmentCompat
        assertEquals("2.0.6", settings.findPreference<Preference>(context.getString(R.string.pref_key_version))!!.summary)
        settings.click(R.string.pref_key_rate)
        // Rate starts an activity whose data is the app's store page.
        assertEquals("market://details?id=com.example.apkextractor", shadowOf(controller.get()).nextStartedActivity.dataString)
        settings.click(R.string.pref_key_more_app)
        assertTrue(shadowOf(controller.get()).nextStartedActivity.dataString!!.startsWith("http://play.google.com/store/apps/developer"))
        settings.click(R.string.pref_key_about_us)
        // About us replaces settings in the nav host. Its view is bound with EmailVersionBinding
        // to read the version and contact rows.
        val binding = EmailVersionBinding.bind((current() as AboutUsFragment).requireView())
        assertEquals("v2.0.6", binding.tvVersion.text)
        assertEquals("support@apps.example", binding.tvEmail.text.toString())
    }

    @Test
    fun watchedAdsAdd24HoursUpTo72HoursAndAnExpiredPeriodStartsAnew() {
        // The stored period started 30 hours ago and ended 6 hours ago. It has expired, so the
        // first reward begins a fresh period instead of extending the old one.
        val now = System.currentTimeMillis()
        prefs.edit().putLong(context.getString(R.string.start_time), now - 30 * hour)
            .putLong(context.getString(R.string.end_time), now - 6 * hour).commit()
        // Length of the stored period: end time minus start time, in milliseconds.
        fun period() = prefs.getLong(context.getString(R.string.end_time), 0) - prefs.getLong(context.getString(R.string.start_time), 0)
        // settle = false leaves the ad load pending, so the first click finds no ad ready.
        val premium = (open(R.id.premiumFragment, settle = false) as PremiumFragment).binding
        // No ad ready yet: the spinner shows, and the ad plays once loaded.
        premium.btnAddTime.performClick()
        assertEquals(View.VISIBLE, premium.loadingAds.visibility)
        assertFalse(premium.btnAddTime.isEnabled)
        // Idling lets the ad load and play. The reward then starts a new 24-hour period from now,
        // shown counting down as 23:mm:ss.
        idle()
        assertEquals(View.GONE, premium.loadingAds.visibility)
        assertTrue(prefs.getLong(context.getString(R.string.start_time), 0) >= now)
        assertEquals(24 * hour, period())
        assertTrue(premium.tvTime.text.matches(Regex("23:\\d\\d:\\d\\d")))
        // Each further ad adds 24 hours, making the period 48, 72 and then 96 hours. The button is
        // enabled before each of those clicks and disabled once the period reaches 96 hours.
        for (hours in listOf(48, 72, 96)) {
            assertTrue(premium.btnAddTime.isEnabled)
            premium.btnAddTime.performClick()
            idle()
            assertEquals(hours * hour, period())
        }
        assertFalse(premium.btnAddTime.isEnabled)

        // Going to settings and back rebuilds the premium view from the stored times. With almost
        // four days left it shows 3d 23:mm, keeps the button disabled and repeats the time as the
        // button's label.
        open(R.id.settingsFragment)
        val again = (open(R.id.premiumFragment) as PremiumFragment).binding
        assertFalse(again.btnAddTime.isEnabled)
        assertTrue(again.tvTime.text.matches(Regex("3d 23:\\d\\d")))
        assertEquals(again.tvTime.text, again.btnAddTime.text)
    }

    @Test
    fun buyEndsUnpaidWithTheErrorMessage() {
        // open() idles here, so the product query gets the chance to finish before buying.
        val fragment = open(R.id.premiumFragment) as PremiumFragment
        assertEquals(View.VISIBLE, fragment.binding.groupBuyPremium.visibility)
        waitFor("the product") { fragment.playBillingRepository.products.isNotEmpty() }
        fragment.binding.btnBuyPremium.performClick()
        // The failed purchase shows the error text. Because getBoolean defaults to true, the next
        // check passes only if is_premium was stored as false.
        assertTrue(shown(context.getString(R.string.msg_error)))
        assertFalse(prefs.getBoolean(context.getString(R.string.is_premium), true))
    }

    @Test
    fun aRecordedPurchaseTurnsThePremiumPanelOn() {
        // The purchase is recorded before the premium fragment opens. The panel then switches
        // asynchronously, hence the wait.
        BillingClient.recordPurchaseForTest("com.example.apkextractor.noads")
        val premium = (open(R.id.premiumFragment) as PremiumFragment).binding
        waitFor("the premium panel") { premium.groupPremium.visibility == View.VISIBLE }
        assertEquals(View.GONE, premium.groupBuyPremium.visibility)
        // Because the default is false, this passes only if is_premium was stored as true.
        assertTrue(prefs.getBoolean(context.getString(R.string.is_premium), false))
    }
}
