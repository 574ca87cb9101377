/*
 * Builds banners for the older screens. createAdRequest uses the running BaseApp's request, or a
 * plain one when BaseApp.instance is null.
 */
package com.dalmerix.apkextractor.ad

import com.dalmerix.apkextractor.v2.BaseApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Banner and ad requests of the older screens; requests come from the app's preloaded one.
 */
object AdManager {
    fun createAdRequest(): AdRequest = BaseApp.instance?.adRequest() ?: AdRequest.Builder().build()

    fun loadBanner(adView: AdView, adUnitId: String, adSize: AdSize) {
        // Unit id and size must be set before loadAd, which is why loadBanner sets them first.
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(adSize)
        adView.loadAd(createAdRequest())
    }
}
