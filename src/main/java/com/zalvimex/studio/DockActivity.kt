/*
 * Shows a full-screen clock on black with the screen kept on. onCreate builds the time and date
 * views and records the dock state from the launch intent. onResume posts the tick task to the
 * main-thread handler and onPause removes it, so updates run only while the activity is in front.
 */
package com.zalvimex.studio

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.playlist.DelayedTask

/** A clock for the dock: the time (HH:mm) and the date, ticked every second while shown. */
class DockActivity : Activity() {
    /**
     * Null until onCreate; public fields so the tick task can write to them.
     */
    @JvmField var timeView: TextView? = null
    @JvmField var dateView: TextView? = null
    @JvmField val clockHandler = Handler(Looper.getMainLooper())
    private val tick = DelayedTask(16, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without the dock extra leaves the state as undocked.
        dockMode = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Large white time text over smaller light-gray date text, both centred.
        val time = TextView(this).apply { setTextColor(Color.WHITE); textSize = 96f; gravity = Gravity.CENTER }
        val date = TextView(this).apply { setTextColor(Color.LTGRAY); textSize = 24f; gravity = Gravity.CENTER }
        timeView = time
        dateView = date
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundColor(Color.BLACK)
                addView(time)
                addView(date)
            },
        )
    }

    override fun onResume() {
        super.onResume()
        clockHandler.post(tick)
    }

    override fun onPause() {
        // Removed before super.onPause, so no tick runs after the activity leaves the front.
        clockHandler.removeCallbacks(tick)
        super.onPause()
    }

    companion object {
        /** The dock state (Intent.EXTRA_DOCK_STATE) the clock was opened for. */
        @JvmField var dockMode = Intent.EXTRA_DOCK_STATE_UNDOCKED
    }
}
