/*
 * Hosts the app's navigation shell: a nav host with an action bar, a bottom navigation bar, a
 * floating button with send and receive options, and a banner ad. setupViews wires these in order:
 * the navigation controller, then the bottom bar that depends on it, then view-model observers,
 * then a redirect to the permission screen when storage access is missing, and last the button
 * animations and click handlers. Destination changes hide the app chrome on the permission screen
 * and restore it afterwards. Navigation, outside interaction and a tap on the background collapse
 * the button menu.
 */
package com.dalmerix.apkextractor.v2.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BaseActivity
import app.databinding.ActivityMainBinding
import app.ui.DialogUtils
import app.ui.PermissionHelper
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import util.AppSettings
import util.applyThemeMode
import util.hide
import util.show
import util.showSnackbar

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Set false by collapseFabMenu; destination changes and the interaction observer call
     * collapseFabMenu only while this is true.
     */
    private var fabExpanded = false
    private lateinit var fabOpenAnimation: Animation
    private lateinit var fabCloseAnimation: Animation

    /**
     * Undoes the expanded menu: hides the dim background, rotates the main button back to 0
     * degrees over 300 ms with a slight overshoot, and hides both option rows with the close
     * animation.
     */
    private fun collapseFabMenu() {
        binding.fabButtonBg.hide()
        // The icon is reset when the rotation starts, not when it ends.
        ViewCompat.animate(binding.fabSendAndReceiveApk).rotation(0f)
            .withLayer()
            .withStartAction { resetFabIcon() }
            .setDuration(300L)
            .setInterpolator(OvershootInterpolator(0.5f)).start()
        binding.layoutReceiveApk.hide()
        binding.layoutReceiveApk.startAnimation(fabCloseAnimation)
        binding.layoutSendApk.hide()
        binding.layoutSendApk.startAnimation(fabCloseAnimation)
        fabExpanded = false
    }

    private fun resetFabIcon() {
        binding.fabSendAndReceiveApk.setImageResource(R.drawable.ic_send_receive)
    }

    /**
     * Must run before any call to collapseFabMenu, which reads fabCloseAnimation; an uninitialized
     * lateinit would throw.
     */
    private fun loadFabAnimations() {
        fabOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open)
        fabCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close)
    }

    private fun setupClickListeners() {
        // The main button only shows a snackbar here and does not expand the menu.
        binding.fabSendAndReceiveApk.setOnClickListener { showComingSoonSnackbar(it) }
        binding.fabButtonBg.setOnClickListener { onFabBackgroundClicked(it) }
        binding.layoutSendApk.setOnClickListener { openSendApk(it) }
        binding.layoutReceiveApk.setOnClickListener { openReceiveApk(it) }
    }

    private fun showComingSoonSnackbar(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.snackBarAnchorView.showSnackbar(
            "We are working on making send and receive apks from nearby device. Check back again after a few weeks."
        )
    }

    private fun onFabBackgroundClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        collapseFabMenu()
    }

    private fun openSendApk(@Suppress("UNUSED_PARAMETER") view: View) {
        // The destination reads isSendApk to pick its mode; the menu is collapsed after the
        // navigate call is issued.
        navController.navigate(R.id.bluetoothActivity, Bundle().apply { putBoolean("isSendApk", true) })
        collapseFabMenu()
    }

    private fun openReceiveApk(@Suppress("UNUSED_PARAMETER") view: View) {
        navController.navigate(R.id.bluetoothActivity, Bundle().apply { putBoolean("isSendApk", false) })
        collapseFabMenu()
    }

    private fun setupBottomNavigation() {
        binding.bottomNavigationView.background = null
        // The item at index 2 stays in the bar but cannot be selected.
        binding.bottomNavigationView.menu.getItem(2).isEnabled = false
        binding.bottomNavigationView.setupWithNavController(navController)
        // Set after setupWithNavController so this listener replaces the one that call installs,
        // while the checked-item syncing on destination changes stays in place.
        binding.bottomNavigationView.setOnItemSelectedListener { onBottomNavItemSelected(it) }
    }

    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashBoardFragment -> {
                // Popping back to the dashboard resets the back stack to the start destination;
                // this is skipped when the dashboard is already showing.
                if (navController.currentDestination?.id != R.id.dashBoardFragment) {
                    navController.popBackStack(R.id.dashBoardFragment, false)
                }
            }

            else -> {
                // Navigates to the destination whose id matches the item id, using a controller
                // looked up from the same nav host as navController.
                NavigationUI.onNavDestinationSelected(
                    item,
                    Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
                )
            }
        }
        // Returning true marks the tapped item as selected even when no navigation happened.
        return true
    }

    private fun setupNavigation() {
        // Needs the layout holding the nav host to be set, so this runs from setupViews.
        navController = findNavController(R.id.nav_host_fragment_content_main)
        // Only the graph's start destination counts as top level; the fallback returns false, so
        // onSupportNavigateUp falls through to the superclass.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Keeps the action bar title and up arrow in step with each destination.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(controller, destination, arguments)
        }
    }

    private fun onDestinationChanged(
        @Suppress("UNUSED_PARAMETER") controller: NavController,
        destination: NavDestination,
        @Suppress("UNUSED_PARAMETER") arguments: Bundle?
    ) {
        if (fabExpanded) {
            collapseFabMenu()
        }
        // Example: going from the permission screen to the dashboard finds the bottom bar hidden,
        // so everything is shown again; later moves between other screens find it visible and skip
        // this branch.
        if (destination.id == R.id.permissionFragment) {
            binding.bottomAppBar.hide()
            binding.fabSendAndReceiveApk.hide()
            supportActionBar?.hide()
            binding.adView.hide()
        } else if (binding.bottomAppBar.visibility != View.VISIBLE) {
            binding.bottomAppBar.show()
            binding.fabSendAndReceiveApk.show()
            supportActionBar?.show()
            // The banner returns only when the user is not ad-free.
            if (!AppSettings.isAdFree(sharedPreferences, this@MainActivity)) {
                binding.adView.show()
            }
        }
    }

    private fun observeViewModel() {
        // Selection mode turns the up arrow on and off.
        viewModel.selectionModeLive.observe(this) { homeUpEnabled: Boolean ->
            supportActionBar?.setDisplayHomeAsUpEnabled(homeUpEnabled)
        }
        viewModel.titleLive.observe(this) { refreshContent() }
        viewModel.interactionLive.observe(this) {
            if (fabExpanded) {
                collapseFabMenu()
            }
        }
    }

    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * On the dashboard or permission screen, back asks before finishing; elsewhere it steps up the
     * graph.
     */
    override fun onBackPressedAction() {
        if (navController.currentDestination?.id == R.id.dashBoardFragment ||
            navController.currentDestination?.id == R.id.permissionFragment
        ) {
            DialogUtils.showAlertDialog(this, "Exit",
                getString(R.string.msg_exit),
                getString(R.string.yes),
                { finish() },
                getString(R.string.no)
            )
        } else {
            navController.navigateUp()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp with the configuration returns false at the start destination, which hands
        // control to the superclass.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Injects dependencies, then applies the stored theme mode and day/night setting before the
     * activity is created.
     */
    override fun initBeforeCreate() {
        (applicationContext as BaseApp).appComponent.inject(this)
        applyThemeMode(AppSettings.getThemeMode(sharedPreferences, this))
        delegate.applyDayNight()
    }

    override fun setupViews() {
        super.setupViews()
        loadBannerAd(binding.adView)
        setupNavigation()
        setupBottomNavigation()
        observeViewModel()
        // Runs after the observers and the destination listener are in place, so the listener
        // hides the chrome for the permission screen.
        if (!PermissionHelper.hasStoragePermission(this)) {
            navController.navigate(R.id.permissionFragment)
        }
        loadFabAnimations()
        setupClickListeners()
    }
}
