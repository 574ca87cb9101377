/*
 * Sets up app-wide state: builds the Dagger component when the object is constructed, then in
 * onCreate publishes itself as the static instance and initializes Mobile Ads. It also keeps an
 * optional ad request with an HTTP timeout for adRequest to hand out.
 */
package com.dalmerix.apkextractor.v2

import android.app.Application
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import di.AppComponent
import di.AppModule
import di.DaggerAppComponent

open class BaseApp : Application() {

    val appComponent: AppComponent = DaggerAppComponent.builder()
        .appModule(AppModule(this))
        .build()

    /** Built by preloadAds (the splash screen) for the banners; dropped on exit. */
    var preloadedAdRequest: AdRequest? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        MobileAds.initialize(this)
    }

    fun preloadAds(timeoutMillis: Int) {
        preloadedAdRequest = AdRequest.Builder().setHttpTimeoutMillis(timeoutMillis).build()
    }

    /**
     * Falls back to a new default request whenever preloadAds has not run or onExit has cleared
     * it.
     */
    fun adRequest(): AdRequest = preloadedAdRequest ?: AdRequest.Builder().build()

    fun reportError(error: Throwable) {
        Log.e("BaseApp", error.message, error)
    }

    fun onExit() {
        preloadedAdRequest = null
    }

    companion object {
        @JvmField
        var instance: BaseApp? = null
    }
}
