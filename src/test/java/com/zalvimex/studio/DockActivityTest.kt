package com.zalvimex.studio

import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DockActivityTest {
    @Test fun clockShowsTheTimeAndTicksEverySecond() {
        val dock = Robolectric.buildActivity(DockActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), dock.timeView!!.text.toString())
        assertEquals(SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(Date()), dock.dateView!!.text.toString())
        dock.timeView!!.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), dock.timeView!!.text.toString())
    }
}
