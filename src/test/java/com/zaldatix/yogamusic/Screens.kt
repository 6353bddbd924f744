package com.zaldatix.yogamusic

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/** Opens the app's screens as a user reaches them: home from the launcher intent, then its buttons. */
object Screens {
    /** Every MediaPlayer the app creates, in order; the last one is the one playing. */
    val players = mutableListOf<MediaPlayer>()

    val soundIds = intArrayOf(R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5)

    fun sound(id: Int) = DataSource.toDataSource("android.resource://com.zaldatix.yogamusic/$id")

    fun home(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Clicks a button and returns the screen it starts, of the expected class. */
    fun <T : Activity> open(from: Activity, button: Int, screen: Class<T>): T {
        from.findViewById<Button>(button).performClick()
        return start(from, screen)
    }

    fun <T : Activity> start(from: Activity, screen: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Longer than any test runs: the host's MediaPlayer doubles its pending events at each loop of a
     * looping sound, which would flood a test that lets hours pass.
     */
    private const val TWO_HOURS = 2 * 3600_000

    /** The sound screen as Play opens it, with the host's MediaPlayer told of the five sounds. */
    fun sounds(): YogaSounds {
        for (id in soundIds) {
            ShadowMediaPlayer.addMediaInfo(sound(id), MediaInfo(TWO_HOURS, 0))
        }
        players.clear()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        return open(home(), R.id.Play_Button, YogaSounds::class.java)
    }

    fun backgroundOf(view: View?) = shadowOf(view!!.background).createdFromResId
}
