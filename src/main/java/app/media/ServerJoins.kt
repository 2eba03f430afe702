package app.media

import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

// The media-server client's names for the parts of its library cache and of its paging.

typealias CacheEntry<T> = StampedItems<T>

typealias RefreshTask = CacheLoadTask

typealias HttpException = CodedException

typealias PageFetcher = ListQueryFunction

/** Saves a fetched list to disk (on the thread it is run on). */
@Suppress("UNCHECKED_CAST")
fun <T> SaveTask(cache: JsonCache, key: String, stamp: String, savedAt: Long, items: List<T>, toRow: (T) -> JSONArray): Runnable =
    DeferredCall(cache, key, stamp, savedAt, items, toRow as (Any?) -> Unit?)

/** When the entry was last found current. */
var StampedItems<*>.checkedAt: Long
    get() = expiresAt
    set(value) { expiresAt = value }

/** When the entry's items were fetched. */
val StampedItems<*>.fetchedAt: Long get() = createdAt

/** An Emby song as the list rows show it. */
class EmbySongDto(val id: String, val name: String, val albumArtist: String, val coverItemId: String)

/** One page of a server listing: kind 2 pages Emby's Items, any other kind Plex's Metadata. */
class ResultFetcher(
    private val client: Any,
    private val path: String,
    private val query: Map<String, String>,
    private val mapItem: (JSONObject) -> Any?,
    private val kind: Int = 3,
) : (Int, Int) -> Any? {
    override fun invoke(startIndex: Int, limit: Int): Any? =
        if (kind == 2) mediaServerPager(client as EmbyClient, path, query, mapItem)(startIndex, limit)
        else plexPager(client as PlexClient, path, query, mapItem)(startIndex, limit)
}

/** The items of the page at [offset]. */
class OffsetPageTask(private val fetch: (Int, Int) -> Any?, private val offset: Int, private val limit: Int) : Callable<Any?> {
    override fun call(): Any? = (fetch(offset, limit) as PageResult).total
}

/** The page [index] of a batch that starts at [offset]. */
@Suppress("UNCHECKED_CAST")
fun BatchPageTask(fetch: (Int, Int) -> Any?, offset: Ref.IntRef, index: Int, limit: Int): Callable<PageResult> =
    IndexedCallable({ start, size -> fetch(start, size) as PageResult }, offset, index, limit)

/** Whole listings read page by page. */
object Paging {
    /** All items of pages that [fetch] returns as lists. */
    @Suppress("UNCHECKED_CAST")
    fun <T> fetchAll(limit: Int, fetch: (Int, Int) -> List<T>): ArrayList<T> =
        PagedFetcher.fetchPaged(limit) { offset, size -> fetch(offset, size).let { PageResult(it, null, it.size) } } as ArrayList<T>

    /** All items of pages that [fetch] returns as [PageResult]s (the Subsonic songs and albums). */
    @Suppress("UNCHECKED_CAST")
    fun loadAll(limit: Int, fetch: Function2<*, *, *>): List<Song5> =
        PagedFetcher.fetchPaged(limit, fetch as (Int, Int) -> Any?) as List<Song5>
}

/** The list in collation order of the label each item gets. */
fun <T> List<T>.sortedByCollation(label: (T) -> String): List<T> = CollationSorter.sortByCollation(this, label)

/** The JSON objects of the array (none for a missing array). */
fun JSONArray?.objectList(): List<JSONObject> = JsonArrays.toObjectList(this)

/** The keys of the Plex music sections. */
fun PlexClient.getSectionKeys(): List<String> = sectionKeys

/** A server's JSON item mapped; kind 27 reads a Plex artist. */
class JsonMapper(private val kind: Int) : (JSONObject) -> Artist {
    override fun invoke(o: JSONObject): Artist = Artist(o.optString("ratingKey"), o.optString("title"), app.util.toAbsoluteUrl(o.optString("thumb")))
}
