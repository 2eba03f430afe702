package app.media

import j1.p0_2
import n0.h5_2
import q0.Composer
import q0.ComposerImpl
import y.i1_2
import y5.a_2

/**
 * Composable content lambdas for buttons, chosen by [variant]. Each draws the
 * button's label, unless the composer can skip an unchanged group.
 */
class ButtonLambdas(val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
  /**
   * Receiver, composer and changed arrive untyped, and each branch casts them. A receiver or
   * composer of the wrong type, or a changed that is not a Number, throws instead of falling back.
   * The composer must also be a ComposerImpl for the skip test.
   */
  override operator fun invoke(receiver: Any?, composer: Any?, changed: Any?) {
      when (variant) {
          0 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              // Only bits 0 and 4 of flags decide skipping. The label call is bypassed only when
              // bit 4 is set, bit 0 is clear and the composer reports skipping. For example, flags
              // 16 masks to 16 and may skip, while flags 17 (masks to 17) and 0 (masks to 0)
              // always draw. Every label branch repeats this same test.
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // The trailing numbers follow one pattern across all branches. 6 appears only
                // where the label is a string literal, and the last value is 131070 whenever the
                // third and fourth arguments are both 0L.
                h5_2.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          1 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // With a non-zero third argument, the last value drops bit 2 (131070 - 4 =
                // 131066). The first int is 384 rather than 6 because the label comes from
                // Localizer.pick, not a literal. Change these numbers in step with the arguments.
                h5_2.b(
                  Localizer.pick("Elimina", "Remove", "Verwijderen"),
                  null, p0_2.d(0xFFD70015), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 384, 0, 131066)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          2 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // Localizer.pick always receives the Italian, English and Dutch text in that order
                // in this file, and a new label should keep that order. Variants 14, 18, 22 and 26
                // pass exactly these same arguments.
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          3 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Continua in background", "Keep going in background", "Doorgaan op achtergrond"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          4 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // Same arguments as variant 1, so these two share the color value passed through
                // p0_2.d.
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, p0_2.d(0xFFD70015), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 384, 0, 131066)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          5 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // Both the third and fourth arguments are set here. So the last value drops bits 2
                // and 3 (131070 - 12 = 131058), and the first int is 384 + 3072 = 3456. The "+ "
                // prefix makes the label computed, so no 6 is added for it.
                h5_2.b(
                  "+ " + (
                      Localizer.pick("Aggiungi", "Add", "Toevoegen")),
                  null, p0_2.d(0xFF0071E3), a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3456, 0, 131058)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          6 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Resta", "Stay", "Blijven"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          7 -> {
              // Empty content: only honours a skip request.
              receiver as Boolean
              composer as Composer
              val flags = (changed as Number).toInt()
              // The receiver here is cast to Boolean, not i1_2, so an i1_2 receiver makes this
              // variant throw. No label is drawn whether or not the skip is taken.
              if (flags and 17 == 16) {
                composer as ComposerImpl
                if (composer.skipping) {
                  composer.skipToGroupEnd()
                }
              }
          }
          8 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  "‹ " + (
                      Localizer.pick("Indietro", "Back", "Terug")),
                  null, p0_2.d(0xFF0071E3), a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3456, 0, 131058)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          9 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // Same arguments as variant 5, including the shared color and a_2.z(16).
                h5_2.b(
                  "+ " + (
                      Localizer.pick("Aggiungi", "Add", "Toevoegen")),
                  null, p0_2.d(0xFF0071E3), a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3456, 0, 131058)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          10 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // Only the fourth argument is set. The last value drops bit 3 (131070 - 8 =
                // 131062), and the first int is 3072.
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3072, 0, 131062)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          11 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Nelle foto di Apple", "To the Apple photos", "In de Apple-foto’s"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          12 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick(
                                        "Come file per Rockbox", "As files for Rockbox", "Als bestanden voor Rockbox"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          13 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("In tutti e due", "To both", "In allebei"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          14 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          15 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // Same arguments as variant 10.
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3072, 0, 131062)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          16 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Togli dalla coda", "Remove from the queue", "Uit de wachtrij halen"),
                  null, 0L, a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3072, 0, 131062)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          17 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Rimetti sull’iPod", "Put back", "Terugzetten"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          18 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          19 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Accedi con Last.fm", "Sign in with Last.fm", "Aanmelden met Last.fm"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          20 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // This branch passes the same arguments as variant 0, so the two draw identical
                // labels.
                h5_2.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          21 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Scollega", "Sign out", "Afmelden"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          22 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          23 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Collega", "Link", "Koppelen"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          24 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Chiudi", "Close", "Sluiten"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          25 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                // The label is a literal, not passed through Localizer.pick, so it is shown
                // untranslated. It takes 6 for the same reason as "OK".
                h5_2.b(
                  "listenbrainz.org",
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 6, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          26 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Annulla", "Cancel", "Annuleren"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          27 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Scollega", "Unlink", "Ontkoppelen"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          28 -> {
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Apri le impostazioni", "Open settings", "Instellingen openen"),
                  null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 0, 0, 131070)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
          else -> {
              // Every variant outside 0 to 28 lands here, including negatives and 29, and draws
              // the "Which iPods work?" label. Nothing rejects an unknown variant.
              receiver as i1_2
              composer as Composer
              val flags = (changed as Number).toInt()
              if (flags and 17 != 16 || !(composer as ComposerImpl).skipping) {
                h5_2.b(
                  Localizer.pick("Quali iPod funzionano?", "Which iPods work?", "Welke iPods werken?"),
                  null, 0L, a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                  composer, 3072, 0, 131062)
              } else {
                (composer as ComposerImpl).skipToGroupEnd()
              }
          }
      }
  }

  /**
   * Each instance is created once with the companion and shared by every caller. The number passed
   * must match its branch in invoke, so renumbering a branch means updating the instance here too.
   */
  companion object {
    @JvmField val okButton: ButtonLambdas = ButtonLambdas(0)

    @JvmField val removeButton: ButtonLambdas = ButtonLambdas(1)

    @JvmField val cancelButton: ButtonLambdas = ButtonLambdas(2)

    @JvmField val keepGoingButton: ButtonLambdas = ButtonLambdas(3)

    @JvmField val cancelStyledButton: ButtonLambdas = ButtonLambdas(4)

    @JvmField val addButton: ButtonLambdas = ButtonLambdas(5)

    @JvmField val stayButton: ButtonLambdas = ButtonLambdas(6)

    /**
     * Unlike every other instance, this one must be invoked with a Boolean receiver.
     */
    val noopBooleanAction: ButtonLambdas = ButtonLambdas(7)

    val backButton: ButtonLambdas = ButtonLambdas(8)

    val addStyledButton: ButtonLambdas = ButtonLambdas(9)

    val cancelSmallButton: ButtonLambdas = ButtonLambdas(10)

    val appleFotosButton: ButtonLambdas = ButtonLambdas(11)

    val rockboxFilesButton: ButtonLambdas = ButtonLambdas(12)

    val bothButton: ButtonLambdas = ButtonLambdas(13)

    val cancelPlainButton: ButtonLambdas = ButtonLambdas(14)

    val cancelMediumButton: ButtonLambdas = ButtonLambdas(15)

    val removeFromQueueButton: ButtonLambdas = ButtonLambdas(16)

    @JvmField val putBackButton: ButtonLambdas = ButtonLambdas(17)

    @JvmField val cancelDefaultButton: ButtonLambdas = ButtonLambdas(18)

    @JvmField val lastFmSignInButton: ButtonLambdas = ButtonLambdas(19)

    @JvmField val okPlainButton: ButtonLambdas = ButtonLambdas(20)

    @JvmField val signOutButton: ButtonLambdas = ButtonLambdas(21)

    @JvmField val cancelAltButton: ButtonLambdas = ButtonLambdas(22)

    @JvmField val linkButton: ButtonLambdas = ButtonLambdas(23)

    @JvmField val closeButton: ButtonLambdas = ButtonLambdas(24)

    @JvmField val listenBrainzButton: ButtonLambdas = ButtonLambdas(25)

    @JvmField val cancelBareButton: ButtonLambdas = ButtonLambdas(26)

    @JvmField val unlinkButton: ButtonLambdas = ButtonLambdas(27)

    val openSettingsButton: ButtonLambdas = ButtonLambdas(28)

    /**
     * 29 has no branch of its own and relies on the else case in invoke.
     */
    val whichIpodsButton: ButtonLambdas = ButtonLambdas(29)

    // OptionKeys' names: the Focus dialog's "Open settings" and the "Which iPods work?" link.
    @JvmField val primaryContent: ButtonLambdas = openSettingsButton

    @JvmField val secondaryContent: ButtonLambdas = whichIpodsButton
  }
}
