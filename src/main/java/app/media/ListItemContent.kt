/*
 * Draws one row of a selectable list, choosing its layout from kind and casting items[index] to
 * TrackEntry, AlbumItem, ArtistItem or Track2. Each branch first merges the incoming changed flags
 * into a dirty mask and can skip the whole body. Otherwise it builds a full-width clickable row
 * that holds the control fed onCheckedChange and a weighted text column, plus extras that differ
 * per kind. The row click and the checked callback are both built from selected, selection and the
 * item, so the shared selection drives every row's checked state and its toggling. Any kind other
 * than 0, 1 or 2 takes the file branch, which looks up selection by path rather than by item.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Content of a single lazy list item. `kind` selects the row layout:
// 0 = entries with a 30-day countdown, 1 = albums with cover art, 2 = artists, else = files.
// Tapping a row or its checkbox toggles the item in the shared `selection`.
class ListItemContent(
    @JvmField val items: List<*>,
    @JvmField val selection: a1.w_2,
    @JvmField val accentColor: Long,
    @JvmField val subtitleColor: Long,
    @JvmField val kind: Int,
) : Lambda<Any?>(4), m7.g_2<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Receives the item scope, the list index, the composer and the changed flags, in that order.
     * Each argument is cast to the type its branch expects, so an argument of another type throws
     * ClassCastException. Only the branch chosen by kind runs, and every branch then falls through
     * to return Unit.
     */
    override fun a(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = scopeArg as z.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Bits 0x6 of changed belong to itemScope and bits 0x30 belong to index. A pair is
                // filled in here only when the caller left it zero: 0x4 or 0x20 when the check
                // returns true, and 0x2 or 0x10 otherwise.
                var dirty = if ((changed and 0x6) == 0) (if ((composer as q0.p_2).f(itemScope)) 0x4 else 0x2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or (if ((composer as q0.p_2).d(index)) 0x20 else 0x10)
                // The body is skipped only when dirty masked with 0x93 equals 0x92 and B() returns
                // true. For example, changed = 0 with both checks false gives dirty 0x12, so the
                // body always runs. With changed = 0x80 it gives 0x92, and skipping then depends
                // on B(). The skip path calls P() instead of drawing.
                if ((dirty and 0x93) != 0x92 || !(composer as q0.p_2).B()) {
                    // index must be within items and that element must be a TrackEntry; any other
                    // element throws here.
                    val entry = items[index] as TrackEntry
                    val composerImpl = composer as q0.p_2
                    composerImpl.U(1610107870)
                    val selection = this.selection
                    // Membership is tested on the entry object itself, so finding it in selection
                    // relies on TrackEntry's equality.
                    val selected = selection.contains(entry)
                    val fillWidth = androidx.compose.foundation.layout.d_2.d(c1.n_2.a, 1.0f)
                    composerImpl.U(1714509701)
                    // A new callback is built only when invalid is true or K() returns the empty
                    // marker. With the same selected flag and the same entry as the previous pass,
                    // the earlier SelectToggle instance is reused.
                    val invalid = composerImpl.g(selected) or composerImpl.f(entry)
                    var onClick = composerImpl.K()
                    val empty: q0.q0_2 = q0.l_2.a
                    if (invalid || onClick === empty) {
                        // SelectToggle captures this pass's selected value together with selection
                        // and entry. The album and artist branches pass 1 and 2 as the last
                        // argument, and the file branch uses ToggleAction instead.
                        onClick = SelectToggle(selected, selection, entry, 0)
                        composerImpl.e0(onClick)
                    }
                    composerImpl.p(false)
                    // The 12f here is the same value the album branch names horizontalPadding. The
                    // second value is 6f for entries and albums, 8f for artists and 4f for files.
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.e(fillWidth, false, null, onClick as () -> Any?, 7), 12f, 6f)
                    val verticalAlignment = c1.b_2.n
                    val rowPolicy = y.g1_2.b(y.i_2.a, verticalAlignment, composerImpl, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = c1.a_2.c(rowModifier, composerImpl)
                    val constructor = b2.j.b
                    composerImpl.Y()
                    // composerImpl.O chooses between l(constructor) and h0(). Both paths then run
                    // the same setter sequence: measure policy, locals, key hash, modifier.
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = b2.j.f
                    q0.d_2.U(rowPolicy, setMeasurePolicy, composerImpl)
                    val setLocals = b2.j.e
                    q0.d_2.U(rowLocals, setLocals, composerImpl)
                    val setKeyHash = b2.j.g
                    // The key hash is written only on the O path or when the value read from K()
                    // differs from rowKeyHash, so an unchanged hash causes no write.
                    if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                        p.j.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = b2.j.d
                    q0.d_2.U(rowMaterialized, setModifier, composerImpl)
                    composerImpl.U(-585914588)
                    // The checked callback is cached apart from the row click but checks the same
                    // inputs, so both are rebuilt together when selected or the entry changes.
                    val checkInvalid = composerImpl.g(selected) or composerImpl.f(entry)
                    var onCheckedChange = composerImpl.K()
                    if (checkInvalid || onCheckedChange === empty) {
                        onCheckedChange = RowClickLambda(selected, selection, entry, 1)
                        composerImpl.e0(onCheckedChange)
                    }
                    composerImpl.p(false)
                    // selected sets the checked state, and accentColor, passed through n0.o1_2.i,
                    // is the only color input given to this call.
                    n0.e0_2.a(selected, onCheckedChange as (Any?) -> Any?, null, false, n0.o1_2.i(accentColor, composerImpl), composerImpl, 0, 44)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // A weight of 1.0 with fill true gives the text column the width the row has
                    // left after the checked control. The column therefore shrinks instead of
                    // pushing the trailing day count out of the row.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = y.s_2.a(y.i_2.c, c1.b_2.p, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = c1.a_2.c(weight, composerImpl)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    q0.d_2.U(columnPolicy, setMeasurePolicy, composerImpl)
                    q0.d_2.U(columnLocals, setLocals, composerImpl)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p.j.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    q0.d_2.U(columnMaterialized, setModifier, composerImpl)
                    // Falls back to the file name when there is no title
                    var title = entry.title
                    // For example, a blank title with path Music/Band/song.mp3 shows song.mp3. A
                    // path without any slash is shown whole, because the path is also the default
                    // passed to substringAfterLast.
                    if (title.isBlank()) {
                        val path = entry.path
                        title = path.substringAfterLast('/', path)
                    }
                    n0.h5_2.b(title, null, 0L, y5.a_2.z(15), null, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 3072,
                        3120, 120822)
                    // Blank parts are dropped before joining. Artist X with a blank album gives
                    // just X, and both blank give an empty subtitle.
                    val subtitle = listOf(entry.artist, entry.album).filter { !it.isBlank() }.joinToString(" \u00b7 ")
                    val subtitleSize = y5.a_2.z(12)
                    n0.h5_2.b(subtitle, null, subtitleColor, subtitleSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 3456, 3120,
                        120818)
                    composerImpl.p(true)
                    // Days left of the 30-day period
                    val daysLeft = 30 - ((System.currentTimeMillis() - entry.addedAt) / 86400000L).toInt()
                    // Every count of 1 or less shows the last-day text, including entries older
                    // than 30 days whose count is zero or negative. An addedAt two days in the
                    // future gives 32.
                    val daysText = if (daysLeft <= 1) Localizer.localized("ultimo giorno", "last day", "laatste dag")
                        else Localizer.localized("$daysLeft giorni", "$daysLeft days", "$daysLeft dagen")
                    val daysSize = y5.a_2.z(12)
                    n0.h5_2.b(daysText, null, subtitleColor, daysSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 131058)
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else
                    (composer as q0.p_2).P()
            }
            // The album branch has the same dirty-mask check and skip path as kind 0, but it draws
            // a cover image and a three-line caption.
            1 -> {
                val itemScope = scopeArg as z.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 0x6) == 0) (if ((composer as q0.p_2).f(itemScope)) 0x4 else 0x2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or (if ((composer as q0.p_2).d(index)) 0x20 else 0x10)
                if ((dirty and 0x93) != 0x92 || !(composer as q0.p_2).B()) {
                    // The element at index must be an AlbumItem, and selection is looked up with
                    // that object.
                    val albumItem = items[index] as AlbumItem
                    val composerImpl = composer as q0.p_2
                    composerImpl.U(-170249984)
                    val selection = this.selection
                    val selected2 = selection.contains(albumItem)
                    val modifierCompanion = c1.n_2.a
                    val fillWidth = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)
                    composerImpl.U(-2083700817)
                    // Unlike the entry branch, invalid also includes selection itself and uses h
                    // on the album item. The same three inputs guard the checked callback below.
                    val invalid = composerImpl.g(selected2) or composerImpl.f(selection) or composerImpl.h(albumItem)
                    var onClick = composerImpl.K()
                    val empty: q0.q0_2 = q0.l_2.a
                    if (invalid || onClick === empty) {
                        onClick = SelectToggle(selected2, selection, albumItem, 1)
                        composerImpl.e0(onClick)
                    }
                    composerImpl.p(false)
                    val clickable = androidx.compose.foundation.a_2.e(fillWidth, false, null, onClick as () -> Any?, 7)
                    val horizontalPadding = 12f
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(clickable, horizontalPadding, 6f)
                    val verticalAlignment = c1.b_2.n
                    val rowPolicy = y.g1_2.b(y.i_2.a, verticalAlignment, composerImpl, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = c1.a_2.c(rowModifier, composerImpl)
                    val constructor = b2.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = b2.j.f
                    q0.d_2.U(rowPolicy, setMeasurePolicy, composerImpl)
                    val setLocals = b2.j.e
                    q0.d_2.U(rowLocals, setLocals, composerImpl)
                    val setKeyHash = b2.j.g
                    if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                        p.j.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = b2.j.d
                    q0.d_2.U(rowMaterialized, setModifier, composerImpl)
                    composerImpl.U(860847182)
                    val checkInvalid = composerImpl.g(selected2) or composerImpl.f(selection) or composerImpl.h(albumItem)
                    var onCheckedChange = composerImpl.K()
                    if (checkInvalid || onCheckedChange === empty) {
                        onCheckedChange = RowClickLambda(selected2, selection, albumItem, 2)
                        composerImpl.e0(onCheckedChange)
                    }
                    composerImpl.p(false)
                    n0.e0_2.a(selected2, onCheckedChange as (Any?) -> Any?, null, false, n0.o1_2.i(accentColor, composerImpl), composerImpl, 0, 44)
                    // Decodes the cover once per album and remembers it
                    composerImpl.U(860851867)
                    // The decode below runs only when artworkChanged is true or K() returns the
                    // empty marker. Otherwise the image from an earlier pass is used again.
                    val artworkChanged = composerImpl.f(albumItem)
                    var artwork = composerImpl.K()
                    if (artworkChanged || artwork === empty) {
                        val bytes = albumItem.artworkBytes
                        // decodeByteArray returns null for bytes it cannot decode, and an empty
                        // array yields no bitmap either. In both cases image is null, and that
                        // null is what e0 receives.
                        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        val image = if (bitmap != null) j1.h_2(bitmap) else null
                        composerImpl.e0(image)
                        artwork = image
                    }
                    val cover = artwork as j1.h_2?
                    composerImpl.p(false)
                    composerImpl.U(860855742)
                    // A null cover leaves out the 56-unit image entirely. The element after it,
                    // sized from horizontalPadding, is emitted whether or not a cover exists.
                    if (cover != null) {
                        a6.g_2.d(cover, androidx.compose.foundation.layout.d_2.l(modifierCompanion, 56f), composerImpl)
                    }
                    composerImpl.p(false)
                    y.b_2.b(androidx.compose.foundation.layout.d_2.p(modifierCompanion, horizontalPadding), composerImpl)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = y.s_2.a(y.i_2.c, c1.b_2.p, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = c1.a_2.c(weight, composerImpl)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    q0.d_2.U(columnPolicy, setMeasurePolicy, composerImpl)
                    q0.d_2.U(columnLocals, setLocals, composerImpl)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p.j.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    q0.d_2.U(columnMaterialized, setModifier, composerImpl)
                    n0.h5_2.b(albumItem.album.title, null, 0L, y5.a_2.z(15), p2.l_2.i, null, 0L, null, 0L, 2, false, 1, 0, null,
                        composerImpl, 199680, 3120, 120790)
                    val artist = albumItem.album.artist
                    // A blank album artist shows the localized Compilation label. As in the other
                    // calls, Localizer.localized takes the Italian, English and Dutch texts in
                    // that order.
                    n0.h5_2.b(if (artist.isBlank()) Localizer.localized("Compilation", "Compilation", "Compilatie") else artist, null, 0L,
                        y5.a_2.z(13), null, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 3072, 3120, 120822)
                    // When isIpodCover is true, a fixed localized sentence replaces the caption.
                    // Otherwise source, summary and detail fill the pattern source: summary —
                    // detail without any blank check, so empty fields leave bare separators.
                    val caption = if (albumItem.isIpodCover)
                        Localizer.localized("La copertina del suo album sull\u2019iPod", "Its album's cover on the iPod",
                            "Het hoesje van zijn album op de iPod")
                    else "${albumItem.source}: ${albumItem.summary} \u2014 ${albumItem.detail}"
                    val captionSize = y5.a_2.z(11)
                    n0.h5_2.b(caption, null, subtitleColor, captionSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 3456, 3120,
                        120818)
                    composerImpl.p(true)
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else
                    (composer as q0.p_2).P()
            }
            // The artist branch has the same skip logic and row shape, with no image and with an
            // extra element after the row.
            2 -> {
                val itemScope = scopeArg as z.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 0x6) == 0) (if ((composer as q0.p_2).f(itemScope)) 0x4 else 0x2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or (if ((composer as q0.p_2).d(index)) 0x20 else 0x10)
                if ((dirty and 0x93) != 0x92 || !(composer as q0.p_2).B()) {
                    val artistItem = items[index] as ArtistItem
                    val composerImpl = composer as q0.p_2
                    composerImpl.U(1410092147)
                    val selection = this.selection
                    val selected = selection.contains(artistItem)
                    val fillWidth = androidx.compose.foundation.layout.d_2.d(c1.n_2.a, 1.0f)
                    composerImpl.U(738225131)
                    // Like the entry branch, this check looks only at selected and the item, not
                    // at selection itself; the checked callback uses the same pair.
                    val invalid = composerImpl.g(selected) or composerImpl.h(artistItem)
                    var onClick = composerImpl.K()
                    val empty: q0.q0_2 = q0.l_2.a
                    if (invalid || onClick === empty) {
                        onClick = SelectToggle(selected, selection, artistItem, 2)
                        composerImpl.e0(onClick)
                    }
                    composerImpl.p(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.e(fillWidth, false, null, onClick as () -> Any?, 7), 12f, 8f)
                    val verticalAlignment = c1.b_2.n
                    val rowPolicy = y.g1_2.b(y.i_2.a, verticalAlignment, composerImpl, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = c1.a_2.c(rowModifier, composerImpl)
                    val constructor = b2.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = b2.j.f
                    q0.d_2.U(rowPolicy, setMeasurePolicy, composerImpl)
                    val setLocals = b2.j.e
                    q0.d_2.U(rowLocals, setLocals, composerImpl)
                    val setKeyHash = b2.j.g
                    if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                        p.j.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = b2.j.d
                    q0.d_2.U(rowMaterialized, setModifier, composerImpl)
                    composerImpl.U(-1023103862)
                    val checkInvalid = composerImpl.g(selected) or composerImpl.h(artistItem)
                    var onCheckedChange = composerImpl.K()
                    if (checkInvalid || onCheckedChange === empty) {
                        onCheckedChange = RowClickLambda(selected, selection, artistItem, 3)
                        composerImpl.e0(onCheckedChange)
                    }
                    composerImpl.p(false)
                    n0.e0_2.a(selected, onCheckedChange as (Any?) -> Any?, null, false, n0.o1_2.i(accentColor, composerImpl), composerImpl, 0, 44)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = y.s_2.a(y.i_2.c, c1.b_2.p, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = c1.a_2.c(weight, composerImpl)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    q0.d_2.U(columnPolicy, setMeasurePolicy, composerImpl)
                    q0.d_2.U(columnLocals, setLocals, composerImpl)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p.j.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    q0.d_2.U(columnMaterialized, setModifier, composerImpl)
                    // The heading joins artist and title with an em dash, taken directly from
                    // artistItem without handling blank values.
                    n0.h5_2.b("${artistItem.artist} \u2014 ${artistItem.title}", null, 0L, y5.a_2.z(15), p2.l_2.i, null, 0L, null, 0L, 2,
                        false, 1, 0, null, composerImpl, 199680, 3120, 120790)
                    // Each element of entries becomes text through its toString, and the elements
                    // are joined with a middle dot. An empty list gives an empty line.
                    val subtitle = artistItem.entries.joinToString(" \u00b7 ")
                    val subtitleSize = y5.a_2.z(12)
                    n0.h5_2.b(subtitle, null, subtitleColor, subtitleSize, null, null, 0L, null, 0L, 2, false, 2, 0, null, composerImpl, 3456, 3120,
                        120818)
                    composerImpl.p(true)
                    composerImpl.p(true)
                    // Only this branch emits this extra call, with a fixed color value, after its
                    // row is closed.
                    n0.o1_2.d(null, 0.0f, j1.p0_2.d(4293256682L), composerImpl, 384, 3)
                    composerImpl.p(false)
                } else
                    (composer as q0.p_2).P()
            }
            else -> {
                val itemScope = scopeArg as z.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 0x6) == 0) (if ((composer as q0.p_2).f(itemScope)) 0x4 else 0x2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or (if ((composer as q0.p_2).d(index)) 0x20 else 0x10)
                if ((dirty and 0x93) != 0x92 || !(composer as q0.p_2).B()) {
                    // This branch requires items to be an ArrayList, not just any List. Another
                    // List implementation throws ClassCastException here, and the element must be
                    // a Track2.
                    val track = (items as ArrayList<*>)[index] as Track2
                    val composerImpl = composer as q0.p_2
                    composerImpl.U(402244242)
                    val path = track.path
                    val stats = track.stats
                    val selection = this.selection
                    // Selection is looked up by the path string here, while the other kinds look
                    // up the item objects. Two tracks sharing a path therefore share one checked
                    // state.
                    val selected = selection.contains(path)
                    val fillWidth = androidx.compose.foundation.layout.d_2.d(c1.n_2.a, 1.0f)
                    composerImpl.U(428618885)
                    // Both callbacks in this branch include selection itself in their check, as
                    // the album branch does.
                    val invalid = composerImpl.g(selected) or composerImpl.f(selection) or composerImpl.f(track)
                    var onClick = composerImpl.K()
                    val empty: q0.q0_2 = q0.l_2.a
                    if (invalid || onClick === empty) {
                        // ToggleAction handles the row tap for files and RowClickLambda with 0
                        // handles the checked control. Both receive the same selected, selection
                        // and track.
                        onClick = ToggleAction(selected, selection, track, 0)
                        composerImpl.e0(onClick)
                    }
                    composerImpl.p(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.e(fillWidth, false, null, onClick as () -> Any?, 7), 12f, 4f)
                    val verticalAlignment = c1.b_2.n
                    val rowPolicy = y.g1_2.b(y.i_2.a, verticalAlignment, composerImpl, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = c1.a_2.c(rowModifier, composerImpl)
                    val constructor = b2.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = b2.j.f
                    q0.d_2.U(rowPolicy, setMeasurePolicy, composerImpl)
                    val setLocals = b2.j.e
                    q0.d_2.U(rowLocals, setLocals, composerImpl)
                    val setKeyHash = b2.j.g
                    if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                        p.j.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = b2.j.d
                    q0.d_2.U(rowMaterialized, setModifier, composerImpl)
                    composerImpl.U(-935132220)
                    val checkInvalid = composerImpl.g(selected) or composerImpl.f(selection) or composerImpl.f(track)
                    var onCheckedChange = composerImpl.K()
                    if (checkInvalid || onCheckedChange === empty) {
                        onCheckedChange = RowClickLambda(selected, selection, track, 0)
                        composerImpl.e0(onCheckedChange)
                    }
                    composerImpl.p(false)
                    n0.e0_2.a(selected, onCheckedChange as (Any?) -> Any?, null, false, n0.o1_2.i(accentColor, composerImpl), composerImpl, 0, 44)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = y.s_2.a(y.i_2.c, c1.b_2.p, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = c1.a_2.c(weight, composerImpl)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    q0.d_2.U(columnPolicy, setMeasurePolicy, composerImpl)
                    q0.d_2.U(columnLocals, setLocals, composerImpl)
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        p.j.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    q0.d_2.U(columnMaterialized, setModifier, composerImpl)
                    // Technical line: album · duration · bitrate · play count, skipping missing parts
                    val album = track.album.takeIf(String::isNotEmpty)
                    val duration = track.duration
                    // Only a positive duration is formatted by ConvertUtils.format; zero or a
                    // negative value hides it.
                    val durationText = if (duration > 0.0) ConvertUtils.format(duration) else null
                    val bitrate = BitrateUtil.bitrateOf(track)
                    // bitrateOf's result is shown only when above zero, with a kbps suffix.
                    val bitrateText = if (bitrate > 0) "$bitrate kbps" else null
                    val playCount = stats.playCount
                    // playCount 1 uses the singular wording, values above 1 use the plural, and 0
                    // or a negative count adds nothing.
                    val plays = if (playCount == 1) Localizer.localized("1 ascolto", "1 play", "1\u00d7 gespeeld")
                        else if (playCount > 1) Localizer.localized("$playCount ascolti", "$playCount plays", "$playCount\u00d7 gespeeld")
                        else null
                    n0.h5_2.b(listOfNotNull(album, durationText, bitrateText, plays).joinToString(" \u00b7 "), null, 0L, y5.a_2.z(14), null, null, 0L,
                        null, 0L, 2, false, 1, 0, null, composerImpl, 3072, 3120, 120822)
                    // Only a leading Music/ is removed, so Music/Band/a.mp3 shows Band/a.mp3. A
                    // path exactly equal to Music/ trims to empty, and the full path is shown in
                    // that case.
                    val trimmedPath = path.removePrefix("Music/")
                    val itemSub = if (trimmedPath.length == 0) path else trimmedPath
                    val itemSubSize = y5.a_2.z(11)
                    n0.h5_2.b(itemSub, null, subtitleColor, itemSubSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 3456, 3120,
                        120818)
                    composerImpl.p(true)
                    composerImpl.U(-935095355)
                    // The kept label appears only for paths not in selection. Toggling a row
                    // changes selected, and the label follows on the next pass.
                    if (!selected) {
                        val keptText = Localizer.localized("resta", "kept", "blijft")
                        val keptSize = y5.a_2.z(12)
                        n0.h5_2.b(keptText, null, j1.p0_2.d(4280584765L), keptSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composerImpl, 3456, 0, 131058)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else
                    (composer as q0.p_2).P()
            }
        }
        // No branch yields a value; every branch's effect comes only from the calls it makes on
        // the composer.
        return Unit
    }
}
