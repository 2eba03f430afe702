/*
 * Checks two IPodConnection rules on small hand-made libraries. The first is which songs count as
 * missing tags and which are offered for lookup. The second is that the backup GUID is read from
 * SysInfo, and that reload picks up a library rewritten on the disk.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IpodSheetRulesTest {
    /**
     * The id fills both numeric fields and the file name. kind defaults to 1; kind 2 is used for
     * the clip, which the missing-tags count leaves out.
     */
    private fun track(id: Long, title: String, artist: String, album: String, kind: Int = 1) =
        Track2("iPod_Control/Music/F00/T$id.mp3", id, id, title, artist, album, "", 100.0, kind, false, TrackStats(size = 10))

    /** An iPod with a SysInfo and [tracks] in its database, open on a new connection. */
    private fun open(vararg tracks: Track2): Pair<IPodConnection, ImageFiles> {
        val files = ImageFiles.ipod("ModelNumStr: xA002\nFirewireGuid: 0x000A2700138A7E3B\n", ITunesDB.empty("iPod").also { it.tracks += tracks })
        return IPodConnection(RuntimeEnvironment.getApplication()).also { it.handle = files; it.reloadDatabase(null) } to files
    }

    @Test fun missingTagsCountSongsWithoutArtistOrAlbumAndOfferThoseNotLookedUpYet() {
        // activeSet is shared state, so it is emptied both before and after this test.
        PlaybackState.activeSet.clear()
        val (connection, _) = open(
            track(1, "Complete", "A", "B"), track(2, "No album", "A", ""), track(3, "No artist", "", "B"),
            track(4, "", "", ""), track(5, "Clip", "", "", kind = 2),
        )
        PlaybackState.activeSet.add(3L)
        val (missing, candidates) = connection.findMissingTags()
        // Three songs lack an artist or an album. The complete song and the kind-2 clip are not
        // counted.
        assertEquals(3, missing)
        // Song 3 is held back because its id is in activeSet, and song 4, which has no title
        // either, is not offered.
        assertEquals(listOf("No album"), candidates.map { it.title })
        PlaybackState.activeSet.clear()
    }

    @Test fun backupGuidComesFromSysInfoAndARestoreReloadSeesTheNewLibrary() {
        val (connection, files) = open(track(1, "One", "A", "B"))
        assertEquals("0x000A2700138A7E3B", connection.guid())
        files.write(IPodConnection.ITUNES_DB, ITunesDB.empty("iPod").also { it.tracks += listOf(track(1, "One", "A", "B"), track(2, "Two", "A", "B")) }.toBytes())
        connection.reload()
        assertEquals(2, connection.music.size)
    }
}
