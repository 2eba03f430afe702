/*
 * Builds a small SQLite library, fills sort names through sortNameFor, then runs updateSortOrders
 * and checks the order columns it writes. The expected orders show a leading "The" ignored when
 * sorting: "The Moon" falls between "Apple" and "Zebra", and "The Beatles" falls between "Abba"
 * and "Cream". An unknown artist row is expected to get 4294967295 as its name_order.
 */
package app.media

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Re-sorting the menus of a nano's library (Library.itdb). */
@RunWith(RobolectricTestRunner::class)
class LibrarySortTest {
    /**
     * The old file is deleted first so that the CREATE TABLE statements do not fail on tables left
     * by an earlier run. The raw handle closes before SqlCache reopens the file.
     */
    private fun library(): SqlCache {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "Library.itdb").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE item (pid INTEGER, title TEXT, sort_title TEXT, artist TEXT, sort_artist TEXT, album TEXT, sort_album TEXT, album_artist TEXT, sort_album_artist TEXT, genre_id INTEGER, title_order INTEGER, artist_order INTEGER, album_order INTEGER, album_artist_order INTEGER, genre_order INTEGER)")
            db.execSQL("CREATE TABLE genre_map (id INTEGER, genre TEXT, is_unknown INTEGER, genre_order INTEGER)")
            // The artist, track_artist and album tables share one column layout.
            for (t in listOf("artist", "track_artist", "album")) db.execSQL("CREATE TABLE $t (pid INTEGER, name TEXT, sort_name TEXT, is_unknown INTEGER, name_order INTEGER)")
        }
        return SqlCache(file)
    }

    @Test fun likeItunesSortsWithoutTheArticle() {
        val lib = library()
        lib.execSql("INSERT INTO item (pid, title, artist) VALUES (1, 'Zebra', 'The Beatles'), (2, 'Apple', 'Abba'), (3, 'The Moon', 'Cream')")
        lib.execSql("INSERT INTO artist (pid, name, is_unknown) VALUES (10, 'The Beatles', 0), (11, 'Abba', 0), (12, '', 1)")
        for (row in lib.query("SELECT pid, title, artist FROM item")) {
            // Sort names are computed with the false flag, for each title and artist separately.
            lib.execSql("UPDATE item SET sort_title = ?, sort_artist = ? WHERE pid = ?", sortNameFor(row["title"], false), sortNameFor(row["artist"], false), row["pid"])
        }
        // The artist row with the empty name and is_unknown 1 also gets a sort name here.
        for (row in lib.query("SELECT pid, name FROM artist")) lib.execSql("UPDATE artist SET sort_name = ? WHERE pid = ?", sortNameFor(row["name"], false), row["pid"])
        updateSortOrders(lib)
        val byTitle = lib.query("SELECT title FROM item ORDER BY title_order").map { it["title"] }
        assertEquals(listOf("Apple", "The Moon", "Zebra"), byTitle)
        val byArtist = lib.query("SELECT artist FROM item ORDER BY artist_order").map { it["artist"] }
        assertEquals(listOf("Abba", "The Beatles", "Cream"), byArtist)
        // The unknown, empty-named artist is expected to get this fixed name_order, not a position
        // in the sorted list.
        assertEquals(4294967295L, lib.query("SELECT name_order FROM artist WHERE pid = 12").single()["name_order"])
        // With the flag set to true, sortNameFor is expected to give null even for a name that
        // starts with "The".
        assertEquals(null, sortNameFor("The Who", true))
        // A bare article is left unchanged rather than stripped to nothing.
        assertEquals("The", stripLeadingArticle("The"))
        lib.close()
    }
}
