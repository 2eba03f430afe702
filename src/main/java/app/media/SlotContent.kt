package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// The pieces ContentSlot and LibraryChoiceRow put in their menus, chips and segmented rows.

/** The iPod's finishes the pickers offer: key to its name and its colour (packed). */
val ipodFinishes: Map<String, Pair<String, Long>>
    get() = linkedMapOf(
        "silver" to (localized("Argento", "Silver", "Zilver") to j1.p0_2.d(0xFFC9CACCL)),
        "white" to (localized("Bianco", "White", "Wit") to j1.p0_2.d(0xFFF4F4F2L)),
        "black" to (localized("Nero", "Black", "Zwart") to j1.p0_2.d(0xFF1D1D1FL)),
        "graphite" to (localized("Grafite", "Graphite", "Grafiet") to j1.p0_2.d(0xFF5B5E63L)),
        "gold" to (localized("Oro", "Gold", "Goud") to j1.p0_2.d(0xFFD9C08FL)),
        "red" to (localized("Rosso", "Red", "Rood") to j1.p0_2.d(0xFFC8102EL)),
        "blue" to (localized("Blu", "Blue", "Blauw") to j1.p0_2.d(0xFF2F6FB5L)),
        "green" to (localized("Verde", "Green", "Groen") to j1.p0_2.d(0xFF6BA539L)),
        "pink" to (localized("Rosa", "Pink", "Roze") to j1.p0_2.d(0xFFE58FB4L)),
        "purple" to (localized("Viola", "Purple", "Paars") to j1.p0_2.d(0xFF7B5EA7L)),
        "orange" to (localized("Arancione", "Orange", "Oranje") to j1.p0_2.d(0xFFF08A24L)),
        "yellow" to (localized("Giallo", "Yellow", "Geel") to j1.p0_2.d(0xFFF2D33BL)),
        "u2" to ("U2" to j1.p0_2.d(0xFF1D1D1FL)),
    )

/** The finishes as the colour menu shows them: key to swatch and a label in the current language. */
object TagCatalog {
    val tags: Map<String, Pair<j1.u_2, () -> Any?>>
        get() = ipodFinishes.mapValues { (key, finish) -> j1.u_2(finish.second) to { ipodFinishes.getValue(key).first } }

    /** Wheel colours: picking one hands ("wheel", colour) to the menu's handler. */
    val options: List<String> = listOf("white", "black")
}

// ContentSlot's and LibraryChoiceRow's names for the first commit's pieces: the swatch (ColorBoxContent), the chip's
// swatch and name (ButtonContent kind 0), the chip row's menu (MenuContentLambda) and the labels (ComposeLambda, and
// PreviewContent kind 2 for a label given as a function).
typealias ColorDot = ColorBoxContent
typealias ChipLabel = ButtonContent
typealias MenuContent = MenuContentLambda
typealias LabelText = ComposeLambda
typealias TextLabel = ComposeLambda

fun TextSlot(label: Function0<*>, kind: Int) = PreviewContent(label as () -> Any?, kind)

/** A wheel colour in the menu: its name (kind 0) or its swatch (kind 1). */
class OptionContent(private val option: String, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val tag = TagCatalog.tags[option]
        if (kind == 0) (tag?.second?.let { TextSlot(it, 2) } ?: LabelText(option, 1)).invoke(composer, changed)
        else ColorDot(tag?.first?.a ?: 0L).invoke(composer, changed)
    }
}

/** Picking a wheel colour: the menu closes and its handler gets ("wheel", colour). */
class OptionAction(private val onOption: Function2<*, *, *>, private val option: String, private val menu: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        menu.value = false
        @Suppress("UNCHECKED_CAST")
        (onOption as (String, String) -> Any?).invoke("wheel", option)
    }
}

/** The menu's last entry: the menu closes and [onDismiss] runs. */
class DismissAction(private val onDismiss: () -> Unit, private val menu: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        menu.value = false
        onDismiss()
    }
}

/** The fixed pieces: the dismiss entry's text and the chip row's "more" button. */
object SlotSingletons {
    val extraItemText = TextSlot({ localized("Colori originali", "Original colours", "Originele kleuren") }, 2)
    val moreButtonContent: (Any?, Composer, Int) -> Unit = { _, composer, changed -> LabelText("\u22ef", 1).invoke(composer, changed) }
}

/** One option of the media type row: its flags follow [key] and the picked items are cleared. */
class SegmentAction(
    private val key: String,
    private val picked: a1.w_2,
    private val photos: MutableState<Any?>,
    private val video: MutableState<Any?>,
    private val other: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        photos.value = key == "photos"
        video.value = key == "video"
        other.value = false
        picked.clear()
    }
}

/** One option of the library row (all, Apple, Rockbox): the choice changes and the picked items are cleared. */
class LibraryChoiceClick(private val value: String, private val picked: a1.w_2, private val choice: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        choice.value = value
        picked.clear()
    }
}

/** The models the model picker offers: those the page can draw. */
object ReconstructionTask {
    val supportedModels: List<IpodModel> get() = IpodCatalog.models
}
