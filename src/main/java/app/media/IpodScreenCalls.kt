package app.media

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** IpodScreenKt's pieces as the code's compiled Kotlin lambdas call them, (changed, composer); Kotlin code names it IpodScreenKt (ContentNames.kt). */
object IpodScreenCalls {
    /** The line under a running write: the iPod stays plugged in until it is done. */
    @JvmStatic fun showUnplugWarning(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = c1.compose(composer) {
        Text(
            localized("Non staccare l’iPod finché non ha finito.", "Don't unplug the iPod until it has finished.", "Koppel de iPod niet los voordat hij klaar is."),
            color = Color(0xFF8E8E93), fontSize = 13.sp,
        )
    }
}
