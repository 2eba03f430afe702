/*
 * Supplies the bodies of composable lambdas and picks one of four layouts by kind. Each call
 * receives the scope, the Composer and the changed-flag bitmask. It may skip the whole group when
 * Compose is skipping. Otherwise it emits a localized button label or a row of segmented buttons.
 * Both fields are untyped and cast differently per kind, so callers must pass objects that match
 * the kind they choose.
 */
package app.media

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * The field types depend on kind: kind 0 takes a MutableState index and a List, kind 1 a
 * MutableState codec and a Context, kind 2 two MutableStates, and any other kind a c0.d_2 and a
 * List.
 */
class ChoiceButtonContent(
    val selectedState: Any?,
    val options: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * This constructor takes options first and the state second, then swaps them into the primary
     * constructor's order.
     */
    constructor(
        options: Any?,
        selected: MutableState<*>,
        kind: Int,
    ) : this(selected, options, kind)

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val arg = arg2 as Composer
        // ksState is the Compose changed bitmask; kinds 1 and 2 may add bits to it before their
        // skip test.
        var ksState = (arg3 as Number).toInt()
        when (this.kind) {
            0 -> {
                val buttonScope = arg1 as RowScope
                // If the bits under mask 0x11 equal 0x10 and the composer is skipping, nothing is
                // re-emitted and the previous label stays.
                if ((ksState and 0x11) == 0x10) {
                    val skipComposer = arg
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                // With three options, the label reads Start only when the selected index is 2, and
                // Next otherwise.
                val isLast = ((this.selectedState as MutableState<*>).value as Number).toInt() == (this.options as List<*>).lastIndex
                c1.compose(arg) { Text(
                    text = if (isLast) Strings.localized("Inizia", "Start", "Beginnen") else Strings.localized("Avanti", "Next", "Volgende"),
                    color = j1.u_2.e,
                    fontWeight = p2.l_2.i,
                ) }
            }
            1 -> {
                val rowScope = arg1 as SingleChoiceSegmentedButtonRowScope
                // When bits 1–2 are unset, the row scope is compared and adds 4 if it changed or 2
                // if not; for example 0x10 with an unchanged scope becomes 0x12, which passes the
                // 0x13 test below.
                if ((ksState and 6) == 0) {
                    val changedComposer = arg
                    ksState = ksState or if (changedComposer.changed(rowScope)) 4 else 2
                }
                if ((ksState and 0x13) == 0x12) {
                    val skipComposer = arg
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val items = arrayOf(
                    Pair(AudioCodec.ALAC, "Apple Lossless"),
                    Pair(AudioCodec.AAC, "AAC 256")
                )
                val ctx = this.options as Context
                val stateDelegate = this.selectedState as MutableState<*>
                items.forEachIndexed { index, pair ->
                    val codec = pair.first as AudioCodec
                    val label = pair.second as String
                    val isChecked = (stateDelegate.value as AudioCodec) == codec

                    // The click handler is cached in the slot table and rebuilt only when the
                    // codec or the Context instance differs or the slot is still empty, so
                    // recomposition reuses the same lambda.
                    arg.startReplaceableGroup(-1914300105)
                    val changed = arg.changed(codec) or arg.changedInstance(ctx)
                    var rememberedObj = arg.rememberedValue()
                    if (changed || rememberedObj == Composer.Empty) {
                        rememberedObj = SelectAction(codec, ctx, stateDelegate, 8)
                        arg.updateRememberedValue(rememberedObj)
                    }
                    arg.endReplaceableGroup()

                    c1.compose(arg) { rowScope.SegmentedButton(
                        selected = isChecked,
                        onClick = rememberedObj as () -> Unit,
                        shape = SegmentedButtonDefaults.itemShape(index, items.size),
                        label = { Text(label) }
                    ) }
                }
            }
            2 -> {
                val buttonScope2 = arg1 as SingleChoiceSegmentedButtonRowScope
                if ((ksState and 6) == 0) {
                    val changedComposer = arg
                    ksState = ksState or if (changedComposer.changed(buttonScope2)) 4 else 2
                }
                if ((ksState and 0x13) == 0x12) {
                    val skipComposer = arg
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                // false selects albums and true selects songs, so selectedState must hold a
                // Boolean.
                val choices = arrayOf(
                    Pair(false, Strings.localized("Album", "Albums", "Albums")),
                    Pair(true, Strings.localized("Brani", "Songs", "Nummers")),
                )
                val selectedKindDelegate = this.selectedState as MutableState<*>
                val selectedId = this.options as MutableState<*>
                choices.forEachIndexed { index2, pair2 ->
                    val optionsKind = pair2.first as Boolean
                    val label2 = pair2.second as String
                    val isSelected2 = (selectedKindDelegate.value as Boolean) == optionsKind

                    arg.startReplaceableGroup(1301515480)
                    // Only optionsKind keys the cached handler, so a new selectedKindDelegate or
                    // selectedId does not rebuild it.
                    val changed2 = arg.changed(optionsKind)
                    var rememberedObj2 = arg.rememberedValue()
                    if (changed2 || rememberedObj2 == Composer.Empty) {
                        rememberedObj2 = ChoiceAction(1, selectedKindDelegate, selectedId, optionsKind)
                        arg.updateRememberedValue(rememberedObj2)
                    }
                    arg.endReplaceableGroup()

                    c1.compose(arg) { buttonScope2.SegmentedButton(
                        selected = isSelected2,
                        onClick = rememberedObj2 as () -> Unit,
                        shape = SegmentedButtonDefaults.itemShape(index2, choices.size),
                        label = { Text(label2) }
                    ) }
                }
            }
            else -> {
                val buttonScope = arg1 as RowScope
                if ((ksState and 0x11) == 0x10) {
                    val skipComposer = arg
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                // If options is empty, lastIndex is -1, so the Start label shows only when the
                // compared value is -1.
                val isLast = (this.selectedState as c0.d_2).j() == (this.options as List<*>).lastIndex
                // Unlike kind 0, the non-final text here is Continue, and a font size is set
                // instead of a color.
                c1.compose(arg) { Text(
                    text = if (isLast) Strings.localized("Inizia", "Start", "Beginnen") else Strings.localized("Continua", "Continue", "Doorgaan"),
                    fontSize = y5.a_2.z(17),
                    fontWeight = p2.l_2.i,
                ) }
            }
        }
        // Unit is returned because the implemented function type declares Any? as its result.
        return Unit
    }
}
