/*
 * Groups device tracks into albums and picks the best release for a local song from JSON recording
 * search results. bestMatch keeps each recording whose search score, normalized title, artist and
 * length agree with the song. It then scores every release of that recording with penalties for
 * unofficial status, release type, secondary types, various-artist credits and title or artist
 * mismatches. The lowest penalty wins, with ties going to the earlier date and then the smaller
 * length gap, and the result is returned only when that penalty is below 8.
 */
package app.media

import org.json.JSONArray
import org.json.JSONObject
import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs

object TrackMatcher2 {
    /** The albums of [device]'s songs (videos left out): the songs of one album title by one artist (the album artist first). */
    fun collectAlbums(device: IPodConnection): List<LibraryAlbum> =
        device.tracks.filter { !it.isVideo && it.album.isNotBlank() }
            .groupBy { it.album to it.stats.albumArtist.ifBlank { it.artist } }
            .map { (key, songs) -> LibraryAlbum(key.first, key.second, songs.map { it.id }) }

    /** [albums] with those whose title and artist differ only in case, accents or punctuation joined, the first one's names kept. */
    fun mergeAlbums(albums: List<LibraryAlbum>): List<LibraryAlbum> =
        albums.groupBy { normalizeText(it.title) to normalizeText(it.artist) }.values
            .map { same -> same.first().copy(trackIds = same.flatMap { it.trackIds }) }

    /**
     * Each secondary type of a release group adds its weight to the penalty, and a type not listed
     * here adds 3.
     */
    val genreWeights: Map<String, Int> = mapOf(
        "Live" to 8,
        "Remix" to 6,
        "Compilation" to 4,
        "Soundtrack" to 2,
        "Spokenword" to 9,
        "Interview" to 9,
        "Demo" to 5,
        "DJ-mix" to 8,
        "Mixtape/Street" to 4
    )

    /**
     * Concatenates each credit's artist name with its joinphrase, so [A with " & ", B] gives "A &
     * B". A null array or missing names contribute "".
     */
    fun joinArtistCredits(arr: JSONArray?): String {
        val len = arr?.length() ?: 0

        val credits = (0 until len).mapNotNull { arr?.optJSONObject(it) }

        return credits.joinToString("") { credit ->
            val artistName = credit.optJSONObject("artist")?.optString("name")?.takeIf { it.isNotEmpty() } ?: ""
            artistName + credit.optString("joinphrase", "")
        }.trim()
    }

    fun textOf(field: String, json: JSONObject): String {
        // isNull is true for both a missing key and a JSON null, so either case yields "" rather
        // than the text "null".
        return if (json.isNull(field)) "" else json.optString(field)
    }

    fun normalizeTitle(text: String): String {
        // The text goes through TagCleaner.bracketNoise, then trackNumberPrefix, each with an
        // empty replacement, and the result is trimmed.
        val trimmed = TagCleaner.bracketNoise.f(text, "")
        return TagCleaner.trackNumberPrefix.f(trimmed, "").trim()
    }

    fun quote(term: String): String {
        // Backslashes are escaped first, so the backslashes added for quotes are not doubled. For
        // example, a"b becomes "a\"b".
        val escaped = term
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")

        return "\"$escaped\""
    }

    fun normalizeText(text: String): String {
        val lower = text.lowercase(Locale.ROOT)
        // NFD decomposition splits accented letters into a base letter plus marks before
        // diacriticMarks is applied, so "é" and "e" normalize alike.
        val decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD)
        val stripped = TagCleaner.diacriticMarks.f(decomposed, "")
        return TagCleaner.nonAlphanumeric.f(stripped, " ").trim()
    }

    fun primaryArtist(artist: String): String {
        return TagCleaner.featuringSplit.g(2, artist).get(0).trim()
    }

    // Lower score is better; ties go to the earliest release date, then the closest length.
    fun bestMatch(song: Song4, recordings: JSONArray?): Hit? {
        // Both sides go through normalizeTitle and then normalizeText, so recording titles are
        // compared on equal terms.
        val localTitle = normalizeText(normalizeTitle(song.title))
        val localArtist = song.artist
        val localArtistNormalized = normalizeText(primaryArtist(localArtist))
        val listSize = recordings?.length() ?: 0

        // bestScore starts at 0, but the bestHit == null test below means the first scored release
        // is always taken.
        var bestScore = 0
        var bestHit: Hit? = null
        var bestReleaseDate = ""
        var bestLengthDiff = 0.0

        for (index in 0 until listSize) {
            val recording = recordings?.optJSONObject(index) ?: continue

            // Recordings with a search score below 90 (or none, which reads as 0) are skipped.
            if (recording.optInt("score") < 90) continue

            val recordingTitle = textOf("title", recording)
            if (normalizeText(normalizeTitle(recordingTitle)) != localTitle) continue

            val creditList = recording.optJSONArray("artist-credit")
            val joinedCredits = joinArtistCredits(creditList)

            val recArtistNormalized = normalizeText(primaryArtist(joinedCredits))

            // A recording is dropped only when both artist tests fail, and an empty local artist
            // skips the check entirely.
            if (localArtistNormalized.isNotEmpty()) {
                val nameMismatch = !normalizeText(joinedCredits).contains(localArtistNormalized, ignoreCase = false)
                val sharedArtistMissing = recArtistNormalized.isEmpty() || !normalizeText(localArtist).contains(recArtistNormalized, ignoreCase = false)
                if (nameMismatch && sharedArtistMissing) continue
            }

            val rawLength = recording.optLong("length")
            val localLength = song.durationMs
            // If either length is missing or 0, the gap counts as 0, so the 20-second limit cannot
            // reject it.
            val lengthDiffSeconds = if (localLength > 0L && rawLength > 0L) abs(rawLength - localLength).toDouble() / 1000.0 else 0.0

            if (lengthDiffSeconds > 20.0) continue

            // A recording with no releases array yields no candidates at all.
            val releases = recording.optJSONArray("releases") ?: continue
            for (releaseIndex in 0 until releases.length()) {
                val release = releases.optJSONObject(releaseIndex) ?: continue
                val media = release.optJSONArray("media")
                val medium = media?.optJSONObject(0)
                val releaseGroup = release.optJSONObject("release-group")

                var score = 0
                // Any status other than exactly "Official", including a missing one, adds 10.
                if (textOf("status", release) != "Official") score += 10

                val primaryType = if (releaseGroup != null) textOf("primary-type", releaseGroup) else null
                // A missing release group or primary type falls into the else branch and adds 5.
                score += when (primaryType) {
                    "Album" -> 0
                    "Single" -> 4
                    "EP" -> 2
                    else -> 5
                }

                if (releaseGroup != null) {
                    val secondaryTypes = releaseGroup.optJSONArray("secondary-types")
                    if (secondaryTypes != null) {
                        for (st in 0 until secondaryTypes.length()) {
                            score += genreWeights[secondaryTypes.optString(st)] ?: 3
                        }
                    }
                }

                val releaseCreditList = release.optJSONArray("artist-credit")
                val releaseArtistJoined = joinArtistCredits(releaseCreditList)
                // Releases whose joined credit satisfies TagCleaner.variousArtists.e get a further
                // 8.
                if (TagCleaner.variousArtists.e(releaseArtistJoined)) score += 8

                val cleanedTitle = TagCleaner.videoSuffix.a(textOf("title", release))

                // A positive TagCleaner.videoSuffix check on the release title adds 8. Otherwise,
                // if the release artist does not contain the recording's primary artist, 3 is
                // added.
                if (cleanedTitle) {
                    score += 8
                } else if (joinedCredits.isNotEmpty()) {
                    val releaseArtistNorm = normalizeText(primaryArtist(releaseArtistJoined))
                    val creditArtistNorm = normalizeText(primaryArtist(joinedCredits))
                    if (!releaseArtistNorm.contains(creditArtistNorm, ignoreCase = false)) score += 3
                }

                var rawDate = textOf("date", release)
                if (rawDate.isEmpty()) {
                    val group = release.optJSONObject("release-group")
                    rawDate = if (group != null) textOf("first-release-date", group) else ""
                }
                // A missing date becomes "9999", and since dates compare as strings, it loses
                // every tie to a real date, e.g. "1999-05" < "9999".
                val dateStr = rawDate.ifEmpty { "9999" }

                val scoreDominatesOrTimeBetter = score < bestScore
                val lengthBetter = score == bestScore && (
                        dateStr < bestReleaseDate ||
                                dateStr == bestReleaseDate && lengthDiffSeconds < bestLengthDiff
                        )

                // A release replaces the current best only on a strictly lower score, or on an
                // equal score with an earlier date or with the same date and a smaller length gap.
                if (bestHit == null || scoreDominatesOrTimeBetter || lengthBetter) {
                    var releaseTrackPos: String? = null
                    // Only the first medium and its first track are read, and an empty array keeps
                    // releaseTrackPos null.
                    val mediumTracks = medium?.optJSONArray("track")
                    if (mediumTracks != null) {
                        val trackEntry = mediumTracks.optJSONObject(0)
                        releaseTrackPos = if (trackEntry != null) textOf("number", trackEntry) else""
                    }

                    val trackPosRaw = if (releaseTrackPos == null) "" else releaseTrackPos
                    // The position text is parsed through TagCleaner.leadingDigits, giving 0 when
                    // that yields nothing or no Int.
                    val trackInt = TagCleaner.leadingDigits.b(trackPosRaw)?.c()?.toIntOrNull() ?: 0

                    // When there is no usable track number, track-offset plus 1 is used instead;
                    // for example, an offset of 4 gives track 5. With neither, the track is 0.
                    val offsetRaw = if (medium != null && !medium.isNull("track-offset"))
                        (medium.optInt("track-offset") + 1) else 0

                    val recTitle = textOf("title", recording)
                    val relTitle = textOf("title", release)

                    val nestedCredits = release.optJSONArray("artist-credit")
                    val finalArtist = joinArtistCredits(nestedCredits)

                    val year = TagCleaner.leadingDigits.b(rawDate)?.c()?.toIntOrNull() ?: 0

                    val trackNumber = if (trackInt > 0) trackInt else offsetRaw
                    val discNumber = medium?.optInt("position") ?: 0
                    val recordingId = textOf("id", recording)

                    // The album artist falls back to the recording's credits when the release has
                    // none.
                    val raw = Hit(
                        recTitle,
                        joinedCredits,
                        relTitle,
                        finalArtist.ifEmpty { joinedCredits },
                        year,
                        trackNumber,
                        discNumber,
                        recordingId,
                        false
                    )

                    bestScore = score
                    bestReleaseDate = dateStr
                    bestLengthDiff = lengthDiffSeconds
                    bestHit = raw
                }
            }
        }

        // Only a match whose penalty is below 8 is returned. An official album with no secondary
        // types scores 0 and is kept, while an official single marked "Live" scores 12 and gives
        // null.
        return bestHit.takeIf { bestScore < 8 }
    }
}
