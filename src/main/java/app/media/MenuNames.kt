package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// The colour menu's pieces (SlotContent.kt) under the names the status chip's menu gives them.

typealias AccessMode = SheetState

typealias MenuOptionClick = OptionAction

object MenuOptions {
    val items: List<String> get() = TagCatalog.options
}

object MenuComposables {
    val actionLabel get() = SlotSingletons.extraItemText
}

/** A wheel colour in the menu: its name (kind 2) or its swatch (kind 3). */
class MenuOptionText(private val option: String, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = OptionContent(option, if (kind == 2) 0 else 1).invoke(composer, changed)
}

/** The menu's extra entry: closes the menu, then runs [onClick]. */
class MenuActionClick(private val onClick: Function0<*>, private val menu: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() = DismissAction({ onClick() }, menu, kind).invoke()
}
