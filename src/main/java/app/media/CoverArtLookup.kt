/*
 * Finds cover images for albums: each album's artist and title are cleaned, searched as release
 * groups on MusicBrainz, and the highest-scoring groups are tried against the Cover Art Archive,
 * first at group level and then through releases flagged as having a front cover. countCoversFound
 * runs findBestMatch over the whole album list through IpodSync.runTaskFlow and reports progress
 * and a running match count. Each suspending step pairs a public entry taking a Continuation with
 * a private suspend body. The entry reuses a continuation of its own frame type only when that
 * frame's counter is negative. toScoredCandidates and mergeAlbumsByTitle build the album list from
 * an iPod's tracks.
 */
package app.media

import app.status.LookupStatus
import kotlin.coroutines.Continuation
import java.net.URLEncoder
import java.text.Normalizer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import okhttp3.Request
import org.json.JSONObject

internal object CoverArtLookup {
    /** Where the lookups go: MusicBrainz's web service and the Cover Art Archive (a setting, so a local server can stand in). */
    @JvmField var musicBrainzUrl = "https://musicbrainz.org/"
    /**
     * Both base URLs must end with a slash, because paths such as ws/2/ and release-group/ are
     * appended to them directly.
     */
    @JvmField var coverArtArchiveUrl = "https://coverartarchive.org/"

    /** [countCoversFound] in its frame, FetchContinuation3, which re-enters it when the lookups resume. */
    @Suppress("UNCHECKED_CAST")
    fun searchAndCountAlbums(
        albums: List<AlbumInfo>?, onProgress: ((Int) -> Unit)?, onMatched: ((Int) -> Unit)?, onStatus: ((String) -> Unit)?,
        onResult: ((AlbumInfo, CoverArtQuery?) -> Unit)?, continuation: Continuation<Any?>,
    ): Any? {
        // A negative state has its sign bit cleared by subtracting Int.MIN_VALUE, so Int.MIN_VALUE
        // + 1 becomes 1 and the frame is reused. Any other continuation is wrapped in a new frame.
        val frame = (continuation as? FetchContinuation3)?.takeIf { it.state < 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: FetchContinuation3(this, coroutines.Continuation.of(continuation)).also { it.items = albums }
        // The current state is passed to frameStep and only then advanced.
        return frameStep(frame.state++, frame, frame.amazon) { countCoversFound(albums!!, onProgress!!, onMatched!!, onStatus!!, onResult!!) }
    }

    private suspend fun countCoversFound(
        albums: List<AlbumInfo>,
        onProgress: (Int) -> Unit,
        onMatched: (Int) -> Unit,
        onStatus: (String) -> Unit,
        onResult: (AlbumInfo, CoverArtQuery?) -> Unit,
    ): Boolean {
        // Counts albums whose result has arrived and drives onProgress; failures reported through
        // the album-only callback do not advance it.
        var started = 0
        // A set, so an album that is both reported failed and later given a null query is counted
        // once; the match count is always the album count minus this set's size.
        val failedAlbums = LinkedHashSet<AlbumInfo>()
        // Progress starts at zero before any lookup and is forced to the full album count after
        // the flow returns, even if some results never arrived.
        onProgress(0)
        return IpodSync.runTaskFlow(
            albums,
            { album, status -> framed<CoverArtQuery?> { findBestMatch(album, status, it) } },
            { it },
            { album ->
                failedAlbums.add(album)
                onMatched(albums.size - failedAlbums.size)
            },
            { album, query ->
                started++
                if (query == null) failedAlbums.add(album)
                onMatched(albums.size - failedAlbums.size)
                onProgress(started)
                onResult(album, query)
            },
            onStatus,
        ).also {
            onProgress(albums.size)
        }
    }

    /**
     * Common articles and conjunctions in several languages; tokens() drops these along with every
     * one-character word.
     */
    private val stopWords = setOf(
        "the", "a", "an", "of", "and", "il", "lo", "la", "i", "gli", "le",
        "di", "e", "de", "del", "des", "du", "el", "los", "las", "y",
        "der", "die", "das", "und",
    )

    /** The best cover found for [album] ([search]) in its frame, ResolveContinuation, which re-enters it on resume. */
    @JvmStatic fun findBestMatch(album: AlbumInfo?, status: LookupStatus?, continuation: Continuation<Any?>): Any? {
        // Uses the same reuse rule as the other entries, and records the album on a fresh frame.
        val frame = (continuation as? ResolveContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: ResolveContinuation(coroutines.Continuation.of(continuation)).also { it.data = album; it.`this$0` = this }
        return frameStep(frame.label++, frame, frame.result) { search(album!!, status!!) }
    }

    private suspend fun search(album: AlbumInfo, status: LookupStatus): CoverArtQuery? {
        // If stripping the pattern matches leaves an empty artist, the trimmed original artist is
        // used instead.
        val cleanedArtist = text.featuringPattern.replace(album.artist, "")
        val withoutAccents = text.diacriticsPattern.replace(cleanedArtist, "").trim()
            .ifEmpty { album.artist.trim() }
        // On a full match, the pattern's first two groups are swapped and joined by a space.
        val artist = text.lastFirstNamePattern.matchEntire(withoutAccents)?.let {
            "${it.groupValues[2]} ${it.groupValues[1]}"
        } ?: withoutAccents
        val minimumTitleDuplicateWidth = 3
        val artistName = artist.trim().takeIf { it.length >= minimumTitleDuplicateWidth }
        // Strips a leading artist name followed by a hyphen, en dash, em dash or colon, but only
        // for names of three or more characters. For example, artist "Abba" with title "Abba -
        // Gold" gives "Gold". A blank or unchanged result falls back to the original title.
        val titleWithoutDuplicatedArtist = artistName?.let { name ->
            Regex("^${Pattern.quote(name)}\\s*[-–—:]\\s*", RegexOption.IGNORE_CASE)
                .replace(album.album.trim(), "")
                .takeIf { it.isNotBlank() && it != album.album.trim() }
        } ?: album.album
        val normalizedTitle = normalizeTitle(titleWithoutDuplicatedArtist)

        val spacedTitle = text.punctuationPattern.replace(normalizedTitle, " ").trim()
        val yearTitle = text.yearPrefixPattern.replace(normalizedTitle, "").trim()
        var noConfidentMatch = true
        // Tries up to three title forms in turn; duplicates and empty forms are skipped.
        listOf(normalizedTitle, spacedTitle, yearTitle)
            .distinct()
            .filter { it.isNotEmpty() }
            .forEach { title ->
                val query = "${buildPhraseQuery("releasegroup", title)}${
                    if (artist.isNotBlank()) " AND ${buildPhraseQuery("artist", artist)}" else ""
                }"
                // Keeps only groups scoring 90 or more. A null from the search means the request
                // failed, which ends the whole lookup at the check below.
                var groups = framed<List<JSONObject>?> { searchReleaseGroups(query, status, it) }?.filterTo(ArrayList()) { it.optInt("score") >= 90 }
                // Without a confident hit, retry on the title alone and check the credited artist instead.
                if (groups != null && groups.isEmpty() && artist.isNotBlank()) {
                    // This retry drops the artist from the query and keeps a group only if its
                    // first credited artist is within a few edits of the requested one.
                    groups = framed<List<JSONObject>?> { searchReleaseGroups(buildPhraseQuery("releasegroup", title), status, it) }
                        ?.filterTo(ArrayList()) { it.optInt("score") >= 90 && isSimilarTitle(artistCredit(it), artist) }
                }
                if (groups == null) return null
                if (groups.isNotEmpty()) noConfidentMatch = false
                // The first title form that yields a cover returns immediately; an empty group
                // list simply gives no cover.
                framed<CoverArtQuery?> { fetchCoverFromReleases(album, groups, status, it) }?.let { return it }
            }

        // The looser token search runs only when every title form found no group at the confidence
        // threshold and an artist is known.
        if (!noConfidentMatch || artist.isBlank()) return null
        val normalizedAlbumTitle = normalizeTitle(album.album)
        val query = "${buildFieldQuery("releasegroup", normalizedAlbumTitle)} AND ${buildFieldQuery("artist", artist)}"
        val groups = framed<List<JSONObject>?> { searchReleaseGroups(query, status, it) } ?: return null
        val confidentGroups = groups.filterTo(ArrayList()) { group ->
            val groupTitle = group.optString("title")
            val groupArtist = artistCredit(group)
            val requestedArtist = artist.tokens().joinToString("")
            val matchedArtist = groupArtist.tokens().joinToString("")
            // Artists match if they are near-identical or, when both joined token strings have at
            // least four characters, one contains the other. For example, "beatles" is contained
            // in "beatlesrevival".
            val artistMatches = isSimilarTitle(artist, groupArtist) ||
                minOf(requestedArtist.length, matchedArtist.length) >= 4 &&
                (
                    requestedArtist.contains(matchedArtist) ||
                    matchedArtist.contains(requestedArtist)
                )
            if (!artistMatches) return@filterTo false

            val classicAlbum = normalizedAlbumTitle.tokens().toSet()
            val matchedAlbum = groupTitle.tokens().toSet()
            val requestedArtistWords = (artist.tokens() + groupArtist.tokens()).toSet()
            val wordsInCommon = classicAlbum.intersect(matchedAlbum)
            val ignoredWords = classicAlbum.subtract(matchedAlbum) + matchedAlbum.subtract(classicAlbum)
            // The titles must share a word, and every word found in only one title must be an
            // artist word. Album "Abbey Road" against group "Beatles Abbey Road" by Beatles shares
            // {abbey, road}; the extra {beatles} is an artist word, so the group passes.
            wordsInCommon.isNotEmpty() && (ignoredWords.isEmpty() || ignoredWords.all { it in requestedArtistWords })
        }

        // An empty list here returns null without setting a status message, because
        // coverFromReleases sets one only for non-empty input.
        return framed { fetchCoverFromReleases(album, confidentGroups, status, it) }
    }

    /** [coverFromReleases] in its frame, JsonContinuation, which re-enters it on resume. */
    fun fetchCoverFromReleases(album: AlbumInfo?, releaseGroups: ArrayList<JSONObject>?, status: LookupStatus?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? JsonContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: JsonContinuation(this, coroutines.Continuation.of(continuation)).also { it.owner = this; it.source = album; it.items = releaseGroups }
        return frameStep(frame.label++, frame, frame.result) { coverFromReleases(album!!, releaseGroups!!, status!!) }
    }

    private suspend fun coverFromReleases(album: AlbumInfo, releaseGroups: ArrayList<JSONObject>, status: LookupStatus): CoverArtQuery? {
        val suppressSinglesForLargeAlbum = 5
        // For albums of five or more tracks, Single release groups are dropped before the top
        // three by score are tried.
        val rescore = if (album.trackIds.size >= suppressSinglesForLargeAlbum) {
            releaseGroups.filter { it.optString("primary-type") != "Single" }
        } else releaseGroups
        val matches = rescore
            .sortedByDescending { it.optInt("score") }
            .take(3)

        matches.forEach { releaseGroup ->
            val releaseGroupId = releaseGroup.optString("id")
            val image = framed<ByteArray?> { fetchCoverForReleaseGroup(releaseGroupId, status, it) }
            if (image != null) {
                return CoverArtQuery(album, image, releaseGroup.optString("title"), artistCredit(releaseGroup))
            }
        }

        // The message checks the unfiltered list, so it is also set when every group was removed
        // as a Single.
        if (releaseGroups.isNotEmpty()) status.message = "no cover in the archive"
        return null
    }

    /** [releaseGroupsFor] in its frame, ConfigContinuation, which re-enters it on resume. */
    fun searchReleaseGroups(query: String?, status: LookupStatus?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ConfigContinuation)?.takeIf { it.state < 0 }?.also { it.state -= Int.MIN_VALUE }
            ?: ConfigContinuation(this, coroutines.Continuation.of(continuation))
        return frameStep(frame.state++, frame, frame.amazon) { releaseGroupsFor(query!!, status!!) }
    }

    private suspend fun releaseGroupsFor(query: String, status: LookupStatus): List<JSONObject>? {
        // Asks for at most ten release groups, with the whole query URL-encoded.
        val url = "${musicBrainzUrl}ws/2/release-group/?fmt=json&limit=10&query=${URLEncoder.encode(query, "UTF-8")}"
        val responseObject = framed<JSONObject?> { fetchJsonObject(url, status, it) } ?: return null
        // A failed request gives null while a response without the array gives an empty list, so
        // callers can tell a failure from having no results.
        val releaseGroupList = responseObject.optJSONArray("release-groups") ?: return emptyList()
        return (0 until releaseGroupList.length()).map { releaseGroupList.getJSONObject(it) }
    }

    // The client reports retries through the status; the previous message is restored once a response arrives.
    fun fetchJsonObject(url: String?, status: LookupStatus?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? DataLoadContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: DataLoadContinuation(this, continuations.ContinuationImpl.of(continuation)).also { it.text = url }
        return frameStep(frame.label++, frame, frame.result) { jsonObjectAt(url!!, status!!) }
    }

    private suspend fun jsonObjectAt(url: String, status: LookupStatus): JSONObject? {
        val previousStatus = status.message
        // The previous message is restored only on success; on a null response, the last retry
        // message is left in place.
        val responseObject = Network.fetchWithRetry(url) { status.message = it } ?: return null
        status.message = previousStatus
        return responseObject
    }

    /** [coverForReleaseGroup] in its frame, TrackListContinuation, which re-enters it on resume. */
    fun fetchCoverForReleaseGroup(releaseGroupId: String?, status: LookupStatus?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? TrackListContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: TrackListContinuation(this, continuations.ContinuationImpl.of(continuation)).also { it.source = this }
        return frameStep(frame.label++, frame, frame.result) { coverForReleaseGroup(releaseGroupId!!, status!!) }
    }

    private suspend fun coverForReleaseGroup(releaseGroupId: String, status: LookupStatus): ByteArray? {
        // optString yields an empty id when a group has none, and no request is made in that case.
        if (releaseGroupId.isEmpty()) return null
        val coverArtArchiveBaseUrl = coverArtArchiveUrl
        // Tries the release group's own 500-pixel front image before looking at individual
        // releases.
        downloadImage("${coverArtArchiveBaseUrl}release-group/$releaseGroupId/front-500")?.let { return it }

        val firstCoveredReleases = 2
        val url = "${musicBrainzUrl}ws/2/release?release-group=$releaseGroupId&fmt=json&limit=25"
        val response = framed<JSONObject?> { fetchJsonObject(url, status, it) } ?: return null
        val releases = response.optJSONArray("releases") ?: return null
        // Of up to 25 releases, only those whose cover-art-archive entry has front set to true are
        // kept. At most the first two are downloaded, and the first image that succeeds wins.
        return (0 until releases.length())
            .map { releases.getJSONObject(it) }
            .filter { it.optJSONObject("cover-art-archive")?.optBoolean("front") == true }
            .take(firstCoveredReleases)
            .firstNotNullOfOrNull { release ->
                val id = release.optString("id")
                downloadImage("${coverArtArchiveBaseUrl}release/$id/front-500")
            }
    }

    /**
     * Makes a blocking call on the current thread, with two attempts. A 404 returns null at once
     * without retrying, while exceptions, failures and non-image responses move on to the next
     * attempt.
     */
    private fun downloadImage(url: String): ByteArray? {
        val maxAttempts = 2
        repeat(maxAttempts) {
            try {
                Network.okHttpClient.newCall(
                    Request.Builder()
                        .url(url)
                        .header("User-Agent", "Stonepod/1.0 ( https://contact.example )")
                        .build(),
                ).execute().use { response ->
                    if (response.code == 404) return null
                    if (response.isSuccessful && response.header("Content-Type").orEmpty().startsWith("image/")) {
                        // A successful image response ends the attempts even if its body is null.
                        return response.body?.bytes()
                    }
                }
            } catch (_: Exception) {
            }
        }
        return null
    }

    /**
     * Returns the name from the first artist-credit entry, or an empty string when any level is
     * absent.
     */
    private fun artistCredit(releaseGroup: JSONObject): String =
        releaseGroup.optJSONArray("artist-credit")
            ?.optJSONObject(0)
            ?.optString("name")
            .orEmpty()

    internal fun buildPhraseQuery(field: String, value: String): String {
        // Backslashes are escaped before quotes; the reverse order would double the backslash
        // added before each quote. For example, a"b becomes field:"a\"b".
        val escaped = value
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
        return "$field:\"$escaped\""
    }

    /**
     * Words are dropped rather than quoted, so "The Dark Side of the Moon" becomes
     * releasegroup:(dark side moon).
     */
    private fun buildFieldQuery(field: String, value: String): String {
        val terms = value
            .tokens()
            .joinToString(" ")
        return "$field:($terms)"
    }

    /**
     * Compares only lowercase letters and digits. Inputs that differ must both be at least six
     * characters long, differ in length by at most two, and have an edit distance of at most two.
     * "Revolver" and "Revolvr" match, while "Help" and "Helps" fail because the shorter one is
     * under six.
     */
    private fun isSimilarTitle(left: String, right: String): Boolean {
        val leftTitle = left.lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }
        val rightTitle = right.lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }
        if (leftTitle.isEmpty() || rightTitle.isEmpty()) return false
        if (leftTitle == rightTitle) return true

        val shortestLength = 6
        val largestTitleDifference = 2
        if (
            minOf(leftTitle.length, rightTitle.length) < shortestLength ||
            abs(leftTitle.length - rightTitle.length) > largestTitleDifference
        ) return false

        // Keeps one row of the edit-distance table: after step i, row[j] is the distance between
        // the first i characters of left and the first j of right.
        var row = IntArray(rightTitle.length + 1) { it }
        for (i in 1..leftTitle.length) {
            val next = IntArray(rightTitle.length + 1)
            next[0] = i
            for (j in 1..rightTitle.length) {
                next[j] = minOf(
                    row[j] + 1,
                    next[j - 1] + 1,
                    row[j - 1] + if (leftTitle[i - 1] == rightTitle[j - 1]) 0 else 1,
                )
            }
            row = next
        }

        val maxAlbumTitleEdits = 2
        return row[rightTitle.length] <= maxAlbumTitleEdits
    }

    private fun String.tokens(): List<String> =
        text.wordSeparatorPattern
            .split(text.nonAlphanumPattern.replace(Normalizer.normalize(lowercase(Locale.ROOT), Normalizer.Form.NFD), ""))
            .filter { it.length > 1 && it !in stopWords }

    /**
     * If removing the bracketed and disc matches leaves nothing, the trimmed original title is
     * kept.
     */
    private fun normalizeTitle(title: String): String =
        text.discPattern.replace(text.bracketedPattern.replace(title.trim(), ""), "")
            .trim()
            .ifEmpty { title.trim() }

    // Index of the first element greater than [value], or the list size if there is none.
    fun indexOfFirstGreater(value: Int, sorted: ArrayList<Int>): Int {
        // Scans linearly without relying on the order, so for [1, 3, 5] and 3 it returns 2, and
        // for 5 it returns 3.
        val index = sorted.indexOfFirst { it > value }
        return if (index < 0) sorted.size else index
    }

    fun toScoredCandidates(ipod: IPodConnection): ArrayList<Triple<String, String, Int>> {
        // Skips hidden, deleted, non-positive-id and blank-album tracks, and keeps artist, album
        // and id for each remaining track.
        val eligible = ipod.tracks.filter { !it.isHidden && !it.isDeleted && it.id > 0 && !it.album.isBlank() }
        return eligible.mapTo(ArrayList(eligible.size)) { Triple(it.artist, it.album, it.id.toInt()) }
    }

    fun mergeAlbumsByTitle(candidates: ArrayList<Triple<String, String, Int>>): List<AlbumInfo> {
        // Titles are grouped after trimming and lowercasing, so "Gold " and "gold" fall together.
        val byTitle = candidates.groupBy { it.second.trim().lowercase(Locale.ROOT) }
        val out = ArrayList<AlbumInfo>()
        for ((_, entries) in byTitle) {
            val artistNames = entries.map { it.first.trim() }.distinct()
            val byArtist = LinkedHashMap<String, MutableList<Triple<String, String, Int>>>()
            for (entry in entries) {
                // Artist spellings that extend a shorter artist from the same title collapse onto
                // that shorter name, and the key is case-insensitive.
                val key = shortestMatchingPrefix(entry.first.trim(), artistNames).lowercase(Locale.ROOT)
                byArtist.getOrPut(key) { mutableListOf() }.add(entry)
            }
            val group = byArtist.values.map { entry ->
                AlbumInfo(
                    artist = shortestMatchingPrefix(entry[0].first.trim(), artistNames),
                    album = entry[0].second.trim(),
                    trackIds = entry.map { it.third },
                    compilation = false,
                )
            }
            val singletonTrackLimit = 2
            // A title with three or more artist groups, each holding at most two tracks, becomes a
            // single compilation with an empty artist and every track id. For example, four
            // artists with one track each give one entry.
            if (group.size >= 3 && group.all { it.trackIds.size <= singletonTrackLimit }) {
                out.add(AlbumInfo("", group[0].album, group.flatMap { it.trackIds }, true))
            } else out.addAll(group)
        }
        // Compilations have an empty artist, so they sort ahead of every named artist.
        return out.sortedWith(compareBy({ it.artist }, { it.album }))
    }

    private fun shortestMatchingPrefix(artist: String, allArtists: List<String>): String {
        // A candidate counts only if it is strictly shorter, is a case-insensitive prefix of the
        // artist, and the remainder matches the suffix pattern.
        val allMatches = allArtists.filter { candidate ->
            candidate.length < artist.length &&
                artist.lowercase(Locale.ROOT).startsWith(candidate.lowercase(Locale.ROOT)) &&
                text.artistSuffixPattern.matches(artist.substring(candidate.length))
        }
        if (allMatches.isEmpty()) return artist
        // Keeps the shortest match; on ties the earlier one in the list wins.
        return allMatches.fold(allMatches.first()) { shortest, artistName ->
            if (shortest.length <= artistName.length) shortest else artistName
        }
    }
}
