/*
 * Drives PodcastRepository and the app's page bridge against a MockWebServer. An OkHttp
 * interceptor rewrites every request's scheme, host and port to the local server and keeps the
 * path and query, so calls to iTunes reach the dispatcher. It covers search and feed parsing,
 * position saving and resuming through PodcastPlayerListener, the podcast home falling back to
 * followed shows, and chart loading including a slow failing first call. Page-level tests post
 * JSON to the "Android" JavaScript interface, then wait through pageScripts for a deliver( script
 * carrying their ticket.
 */
package app.media

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.zalvimex.studio.Bridge
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.pageScripts
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PodcastTest {
    /**
     * Each test gets its own instance, so each gets a fresh server, which stop shuts down.
     */
    private val server = MockWebServer()

    @After fun stop() = server.shutdown()

    @Test fun searchFindsAShowAndItsFeedListsTheEpisodes() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // The second result has no feedUrl, so browse must leave it out.
                request.path!!.startsWith("/search?media=podcast") -> MockResponse().setBody(
                    """{"results":[{"collectionName":"Wheel Talk","artistName":"Ann","feedUrl":"${server.url("/feed.xml")}"},{"collectionName":"No feed"}]}"""
                )
                // "1:02:03" is hours:minutes:seconds, which gives 3600 + 120 + 3 = 3723 seconds.
                // The second item has no duration.
                request.path == "/feed.xml" -> MockResponse().setBody(
                    """<rss><channel><title>Wheel Talk</title><item><title>Ep 2</title><itunes:duration>1:02:03</itunes:duration>""" +
                        """<enclosure url="${server.url("/ep2.mp3")}"/></item><item><title>Ep 1</title><enclosure url="${server.url("/ep1.mp3")}"/></item></channel></rss>"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val podcasts = PodcastRepository(RuntimeEnvironment.getApplication())
        // The search asks iTunes; its client (a field) is pointed at the local server.
        podcasts.client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()

        val shows = runBlocking { podcasts.browse(mapOf("source" to "podcast", "kind" to "search", "query" to "wheel")) } as ItemsGroup
        // The result without a feed is left out.
        assertEquals(listOf("Wheel Talk"), shows.items.map { it.label })
        // The show's item carries a request map, which browse accepts directly to fetch and parse
        // that show's feed.
        val episodes = runBlocking { podcasts.browse(shows.items[0].request!!) } as Songs
        // Episodes keep the feed's order, newest-first as written, and are not re-sorted.
        assertEquals(listOf("Ep 2", "Ep 1"), episodes.tracks.map { it.title })
        assertEquals(server.url("/ep2.mp3").toString(), episodes.tracks[0].url)
        assertEquals(3723.0, episodes.tracks[0].seconds, 0.0)
        assertEquals("podcast", episodes.tracks[0].source)
    }

    @Test fun anEpisodeResumesWhereItWasAndForgetsItOnceHeard() {
        val podcasts = PodcastRepository(RuntimeEnvironment.getApplication())
        val url = "https://feeds.example/ep1.mp3"
        // The saved position is keyed by the url's hashCode, the same key the repository uses.
        val key = "podcast_pos_" + url.hashCode()
        podcasts.url = url
        podcasts.position = 125.0
        // savePosition stores the position as a Float, so 125.0 is read back as 125f.
        podcasts.savePosition()
        assertEquals(125f, podcasts.prefs().getFloat(key, 0f), 0f)
        val states = ArrayList<PlaybackState2>()
        podcasts.onState = { states += it as PlaybackState2 }
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        podcasts.player = player
        // The bridge's podcast player listener, with the saved start.
        player.addListener(PodcastPlayerListener(player, podcasts, kotlin.jvm.internal.Ref.DoubleRef().apply { element = 125.0 }, url))
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        // Without idling the looper, prepare never reaches the ready state under Robolectric, so
        // the seek would not happen.
        ShadowLooper.idleMainLooper()
        // Player positions are in milliseconds, so 125 s is 125_000.
        assertEquals(125_000L, player.currentPosition)
        assertTrue(player.playWhenReady)
        assertTrue(states.last().playing)
        // A second listener with an empty start is called directly with STATE_ENDED. It must
        // report ended and drop the saved position, so a later play starts from zero.
        PodcastPlayerListener(player, podcasts, kotlin.jvm.internal.Ref.DoubleRef(), url).onPlaybackStateChanged(Player.STATE_ENDED)
        assertTrue(states.last().ended)
        assertFalse(podcasts.prefs().contains(key))
    }

    /** An episode played again from the page plays on from the position saved for it. */
    @Test fun aReplayedEpisodePlaysOnFromItsSavedPosition() {
        val url = "https://feeds.example/ep1.mp3"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commit writes synchronously, so the position is in place before the play message is
        // handled.
        activity.studioModel.podcast.prefs().edit().putFloat("podcast_pos_" + url.hashCode(), 1234f).commit()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // The url and source match the saved key, so the bridge should resume from 1234 s.
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"podcast\",\"url\":\"$url\",\"title\":\"Ep 1\"}")
        ShadowLooper.idleMainLooper()
        val position = activity.studioModel.podcast.player!!.currentPosition
        // The check is >= and not == because playback may already have moved past the seek point.
        assertTrue("$position", position >= 1_234_000L)
    }

    /** The podcast home asks the last search again; when it finds nothing, the followed shows are listed, each opening its episodes. */
    @Test fun theHomeFallsBackToTheFollowedShows() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/search?media=podcast")) MockResponse().setBody("""{"results":[]}""") else MockResponse().setResponseCode(404)
        }
        server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.studioModel.podcast.client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()).build())
        }.build()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // This message records the followed shows. It must be sent before the request below so the
        // fallback has something to list.
        bridge.postMessage("""{"type":"command","kind":"podcastFollowed","shows":[{"feedUrl":"https://feeds.example/wheel.xml","title":"Wheel Talk","image":""}]}""")
        // A request with no kind asks for the podcast home. Ticket 5 ties the answer script to
        // this request.
        bridge.postMessage("""{"type":"request","source":"podcast","ticket":5}""")
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":5") }
        // pageScripts waits until some script matches, then the last match is the latest answer
        // for the ticket.
        val home = pageScripts(activity) { it.any(answer) }.last(answer)
        assertTrue(home, home.contains("\"label\":\"Wheel Talk\"") && home.contains("\"kind\":\"episodes\"") && home.contains("wheel.xml"))
    }

    /** The page's charts: the top shows of the chart, looked up for their feeds (a local server stands in for iTunes). */
    @Test fun theChartsListTheTopShows() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.contains("/rss/toppodcasts/") -> MockResponse().setBody(
                    """{"feed":{"entry":[{"id":{"attributes":{"im:id":"11"}},"im:name":{"label":"Wheel Talk"},"im:artist":{"label":"Ann"}},""" +
                        """{"id":{"attributes":{"im:id":"12"}},"im:name":{"label":"Click Wheel"},"im:artist":{"label":"Bob"}}]}}"""
                )
                // The lookup carries the chart's ids joined by commas, in chart order.
                request.path!!.startsWith("/lookup?id=11,12") -> MockResponse().setBody(
                    """{"results":[{"collectionId":11,"feedUrl":"${server.url("/a.xml")}"},{"collectionId":12,"feedUrl":"${server.url("/b.xml")}"}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        val charts = charts(5)
        // "b.xml" shows that the second show got its feed by matching collectionId 12.
        assertTrue(charts, charts.contains("\"label\":\"Wheel Talk\"") && charts.contains("\"label\":\"Click Wheel\"") && charts.contains("b.xml"))
    }

    /** A chart call that hangs and fails doesn't stall the charts: a second call starts after 2 s and answers. */
    @Test fun aSlowFailedChartCallIsOvertakenByTheNext() {
        // The dispatcher runs on server threads, so the call count is kept atomic.
        val calls = java.util.concurrent.atomic.AtomicInteger()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // Only the first chart call sleeps, for 2600 ms, longer than the 2 s after which
                // the second call starts. It then fails with 500, so only the second call can
                // answer.
                request.path!!.contains("/rss/toppodcasts/") && calls.getAndIncrement() == 0 -> { Thread.sleep(2600); MockResponse().setResponseCode(500) }
                request.path!!.contains("/rss/toppodcasts/") -> MockResponse().setBody(
                    """{"feed":{"entry":[{"id":{"attributes":{"im:id":"11"}},"im:name":{"label":"Wheel Talk"},"im:artist":{"label":"Ann"}}]}}"""
                )
                request.path!!.startsWith("/lookup?id=11") -> MockResponse().setBody("""{"results":[{"collectionId":11,"feedUrl":"${server.url("/a.xml")}"}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        val charts = charts(6)
        assertTrue(charts, charts.contains("\"label\":\"Wheel Talk\""))
    }

    /** The charts the page's request [ticket] gets from the started app, its podcast client pointed at the mock server. */
    private fun charts(ticket: Int): String {
        // The server is started before the activity so its host and port are known when the
        // interceptor runs.
        server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.studioModel.podcast.client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // The kind "charts" selects the chart listing. The ticket comes from the caller so the two
        // chart tests can be told apart.
        bridge.postMessage("{\"type\":\"request\",\"source\":\"podcast\",\"ticket\":$ticket,\"kind\":\"charts\"}")
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":$ticket") }
        return pageScripts(activity) { it.any(answer) }.last(answer)
    }
}
