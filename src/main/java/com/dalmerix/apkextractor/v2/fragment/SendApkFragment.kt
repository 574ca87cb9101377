/*
 * Shows the app list from sendApkViewModel, lets the user select apps, and reflects the selection
 * in the shared viewModel's title and in the options menu. Loading starts in onViewCreated: the
 * adapter is attached, observers are registered, and then loadAppList is called, so later results
 * reach live observers. Each selection change in the adapter calls onSelectionChanged. That method
 * switches between a count title and the default title, and then posts a delayed menu invalidation
 * so the menu redraws for the current mode. Clearing goes through sendApkViewModel.clearSelect,
 * whose clearingSelect, done and selectionReset events drive the progress dialog and the title
 * reset.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import com.dalmerix.apkextractor.v2.model.App
import app.adapter.AppSelectionAdapter
import app.base.BaseDialogFragment
import app.databinding.AppListBinding
import app.dialog.SelectReceiverSheet
import app.dialog.SortSheet
import app.viewmodel.SendApkViewModel
import util.showSnackbar
import javax.inject.Inject

class SendApkFragment : BaseDialogFragment<AppListBinding>(R.layout.fragment_recycler_view) {

    /**
     * Created lazily, so viewModelFactory is first read when observeViewModel touches the view
     * model, not when the fragment is constructed.
     */
    private val sendApkViewModel: SendApkViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SendApkViewModel::class.java]
    }

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private lateinit var appsAdapter: AppSelectionAdapter

    @Inject
    lateinit var packageManager: PackageManager

    /**
     * Holds a copy of the latest list delivered by appList; the sort sheet hands it back to
     * updateList, so sorting works on the current contents.
     */
    private val apps = ArrayList<App>()

    private var menuHost: MenuHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback runs on every selection change that the adapter reports.
        appsAdapter = AppSelectionAdapter(packageManager) {
            onSelectionChanged()
        }
    }

    override fun createBinding(view: View): AppListBinding = AppListBinding.bind(view)

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewAppList.apply {
            layoutManager = LinearLayoutManager(this@SendApkFragment.context)
            setHasFixedSize(true)
            adapter = appsAdapter
        }

        observeViewModel()
        sendApkViewModel.loadAppList()
        setupMenu()
    }

    private fun onSelectionChanged() {
        if (appsAdapter.selectedCount > 0) showSelectionTitle()
        else resetSendTitle()
    }

    private fun setupMenu() {
        menuHost = requireActivity()
        menuHost?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_send_apk, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                handleMenuItem(menuItem)
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Returns nothing; onMenuItemSelected reports true for every item, whether or not this method
     * matched it.
     */
    private fun handleMenuItem(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.action_sort -> {
                val sheet =
                    SortSheet(getString(R.string.pref_key_sort_app)) { sendApkViewModel.updateList(apps) }
                sheet.show(requireActivity().supportFragmentManager, "BOTTOM")
            }
            R.id.action_send -> {
                if (appsAdapter.selectedCount > 0) {
                    val sheet = SelectReceiverSheet { }
                    sheet.show(requireActivity().supportFragmentManager, "BOTTOM")
                } else {
                    binding.recyclerViewAppList.showSnackbar(getString(R.string.select_app))
                }
            }
            // The home button clears the selection instead of leaving that press unhandled here.
            android.R.id.home -> clearSelection()
        }
    }

    private fun clearSelection() {
        // Does nothing when no app is selected, so repeated clear requests are harmless.
        if (appsAdapter.selectedCount > 0)
            sendApkViewModel.clearSelect(appsAdapter)
    }

    private fun resetSendTitle() {
        // Redraws every row so the selection marks clear. postValue updates the title later on the
        // main thread, and the menu refresh waits 100 ms.
        appsAdapter.notifyItemRangeChanged(0, appsAdapter.itemCount)
        viewModel.selectionModeLive.postValue(false)
        viewModel.titleLive.postValue(getString(R.string.send_apk))
        binding.recyclerViewAppList.postDelayed({ invalidateMenuAfterClear() }, 100)
    }

    private fun showSelectionTitle() {
        viewModel.selectionModeLive.postValue(true)
        // For example, 3 selected out of 40 rows gives the title "3/40".
        viewModel.titleLive.postValue("${appsAdapter.selectedCount}/${appsAdapter.itemCount}")
        binding.recyclerViewAppList.postDelayed({ invalidateMenuAfterSelect() }, 300)
    }

    private fun invalidateMenuAfterSelect() {
        menuHost?.invalidateMenu()
    }

    private fun invalidateMenuAfterClear() {
        menuHost?.invalidateMenu()
    }

    private fun observeViewModel() {
        sendApkViewModel.appList.observe(viewLifecycleOwner) {
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
            apps.clear()
            apps.addAll(it)
            // When the adapter already holds rows, a full range refresh follows the submit; an
            // empty adapter takes the plain submit.
            if (appsAdapter.itemCount > 0) {
                appsAdapter.submitList(it)
                appsAdapter.notifyItemRangeChanged(0, appsAdapter.itemCount)
            } else {
                appsAdapter.submitList(it)
            }
        }
        sendApkViewModel.clearingSelect.observe(viewLifecycleOwner) { showProgressDialog() }
        sendApkViewModel.done.observe(viewLifecycleOwner) {
            dismissProgressDialog()
        }
        sendApkViewModel.selectionReset.observe(viewLifecycleOwner) { resetSendTitle() }
        // Clear requests posted on the shared viewModel also go through clearSelection.
        viewModel.clearSelectionEvent.observe(viewLifecycleOwner) { clearSelection() }
    }

}
