/*
 * Renders the text inside a button row for one of thirty shared instances, chosen by an integer
 * id. Each instance is a function of RowScope, Composer and a flags integer. invoke either skips
 * the group, or switches on id and makes one call to n0.h5_2.b. That call passes the label text, a
 * third argument from j1.p0_2.d or 0L, a fourth from y5.a_2.z or 0L, and fixed trailing integers.
 * Most labels are constant strings passed through Localizer.localized; ids 3 and 7 build their
 * label from the live progress state of two shared objects on every pass that is not skipped.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.media.CoverSearchProgress as PlayerStateStore
import app.media.PlaybackController as PlaybackState

/**
 * The id picks the branch in invoke and nothing else, so equal ids give identical output. An id
 * outside 0 to 28, such as 29 or 40, falls to the else branch and shows plain "OK". Implementing
 * Function3<RowScope, Composer, Int, Unit> lets an instance be passed wherever a function of that
 * shape is expected.
 */
class TextButtonContent(val id: Int) : Function3<RowScope, Composer, Int, Unit> {

    /**
     * Holds one shared instance for each id from 0 to 29, so callers reuse these objects.
     * Constructing another TextButtonContent with the same id renders the same text but is a
     * separate object.
     */
    companion object {
        /**
         * Ids 0, 1, 10 and 11 all produce the same Cancel call with y5.a_2.z(13). The numeric
         * suffixes only keep the field names distinct.
         */
        @JvmField val CANCEL_0 = TextButtonContent(0)
        @JvmField val CANCEL_1 = TextButtonContent(1)
        @JvmField val FIND_DUPLICATES = TextButtonContent(2)
        @JvmField val MISSING_COVERS = TextButtonContent(3)
        @JvmField val RESORT = TextButtonContent(4)
        @JvmField val SPLIT_ALBUMS = TextButtonContent(5)
        /**
         * Ids 6 and 29 render the same unlocalized "OK" with the same arguments: id 6 through its
         * own branch, id 29 through the else branch.
         */
        @JvmField val OK_6 = TextButtonContent(6)
        @JvmField val COMPLETE_ARTISTS_ALBUMS = TextButtonContent(7)
        @JvmField val PLAYLIST = TextButtonContent(8)
        @JvmField val EMPTY_LIBRARY = TextButtonContent(9)
        @JvmField val CANCEL_10 = TextButtonContent(10)
        @JvmField val CANCEL_11 = TextButtonContent(11)
        @JvmField val CANCEL_12 = TextButtonContent(12)
        @JvmField val CANCEL_13 = TextButtonContent(13)
        @JvmField val CANCEL_14 = TextButtonContent(14)
        @JvmField val BY_VISIBLE_NAME = TextButtonContent(15)
        @JvmField val LIKE_ITUNES = TextButtonContent(16)
        @JvmField val CANCEL_17 = TextButtonContent(17)
        @JvmField val CANCEL_18 = TextButtonContent(18)
        @JvmField val REMOVE_FROM_IPOD = TextButtonContent(19)
        @JvmField val CANCEL_20 = TextButtonContent(20)
        @JvmField val TO_APPLE_LIBRARY = TextButtonContent(21)
        @JvmField val AS_ROCKBOX_FILES = TextButtonContent(22)
        @JvmField val CANCEL_23 = TextButtonContent(23)
        @JvmField val TURN_IT = TextButtonContent(24)
        @JvmField val LEAVE_UPRIGHT = TextButtonContent(25)
        @JvmField val CHECK_AND_CONTINUE = TextButtonContent(26)
        @JvmField val CANCEL_27 = TextButtonContent(27)
        @JvmField val BACK = TextButtonContent(28)
        @JvmField val OK_29 = TextButtonContent(29)
        // The same labels under the names the token table reads, in its order.
        @JvmField val okButton = OK_6
        /**
         * Each alias points to the same object as its capitalised field, so okButton === OK_6
         * holds and either name works in identity or equality checks.
         */
        @JvmField val backButton = BACK
        @JvmField val cancelButton = CANCEL_0
        @JvmField val cancelButtonB = CANCEL_1
        @JvmField val findDuplicatesButton = FIND_DUPLICATES
        @JvmField val coversProgressButton = MISSING_COVERS
        @JvmField val resortButton = RESORT
        @JvmField val splitAlbumsButton = SPLIT_ALBUMS
        /**
         * extraButton is the artists and albums label of id 7, whose text follows the progress of
         * that job.
         */
        @JvmField val extraButton = COMPLETE_ARTISTS_ALBUMS
        @JvmField val playlistButton = PLAYLIST
        @JvmField val emptyLibraryButton = EMPTY_LIBRARY
        /**
         * The lettered cancel aliases follow the ids in ascending order, C for 10 through L for
         * 27, passing over the ids that are not Cancel labels.
         */
        @JvmField val cancelButtonC = CANCEL_10
        @JvmField val cancelButtonD = CANCEL_11
        @JvmField val cancelButtonE = CANCEL_12
        @JvmField val cancelButtonF = CANCEL_13
        @JvmField val cancelButtonG = CANCEL_14
        @JvmField val sortByNameButton = BY_VISIBLE_NAME
        @JvmField val sortLikeItunesButton = LIKE_ITUNES
        @JvmField val cancelButtonH = CANCEL_17
        @JvmField val cancelButtonI = CANCEL_18
        @JvmField val removeFromIpodButton = REMOVE_FROM_IPOD
        @JvmField val cancelButtonJ = CANCEL_20
        @JvmField val appleLibraryButton = TO_APPLE_LIBRARY
        @JvmField val rockboxFilesButton = AS_ROCKBOX_FILES
        @JvmField val cancelButtonK = CANCEL_23
        @JvmField val turnItButton = TURN_IT
        @JvmField val leaveUprightButton = LEAVE_UPRIGHT
        @JvmField val checkAndContinueButton = CHECK_AND_CONTINUE
        @JvmField val cancelButtonL = CANCEL_27
        @JvmField val okButtonB = OK_29
    }

    /**
     * For ids 3 and 7, the label is recomputed from the shared objects on every call that reaches
     * the when; the other ids always produce the same arguments.
     */
    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        // Keeps only bits 0x01 and 0x10 of flags. For example, flags 16 gives mask 16, which
        // allows a skip when composer.skipping is true. Flags 17 or 0 give 17 or 0 and always
        // render.
        val mask = flags and 0x11
        // Skip only when nothing changed and the composer is allowed to skip
        if (mask != 16 || !composer.skipping) {
            // Every branch makes a single call with the same positional layout: the text first, a
            // third and fourth argument, the composer near the end, then three integers that vary
            // between groups of branches.
            when (id) {
                // Passes 0L as the third argument and y5.a_2.z(13) as the fourth. Ids 1, 10 and 11
                // repeat this call exactly, so a change here must be copied to them to keep the
                // four alike.
                0 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, y5.a_2.z(13), null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
                    )
                }

                1 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, y5.a_2.z(13), null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
                    )
                }

                // Ids 2, 3, 4, 5, 7, 8 and 28 share j1.p0_2.d(4278219235L) as the third argument.
                // All of them except 28 pass y5.a_2.z(14) as the fourth.
                2 -> {
                    n0.h5_2.b(
                        Localizer.localized("Trova duplicati", "Find duplicates", "Dubbele nummers zoeken"), null,
                        j1.p0_2.d(4278219235L), y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                }

                // Reads four values from the object imported as PlayerStateStore at the moment of
                // the call. Nothing is kept between calls, so the text matches the state seen on
                // this pass.
                3 -> {
                    val state = PlayerStateStore
                    val written = state.currentItem.value
                    // total is the size of the list in playback, and stored is the size of
                    // pendingCache. An empty list or cache gives 0.
                    val total = state.playback.value.size
                    val stored = state.pendingCache.size
                    val running = state.currentJob
                    // A null job counts as not busy, so before any job exists the label falls
                    // through to the later cases.
                    val busy = if (running != null) running.isActive else false
                    // The cases are tried in order, and an active job wins even when results
                    // exist. With the job active, written 12 and total 40, the English text is
                    // "Covers: 12 of 40…". With the job finished, written set and stored 5, it is
                    // "Covers found (5)". If written is null or stored is 0, it is "Missing
                    // covers".
                    val label = when {
                        busy -> Localizer.localized(
                            "Copertine: ${written} di ${total}\u2026",
                            "Covers: ${written} of ${total}\u2026",
                            "Hoesjes: ${written} van ${total}\u2026"
                        )
                        // Both conditions are required. A finished run that stored nothing shows
                        // the starting "Missing covers" text again.
                        written != null && stored > 0 -> Localizer.localized(
                            "Copertine trovate (${stored})",
                            "Covers found (${stored})",
                            "Gevonden hoesjes (${stored})"
                        )
                        else -> Localizer.localized("Copertine mancanti", "Missing covers", "Ontbrekende hoesjes")
                    }
                    // The third and fourth arguments match the constant branches of ids 2, 4 and
                    // 5, so only the text differs from them.
                    n0.h5_2.b(
                        label, null, j1.p0_2.d(4278219235L), y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 3456, 0, 131058
                    )
                }

                4 -> {
                    n0.h5_2.b(
                        Localizer.localized("Riordina", "Re-sort", "Opnieuw sorteren"), null,
                        j1.p0_2.d(4278219235L), y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                }

                5 -> {
                    n0.h5_2.b(
                        Localizer.localized("Album divisi", "Split albums", "Gesplitste albums"), null,
                        j1.p0_2.d(4278219235L), y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                }

                // Plain "OK" is passed without Localizer, so it reads the same in every language.
                // Both the third and fourth arguments are 0L.
                6 -> {
                    n0.h5_2.b(
                        "OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070
                    )
                }

                // Builds the same three-state label as id 3, from the object imported as
                // PlaybackState. nullFlow.value fills the first number, the size of
                // trackFlow.value the second, and listeners.size the found count.
                7 -> {
                    val player = PlaybackState
                    val cursor = player.nullFlow.value
                    val pending = player.trackFlow.value.size
                    val watchers = player.listeners.size
                    val running = player.job
                    val busy = if (running != null) running.isActive else false
                    // With the job active, cursor 3 and pending 10, the English text is "Artists
                    // and albums: 3 of 10…". With the job inactive, cursor non-null and 2
                    // listeners, it is "Details found (2)". Otherwise it shows the "Complete
                    // artists and albums" prompt.
                    val label = when {
                        busy -> Localizer.localized(
                            "Artisti e album: ${cursor} di ${pending}\u2026",
                            "Artists and albums: ${cursor} of ${pending}\u2026",
                            "Artiesten en albums: ${cursor} van ${pending}\u2026"
                        )
                        cursor != null && watchers > 0 -> Localizer.localized(
                            "Dati trovati (${watchers})",
                            "Details found (${watchers})",
                            "Gegevens gevonden (${watchers})"
                        )
                        else -> Localizer.localized(
                            "Completa artisti e album",
                            "Complete artists and albums",
                            "Artiesten en albums aanvullen"
                        )
                    }
                    n0.h5_2.b(
                        label, null, j1.p0_2.d(4278219235L), y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 3456, 0, 131058
                    )
                }

                // "Playlist" is used as-is for every language, so it bypasses Localizer.
                8 -> {
                    n0.h5_2.b(
                        "Playlist", null, j1.p0_2.d(4278219235L), y5.a_2.z(14), null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3462, 0, 131058
                    )
                }

                // Ids 9, 12 and 19 share j1.p0_2.d(4292280341L) as the third argument, unlike the
                // other branches that pass one from j1.p0_2.d.
                9 -> {
                    n0.h5_2.b(
                        Localizer.localized("Svuota libreria", "Empty library", "Bibliotheek legen"), null,
                        j1.p0_2.d(4292280341L), y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                }

                10 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, y5.a_2.z(13), null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
                    )
                }

                11 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, y5.a_2.z(13), null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
                    )
                }

                // Unlike the other Cancel branches, id 12 passes j1.p0_2.d(4292280341L), the same
                // value used by the Empty library and Remove from iPod labels.
                12 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, j1.p0_2.d(4292280341L),
                        y5.a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058
                    )
                }

                // Ids 13, 14, 17, 18, 20, 23 and 27 make this identical call: third and fourth
                // arguments at 0L and trailing integers 0, 0, 131070.
                13 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                14 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                // The labels of ids 15 and 16 use the same all-default argument layout as the
                // plain Cancel branches.
                15 -> {
                    n0.h5_2.b(
                        Localizer.localized("Per nome visibile", "By visible name", "Op zichtbare naam"), null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                16 -> {
                    n0.h5_2.b(
                        Localizer.localized("Come iTunes", "Like iTunes", "Zoals iTunes"), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                17 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                18 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                19 -> {
                    n0.h5_2.b(
                        Localizer.localized("Rimuovi dall\u2019iPod", "Remove from iPod", "Verwijderen van iPod"),
                        null, j1.p0_2.d(4292280341L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        384, 0, 131066
                    )
                }

                20 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                // Ids 21, 22, 24, 25 and 26 also use the all-default layout and differ only in
                // their localized text.
                21 -> {
                    n0.h5_2.b(
                        Localizer.localized("Nella libreria Apple", "To the Apple library", "In de Apple-bibliotheek"),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                22 -> {
                    n0.h5_2.b(
                        Localizer.localized("Come file per Rockbox", "As files for Rockbox", "Als bestanden voor Rockbox"),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                23 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                24 -> {
                    n0.h5_2.b(
                        Localizer.localized("Ruotalo", "Turn it", "Draaien"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                25 -> {
                    n0.h5_2.b(
                        Localizer.localized("Lascialo dritto", "Leave it upright", "Rechtop laten"), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                26 -> {
                    n0.h5_2.b(
                        Localizer.localized("Verifica e continua", "Check and continue", "Controleer en ga door"),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                27 -> {
                    n0.h5_2.b(
                        Localizer.localized("Annulla", "Cancel", "Annuleren"), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }

                // The "‹ " prefix is added outside Localizer, so every language gets the same
                // arrow. The fourth argument, y5.a_2.z(16), is larger than the 13 and 14 used
                // elsewhere.
                28 -> {
                    n0.h5_2.b(
                        "\u2039 " + Localizer.localized("Indietro", "Back", "Terug"), null, j1.p0_2.d(4278219235L),
                        y5.a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058
                    )
                }

                else -> {
                    // Reached by id 29 and by any unlisted id, including negative ones, so an
                    // unknown id still renders "OK" instead of failing.
                    n0.h5_2.b(
                        "OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070
                    )
                }
            }
        } else {
            // Taken only when mask is 16 and composer.skipping is true. No shared state is read,
            // so the labels of ids 3 and 7 are not recomputed on a skipped pass.
            composer.skipToGroupEnd()
        }
    }
}
