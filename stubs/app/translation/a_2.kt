// Stand-in: the short-named class of platform view-translation calls (API 31+): n a response's text value, l its
// text, o that text as a string, m builds a request.
package app.translation

import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse

object a_2 {
    @JvmStatic fun n(response: ViewTranslationResponse): TranslationResponseValue? =
        runCatching { response.getValue(ViewTranslationRequest.ID_TEXT) }.getOrNull()

    @JvmStatic fun l(value: TranslationResponseValue): CharSequence? = value.text

    @JvmStatic fun o(text: CharSequence): String = text.toString()

    @JvmStatic fun m(builder: ViewTranslationRequest.Builder): ViewTranslationRequest = builder.build()
}
