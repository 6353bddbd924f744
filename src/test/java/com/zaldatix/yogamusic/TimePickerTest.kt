/*
 * Opens the time picker from the sound screen's TimerButton and sets its hours, minutes and
 * seconds by arrow clicks or by typed text. The tests then check what the picker hands back. OK
 * must finish with RESULT_OK and the three counts in the HourTime, MinuteTime and SecondTime int
 * extras. Cancel and Back must finish with RESULT_CANCELED.
 */
package com.zaldatix.yogamusic

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The time picker as TimerButton opens it on the sound screen. */
@RunWith(RobolectricTestRunner::class)
class TimePickerTest {
    private fun picker() = Screens.open(Screens.sounds(), R.id.TimerButton, TimePicker::class.java)

    private fun TimePicker.click(id: Int) = findViewById<TextView>(id)!!.performClick()

    private fun TimePicker.field(id: Int) = findViewById<EditText>(id)!!

    /**
     * Extras are read with a default of -1, which no field holds, so a missing extra fails instead
     * of matching an expected 0.
     */
    private fun assertResult(picker: TimePicker, hours: Int, minutes: Int, seconds: Int) {
        picker.click(R.id.OKButton)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(hours, result.getIntExtra("HourTime", -1))
        assertEquals(minutes, result.getIntExtra("MinuteTime", -1))
        assertEquals(seconds, result.getIntExtra("SecondTime", -1))
    }

    @Test
    fun arrowsWrapAroundAndOkReturnsTheCounts() {
        val picker = picker()
        // Each row is down arrow, up arrow, field and top value. Down from the starting 0 must
        // wrap to the top, and Up must wrap back to 0, so all three fields end at 0.
        for ((down, up, field, top) in listOf(
            listOf(R.id.DownHours, R.id.UpHours, R.id.hours, 99),
            listOf(R.id.DownMinutes, R.id.UpMinutes, R.id.minutes, 59),
            listOf(R.id.DownSeconds, R.id.UpSeconds, R.id.seconds, 59))) {
            picker.click(down)
            assertEquals("$top", picker.field(field).text.toString())
            picker.click(up)
            assertEquals("0", picker.field(field).text.toString())
        }
        // From 0, 0, 0: Up hours gives 1, Down minutes wraps to 59 and Up seconds gives 1, so the
        // result is 1, 59, 1.
        picker.click(R.id.UpHours)
        picker.click(R.id.DownMinutes)
        picker.click(R.id.UpSeconds)
        assertResult(picker, 1, 59, 1)
    }

    @Test
    fun typedNumbersBecomeTheCountsCappedAt59AndAnEmptiedFieldKeepsTheLast() {
        val picker = picker()
        picker.field(R.id.hours).setText("12")
        // 75 and 60 exceed 59, so the fields must be rewritten to 59 as soon as the text changes,
        // before OK.
        picker.field(R.id.minutes).setText("75")
        picker.field(R.id.seconds).setText("60")
        assertEquals("59", picker.field(R.id.minutes).text.toString())
        assertEquals("59", picker.field(R.id.seconds).text.toString())
        picker.field(R.id.seconds).setText("56")
        // Emptying seconds must keep the last valid count, 56, rather than 0 or the earlier 59.
        picker.field(R.id.seconds).setText("")
        // Up starts from the typed 12, so typed text must already be the count: 12 + 1 = 13.
        picker.click(R.id.UpHours)
        assertEquals("13", picker.field(R.id.hours).text.toString())
        assertResult(picker, 13, 59, 56)
    }

    @Test
    fun cancelAndBackReturnCanceled() {
        // Each path gets its own picker on its own sound screen, so one path cannot hide the
        // other's result.
        val cancelled = picker()
        cancelled.click(R.id.CancelButton)
        val backed = picker()
        backed.onBackPressed()
        for (picker in listOf(cancelled, backed)) {
            assertTrue(picker.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        }
    }
}
