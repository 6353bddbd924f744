/*
 * Tests the sound screen against Robolectric's shadow MediaPlayer. It reads the players that
 * Screens.sounds records through its create listener and treats the newest as the one that should
 * sound. Time moves only when idle advances the main looper, so playback position, the sleep timer
 * and the Back window follow the durations the tests pass in.
 */
package com.zaldatix.yogamusic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import com.zaldatix.yogamusic.Screens.backgroundOf
import com.zaldatix.yogamusic.Screens.players

/** The sound screen as Play opens it. */
@RunWith(RobolectricTestRunner::class)
class YogaSoundsTest {
    /**
     * Indexed like Screens.soundIds: sound i must show image i and status colour i.
     */
    private val images = intArrayOf(R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5)
    private val colours = intArrayOf(R.color.SoundStatus1, R.color.SoundStatus2, R.color.SoundStatus3, R.color.SoundStatus4, R.color.SoundStatus5)

    /**
     * Runs the main looper tasks due within the given time. Duration.ZERO runs only the tasks
     * already due.
     */
    private fun idle(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /**
     * Checks one index as a whole: the newest player has that source, is started and looping, and
     * the background and status bar match that index.
     */
    private fun assertPlaying(screen: YogaSounds, index: Int) {
        val player = shadowOf(players.last())
        assertEquals(Screens.sound(Screens.soundIds[index]), player.dataSource)
        assertEquals(State.STARTED, player.state)
        assertTrue(players.last().isLooping)
        assertEquals(images[index], backgroundOf(screen.findViewById(R.id.Sounds_Backgrounds)))
        assertEquals(screen.getColor(colours[index]), screen.window.statusBarColor)
    }

    @Test
    fun firstSoundLoopsOnOpenAndOnlyTheNewScreenPlaysAfterRotation() {
        val screen = Screens.sounds()
        assertPlaying(screen, 0)
        assertEquals(1, players.size)
        // recreate rebuilds the activity as rotation does. The old player must end and a second
        // must start, so only one plays.
        screen.recreate()
        idle(Duration.ZERO)
        assertEquals(2, players.size)
        assertEquals(State.END, shadowOf(players.first()).state)
        assertEquals(State.STARTED, shadowOf(players.last()).state)
    }

    @Test
    fun nextAndBackWrapAroundTheFiveSounds() {
        val screen = Screens.sounds()
        // From 0, Next steps 1, 2, 3, 4, then wraps to 0. Each step must end the previous player.
        for (index in listOf(1, 2, 3, 4, 0)) {
            val previous = shadowOf(players.last())
            screen.findViewById<Button>(R.id.Next_Button).performClick()
            assertEquals(State.END, previous.state)
            assertPlaying(screen, index)
        }
        // Back from 0 wraps to 4.
        screen.findViewById<Button>(R.id.Back_Button).performClick()
        assertPlaying(screen, 4)
        screen.findViewById<Button>(R.id.Back_Button).performClick()
        assertPlaying(screen, 3)
    }

    @Test
    fun pauseKeepsThePositionAndResumePlaysOn() {
        val screen = Screens.sounds()
        val button = screen.findViewById<Button>(R.id.Pause_And_Reset_Button)
        idle(Duration.ofSeconds(5))
        button.performClick()
        val player = shadowOf(players.last())
        assertEquals(State.PAUSED, player.state)
        val position = player.currentPositionRaw
        // Five seconds of looper time must have moved the position to at least 5000 ms. The paused
        // five seconds below must not move it.
        assertTrue(position >= 5000)
        assertEquals(R.drawable.resume_button, backgroundOf(button))

        idle(Duration.ofSeconds(5))
        button.performClick()
        assertEquals(State.STARTED, player.state)
        assertEquals(position, player.currentPositionRaw)
        assertEquals(R.drawable.pause_button, backgroundOf(button))
    }

    /** Sets the sleep timer as TimerButton and the time picker's OK do; returns TimerButton. */
    private fun setTimer(screen: YogaSounds, hours: Int, minutes: Int, seconds: Int): Button {
        val timer = screen.findViewById<Button>(R.id.TimerButton)!!
        timer.performClick()
        // The request's own intent is passed back, which lets the shadow match the result to this
        // request.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TimePicker::class.java.name, request.intent.component!!.className)
        val time = Intent().putExtra("HourTime", hours).putExtra("MinuteTime", minutes).putExtra("SecondTime", seconds)
        idle(Duration.ofSeconds(1)) // while the picker is open
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, time)
        idle(Duration.ZERO)
        return timer
    }

    @Test
    fun sleepTimerCountsDownThenPausesTheSound() {
        val screen = Screens.sounds()
        val timer = setTimer(screen, 1, 30, 15)
        assertEquals("01:30:15", timer.text.toString())
        // The timer is set to 1:30:15. After 31 minutes, 59:15 remain, under an hour, so the label
        // drops its hours field.
        idle(Duration.ofMinutes(31))
        assertEquals("59:15", timer.text.toString())
        // Sixty more minutes outlast the remaining 59:15, so the timer has fired.
        idle(Duration.ofMinutes(60))
        assertEquals("Set Timer", timer.text.toString())
        assertEquals(State.PAUSED, shadowOf(players.last()).state)
        assertEquals(R.drawable.resume_button, backgroundOf(screen.findViewById(R.id.Pause_And_Reset_Button)))
    }

    @Test
    fun zeroTimeCancelsARunningTimer() {
        val screen = Screens.sounds()
        val timer = setTimer(screen, 0, 1, 0)
        assertEquals("01:00", timer.text.toString())
        // Zero cancels the running minute. Two minutes later nothing has fired.
        setTimer(screen, 0, 0, 0)
        assertEquals("Set Timer", timer.text.toString())
        idle(Duration.ofMinutes(2))
        assertEquals("Set Timer", timer.text.toString())
        assertEquals(State.STARTED, shadowOf(players.last()).state)
    }

    @Test
    fun firstBackPausesAndASecondWithinTwoSecondsOpensTheRatePrompt() {
        val screen = Screens.sounds()
        screen.onBackPressed()
        assertEquals(State.PAUSED, shadowOf(players.last()).state)
        assertEquals(screen.getString(R.string.Exit_Text), ShadowToast.getTextOfLatestToast())
        // Three seconds outlast the window, so the next Back counts as a first Back again and
        // starts nothing.
        idle(Duration.ofSeconds(3))
        screen.onBackPressed()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(State.PAUSED, shadowOf(players.last()).state)
        shadowOf(players.last()).invalidStateBehavior = InvalidStateBehavior.EMULATE // throws as a device does
        // No time has passed since the last Back, so this one must start the rate prompt even with
        // strict player states.
        screen.onBackPressed()
        Screens.start(screen, RateThisApp::class.java)
        idle(Duration.ofSeconds(3)) // back on the sound screen, a Back only shows the hint again
        screen.onBackPressed()
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun onceRatedASecondBackGoesHomeAndCloses() {
        // commit finishes the write before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("your_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("keyRate", true).commit()
        val screen = Screens.sounds()
        screen.onBackPressed()
        // With keyRate true, the second Back goes home instead of opening the prompt.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        Screens.start(screen, MainActivity::class.java)
    }
}
