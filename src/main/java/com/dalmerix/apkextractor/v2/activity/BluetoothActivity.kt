/*
 * Hosts the Bluetooth send or receive flow in a nav host and takes its title from the isSendApk
 * argument. It starts the navigation graph with the activity's own arguments and caches the shared
 * view model's selection mode. Back presses and the toolbar home button use that mode to finish,
 * navigate up, or ask the view model to clear the selection.
 */
package com.dalmerix.apkextractor.v2.activity

import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.base.BaseActivity
import app.bluetooth.BluetoothActivityArgs
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import app.databinding.ActivityBluetoothBinding
import viewmodel.BluetoothViewModel

class BluetoothActivity : BaseActivity<ActivityBluetoothBinding>() {

    private var selectionMode = false
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val args: BluetoothActivityArgs by navArgs()
    private val viewModel: BluetoothViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[BluetoothViewModel::class.java]
    }

    override fun initBeforeCreate() {
        (applicationContext as BaseApp).appComponent.inject(this)
        delegate.applyDayNight()
    }

    override fun setupViews() {
        loadBannerAd(binding.adView)

        setupNavigation()
        observeViewModel()

        setTitle(
            if (args.isSendApk) {
                R.string.send_apk
            } else {
                R.string.receive_apk
            }
        )
    }

    override fun createBinding(): ActivityBluetoothBinding {
        return ActivityBluetoothBinding.inflate(layoutInflater)
    }

    private fun setupNavigation() {
        navController = findNavController(R.id.nav_host_fragment_content_main)
        // Passing the activity's arguments gives the start destination the same isSendApk and
        // other values.
        navController.setGraph(R.navigation.bluetooth_nav_graph, args.toBundle())
        // With no openable layout and a fallback that returns false, navigating up past the
        // graph's root is reported as unhandled.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Only turns the up arrow on for nearByInfoFragment; it is never turned off here when
        // other destinations are shown.
        navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            if (destination.id == R.id.nearByInfoFragment) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    private fun observeViewModel() {
        // Stays false until the first value arrives, so back presses navigate until then.
        sharedViewModel.selectionModeLive.observe(this) {
            selectionMode = it
        }
        // The title value itself is ignored; any change just triggers refreshContent.
        sharedViewModel.titleLive.observe(this) { refreshContent() }
    }

    override fun onBackPressedAction() {
        // From nearByInfoFragment the activity finishes no matter what the selection mode is.
        if (navController.currentDestination?.id == R.id.nearByInfoFragment) {
            finish()
        } else {
            if (!selectionMode) {
                navController.navigateUp()
            } else {
                // In selection mode the back press is reported to the view model instead of navigating
                sharedViewModel.clearSelectionEvent.postValue(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same selection-mode rule as a back press.
            android.R.id.home -> {
                onBackPressedAction()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default handling when the nav controller cannot navigate up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

}
