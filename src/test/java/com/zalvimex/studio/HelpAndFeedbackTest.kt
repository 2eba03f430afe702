package com.zalvimex.studio

import android.content.Intent
import app.media.Licenses
import app.media.MenuAction
import app.media.Localizer
import app.media.helpItems
import java.io.File
import androidx.compose.runtime.snapshots.Snapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf

/** The help menu's privacy opens the policy page; feedback writes a mail with the version and a crash of this week; its help and the Apache licence open; the guide follows the welcome once. */
@RunWith(RobolectricTestRunner::class)
class HelpAndFeedbackTest {
    @Test
    fun privacyOpensThePolicyAndFeedbackMailsTheVersionAndLastCrash() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = shadowOf(activity.application)
        var shown: String? = null
        val menu = helpItems(activity) { shown = it }.map { it.second }
        menu[0]()
        assertEquals("models", shown)
        // The about row's privacy and feedback (ComposeContent kind 2: MenuAction 16 and 17).
        MenuAction(activity, 16)()
        val privacy = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Localizer.pick("https://app-vendor.example/privacy-app/", "https://app-vendor.example/app-privacy/", "https://app-vendor.example/app-privacyverklaring/"), privacy.dataString)

        File(activity.filesDir, "last-crash.txt").writeText("${System.currentTimeMillis()}\nIllegalStateException\nat Foo.bar")
        MenuAction(activity, 17)()
        val mail = app.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:info@app-vendor.example", mail.dataString)
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Stonepod 1.0 ") && text.contains("(IllegalStateException)\nat Foo.bar"))

        val apache = Licenses.licenses.first { it.first.startsWith("Apache") }.second
        assertTrue(Licenses.readAsset(activity, apache)!!.contains("Apache License"))
    }

    /** At the first start the welcome is up and the guide waits; finished (ActivityActions 28), it is completed and the guide follows. */
    @Test
    fun theWelcomeShowsAtTheFirstStartThenTheGuide() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.showWelcome.value)
        assertFalse(activity.guideVisible.value)
        app.media.ActivityActions(28, activity)()
        assertFalse(activity.showWelcome.value)
        assertTrue(activity.guideVisible.value)
        assertTrue(activity.isWelcomeEnabled())
    }

    /** After the welcome the guide shows at start; closed, it is marked seen and not offered at the next start. */
    @Test
    fun theGuideShowsAtStartUntilItHasBeenSeen() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("welcome_prefs", 0)
        prefs.edit().putBoolean("completed_0", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.guideVisible.value)
        activity.guideVisible.value = false
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.getBoolean("guide_done_0", false))
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(next.guideVisible.value)
    }
}
