/*
 * Builds the settings screen from a preference resource and wires each preference to its handler.
 * sharedPreferences is injected in onAttach, before onCreatePreferences reads it for the
 * saved-path summary. Choosing a save folder is gated. On API levels up to S_V2, storage
 * permission is requested first through permissionLauncher, and the answer re-enters the flow at
 * checkAllFilesAccess. The path chooser opens only when all-files access is held. A picked folder
 * that is writable is stored through PreferenceHelper and shown as the preference summary. A theme
 * change is applied at once and the activity is recreated.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import app.base.PaddedPreferenceFragment
import app.ui.DialogUtils
import app.ui.PermissionHelper
import app.ui.PreferenceHelper
import util.AppSettings
import util.applyThemeMode
import util.openPlayStore
import chooser.ChooserDialog
import java.io.File
import javax.inject.Inject

class SettingsFragment : PaddedPreferenceFragment() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private var savedPathPreference: Preference? = null

    /**
     * Registered as a property initializer so it exists before the fragment starts, as
     * registerForActivityResult requires; each result goes to handlePermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        handlePermissionResult(it)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_general, rootKey)

        /**
         * To set summary as path for [getString(R.string.pref_key_saved_path)] preference
         */
        savedPathPreference = findPreference(getString(R.string.pref_key_saved_path))
        // The summary stays null when the fragment has no activity.
        savedPathPreference?.summary = activity?.let { AppSettings.getSaveFolder(sharedPreferences, it) }
        savedPathPreference?.setOnPreferenceClickListener { onSavePathClick(it) }

        /**
         * To change application lock mode theme
         */
        val lockNightModePref: ListPreference =
            findPreference(getString(R.string.key_lock_nightmode))!!
        lockNightModePref.setOnPreferenceChangeListener { preference, newValue ->
            onNightModeChange(preference, newValue)
        }

        /**
         * To rate application
         */
        findPreference<Preference>(getString(R.string.pref_key_rate))?.setOnPreferenceClickListener { onRateClick(it) }

        /**
         * Displays App Version
         */
        val versionPref: Preference = findPreference(getString(R.string.pref_key_version))!!
        versionPref.summary = "2.0.6"

        /**
         * Display About Us of this application
         */
        findPreference<Preference>(getString(R.string.pref_key_about_us))?.setOnPreferenceClickListener { onAboutClick(it) }

        /**
         * Display more apps from same developer
         */
        findPreference<Preference>(getString(R.string.pref_key_more_app))?.setOnPreferenceClickListener { onMoreAppsClick(it) }
    }

    private fun onMoreAppsClick(preference: Preference): Boolean {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("http://play.google.com/store/apps/developer?id=Example Apps")
        })
        return true
    }

    private fun onAboutClick(preference: Preference): Boolean {
        findNavController().navigate(R.id.action_aboutUsFragment)
        return true
    }

    private fun onRateClick(preference: Preference): Boolean {
        openPlayStore(requireActivity(), "com.example.apkextractor")
        return true
    }

    private fun onNightModeChange(preference: Preference, newValue: Any?): Boolean {
        // The key comparison ignores case, and only the night-mode key triggers the theme change
        // and the recreate. Returning true lets the preference store the new value.
        if (preference.key.equals(getString(R.string.key_lock_nightmode), true)) {
            applyThemeMode(newValue as String)
            activity?.recreate()
        }
        return true
    }

    private fun checkAllFilesAccess() {
        // Without all-files access, only an alert is shown and the chooser stays closed.
        if (PermissionHelper.hasAllFilesAccess()) {
            showPathChooser()
        } else {
            DialogUtils.showAlertDialog(
                requireActivity(),
                message = "Under maintenance, relaunching very soon ",
                positiveText = "Ok"
            )
        }
    }

    /**
     * Displays path selection preference
     */
    private fun onSavePathClick(preference: Preference): Boolean {
        // Storage permission is checked only up to API 32 (S_V2); newer levels go straight to
        // checkAllFilesAccess.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (!PermissionHelper.hasStoragePermission(requireContext())) {
                PermissionHelper.requestStoragePermission(permissionLauncher)
                // Returns without opening the chooser; handlePermissionResult continues the flow
                // once the user answers.
                return true
            }
        }
        checkAllFilesAccess()
        return true
    }

    /**
     * Create path chooser dialog
     */
    private fun showPathChooser() {
        buildPathChooser()
    }

    private fun buildPathChooser() {
        // The chooser starts at the currently saved folder, and the chosen path and File are
        // passed to onPathSelected.
        ChooserDialog(activity).withFilter(true, true).withChooseButton(true).withStartFile(AppSettings.getSaveFolder(sharedPreferences, requireContext()))
            .withChosenListener { path, file ->
                onPathSelected(path, file)
            }.build().show()
    }

    private fun onPathSelected(path: String?, file: File) {
        // TextUtils.isEmpty is true for null, so past this check path is non-null and the !! below
        // cannot throw; an empty path is ignored.
        if (!TextUtils.isEmpty(path)) {
            if (file.canWrite()) {
                // Update the preference value in PreferenceHelper
                PreferenceHelper.putValue(
                    PreferenceHelper.getPreferences(requireContext()),
                    getString(R.string.pref_key_saved_path),
                    path
                )
                updateSavedPathSummary(path!!)
            } else {
                // The stored path and the summary stay unchanged when the chosen folder is not
                // writable.
                Toast.makeText(
                    requireContext(),
                    "System not allow to write file in selected path, Please choose another path",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            checkAllFilesAccess()
        } else {
            // On denial, PermissionHelper's dialog is shown and the chooser is not opened.
            PermissionHelper.showPermissionDialog(requireActivity())
        }
    }

    private fun updateSavedPathSummary(path: String) {
        savedPathPreference?.summary = path
    }

}
