// Stand-in: Material3's ButtonDefaults.outlinedButtonColors under the code's short name.
package n0

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import c1.composeValue

object p_2 {
    /**
     * Only the container and content colors can be set. Both disabled colors keep their defaults,
     * unlike the library function, which takes all four.
     */
    @JvmStatic fun e(containerColor: Any?, contentColor: Any?, composer: Composer, default: Int): ButtonColors =
        composeValue(composer) {
            val colors = ButtonDefaults.outlinedButtonColors()
            ButtonDefaults.outlinedButtonColors(
                containerColor = if (default and 1 != 0) colors.containerColor else c1.col(containerColor),
                contentColor = if (default and 2 != 0) colors.contentColor else c1.col(contentColor),
            )
        }
}
