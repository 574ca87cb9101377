/*
 * Asks for storage permission before the user reaches the dashboard. Allow runs checkPermissions,
 * which on API 32 and lower launches the system request through permissionLauncher when access is
 * missing and otherwise navigates straight on. The launcher's result then either navigates or
 * shows a dialog from PermissionHelper. Skip goes to the dashboard on API 30 and above but
 * finishes the activity on older versions, and the button label changes to match.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import app.base.BaseDialogFragment
import app.databinding.PermissionsBinding
import app.ui.PermissionHelper
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp

class PermissionFragment : BaseDialogFragment<PermissionsBinding>(R.layout.fragment_permission) {

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment starts. Each result arrives as a single granted flag.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermissionResult(it)
        }

    private fun checkPermissions() {
        // Storage permission is only requested up to API 32
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (!PermissionHelper.hasStoragePermission(requireContext())) {
                PermissionHelper.requestStoragePermission(permissionLauncher)
                // Returning here leaves navigation to onPermissionResult once the user answers.
                return
            }
        }
        navigateToDashboard()
    }

    private fun navigateToDashboard() {
        findNavController().navigate(R.id.action_dashBoardFragment)
    }

    private fun onSkipClick(view: View) {
        // Above API 29 the permission can be skipped, otherwise the app is closed
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            navigateToDashboard()
        } else {
            requireActivity().finish()
        }
    }

    private fun onAllowClick(view: View) {
        checkPermissions()
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            navigateToDashboard()
        } else {
            PermissionHelper.showPermissionDialog(requireActivity())
        }
    }

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same API boundary as onSkipClick, so the label reads skip only where skipping
        // leads to the dashboard.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            binding.btnCloseApp.text = getString(R.string.skip_for_now)
        }
        binding.btnCloseApp.setOnClickListener { onSkipClick(it) }
        binding.btnAllowPermission.setOnClickListener { onAllowClick(it) }
    }

    override fun createBinding(view: View): PermissionsBinding {
        return PermissionsBinding.bind(view)
    }
}
