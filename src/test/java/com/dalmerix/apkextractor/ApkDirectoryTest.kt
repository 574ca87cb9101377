/*
 * Robolectric tests of the APK directory screen in MainActivity, run on the folder
 * TestSupport.apkFolder prepares, which holds a.apk, b.apk and a split folder with base.apk and
 * split_x.apk. open() launches the activity, records each snackbar text as the coordinator layout
 * gains it, switches the bottom navigation to the directory and waits for rows. Each test then
 * drives rows, the file actions dialog, the options menu or the sort sheet, and checks both the
 * files on disk and what the list and action bar show. Work on other threads is awaited with
 * waitFor or expect, while settle() runs the main looper's queued dialogs, menus and fragment
 * transactions.
 */
package com.dalmerix.apkextractor

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.NavHostFragment
import app.dialog.SortSheet
import com.dalmerix.apkextractor.TestSupport.prefs
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.v2.activity.MainActivity
import com.dalmerix.apkextractor.v2.fragment.ApkDirectoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import java.io.File
import java.time.Duration

/** Job 8: the v2 APK directory, reached through the bottom navigation of MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ApkDirectoryTest {
    private lateinit var main: MainActivity
    private lateinit var folder: File
    private val split get() = File(folder, "split")
    /**
     * The directory fragment is the last child of the navigation host, so this reads the screen
     * now shown and fails with a cast error if another destination is on top.
     */
    private val fragment
        get() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.fragments.last() as ApkDirectoryFragment
    private val list get() = fragment.binding.recyclerViewAppList
    private val title get() = main.supportActionBar?.title.toString()
    /** The snackbars shown, caught as they are added: idling runs the animation frames past their timeout. */
    private val snackbars = mutableListOf<String>()
    private val dialog get() = ShadowAlertDialog.getLatestAlertDialog()

    @Before
    fun setUp() {
        folder = TestSupport.apkFolder()
        // A folder with no APKs; no test expects it as a row, so the listing must leave it out.
        File(folder, "empty").mkdirs()
    }

    private fun open(): ApkDirectoryTest {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<CoordinatorLayout>(R.id.coordinator_layout).setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // Only a snackbar view holds this text id; other added children give null and are
                // skipped.
                child.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.let { snackbars += it.text.toString() }
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.apkDirectoryFragment
        waitFor("the APK list") { rows().isNotEmpty() }
        return this
    }

    /** The rows on screen by adapter position, each as the texts of its views. */
    private fun rowViews(): List<View> {
        // Robolectric lays out nothing by itself, so measuring and laying out at 1080 by 1920
        // makes the RecyclerView create and bind its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Views whose holder has no adapter position (-1), such as rows leaving in an animation,
        // are dropped, and sorting gives adapter order instead of child order.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { list.getChildViewHolder(it).bindingAdapterPosition >= 0 }
            .sortedBy { list.getChildViewHolder(it).bindingAdapterPosition }
    }

    private fun rows() = rowViews().map { it.findViewById<TextView>(R.id.tv_apk_name).text.toString() }

    private fun expectRows(vararg names: String) = expect(names.toList()) { rows() }

    /** Waits for work on other threads (the view model's IO work) to give the expected value. */
    private fun <T> expect(expected: T, actual: () -> T) {
        // A timeout is swallowed so that assertEquals reports the expected and actual values
        // instead of a bare timeout.
        runCatching { waitFor("$expected") { actual() == expected } }
        assertEquals(expected, actual())
    }

    private fun row(name: String) = rowViews().first { it.findViewById<TextView>(R.id.tv_apk_name).text == name }

    /** Taps a row and picks an entry of the file actions dialog (0 open/install, 1 delete, 2 rename, 3 share, 4 info). */
    private fun action(name: String, which: Int) {
        row(name).performClick()
        shadowOf(dialog).clickOnItem(which)
        settle()
    }

    /**
     * Advances the main looper's clock by 500 ms and runs every task due in that time.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Clicks an item of the options menu the action bar shows. */
    private fun menu(id: Int) {
        settle()
        val toolbar = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        val item = toolbar.menu.findItem(id)
        // A missing item gives null and fails this check just as a hidden one does.
        assertTrue("menu item ${main.resources.getResourceEntryName(id)} shown", item?.isVisible == true)
        toolbar.menu.performIdentifierAction(id, 0)
        settle()
    }

    private fun confirm() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Collects the text of every TextView depth first, so index 1 is the second text view of a row
     * in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun checks() = rowViews().map { it.findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE }

    private fun sharedIntent(): Intent {
        // The share starts only after background work, so the chooser is awaited; the send intent
        // travels inside the chooser's EXTRA_INTENT.
        waitFor("a share") { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun listsApksAndSplitFoldersSortedByTheApkSortSetting() {
        // The sort preference is written before open(), so the first load already uses it.
        prefs.edit().putInt(TestSupport.context.getString(R.string.pref_key_sort_apk), 6).commit()
        open()
        assertEquals(listOf("b.apk", "split", "a.apk"), rows())
        assertEquals(main.getString(R.string.apk), title)
        val b = texts(row("b.apk"))
        // In b.apk's row the second text is its size, shown as 300 B with no decimals, and the
        // third is a non-empty detail; the split folder's second text is empty.
        assertEquals("300 B", b[1])
        assertTrue(b[2].isNotEmpty())
        assertEquals("", texts(row("split"))[1])
        assertEquals(View.GONE, fragment.binding.shimmerViewContainer.visibility)
    }

    @Test
    fun sortsSplitFolderBySizeOfItsApks() {
        // Adding 190 bytes gives the split folder 60 + 190 = 250 B, which lies between b.apk's 300
        // B and a.apk's 100 B. Sort 4 can put it in the middle only if a folder is sized by its
        // APKs.
        File(split, "base.apk").writeBytes(ByteArray(190))
        prefs.edit().putInt(TestSupport.context.getString(R.string.pref_key_sort_apk), 4).commit()
        open()
        assertEquals(listOf("b.apk", "split", "a.apk"), rows())
    }

    @Test
    fun opensSplitFolderOnTheSameScreen() {
        // Action 0 on a folder opens it in place: the title becomes the folder name, and the rows
        // list its APKs in an order the test does not check.
        open().action("split", 0)
        waitFor("the split folder") { title == "split" }
        assertEquals(listOf("base.apk", "split_x.apk"), rows().sorted())
        menu(R.id.action_install)
        assertEquals(listOf("Under maintenance, relaunching very soon "), snackbars)
        // The home button leaves the folder and brings back the top-level rows and title.
        shadowOf(main).clickMenuItem(android.R.id.home)
        expectRows("a.apk", "b.apk", "split")
        assertEquals(main.getString(R.string.apk), title)
    }

    @Test
    fun installShowsUnderMaintenance() {
        open().action("a.apk", 0)
        assertEquals(listOf("Under maintenance, relaunching very soon "), snackbars)
        assertTrue(File(folder, "a.apk").exists())
    }

    @Test
    fun deletesOneAfterConfirm() {
        open().action("a.apk", 1)
        assertEquals(main.getString(R.string.msg_delete), shadowOf(dialog).message)
        confirm()
        assertFalse(File(folder, "a.apk").exists())
        expectRows("b.apk", "split")
        // b.apk is removed outside the app, so its later delete fails: a snackbar says so and the
        // row stays.
        File(folder, "b.apk").delete()
        action("b.apk", 1)
        confirm()
        assertEquals(listOf("File Deleted :" + File(folder, "a.apk").absolutePath, "File not Deleted"), snackbars)
        assertEquals(listOf("b.apk", "split"), rows())
    }

    @Test
    fun renames() {
        open().action("b.apk", 2)
        (shadowOf(dialog).view as ViewGroup).getChildAt(0).let { it as EditText }.setText("c.apk")
        confirm()
        assertTrue(File(folder, "c.apk").exists() && !File(folder, "b.apk").exists())
        expectRows("a.apk", "c.apk", "split")
        action("a.apk", 2)
        (shadowOf(dialog).view as ViewGroup).getChildAt(0).let { it as EditText }.setText("c.apk")
        confirm()
        assertEquals(100L, File(folder, "a.apk").length())
        assertEquals(listOf("a.apk", "c.apk", "split"), rows())
    }

    @Test
    fun sharesOne() {
        open().action("a.apk", 3)
        val send = sharedIntent()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.fromFile(File(folder, "a.apk")), send.getParcelableExtra(Intent.EXTRA_STREAM))
        // The split folder is shared through its folder URI, and no error snackbar appears.
        action("split", 3)
        assertEquals(Uri.fromFile(split), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM))
        assertEquals(listOf<String>(), snackbars)
    }

    @Test
    fun showsInfo() {
        open().action("split", 4)
        assertEquals("split", shadowOf(dialog).title)
        val html = shadowOf(shadowOf(dialog).view as WebView).lastLoadDataWithBaseURL.data
        // The info dialog renders HTML in a WebView; for the split folder it names the type and
        // the 60 B total of its APKs.
        assertTrue(html, html.contains("Android Split Apks") && html.contains("60 B"))
    }

    @Test
    fun selectsAllAndSharesSelected() {
        open().menu(R.id.action_select_all)
        expect("3/3") { title }
        assertEquals(listOf(true, true, true), checks())
        // Home clears the selection and keeps the fragment resumed instead of navigating away.
        shadowOf(main).clickMenuItem(android.R.id.home)
        expect(main.getString(R.string.apk)) { title }
        assertEquals(listOf(false, false, false), checks())
        assertTrue(fragment.isResumed)
        menu(R.id.action_select_all)
        expect("3/3") { title }
        // Sharing the selection sends one ACTION_SEND_MULTIPLE with all three URIs and then ends
        // selection mode.
        menu(R.id.action_share)
        val send = sharedIntent()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(3, send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        settle()
        expect(main.getString(R.string.apk)) { title }
        assertEquals(listOf(false, false, false), checks())
    }

    @Test
    fun deletesSelected() {
        open()
        // A long click starts selection with that row, and later plain clicks add rows to it; the
        // checks follow adapter order a.apk, b.apk, split.
        row("a.apk").performLongClick()
        settle()
        assertEquals("1/3", title)
        row("split").performClick()
        settle()
        assertEquals("2/3", title)
        assertEquals(listOf(true, false, true), checks())
        menu(R.id.action_delete)
        confirm()
        expectRows("b.apk")
        // Deleting the selection removes the split folder together with its contents.
        assertFalse(File(folder, "a.apk").exists() || split.exists())
        assertEquals(main.getString(R.string.apk), title)
    }

    @Test
    fun sortSheetAppliesLastModified() {
        open().menu(R.id.action_sort)
        val sheet = main.supportFragmentManager.findFragmentByTag("BOTTOM") as SortSheet
        assertEquals(main.getString(R.string.last_modified), sheet.binding.tvSortPackageName.text)
        // Picking the last-modified entry and applying stores sort 5 and reorders the rows by that
        // date.
        sheet.binding.tvSortPackageName.performClick()
        sheet.binding.btnApply.performClick()
        assertEquals(5, prefs.getInt(main.getString(R.string.pref_key_sort_apk), 0))
        expectRows("a.apk", "split", "b.apk")
    }

    @Test
    fun progressBroadcastsShowAndHideTheProgressDialog() {
        open()
        // The screen reacts to these broadcast actions, and the same dialog object that opened
        // must be the one that closes.
        main.sendBroadcast(Intent("showProgressDialog"))
        settle()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        main.sendBroadcast(Intent("hideProgressDialog"))
        settle()
        assertFalse(progress.isShowing)
    }
}
