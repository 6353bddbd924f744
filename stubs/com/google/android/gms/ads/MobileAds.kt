// Stand-in for the Google Mobile Ads SDK's MobileAds (the ad service is not rebuilt here): only
// the member that the app calls. It starts nothing and fetches no ad.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context, appId: String) {
    }
}
