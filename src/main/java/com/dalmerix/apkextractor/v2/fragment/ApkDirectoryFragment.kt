/*
 * Lists APK files in a folder taken from the navigation arguments and lets the user open, delete,
 * rename, share, sort and multi-select them. The view model loads the list and does bulk work:
 * selection, deletion and collecting share URIs. Its LiveData results flow back through observers
 * that update the adapter, the title and the toolbar menu. The menu is rebuilt through
 * MenuHost.invalidateMenu, so its contents always reflect the current list and selection count.
 * Progress dialogs are driven both by view model events and by app-local broadcasts received while
 * the view exists.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import com.dalmerix.apkextractor.v2.model.Apks
import app.adapter.ApksAdapter
import app.base.BaseDialogFragment
import app.databinding.AppListBinding
import app.dialog.SortSheet
import app.ui.DialogUtils
import app.viewmodel.ApkDirectoryViewModel
import app.ui.FileUtils
import util.shareAsApk
import util.showInfoSnackbar
import util.showSnackbar
import args.ApkDirectoryFragmentArgs
import java.io.File
import javax.inject.Inject

/**
 * Injected dependencies, the adapter and the list mirror are shared by the lifecycle callbacks and
 * the dialog callbacks below.
 */
class ApkDirectoryFragment : BaseDialogFragment<AppListBinding>(R.layout.fragment_recycler_view) {
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var packageManager: PackageManager

    private var menuHost: MenuHost? = null
    private lateinit var apkFilesAdapter: ApksAdapter
    /**
     * Set once in onCreate and never changed, so the adapter, the menu choice and the title all
     * agree on the mode.
     */
    private var isSplitMode = false
    /**
     * Held so onDestroyView can unregister exactly the receiver that onCreateView registered, then
     * null it to avoid a second unregister.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    // ViewModel
    private val apkViewModel: ApkDirectoryViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ApkDirectoryViewModel::class.java]
    }

    // State

    private var apkItems: ArrayList<Apks> = arrayListOf()

    // Navigation
    private val args: ApkDirectoryFragmentArgs by navArgs()
    /**
     * Recomputed from the navigation args on every read; an empty absolutePath yields null, which
     * is passed on unchanged to loadApkList.
     */
    private val selectedFile: File? get() = args.absolutePath.takeIf { it.isNotEmpty() }?.let { File(it) }

    override fun createBinding(view: View): AppListBinding = AppListBinding.bind(view)

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Split mode applies only when the argument names an existing directory; a missing path or
        // a plain file leaves it false.
        isSplitMode = selectedFile?.isDirectory == true

        viewModel.titleLive.postValue(title())

        // The selection callback keeps title and menu in step: while at least one item stays
        // selected it shows the count, and when the last one is deselected it clears the selection
        // state.
        apkFilesAdapter = ApksAdapter(
            pm = packageManager,
            isSplitMode = isSplitMode,
            onOption = { apks, position ->
                showOptions(apks, position)
            },
            onSelection = {
                if (apkFilesAdapter.selectedCount > 0) {
                    updateSelectionCount()
                } else {
                    clearSelection()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Listens for two app-internal action strings so other code can show or hide this
        // fragment's progress dialog while its view exists.
        val filter = IntentFilter()
        filter.addAction("showProgressDialog")
        filter.addAction("hideProgressDialog")
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    if (intent.action.equals("showProgressDialog", ignoreCase = false)) {
                        showProgressDialog()
                    } else if (intent.action.equals(
                            "hideProgressDialog",
                            ignoreCase = false
                        )
                    ) {
                        dismissProgressDialog()
                    }
                }
            }
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; registration is
        // paired with unregistration in onDestroyView.
        ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (broadcastReceiver != null) {
            requireActivity().unregisterReceiver(broadcastReceiver)
            broadcastReceiver = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created in onCreate and only attached here, so it survives view
        // recreation while the RecyclerView does not.
        binding.recyclerViewAppList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = apkFilesAdapter
        }
        // Observers are registered before the first load so the list result updates the adapter,
        // stops the shimmer and refreshes the menu.
        observeViewModel()
        apkViewModel.loadApkList(selectedFile)
        setupMenuProvider()

    }

    private fun setupMenuProvider() {
        menuHost = requireActivity()
        // Bound to viewLifecycleOwner with RESUMED, so the items appear only while the fragment is
        // resumed and are removed when its view is destroyed.
        menuHost?.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                if (apkItems.size > 0) {
                    inflateMenu(menu, menuInflater)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                onMenuItem(menuItem)
                // Returning true claims every selected item, including home, so the host activity
                // does not handle it as well.
                return true
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun inflateMenu(menu: Menu, inflater: MenuInflater) {


        // Split mode always gets its own menu whatever the selection; otherwise a selection of one
        // or more items switches to the bulk-action menu.
        val menuRes = if (isSplitMode) {
            R.menu.menu_split_apks
        } else {
            if (apkFilesAdapter.selectedCount > 0) {
                R.menu.menu_apks_selected
            } else {
                R.menu.menu_apks
            }
        }
        inflater.inflate(menuRes, menu)
    }

    private fun observeViewModel() {
        // The received list becomes the local mirror, and the same list object goes to the
        // adapter, so later in-place edits in confirmDelete and showRename act on what was
        // submitted.
        apkViewModel.apkList.observe(viewLifecycleOwner) { items ->
            apkItems = items
            apkFilesAdapter.submitList(apkItems)

            // Stop shimmer
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE

            // Refresh menu
            menuHost?.invalidateMenu()
        }

        // loading and done only toggle the progress dialog; their values are ignored.
        apkViewModel.loading.observe(viewLifecycleOwner) {
            showProgressDialog()
        }

        apkViewModel.done.observe(viewLifecycleOwner) {
            dismissProgressDialog()
        }

        // Select-all changes state inside the adapter, so every row is rebound and the title count
        // refreshed.
        apkViewModel.allSelected.observe(viewLifecycleOwner) {
            apkFilesAdapter.notifyItemRangeChanged(0, apkFilesAdapter.itemCount)
            updateSelectionCount()
        }

        apkViewModel.selectionCleared.observe(viewLifecycleOwner) {
            hideSelectionState()
        }

        apkViewModel.selectedUris.observe(viewLifecycleOwner) { uris ->
            shareApks(uris)
        }

        // After a bulk delete the selection is dropped and the folder is reloaded from disk
        // instead of removing rows one by one.
        apkViewModel.filesDeleted.observe(viewLifecycleOwner) {
            clearSelection()
            loadApks()
        }

        // Empty messages are skipped so a blank value never shows an empty snackbar.
        apkViewModel.message.observe(viewLifecycleOwner) { msg ->
            if (msg.isNotEmpty()) {
                binding.recyclerViewAppList.showSnackbar(msg)
            }
        }
    }

    /**
     * Restarts the shimmer that the apkList observer hides once the new list arrives.
     */
    private fun loadApks() {

        binding.shimmerViewContainer.startShimmer()
        binding.shimmerViewContainer.visibility = View.VISIBLE

        apkViewModel.loadApkList(selectedFile)

    }

    /**
     * In split mode the title is the folder name, or an empty string if no file is set; otherwise
     * it is the generic APK label.
     */
    private fun title(): String = if (isSplitMode) {
        selectedFile?.name ?: ""
    } else {
        getString(R.string.apk)
    }

    /**
     * Updates selection count display
     */
    private fun updateSelectionCount() {
        // The title becomes selected/total, for example 3 of 12 items gives "3/12"; the menu
        // refresh is posted 300 ms later rather than run at once.
        viewModel.titleLive.postValue("${apkFilesAdapter.selectedCount}/${apkFilesAdapter.itemCount}")
        binding.recyclerViewAppList.postDelayed({
            menuHost?.invalidateMenu()
        }, 300)
    }

    private fun hideSelectionState() {
        // Rebinds all rows so selection highlights disappear, then restores the normal title and
        // refreshes the menu after 100 ms.
        apkFilesAdapter.notifyItemRangeChanged(0, apkFilesAdapter.itemCount)
        viewModel.titleLive.postValue(title())

        binding.recyclerViewAppList.postDelayed({
            menuHost?.invalidateMenu()
        }, 100)
    }

    private fun clearSelection() {
        if (apkFilesAdapter.selectedCount >= 0) {
            apkViewModel.clearSelect(apkFilesAdapter)
        }
    }

    private fun showOptions(apks: Apks, position: Int) {
        // Action indices come from the file actions dialog: 0 open, 1 delete, 2 rename, 3 share, 4
        // info; any other value does nothing.
        DialogUtils.showFileActionsDialog(requireContext(), apks.isDirectory) { action ->
            when (action) {
                0 -> {
                    // Only directories can be opened; the fragment navigates to a new instance of
                    // itself with that path, which then starts in split mode.
                    if (apks.isDirectory) {
                        findNavController().navigate(
                            ApkDirectoryDirections.actionApkDirectoryFragment(apks.absolutePath)
                        )
                    } else {
                        binding.recyclerViewAppList.showSnackbar("Under maintenance, relaunching very soon "
                        )
                    }
                }

                1 -> {
                    confirmDelete(apks, position)
                }

                2 -> {
                    showRename(apks, position)
                }

                3 -> {
                    shareAsApk(
                        this, apks.absolutePath,
                        apks.fileName.toString(), binding.recyclerViewAppList
                    )
                }

                4 -> {
                    DialogUtils.showFileInfoDialog(apks.absolutePath, requireActivity())
                }
            }
        }
    }

    private fun confirmDelete(apks: Apks, position: Int) {
        DialogUtils.showAlertDialog(requireActivity(),
            getString(R.string.warning),
            getString(R.string.msg_delete),
            getString(R.string.confirm),
            {
                // Single delete updates the list locally by position instead of reloading; the row
                // is removed only if FileUtils.delete reports success.
                val file = File(apks.absolutePath)
                if (FileUtils.delete(file, requireContext())) {
                    binding.recyclerViewAppList.showInfoSnackbar("File Deleted :" + apks.absolutePath
                    )
                    apkItems.remove(apks)
                    apkFilesAdapter.notifyItemRemoved(position)
                } else {
                    binding.recyclerViewAppList.showSnackbar("File not Deleted")
                }
            },
            getString(R.string.cancel))
    }

    private fun confirmDeleteSelected() {
        DialogUtils.showAlertDialog(requireActivity(),
            getString(R.string.warning),
            getString(R.string.msg_delete_selected),
            getString(R.string.confirm),
            {
                // Bulk delete runs in the view model against the adapter's selection; completion
                // arrives through the filesDeleted observer.
                apkViewModel.deleteFiles(apkFilesAdapter, requireContext())
            },
            getString(R.string.cancel))
    }

    private fun showRename(apks: Apks, position: Int) {
        // An empty name is ignored, and a failed rename changes nothing and shows no message.
        DialogUtils.showRenameDialog(requireContext(), apks.fileName ?: "") { newName ->
            if (newName.isNotEmpty()) {
                val file = File(apks.absolutePath)
                // The new file stays in the same parent directory; only the name changes.
                val newFile = File(file.parent, newName)
                if (FileUtils.rename(file, newFile)) {
                    // On success the model is updated in place, icon path included, so the row
                    // shows the renamed file without a reload.
                    apks.fileName = newName
                    apks.absolutePath = newFile.absolutePath
                    apks.iconPath = newFile.absolutePath
                    // Update item in the list and notify adapter
                    apkItems[position] = apks
                    apkFilesAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun shareApks(list: ArrayList<Uri>) {
        try {
            // Sends all collected URIs in one multi-item share with the APK MIME type, granting
            // receivers read access to them.
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "application/vnd.android.package-archive"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Share via"))
        } catch (e: Exception) {
            binding.recyclerViewAppList.showSnackbar(getString(R.string.msg_error)
            )
        }
        // Selection is cleared 100 ms later whether or not the chooser opened.
        binding.recyclerViewAppList.postDelayed({
            clearSelection()
        }, 100)
    }


    private fun onMenuItem(item: MenuItem) {
        // Every menu selection is first reported to the inherited viewModel as a user interaction.
        viewModel.interactionLive.postValue(true)
        when (item.itemId) {
            R.id.action_select_all -> apkViewModel.selectAll(apkFilesAdapter)

            // Only asks the view model for URIs; the actual share happens when selectedUris emits
            // and shareApks runs.
            R.id.action_share -> apkViewModel.getSelectedFiles(apkFilesAdapter)

            R.id.action_delete -> confirmDeleteSelected()

            R.id.action_install -> {
                binding.recyclerViewAppList.showSnackbar("Under maintenance, relaunching very soon "
                )
            }

            R.id.action_sort -> {
                // The sort sheet stores its choice under the APK sort preference key, and its
                // callback reloads the list so the new order is used.
                val sheet = SortSheet(getString(R.string.pref_key_sort_apk)) {
                    loadApks()
                }
                sheet.show(requireActivity().supportFragmentManager, "BOTTOM")
            }

            android.R.id.home -> {
                // Up first exits selection mode if anything is selected; only with no selection
                // does it leave this screen.
                if (apkFilesAdapter.selectedCount > 0) {
                    clearSelection()
                } else {
                    findNavController().navigateUp()
                }
            }
        }
    }


}
