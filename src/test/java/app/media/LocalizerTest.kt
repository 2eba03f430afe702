/*
 * Checks that Localizer.localized and Strings.localized choose text by the default locale's
 * language. Italian and Dutch return the matching argument, and German and French return text from
 * a table. A key missing from the table falls back to the English argument.
 */
package app.media

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LocalizerTest {
    /**
     * A fresh instance is made for each test, so this holds the locale in effect before the test,
     * and restore puts it back.
     */
    private val saved = Locale.getDefault()

    @After fun restore() = Locale.setDefault(saved)

    @Test fun languageChoosesTheText() {
        Locale.setDefault(Locale.ITALIAN)
        assertEquals("Annulla", Localizer.localized("Annulla", "Cancel", "Annuleren"))
        Locale.setDefault(Locale("nl"))
        assertEquals("Annuleren", Strings.localized("Annulla", "Cancel", "Annuleren"))
        Locale.setDefault(Locale.GERMAN)
        // "Abbrechen" is none of the three arguments, so for German the Italian text is looked up
        // in a table.
        assertEquals("Abbrechen", Localizer.localized("Annulla", "Cancel", "Annuleren"))
        Locale.setDefault(Locale.FRENCH)
        assertEquals("Annuler", Strings.localized("Annulla", "Cancel", "Annuleren"))
    }

    @Test fun missingKeyFallsBackToEnglish() {
        Locale.setDefault(Locale.GERMAN)
        assertEquals("Not in any table", Localizer.localized("Non in tabella", "Not in any table", "Niet in de tabel"))
    }
}
