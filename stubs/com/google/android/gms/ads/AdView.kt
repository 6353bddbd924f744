// Stand-in for the Google Mobile Ads SDK's banner view (the ad service is not rebuilt here): an
// empty View that layouts inflate as the banner slot. loadAd fetches no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
    }
}
