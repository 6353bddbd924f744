/*
 * Information screen that shows a banner ad, tints the status bar with its own color and lets the
 * info text scroll inside its view. Back simply finishes the activity, which returns to the screen
 * below it in the task.
 */
package com.zaldatix.yogamusic

import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class WhatIsYoga : AppCompatActivity() {

    private var textView:TextView?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_what_is_yoga)

        MobileAds.initialize(applicationContext, "ca-app-pub-0000000000000000~0000000000")
        val mAdView = findViewById<AdView>(R.id.BannerAd_HM)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        changeStatusBarColor()
        textView = findViewById(R.id.Info_textview)
        // ScrollingMovementMethod makes the TextView scroll its own content when dragged, which
        // only takes effect when the layout gives the view less height than its text needs.
        textView!!.movementMethod = ScrollingMovementMethod()
    }


    private fun changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.statusBarColor = ContextCompat.getColor(this, R.color.WhatIsYogaStatusBar)
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
