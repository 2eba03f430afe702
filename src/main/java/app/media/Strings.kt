package app.media

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** UI text under the names some callers use; the choice is made by [Localizer]. */
object Strings {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun pick(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun localize(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun select(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
    @JvmStatic fun of(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    @JvmStatic fun italianCount(n: Int): String = if (n == 1) "1 brano" else "$n brani"
    @JvmStatic fun englishCount(n: Int): String = if (n == 1) "1 song" else "$n songs"
    @JvmStatic fun dutchCount(n: Int): String = if (n == 1) "1 nummer" else "$n nummers"

    // --- iPod ---

    /** The model code of an iPod, such as "nano3g" or "video5"; null when unknown. */
    @JvmStatic fun modelCode(info: IpodInfo?): String? = info?.generation?.takeIf { it.isNotEmpty() }

    // --- conversion ---
    /**
     * MPEG-1 DCT coefficients (Table B.5c), one row per run 0 to 31: (code, length) without the
     * sign bit for levels 1, 2, ...
     */
    @JvmField val vlcTables: Array<IntArray> = arrayOf(
        intArrayOf(
            3, 2, 4, 4, 5, 5, 6, 7, 38, 8, 33, 8, 10, 10, 29, 12, 24, 12, 19, 12, 16, 12, 26, 13, 25, 13, 24, 13,
            23, 13, 31, 14, 30, 14, 29, 14, 28, 14, 27, 14, 26, 14, 25, 14, 24, 14, 23, 14, 22, 14, 21, 14, 20, 14,
            19, 14, 18, 14, 17, 14, 16, 14, 24, 15, 23, 15, 22, 15, 21, 15, 20, 15, 19, 15, 18, 15, 17, 15, 16, 15,
        ),
        intArrayOf(
            3, 3, 6, 6, 37, 8, 12, 10, 27, 12, 22, 13, 21, 13, 31, 15, 30, 15, 29, 15, 28, 15, 27, 15, 26, 15, 25, 15,
            19, 16, 18, 16, 17, 16, 16, 16,
        ),
        intArrayOf(5, 4, 4, 7, 11, 10, 20, 12, 20, 13),
        intArrayOf(7, 5, 36, 8, 28, 12, 19, 13),
        intArrayOf(6, 5, 15, 10, 18, 12),
        intArrayOf(7, 6, 9, 10, 18, 13),
        intArrayOf(5, 6, 30, 12, 20, 16),
        intArrayOf(4, 6, 21, 12),
        intArrayOf(7, 7, 17, 12),
        intArrayOf(5, 7, 17, 13),
        intArrayOf(39, 8, 16, 13),
        intArrayOf(35, 8, 26, 16),
        intArrayOf(34, 8, 25, 16),
        intArrayOf(32, 8, 24, 16),
        intArrayOf(14, 10, 23, 16),
        intArrayOf(13, 10, 22, 16),
        intArrayOf(8, 10, 21, 16),
        intArrayOf(31, 12), intArrayOf(26, 12), intArrayOf(25, 12), intArrayOf(23, 12), intArrayOf(22, 12),
        intArrayOf(31, 13), intArrayOf(30, 13), intArrayOf(29, 13), intArrayOf(28, 13), intArrayOf(27, 13),
        intArrayOf(31, 16), intArrayOf(30, 16), intArrayOf(29, 16), intArrayOf(28, 16), intArrayOf(27, 16),
    )

    /** The intra quantizer matrix: [Localizer.dequantWeights]. */
    @JvmField val quantMatrix: IntArray = Localizer.dequantWeights

    /** motion_code lengths for the motion-vector cost table: [Localizer.MOTION_CODES]. */
    @JvmField val levelCodes: IntArray = Localizer.MOTION_CODES

    // --- playback and sources ---

    /** A source's lists changed: car hosts reload its node. */
    @JvmStatic fun notifySourceChanged(source: String) = Localizer.refreshCarNode(source)

    // --- alarm, widget, car, dock, cast ---

    // --- backup, photos, stats, scrobbling, dialogs ---

    /** Sets a flag state the backup and restore steps share (running, busy, done). */
    @JvmStatic fun setFlag(state: MutableState<in Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setRunning(state: MutableState<in Boolean>, value: Boolean) = setFlag(state, value)
    @JvmStatic fun setBusy(state: MutableState<in Boolean>, value: Boolean) = setFlag(state, value)

    /** Whether a flag state is on. */
    @JvmStatic fun isSet(state: State<*>): Boolean = state.value == true

    /** A titled question: pick or cancel. */
    @JvmStatic fun TitledDialog(title: String, onDismiss: () -> Unit, onPick: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) {
            ToolDialog(
                title, onDismiss,
                confirm = { DialogButton(tr("Scegli…", "Choose…", "Kiezen…"), onClick = onPick) },
                dismiss = { DialogButton(tr("Annulla", "Cancel", "Annuleren"), onClick = onDismiss) },
            ) {}
        }

    /** Two lines (a name over its address) with one button. */
    @JvmStatic fun TextPairDialog(first: String, second: String, onAdd: () -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) {
            ToolDialog(second, onAdd, confirm = { DialogButton(tr("OK", "OK", "OK"), onClick = onAdd) }) { Text(first) }
        }

    // --- start ---

    /** Notes that the page's renderer went away: one more in "deaths" of the "page_health" prefs (a page reset clears it), and why. */
    @JvmStatic fun record(context: Context, reason: String) {
        val prefs = context.getSharedPreferences("page_health", Context.MODE_PRIVATE)
        prefs.edit().putInt("deaths", prefs.getInt("deaths", 0) + 1).putString("reason", reason).apply()
    }

    @JvmStatic fun readInt(state: MutableState<Any?>): Int = state.value as Int
    /** The model's generation ("nano3g", "video5"...), as the design code groups models; "" when unknown. */
    @JvmStatic fun family(model: DetectedModel?): String = model?.generation.orEmpty()
    /** The options one under the other; tapping one gives its place. */
    @JvmStatic fun OptionList(options: List<*>, onSelect: (Int) -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { OptionRows(options, onSelect) }

    /** A titled section over its content. */
    @JvmStatic fun Section(text: String, content: app.compose.ComposableLambda, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { TitledSection(text, c1.slot2(content)) }
    /** A one-button content: OK, which runs [onAction]. */
    @JvmStatic fun ActionContent(onAction: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { DialogButton(tr("OK", "OK", "OK")) { onAction() } }
}
