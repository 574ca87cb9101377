/*
 * Hosts the general settings screen and returns whether a setting changed to whoever started it.
 * The activity puts a GeneralPreferenceFragment into its content area and hands itself to it as
 * the SettingInteractor. The fragment calls back through that interface to open the folder picker
 * and to report a night-mode change. The picker saves the chosen writable folder to preferences
 * and pushes it back into the fragment's summary. The static settingsChanged flag survives the
 * recreate that a night-mode change causes, so back or up then finishes with RESULT_OK instead of
 * RESULT_CANCELED.
 */
package com.dalmerix.apkextractor.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.dalmerix.apkextractor.AboutUsActivity;
import com.dalmerix.apkextractor.BaseActivity;
import com.dalmerix.apkextractor.BasePreferenceFragment;
import com.dalmerix.apkextractor.R;
import com.dalmerix.apkextractor.ad.NoAdsActivity;
import com.dalmerix.apkextractor.util.AppHelper;
import app.ui.PermissionHelper;
import app.ui.PreferenceHelper;

import chooser.ChooserDialog;
import chooser.ChosenListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SettingsActivity extends BaseActivity implements SettingInteractor {

    /**
     * Posted by markSettingsChanged after a delay; its behaviour is defined by SetChangedFlagTask.
     */
    private final Runnable setChangedFlagTask = SetChangedFlagTask.instance;
    private GeneralPreferenceFragment generalPreferenceFragment;

    /**
     * Back and the action bar's up arrow both end here, so both report the same result.
     */
    private void finishWithResult() {
        setResult(settingsChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showPathPicker() {
        // The picker opens at the currently saved path, and only a non-empty, writable choice is
        // stored.
        ChooserDialog chooserDialog = new ChooserDialog(this);
        chooserDialog.withFilter(true, true);
        chooserDialog.withChooseButton(true);
        AppHelper appHelper = AppHelper.INSTANCE;
        Context applicationContext = getApplicationContext();
        chooserDialog.withStartFile(appHelper.getSavedPath(applicationContext));
        chooserDialog.withChosenListener(new ChosenListener() {
            @Override
            public final void onChoosePath(String path, File file) {
                if (!TextUtils.isEmpty(path)) {
                    // An unwritable folder is rejected with a toast and nothing is saved, so the
                    // previous path and its summary stay as they were.
                    if (file.canWrite()) {
                        PreferenceHelper prefHelper = PreferenceHelper.INSTANCE;
                        prefHelper.putValue(prefHelper.getPreferences(SettingsActivity.this), getString(R.string.pref_key_saved_path), path);
                        // The fragment is created in onCreate, so it exists whenever the picker
                        // can be shown.
                        generalPreferenceFragment.setSavedPathSummary(path);
                    } else {
                        SettingsActivity.this.showToast("System not allow to write file in selected path, Please choose another path");
                    }
                }
            }
        });
        chooserDialog.build();
        chooserDialog.show();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reset only on a fresh start. After activity.recreate() from a night-mode change,
        // savedInstanceState is non-null, so a true flag set just before is kept and back still
        // returns RESULT_OK.
        if (savedInstanceState == null) settingsChanged = false;
        setUpActionBar();
        // A new fragment is built on every creation and replaces whatever sits in the content
        // area, so the fragment on screen is the one that holds this interactor.
        generalPreferenceFragment = new GeneralPreferenceFragment();
        generalPreferenceFragment.setSettingInteractor(this);

        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, generalPreferenceFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void markSettingsChanged() {
        settingsChanged = true;
        // new Handler() binds to the calling thread's looper, so the task runs on the main thread
        // about 500 ms later.
        new Handler().postDelayed(setChangedFlagTask, 500);
    }

    public static final class GeneralPreferenceFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        /**
         * Kept in a field so the activity can update its summary after a path is picked.
         */
        private Preference savedPathPreference;
        private SettingInteractor settingInteractor;

        /*This will be handled by Activity*/
        public void setSettingInteractor(SettingInteractor settingInteractor) {
            this.settingInteractor = settingInteractor;
        }

        public void setSavedPathSummary(String path) {
            // Null until onCreatePreferences has run.
            if (savedPathPreference != null) {
                savedPathPreference.setSummary(path);
            }

        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            addPreferencesFromResource(R.xml.pref_general);

            savedPathPreference = findPreference(getString(R.string.pref_key_saved_path));
            // The Kotlin helper throws a NullPointerException if the saved-path key is absent from
            // the XML.
            Intrinsics.checkNotNull(savedPathPreference);

            // Set Saved path summary if exists
            if (savedPathPreference != null) {
                String value = null;
                if (getActivity() != null) {
                    // Without an attached activity the summary is set to null.
                    value = AppHelper.INSTANCE.getSavedPath(getActivity());
                }
                savedPathPreference.setSummary(value);
            }

            //open path picker
            if (savedPathPreference != null) {
                savedPathPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {

                        /*Check if app has storage permission, if not ask storage permission */
                        Boolean hasStoragePermission = null;
                        if (getActivity() != null) {
                            // Request code 102 is passed to PermissionHelper. When it returns
                            // false, this click does not open the picker.
                            hasStoragePermission = PermissionHelper.INSTANCE.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
                        }
                        // Throws if the fragment has no activity, because hasStoragePermission is
                        // then still null.
                        Intrinsics.checkNotNull(hasStoragePermission);

                        if (hasStoragePermission) {
                            if (getActivity() != null) {
                                String currentPath = AppHelper.INSTANCE.getSavedPath(getActivity());
                                if (currentPath != null) {
                                    // Called with the same saved path the picker later opens at.
                                    AppHelper.INSTANCE.createDirectory(currentPath);
                                }
                            }
                            // Set by SettingsActivity.onCreate. The activity opens the picker and
                            // stores the result.
                            settingInteractor.showPathPicker();
                        }

                        return true;
                    }
                });

            }

            //OnClick Event : Rate app
            Preference rateAppPreference = findPreference(getString(R.string.pref_key_rate));
            if (rateAppPreference != null) {

                rateAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        if (getActivity() != null) {
                            // Opens the store page for this app's package id.
                            AppHelper.INSTANCE.openPlayStore("com.dalmerix.apkextractor", getActivity());
                        }
                        return true;
                    }
                });
            }

            // OnClick Event : No Ad
            Preference noAdPreference = findPreference(getString(R.string.pref_key_no_ad));
            if (noAdPreference != null) {
                noAdPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        // getActivity() is used as the context here without a null check.
                        startActivity(new Intent(getActivity(), NoAdsActivity.class));
                        return true;
                    }
                });
            }

            //OnClick Event : About Us
            Preference aboutPreference = findPreference(getString(R.string.pref_key_about_us));
            if (aboutPreference != null) {
                aboutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                        return true;
                    }
                });
            }

            //Build Version
            Preference versionPreference = findPreference(getString(R.string.pref_key_version));
            Intrinsics.checkNotNull(versionPreference);
            // A fixed string, not read from the installed package.
            versionPreference.setSummary("1.15.0");

            //Night mode : lock event listener so that we can change without close the app
            ListPreference nightModePreference = findPreference(getString(R.string.key_lock_nightmode));
            // The night-mode list is required in the XML, and the check throws if it is absent.
            Intrinsics.checkNotNull(nightModePreference);
            // The fragment itself handles the change; see onPreferenceChange.
            nightModePreference.setOnPreferenceChangeListener(this);

            //OnClick Event : More Apps
            Preference moreAppsPreference = findPreference(getString(R.string.pref_key_more_app));
            if (moreAppsPreference != null) {
                moreAppsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample Developer")));
                        return true;
                    }
                });
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {

            // The keys are compared ignoring case. A null preference gives a null key, which never
            // matches, so nothing but the return happens.
            if (StringsKt.equals(preference != null ? preference.getKey() : null, getString(R.string.key_lock_nightmode), true)) {
                // ListPreference values are strings, so the cast holds for this key.
                AppHelper.INSTANCE.applyNightMode((String) value);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.recreate();
                }
                // Sets the static flag that finishWithResult reads.
                settingInteractor.markSettingsChanged();
            }
            // Returning true lets the preference store the newly chosen value.
            return true;
        }
    }

    /**
     * Static so that it outlives the activity instance destroyed by recreate().
     */
    public static boolean settingsChanged;
}
