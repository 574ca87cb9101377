/*
 * Shows the installed-app list with selection, search, sorting and per-app actions, and hands
 * extraction, sharing, icon export and list loading to background tasks whose results come back
 * through the listener interfaces implemented here. LoadAppsTask delivers apps to onAppsListed,
 * which caches them in allApps and runs SortTask with the user/system toggle and the saved sort
 * type; updateAppList then diffs the result into appList, the list backing the adapter. Selection
 * callbacks (refreshUi, onAppsChanged, resetActionBar) switch the action bar and options menu
 * between browsing mode and selection mode. Every extraction first checks the storage permission,
 * and the request code passed to that check (plus pendingPackageInfo for single apps) lets
 * onRequestPermissionsResult restart the action once it is granted. At startup a billing
 * connection records the premium flag, and package-removal broadcasts prune the cache and schedule
 * a re-sort on the next resume.
 */
package com.dalmerix.apkextractor.extractor

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.popup.dialog.mDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.dalmerix.apkextractor.AppsUpdateListener
import com.dalmerix.apkextractor.BaseActivity
import com.dalmerix.apkextractor.v2.BaseApp
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.ViewIds
import com.dalmerix.apkextractor.ad.AdManager
import com.dalmerix.apkextractor.ad.NoAdsActivity
import com.dalmerix.apkextractor.apkdirectory.ApkDirectoryActivity
import com.dalmerix.apkextractor.v2.model.App
import com.dalmerix.apkextractor.util.AppDiffCallback
import com.dalmerix.apkextractor.util.AppHelper
import com.dalmerix.apkextractor.util.ConfirmCallback
import app.ui.ApkExtractor
import app.ui.PermissionHelper
import app.ui.PreferenceHelper
import com.dalmerix.apkextractor.setting.SettingsActivity

import java.util.Random

/**
 * Acts as the listener for the app-loading, sorting, selection, root, extraction, menu and billing
 * callbacks, so every background task started here reports back to this same activity.
 */
class MainActivity : BaseActivity(), AppsUpdateListener, AppsListener,
    CompoundButton.OnCheckedChangeListener, PurchasesUpdatedListener, RootRequestListener,
    ExtractResultListener, AppListListener, AppMenuListener {

    /**
     * Built in onCreate over the same list object held in appList, so the in-place changes in
     * updateAppList are what the adapter displays.
     */
    private lateinit var apkListAdapter: ApkListAdapter
    /**
     * The exact instance given to the adapter; updateAppList clears and refills this object rather
     * than replacing it, which keeps the adapter and the diff pointing at the same data.
     */
    private var appList: ArrayList<App>? = null
    /**
     * Matches package-removed broadcasts with the package data scheme; used once in onCreate to
     * register packageRemovedReceiver.
     */
    private lateinit var mIntentFilter: IntentFilter
    /**
     * Created only for non-premium users; when present it is paused, resumed and destroyed along
     * with the activity.
     */
    private var adView: AdView? = null
    private var billingClient: BillingClient? = null
    private var packageRemovedReceiver: BroadcastReceiver? = null
    /**
     * Full, unfiltered result of the last load; every re-sort starts from this list, and the
     * package-removed receiver deletes entries from it.
     */
    private var allApps: ArrayList<App>? = null
    /**
     * Kept in a field so onPause can hide the sort sheet.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set by the package-removed receiver and cleared by onResume after it re-sorts the pruned
     * cache.
     */
    private var needsReload: Boolean = false
    /**
     * True shows user apps and false shows system apps; passed to SortTask and read when choosing
     * which toggle item to show in the menu.
     */
    private var showUserApps = true
    /**
     * Set when a single-app extraction or share waits for permission; request codes 100 and 101
     * read it back after the grant.
     */
    private var pendingPackageInfo: PackageInfo? = null

    // ─── Feedback / Rating ───────────────────────────────────────────────────

    private fun askForFeedback() {
        // Second step for users who said they are not enjoying the app: offers a mail composer,
        // and either answer clears the first-time flag so onExtractionDone stops offering the
        // prompt.
        val message = getString(R.string.msg_feedback)
        val confirm = getString(R.string.ok_sure)
        val cancel = getString(R.string.no_thanks)
        AppHelper.showConfirmDialog(this, "", message, confirm, cancel, object : ConfirmCallback {
            override fun onConfirm() {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.fromParts("mailto", "feedback@mail.example", null)
                    putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_name)} feedback")
                }
                // Any exception from starting the chooser becomes a toast, so a device with no
                // mail handler does not crash.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."))
                } catch (e: Exception) {
                    showToast("There are no email clients installed.")
                }
                clearFirstTimeFlag()
            }

            override fun onCancel() {
                clearFirstTimeFlag()
            }
        })
    }

    /**
     * Second step for users who said yes; either answer clears the first-time flag, so the prompt
     * is shown at most until one choice is made.
     */
    private fun askForRating() {
        val message = getString(R.string.msg_rating)
        val confirm = getString(R.string.ok_sure)
        val cancel = getString(R.string.no_thanks)
        AppHelper.showConfirmDialog(this, "", message, confirm, cancel, object : ConfirmCallback {
            override fun onConfirm() {
                AppHelper.openPlayStore("com.example.apkextractor", this@MainActivity)
                clearFirstTimeFlag()
            }

            override fun onCancel() {
                clearFirstTimeFlag()
            }
        })
    }

    /**
     * Entry point of the prompt: yes leads to askForRating and no leads to askForFeedback, each of
     * which then clears the first-time flag.
     */
    private fun askEnjoyingApp() {
        val message = getString(R.string.msg_enjoying)
        val yes = getString(R.string.yes)
        val no = getString(R.string.not_really)
        AppHelper.showConfirmDialog(this, "", message, yes, no, object : ConfirmCallback {
            override fun onConfirm() {
                askForRating()
            }

            override fun onCancel() {
                askForFeedback()
            }
        })
    }

    // ─── App List Operations ────────────────────────────────────────────────

    private fun clearSelection() {
        ClearSelectionTask(apkListAdapter, this).execute()
    }

    /**
     * Writes false under the first-time key; onExtractionDone reads that key with a default of
     * true, so until this runs the prompt stays eligible.
     */
    private fun clearFirstTimeFlag() {
        val prefs = PreferenceHelper.getPreferences(this)
        PreferenceHelper.putValue(prefs, getString(R.string.pref_key_first_time), false)
    }

    private fun extractSelectedApps() {
        // Request code 104 makes onRequestPermissionsResult call this method again after a grant;
        // when permission is missing nothing is queued here.
        val granted = PermissionHelper.checkPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 104
        )
        if (!granted) return
        // A null selection skips extraction without any message.
        apkListAdapter.getSelectedApps()?.let { selectedApps ->
            ExtractAllTask(selectedApps, this).execute()
        }
    }

    /**
     * Sizes the adaptive banner in dp from the ad frame's width, for example 1080 px at density
     * 2.625 gives 411 dp.
     */
    private fun createAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val layout = findViewById<FrameLayout>(ViewIds.adView)
        var adWidthPixels = layout.width.toFloat()
        // A zero width means the frame has not been measured yet, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (adWidthPixels / density).toInt())
    }

    private fun deselectAllApps() {
        clearSelection()
    }

    /**
     * Enters selection mode: shows the up arrow and a "selected/total" title such as "3/120",
     * computed from the adapter counts.
     */
    private fun updateActionBarTitle() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "" + apkListAdapter.getSelectedCount() + "/" + apkListAdapter.getItemCount()
        // The menu rebuild is posted 300 ms later on the list view; onCreateOptionsMenu reads the
        // selected count at that point to pick the selection-mode items.
        findViewById<RecyclerView>(ViewIds.recyclerViewAppList).postDelayed(
            object : Runnable {
                override fun run() {
                    invalidateOptionsMenu()
                }
            }, 300
        )
    }

    private fun selectAllApps() {
        SelectAllTask(apkListAdapter, this).execute()
    }

    /**
     * Opens the sort sheet, where each option's label and icon call the same AppHelper method with
     * the sort preference key, so tapping either one has the same effect.
     */
    private fun showSortDialog() {
        bottomSheetDialog = BottomSheetDialog(this, R.style.SheetDialog)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_sort_dialog, null)
        val tvName = view.findViewById<View>(R.id.tv_sort_name)
        val tvSize = view.findViewById<View>(R.id.tv_sort_size)
        val tvPackageName = view.findViewById<View>(R.id.tv_sort_package_name)
        val ivName = view.findViewById<ImageView>(R.id.iv_sort_name)
        val ivSize = view.findViewById<ImageView>(R.id.iv_sort_size)
        val ivPackage = view.findViewById<ImageView>(R.id.iv_sort_package_name)
        // Marks the currently saved sort choice before the sheet is shown.
        AppHelper.highlightSortIcons(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
        tvName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppHelper.sortByName(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
            }
        })
        ivName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppHelper.sortByName(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
            }
        })
        tvSize.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppHelper.sortBySize(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
            }
        })
        ivSize.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppHelper.sortBySize(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
            }
        })
        tvPackageName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppHelper.sortByDate(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
            }
        })
        ivPackage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppHelper.sortByDate(ivName, ivSize, ivPackage, getString(R.string.pref_key_sort_app))
            }
        })
        bottomSheetDialog?.setContentView(view)
        AppHelper.bindSortButtons(bottomSheetDialog!!, view, getString(R.string.pref_key_sort_app))
        // The cached list is re-sorted only when the sheet is dismissed, so a sort choice takes
        // effect once the sheet closes.
        bottomSheetDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialogInterface: DialogInterface?) {
                allApps?.let { sortAndRefresh(it) }
            }
        })
        bottomSheetDialog?.show()
    }

    // ─── Billing ─────────────────────────────────────────────────────────────

    private fun initBilling() {
        // Pending purchases are enabled and this activity receives purchase updates, although
        // onPurchasesUpdated does nothing.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            // Only an OK setup result updates the premium flag; it then writes true if any
            // purchased in-app purchase's JSON contains the product id string and false otherwise,
            // which overwrites the earlier value on every start.
            override fun onBillingSetupFinished(billingResult: BillingResult?) {
                if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                    var isPremium = false
                    // A null result leaves isPremium false, so the stored flag becomes false.
                    val purchasesResult = billingClient?.queryPurchases("inapp")
                    if (purchasesResult != null) {
                        for (purchase in purchasesResult.purchasesList) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                purchase.originalJson.contains("com.example.apkextractor.noads", false)
                            ) {
                                isPremium = true
                            }
                        }
                    }
                    val prefs = PreferenceHelper.getPreferences(this@MainActivity)
                    PreferenceHelper.putValue(prefs, getString(R.string.is_premium), isPremium)
                }
            }
        })
    }

    // ─── Extract ─────────────────────────────────────────────────────────────

    @SuppressLint("SetWorldReadable")
    private fun shareApk(packageInfo: PackageInfo) {
        // Uses request code 101, which makes onExtractionDone share the extracted file instead of
        // showing the extracted snackbar.
        extractPackageWithRequest(packageInfo, 101)
    }

    /**
     * Reads the saved sort type, defaulting to 0 when it is unset, and runs SortTask over the
     * given list with the current user/system filter, passing this activity as the task's
     * listener.
     */
    private fun sortAndRefresh(apps: ArrayList<App>) {
        val sortType = PreferenceHelper.getPreferences(this).getInt(
            getString(R.string.pref_key_sort_app),
            0
        )
        SortTask(showUserApps, sortType, apps, this).execute()
    }

    private fun openApkDirectory() {
        startActivity(Intent(this, ApkDirectoryActivity::class.java))
    }

    /**
     * Stays in selection mode while anything is selected; once the count drops to 0 it clears the
     * selection instead.
     */
    override fun refreshUi() {
        if (apkListAdapter.getSelectedCount() > 0) {
            updateActionBarTitle()
        } else {
            deselectAllApps()
        }
    }

    /**
     * The diff is computed against the old contents before the list is cleared and refilled;
     * reversing those steps would diff the new list against itself and dispatch no changes.
     */
    override fun updateAppList(apps: List<App>) {
        val diff = DiffUtil.calculateDiff(AppDiffCallback(appList!!, apps))
        appList?.clear()
        appList!!.addAll(apps)
        diff.dispatchUpdatesTo(apkListAdapter)
    }

    /**
     * Called when an icon export finishes; it closes the progress dialog and shows the destination
     * path.
     */
    override fun onIconExtracted(dst: String) {
        hideProgressDialog()
        val root = findViewById<RecyclerView>(ViewIds.recyclerViewAppList)
        val msg = String.format(getString(R.string.toast_icon_extracted), dst)
        Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Rebinds every row and refreshes the selection title and menu after the selection changes in
     * bulk.
     */
    override fun onAppsChanged() {
        apkListAdapter.notifyDataSetChanged()
        updateActionBarTitle()
    }

    // ─── PurchasesUpdatedListener ─────────────────────────────────────────────

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }

    /**
     * Keeps the unfiltered result as the cache for later re-sorts, then sorts and filters it for
     * display.
     */
    override fun onAppsListed(apps: ArrayList<App>) {
        allApps = apps
        sortAndRefresh(apps)
    }

    /**
     * Asks before extracting through ApkExtractor directly inside the confirm callback rather than
     * through a task; any exception is reported to BaseApp and shown as a failure toast.
     */
    override fun onRootRequired(packageInfo: PackageInfo) {
        hideProgressDialog()
        val message = getString(R.string.alert_root_body)
        val confirm = getString(R.string.alert_root_yes)
        val cancel = getString(R.string.alert_root_no)
        val title = getString(R.string.alert_root_title)
        AppHelper.showConfirmDialog(this, title, message, confirm, cancel, object : ConfirmCallback {
            override fun onConfirm() {
                try {
                    val path = AppHelper.getSavedPath(applicationContext)
                    val appLabel = AppHelper.getAppLabel(packageInfo, applicationContext)
                    AppHelper.createDirectory(path)
                    val dst = ApkExtractor.extractApk(packageInfo, path, appLabel)
                    showToast(String.format(getString(R.string.toast_extracted), dst))
                } catch (e: Exception) {
                    BaseApp.instance?.reportError(e)
                    showToast(getString(R.string.toast_failed))
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * After a batch extraction, leaves selection mode and offers a snackbar action that opens the
     * output folder.
     */
    override fun onAppsExtracted(path: String) {
        hideProgressDialog()
        deselectAllApps()
        val root = findViewById<RecyclerView>(ViewIds.recyclerViewAppList)
        val msg = String.format(getString(R.string.apps_extracted), path)
        val snackbar = Snackbar.make(root, msg, Snackbar.LENGTH_LONG)
        snackbar.setAction(
            getString(R.string.view_file),
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openApkDirectory()
                }
            }
        )
        snackbar.show()
    }

    /**
     * Returns an empty string on both paths; the real result arrives later in onExtractionDone
     * with the same request code, which tells it whether to share or to announce the file.
     */
    override fun extractPackageWithRequest(packageInfo: PackageInfo, requestCode: Int): String {
        val granted = PermissionHelper.checkPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode
        )
        if (!granted) {
            // Remembered so the extraction can resume once the permission is granted
            pendingPackageInfo = packageInfo
            return ""
        }
        ExtractTask(requestCode, packageInfo, this).execute()
        return ""
    }

    /**
     * Request code 103 is the settings screen opened from the menu; the list is re-sorted from the
     * cache, or reloaded when there is none, and a RESULT_OK from settings recreates the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103) {
            invalidateOptionsMenu()
            allApps?.let { sortAndRefresh(it) } ?: LoadAppsTask(this).execute()
            if (resultCode == Activity.RESULT_OK) {
                recreate()
            }
        }
    }

    /**
     * Back never finishes directly: super is not called, and the activity closes only when the
     * exit dialog is confirmed, after BaseApp.onExit has run.
     */
    override fun onBackPressed() {
        BaseApp.instance?.onExit()
        val exitMsg = getString(R.string.msg_exit)
        val yesMsg = getString(R.string.yes)
        val noMsg = getString(R.string.no)
        AppHelper.showConfirmDialog(this, "Exit", exitMsg, yesMsg, noMsg, object : ConfirmCallback {
            override fun onConfirm() {
                finish()
            }

            override fun onCancel() {
            }
        })
    }

    // ─── OnCheckedChangeListener ──────────────────────────────────────────────

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Reacts only to presses, so setting isChecked from onPrepareOptionsMenu on a checkbox
        // that already has this listener does not trigger select-all or deselect.
        if (button?.isPressed!!) {
            if (isChecked) {
                selectAllApps()
            } else {
                deselectAllApps()
            }
        }
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        mDialog.getView(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // The banner frame is filled only for non-premium users; otherwise adView stays null and
        // the lifecycle calls on it do nothing.
        if (!AppHelper.isPremium()) {
            adView = AdView(this)
            findViewById<FrameLayout>(ViewIds.adView).addView(adView)
            AdManager.loadBanner(adView!!, "ca-app-pub-0000000000000000/0000000000", createAdSize())
        }
        appList = ArrayList()
        apkListAdapter = ApkListAdapter(appList!!, this, this)
        // Stable ids let the RecyclerView match rows across the diff updates from updateAppList.
        apkListAdapter.setHasStableIds(true)
        findViewById<RecyclerView>(ViewIds.recyclerViewAppList).layoutManager = LinearLayoutManager(
            this
        )
        findViewById<RecyclerView>(ViewIds.recyclerViewAppList).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.recyclerViewAppList).adapter = apkListAdapter
        mIntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        // Drops an uninstalled package from the cached list (not one being updated); the list is re-sorted on resume
        packageRemovedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A broadcast without package data is ignored.
                val packageName = intent?.data?.schemeSpecificPart ?: return
                // EXTRA_REPLACING is true while a package is being updated, so an app that is
                // updated rather than removed stays in the cache.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                // Removes only the first matching entry and returns immediately, so the loop never
                // reads past the shortened list; a package that is not cached leaves needsReload
                // unchanged.
                for (i in 0 until (allApps?.size ?: 0)) {
                    val pkg = allApps?.get(i)?.packageName
                    if (pkg == packageName) {
                        allApps?.removeAt(i)
                        needsReload = true
                        return
                    }
                }
            }
        }
        // Registered here and unregistered in onDestroy, so the cache is pruned for the whole life
        // of the activity, including while it is in the background.
        registerReceiver(packageRemovedReceiver, mIntentFilter)
        LoadAppsTask(this).execute()
        // Request code 102 makes onRequestPermissionsResult create the output directory after a
        // later grant; with permission already granted it is created immediately.
        val hasStoragePermission = PermissionHelper.checkPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102
        )
        if (hasStoragePermission) {
            val path = AppHelper.getSavedPath(applicationContext)
            AppHelper.createDirectory(path)
        }
        initBilling()
    }

    /**
     * Builds one of two menus: selection mode shows only download and the select-all checkbox,
     * while browsing mode shows search, sort, share, settings and the other items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        val search = menu.findItem(R.id.action_search)
        val sort = menu.findItem(R.id.action_sort)
        val share = menu.findItem(R.id.action_share)
        val setting = menu.findItem(R.id.action_setting)
        val selectAll = menu.findItem(R.id.action_select_all)
        val user = menu.findItem(R.id.action_show_user_app)
        val system = menu.findItem(R.id.action_show_system_app)
        val download = menu.findItem(R.id.action_download)
        val location = menu.findItem(R.id.action_download_location)
        val select = menu.findItem(R.id.action_select)
        val noAds = menu.findItem(R.id.action_no_ads)
        val demo = menu.findItem(R.id.action_demo_video)
        if (apkListAdapter.getSelectedCount() > 0) {
            user.isVisible = false
            system.isVisible = false
            search.isVisible = false
            sort.isVisible = false
            share.isVisible = false
            setting.isVisible = false
            selectAll.isVisible = false
            noAds.isVisible = false
            location.isVisible = false
            download.isVisible = true
            select.isVisible = true
            demo.isVisible = false
        } else {
            search.isVisible = true
            sort.isVisible = true
            share.isVisible = true
            setting.isVisible = true
            selectAll.isVisible = true
            noAds.isVisible = true
            demo.isVisible = true
            location.isVisible = true
            download.isVisible = false
            select.isVisible = false
            (search.actionView as SearchView).setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Both typing and submitting filter the adapter by the query text; returning
                    // false leaves the SearchView's default handling in place.
                    override fun onQueryTextChange(query: String): Boolean {
                        apkListAdapter.getFilter().filter(query)
                        return false
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        apkListAdapter.getFilter().filter(query)
                        return false
                    }
                }
            )
            val prefs = PreferenceHelper.getPreferences(this)
            // When the stored app-type preference is true both toggles are hidden; otherwise only
            // the toggle to the other type appears, for example the system item while user apps
            // are shown.
            val systemAppVisible = prefs.getBoolean(getString(R.string.pref_key_app_type), false)
            if (systemAppVisible) {
                user.isVisible = false
                system.isVisible = false
            } else if (showUserApps) {
                user.isVisible = false
                system.isVisible = true
            } else {
                user.isVisible = true
                system.isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregisters the receiver only once and clears the field, and drops the pending package so a
     * stale extraction cannot be resumed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
        packageRemovedReceiver?.let {
            unregisterReceiver(it)
            packageRemovedReceiver = null
        }
        this.adView = null
        this.pendingPackageInfo = null
    }

    @SuppressLint("StringFormatInvalid")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every branch falls through to the superclass, so the return value is always the
        // superclass result.
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            deselectAllApps()
        } else if (itemId == R.id.action_download_location) {
            openApkDirectory()
        } else if (itemId == R.id.action_download) {
            // Batch extraction of the selected apps starts only after the warning dialog is
            // confirmed.
            val message = getString(R.string.msg_select_all)
            val yes = getString(R.string.confirm)
            val no = getString(R.string.cancel)
            val title = getString(R.string.warning)
            AppHelper.showConfirmDialog(
                this, title, message, yes, no, object : ConfirmCallback {
                    override fun onConfirm() {
                        extractSelectedApps()
                    }

                    override fun onCancel() {
                    }
                }
            )
        } else if (itemId == R.id.action_no_ads) {
            startActivity(Intent(this, NoAdsActivity::class.java))
        } else if (itemId == R.id.action_sort) {
            showSortDialog()
        } else if (itemId == R.id.action_share) {
            try {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title))
                    putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.share_text, "1.15.0", "com.example.apkextractor")
                    )
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(shareIntent, "INVITE VIA"))
            } catch (e: ActivityNotFoundException) {
                showToast("No activity found for share app")
            }
        } else if (itemId == R.id.action_setting) {
            // Opened with request code 103 so onActivityResult can refresh the list and menu when
            // settings return.
            startActivityForResult(
                Intent(this, SettingsActivity::class.java),
                103
            )
        } else if (itemId == R.id.action_show_user_app) {
            // Flips the filter, rebuilds the menu so the opposite toggle appears, and re-sorts the
            // cache with the new filter.
            showUserApps = true
            invalidateOptionsMenu()
            allApps?.let { sortAndRefresh(it) }
        } else if (itemId == R.id.action_show_system_app) {
            showUserApps = false
            invalidateOptionsMenu()
            allApps?.let { sortAndRefresh(it) }
        } else if (itemId == R.id.action_select_all) {
            selectAllApps()
        } else if (itemId == R.id.action_demo_video) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=nVZXYakmU3s")
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The sheet is hidden rather than dismissed, so its dismiss listener (the re-sort) does not
     * run on pause.
     */
    override fun onPause() {
        adView?.pause()
        bottomSheetDialog?.hide()
        super.onPause()
    }

    /**
     * In selection mode, the checkbox is checked only when every item is selected, for example 5
     * of 5; returning true keeps the menu shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val select = menu.findItem(R.id.action_select)
        if (select.isVisible) {
            val isAll = apkListAdapter.getSelectedCount() == apkListAdapter.getItemCount()
            val cb = select.actionView as CheckBox
            cb.isChecked = isAll
            cb.setOnCheckedChangeListener(this)
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked, and the request code chooses which action to
        // resume: 104 batch extraction, 100 single extraction, 101 share, 102 directory creation.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                104 -> extractSelectedApps()
                100 -> {
                    // Without a remembered package the grant does nothing further.
                    val pi = pendingPackageInfo ?: return
                    extractPackageWithRequest(pi, 100)
                }
                101 -> {
                    val pi = pendingPackageInfo ?: return
                    shareApk(pi)
                }
                102 -> {
                    AppHelper.createDirectory(AppHelper.getSavedPath(applicationContext))
                }
            }
        } else if (PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.showPermissionDialog(this)
        }
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // Applies removals made by the package receiver while the activity was away, then clears
        // the flag so each removal triggers at most one re-sort.
        if (needsReload) {
            allApps?.let { sortAndRefresh(it) }
            needsReload = false
        }
    }

    /**
     * Extraction of an explicit list goes to ExtractAppsTask, which reports back to this activity.
     */
    override fun extractApps(list: ArrayList<App>) {
        ExtractAppsTask(list, this).execute()
    }

    /**
     * An empty destination ends with only the progress dialog closed; request code 101 shares the
     * file and skips both the prompt and the snackbar.
     */
    override fun onExtractionDone(dst: String, requestCode: Int, packageInfo: PackageInfo) {
        hideProgressDialog()
        if (TextUtils.isEmpty(dst)) return
        if (requestCode == 101) {
            shareFile(dst, packageInfo.packageName.toString())
            return
        }
        // Occasionally asks first-time users for a rating
        if (Random().nextInt(4) + 1 == 3) {
            // nextInt(4) yields 0–3, so the sum ranges from 1 to 4 and equals 3 one time in four;
            // the prompt also requires the first-time flag, which defaults to true.
            val prefs = PreferenceHelper.getPreferences(this)
            if (prefs.getBoolean(getString(R.string.pref_key_first_time), true)) {
                askEnjoyingApp()
            }
        }
        val root = findViewById<RecyclerView>(ViewIds.recyclerViewAppList)
        val msg = String.format(getString(R.string.toast_extracted), dst)
        val snackbar = Snackbar.make(root, msg, Snackbar.LENGTH_LONG)
        snackbar.setAction(
            getString(R.string.view_file),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openApkDirectory()
                }
            }
        )
        snackbar.show()
    }

    /**
     * Per-app popup: extract uses request code 100 and share uses 101, so both wait for permission
     * in the same way, and the icon action reports to onIconExtracted.
     */
    override fun showAppMenu(packageInfo: PackageInfo, view: View) {
        val popup = PopupMenu(this, view)
        popup.menuInflater.inflate(R.menu.popup_menu, popup.menu)
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.extract -> {
                        extractPackageWithRequest(packageInfo, 100)
                    }
                    R.id.open -> {
                        // Any exception while launching the app becomes a toast.
                        try {
                            startActivity(packageManager.getLaunchIntentForPackage(packageInfo.packageName))
                        } catch (e: Exception) {
                            showToast("Can't open this app")
                        }
                    }
                    R.id.share -> shareApk(packageInfo)
                    R.id.playstore_info -> {
                        AppHelper.openPlayStore(packageInfo.packageName, this@MainActivity)
                    }
                    R.id.appinfo -> {
                        try {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = Uri.parse("package:" + packageInfo.packageName)
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            // A failure to open the system details screen is only reported, with
                            // no message to the user.
                            BaseApp.instance?.reportError(e)
                        }
                    }
                    R.id.appicon -> {
                        ExtractIconTask(packageInfo, this@MainActivity).execute()
                    }
                }
                // Returning true marks every click as handled, including item ids that match no
                // branch.
                return true
            }
        })
        popup.show()
    }

    /**
     * Leaves selection mode: rebinds all rows, removes the up arrow, restores the app title and
     * posts the menu rebuild after the same 300 ms delay used by updateActionBarTitle.
     */
    override fun resetActionBar() {
        apkListAdapter.notifyDataSetChanged()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setTitle(R.string.app_name)
        findViewById<RecyclerView>(ViewIds.recyclerViewAppList).postDelayed(
            object : Runnable {
                override fun run() {
                    invalidateOptionsMenu()
                }
            }, 300
        )
    }
}
