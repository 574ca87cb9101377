/*
 * Shows the launch screen and hands off to MainActivity. The saved night mode is applied first,
 * and on a fresh start the ads are preloaded unless the app is ad-free before the main screen
 * opens.
 */
package com.dalmerix.apkextractor.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmerix.apkextractor.R;
import com.dalmerix.apkextractor.v2.BaseApp;
import com.dalmerix.apkextractor.v2.activity.MainActivity;
import com.dalmerix.apkextractor.util.AppHelper;
import app.ui.PreferenceHelper;

public final class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the chosen mode is in place when the activity is set up.
        // Without a saved choice it falls back to the auto value.
        AppHelper.INSTANCE.applyNightMode(PreferenceHelper.INSTANCE.getPreferences(this).getString(getString(R.string.key_lock_nightmode), getString(R.string.pref_val_perf_auto)));

        super.onCreate(savedInstanceState);

        // Skipped when the activity is recreated, so a rotation does not post a second launch of
        // MainActivity.
        if (savedInstanceState == null) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {

                    if (! AppHelper.INSTANCE.isAdFree()) {
                        BaseApp myApp = BaseApp.instance;
                        if (myApp != null) {
                            myApp.preloadAds(40000);
                        }
                    }
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                    // Finishing removes the splash screen from the back stack.
                    finish();
                }
            }, 80);
        }
    }

}
