/*
 * Prompt screen that asks the user to rate the app and offers three choices. "Later" stores
 * nothing. "No thanks" and "Rate now" store keyRate = true in the private preferences file before
 * leaving, and "Rate now" also opens the app's store page. Every exit, including back, goes
 * through finishAllActivity, which clears the task's activities and starts MainActivity again.
 */
package com.zaldatix.yogamusic

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button

class RateThisApp : AppCompatActivity() {
    private var later:Button?=null
    private var noThanks:Button?=null
    private var rateNow:Button?=null
    private var editor:SharedPreferences.Editor?=null
    private val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.zaldatix.yogamusic")

    companion object{
        // Kept in the companion so it is shared by all instances and can be read without one; it
        // stays null until rateThisAppMethod runs from onCreate.
        var data: SharedPreferences? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_this_app)

        rateThisAppMethod()
    }

    private fun rateThisAppMethod() {

        data = getSharedPreferences("your_prefs", Context.MODE_PRIVATE)
        editor = data!!.edit()

        later = findViewById(R.id.later)
        later!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finishAllActivity()
            }
        })
        noThanks = findViewById(R.id.nothank)
        noThanks!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                editor!!.putBoolean("keyRate", true)
                editor!!.apply()
                finishAllActivity()
            }
        })
        rateNow = findViewById(R.id.ratenow)
        rateNow!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                editor!!.putBoolean("keyRate", true)
                editor!!.apply()
                finishAllActivity()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })
    }

    private fun finishAllActivity() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so MainActivity starts as a fresh screen instead of landing on top of old
        // ones.
        finishAffinity()
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAllActivity()
    }

}
