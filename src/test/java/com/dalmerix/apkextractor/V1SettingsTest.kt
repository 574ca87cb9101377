/*
 * Starts the settings, about-us and no-ads screens on their own under Robolectric and checks what
 * each shows, what it saves to prefs and what it launches. Preferences are clicked through the
 * PreferenceFragmentCompat that the settings screen places in android.R.id.content. The no-ads
 * tests write the reward period as start and end times in prefs before building the screen, so the
 * screen finds them when it starts. Purchases come from the billing stub's static record, which
 * the @After hook clears so that one test's purchase cannot leak into the next.
 */
package com.dalmerix.apkextractor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.android.billingclient.api.BillingClient
import com.dalmerix.apkextractor.TestSupport.context
import com.dalmerix.apkextractor.TestSupport.idle
import com.dalmerix.apkextractor.TestSupport.prefs
import com.dalmerix.apkextractor.TestSupport.saveFolder
import com.dalmerix.apkextractor.ad.NoAdsActivity
import com.dalmerix.apkextractor.setting.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Job 15: the v1 settings, about us and no-ads screens, each started directly. */
@RunWith(RobolectricTestRunner::class)
class V1SettingsTest {
    /**
     * One hour in milliseconds, the unit of the stored start and end times.
     */
    private val hour = 3_600_000L

    @After
    fun clear() = BillingClient.recordPurchaseForTest()

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup()

    /**
     * Returns the clicked preference so callers can check its summary afterwards; the !! fails the
     * test when no preference has that key.
     */
    private fun Activity.click(key: Int) =
        ((this as SettingsActivity).supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat)
            .findPreference<Preference>(getString(key))!!.also { it.performClick(); idle() }

    private fun noAds() = Robolectric.buildActivity(NoAdsActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun times(start: Long, end: Long) = prefs.edit()
        .putLong(context.getString(R.string.start_time), start).putLong(context.getString(R.string.end_time), end).commit()

    /**
     * Length of the stored period in ms, or 0 when neither time is set.
     */
    private fun period() = prefs.getLong(context.getString(R.string.end_time), 0) - prefs.getLong(context.getString(R.string.start_time), 0)

    @Test
    fun saveFolderChooserSavesOnlyAWritableFolder() {
        // The only subfolder of the save folder, so the chooser lists it first after "..".
        val sub = File(saveFolder(), "apks").apply { mkdirs() }
        val act = settings().get()
        val pref = act.click(R.string.pref_key_saved_path)
        // Item 0 is "..", so item 1 enters apks, and a new dialog titled with its path takes over.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        assertEquals(sub.path, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(sub.path, prefs.getString(act.getString(R.string.pref_key_saved_path), null))
        assertEquals(sub.path, pref.summary)

        // The chooser reopens in apks. Deleting the folder before Choose makes the write check
        // fail, so the toast shows and the old summary stays.
        act.click(R.string.pref_key_saved_path)
        sub.delete()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("System not allow"))
        assertEquals(sub.path, pref.summary)
    }

    @Test
    fun resultIsOkOnlyAfterANightModeChange() {
        // The third round shows that the result follows this screen's own change, not the night
        // mode set in the round before.
        for (change in listOf(false, true, false)) {
            val controller = settings()
            if (change) {
                // Picking item 2 of the night-mode list sets MODE_NIGHT_YES.
                controller.get().click(R.string.key_lock_nightmode)
                (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
                idle()
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            }
            controller.get().onBackPressed()
            assertTrue(controller.get().isFinishing)
            assertEquals(if (change) Activity.RESULT_OK else Activity.RESULT_CANCELED, shadowOf(controller.get()).resultCode)
        }
        // The default night mode is static and outlives the activity, so it is put back for later
        // tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun aboutSectionShowsVersionAndOpensRateAboutAndMoreApps() {
        val act = settings().get()
        assertEquals("1.15.0", act.click(R.string.pref_key_version).summary)
        fun opened(key: Int): Intent = act.click(key).let { shadowOf(act).nextStartedActivity }
        assertEquals("market://details?id=com.dalmerix.apkextractor", opened(R.string.pref_key_rate).dataString)
        assertEquals(AboutUsActivity::class.java.name, opened(R.string.pref_key_about_us).component?.className)
        assertTrue(opened(R.string.pref_key_more_app).dataString!!.startsWith("http://play.google.com/store/apps/developer"))
    }

    @Test
    fun aboutUsShowsVersionAndEmail() {
        val act = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("v1.15.0", act.text(R.id.tv_version))
        assertEquals("contact@developer.example", act.text(R.id.tv_email))
    }

    @Test
    fun premiumUserSeesOnlyThePremiumPanel() {
        prefs.edit().putBoolean(context.getString(R.string.is_premium), true).commit()
        val act = noAds()
        assertTrue(act.shown(R.id.group_premium))
        assertFalse(act.shown(R.id.group_buy_premium))
    }

    @Test
    fun countdownShowsTimeLeftAndEndsReadyForAnotherAd() {
        val now = System.currentTimeMillis()
        // Half of a two-hour period has passed, so progress is about 50 and a little under an hour
        // remains.
        times(now - hour, now + hour)
        val act = noAds()
        assertTrue(act.shown(R.id.group_buy_premium))
        // Real time runs on while the screen starts: a few seconds less than one hour are left.
        assertTrue(act.text(R.id.tv_time).startsWith("59:"))
        assertTrue(act.findViewById<ProgressBar>(R.id.progress_bar).progress in 50..51)
        // Two hours on, the period has ended: the time text is blank, progress is full and the
        // button offers another ad again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        assertEquals("", act.text(R.id.tv_time))
        assertEquals(100, act.findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals(act.getString(R.string.set_time), act.text(R.id.btn_add_time))
    }

    @Test
    fun eachRewardAdds24HoursUntilTheCapAndAnExpiredPeriodStartsAnew() {
        val now = System.currentTimeMillis()
        // The period ended six hours ago, so the first reward starts a new one at the current time
        // rather than extending the old end.
        times(now - 30 * hour, now - 6 * hour)
        val act = noAds()
        val add = act.findViewById<Button>(R.id.btn_add_time)
        // Each click adds 24 hours, giving 24, 48 and then 72; after that the button is disabled
        // because 72 hours is the cap.
        for (hours in listOf(24, 48, 72)) {
            assertTrue(add.isEnabled)
            add.performClick()
            idle()
            assertEquals(hours * hour, period())
        }
        assertTrue(prefs.getLong(context.getString(R.string.start_time), 0) >= now)
        assertFalse(add.isEnabled)
        // Either form passes, because a minute boundary may fall between the last click and this
        // check.
        assertTrue(act.text(R.id.tv_time).matches(Regex("3d 00:00|2d 23:59")))

        // A fresh screen reads the capped period from prefs, keeps the button off and shows the
        // remaining time on it.
        val again = noAds()
        assertFalse(again.findViewById<Button>(R.id.btn_add_time).isEnabled)
        assertEquals(again.text(R.id.tv_time), again.text(R.id.btn_add_time))
    }

    @Test
    fun buyEndsUnpaidAndARecordedPurchaseUnlocksPremium() {
        val act = noAds()
        // The billing stub reports billing as unavailable, so buying shows the error toast and
        // premium stays off.
        act.findViewById<Button>(R.id.btn_buy_premium).performClick()
        idle()
        assertEquals(act.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean(context.getString(R.string.is_premium), false))

        BillingClient.recordPurchaseForTest("com.example.apkextractor.noads")
        // A screen built after a recorded purchase finds it on start, sets premium in prefs and
        // shows the premium panel.
        val bought = noAds()
        assertTrue(bought.shown(R.id.group_premium))
        assertFalse(bought.shown(R.id.group_buy_premium))
        assertTrue(prefs.getBoolean(context.getString(R.string.is_premium), false))
        assertEquals("purchase in app successful", ShadowToast.getTextOfLatestToast())
    }
}
