package app.media

import androidx.compose.runtime.Composer

/** IpodScreensKt's pieces as the code's compiled Kotlin lambdas call them, (changed, composer); Kotlin code names it IpodScreensKt (ContentNames.kt). */
object IpodScreensCalls {
    @JvmStatic fun LoadingSpinner(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = c1.compose(composer) { LoadingSpinner() }
}
