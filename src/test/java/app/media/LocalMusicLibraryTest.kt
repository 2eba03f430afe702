/*
 * Checks that LocalMusicLibrary reads songs from a fake MediaStore content provider and plays one
 * of them. Setup fills the provider with rows. The test browses with a source/kind request map,
 * then plays a returned track's url and checks the player and the states sent to its listener.
 */
package app.media

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LocalMusicLibraryTest {
    @Before fun phoneSongs() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        FakeMediaStore.rows += FakeMediaStore.song(7, "Zebra", "The Band", "One", 215_000)
        // This row has a blank artist and 90_500 ms, which the browse result gives as 90.5
        // seconds.
        FakeMediaStore.rows += FakeMediaStore.song(3, "Apple", "", "Two", 90_500)
    }

    @Test fun listsThePhoneSongsAndPlaysOne() {
        val library = LocalMusicLibrary(RuntimeEnvironment.getApplication())
        val result = runBlocking { library.browse(mapOf("source" to "local", "kind" to "songs")) } as Songs
        // Sorted by title; a blank artist reads as unknown, milliseconds become seconds.
        assertEquals(listOf("Apple", "Zebra"), result.tracks.map { it.title })
        assertEquals(90.5, result.tracks[0].seconds, 0.0)
        assertEquals(LocalMusicLibrary.unknownArtist(), result.tracks[0].artist)
        // The url is built from the row id, which is 7 for "Zebra".
        assertEquals("content://media/external/audio/media/7", result.tracks[1].url)

        val states = ArrayList<PlaybackState2>()
        library.listener = { states += it as PlaybackState2 }
        library.play(mapOf("url" to result.tracks[1].url, "title" to "Zebra"))
        // Running the main looper lets the player's callbacks fire, so the player state and the
        // listener can be checked.
        ShadowLooper.idleMainLooper()
        assertEquals(result.tracks[1].url, library.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(library.player!!.isPlaying)
        assertTrue(states.last().playing)
    }
}
