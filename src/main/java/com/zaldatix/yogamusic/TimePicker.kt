/*
 * Lets the user choose a duration in hours, minutes and seconds, either by typing into three
 * fields or by tapping up and down arrows. Each field's text watcher and its two arrows work on
 * one shared count. OK returns the counts to the caller as HourTime, MinuteTime and SecondTime
 * with RESULT_OK. Cancel and back close the screen without setting a result, so the caller
 * receives RESULT_CANCELED. All three exits play the same slide transition.
 */
package com.zaldatix.yogamusic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

class TimePicker : AppCompatActivity() {

    /**
     * The counts start at 0, so pressing OK without touching anything returns a zero duration.
     */
    private var countH = 0
    private var countM = 0
    private var countS = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_time_picker)
        setTimeWithButtons()
        setCancelAndOK()
    }

    private fun setTimeWithButtons() {

        val upHour = findViewById<TextView>(R.id.UpHours)
        val downHour = findViewById<TextView>(R.id.DownHours)

        val upMinutes = findViewById<TextView>(R.id.UpMinutes)
        val downMinutes = findViewById<TextView>(R.id.DownMinutes)

        val upSeconds = findViewById<TextView>(R.id.UpSeconds)
        val downSeconds = findViewById<TextView>(R.id.DownSeconds)

        val Hours = findViewById<EditText>(R.id.hours)
        val Minutes = findViewById<EditText>(R.id.minutes)
        val Seconds = findViewById<EditText>(R.id.seconds)

        Hours.addTextChangedListener(object : TextWatcher {
            // When the field is emptied, countH keeps its previous value. Typed hours get no upper
            // cap here, unlike minutes and seconds.
            override fun afterTextChanged(s: Editable) {
                if(Hours.text.toString() != ""){
                    val p = Hours.text.toString().toInt()
                    countH = p
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        Minutes.addTextChangedListener(object : TextWatcher {
            // Writing the capped text back fires this watcher a second time. On that pass p is 59,
            // so setText is not reached again and the loop stops. Example: typing 75 sets countM
            // to 59 and rewrites the field as 59, and the repeat pass just stores 59 again. An
            // empty field leaves countM unchanged, and the seconds watcher below behaves the same
            // way.
            override fun afterTextChanged(s: Editable) {
                if(Minutes.text.toString() != ""){
                    val p = Minutes.text.toString().toInt()
                    // A typed value above 59 is capped at 59, and the field shows the capped count.
                    countM = minOf(p, 59)
                    if (p > 59) Minutes.setText("" + countM, TextView.BufferType.EDITABLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        Seconds.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if(Seconds.text.toString() != ""){
                    val p = Seconds.text.toString().toInt()
                    // A typed value above 59 is capped at 59, and the field shows the capped count.
                    countS = minOf(p, 59)
                    if (p > 59) Seconds.setText("" + countS, TextView.BufferType.EDITABLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        // Each arrow changes its count first and then writes it into the field. That setText fires
        // the field's watcher, which parses the same number back, so the count and the text stay
        // in step.
        upHour.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hours move around a 0 to 99 ring: up from 99 goes to 0, and down from 0 goes to
                // 99. A typed count above 99 also jumps to 0 on the next up press.
                if (countH < 99) {
                    countH++

                } else {
                    countH = 0
                }
                Hours.setText("" + countH, TextView.BufferType.EDITABLE)
            }
        })
        downHour.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (countH > 0) {
                    countH--
                } else {
                    countH = 99
                }

                Hours.setText("" + countH, TextView.BufferType.EDITABLE)
            }
        })
        upMinutes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Minutes and seconds use a 0 to 59 ring: up from 59 becomes 0, and down from 0
                // becomes 59.
                if (countM < 59) {
                    countM++
                } else {
                    countM = 0
                }
                Minutes.setText("" + countM, TextView.BufferType.EDITABLE)
            }
        })
        downMinutes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (countM > 0) {
                    countM--
                } else {
                    countM = 59
                }

                Minutes.setText("" + countM, TextView.BufferType.EDITABLE)

            }
        })
        upSeconds.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (countS < 59) {
                    countS++

                } else {
                    countS = 0
                }
                Seconds.setText("" + countS, TextView.BufferType.EDITABLE)
            }
        })
        downSeconds.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (countS > 0) {
                    countS--
                } else {
                    countS = 59
                }

                Seconds.setText("" + countS, TextView.BufferType.EDITABLE)
            }
        })
    }

    private fun setCancelAndOK() {
        val cancelButton = findViewById<Button>(R.id.CancelButton)
        val OKButton = findViewById<Button>(R.id.OKButton)
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                overridePendingTransition(R.anim.top_to_bottom1, R.anim.top_to_bottom2)
            }
        })
        OKButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The extras are plain Ints stored under these three keys, and they reach the
                // caller only if it started this screen for a result.
                val result = Intent()
                result.putExtra("HourTime", countH)
                result.putExtra("MinuteTime", countM)
                result.putExtra("SecondTime", countS)
                setResult(Activity.RESULT_OK, result)
                finish()
                overridePendingTransition(R.anim.top_to_bottom1, R.anim.top_to_bottom2)

            }
        })
    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity. Calling overridePendingTransition
        // right after finish replaces the default exit animation with the slide that cancel and OK
        // also use.
        super.onBackPressed()

        finish()
        overridePendingTransition(R.anim.top_to_bottom1, R.anim.top_to_bottom2)
    }
}
