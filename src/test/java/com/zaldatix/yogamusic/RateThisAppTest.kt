/*
 * Reaches the rate prompt as a user does, by pressing Back twice on a freshly opened sound screen.
 * Each test then uses one way out: a button or Back. Each must finish the prompt, and the test
 * checks the next started activity and whether keyRate was written to your_prefs.
 */
package com.zaldatix.yogamusic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rate prompt as the second Back on the sound screen opens it. */
@RunWith(RobolectricTestRunner::class)
class RateThisAppTest {
    /**
     * Robolectric gives each test a fresh application, so keyRate starts absent.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("your_prefs", Context.MODE_PRIVATE)

    private fun prompt(): RateThisApp {
        val sounds = Screens.sounds()
        // No looper time passes between the two Backs, so the second falls inside the window that
        // opens the prompt.
        sounds.onBackPressed()
        sounds.onBackPressed()
        return Screens.start(sounds, RateThisApp::class.java)
    }

    /** Every choice closes the prompt; the test then checks what it started. */
    private fun choose(button: Int): RateThisApp {
        val prompt = prompt()
        prompt.findViewById<Button>(button).performClick()
        assertTrue(prompt.isFinishing)
        return prompt
    }

    @Test
    fun laterGoesHomeAndSavesNothing() {
        Screens.start(choose(R.id.later), MainActivity::class.java)
        // Checks that the key is absent rather than false, so writing false would also fail.
        assertFalse(prefs.contains("keyRate"))
    }

    @Test
    fun noThanksSavesTheChoiceAndGoesHome() {
        Screens.start(choose(R.id.nothank), MainActivity::class.java)
        assertTrue(prefs.getBoolean("keyRate", false))
    }

    @Test
    fun rateNowSavesTheChoiceAndOpensTheStorePageOverHome() {
        val prompt = choose(R.id.ratenow)
        assertTrue(prefs.getBoolean("keyRate", false))
        // Taking the store intent first leaves the home intent for the Screens.start call below.
        val store = shadowOf(prompt).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.zaldatix.yogamusic"), store.data)
        // The store page was started last, so it shows over the fresh home screen.
        Screens.start(prompt, MainActivity::class.java)
    }

    @Test
    fun backGoesHome() {
        val prompt = prompt()
        // Back is checked only for finishing and starting home. No preference is asserted.
        prompt.onBackPressed()
        assertTrue(prompt.isFinishing)
        Screens.start(prompt, MainActivity::class.java)
    }
}
