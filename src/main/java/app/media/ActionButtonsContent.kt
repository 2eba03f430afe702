/*
 * Composes one of three button groups chosen by kind, passing each button's action and a
 * ButtonContents entry to n0.o1_2.h. Every action is a ViewStateAction built from the shared
 * viewModel and pending state. Kind 0 opens a reusable node, applies its measure policy,
 * composition locals and modifier, then places three such calls with action indices 2, 3 and 4
 * before closing the node. Kind 1 places one call with index 5, and every other kind places one
 * with index 6.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Content of the action buttons; [kind] selects which buttons are shown.
 */
class ActionButtonsContent(
    val viewModel: w7.q_2,
    val pending: MutableState<Any?>,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, nothing is emitted again and the earlier output of this group is kept;
                // otherwise the whole body runs.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node holding three buttons
                    val horizontalAlignment = c1.b_2.r
                    // The measure policy is built from y.i_2.c and the alignment before the node
                    // starts, because it is handed to q0.d_2.U right after the node is created or
                    // reused.
                    val measurePolicy = y.s_2.a(y.i_2.c, horizontalAlignment, composer, 48)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = c1.a_2.c(c1.n_2.a, composer)
                    val factory = b2.j.b
                    // A new node is created only while inserting; on later compositions the
                    // existing node is reused, and the policy, locals and modifier are each passed
                    // to q0.d_2.U with a b2.j field.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    q0.d_2.U(measurePolicy, b2.j.f, composer)
                    q0.d_2.U(localMap, b2.j.e, composer)
                    val setCompositeKeyHash = b2.j.g
                    // The key hash goes through p.j.t only when inserting or when the remembered
                    // value differs from it, so an unchanged node is not written to again.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        p.j.t(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    q0.d_2.U(modifier, b2.j.d, composer)
                    // Each button has its own replace group with a distinct key, so each
                    // remembered action keeps its own slot. The action is rebuilt only when
                    // viewModel changes or the slot still holds Composer.Empty, so later
                    // compositions pass the same lambda instance.
                    composer.startReplaceGroup(695234192)
                    val viewModel = this.viewModel
                    val firstChanged = composer.changed(viewModel)
                    var firstAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    val pending = this.pending
                    if (firstChanged || firstAction === empty) {
                        // The three actions differ only by this index: 2 here, then 3 and 4 for
                        // the next two buttons.
                        firstAction = ViewStateAction(viewModel, pending, 2)
                        composer.updateRememberedValue(firstAction)
                    }
                    composer.endReplaceGroup()
                    n0.o1_2.h(firstAction as Function0<*>, null, false, null, null, null, ButtonContents.columnFirst, composer, 805306368, 510)
                    composer.startReplaceGroup(695239663)
                    val secondChanged = composer.changed(viewModel)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = ViewStateAction(viewModel, pending, 3)
                        composer.updateRememberedValue(secondAction)
                    }
                    composer.endReplaceGroup()
                    n0.o1_2.h(secondAction as Function0<*>, null, false, null, null, null, ButtonContents.columnSecond, composer, 805306368, 510)
                    composer.startReplaceGroup(695245231)
                    val thirdChanged = composer.changed(viewModel)
                    var thirdAction = composer.rememberedValue()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = ViewStateAction(viewModel, pending, 4)
                        composer.updateRememberedValue(thirdAction)
                    }
                    composer.endReplaceGroup()
                    n0.o1_2.h(thirdAction as Function0<*>, null, false, null, null, null, ButtonContents.columnThird, composer, 805306368, 510)
                    // Closes the node opened by startReusableNode, so the three calls above are
                    // emitted inside it.
                    composer.endNode()
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1362012593)
                    val viewModel = this.viewModel
                    val changed = composer.changed(viewModel)
                    var action = composer.rememberedValue()
                    // Same remember rule as in kind 0, with index 5 under its own group key.
                    if (changed || action === Composer.Empty) {
                        action = ViewStateAction(viewModel, pending, 5)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    n0.o1_2.h(action as Function0<*>, null, false, null, null, null, ButtonContents.singleAction, composer, 805306368, 510)
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1362007984)
                    val viewModel = this.viewModel
                    val changed = composer.changed(viewModel)
                    var action = composer.rememberedValue()
                    // Any kind other than 0 and 1 lands here and uses index 6.
                    if (changed || action === Composer.Empty) {
                        action = ViewStateAction(viewModel, pending, 6)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    n0.o1_2.h(action as Function0<*>, null, false, null, null, null, ButtonContents.secondaryAction, composer, 805306368, 510)
                }
                return Unit
            }
        }
    }
}
