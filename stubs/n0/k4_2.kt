// Stand-in: material3's SliderDefaults under the code's short name (a_3 the instance); a draws the slider's thumb.
package n0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composer
import c1.compose

class k4_2 private constructor() {
    fun a(interactionSource: MutableInteractionSource?, modifier: Any?, colors: SliderColors?, enabled: Boolean, thumbSize: Long, composer: Composer, changed: Int) =
        compose(composer) {
            SliderDefaults.Thumb(interactionSource ?: MutableInteractionSource(), c1.mod(modifier), colors ?: SliderDefaults.colors(), enabled)
        }

    companion object {
        @JvmField val a_3 = k4_2()
    }
}
