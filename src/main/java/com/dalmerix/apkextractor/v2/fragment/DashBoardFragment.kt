/*
 * Lists installed apps in a RecyclerView and lets the user search, switch between user and system
 * apps, sort, select several apps, and extract, share or inspect them. Loading starts with
 * viewModel.getAppList. The appsLive observer caches the full list in allApps and asks updateList
 * to filter it. The filteredAppsLive observer then refills appList, which the adapter holds too.
 * Adapter callbacks drive selection mode, which posts the title and rebuilds the options menu;
 * populateMenu picks the selected-items menu or the normal menu from the adapter's selectedCount.
 * Extraction results come back through LiveData observers that show snackbars and a progress
 * dialog, and now and then a rating prompt.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.net.toUri
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AppListAdapter
import app.base.BaseDialogFragment
import app.databinding.AppListBinding
import app.dialog.SortSheet
import app.ui.DialogUtils
import app.ui.PreferenceHelper
import util.AppSettings
import util.openPlayStore
import util.shareAsApk
import util.showActionSnackbar
import util.showErrorSnackbar
import util.showInfoSnackbar
import app.viewmodel.DashBoardViewModel
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import com.dalmerix.apkextractor.v2.model.App
import java.util.Random
import javax.inject.Inject

/**
 * Uses the fragment_recycler_view layout bound through AppListBinding, and takes its view model
 * factory and getViewModel from the base class.
 */
class DashBoardFragment : BaseDialogFragment<AppListBinding>(R.layout.fragment_recycler_view) {

    /**
     * Filled by the inject call in initViews; onCreate hands it to the adapter and the popup's
     * open action reads it, so that injection has to have run before either.
     */
    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Lazy, so the base class's viewModelFactory is read only on first use, not at construction.
     */
    private val viewModel: DashBoardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DashBoardViewModel::class.java]
    }

    /**
     * Built in onCreate; being lateinit, any use before then throws.
     */
    private lateinit var appsAdapter: AppListAdapter
    /**
     * Set only in setupMenu; until then the invalidateMenu calls through it are skipped.
     */
    private var menuHost: MenuHost? = null
    /**
     * Unfiltered result of the last load, kept so the user/system toggles and the sort sheet can
     * refilter without reloading; null until appsLive first emits.
     */
    private var allApps: ArrayList<App>? = null

    /**
     * The same instance is given to the adapter and later passed to submitList; the filtered
     * observer clears and refills it in place rather than replacing it.
     */
    private val appList = ArrayList<App>()
    /**
     * True asks updateList for user apps, false for system apps; the toggle entries are hidden
     * when the show-all setting is on.
     */
    private var showUserApps = true

    override fun createBinding(view: View) = AppListBinding.bind(view)

    override fun initViews() {
        (requireActivity().application as BaseApp)
            .appComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The three callbacks are the row's menu button (opens the popup), a row click (extracts
        // with request code 100, after a confirm dialog if enabled) and a selection change.
        appsAdapter = AppListAdapter(
            appList,
            packageManager,
            { app, view ->
                app.packageInfo?.let { showAppMenu(it, view) }
            },
            { app ->
                if (AppSettings.isConfirmEnabled(sharedPreferences, requireContext())) {
                    // The dialog passes its checkbox state; the confirm preference is stored as
                    // its negation, so ticking the box turns the dialog off for later clicks.
                    DialogUtils.showConfirmDialog(
                        requireActivity(),
                        getString(R.string.msg_select, app.appName)
                    ) { checked ->
                        PreferenceHelper.putValue(
                            sharedPreferences,
                            getString(R.string.pref_key_confirm),
                            !checked
                        )

                        // An app whose packageInfo is null is skipped without any message, here
                        // and in the branch without confirmation.
                        app.packageInfo?.let { extractPackage(it, 100) }
                    }
                } else {
                    app.packageInfo?.let { extractPackage(it, 100) }
                }
            },
            {
                onSelectionChanged()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewAppList.apply {
            layoutManager = LinearLayoutManager(this@DashBoardFragment.context)
            setHasFixedSize(true)
            adapter = appsAdapter
        }

        // Observers are attached before the list is requested and before the menu provider is
        // added.
        observeViewModel()
        viewModel.getAppList()
        setupMenu()
    }

    // ── MENU ──────────────────────────────────────────────────────────────────

    private fun setupMenu() {
        val host: MenuHost = requireActivity()
        menuHost = host
        // Tied to viewLifecycleOwner at RESUMED, so the entries are added only while the view is
        // resumed and removed when it leaves that state or is destroyed.
        host.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                populateMenu(menu, menuInflater)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                dispatchMenuItem(menuItem)
                // Returning true marks every item as consumed here, including ids that
                // dispatchMenuItem does not handle.
                return true
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // The select item may be absent in whichever menu is inflated, hence the null
                // check.
                val selectItem = menu.findItem(R.id.action_select)

                if (selectItem != null && selectItem.isVisible) {

                    val selectedCount = appsAdapter.selectedCount
                    // With 3 of 3 rows selected the box is checked, with 2 of 3 it is not; an
                    // empty list gives 0 == 0 and so a checked box.
                    val isAllSelected = selectedCount == appsAdapter.itemCount

                    // update checkbox
                    val checkBox = selectItem.actionView as CheckBox
                    checkBox.isChecked = isAllSelected
                    // A new listener is set on every prepare, so the listener from the previous
                    // prepare is still attached when isChecked is set above; the isPressed guard
                    // makes that programmatic change do nothing and reacts only to a real tap.
                    checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView?.isPressed != true) return@setOnCheckedChangeListener
                        if (isChecked) {
                            viewModel.selectAll(appsAdapter)
                        } else {
                            clearSelection()
                        }
                    }
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun populateMenu(menu: Menu, inflater: MenuInflater) {
        // Runs on every invalidateMenu, so the menu switches as soon as the selection count
        // crosses zero.
        if (appsAdapter.selectedCount > 0) {

            inflater.inflate(R.menu.menu_apps_selected, menu)
        } else {
            inflater.inflate(R.menu.menu_advanced, menu)

            val menuUser = menu.findItem(R.id.action_show_user_app)
            val menuSystem = menu.findItem(R.id.action_show_system_app)

            // Show-all hides both toggles; otherwise only the toggle for the other set shows, for
            // example showUserApps true leaves only "show system" visible.
            if (AppSettings.isShowAllApps(sharedPreferences, requireContext())) {
                menuUser.isVisible = false
                menuSystem.isVisible = false
            } else {
                if (showUserApps) {
                    menuUser.isVisible = false
                    menuSystem.isVisible = true
                } else {
                    menuUser.isVisible = true
                    menuSystem.isVisible = false
                }
            }
        }

        // Both menu resources must contain action_search, since the item is looked up and cast
        // without a check.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves SearchView's default submit handling in place.
                appsAdapter.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                appsAdapter.filter.filter(query)
                // Every keystroke, like every menu click in dispatchMenuItem, posts true to the
                // base view model's interactionLive.
                getViewModel().interactionLive.postValue(true)
                return false
            }
        })
    }

    private fun dispatchMenuItem(item: MenuItem) {
        getViewModel().interactionLive.postValue(true)
        when (item.itemId) {

            // The home/up button acts as "leave selection mode".
            android.R.id.home -> clearSelection()

            R.id.action_select_all -> viewModel.selectAll(appsAdapter)

            R.id.action_download -> {
                // Extraction of the selected apps runs only after the warning is confirmed; cancel
                // does nothing.
                DialogUtils.showAlertDialog(
                    requireActivity(),
                    getString(R.string.warning),
                    getString(R.string.msg_select_all),
                    getString(R.string.confirm),
                    { extractSelectedApps() },
                    getString(R.string.cancel)
                )
            }

            R.id.action_share -> {

                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.share_title)
                    )
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(
                            R.string.share_text,
                            "2.0.6",
                            "com.example.apkextractor"
                        )
                    )
                    intent.type = "text/plain"
                    // If no activity can handle the chooser, the exception is caught and shown as
                    // an error snackbar.
                    startActivity(Intent.createChooser(intent, "INVITE VIA"))
                } catch (e: ActivityNotFoundException) {
                    binding.root.showErrorSnackbar("No activity found for share app")
                }

            }

            // Rebuilding the menu swaps which toggle is visible. The cached full list is then
            // refiltered without reloading. Before the first load allApps is null and nothing
            // is refiltered.
            R.id.action_show_user_app -> {
                showUserApps = true
                menuHost?.invalidateMenu()
                allApps?.let { viewModel.updateList(showUserApps, it) }
            }

            R.id.action_show_system_app -> {
                showUserApps = false
                menuHost?.invalidateMenu()
                allApps?.let { viewModel.updateList(showUserApps, it) }
            }

            R.id.action_sort -> {
                // The sheet receives the sort preference key, and its callback refilters the
                // cached list with the current toggle, the same way the toggles do.
                SortSheet(getString(R.string.pref_key_sort_app)) {
                    allApps?.let { viewModel.updateList(showUserApps, it) }
                }
                    .show(requireActivity().supportFragmentManager, "BOTTOM")
            }

            R.id.action_demo_video -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    "https://video.example/demo".toUri()
                )
                startActivity(intent)
            }
        }
    }

    // ── OBSERVE ───────────────────────────────────────────────────────────────

    private fun observeViewModel() {
        // Each load replaces the cache and refilters it at once, so filteredAppsLive always
        // follows appsLive.
        viewModel.appsLive.observe(viewLifecycleOwner) { apps ->
            allApps = apps
            viewModel.updateList(showUserApps, apps)
        }

        viewModel.filteredAppsLive.observe(viewLifecycleOwner) { apps ->
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
            appList.clear()
            appList.addAll(apps)

            // When rows are already shown, every row is also marked changed so bound views rebind
            // from the refilled list.
            if (appsAdapter.itemCount > 0) {
                appsAdapter.submitList(appList)
                appsAdapter.notifyItemRangeChanged(0, appsAdapter.itemCount)
            } else {
                appsAdapter.submitList(appList)
            }
        }

        viewModel.singleApkPathLive.observe(viewLifecycleOwner) { path ->

            // Rating Dialog
            val random = Random().nextInt(4) + 1
            // nextInt(4) + 1 yields 1 to 4 and only 3 passes, so while first_time is still true
            // about one single extraction in four opens the enjoying dialog.
            if (sharedPreferences.getBoolean(
                    getString(R.string.pref_key_first_time),
                    true
                ) && random == 3
            ) {
                showEnjoyingDialog()
            }

            // The snackbar's action opens the APK directory screen.
            binding.recyclerViewAppList.showActionSnackbar(
                getString(R.string.toast_extracted, path),
                getString(R.string.view_file)
            ) { findNavController().navigate(R.id.apkDirectoryFragment) }
        }

        viewModel.iconPathLive.observe(viewLifecycleOwner) { path ->
            binding.recyclerViewAppList.showInfoSnackbar(
                getString(R.string.toast_icon_extracted, path)
            )
        }

        // The emitted value carries absolutePath and fileName, which shareAsApk uses to share the
        // file.
        viewModel.apksLive.observe(viewLifecycleOwner) { apks ->
            shareAsApk(this, apks.absolutePath, apks.fileName.toString(), binding.recyclerViewAppList)
        }

        // Selection is cleared first, so selection mode ends before the snackbar appears.
        viewModel.multiApkPathLive.observe(viewLifecycleOwner) { path ->
            clearSelection()
            binding.recyclerViewAppList.showActionSnackbar(
                getString(R.string.apps_extracted, path),
                getString(R.string.view_file)
            ) {
                findNavController().navigate(
                    R.id.apkDirectoryFragment
                )
            }
        }

        // The emitted values are ignored; loadingLive and doneLive only open and close the
        // progress dialog around an extraction.
        viewModel.loadingLive.observe(viewLifecycleOwner) {
            showProgressDialog()
        }

        viewModel.doneLive.observe(viewLifecycleOwner) {
            dismissProgressDialog()
        }

        // After the view model marks every row, all rows are redrawn and the count title is
        // posted.
        viewModel.selectAllDoneLive.observe(viewLifecycleOwner) {
            appsAdapter.notifyItemRangeChanged(0, appsAdapter.itemCount)
            showSelectionState()
        }

        viewModel.clearDoneLive.observe(viewLifecycleOwner) {
            hideSelectionState()
        }
    }

    /**
     * Called by the adapter on every selection change; a count of zero leaves selection mode.
     */
    private fun onSelectionChanged() {
        if (appsAdapter.selectedCount > 0)
            showSelectionState()
        else
            hideSelectionState()
    }

    private fun clearSelection() {
        if (appsAdapter.selectedCount >= 0)
            viewModel.clearSelect(appsAdapter)
    }

    /** Shows the selection count in the title and refreshes the menu. */
    private fun showSelectionState() {
        // Selection mode and the title go through the base view model rather than the toolbar.
        getViewModel().selectionModeLive.postValue(true)

        // The title is selected over shown, for example "3/12"; itemCount counts only the rows
        // currently in the adapter.
        getViewModel().titleLive.postValue(appsAdapter.selectedCount.toString() + "/" + appsAdapter.itemCount)

        // The menu rebuild is delayed by 300 ms, and populateMenu reads selectedCount when it
        // runs, not when it was scheduled.
        binding.recyclerViewAppList.postDelayed({
            menuHost?.invalidateMenu()
        }, 300)
    }

    private fun hideSelectionState() {
        // Redraws every row so checked states match the cleared selection before the title resets.
        appsAdapter.notifyItemRangeChanged(0, appsAdapter.itemCount)

        getViewModel().selectionModeLive.postValue(false)
        getViewModel().titleLive.postValue(getString(R.string.app_name))

        binding.recyclerViewAppList.postDelayed({
            menuHost?.invalidateMenu()
        }, 100)
    }

    // ── APP ACTIONS ───────────────────────────────────────────────────────────

    private fun showAppMenu(packageInfo: PackageInfo, view: View) {
        // The popup is anchored to the row view passed by the adapter callback.
        val popup = PopupMenu(requireContext(), view)
        popup.menuInflater.inflate(R.menu.popup_menu, popup.menu)
        popup.setOnMenuItemClickListener { onAppMenuItemClick(packageInfo, it) }
        popup.show()
    }

    private fun onAppMenuItemClick(packageInfo: PackageInfo, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.appinfo -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // NEW_TASK opens the settings screen in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = "package:${packageInfo.packageName}".toUri()
                startActivity(intent)
            }

            R.id.open -> {
                try {
                    // A null launch intent, as for a package with no launcher entry, is ignored;
                    // only an exception from start shows the snackbar.
                    val intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName)
                    if (intent != null) startActivity(intent)
                } catch (e: Exception) {
                    binding.root.showErrorSnackbar("Can't open this app")
                }
            }

            R.id.playstore_info -> {
                openPlayStore(
                    requireActivity(),
                    packageInfo.packageName
                )
            }

            // Request code 100 is used for extraction here and for row clicks, 101 for share;
            // doExtract receives the code along with the package.
            R.id.extract -> extractPackage(packageInfo, 100)
            R.id.share -> extractPackage(packageInfo, 101)
            R.id.appicon -> viewModel.saveAppIcon(packageInfo)
        }
        return true
    }

    private fun extractPackage(info: PackageInfo, requestCode: Int) {
        viewModel.doExtract(
            requestCode,
            info
        )
    }

    private fun extractSelectedApps() {
        // Passes whatever getFilteredApps returns to the multiple extract; a null result does
        // nothing.
        appsAdapter.getFilteredApps()?.let { viewModel.doMultipleExtract(it) }
    }

    private fun showFeedbackDialog() {
        // Both buttons write false to first_time, so the random prompt after an extraction stops
        // appearing.
        DialogUtils.showAlertDialog(
            requireActivity(),
            message = getString(R.string.msg_feedback),
            positiveText = getString(R.string.ok_sure),
            positiveAction = {
                val intent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", "feedback@mail.example", null)
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback")
                try {
                    // If the chooser cannot start, an error snackbar is shown and the preference
                    // is still written after it.
                    startActivity(Intent.createChooser(intent, "Send mail..."))
                } catch (ex: Exception) {
                    binding.recyclerViewAppList.showErrorSnackbar(
                        "There are no email clients installed."
                    )
                }
                PreferenceHelper.putValue(
                    sharedPreferences,
                    getString(R.string.pref_key_first_time),
                    false
                )
            },
            negativeText = getString(R.string.no_thanks),
            negativeAction = {
                PreferenceHelper.putValue(
                    sharedPreferences,
                    getString(R.string.pref_key_first_time),
                    false
                )
            })
    }

    private fun showRatingDialog() {
        // Same preference handling as the feedback dialog; the positive button opens this app's
        // store page first.
        DialogUtils.showAlertDialog(
            requireActivity(),
            message = getString(R.string.msg_rating),
            positiveText = getString(R.string.ok_sure),
            positiveAction = {
                openPlayStore(
                    requireActivity(),
                    "com.example.apkextractor"
                )
                PreferenceHelper.putValue(
                    sharedPreferences,
                    getString(R.string.pref_key_first_time),
                    false
                )
            },
            negativeText = getString(R.string.no_thanks),
            negativeAction = {
                PreferenceHelper.putValue(
                    sharedPreferences,
                    getString(R.string.pref_key_first_time),
                    false
                )
            })
    }

    private fun showEnjoyingDialog() {
        // This first dialog writes no preference; only the answers in the rating or feedback
        // dialog that follows clear first_time.
        DialogUtils.showAlertDialog(
            requireActivity(),
            message = getString(R.string.msg_enjoying),
            positiveText = getString(R.string.yes),
            positiveAction = { showRatingDialog() },
            negativeText = getString(R.string.not_really),
            negativeAction = { showFeedbackDialog() })
    }
}
