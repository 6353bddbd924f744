/*
 * Opens the info screen from HowToODButton on the sound screen. It checks that the banner slot
 * holds an AdView, that the status bar has its own colour, and that yoga_info is shown in a
 * TextView that scrolls by ScrollingMovementMethod. It also checks that Back finishes the screen.
 */
package com.zaldatix.yogamusic

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The info screen as HowToODButton opens it on the sound screen. */
@RunWith(RobolectricTestRunner::class)
class WhatIsYogaTest {

    @Test
    fun showsTheScrollingTextAndBackClosesIt() {
        val info = Screens.open(Screens.sounds(), R.id.HowToODButton, WhatIsYoga::class.java)
        assertTrue(info.findViewById<View>(R.id.BannerAd_HM) is AdView)
        assertEquals(info.getColor(R.color.WhatIsYogaStatusBar), info.window.statusBarColor)
        val text = info.findViewById<TextView>(R.id.Info_textview)!!
        assertEquals(info.getString(R.string.yoga_info), text.text.toString())
        assertTrue(text.movementMethod is ScrollingMovementMethod)
        info.onBackPressed()
        assertTrue(info.isFinishing)
    }
}
