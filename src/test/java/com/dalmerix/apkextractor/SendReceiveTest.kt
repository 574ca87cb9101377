/*
 * Drives BluetoothActivity through the clicks a user makes on MainActivity. open() taps the send
 * or receive tile, checks that the started intent targets BluetoothActivity, and builds that
 * activity from the same intent, so the mode arrives as it would in the app. Extension helpers
 * then read the current navigation destination and the title, and move on to the send list. They
 * force a fixed layout on the RecyclerView so view holders exist, and find rows by app name
 * through the adapter's current list. The controller field keeps the latest activity so a test can
 * recreate it and check which bottom sheet comes back.
 */
package com.dalmerix.apkextractor

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppSelectionAdapter
import app.dialog.SelectReceiverSheet
import app.dialog.SortSheet
import com.dalmerix.apkextractor.TestSupport.idle
import com.dalmerix.apkextractor.TestSupport.installApp
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.v2.activity.BluetoothActivity
import com.dalmerix.apkextractor.v2.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Send / receive: BluetoothActivity as MainActivity's send and receive routes start it. */
@RunWith(RobolectricTestRunner::class)
class SendReceiveTest {
    /**
     * Set by open(). recreate() calls act on whichever activity the latest open() built.
     */
    private lateinit var controller: ActivityController<BluetoothActivity>

    /**
     * The MainActivity here only produces the intent. Because the returned activity is built from
     * that intent, send versus receive reaches it unchanged.
     */
    private fun open(send: Boolean): BluetoothActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (if (send) main.binding.layoutSendApk else main.binding.layoutReceiveApk).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return the next intent or null.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BluetoothActivity::class.java.name, intent.component?.className)
        controller = Robolectric.buildActivity(BluetoothActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun BluetoothActivity.destination() =
        findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id

    private fun BluetoothActivity.title() = findViewById<TextView>(R.id.tv_title).text.toString()

    /** Opens the send screen and returns its list, laid out, once the apps are in. */
    private fun BluetoothActivity.sendList(): RecyclerView {
        // From the nearby-info screen, continue moves to the send fragment. idle lets the
        // navigation commit before the destination is read.
        findViewById<View>(R.id.btn_continue).performClick()
        idle()
        assertEquals(R.id.sendApkFragment, destination())
        val list = findViewById<RecyclerView>(R.id.recycler_view_app_list)
        // The app list is filled off the main thread, so the main looper is pumped until the
        // adapter reports rows.
        waitFor("the app list") { (list.adapter?.itemCount ?: 0) > 0 }
        return list.laidOut()
    }

    /**
     * A RecyclerView that was never measured and laid out has no child views, and
     * findViewHolderForAdapterPosition would return null. The fixed 1080 by 1920 pixel box gives
     * the rows room to be created.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Reads the list last submitted to the adapter, which is the order shown on screen.
     */
    private val RecyclerView.names get() = (adapter as AppSelectionAdapter).currentList.map { it.appName }

    /**
     * Lays out again first because a click may have rebound rows. An unknown name gives index -1,
     * and the !! then fails the test.
     */
    private fun RecyclerView.row(name: String) = laidOut().findViewHolderForAdapterPosition(names.indexOf(name))!!.itemView

    /**
     * A row counts as selected only while its tick view is visible.
     */
    private fun RecyclerView.marked(name: String) = row(name).findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE

    @Test
    fun nearbyInfoFollowsModeAndBackClosesActivity() {
        val send = open(true)
        assertEquals(R.id.nearByInfoFragment, send.destination())
        assertTrue(send.title().startsWith("Send apps"))
        assertEquals(send.getString(R.string.send_apk), send.supportActionBar?.title)
        // On the first screen, back finishes the whole activity instead of popping a fragment.
        send.onBackPressedDispatcher.onBackPressed()
        assertTrue(send.isFinishing)

        val receive = open(false)
        assertTrue(receive.title().startsWith("Receive apps"))
        assertEquals(receive.getString(R.string.receive_apk), receive.supportActionBar?.title)
        receive.findViewById<View>(R.id.btn_continue).performClick()
        idle()
        assertEquals(R.id.receiveApkFragment, receive.destination())
        assertEquals("Waiting for sender...", receive.title())
        // The toolbar's up arrow on the receive screen returns to the info screen without
        // finishing the activity.
        assertTrue(shadowOf(receive).clickMenuItem(android.R.id.home))
        assertEquals(R.id.nearByInfoFragment, receive.destination())
    }

    @Test
    fun sendListsUserAppsSelectsAndBackClearsSelection() {
        // Sys is installed as a system app so the test can show that the send list leaves it out.
        installApp("Zed", "com.zed")
        installApp("Alpha", "com.alpha")
        installApp("Sys", "com.sys", system = true)
        val activity = open(true)
        val list = activity.sendList()
        assertTrue(list.names.containsAll(listOf("Alpha", "Zed")))
        assertFalse("Sys" in list.names)

        list.row("Zed").performClick()
        idle()
        assertTrue(list.marked("Zed"))
        assertEquals(1, (list.adapter as AppSelectionAdapter).selectedCount)
        val total = list.adapter!!.itemCount
        // The action bar title becomes selected/total. total is read from the adapter rather than
        // assumed, because the list is only checked to contain Alpha and Zed.
        assertEquals("1/$total", activity.supportActionBar?.title)
        list.row("Alpha").performClick()
        idle()
        assertEquals("2/$total", activity.supportActionBar?.title)

        // With a selection present, back clears it instead of leaving the send screen. The second
        // back further down returns to nearby info.
        activity.onBackPressedDispatcher.onBackPressed()
        // The count drops on a worker thread before the screen is told, so wait for the screen too.
        waitFor("the selection cleared") {
            (list.adapter as AppSelectionAdapter).selectedCount == 0 &&
                activity.supportActionBar?.title == activity.getString(R.string.send_apk)
        }
        idle()
        assertFalse(list.marked("Zed"))
        assertEquals(activity.getString(R.string.send_apk), activity.supportActionBar?.title)
        assertEquals(R.id.sendApkFragment, activity.destination())

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.nearByInfoFragment, activity.destination())
    }

    @Test
    fun sendSortsBySizeOnApply() {
        // installApp writes "apk of " plus the package name, so the long package name makes
        // Alpha's file larger than Zed's 14 bytes. Sorting by size therefore reverses the name
        // order.
        installApp("Alpha", "com.alpha.with.a.long.name")
        installApp("Zed", "com.zed")
        val activity = open(true)
        val list = activity.sendList()
        // In the default order Alpha comes before Zed.
        assertTrue(list.names.indexOf("Alpha") < list.names.indexOf("Zed"))

        // The sort menu item shows SortSheet under the tag BOTTOM.
        shadowOf(activity).clickMenuItem(R.id.action_sort)
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BOTTOM") as SortSheet
        // Tapping Size alone changes nothing. Only Apply re-sorts, and the new order reaches the
        // adapter through the main looper, hence the wait.
        sheet.requireView().findViewById<View>(R.id.tv_sort_size).performClick()
        sheet.requireView().findViewById<View>(R.id.btn_apply).performClick()
        waitFor("the list sorted by size") { list.names.indexOf("Zed") < list.names.indexOf("Alpha") }

        shadowOf(activity).clickMenuItem(R.id.action_sort)
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BOTTOM") is SortSheet)
        // After recreation the sort sheet is not restored, unlike the receiver sheet below.
        controller.recreate()
        idle()
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("BOTTOM"))
    }

    @Test
    fun sendOpensReceiverSheetOnlyWithSelection() {
        installApp("Zed", "com.zed")
        val activity = open(true)
        val list = activity.sendList()

        // With nothing selected, send shows a snackbar asking the user to select an app and opens
        // no sheet.
        shadowOf(activity).clickMenuItem(R.id.action_send)
        idle()
        val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.select_app), snackbar.text.toString())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("BOTTOM"))

        // One selected row is enough for send to open SelectReceiverSheet.
        list.row("Zed").performClick()
        shadowOf(activity).clickMenuItem(R.id.action_send)
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BOTTOM") is SelectReceiverSheet)
        // The receiver sheet survives recreation, so the restored instance is fetched from the new
        // activity's fragment manager.
        controller.recreate()
        idle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("BOTTOM") as SelectReceiverSheet
        val receivers = restored.requireView().findViewById<RecyclerView>(R.id.rv_select_receiver).laidOut()
        // Each row of the receiver list is a plain TextView, and the first one reads Receiver 1.
        assertEquals("Receiver 1", (receivers.getChildAt(0) as TextView).text.toString())
        // Tapping a receiver dismisses the sheet, so it is no longer added.
        receivers.getChildAt(0).performClick()
        idle()
        assertFalse(restored.isAdded)
    }
}
