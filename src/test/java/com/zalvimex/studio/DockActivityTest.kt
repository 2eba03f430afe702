/*
 * Checks that a desk-dock MAIN intent resolves to DockActivity, and that the activity shows the
 * time and the date and rewrites the time as the main looper's clock advances by one second.
 */
package com.zalvimex.studio

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DockActivityTest {
    @Test fun theDockStartsTheClockWhichTicksEverySecond() {
        val docked = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_DESK_DOCK)
        // single() requires exactly one activity in the manifest to answer the desk-dock intent.
        val found = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(docked, 0).single()
        assertEquals(DockActivity::class.java.name, found.activityInfo.name)
        val dock = Robolectric.buildActivity(DockActivity::class.java, docked).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), dock.timeView!!.text.toString())
        assertEquals(SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(Date()), dock.dateView!!.text.toString())
        // The time text is cleared, so the next assert passes only if a tick after one second of
        // looper time wrote it again.
        dock.timeView!!.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), dock.timeView!!.text.toString())
    }
}
