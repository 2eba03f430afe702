/*
 * Emits one of four localized texts through n0.h5_2.b, chosen by mode, with alternate picking one
 * of two wordings in each. Mode 0 warns about a backup from another iPod or notes that same-named
 * files are replaced. Mode 1 asks whether to stop the restore or the backup, and mode 2 says what
 * stopping does. Any other mode labels the password field, with or without "(unchanged)".
 */
package app.media;

import kotlin.jvm.functions.Function2;
import q0.Composer;
import q0.ComposerImpl;
import z6.Unit;

// Text bodies of the backup/restore confirm dialogs.
public final class RestoreDialogContent implements Function2 {
    /**
     * In every mode, alternate true selects the first set of strings: the other-iPod warning, the
     * restore wording, or the "(unchanged)" label. false selects the second.
     */
    public final int mode; public final boolean alternate;

    public RestoreDialogContent(boolean alternate, int mode) {
        this.mode = mode;
        this.alternate = alternate;
    }

    @Override public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                Composer y = (Composer) composer;
                // The text is emitted unless the low two bits of changed equal 2 and
                // ComposerImpl.B() returns true; in that case P() is called instead. Example:
                // changed 2 with B() true calls P(), while changed 3 or 0 always emits. The same
                // guard repeats in every mode.
                if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) y).B()) { String body = this.alternate
                    ? Localizer.localize("Attenzione: questo backup viene da un altro iPod. Il suo database non funzionerà qui: ripristina il sistema solo sullo stesso iPod.",
                        "Warning: this backup comes from another iPod. Its database won’t work here: restore the system only to the same iPod.",
                        "Waarschuwing: deze back-up komt van een andere iPod. De database werkt hier niet: zet het systeem alleen terug op dezelfde iPod.")
                    : Localizer.localize("I file con lo stesso nome verranno sostituiti; il database attuale viene prima salvato sull’iPod.",
                        "Files with the same name will be replaced; the current database is saved on the iPod first.",
                        "Bestanden met dezelfde naam worden vervangen; de huidige database wordt eerst opgeslagen op de iPod.");
                    // Only the body string and the composer vary. The other arguments and the
                    // final 131070 are identical in all four modes.
                    n0.h5_2.b(body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y, 0, 0, 131070); } else { ((ComposerImpl) y).P(); }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer y = (Composer) composer;
                // Each Localizer.localize call lists Italian, English and Dutch text in that
                // order, so changing a wording means editing all three.
                if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) y).B()) { String body = this.alternate ? Localizer.localize("Interrompere il ripristino?", "Stop the restore?", "Herstel stoppen?")
                    : Localizer.localize("Interrompere il backup?", "Stop the backup?", "Back-up stoppen?");
                    n0.h5_2.b(body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y, 0, 0, 131070); } else { ((ComposerImpl) y).P(); }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer y = (Composer) composer;
                if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) y).B()) { String body = this.alternate
                    ? Localizer.localize("Si ferma alla fine del file in corso. L’iPod resta con i file già rimessi: per completarlo ripeti il ripristino.",
                        "It stops at the end of the current file. The iPod keeps the files already put back: restore again to finish.",
                        "Het stopt aan het eind van het huidige bestand. De iPod houdt de bestanden die al zijn teruggezet: herstel opnieuw om het af te maken.")
                    : Localizer.localize("La copia fatta finora viene cancellata. L’iPod non cambia.",
                        "The copy made so far is deleted. The iPod does not change.",
                        "De kopie tot nu toe wordt verwijderd. De iPod verandert niet.");
                    n0.h5_2.b(body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y, 0, 0, 131070); } else { ((ComposerImpl) y).P(); }
                return Unit.INSTANCE;
            }
            // Any mode above 2, or a negative one, ends here.
            default: {
                Composer y = (Composer) composer;
                if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) y).B()) { String body = this.alternate ? Localizer.localize("Password (invariata)", "Password (unchanged)", "Wachtwoord (ongewijzigd)")
                    : Localizer.localize("Password", "Password", "Wachtwoord");
                    n0.h5_2.b(body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y, 0, 0, 131070); } else { ((ComposerImpl) y).P(); }
                return Unit.INSTANCE;
            }
        }
    }
}
