/*
 * Home screen that shows a banner ad, tints the status bar and offers two buttons that share one
 * press animation. One button opens the YogaSounds screen, and the other opens a store search in
 * whichever app handles the view intent. Both buttons finish this activity after starting the next
 * screen, so it does not stay on the back stack.
 */
package com.zaldatix.yogamusic

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {
    private var play_Button:Button? = null
    private var more_Button:Button? = null
    private var anim: Animation? = null
    /**
     * Parsed once, when the activity is constructed, and reused on every press of the more button.
     */
    private val moreAppsLink = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Developer&c=apps")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The ads SDK is initialized before the banner asks for an ad, and the request is a
        // default one built with no options.
        MobileAds.initialize(applicationContext, "ca-app-pub-0000000000000000~0000000000")
        val mAdView = findViewById<AdView>(R.id.BannerAd_one)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        changeStatusBarColor()
        anim = AnimationUtils.loadAnimation(this, R.anim.button_animation)

        play_Button = findViewById(R.id.Play_Button)
        play_Button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                play_Button!!.startAnimation(anim)
                val intent = Intent(this@MainActivity, YogaSounds::class.java)
                startActivity(intent)
                finish()
            }
        })
        more_Button = findViewById(R.id.More_Button)
        more_Button!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                more_Button!!.startAnimation(anim)
                val new_intent = Intent(Intent.ACTION_VIEW, moreAppsLink)
                startActivity(new_intent)
                finish()
            }

        })
    }

    private fun changeStatusBarColor(){
        // Window.statusBarColor exists only from API 21, so older devices keep the theme's status
        // bar. The bar is painted with this color only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // set and FLAG_TRANSLUCENT_STATUS is cleared, which is why the two flag calls come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.statusBarColor = ContextCompat.getColor(this, R.color.HomeActivityStatusBar)
        }
    }

}
