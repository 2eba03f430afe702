/*
 * Checks the media-browse service for car hosts. onGetRoot answers an allowed caller package and
 * refuses an unknown one, and children(id) builds the browse tree. A "root" node holds the "radio"
 * and "ipod" nodes. Radio items come from the favourites JSON in the "radio" preferences, and ipod
 * items from the media store, here a fake provider with one song. The service is created through
 * Robolectric, which also sets its companion instance.
 */
package com.zalvimex.studio

import android.media.browse.MediaBrowser.MediaItem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarMediaServiceTest {
    @Test fun carHostsBrowseRootAndRadioFavourites() {
        val service = Robolectric.buildService(CarMediaService::class.java).create().get()
        val station = JSONObject().put("id", "s1").put("url", "https://radio.example/stream").put("title", "Radio Uno").put("artist", "Roma")
        // The favourites list is a JSON array of strings, each a serialized station object;
        // commit() writes it at once, so children("radio") reads it.
        service.getSharedPreferences("radio", 0).edit().putString("radio.favorites.list", JSONArray(listOf(station.toString())).toString()).commit()

        // The car host package gets a root; an unknown package gets null, which refuses browsing.
        assertNotNull(service.onGetRoot("com.google.android.projection.gearhead", 1000, null))
        assertNull(service.onGetRoot("com.example.stranger", 1000, null))
        val root = service.children("root")
        assertEquals(listOf("radio", "ipod"), root.map { it.mediaId })
        // The radio node is only browsable, not playable.
        assertEquals(MediaItem.FLAG_BROWSABLE, root[0].flags)
        val radio = service.children("radio").single()
        // A station's media id is "radio:" plus its stream url, not its "s1" id.
        assertEquals("radio:https://radio.example/stream", radio.mediaId)
        assertEquals("Radio Uno", radio.description.title)
        // create() leaves this service in CarMediaService.instance.
        assertEquals(service, CarMediaService.instance)
    }

    /** The ipod node lists the phone's songs, each playable by its content URI with its album art as cover. */
    @Test fun theIpodNodeListsThePhoneSongsWithTheirCovers() {
        Robolectric.setupContentProvider(app.media.FakeMediaStore::class.java, "media")
        app.media.FakeMediaStore.rows.clear()
        app.media.FakeMediaStore.rows += app.media.FakeMediaStore.song(7, "Zebra", "The Band", "One", 215_000)
        val service = Robolectric.buildService(CarMediaService::class.java).create().get()
        // Permissions are granted after creation but before children("ipod") queries the store.
        org.robolectric.Shadows.shadowOf(service.application).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val song = service.children("ipod").single()
        // The media id is the song's content URI, built from row id 7.
        assertEquals("content://media/external/audio/media/7", song.mediaId)
        assertEquals(MediaItem.FLAG_PLAYABLE, song.flags)
        assertEquals("content", song.description.iconUri?.scheme)
        // lastPathSegment equals the whole albumart URI, so the icon URI carries that URI as one
        // encoded segment.
        assertEquals("content://media/external/audio/media/7/albumart", song.description.iconUri?.lastPathSegment)
    }
}
