package app.media

import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import c1.compose

/** Texts of the start screens as composable content, by [variant]: the intro's two buttons and the lock overlay's hint. */
class ButtonContentLambda(private val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        compose(composer as q0.m_2) {
            when (variant) {
                0 -> Text(localized("Collega ora", "Connect now", "Nu verbinden"))
                1 -> Text(localized("Più tardi", "Later", "Later"))
                else -> Text(localized("Tieni premuto per sbloccare", "Hold to unlock", "Houd ingedrukt om te ontgrendelen"), color = Color.White)
            }
        }
        return Unit
    }

    companion object {
        @JvmField val ConnectNowButton = ButtonContentLambda(0)
        @JvmField val LaterButton = ButtonContentLambda(1)
        @JvmField val HoldToUnlockText = ButtonContentLambda(2)
    }
}
