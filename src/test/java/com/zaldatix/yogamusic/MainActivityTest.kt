/*
 * Drives the home screen as the launcher starts it: Screens.home launches MainActivity from the
 * package's launch intent, each test clicks one button, and the activity shadow returns the intent
 * that click queued. Both tests require home to finish after starting the next screen.
 */
package com.zaldatix.yogamusic

import android.content.Intent
import android.net.Uri
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen, started as the launcher starts the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun playOpensTheSoundsAndClosesHome() {
        val home = Screens.home()
        Screens.open(home, R.id.Play_Button, YogaSounds::class.java)
        assertTrue(home.isFinishing)
    }

    @Test
    fun moreOpensTheStoreSearchAndClosesHome() {
        val home = Screens.home()
        // The colour is read right after setup and before any click, so it must be set while the
        // screen is created.
        assertEquals(home.getColor(R.color.HomeActivityStatusBar), home.window.statusBarColor)
        home.findViewById<Button>(R.id.More_Button).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Developer&c=apps"), started.data)
        assertTrue(home.isFinishing)
    }
}
