/*
 * Gives each activity a fixed onCreate order: initBeforeCreate, the platform onCreate,
 * createBinding with setContentView, the back callback, and then setupViews. Back presses always
 * reach onBackPressedAction, because the callback is registered enabled. getViewModel asks a new
 * ViewModelProvider on each call, but the provider keeps one SharedViewModel per activity.
 * Fragments that use the activity as owner with the same factory therefore get that same instance.
 */
package app.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dalmerix.apkextractor.v2.BaseApp;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

import app.viewmodel.SharedViewModel;
import util.AppSettings;

/**
 * Base of the v2 activities: binding, injected factory and preferences, the activity-scoped shared view model
 * (reached as viewModel and sharedViewModel) and back handling.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public SharedPreferences sharedPreferences;
    private VB binding;

    protected abstract VB createBinding();

    /** Runs before super.onCreate: injection and theme. */
    protected void initBeforeCreate() {
    }

    protected void setupViews() {
    }

    protected abstract void onBackPressedAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because a theme takes effect only if set before views
        // exist. The injected factory must also be ready before any restored fragment asks for a
        // view model.
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        // The binding exists only from here on, so getBinding returns null if called before
        // onCreate.
        binding = createBinding();
        setContentView(binding.getRoot());
        // Passing this ties the callback to the activity's lifecycle, so it is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedAction();
            }
        });
        setupViews();
    }

    public VB getBinding() {
        return binding;
    }

    public SharedViewModel getViewModel() {
        // Needs viewModelFactory to have been injected. Repeated calls return the same
        // activity-held instance.
        return new ViewModelProvider(this, viewModelFactory).get(SharedViewModel.class);
    }

    public SharedViewModel getSharedViewModel() {
        return getViewModel();
    }

    /** Shows the title that a fragment put in the shared view model. */
    protected void refreshContent() {
        ActionBar actionBar = getSupportActionBar();
        // Does nothing when there is no action bar. If no title has been posted yet, null is
        // passed to setTitle.
        if (actionBar != null) actionBar.setTitle(getViewModel().getTitleLive().getValue());
    }

    protected void loadBannerAd(AdView adView) {
        // For ad-free users the banner is removed from the layout, not left as an empty slot.
        if (AppSettings.INSTANCE.isAdFree(sharedPreferences, this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(((BaseApp) getApplication()).adRequest());
        }
    }
}
