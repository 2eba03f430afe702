// Stand-in: Compose foundation's LegacyTextFieldState (internal) under the short name the text-field callbacks
// (TextFieldCallback, FocusChangeCallback, SuspendAction) read. Compose never hands one in; MainActivity's keyboard
// field makes one and lets its callbacks run on it.
package app.ui2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.unit.Density

@Suppress("UNCHECKED_CAST")
class u0_2 {
    /** The text delegate: b the style, g the density, h the font resolver the default line is measured with. */
    class Delegate(@JvmField val b: TextStyle, @JvmField val g: Density, @JvmField val h: FontFamily.Resolver)

    /** The recompose scope a value change invalidates: b is its owner, whose p(scope, instance) invalidates it. */
    class Scope(@JvmField var scope: RecomposeScope? = null) {
        val b: Scope? get() = this

        fun p(scope: Scope, instance: Any?) {
            scope.scope?.invalidate()
        }
    }

    /** The keyboard-action runner: a() the field's actions, a the keyboard controller, focusManager for Next and Previous. */
    class Runner : KeyboardActionScope {
        @JvmField var actions = KeyboardActions.Default
        @JvmField var a: c2.r1_2? = null
        @JvmField var focusManager: FocusManager? = null

        fun a(): KeyboardActions = actions

        override fun defaultKeyboardAction(imeAction: ImeAction) {
            when (imeAction) {
                ImeAction.Next -> focusManager?.moveFocus(FocusDirection.Next)
                ImeAction.Previous -> focusManager?.moveFocus(FocusDirection.Previous)
                ImeAction.Done -> a?.a()
                else -> {}
            }
        }
    }

    lateinit var a: Delegate
    @JvmField val b = Scope()
    @JvmField val d = EditProcessor()
    @JvmField var e: TextInputSession? = null
    /** Whether the field has focus. */
    @JvmField val f = mutableStateOf(false)
    /** The text before the visual transformation. */
    @JvmField var j: AnnotatedString? = null
    @JvmField val k = mutableStateOf(j0_2.None)
    /** Whether the field shows its floating toolbar. */
    @JvmField val q = mutableStateOf(false)
    @JvmField val r = Runner()
    /** The caller's own value-change callback. */
    @JvmField var s: (TextFieldValue) -> Unit = {}
    /** The field's value-change callback (TextFieldCallback kind 5): resets the previews, then calls s. */
    @JvmField val t = TextFieldCallback(this, 5) as (TextFieldValue) -> Unit
    @JvmField var layoutResult: r1_2? = null
    var selectionPreview = TextRange.Zero
    var deletionPreview = TextRange.Zero

    fun b(): Boolean = f.value

    fun d(): r1_2? = layoutResult

    fun e(range: TextRange) {
        deletionPreview = range
    }

    fun f(range: TextRange) {
        selectionPreview = range
    }
}
