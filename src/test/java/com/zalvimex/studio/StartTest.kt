/*
 * Covers MainActivity's life with its web page: serving the asset page, answering the page's
 * ready, language and sleep commands, recovering from a crashed renderer, the back key,
 * end-of-track reporting, and holding the first frame until the page's script is up. Each test
 * builds the activity through Robolectric and speaks to it as the page would, posting JSON strings
 * to the Android bridge. It then idles the main looper or reads the scripts evaluated back into
 * the web view. The language test sets the language back at its end, because Localizer's choice
 * outlives the activity.
 */
package com.zalvimex.studio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The start: the launcher opens MainActivity, which loads the studio page into its web view and answers the page's `ready`. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchShowsThePageAndTheBridgeAnswersReady() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = shadowOf(activity.webView)
        // The activity loads the page by URL; the page's content comes from shouldInterceptRequest
        // below.
        assertEquals(MainActivity.PAGE_URL, web.lastLoadedUrl)

        // The page, as the web view's client serves it from the assets.
        val request = webRequest(MainActivity.PAGE_URL, mainFrame = true)
        // A main-frame request for PAGE_URL must be intercepted; the !! fails the test if the
        // client returns null.
        val page = web.webViewClient.shouldInterceptRequest(activity.webView, request)!!.data.reader().readText()
        assertTrue(page.contains("window.NATIVE_CHROME"))
        println("Page loaded: " + MainActivity.PAGE_URL + " (" + Regex("<title>(.*)</title>").find(page)?.groupValues?.get(1) + ")")

        // The page says it is ready; the bridge releases the page's hold.
        val bridge = web.getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"ready\"}")
        // Scripts are gathered until one calls setHold(false), then joined for printing and for
        // the check.
        val answer = pageScripts(activity) { s -> s.any { it.contains("setHold(false)") } }.joinToString("\n")
        println("Bridge answer to ready: $answer")
        assertTrue(answer.contains("window.ipodOS.setHold(false)"))
    }

    @Test
    fun theLanguageThePageSetsChangesTheTexts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"language\",\"language\":\"nl\"}")
        ShadowLooper.idleMainLooper()
        // localized takes the Italian, English and Dutch texts in that order and returns the one
        // for the current language.
        assertEquals("Hallo", app.media.Localizer.localized("Ciao", "Hello", "Hallo"))
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"language\",\"language\":\"it\"}")
        ShadowLooper.idleMainLooper()
        assertEquals("Ciao", app.media.Localizer.localized("Ciao", "Hello", "Hallo"))
        // Clears the chosen language so later tests see the default texts.
        app.media.LanguageSettings.setLanguage(activity, null)
    }

    @Test
    fun theSleepTimerThePageSetsStopsPlayback() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = shadowOf(activity.webView)
        val model = activity.studioModel
        // The source is set by hand so the timer has something to stop.
        model.currentSource = "radio"
        (web.getJavascriptInterface("Android") as Bridge).postMessage("{\"type\":\"command\",\"kind\":\"sleep\",\"seconds\":7}")
        // Six of the seven seconds pass, so the source must still be radio.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("radio", model.currentSource)
        // The last second runs the timer out: the source is cleared and the page hears sleepFired.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        val scripts = pageScripts(activity) { s -> s.any { it.contains("sleepFired") } }
        assertEquals(null, model.currentSource)
        assertTrue(scripts.any { it.contains("sleepFired") })
    }

    @Test
    fun aGoneRendererBringsThePageBack() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val crash = object : android.webkit.RenderProcessGoneDetail() { override fun didCrash() = true; override fun rendererPriorityAtExit() = 0 }
        // Returning true from onRenderProcessGone tells WebView the app handled the loss, so the
        // process is not killed.
        assertTrue(shadowOf(activity.webView).webViewClient.onRenderProcessGone(activity.webView, crash))
        ShadowLooper.idleMainLooper()
        // The activity is made again, with a new page, and the counted deaths are cleared.
        assertNotSame(activity, controller.get())
        assertFalse(activity.getSharedPreferences("page_health", 0).contains("deaths"))
    }

    @Test
    fun aGoneRendererStopsTheOldPagesRadio() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        (shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge).postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"radio\",\"url\":\"http://localhost/night.mp3\",\"title\":\"Night FM\",\"id\":\"night\"}")
        ShadowLooper.idleMainLooper()
        // The player is taken from the first activity so it can still be checked after the
        // recreation.
        val radio = activity.studioModel.radio.player!!
        assertTrue(radio.isPlaying)
        val crash = object : android.webkit.RenderProcessGoneDetail() { override fun didCrash() = true; override fun rendererPriorityAtExit() = 0 }
        shadowOf(activity.webView).webViewClient.onRenderProcessGone(activity.webView, crash)
        ShadowLooper.idleMainLooper()
        // The new page's pause leaves nothing playing: the old page's radio was stopped with it.
        (shadowOf(controller.get().webView).getJavascriptInterface("Android") as Bridge).postMessage("{\"type\":\"player\",\"command\":\"pause\",\"source\":\"radio\"}")
        ShadowLooper.idleMainLooper()
        assertFalse(radio.isPlaying)
    }

    @Test
    fun backClosesAnOpenConsoleElseThePageGoesUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge).postMessage("{\"type\":\"command\",\"kind\":\"openGameBoy\"}")
        ShadowLooper.idleMainLooper()
        // consolePage holds a pair whose first value is the console's page file.
        assertEquals("gameboy.html", activity.studioModel.consolePage.value?.first)
        // The first back press closes the console and leaves the activity open.
        activity.onBackPressed()
        assertNull(activity.studioModel.consolePage.value)
        assertFalse(activity.isFinishing)
        // With no console open, back goes to the page as a menu press on the remote.
        activity.onBackPressed()
        // Only a script ending in remote('menu') counts.
        val up = { it: String -> it.endsWith("window.ipodOS.remote('menu')") }
        assertTrue(pageScripts(activity) { it.any(up) }.any(up))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPhoneSongStoppedAtItsEndIsToldToThePageAsStopped() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"local\",\"url\":\"content://media/external/audio/media/7\",\"title\":\"Zebra\"}")
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"sleep\",\"endOfTrack\":true}")
        ShadowLooper.idleMainLooper()
        // The song reaches its end (the stand-in player ends when prepared with nothing left to play).
        activity.studioModel.local.player!!.run { clearMediaItems(); prepare() }
        // Among the scripts gathered until one reports ended, the last playback( script is the one
        // checked.
        val last = pageScripts(activity) { s -> s.any { it.contains("\"ended\":true") } }.last { it.contains("ipodOS.playback(") }
        assertTrue(last, last.contains("\"playing\":false"))
    }

    @Test
    fun theFirstFrameWaitsUntilThePageIsUp() {
        // A later start: the welcome and the guide are done (the welcome's pages would keep the frames busy while the page is asked).
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("welcome_prefs", 0).edit().putBoolean("completed_0", true).putBoolean("guide_done_0", true).commit()
        // create() alone, unlike setup() in the other tests, stops before start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val web = shadowOf(activity.webView)
        val observer = activity.containerView.viewTreeObserver
        // The activity asks the page whether window.ipodOS exists.
        assertEquals("!!(window.ipodOS)", web.lastEvaluatedJavascript)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        // dispatchOnPreDraw returns true when a listener cancels the draw, so the frame is held
        // while the page answers false.
        assertTrue(observer.dispatchOnPreDraw())
        // Within 80 ms of looper time, the activity has asked the page again.
        ShadowLooper.idleMainLooper(80, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("!!(window.ipodOS)", web.lastEvaluatedJavascript)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        // With the page up, false means no listener cancels the draw any more.
        assertEquals(false, observer.dispatchOnPreDraw())
    }
}
