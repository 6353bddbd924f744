package com.zaldatix.yogamusic

import android.content.Intent
import android.net.Uri
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J1: the home screen, started as the launcher starts the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun playOpensTheSoundsAndClosesHome() {
        val home = launch()
        home.findViewById<Button>(R.id.Play_Button).performClick()
        assertEquals(YogaSounds::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun moreOpensTheStoreSearchAndClosesHome() {
        val home = launch()
        assertEquals(home.getColor(R.color.HomeActivityStatusBar), home.window.statusBarColor)
        home.findViewById<Button>(R.id.More_Button).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Developer&c=apps"), started.data)
        assertTrue(home.isFinishing)
    }
}
