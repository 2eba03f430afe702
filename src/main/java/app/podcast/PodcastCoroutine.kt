/*
 * Runs one suspend function whose behavior is picked by an integer case, reading the values each
 * case needs from up to four untyped fields and casting them where used. The cases cover Compose
 * animation, scroll and gesture helpers, media browsing and search replies, podcast chart loading
 * with fallbacks, file import, library and playlist loading, and the collection loops behind a
 * shared state flow. Some cases build another instance of this class to run a nested case: case 14
 * runs case 13 to fetch a chart body, and the last branch maps sharing commands through case 16.
 * Results go back either as the return value or through senders, consumers and mutable states
 * passed in.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)
package app.podcast

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.view.ScrollCaptureSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import animation.AnimatedValue
import animation.MotionSpec
import animation.PositiveScale
import animation.RepeatingTransition
import animation.ScaleReader
import artwork.ArtworkCache
import browser.ResultSender
import browser.SearchResultSender
import capture.ScrollCaptureHelper
import com.google.android.gms.internal.cast.p7_2
import geometry.IntBounds
import gestures.GestureDetection
import graphics.RectConverter
import helpers.TransitionFrameCallback
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.BrowseError
import media.BrowseSection
import media.CountryShowsTask
import media.EpisodeFeed
import media.EpisodeFetchTask
import media.FeedFetchTask
import media.ImportSession
import media.LibraryScanner
import media.LocalizedText
import media.MediaService
import media.PlaylistStore
import media.PodcastDirectory
import media.PodcastShow
import media.ProgressUpdater
import media.ShowResolveTask
import media.TrackEntry
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject
import pointer.PointerInputHandle
import priority.MutationPriority
import q0.n1_2
import scroll.BringIntoViewNode
import scroll.DragGestureTask
import scroll.DragTracker
import scroll.ScrollSettings
import scroll.ViewportAnimation
import sharing.CommandFlow
import tasks.ScopeTask
import tasks.StateLoadTask
import tasks.UriImportTask
import text.TextController
import text.TextOptions
import ui.AnimationPolicy
import ui.PointerScope
import ui.TrackPrepareTask
import z7.m_2
import z7.t_2
import z7.y_2

/**
 * Suspend blocks selected by [caseIndex]; the other fields hold the values each block captured.
 */
class PodcastCoroutine private constructor(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver and first null, for cases that read only second and third, such as case 13
     * built by case 14 with the directory and the address.
     */
    constructor(second: Any?, third: Any?, caseIndex: Int) :
        this(caseIndex, null, null, second, third)

    /**
     * Leaves receiver null; the last branch uses it to build case 16 from the upstream flow, the
     * state flow and the reset value.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseIndex: Int) :
        this(caseIndex, null, first, second, third)

    constructor(receiver: Any?, first: Any?, second: Any?, third: Any?, caseIndex: Int) :
        this(caseIndex, receiver, first, second, third)

    /**
     * Builds case 0: first is the initializer run on the new scope, second the holder of the
     * current session, third the block that receives the session's value.
     */
    constructor(
        initializer: (CoroutineScope) -> Any?,
        holder: AtomicReference<Session?>,
        session: suspend (Any?) -> Any?,
    ) : this(0, null, initializer, holder, session)

    /**
     * p1 is the case's argument: a coroutine scope, pointer scope, produce-state scope or sharing
     * command, depending on the case; cases 1, 3, 7, 8, 10, 12, 14 and 15 ignore it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(p1: Any?): Any? {
        // Any caseIndex other than 0 to 16 runs the last branch.
        when (caseIndex) {
            0 -> {
                // Cancels the previous session before running the new one.
                val holder = second as AtomicReference<Session?>
                val scope = p1 as CoroutineScope
                val session = Session(scope.coroutineContext.job, (first as (CoroutineScope) -> Any?).invoke(scope))
                // The atomic swap hands any given previous session to exactly one caller, which
                // then cancels it.
                val previous = holder.getAndSet(session)
                if (previous != null) {
                    val job = previous.job
                    job.cancel()
                    // join waits until the old session's job has finished, so the old work is over
                    // before the new block starts.
                    job.join()
                }
                try {
                    return (third as suspend (Any?) -> Any?).invoke(session.value)
                } finally {
                    // Clear the holder only while it still holds this session.
                    while (!holder.compareAndSet(session, null) && holder.get() === session) {
                    }
                }
            }
            1 -> {
                val area = second as Rect
                // The requested area becomes IntBounds for the helper, and the bounds it returns
                // are converted back to a Rect for the consumer.
                val bounds = ScrollCaptureHelper.captureImage(
                    receiver as ScrollCaptureHelper,
                    first as ScrollCaptureSession,
                    IntBounds(area.left, area.top, area.right, area.bottom),
                )
                (third as Consumer<Rect>).accept(RectConverter.toAndroidRect(bounds as IntBounds))
                return Unit
            }
            2 -> {
                val scope = p1 as PointerScope
                // Runs the text task in a child scope tied to the pointer scope; the call suspends
                // until that task and its children complete.
                coroutineScope(
                    ScopeTask(scope, first as (Any?) -> Any?, second as TextController, third as TextOptions, null, 3)
                )
                throw p7_2(0)
            }
            3 -> {
                val animatable = first as AnimatedValue
                // When the captured value already equals the target, nothing is animated and the
                // listener is not called.
                if (receiver == animatable.targetValue) {
                    return Unit
                }
                // Spec and listener are read from State at call time, so the latest ones are used;
                // after animateTo returns, a non-null listener gets the animatable's value.
                animatable.animateTo(receiver, (second as State<*>).value as MotionSpec)
                ((third as State<*>).value as ((Any?) -> Any?)?)?.invoke(animatable.value)
                return Unit
            }
            4 -> {
                val scope = p1 as CoroutineScope
                // Shared with every frame callback built in the loop; it starts at 1.
                val durationScale = Ref.FloatRef()
                durationScale.element = 1.0f
                while (true) {
                    val callback = TransitionFrameCallback(
                        second as MutableState<*>,
                        third as RepeatingTransition,
                        durationScale,
                        scope,
                        3,
                    )
                    if (coroutineContext[AnimationPolicy.Key] != null) {
                        throw ClassCastException()
                    }
                    // Runs the callback on the next frame; the loop then builds a fresh callback,
                    // so frames keep running until the coroutine is cancelled or something throws.
                    coroutineContext.monotonicFrameClock.withFrameNanos(callback)
                    // A scale of 0 after a frame makes the loop suspend instead of asking for
                    // another frame.
                    if (durationScale.element == 0.0f) {
                        // Wait until animations are enabled again.
                        snapshotFlow(ScaleReader(0, scope)).first(PositiveScale(2, null))
                    }
                }
            }
            5 -> {
                val node = first as BringIntoViewNode
                val requests = node.requests
                // Remembers a cancellation so the pending requests are cancelled with the same
                // cause.
                var cause: CancellationException? = null
                val job = (p1 as CoroutineScope).coroutineContext.job
                try {
                    // Set before scrolling and reset in finally, so the flag is false after
                    // success, failure or cancellation.
                    node.animationRunning = true
                    node.scrollController.scroll(
                        MutationPriority.Default,
                        ScopeTask(second as ViewportAnimation, node, third as ScrollSettings, job, null, 5),
                    )
                    // Reached only when the scroll finished normally; cancelAll in finally still
                    // runs afterwards, with a null cause.
                    requests.resumeAll()
                } catch (e: CancellationException) {
                    cause = e
                    throw e
                } finally {
                    node.animationRunning = false
                    requests.cancelAll(cause)
                    // Cleared on every exit, including exceptions other than cancellation, which
                    // leave cause null.
                    node.trackingFocus = false
                }
                return Unit
            }
            6 -> {
                val handle = first as PointerInputHandle
                val scope = p1 as CoroutineScope
                // The drag task gets the scope, both callbacks and a new tracker for this handle;
                // the case returns once detection returns.
                GestureDetection.detect(
                    handle,
                    DragGestureTask(
                        scope,
                        second as (Any?, Any?, Any?) -> Any?,
                        third as (Any?) -> Any?,
                        DragTracker(handle),
                        null,
                    ),
                )
                return Unit
            }
            7 -> {
                val service = second as MediaService
                val parentId = third as String
                // A failed load or cast yields an empty list, so the sender is still sent a list.
                val children = runCatching {
                    service.browser.loadChildren(parentId) as List<*>
                }.getOrElse { emptyList<Any?>() }
                (first as ResultSender).send(children.toMutableList())
                return Unit
            }
            8 -> {
                // Example: "  Rock " becomes "rock"; Locale.ROOT keeps the lowercasing the same on
                // every device locale.
                val query = (first as String).trim().lowercase(Locale.ROOT)
                val service = third as MediaService
                val songs = runCatching {
                    service.browser.loadChildren("ipod:songs") as List<*>
                }.getOrElse { emptyList<Any?>() }
                val results = second as SearchResultSender
                val matches = ArrayList<Any?>()
                for (song in songs) {
                    val description = (song as MediaBrowserCompat.MediaItem).description
                    // Title and subtitle are joined by a space, so title "Blue" with subtitle
                    // "Rock Band" gives "blue rock band", which contains "rock".
                    val text = "${description.title} ${description.subtitle}".lowercase(Locale.ROOT)
                    if (text.contains(query)) {
                        matches.add(song)
                    }
                }
                // Only the first 50 matches in song order are sent; with 70 matches, the last 20
                // are dropped.
                results.send(matches.take(50).toMutableList())
                return Unit
            }
            9 -> {
                val scope = p1 as CoroutineScope
                val tracks = first as List<*>
                val cache = second as ArtworkCache
                val context = third as Context
                // One async task per track runs concurrently in the given scope; awaitAll returns
                // results in track order and fails if any task fails.
                val jobs = tracks.map { track ->
                    scope.async(block = TrackPrepareTask(cache, track as TrackEntry, context, null))
                }
                return jobs.awaitAll()
            }
            10 -> {
                val selection = third as MutableState<Any?>
                // Imports from the Uri on the IO dispatcher, reporting progress through the
                // selection state; the import session changes only after the import returns.
                val items = withContext(
                    Dispatchers.IO,
                    UriImportTask(second as Uri, first as Context, ProgressUpdater(3, selection), null, 2),
                ) as List<*>
                // The new list comes with a cleared selection, cleared checked items and a null
                // selection state, so no earlier choice carries over.
                ImportSession.items = items
                ImportSession.selectedItem = null
                ImportSession.checkedItems.clear()
                selection.value = null
                return Unit
            }
            11 -> {
                val scope = p1 as ProduceStateScope<Any?>
                // Loads on the Default dispatcher and publishes the result as the produced state's
                // value.
                scope.value = withContext(
                    Dispatchers.Default,
                    StateLoadTask(first as LibraryScanner, second as MutableState<*>, third as MutableState<*>, null, 4),
                )
                return Unit
            }
            12 -> {
                val target = third as MutableState<Any?>
                // Any exception while loading sets the target to an empty list rather than leaving
                // it unchanged.
                val playlists = try {
                    PlaylistStore.load((second as MediaService).settings) as List<*>
                } catch (e: Exception) {
                    emptyList<Any?>()
                }
                target.value = playlists
                return Unit
            }
            13 -> {
                val scope = p1 as CoroutineScope
                // result, channel and calls go to the launched fetch task; this case waits only on
                // result.
                val result = CompletableDeferred<Any?>()
                val channel = Channel<Any?>(Channel.UNLIMITED)
                val calls = Collections.synchronizedList(ArrayList<Call>())
                val job = scope.launch(
                    block = FeedFetchTask(result, second as PodcastDirectory, third as String, channel, calls, null)
                )
                // Suspends until the task completes result; the body may be null.
                val body = result.await() as String?
                // Cancel the requests still running once a result arrived.
                synchronized(calls) {
                    for (call in calls) {
                        call.cancel()
                    }
                }
                // Cancels the launched task too, stopping whatever work is left once a result
                // exists.
                job.cancel()
                return body
            }
            14 -> {
                val directory = first as PodcastDirectory
                val country = second as String
                val genre = third as String
                // Stays empty unless resolution finds shows; an empty value leads to the country
                // fallback below.
                var shows: List<*> = emptyList<Any?>()
                // Builds the chart address from the country and genre, asking for up to 100
                // entries.
                val url = "https://itunes.apple.com/" + country +
                    "/rss/toppodcasts/limit=100/genre=" + genre + "/json"
                // Runs case 13 with the directory and this address in a child scope; a null body
                // skips parsing.
                val body = coroutineScope(PodcastCoroutine(directory, url, 13)) as String?
                val entries = if (body != null) {
                    // A JSON error gives null, the same as a missing body, so both reach the
                    // fallback.
                    runCatching {
                        val array = JSONObject(body).getJSONObject("feed").optJSONArray("entry") ?: JSONArray()
                        val objects = (0 until array.length()).map { array.getJSONObject(it) }
                        val parsed = ArrayList<Triple<String, String, String?>>()
                        for (entry in objects) {
                            // Entries lacking an id or a name are dropped, and an empty artist
                            // becomes null: id "42", name "News", artist "" gives Triple("42",
                            // "News", null).
                            val id = entry.optJSONObject("id")?.optJSONObject("attributes")?.optString("im:id") ?: ""
                            val name = entry.optJSONObject("im:name")?.optString("label") ?: ""
                            val show = if (id.isEmpty() || name.isEmpty()) {
                                null
                            } else {
                                val artist = entry.optJSONObject("im:artist")?.optString("label")
                                    ?.takeIf { it.isNotEmpty() }
                                Triple(id, name, artist)
                            }
                            if (show != null) {
                                parsed.add(show)
                            }
                        }
                        parsed
                    }.getOrNull()
                } else {
                    null
                }
                // With a missing or bad body, found is the empty shows list, so resolution is
                // skipped.
                val found: List<*> = entries ?: shows
                if (found.isNotEmpty()) {
                    shows = coroutineScope(ShowResolveTask(found, directory, country, null)) as List<*>
                }
                if (shows.isEmpty()) {
                    // Fall back to the country's shows of the requested genre.
                    val countryShows = withContext(
                        Dispatchers.IO,
                        CountryShowsTask(directory, country, null, 1),
                    ) as Iterable<*>
                    // Keeps only shows whose genre id equals the requested genre string.
                    shows = countryShows.filter { (it as PodcastShow).genreId == genre }
                }
                // An empty result becomes a localized error; otherwise every show becomes a media
                // item in one section.
                return if (shows.isEmpty()) {
                    BrowseError(LocalizedText.choose("Nessun podcast", "No shows", "Geen podcasts"))
                } else {
                    BrowseSection("Podcast", shows.map { PodcastDirectory.toMediaItem(it as PodcastShow) })
                }
            }
            15 -> {
                val key = second as String
                val feed = receiver as EpisodeFeed
                // The key is removed in finally, after success, an empty result, failure or
                // cancellation.
                val loading = feed.loadingKeys
                try {
                    val episodes = coroutineScope(
                        EpisodeFetchTask(feed.episodeLimit, null, first as List<*>)
                    ) as List<*>
                    // An empty fetch changes nothing and skips the callback; the callback also
                    // needs a captured title and a set listener.
                    if (episodes.isNotEmpty()) {
                        EpisodeFeed.applyEpisodes(feed, key, episodes)
                        val title = third as String?
                        if (title != null) {
                            feed.onLoaded?.invoke(title)
                        }
                    }
                } finally {
                    loading.remove(key)
                }
                return Unit
            }
            16 -> {
                val shared = second as MutableStateFlow<Any?>
                // START collects upstream into the state flow until the next command cancels it;
                // STOP_AND_RESET_REPLAY_CACHE sets the captured initial value; STOP changes
                // nothing here.
                when (p1 as SharingCommand) {
                    SharingCommand.START -> (first as Flow<Any?>).collect(shared)
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initial = third as Float?
                        if ((initial as Any?) === t_2.a) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        // Sets the captured initial value, which may be null.
                        shared.value = initial
                    }
                    else -> {}
                }
                return Unit
            }
            else -> {
                val upstream = first as Flow<Any?>
                val shared = second as MutableStateFlow<Any?>
                val started = receiver as SharingStarted
                // Eagerly collects at once for the life of this coroutine.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    // For other strategies, commands come from the subscription count and repeats
                    // are dropped, so a repeated command does not restart collection.
                    val commands = CommandFlow(
                        13,
                        shared.subscriptionCount.transformLatest(y_2(started, null)),
                        n1_2(2, null, 1),
                        false,
                    ).distinctUntilChanged().distinctUntilChanged()
                    // mapLatest cancels the running case 16 block when a new command arrives, so
                    // START collection ends on STOP; buffer(0) sets no extra buffering between the
                    // stages.
                    commands.mapLatest(PodcastCoroutine(upstream, shared, third as Float?, 16)).buffer(0).collect()
                    return Unit
                }
                // Lazily: start collecting once the first subscriber appears.
                shared.subscriptionCount.first(m_2(2, null))
                // Once started, collection is never stopped by later subscriber counts.
                upstream.collect(shared)
                return Unit
            }
        }
    }
}
