// Stand-in: Material3's OutlinedTextField under the code's short name, run in the code's composer.
package n0

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import c1.compose
import c1.mod
import c1.slot2OrNull

object t2_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(
        value: String, onValueChange: Any?, modifier: Any?, enabled: Boolean, textStyle: Any?, label: Any?,
        placeholder: Any?, isError: Boolean, visualTransformation: Any?, keyboardOptions: Any?, keyboardActions: Any?,
        singleLine: Boolean, maxLines: Int, minLines: Int, leadingIcon: Any?, trailingIcon: Any?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = compose(composer) {
        // No readOnly, prefix, suffix, supporting text, shape or colors are passed. The field
        // stays editable and gets OutlinedTextFieldDefaults' shape and colors, where the library
        // function lets the caller choose each of these.
        OutlinedTextField(
            value = value,
            onValueChange = c1.fn(onValueChange),
            modifier = mod(modifier),
            enabled = default and 8 != 0 || enabled,
            textStyle = textStyle as TextStyle? ?: LocalTextStyle.current,
            label = slot2OrNull(label),
            placeholder = slot2OrNull(placeholder),
            leadingIcon = slot2OrNull(leadingIcon),
            trailingIcon = slot2OrNull(trailingIcon),
            isError = isError,
            visualTransformation = visualTransformation as VisualTransformation? ?: VisualTransformation.None,
            keyboardOptions = keyboardOptions as KeyboardOptions? ?: KeyboardOptions.Default,
            keyboardActions = keyboardActions as KeyboardActions? ?: KeyboardActions.Default,
            singleLine = singleLine,
            maxLines = if (default and 0x40000 != 0) (if (singleLine) 1 else Int.MAX_VALUE) else maxLines,
            minLines = if (default and 0x80000 != 0) 1 else minLines,
        )
    }
}
