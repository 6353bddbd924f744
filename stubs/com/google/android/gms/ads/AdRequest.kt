// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service is not rebuilt here): a
// request that carries nothing, made by AdRequest.Builder().build().
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
