// Stand-in: Compose's materialize step the code calls before setting a layout node's modifier.
package c1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object a_2 {
    @JvmStatic fun c(modifier: Any?, composer: Composer): Modifier = composer.materialize(mod(modifier))
}
