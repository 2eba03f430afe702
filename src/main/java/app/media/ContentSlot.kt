/*
 * Builds composable content for one of three menus, picked by which constructor ran: each
 * constructor stores its arguments in the same six untyped fields and sets variant, and invoke
 * casts those fields back to the types that variant's constructor took. invoke reads the composer
 * from p2 and change flags from p3; only variant 2 uses p1, as a row scope. Most click handlers
 * are made inside a composer.U group: they are checked with composer.f, fetched with composer.K
 * and stored with composer.e0, and the group is closed with composer.p(false) before the handler
 * goes to the item or chip call.
 */
package app.media

import androidx.compose.runtime.MutableState
import java.io.Serializable
import java.util.ArrayList
import outline.ComposerOutline

// Variant 0: tag dropdown menu, 1: tag chip row with options menu, 2: segmented media type selector.
class ContentSlot : (Any?, Any?, Any?) -> Any? {
    /**
     * Set only by the constructors, to 0, 1 or 2; invoke sends every value other than 0 and 1 to
     * the segmented selector branch.
     */
    val variant: Int
    /**
     * A single tag String in variants 0 and 1, which invoke wraps into a one-element list; an
     * ArrayList of String pairs in variant 2.
     */
    val items: Serializable
    /**
     * The possibly null option callback in variants 0 and 1; in variant 2, a MutableState read as
     * the video flag.
     */
    val menu: Any?
    val selection: Any?
    val onSelect: Any?
    val enabled: Boolean
    /**
     * A nullable dismiss callback in variants 0 and 1, used for an extra item or passed into the
     * menu content; in variant 2, the a1.w_2 value handed to each SegmentAction.
     */
    val onDismiss: Any?

    constructor(
        items: String,
        menu: Function2<*, *, *>?,
        selection: String,
        onSelect: (String) -> Unit,
        enabled: Boolean,
        onDismiss: (() -> Unit)?
    ) {
        // Chip row form: invoke compares each tag with selection by equality to mark the chosen
        // chip.
        variant = 1
        this.items = items
        this.menu = menu
        this.selection = selection
        this.onSelect = onSelect
        this.enabled = enabled
        this.onDismiss = onDismiss
    }

    /**
     * This overload takes the same leading types as the first one. Only the parameter order and
     * the MutableState selection decide which variant is built.
     */
    constructor(
        items: String,
        menu: Function2<*, *, *>?,
        enabled: Boolean,
        onDismiss: (() -> Unit)?,
        onSelect: (String) -> Unit,
        selection: MutableState<Any?>
    ) {
        // Here selection is the MutableState that every SelectAction, OptionAction and
        // DismissAction receives.
        variant = 0
        this.items = items
        this.menu = menu
        this.enabled = enabled
        this.onDismiss = onDismiss
        this.onSelect = onSelect
        this.selection = selection
    }

    constructor(
        items: ArrayList<*>,
        enabled: Boolean,
        selection: MutableState<Any?>,
        menu: MutableState<Any?>,
        onDismiss: a1.w_2,
        onSelect: MutableState<Any?>
    ) {
        // Segmented form: selection and menu are the photos and video flags, onSelect is a third
        // state, and onDismiss carries the controller; all of these reach SegmentAction.
        variant = 2
        this.items = items
        this.enabled = enabled
        this.selection = selection
        this.menu = menu
        this.onDismiss = onDismiss
        this.onSelect = onSelect
    }

    /**
     * Returns Unit for every variant. A ClassCastException follows if p2 is not the composer or p3
     * is not a Number, or, in variant 2, if p1 is not an n0.d4_2 or an entry is not a Pair.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as q0.p_2
                val changed = (p3 as Number).toInt()
                val onOption = menu as Function2<*, *, *>?
                val empty = q0.l_2.a
                val menuState = selection as MutableState<Any?>
                // When bits 0x11 of the flags equal 16 and composer.B() returns true, only
                // composer.P() runs and no items are emitted.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    composer.U(868564334)
                    // The list holds exactly one tag, so the loop body runs once;
                    // TagCatalog.tags.getValue throws if that tag has no catalog entry.
                    val tags = listOf(items as String)
                    val onTagSelect = onSelect as (String) -> Unit
                    for (tag in tags) {
                        val entry = TagCatalog.tags.getValue(tag)
                        val color = (entry.first as j1.u_2).a
                        val label = entry.second as Function0<*>
                        val text = y0.b_2.b(1168633028, TextSlot(label, 2), composer)
                        composer.U(877969924)
                        // Boolean or does not short-circuit, so composer.f sees both the callback
                        // and the tag on every pass. A new SelectAction is stored only when either
                        // one changed or K returned the empty marker; otherwise the stored action
                        // is reused.
                        val invalid = composer.f(onTagSelect) or composer.f(tag)
                        var onClick = composer.K()
                        if (invalid || onClick === empty) {
                            onClick = SelectAction(onTagSelect, tag, menuState, 2)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        n0.m_2.b(
                            text, onClick as () -> Unit, null, y0.b_2.b(-54474553, ColorDot(color), composer),
                            null, false, null, null, composer, 3078, 500
                        )
                    }
                    composer.p(false)
                    composer.U(868583816)
                    // Options are listed only when an option callback exists and enabled is false;
                    // with enabled true the menu holds just the tag and any dismiss item.
                    if (onOption != null && !enabled) {
                        for (option in TagCatalog.options) {
                            val optionText = y0.b_2.b(1931892311, OptionContent(option, 0), composer)
                            composer.U(868592434)
                            val invalid = composer.f(onOption) or composer.f(option)
                            var onClick = composer.K()
                            if (invalid || onClick === empty) {
                                onClick = OptionAction(onOption, option, menuState, 0)
                                composer.e0(onClick)
                            }
                            composer.p(false)
                            n0.m_2.b(
                                optionText, onClick as () -> Unit, null,
                                y0.b_2.b(-1361299404, OptionContent(option, 1), composer),
                                null, false, null, null, composer, 3078, 500
                            )
                        }
                    }
                    // Closes the group opened before the options check whether or not the loop
                    // ran, so U and p calls stay paired on both paths.
                    composer.p(false)
                    // The dismiss item, preceded by an n0.o1_2.d call, appears only when a dismiss
                    // callback was given; its cached DismissAction depends only on that callback.
                    val dismiss = onDismiss as (() -> Unit)?
                    if (dismiss != null) {
                        n0.o1_2.d(null, 0.0f, 0L, composer, 0, 7)
                        val dismissText = SlotSingletons.extraItemText
                        composer.U(877995644)
                        val invalid = composer.f(dismiss)
                        var onClick = composer.K()
                        if (invalid || onClick === empty) {
                            onClick = DismissAction(dismiss, menuState, 0)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        n0.m_2.b(dismissText, onClick as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                }
            }
            // Chip row: one chip for the tag and, when an option callback exists, a more button
            // with a toggled menu.
            1 -> {
                val composer = p2 as q0.p_2
                val changed = (p3 as Number).toInt()
                val empty = q0.l_2.a
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val tags = listOf(items as String)
                    composer.U(868694101)
                    val selected = selection as String
                    val onTagSelect = onSelect as (String) -> Unit
                    for (tag in tags) {
                        val entry = TagCatalog.tags.getValue(tag)
                        val color = (entry.first as j1.u_2).a
                        val label = entry.second as Function0<*>
                        // The selected state picks the border width, 2f against 1f, and the colour
                        // constants for both the border and the chip colours.
                        val isSelected = tag == selected
                        val border = t1.c_2.a(
                            if (isSelected) 2f else 1f,
                            j1.p0_2.d(if (isSelected) 4278219235L else 4291282892L)
                        )
                        val colors = n0.p_2.e(
                            if (isSelected) j1.p0_2.c(335573475) else j1.u_2.h,
                            j1.p0_2.d(4280098079L), composer, 12
                        )
                        composer.U(878089878)
                        val invalid = composer.f(onTagSelect) or composer.f(tag)
                        var onClick = composer.K()
                        if (invalid || onClick === empty) {
                            // Unlike variant 0, the chip's action gets no menu state, only the
                            // callback and the tag.
                            onClick = u7.TwoValueStep(onTagSelect, tag, 2)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        n0.o1_2.g(
                            onClick as () -> Unit, null, false, null, colors, border, null,
                            y0.b_2.b(819571739, ChipLabel(0, color, label), composer),
                            composer, 805306368, 430
                        )
                    }
                    composer.p(false)
                    val onOption = menu as Function2<*, *, *>?
                    if (onOption != null) {
                        // Here enabled does not hide the options; it is passed into MenuContent as
                        // locked.
                        val locked = enabled
                        val dismiss = onDismiss as (() -> Unit)?
                        val modifier = c1.n_2.a
                        val measurePolicy = y.n_2.e(c1.b_2.d, false)
                        val keyHash = composer.P
                        val locals = composer.m()
                        val materialized = c1.a_2.c(modifier, composer)
                        val factory = b2.j.b
                        // Starts a layout node: composer.O chooses between l with the factory and
                        // h0, then the measure policy, locals and modifier are applied through
                        // q0.d_2.U. applyKeyHash runs only when composer.O is true or K differs
                        // from the key hash read earlier.
                        composer.Y()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }
                        q0.d_2.U(measurePolicy, b2.j.f, composer)
                        q0.d_2.U(locals, b2.j.e, composer)
                        val setKeyHash = b2.j.g
                        if (composer.O || composer.K() != keyHash) {
                            ComposerOutline.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        q0.d_2.U(materialized, b2.j.d, composer)
                        composer.U(878126724)
                        // The open flag is created with q0.d_2.K starting from false only when K
                        // returns the empty marker; otherwise whatever K returns is reused.
                        var state = composer.K()
                        if (state === empty) {
                            state = q0.d_2.K(false, q0.q0_2.i)
                            composer.e0(state)
                        }
                        val open = state as MutableState<Any?>
                        // The more button's StateSetter with code 3 and the menu's close
                        // StateSetter with code 4 both act on the same open state, and each is
                        // built only when its lookup yields the empty marker.
                        var openAction = ComposerOutline.reopenGroup(composer, false, 878129649)
                        if (openAction === empty) {
                            openAction = StateSetter(3, open)
                            composer.e0(openAction)
                        }
                        composer.p(false)
                        n0.o1_2.g(
                            openAction as () -> Unit, null, false, null, null, null, null,
                            SlotSingletons.moreButtonContent, composer, 805306374, 510
                        )
                        // Read on every pass and passed as the first argument of n0.m_2.a with the
                        // close action; MenuContent also gets the open state itself.
                        val isOpen = open.value as Boolean
                        composer.U(878135090)
                        var closeAction = composer.K()
                        if (closeAction === empty) {
                            closeAction = StateSetter(4, open)
                            composer.e0(closeAction)
                        }
                        composer.p(false)
                        n0.m_2.a(
                            isOpen, closeAction as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                            y0.b_2.b(-546308605, MenuContent(locked, onOption, dismiss, open), composer),
                            composer, 48, 2044
                        )
                        // The only p call here that passes true, made after everything begun by
                        // composer.Y().
                        composer.p(true)
                    }
                }
            }
            else -> {
                // Segmented selector: p1 is the row scope handed to each segment.
                val row = p1 as n0.d4_2
                val composer = p2 as q0.p_2
                var changed = (p3 as Number).toInt()
                // When bits 6 are clear, composer.f(row) sets bit 4 if it reports a change and bit
                // 2 otherwise, so the skip test below and the flags passed to each segment carry
                // row information.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(row)) 4 else 2)
                }
                // Mask 0x13 adds the row bits to the test the other variants use; when the result
                // is 18 and composer.B() is true, only composer.P() runs.
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    val entries = items as ArrayList<*>
                    val locked = enabled
                    val photosState = selection as MutableState<Any?>
                    val videoState = menu as MutableState<Any?>
                    val controller = onDismiss as a1.w_2
                    val extraState = onSelect as MutableState<Any?>
                    entries.forEachIndexed { index, item ->
                        val entry = item as Pair<*, *>
                        val key = entry.first as String
                        val label = entry.second as String
                        // The selected key comes from the two flags in order: photos true gives
                        // "photos", else video true gives "video", else "music". With photos false
                        // and video true, only the entry keyed "video" is marked selected.
                        val current = if (photosState.value as Boolean) {
                            "photos"
                        } else if (videoState.value as Boolean) {
                            "video"
                        } else {
                            "music"
                        }
                        val isSelected = key == current
                        val shape = n0.o3_2.c(index, entries.size, composer)
                        composer.U(1545354161)
                        // The cached SegmentAction is rebuilt only when composer.f reports the key
                        // changed or K returns the empty marker; a change to the controller or the
                        // states alone does not rebuild it.
                        val invalid = composer.f(key)
                        var onClick = composer.K()
                        if (invalid || onClick === q0.l_2.a) {
                            onClick = SegmentAction(key, controller, photosState, videoState, extraState, 3)
                            composer.e0(onClick)
                        }
                        composer.p(false)
                        // Forwards changed and 0xe, which includes the row bits worked out above.
                        n0.s3_2.a(
                            row, isSelected, onClick as () -> Unit, shape, null, locked, null, null, null,
                            y0.b_2.b(-1242198235, TextLabel(label, 11), composer),
                            composer, changed and 0xe, 488
                        )
                    }
                }
            }
        }
        return Unit
    }
}
