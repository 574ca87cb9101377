/*
 * Exercises ApkDirectoryActivity, started straight from an intent, over the folder apkFolder
 * builds. open() builds the activity, waits for list rows and settles the looper. The row helpers
 * lay the RecyclerView out at a fixed size and read each row's name and size text in adapter
 * order. Row actions go through the options dialog a tap opens, menu actions go through the
 * toolbar menu, and the latest AlertDialog is the one checked. The last test sends install results
 * to InstallReceiver and checks the toasts, the started activity and the progress dialogs shown by
 * this screen and by MainActivity's APK tab.
 */
package com.dalmerix.apkextractor

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalmerix.apkextractor.TestSupport.context
import com.dalmerix.apkextractor.TestSupport.prefs
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.apkdirectory.ApkDirectoryActivity
import com.dalmerix.apkextractor.apkdirectory.InstallReceiver
import com.dalmerix.apkextractor.v2.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator
import java.io.File
import java.time.Duration

/** Jobs 14 and 16: the v1 APK directory started directly, and the install receiver. */
@RunWith(RobolectricTestRunner::class)
class V1ApkDirectoryTest {
    private lateinit var folder: File
    private lateinit var act: ApkDirectoryActivity
    /**
     * Derived from folder, so it is valid only after setUp.
     */
    private val split get() = File(folder, "split")
    private val dialog get() = ShadowAlertDialog.getLatestAlertDialog()
    private val title get() = act.supportActionBar?.title.toString()
    /**
     * Taken in open(). sessions then reads its session list fresh on every access.
     */
    private lateinit var installer: PackageInstaller
    private val sessions get() = installer.allSessions

    @Before
    fun setUp() {
        folder = TestSupport.apkFolder()
    }

    /**
     * Returns the test itself, so calls chain as open().action(...). A later open replaces act
     * with the new activity.
     */
    private fun open(intent: Intent = Intent(context, ApkDirectoryActivity::class.java)) = apply {
        act = Robolectric.buildActivity(ApkDirectoryActivity::class.java, intent).setup().get()
        installer = act.packageManager.packageInstaller // first asked here, not by two threads at once
        waitFor("the APK list") { rows().isNotEmpty() }
        settle()
    }

    private fun rowViews(): List<View> {
        val list = act.findViewById<RecyclerView>(R.id.recycler_view_app_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Children are sorted by adapter position because their layout order need not follow it.
        // Only rows that fit in the box are included.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildViewHolder(it).bindingAdapterPosition }
    }

    /**
     * Name first, size second. rows() and row() match on the name.
     */
    private fun texts(row: View) = listOf(R.id.tv_apk_name, R.id.tv_apk_size).map { row.findViewById<TextView>(it).text.toString() }

    private fun rows() = rowViews().map { texts(it)[0] }

    private fun row(name: String) = rowViews().first { texts(it)[0] == name }

    /** Taps a row and picks an entry of its options (0 open/install, 1 delete, 2 rename, 3 share, 4 info). */
    private fun action(name: String, which: Int) {
        row(name).performClick()
        shadowOf(dialog).clickOnItem(which)
        settle()
    }

    /**
     * Advances the main looper clock by 500 ms, running delayed tasks as well as pending ones.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun menu(id: Int) {
        settle()
        val bar = act.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        // Fails with the item's resource name if the item is hidden or absent, and otherwise
        // invokes it as a tap would.
        assertTrue(act.resources.getResourceEntryName(id), bar.menu.findItem(id)?.isVisible == true)
        bar.menu.performIdentifierAction(id, 0)
        settle()
    }

    private fun confirm() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Sharing starts a chooser, and the intent being shared is its EXTRA_INTENT.
     */
    private fun shared(): Intent {
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun listsBySavedSortAndSortSheetReloads() {
        // With stored mode 6 the rows come out as b.apk, split, a.apk, which follows the modified
        // times 3,000,000, 2,000,000 and 1,000,000 from newest down.
        prefs.edit().putInt(context.getString(R.string.pref_key_sort_apk), 6).commit()
        open()
        assertEquals(listOf("b.apk", "split", "a.apk"), rows())
        assertEquals("APKs", title)
        assertEquals(listOf("b.apk", "300 B"), texts(row("b.apk")))
        menu(R.id.action_sort)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val third = sheet.findViewById<TextView>(R.id.tv_sort_package_name)!!
        assertEquals("Last Modified", third.text)
        // Two taps on the Last Modified entry store mode 5 before Apply is pressed. After Apply
        // the list runs a.apk, split, b.apk.
        third.performClick()
        third.performClick()
        assertEquals(5, prefs.getInt(context.getString(R.string.pref_key_sort_apk), 0))
        sheet.findViewById<View>(R.id.btn_apply)!!.performClick()
        assertFalse(sheet.isShowing)
        waitFor("the re-sorted list") { rows() == listOf("a.apk", "split", "b.apk") }
        // Cancelling after a Size tap keeps mode 5, so the order is unchanged.
        TestSupport.cancelSortSheet(R.string.pref_key_sort_apk) { menu(R.id.action_sort) }
        settle()
        assertEquals(listOf("a.apk", "split", "b.apk"), rows())
    }

    @Test
    fun opensSplitFolderInTheSameScreenWithItsPath() {
        // Opening the split folder starts this same activity with the folder's path as the
        // absolutePath extra. Opened from that intent, the screen shows the split's parts and
        // hides the sort item.
        open().action("split", 0)
        val next = shadowOf(act).nextStartedActivity
        assertEquals(split.absolutePath, next.getStringExtra("absolutePath"))
        open(next)
        assertEquals("split", title)
        assertEquals(listOf("base.apk", "split_x.apk"), rows().sorted())
        assertFalse(act.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.findItem(R.id.action_sort).isVisible)
    }

    @Test
    fun installsOneInAPackageInstallerSessionReportingToInstallReceiver() {
        // Installing a.apk opens one PackageInstaller session. The application's broadcasts then
        // include a showProgressDialog action and an intent aimed at InstallReceiver.
        open().action("a.apk", 0)
        waitFor("the install session") { sessions.size == 1 }
        val sent = shadowOf(act.application).broadcastIntents
        waitFor("the receiver") { sent.any { it.action == "showProgressDialog" } }
        assertTrue(sent.any { it.component?.className == InstallReceiver::class.java.name })
    }

    @Test
    fun installsSelectedSplitPartsInOneSession() {
        // On the split folder, the install menu item creates exactly one session for its parts.
        open(Intent(context, ApkDirectoryActivity::class.java).putExtra("absolutePath", split.path))
        ShadowPausedAsyncTask.overrideExecutor { it.run() } // the task ends before the sessions are counted
        menu(R.id.action_install)
        assertEquals(1, sessions.size)
    }

    @Test
    fun deletesOneAfterConfirm() {
        open().action("a.apk", 1)
        assertEquals(act.getString(R.string.msg_delete), shadowOf(dialog).message)
        confirm()
        assertFalse(File(folder, "a.apk").exists())
        // The toast joins "File Deleted :" with the absolute path, and the row is already gone
        // when the list is read.
        assertEquals("File Deleted :" + File(folder, "a.apk").absolutePath, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("b.apk", "split"), rows())
    }

    @Test
    fun renamesAndTheRowFollowsTheFile() {
        // The rename dialog's view holds the EditText as its first child, and the new name is
        // typed there.
        open().action("b.apk", 2)
        ((shadowOf(dialog).view as ViewGroup).getChildAt(0) as EditText).setText("c.apk")
        confirm()
        assertTrue(File(folder, "c.apk").exists() && !File(folder, "b.apk").exists())
        // The row now shows c.apk with b's 300 B, and sharing it streams the renamed file.
        assertEquals(listOf("c.apk", "300 B"), texts(row("c.apk")))
        action("c.apk", 3)
        assertEquals(Uri.fromFile(File(folder, "c.apk")), shared().getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun sharesOne() {
        open().action("a.apk", 3)
        val send = shared()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.fromFile(File(folder, "a.apk")), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun showsInfo() {
        // Info on the split folder shows a web view whose HTML names Android Split Apks and gives
        // the total size 60 B, the sum of its 50 B and 10 B parts.
        open().action("split", 4)
        assertEquals("split", shadowOf(dialog).title)
        val html = shadowOf(shadowOf(dialog).view as WebView).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Android Split Apks") && html.contains("60 B"))
    }

    @Test
    fun selectsAllAndSharesSelected() {
        // Select all marks every row, and the title shows selected/total as 3/3.
        open().menu(R.id.action_select_all)
        assertEquals("3/3", title)
        menu(R.id.action_share)
        val send = shared()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // Sharing several items sends ACTION_SEND_MULTIPLE and then clears the selection,
        // restoring the APKs title and hiding every tick.
        assertEquals(3, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        assertEquals("APKs", title)
        assertTrue(rowViews().all { it.findViewById<View>(R.id.iv_selected).visibility == View.GONE })
    }

    @Test
    fun deletesSelected() {
        open()
        // A long click starts selection and a plain click adds a second row, giving 2/3.
        row("a.apk").performLongClick()
        row("split").performClick()
        settle()
        assertEquals("2/3", title)
        menu(R.id.action_delete)
        confirm()
        // Deleting the selection removes the split folder with its contents, and the list reloads
        // off the main thread.
        waitFor("the reloaded list") { rows() == listOf("b.apk") }
        assertFalse(File(folder, "a.apk").exists() || split.exists())
        assertEquals("APKs", title)
    }

    @Test
    fun installReceiverOutcomesAndBothApkScreensFollowTheProgressBroadcasts() = TestSupport.targetingApi34 {
        open()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity's APK directory tab is opened too, so both screens respond to the progress
        // broadcasts.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.apkDirectoryFragment
        settle()
        fun receive(status: Int, extra: Intent.() -> Unit = {}) {
            context.sendBroadcast(Intent(context, InstallReceiver::class.java).putExtra(PackageInstaller.EXTRA_STATUS, status).apply(extra))
            settle()
        }
        // Unwraps ContextWrapper layers until it reaches an Activity or a plain base context, so
        // each dialog maps to the screen that showed it.
        fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c
        fun progressShownBy() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { owner(it.context) }.toSet()

        // Pending user action starts the confirm intent carried in EXTRA_INTENT with
        // FLAG_ACTIVITY_NEW_TASK, and both screens show a progress dialog.
        receive(PackageInstaller.STATUS_PENDING_USER_ACTION) { putExtra(Intent.EXTRA_INTENT, Intent("confirm.install")) }
        val confirm = shadowOf(act.application).nextStartedActivity
        assertEquals("confirm.install", confirm.action)
        assertTrue(confirm.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(setOf(act, main), progressShownBy())

        receive(PackageInstaller.STATUS_SUCCESS)
        assertEquals("App Install successful", ShadowToast.getTextOfLatestToast())
        // Success shows a toast, plays a tone, and closes both progress dialogs.
        assertEquals(25, ShadowToneGenerator.getPlayedTones().last().type())
        assertEquals(emptySet<Context>(), progressShownBy())

        // A pending action without a confirm intent comes before the failure. The failure toast
        // prefixes the status message with "msg : " and leaves no progress dialog showing.
        receive(PackageInstaller.STATUS_PENDING_USER_ACTION)
        receive(PackageInstaller.STATUS_FAILURE) { putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "bad apk") }
        assertEquals("msg : bad apk", ShadowToast.getTextOfLatestToast())
        assertEquals(emptySet<Context>(), progressShownBy())
    }
}
