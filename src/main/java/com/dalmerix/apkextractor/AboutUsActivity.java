/*
 * Shows an about screen: onCreate inflates the layout, sets the action bar title, turns on its up
 * arrow, and fills the version and contact text views through getCachedView, which looks each view
 * up once and keeps it in a map; picking the home item finishes the activity.
 */
package com.dalmerix.apkextractor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    /**
     * Creates the map on first use. A lookup that finds nothing stores null, which reads back as a
     * miss, so that id is searched again on the next call.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.pref_title_about));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) getCachedView(ViewIds.tvVersion)).setText(String.format("v%s", "1.15.0"));
        ((TextView) getCachedView(ViewIds.tvEmail)).setText("contact@developer.example");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow turned on in onCreate; finishing closes this screen, and
        // the item still passes to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
