// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the ad service is not rebuilt here):
// loadAd fetches no ad, so isLoaded stays false and show() has nothing to show.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    val isLoaded: Boolean = false

    fun loadAd(request: AdRequest) {
    }

    fun show() {
    }
}
