package com.dalmerix.apkextractor.v2

import android.app.Application
import com.google.android.gms.ads.MobileAds
import di.AppComponent
import di.AppModule
import di.DaggerAppComponent

class BaseApp : Application() {

    /**
     * Built while the Application is constructed, so the component exists before any activity
     * injects from it.
     */
    val appComponent: AppComponent = DaggerAppComponent.builder()
        .appModule(AppModule(this))
        .build()

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)
    }

}
