/*
 * Supplies button and overlay labels as Compose content lambdas: each ButtonContentLambda holds a
 * variant number, and when called with a scope, composer and change flags it composes one
 * localized Text chosen by that number. The companion builds one shared instance per label. Some
 * of its fields are only other names for the same instance, or for labels ButtonLambdas builds, so
 * callers pass ready-made content instead of building it.
 */
package app.media

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import c1.compose

/** Texts of buttons and overlays as composable content, by [variant]; labels ButtonLambdas already draws stand here under the tables' names. */
class ButtonContentLambda(private val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The scope and change flags are ignored, and the composer must be a Composer or the cast
     * fails. Unit is returned so the lambda fits a Function3 whose result is Any?.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        compose(composer as Composer) {
            // Variants 0 to 13 each name one label; any other value, including 14 and negatives,
            // falls through to the feedback label.
            when (variant) {
                0 -> Text(localized("Collega ora", "Connect now", "Nu verbinden"))
                1 -> Text(localized("Più tardi", "Later", "Later"))
                // Only this label sets its colour, white; the others keep Text's default colour.
                2 -> Text(localized("Tieni premuto per sbloccare", "Hold to unlock", "Houd ingedrukt om te ontgrendelen"), color = Color.White)
                3 -> Text(localized("Cerca online", "Search online", "Online zoeken"))
                4 -> Text(localized("Ferma", "Stop", "Stoppen"))
                5 -> Text(localized("Salva sull’iPod", "Save to the iPod", "Op de iPod bewaren"))
                6 -> Text(localized("Metti sull’iPod", "Put on the iPod", "Op de iPod zetten"))
                7 -> Text(localized("Salta", "Skip", "Overslaan"))
                8 -> Text(localized("Collega", "Connect", "Verbinden"))
                9 -> Text(localized("Rimuovi server", "Remove server", "Server verwijderen"))
                10 -> Text(localized("Accedi a Plex con un codice", "Sign in to Plex with a code", "Aanmelden bij Plex met een code"))
                11 -> Text(localized("Apri plex.tv/link", "Open plex.tv/link", "Open plex.tv/link"))
                // Privacy is not passed through localized, so it reads the same in every language.
                12 -> Text("Privacy")
                13 -> Text(localized("Licenze", "Licences", "Licenties"))
                else -> Text(localized("Scrivici", "Feedback", "Schrijf ons"))
            }
        }
        return Unit
    }

    companion object {
        @JvmField val ConnectNowButton = ButtonContentLambda(0)
        @JvmField val LaterButton = ButtonContentLambda(1)
        @JvmField val HoldToUnlockText = ButtonContentLambda(2)
        /**
         * The lowercase names below point to the same instances as the Alt fields rather than new
         * ones, so identity comparisons between them hold.
         */
        @JvmField val SearchOnlineButtonAlt = ButtonContentLambda(3)
        @JvmField val searchOnlineButton = SearchOnlineButtonAlt
        @JvmField val StopButtonAlt = ButtonContentLambda(4)
        @JvmField val stopButton = StopButtonAlt
        @JvmField val SaveToiPodButton = ButtonContentLambda(5)
        @JvmField val PutOniPodButton = ButtonContentLambda(6)
        @JvmField val Skip = ButtonContentLambda(7)
        @JvmField val ConnectButton = ButtonContentLambda(8)
        @JvmField val RemoveServerButton = ButtonContentLambda(9)
        @JvmField val SignInPlexCodeButton = ButtonContentLambda(10)
        @JvmField val OpenPlexLinkButton = ButtonContentLambda(11)
        @JvmField val privacyButton = ButtonContentLambda(12)
        @JvmField val licensesButton = ButtonContentLambda(13)
        @JvmField val feedbackButton = ButtonContentLambda(14)
        /**
         * From here on the fields only hand on labels that ButtonLambdas builds; this class draws
         * none of them.
         */
        @JvmField val whichiPods = ButtonLambdas.whichIpodsButton
        @JvmField val AddButton = ButtonLambdas.addStyledButton
        @JvmField val CancelSmallButton = ButtonLambdas.cancelSmallButton
        @JvmField val cancelButton = ButtonLambdas.cancelButton
        /**
         * These four cancel names all share the one ButtonLambdas label.
         */
        @JvmField val CancelSearchButton = cancelButton
        @JvmField val CancelPaddedButton = cancelButton
        @JvmField val CancelLargeButton = cancelButton
        @JvmField val CancelTextButton = cancelButton
        @JvmField val closeButton = ButtonLambdas.closeButton
        @JvmField val CloseDialogButton = closeButton
        @JvmField val okButton = ButtonLambdas.okButton
        @JvmField val okDialogButton = okButton
    }
}
