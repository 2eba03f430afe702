/*
 * Bundles five bodies that take a Composer into one three-argument function object, and dataIndex
 * picks which body runs at invoke time. Each constructor fixes dataIndex and fills the shared
 * prefix, enabledState and actionCallback fields. The meaning of those fields depends on the
 * branch: prefix holds a label, a scroll state, a role or a j, and actionCallback holds a
 * callback, a j or an e4_2. invoke casts its untyped arguments to the types the chosen branch
 * expects, so a mismatched argument throws ClassCastException.
 */
package app.compose.interaction

import androidx.compose.runtime.Composer
import app.ui.feed.o0_2
import app.podcast.n_2
import app.podcast.q_2
import app.playlist.q1_2
import app.playlist.u0_2
import app.ui2.m1_2
import app.ui2.o1_2
import kotlin.jvm.internal.Lambda
import n0.e4_2
import n0.k4_2
import n0.w4_2
import q0.l_2
import q0.p_2
import androidx.compose.runtime.MutableState
import t.i0_2
import t.n0_2
import app.export.g1_2
import app.export.q0_2
import w2.k_2
import app.ipod.j

// Interactive elem lambdas collection
class InteractionLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the invoke branch: 0 to 3 each have their own body, while 4 and any other value fall
     * through to labeledContent.
     */
    val dataIndex: Int
    /**
     * Holds g0.m_2 for labeledContent, o1_2 for branch 1, j for branch 2, i2.f_2 for branch 0 and
     * String for branch 3. Only branches 1 and 4 cast it as non-null.
     */
    val prefix: Any?
    val enabledState: Boolean
    /**
     * Holds a callback for branches 0, 3 and 4, a j for branch 1 and an e4_2 for branch 2.
     */
    val actionCallback: Any?

    constructor(label: g0.m_2?, enabled: Boolean, onClick: (() -> Any?)?) : super(3) {
        dataIndex = 4
        prefix = label
        enabledState = enabled
        actionCallback = onClick
    }

    /**
     * Builds the branch 1 variant; interactionSource is stored in actionCallback, not in prefix.
     */
    constructor(scrollState: o1_2?, enabled: Boolean, interactionSource: j?) : super(3) {
        dataIndex = 1
        prefix = scrollState
        enabledState = enabled
        actionCallback = interactionSource
    }

    /**
     * Builds the branch 2 variant; the argument order differs from the field order, with
     * interactionSource going to prefix and config going to actionCallback.
     */
    constructor(interactionSource: j?, config: e4_2?, enabled: Boolean) : super(3) {
        dataIndex = 2
        prefix = interactionSource
        actionCallback = config
        enabledState = enabled
    }

    /**
     * General form and the only way to reach branches 0 and 3; the caller must pair dataIndex with
     * payloads of the types that branch casts to.
     */
    constructor(enabledState: Boolean, prefix: Any?, actionCallback: Function<*>?, dataIndex: Int) : super(3) {
        this.dataIndex = dataIndex
        this.enabledState = enabledState
        this.prefix = prefix
        this.actionCallback = actionCallback
    }

    /**
     * changed arrives boxed and is unboxed through Number, while the receiver is cast per branch;
     * for example, dataIndex 2 requires a w4_2 receiver.
     */
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        return when (dataIndex) {
            0 -> composeScope(receiver as q_2, composer as Composer, (changed as Number).toInt())
            1 -> composerImpl(receiver as q_2, composer as Composer, (changed as Number).toInt())
            2 -> pointerScopeImpl(receiver as w4_2, composer as Composer, (changed as Number).toInt())
            3 -> clickableImpl(receiver as q_2, composer as Composer, (changed as Number).toInt())
            else -> labeledContent(receiver as u.a_2, composer as Composer, (changed as Number).toInt())
        }
    }

    /**
     * Reads the indication from d_2.a via k. When it is an n0_2, no j is kept and null is passed
     * on. Otherwise the j is taken from K, or a new one is created and stored with e0 when K
     * returns the sentinel l_2.a. The result comes from selection b_2.b built on n_2.a.
     */
    private fun composeScope(modifier: q_2, composer: Composer, changed: Int): q_2 {
        val composerImpl = composer as p_2
        // Every U call here is matched by a p(false): the inner one closes in each if-branch, and
        // the outer one closes just before the return.
        composerImpl.U(290332169)
        val indication = composerImpl.k(androidx.compose.foundation.d_2.a) as i0_2?
        val interactionSource = if (indication is n0_2) {
            composerImpl.U(-2130154122)
            composerImpl.p(false)
            null
        } else {
            composerImpl.U(-2130046149)
            var remembered = composerImpl.K()
            if (remembered === l_2.a) {
                remembered = j()
                composerImpl.e0(remembered)
            }
            val source = remembered as j?
            composerImpl.p(false)
            source
        }
        val role = prefix as i2.f_2?
        @Suppress("UNCHECKED_CAST")
        val action = actionCallback as ((Boolean) -> Unit)?

        val result = androidx.compose.foundation.selection.b_2.b(
            n_2.a,
            enabledState,
            interactionSource,
            indication,
            true,
            role,
            action
        )
        composerImpl.p(false)
        return result
    }

    private fun composerImpl(modifier: q_2, composer: Composer, changed: Int): q_2 {
        val scrollState = prefix as o1_2
        val state = composer as p_2
        state.U(805428266)
        // reverseDirection is true for a Vertical orientation or a non-Rtl layout; for example,
        // horizontal under Rtl gives false and horizontal under Ltr gives true.
        val isRtl = state.k(q1_2.l) == k_2.Rtl
        val reverseDirection = (scrollState.e.value as q0_2?) == q0_2.Vertical ||
                !isRtl
        val element = state.f(scrollState)
        var current = state.K()
        val empty = l_2.a
        // The o0_2(15, scrollState) object is rebuilt and stored with e0 whenever f reports
        // scrollState or K returns the sentinel.
        if (element || current === empty) {
            current = o0_2(
                15,
                scrollState
            )
            state.e0(current)
        }
        @Suppress("UNCHECKED_CAST")
        val action: MutableState<Any?> = q0.d_2.Q(current as (Any?) -> Any?, state)
        var shape = state.K()
        // The g1_2 built from u0_2(4, action) via v.m_2 is created only when K yields the
        // sentinel, independent of scrollState.
        if (shape === empty) {
            val draggable = u0_2(
                4,
                action
            )
            val value = v.m_2(draggable)
            state.e0(value)
            shape = value
        }
        val draggableState = shape as g1_2
        // The non-short-circuit or makes both f calls run on every pass before the code decides
        // whether to rebuild the m1_2.
        val hit = state.f(draggableState) or state.f(scrollState)
        var previous = state.K()
        if (hit || previous === empty) {
            previous = m1_2(draggableState, scrollState)
            state.e0(previous)
        }
        val scrollableState = previous as m1_2
        val orientation = scrollState.e.value as q0_2?
        val enabled = enabledState && (scrollState.b.g() != 0.0f)
        val mutableInteractionSource = actionCallback as j?

        val result = androidx.compose.foundation.gestures.a_2.b(
            n_2.a,
            scrollableState,
            orientation,
            null,
            enabled,
            reverseDirection,
            null,
            mutableInteractionSource,
            null
        )
        state.p(false)
        return result
    }

    /**
     * Passes prefix as the j and actionCallback as the e4_2 to k4_2.a_3.a; scope and changed are
     * not forwarded, and the call returns Unit.
     */
    private fun pointerScopeImpl(scope: w4_2, composer: Composer, changed: Int) {
        k4_2.a_3.a(
            prefix as j?,
            null,
            actionCallback as e4_2?,
            enabledState,
            0L,
            composer,
            196608
        )
    }

    /**
     * Handles the indication and the j the same way as composeScope, but with its own U keys. It
     * ends in a_2.c, with prefix as the click label and actionCallback as the handler.
     */
    private fun clickableImpl(modifier: q_2, composer: Composer, changed: Int): q_2 {
        val composerImpl = composer as p_2
        composerImpl.U(-756081143)
        val indication = composerImpl.k(androidx.compose.foundation.d_2.a) as i0_2?
        val interactionSource = if (indication is n0_2) {
            composerImpl.U(617140216)
            composerImpl.p(false)
            null
        } else {
            composerImpl.U(617248189)
            var remembered = composerImpl.K()
            if (remembered === l_2.a) {
                remembered = j()
                composerImpl.e0(remembered)
            }
            val source = remembered as j?
            composerImpl.p(false)
            source
        }
        val onClickLabel = prefix as String?
        @Suppress("UNCHECKED_CAST")
        val onClick = actionCallback as (() -> Unit)?
        val result = androidx.compose.foundation.a_2.c(
            n_2.a,
            interactionSource,
            indication,
            enabledState,
            onClickLabel,
            null,
            onClick
        )
        composerImpl.p(false)
        return result
    }

    private fun labeledContent(scope: u.a_2, composer: Composer, changed: Int) {
        var flags = changed
        // When bits 6 of changed are clear, flags gains 4 if f(scope) is true, else 2. With
        // changed 0 and f true, flags becomes 4 and (4 and 0x13) is 0, so the label is drawn. With
        // changed 18, the masked value is 18, so if B() is true only P() runs.
        if ((flags and 6) == 0) {
            flags = flags or (if ((composer as p_2).f(scope)) 4 else 2)
        }
        if ((flags and 0x13) == 18 && (composer as p_2).B()) {
            (composer as p_2).P()
        } else {
            // A blank or whitespace-only label throws IllegalStateException on every run that is
            // not skipped.
            val label = (prefix as g0.m_2).invoke(composer, 0) as String
            if (label.isBlank()) {
                throw IllegalStateException("Label must not be blank")
            }
            // After the shift by 6, only bits 0x380 are kept: flags 4 yields 0x100 and flags 2
            // yields 0x80.
            @Suppress("UNCHECKED_CAST")
            val onClick = actionCallback as (() -> Unit)?
            u.k_2.b(label, enabledState, scope, onClick, composer, (flags shl 6) and 0x380)
        }
    }
}
