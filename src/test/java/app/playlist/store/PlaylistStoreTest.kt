/*
 * Tests both jobs of PlaylistStore. Built on a folder, it saves playlists and reads them back,
 * dropping id 0, and lists folder names. Built with a context, a NotificationManager and
 * preferences, it turns on focus mode: the interruption filter becomes alarms-only and the
 * previous filter is remembered.
 */
package app.playlist.store

import android.app.NotificationManager
import org.robolectric.RuntimeEnvironment
import app.media.Playlist2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PlaylistStoreTest {
    @Test
    fun playlistSavedInAFolderIsReadBack() {
        val store = PlaylistStore(Files.createTempDirectory("pstore").toFile())
        // The 0L id does not survive the round trip, so the loaded playlist has only 7 and 9.
        store.savePlaylists(arrayListOf(Playlist2("Road", listOf(7L, 0L, 9L), "Trips")))
        assertEquals(listOf(Playlist2("Road", listOf(7L, 9L), "Trips")), store.loadPlaylists())
        assertEquals(listOf("Trips"), store.getFolderNames())
    }

    @Test
    fun enablingFocusModeSetsAlarmsAndRemembersThePreviousFilter() {
        val context = RuntimeEnvironment.getApplication()
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        // Without policy access granted, the shadow manager would not accept filter changes.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        // Starting from PRIORITY makes it visible in prefs which filter was replaced.
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        val prefs = context.getSharedPreferences("focus_mode", 0)
        val focus = PlaylistStore(context, notifications, prefs)
        assertTrue(focus.enableFocusMode())
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, notifications.currentInterruptionFilter)
        // "previous_filter" holds the filter that was active before enabling, so it can be
        // restored later.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, prefs.getInt("previous_filter", 0))
        assertTrue(focus.isFocusModeEnabled())
    }
}
