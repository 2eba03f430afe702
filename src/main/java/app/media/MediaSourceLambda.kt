package app.media

import androidx.compose.material3.Text
import c1.compose

/** Fixed texts of the accounts' dialogs as composable content, by [variant]: the Last.fm dialog's title. */
class MediaSourceLambda(private val variant: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        compose(composer as q0.m_2) {
            Text("Last.fm")
        }
        return Unit
    }

    companion object {
        @JvmField val LAST_FM = MediaSourceLambda(0)
    }
}
