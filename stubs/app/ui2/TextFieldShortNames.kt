// Stand-in: the short names the app.ui2 text-field classes call on Compose's own public types, each handing on
// to the member it stands for.
package app.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.StateFlow

val TextFieldValue.a: AnnotatedString get() = annotatedString
val TextFieldValue.b: TextRange get() = selection
val AnnotatedString.d: String get() = text
val TextLayoutResult.a_3: TextLayoutInput get() = layoutInput
val TextLayoutInput.a: AnnotatedString get() = text

/** The bounding box of the character at [offset]. */
fun TextLayoutResult.b(offset: Int): i1.d_2 = getBoundingBox(offset).let { i1.d_2(it.left, it.top, it.right, it.bottom) }

fun OffsetMapping.e(offset: Int): Int = originalToTransformed(offset)

fun EditProcessor.m(commands: List<EditCommand>): TextFieldValue = apply(commands)

fun TextInputSession.a(oldValue: TextFieldValue?, newValue: TextFieldValue) = updateState(oldValue, newValue)

fun FocusState.a(): Boolean = isFocused

/** moveFocus: 1 is Next, 2 Previous. */
fun FocusManager.d(direction: Int) = moveFocus(if (direction == 1) FocusDirection.Next else FocusDirection.Previous)

/** bringIntoView(rect), called with the caller's continuation. */
fun BringIntoViewRequester.a(rect: i1.d_2, completion: Continuation<Any?>): Any? =
    suspend { bringIntoView(Rect(rect.a, rect.b, rect.c, rect.d)) }.startCoroutineUninterceptedOrReturn(completion)

/** The action's code: 0 None, 1 Default, 2 Go, 3 Search, 4 Send, 5 Previous, 6 Next, 7 Done. */
val ImeAction.a: Int
    get() = when (this) {
        ImeAction.None -> 0
        ImeAction.Default -> 1
        ImeAction.Go -> 2
        ImeAction.Search -> 3
        ImeAction.Send -> 4
        ImeAction.Previous -> 5
        ImeAction.Next -> 6
        ImeAction.Done -> 7
        else -> -1
    }

val KeyboardActions.a: (KeyboardActionScope.() -> Unit)? get() = onDone
val KeyboardActions.b: (KeyboardActionScope.() -> Unit)? get() = onNext
val KeyboardActions.c: (KeyboardActionScope.() -> Unit)? get() = onSearch

fun State<*>.getValue(): Any? = value

fun StateFlow<*>.getValue(): Any? = value

fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}
