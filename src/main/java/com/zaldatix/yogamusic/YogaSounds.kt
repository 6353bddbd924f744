/*
 * Plays one of five looping sounds, each with its own background image and status bar color. The
 * user can step forward or back through them, pause and resume, set a sleep timer, and leave with
 * a double Back press. sound_And_Images_Index selects the same slot in the three parallel arrays.
 * Each track change releases the current MediaPlayer and builds a new one in changeImageAndSound.
 * The timer button starts TimePicker for a result. onActivityResult turns the returned hours,
 * minutes and seconds into milliseconds and starts a CountDownTimer, which shows the remaining
 * time on the button and pauses the sound when it ends.
 */
package com.zaldatix.yogamusic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.util.concurrent.TimeUnit

/**
 * The sound, image and status color arrays are read with one shared index, so they must all keep
 * the same length.
 */
class YogaSounds : AppCompatActivity() {

    // Deep Sleep Sounds
    private val deepSleepSounds = intArrayOf(R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5)

    // Sounds Backgrounds Images
    private val soundsBackgroundImages = intArrayOf(R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5)

    // Status Bar Colors
    private val statusBarColors = intArrayOf(R.color.SoundStatus1, R.color.SoundStatus2, R.color.SoundStatus3, R.color.SoundStatus4, R.color.SoundStatus5)

    /**
     * Stays within 0..4 because next wraps past the end to 0 and previous wraps below 0 to
     * lastIndex.
     */
    private var sound_And_Images_Index = 0
    /**
     * Playback position in milliseconds, saved whenever the sound is paused by the button or by
     * the timer ending, and passed to seekTo on resume.
     */
    private var length = 0

    /**
     * The one current player. It is replaced on every track change and released and set to null on
     * destroy or on a second Back press.
     */
    private var mp: MediaPlayer? = null

    private var backgroundChange: RelativeLayout? = null
    private var nextButton: Button? = null
    private var backButton: Button? = null
    private var buttonAnimation: Animation? = null
    private var pause_Resume_And_Reset_Button: Button? = null
    private var what_Is_Yoga_Button: Button? = null

    // Timer
    private var cdtTimer: CountDownTimer? = null
    /**
     * Matched in onActivityResult so that only results from the TimePicker launch start a timer.
     */
    private val requestCodeTimePicker = 7

    // Back Button
    private var backButtonCount = 0

    // ads
    private var isReviewActivityRemoved = false
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yoga_sounds)

        // Interstitial Ad
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val adRequestInterstitial = AdRequest.Builder().build()
        // Loading starts at creation so the ad may be ready when the user leaves; onBackPressed
        // shows it only if isLoaded is true.
        interstitialAd!!.loadAd(adRequestInterstitial)

        // Shared preferences used by the rate screen
        RateThisApp.data = getSharedPreferences("your_prefs", Context.MODE_PRIVATE)

        // Boolean isReviewActivityRemoved
        isReviewActivityRemoved = RateThisApp.data!!.getBoolean("keyRate", false)

        // One animation instance is shared by every button; the click listeners read this field
        // when they fire.
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_animation)

        // Matches the status bar to slot 0, which beginningSoundAndBackground also shows.
        changeStatusBarColor(R.color.SoundStatus1)

        beginningSoundAndBackground()
        controlButtons()
        // Casting The Button And Timer method()
        setTimer()
        whatIsYogaButton()
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat; below API 21 it does
     * nothing.
     */
    private fun changeStatusBarColor(statusBarColor: Int) {
        // Change status bar color.
        // Status Bar API >= 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var window: Window = this.getWindow();

            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // change status bar color.
            window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    /**
     * Shows slot 0 without touching the index. Any exception is swallowed, so a failure leaves the
     * screen silent rather than crashing.
     */
    private fun beginningSoundAndBackground() {
        try {
            backgroundChange = findViewById<RelativeLayout>(R.id.Sounds_Backgrounds)
            if (backgroundChange != null) {
                backgroundChange!!.setBackgroundResource(soundsBackgroundImages[0])
            }

            // MediaPlayer.create returns null when the resource cannot be prepared, which is why
            // start is guarded by the null check.
            mp = MediaPlayer.create(this, deepSleepSounds[0])

            if (mp != null) {
                mp!!.start()
                mp!!.isLooping = true
            }
        } catch (e: Exception) { }
    }

    /**
     * Each listener animates its own button and then delegates; the pause button gets no
     * animation.
     */
    private fun controlButtons() {
        nextButton = findViewById<Button>(R.id.Next_Button)
        nextButton!!.setOnClickListener {
            nextButton!!.startAnimation(buttonAnimation)
            playNextSound()
        }

        backButton = findViewById<Button>(R.id.Back_Button)
        backButton!!.setOnClickListener {
            backButton!!.startAnimation(buttonAnimation)
            playPreviousSound()
        }

        pause_Resume_And_Reset_Button = findViewById<Button>(R.id.Pause_And_Reset_Button)
        pause_Resume_And_Reset_Button!!.setOnClickListener {
            pauseAndResumeSound()
        }
    }

    private fun playNextSound() {
        // Example: at index 4, incrementing gives 5, which equals size, so the index wraps to 0.
        sound_And_Images_Index++
        if (sound_And_Images_Index == deepSleepSounds.size) {
            sound_And_Images_Index = 0
        }

        // The old player is stopped and released before changeImageAndSound creates a new one, so
        // two tracks never play together.
        if (mp != null) {
            mp!!.reset()
            mp!!.release()
        }

        changeImageAndSound()
    }

    private fun playPreviousSound() {
        sound_And_Images_Index--
        if (sound_And_Images_Index == -1) {
            // Example: at index 0, decrementing gives -1, so the index becomes lastIndex, which is
            // 4.
            sound_And_Images_Index = deepSleepSounds.lastIndex
        }

        if (mp != null) {
            mp!!.reset()
            mp!!.release()
        }

        changeImageAndSound()
    }

    /**
     * Rebuilds the player for the current index and updates the background and status color. The
     * button shows pause because the new track starts at once.
     */
    private fun changeImageAndSound() {
        try {
            mp = MediaPlayer.create(this, deepSleepSounds[sound_And_Images_Index])
            backgroundChange!!.setBackgroundResource(soundsBackgroundImages[sound_And_Images_Index])
            changeStatusBarColor(statusBarColors[sound_And_Images_Index])

            // Change Button Resume To Pause
            if (mp!!.isPlaying == false) {
                // A freshly created player is not yet playing, so this check always succeeds and
                // resets the icon even if it showed resume.
                pause_Resume_And_Reset_Button!!.setBackgroundResource(R.drawable.pause_button)
            }

            mp!!.start()
            mp!!.isLooping = true

        } catch (e: Exception) { }
    }

    private fun pauseAndResumeSound() {
        try {
            // Toggles on isPlaying. Pausing stores the position in length, and resuming seeks back
            // to it before starting.
            if (mp!!.isPlaying) {
                // Change Button Pause To Resume
                pause_Resume_And_Reset_Button!!.setBackgroundResource(R.drawable.resume_button)
                mp!!.pause()
                length = mp!!.currentPosition

            } else {
                // Change Button Resume To Pause
                pause_Resume_And_Reset_Button!!.setBackgroundResource(R.drawable.pause_button)
                mp!!.seekTo(length)
                mp!!.start()
                mp!!.isLooping = true
            }
        } catch (e: Exception) { }
    }

    private fun setTimer() {
        val timerBtn = findViewById<Button>(R.id.TimerButton)
        timerBtn.setOnClickListener {
            timerBtn.startAnimation(buttonAnimation)

            // Open TimerPicker activity from bottom to top
            var intent = Intent(this, TimePicker::class.java)
            // The result comes back through onActivityResult with this request code.
            startActivityForResult(intent, requestCodeTimePicker)
            // Makes TimePicker slide in from the bottom instead of using the default transition.
            overridePendingTransition(R.anim.bottom_to_top1, R.anim.bottom_to_top2)
        }
    }

    // Get Time From TimerActivity And pass to this function
    // For Declear Time
    private fun convertTimePickerTimeToMS(HH: Int, MM: Int, SS: Int) {
        // Time in Milliseconds

        // Hour
        var timeInMilliseconds: Long = HH * 3600000L

        // Minute
        timeInMilliseconds += (60000 * MM).toLong()

        // Second
        timeInMilliseconds += (SS * 1000).toLong()

        // Example: 1 h 2 min 3 s gives 3600000 + 120000 + 3000 = 3723000 ms. Any running timer is
        // cancelled first so only one counts down. A total of zero cancels the timer and restores
        // the button label.
        if (timeInMilliseconds > 0) {
            // Check If Timer Is On Running
            if (cdtTimer != null) {
                cdtTimer!!.cancel()
            }
            countDownTimer(timeInMilliseconds)

        } else {
            if (cdtTimer != null) {
                cdtTimer!!.cancel()
            }
            removeTimerTextOnCancel()
        }
    }

    private fun countDownTimer(time: Long) {
        // Ticks every 1000 ms to redraw the button. On finish it does the same
        // pause-and-save-position steps as the pause button.
        this.cdtTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setCountDownInTimerButton(millisUntilFinished)
            }

            override fun onFinish() {
                // Remove Text From Timer When Coundown Finished
                removeTimerTextOnCancel()

                // Stop Sound
                try {
                    // Change Button Pause To Resume
                    pause_Resume_And_Reset_Button!!.setBackgroundResource(R.drawable.resume_button)
                    mp!!.pause()
                    length = mp!!.currentPosition

                } catch (e: Exception) { }


            }
        }.start()
    }

    /**
     * Example: 3723000 ms gives HH 1, MM 62 % 60 = 2 and SS 3723 % 60 = 3, shown as 01:02:03 at
     * 15.5sp. Under one hour it shows only MM:SS at the larger 18sp.
     */
    private fun setCountDownInTimerButton(ms: Long) {
        try {
            val HH = TimeUnit.MILLISECONDS.toHours(ms)
            val MM = TimeUnit.MILLISECONDS.toMinutes(ms) % TimeUnit.HOURS.toMinutes(1)
            val SS = TimeUnit.MILLISECONDS.toSeconds(ms) % TimeUnit.MINUTES.toSeconds(1)

            // Change The TextSize If The Hour == 0
            if (HH == 0L) {
                findViewById<Button>(R.id.TimerButton).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                findViewById<Button>(R.id.TimerButton).text = String.format("%02d:%02d", MM, SS)
            } else {
                findViewById<Button>(R.id.TimerButton).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5F)
                findViewById<Button>(R.id.TimerButton).text =
                    String.format("%02d:%02d:%02d", HH, MM, SS)
            }
        } catch (e: Exception) { }
    }

    private fun removeTimerTextOnCancel() {
        // The idle label uses 12sp, the smallest of the three text sizes.
        findViewById<Button>(R.id.TimerButton).text = "Set Timer"
        findViewById<Button>(R.id.TimerButton).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
    }

    private fun whatIsYogaButton() {
        what_Is_Yoga_Button = findViewById<Button>(R.id.HowToODButton)
        what_Is_Yoga_Button!!.setOnClickListener {
            what_Is_Yoga_Button!!.startAnimation(buttonAnimation)

            // Open the WhatIsYoga activity
            val intent = Intent(this, WhatIsYoga::class.java)
            startActivity(intent)
        }
    }

    // It Takes Values From TimerPicker Activity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Extras that are missing default to 0, so a result with no time set goes to the zero
        // branch and cancels any timer.
        if (requestCode == requestCodeTimePicker && resultCode == Activity.RESULT_OK && data != null) {
            var ht = data.getIntExtra("HourTime", 0)
            var mt = data.getIntExtra("MinuteTime", 0)
            var st = data.getIntExtra("SecondTime", 0)

            convertTimePickerTimeToMS(ht, mt, st)
        }
    }

    /**
     * The first press pauses playback if it is playing, shows a toast and counts the press. A
     * second press within 2000 ms releases the player, resets the index and navigates away. Every
     * press schedules the count back to 0 after 2000 ms.
     */
    override fun onBackPressed() {
        // If the back Button is Clicked 2 times.
        if (backButtonCount >= 1) {

            if (mp != null) {
                mp!!.release()
                mp = null
            }

            // Reset Sounds & Background Index
            sound_And_Images_Index = 0
            // Check if reviewActivity is removed or not
            // If isReviewActivityRemoved == false
            // Open Review Activity, Else open MainActivity
            if(isReviewActivityRemoved) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // Show ad after activity was opened
                if (interstitialAd!!.isLoaded) {
                    interstitialAd!!.show()
                }
                // This screen finishes only on this branch. In the other branch RateThisApp is
                // started and this screen stays on the back stack.
                finish()
            }
            else {
                startActivity(Intent(this, RateThisApp::class.java))
            }

        } else {
            if (mp != null){
                // Change Button Pause To Resume
                if (mp!!.isPlaying) {
                    pauseAndResumeSound()
                }
            }
            Toast.makeText(this, R.string.Exit_Text, Toast.LENGTH_SHORT).show()
            backButtonCount++
        }

        // After 2 Seconds change the vailue of backButtonCount
        Handler().postDelayed({ backButtonCount = 0 }, 2000)
    }

    override fun onDestroy() {
        // Rotation or the system can destroy this screen without a double Back, so the timer and
        // the sound stop here and a recreated screen is the only one playing.
        if (cdtTimer != null) {
            cdtTimer!!.cancel()
        }
        if (mp != null) {
            mp!!.release()
            mp = null
        }
        super.onDestroy()
    }
}
