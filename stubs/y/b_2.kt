// Stand-in: Compose's Spacer under the code's short name, run in the code's composer.
package y

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import c1.compose
import c1.mod

object b_2 {
    @JvmStatic fun b(modifier: Any?, composer: Composer) = compose(composer) { Spacer(mod(modifier)) }
}
