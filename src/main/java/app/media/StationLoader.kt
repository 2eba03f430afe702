/*
 * Builds suspend tasks for callers to run in a coroutine. One imports a file by passing its Uri to
 * the load and then the process step of UriImporter. The other searches a StationDirectory and
 * reduces its JSON array to radio MediaEntry items. That task keeps one station per normalized
 * name and keeps only http streams. It returns the fallback list whenever the fetch, the parsing
 * or the filtering leaves nothing.
 */
package app.media

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONObject

/** Loads [file] through [UriImporter] and processes what it read. */
internal fun fileImportTask(
    context: Context,
    file: File,
    force: Boolean,
): suspend CoroutineScope.() -> Any? = {
    val loaded = UriImporter.load(context, Uri.fromFile(file))
    UriImporter.process(context, loaded, force)
}

/**
 * Fetches stations for [query] and turns them into radio entries.
 * Any failure, a missing response or an empty result falls back to [fallback].
 */
internal fun stationSearchTask(
    directory: StationDirectory,
    query: String,
    fallback: () -> List<MediaEntry>,
    probeStreams: Boolean,
    region: String,
): suspend CoroutineScope.() -> List<MediaEntry> = task@{
    val limit = directory.limit
    try {
        // A null response returns the fallback without any parsing.
        val json = directory.fetch(query) ?: return@task fallback()
        val array = JSONArray(json)
        val bestByName = LinkedHashMap<String, JSONObject>()
        for (index in 0 until array.length()) {
            val station = array.getJSONObject(index)
            val url = station.optString("url_resolved", station.optString("url", ""))
            // The resolved url is used, or the plain url when url_resolved is absent; the prefix
            // test admits both http and https streams.
            if (url.startsWith("http")) {
                // Stations sharing a normalized name are merged; the better scored stream is kept.
                val key = station.optString("name", "Unknown").lowercase(Locale.ROOT)
                    .filter { it.isLetter() || it.isDigit() }
                    .take(14)
                // Example key: "Radio-One FM!" lowercases to letters and digits only, giving
                // "radioonefm", capped at 14 chars. When the key is already taken, both streams
                // are scored and the newcomer replaces the kept one only on a strictly higher
                // score, so ties keep the first station seen.
                if (bestByName[key] != null) {
                    val codec = station.optString("codec")
                    val bitrate = station.optInt("bitrate", 0)
                    val score = directory.scoreStream(url, codec, bitrate)
                    val keptUrl = bestByName[key]!!.optString("url_resolved", bestByName[key]!!.optString("url", ""))
                    val keptCodec = bestByName[key]!!.optString("codec")
                    val keptBitrate = bestByName[key]!!.optInt("bitrate", 0)
                    if (score > directory.scoreStream(keptUrl, keptCodec, keptBitrate)) {
                        bestByName[key] = station
                    }
                } else {
                    // LinkedHashMap keeps the order of first insertion, even when a later station
                    // replaces the value under the same key.
                    bestByName[key] = station
                }
            }
        }
        // Example: with a limit of 10, up to 22 deduplicated stations are mapped, leaving spare
        // candidates for pickStations when probing.
        val entries = bestByName.values.take(limit + 12).map { station ->
            val favicon = station.optString("favicon", "")
            val streamUrl = station.optString("url_resolved", station.optString("url", ""))
            val name = station.optString("name", "Unknown").trim()
            // Area prefers the station's state, then the region argument, and falls back to the
            // station's country only when region is empty.
            val area = station.optString("state", "").ifEmpty {
                if (region.isEmpty()) station.optString("country", "") else region
            }
            // Only the first two comma-separated tags are kept.
            val tags = station.optString("tags", "").split(",").take(2).joinToString(", ").trim()
            MediaEntry("radio", favicon, streamUrl, name, area, tags)
        }
        val stations = if (probeStreams) {
            coroutineScope { pickStations(limit, entries) }
        } else {
            entries.take(limit)
        }
        // An empty selection also yields the fallback.
        stations.ifEmpty { fallback() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception, including malformed JSON, ends in the fallback list.
        fallback()
    }
}
