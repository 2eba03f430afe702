/*
 * Builds a row of up to seven playlist action buttons: repair, share, delete, move, copy, remove
 * and repair metadata. Each button is shown only when its own test on visible, busy, the tracks
 * and IPodSync permissions passes. Every button repeats one pattern. The value from p2.K() is
 * compared with q0.l_2.a; on a match a new action bound to that button's MutableState is built and
 * handed to p2.e0, otherwise the returned object is reused. Each block is bracketed by keyed p2.U
 * calls and p2.p(false) calls whether or not its button appears.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Each state field is the MutableState one button's click action is built around. busy is read as
 * a Boolean and hides most buttons while true.
 */
class FlowRowContent constructor(
    private val visible: Boolean,
    private val iPodPlaylist: IPodConnection,
    private val trackCount: Int,
    private val busy: MutableState<Any?>,
    private val repairState: MutableState<Any?>,
    private val selectionState: MutableState<Any?>,
    private val shareState: MutableState<Any?>,
    private val deleteConfirmState: MutableState<Any?>,
    private val moveState: MutableState<Any?>,
    private val copyState: MutableState<Any?>,
    unusedState: MutableState<Any?>,
    private val removeState: MutableState<Any?>,
    private val repairMetadataState: MutableState<Any?>,
) : (y.l0, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: y.l0, composer: Composer, changed: Int) {
        // The same skip test as the other content lambdas: bit 0x10 set, bit 0x01 clear, and B()
        // true means nothing is emitted.
        if ((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
            (composer as q0.p_2).P()
        } else {
            val p2 = composer as q0.p_2
            p2.U(-1363096102)
            val empty = q0.l_2.a
            // Repair needs more than one track, so a single-track playlist hides it.
            if (visible && !(busy.value as Boolean) && iPodPlaylist.tracks.size > 1) {
                p2.U(-1363093537)
                var action = p2.K()
                // Identity comparison with q0.l_2.a decides whether the stored action is reused or
                // built once here. Building it on every pass would hand the button a new lambda
                // object each time.
                if (action === empty) {
                    action = ResetStateAction(26, this.repairState)
                    p2.e0(action)
                }
                p2.p(false)
                // The third argument is the enabled flag. Every button in this row is disabled
                // while StateFlags reports selectionState as set.
                n0.o1_2.h(
                    action as () -> Unit,
                    null,
                    !StateFlags.isSet(selectionState),
                    null,
                    null,
                    null,
                    TokenTable.repairLabel,
                    p2,
                    805306374,
                    506
                )
            }
            p2.p(false)
            p2.U(-1363082087)
            // Share is hidden for the kinds hashab and rockbox, for an empty playlist, and
            // whenever FeatureFlags.enabled is false.
            if (visible && !(busy.value as Boolean) && FeatureFlags.enabled &&
                !listOf("hashab", "rockbox").contains(iPodPlaylist.getPlayableKind()) &&
                !iPodPlaylist.tracks.isEmpty()
            ) {
                p2.U(-1363077605)
                var action = p2.K()
                if (action === empty) {
                    action = ResetStateAction(27, this.shareState)
                    p2.e0(action)
                }
                p2.p(false)
                n0.o1_2.h(
                    action as () -> Unit,
                    null,
                    !StateFlags.isSet(selectionState),
                    null,
                    null,
                    null,
                    TokenTable.shareLabel,
                    p2,
                    805306374,
                    506
                )
            }
            p2.p(false)
            p2.U(-1363050243)
            // Delete ignores busy and the tracks list. It depends only on visible and trackCount,
            // and its label is ActionButtonContent built with that count.
            if (visible && this.trackCount > 0) {
                p2.U(-1363048358)
                var action = p2.K()
                if (action === empty) {
                    action = ResetStateAction(28, this.deleteConfirmState)
                    p2.e0(action)
                }
                p2.p(false)
                n0.o1_2.h(
                    action as () -> Unit,
                    null,
                    !StateFlags.isSet(selectionState),
                    null,
                    null,
                    null,
                    // ActionButtonContent's class has no erased Function3 bridge (the Compose compiler's), so it is
                    // called from a composable lambda, through its typed invoke.
                    y0.b_2.b(-1292144725, ActionButtonContent(this.trackCount, 0).let { label -> @androidx.compose.runtime.Composable { s: androidx.compose.foundation.layout.RowScope -> label(s) } }, p2),
                    p2,
                    805306374,
                    506
                )
            }
            p2.p(false)
            p2.U(-1363038101)
            // Move requires IPodSync.canModify and more than one track. Copy below requires the
            // same permission but only one track.
            if (visible && !(busy.value as Boolean) &&
                (IPodSync.canModify(iPodPlaylist, null) && iPodPlaylist.tracks.size > 1)
            ) {
                p2.U(-1363034306)
                var action = p2.K()
                if (action === empty) {
                    action = ResetStateAction(29, this.moveState)
                    p2.e0(action)
                }
                p2.p(false)
                n0.o1_2.h(
                    action as () -> Unit,
                    null,
                    !StateFlags.isSet(selectionState),
                    null,
                    null,
                    null,
                    TokenTable.moveLabel,
                    p2,
                    805306374,
                    506
                )
            }
            p2.p(false)
            p2.U(-1363024330)
            if (visible && !(busy.value as Boolean) &&
                (IPodSync.canModify(iPodPlaylist, null) && !iPodPlaylist.tracks.isEmpty())
            ) {
                p2.U(-1363020421)
                var action = p2.K()
                if (action === empty) {
                    // Copy, remove and repair metadata use StateSetter with indices 0, 1 and 2.
                    // The first four buttons use ResetStateAction with 26 to 29.
                    action = StateSetter(0, this.copyState)
                    p2.e0(action)
                }
                p2.p(false)
                n0.o1_2.h(
                    action as () -> Unit,
                    null,
                    !StateFlags.isSet(selectionState),
                    null,
                    null,
                    null,
                    TokenTable.copyLabel,
                    p2,
                    805306374,
                    506
                )
            }
            p2.p(false)
            p2.U(-1363009768)
            p2.p(false)
            p2.U(-1362976914)
            // Remove needs IPodSync.canRemove rather than canModify, and it shows even for an
            // empty playlist.
            if (visible && !(busy.value as Boolean)) {
                if (IPodSync.canRemove(iPodPlaylist, null)) {
                    p2.U(-1362973858)
                    var action = p2.K()
                    if (action === empty) {
                        action = StateSetter(1, this.removeState)
                        p2.e0(action)
                    }
                    p2.p(false)
                    n0.o1_2.h(
                        action as () -> Unit,
                        null,
                        !StateFlags.isSet(selectionState),
                        null,
                        null,
                        null,
                        TokenTable.removeLabel,
                        p2,
                        805306374,
                        506
                    )
                }
            }
            p2.p(false)
            // Repair metadata appears when any track has complete set to false, except for the
            // rockbox kind.
            if (visible && !(busy.value as Boolean) && iPodPlaylist.getPlayableKind() != "rockbox" &&
                iPodPlaylist.tracks.any { !it.complete }
            ) {
                p2.U(-1362960358)
                var action = p2.K()
                if (action === empty) {
                    action = StateSetter(2, this.repairMetadataState)
                    p2.e0(action)
                }
                p2.p(false)
                n0.o1_2.h(
                    action as () -> Unit,
                    null,
                    !StateFlags.isSet(selectionState),
                    null,
                    null,
                    null,
                    TokenTable.repairMetadataLabel,
                    p2,
                    805306374,
                    506
                )
            }
        }
    }

}
