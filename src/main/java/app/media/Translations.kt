/*
 * Turns an English interface string into the text for the current language. It first looks the
 * exact string up in a fixed table. On a hit, it passes the Italian text, the English original and
 * the Dutch text to localized, which chooses among them. On a miss, it falls back to the English
 * text: unchanged when currentLanguage() is "en", and otherwise with each decimal point that sits
 * between two digits turned into a comma. The table and the pattern are private top-level values
 * built once, and translate is the only code here that reads them.
 */
package app.media

/**
 * Captures the digit on each side of a literal dot, so the replacement can keep both digits and
 * swap only the separator. A dot matches only with a digit on both sides. In "3.5 mm" it matches.
 * In ".gb, .gbc" each dot follows a space, so nothing changes. "32,768" has no dot at all.
 */
private val decimalPattern = "(\\d)\\.(\\d)".toRegex()

/**
 * The English source text is also the lookup key, so it must match a table entry exactly,
 * including case, spacing and punctuation. For example, "Click Wheel" and "Click wheel" are
 * separate entries with separate translations. Any string is accepted: text with no entry still
 * produces a result through the fallback steps below, so callers never get a null or an exception
 * from a missing key.
 */
fun translate(en: String): String {
    // This is a plain Map lookup with the whole string as the key, and there is no partial or
    // case-insensitive matching. A null result means the text has no entry. It never means an
    // empty translation, because every pair in the table holds two strings.
    val translation = translationTable[en]
    // A hit skips the language check below and leaves the choice of text to localized. The
    // arguments go in the order Italian text, English original, Dutch text, which differs from the
    // order inside the pair. For "3.5-inch Multi-Touch" the call is localized("3,5 pollici
    // Multi-Touch", "3.5-inch Multi-Touch", "3,5-inch Multi-Touch"). The table values already
    // write decimals with commas, so the regex rewrite is not applied on this path.
    if (translation != null) return localized(translation.first, en, translation.second)
    // Only when currentLanguage() returns exactly "en" is untranslated text kept as written, so
    // "2.5 GB" stays "2.5 GB". Any other returned value falls through to the decimal rewrite, even
    // if no table covers that language.
    if (currentLanguage() == "en") return en
    // Untranslated text in a non-English language still gets a comma as its decimal separator,
    // while its words stay English. For example, "2.5 GB" becomes "2,5 GB" and "Dock" is returned
    // as is. A thousands group such as "1,024" has no dot and passes through unchanged. The
    // rewritten result is returned directly and is not looked up in the table again.
    return en.replace(decimalPattern, "$1,$2")
}

// English text to its (Italian, Dutch) translations.
private val translationTable = mapOf(
    "160 × 128 monochrome" to Pair(
        "160 × 128 monocromatico",
        "160 × 128 monochroom",
    ),
    "160 × 144 STN, four shades" to Pair(
        "160 × 144 STN, quattro sfumature",
        "160 × 144 STN, vier tinten",
    ),
    "160 × 144 reflective TFT, 32,768 colours" to Pair(
        "160 × 144 TFT riflettente, 32.768 colori",
        "160 × 144 reflecterende TFT, 32.768 kleuren",
    ),
    "2.9-inch 240 × 160 front-lit TFT" to Pair(
        "TFT da 2,9 pollici 240 × 160 con luce frontale",
        "2,9-inch 240 × 160 TFT met frontverlichting",
    ),
    "200 × 242 × 72 mm (console)" to Pair(
        "200 × 242 × 72 mm (console)",
        "200 × 242 × 72 mm (console)",
    ),
    "2110 (Europe)" to Pair(
        "2110 (Europa)",
        "2110 (Europa)",
    ),
    "254 × 203 × 85 mm (console)" to Pair(
        "254 × 203 × 85 mm (console)",
        "254 × 203 × 85 mm (console)",
    ),
    "256 × 224 on the television, 8:7 pixels" to Pair(
        "256 × 224 sul televisore, 8:7 pixel",
        "256 × 224 op de televisie, 8:7 pixels",
    ),
    "3.2-inch backlit colour LCD, 160 × 144, 4,096 colours" to Pair(
        "LCD a colori retroilluminato da 3,2 pollici, 160 × 144, 4.096 colori",
        "Verlicht kleuren-lcd van 3,2 inch, 160 × 144, 4.096 kleuren",
    ),
    "3.5-inch Multi-Touch" to Pair(
        "3,5 pollici Multi-Touch",
        "3,5-inch Multi-Touch",
    ),
    "30-pin dock, 3.5 mm, HOLD" to Pair(
        "Dock a 30 pin, 3,5 mm, HOLD",
        "30-pin dock, 3,5 mm, HOLD",
    ),
    "30-pin dock, 9-pin remote, 3.5 mm, HOLD" to Pair(
        "Dock a 30 pin, 9 pin per il telecomando, 3,5 mm, HOLD",
        "30-pin dock, 9-pin remote, 3,5 mm, HOLD",
    ),
    "320 × 240 colour" to Pair(
        "320 × 240 a colori",
        "320 × 240 kleur",
    ),
    "6-pin FireWire, 3.5 mm, HOLD" to Pair(
        "FireWire a 6 pin, 3,5 mm, HOLD",
        "6-pin FireWire, 3,5 mm, HOLD",
    ),
    "84.6 × 82 × 24.3 mm closed" to Pair(
        "84,6 × 82 × 24,3 mm chiuso",
        "84,6 × 82 × 24,3 mm dicht",
    ),
    "Anodised aluminium, polished stainless steel" to Pair(
        "Alluminio anodizzato, acciaio inossidabile lucidato",
        "Geanodiseerd aluminium, gepolijst roestvrij staal",
    ),
    "Black glass, polished stainless steel" to Pair(
        "Vetro nero, acciaio inossidabile lucidato",
        "Zwart glas, gepolijst roestvrij staal",
    ),
    "Built-in rechargeable battery" to Pair(
        "Batteria ricaricabile integrata",
        "Ingebouwde oplaadbare accu",
    ),
    "CGB-001 · Pokémon Special Edition" to Pair(
        "CGB-001 · Pokémon Edizione Speciale",
        "CGB-001 · Pokémon Special Edition",
    ),
    "Capacity" to Pair(
        "Capacità",
        "Capaciteit",
    ),
    "Cartridges" to Pair(
        "Cartucce",
        "Cartridges",
    ),
    "Click Wheel" to Pair(
        "Click Wheel",
        "Click Wheel",
    ),
    "Click Wheel — the first" to Pair(
        "Click Wheel — la prima",
        "Click Wheel — de eerste",
    ),
    "Click wheel" to Pair(
        "Click wheel",
        "Click wheel",
    ),
    "Touch wheel" to Pair(
        "Rotella touch",
        "Aanraakwiel",
    ),
    "Connections" to Pair(
        "Connessioni",
        "Verbindingen",
    ),
    "Console" to Pair(
        "Console",
        "Console",
    ),
    "Consoles" to Pair(
        "Console",
        "Consoles",
    ),
    "Controls" to Pair(
        "Comandi",
        "Bediening",
    ),
    "Cover Flow" to Pair(
        "Cover Flow",
        "Cover Flow",
    ),
    "D-pad, A, B, L, R, Start, Select, light switch" to Pair(
        "Croce direzionale, A, B, L, R, Start, Select, interruttore della luce",
        "D-pad, A, B, L, R, Start, Select, lichtschakelaar",
    ),
    "D-pad, A, B, Start, Select" to Pair(
        "Croce direzionale, A, B, Start, Select",
        "D-pad, A, B, Start, Select",
    ),
    "D-pad, A, B, X, Y, L, R, SELECT, START" to Pair(
        "Croce direzionale, A, B, X, Y, L, R, SELECT, START",
        "D-pad, A, B, X, Y, L, R, SELECT, START",
    ),
    "D-pad, B, A, SELECT, START" to Pair(
        "Croce direzionale, B, A, SELECT, START",
        "D-pad, B, A, SELECT, START",
    ),
    "D-pad, buttons 1 and 2, START" to Pair(
        "Croce direzionale, tasti 1 e 2, START",
        "D-pad, knoppen 1 en 2, START",
    ),
    "Dimensions" to Pair(
        "Dimensioni",
        "Afmetingen",
    ),
    "Display" to Pair(
        "Schermo",
        "Scherm",
    ),
    "Dock" to Pair(
        "Dock",
        "Dock",
    ),
    "Drag around the Click Wheel to move through the menu. Tap the centre to select. Press the wheel edge for Menu (top), Play/Pause (bottom), Previous (left) and Next (right)." to Pair(
        "Scorri il dito attorno alla Click Wheel per muoverti nel menu. Tocca il centro per selezionare. Premi il bordo della rotella per Menu (in alto), Play/Pausa (in basso), Precedente (a sinistra) e Successivo (a destra).",
        "Sleep rond de Click Wheel om door het menu te gaan. Tik op het midden om te selecteren. Druk op de rand van het wiel voor Menu (boven), Play/Pauze (onder), Vorige (links) en Volgende (rechts).",
    ),
    "Drag around the mechanical scroll wheel to move through the menu. Tap the centre to select. The four arc buttons around the wheel are Menu (top), Play/Pause (bottom), Previous (left) and Next (right)." to Pair(
        "Scorri il dito attorno alla rotella meccanica per muoverti nel menu. Tocca il centro per selezionare. I quattro tasti ad arco attorno alla rotella sono Menu (in alto), Play/Pausa (in basso), Precedente (a sinistra) e Successivo (a destra).",
        "Sleep rond het mechanische scrollwiel om door het menu te gaan. Tik op het midden om te selecteren. De vier boogvormige knoppen rond het wiel zijn Menu (boven), Play/Pauze (onder), Vorige (links) en Volgende (rechts).",
    ),
    "Drag around the touch wheel to move through the menu. Tap the centre to select. The four arc buttons around the wheel are Menu (top), Play/Pause (bottom), Previous (left) and Next (right)." to Pair(
        "Scorri il dito attorno alla rotella touch per muoverti nel menu. Tocca il centro per selezionare. I quattro tasti ad arco attorno alla rotella sono Menu (in alto), Play/Pausa (in basso), Precedente (a sinistra) e Successivo (a destra).",
        "Sleep rond het aanraakwiel om door het menu te gaan. Tik op het midden om te selecteren. De vier boogvormige knoppen rond het wiel zijn Menu (boven), Play/Pauze (onder), Vorige (links) en Volgende (rechts).",
    ),
    "Drag around the touch wheel to move through the menu. Tap the centre to select. The four buttons in the row above the wheel are, left to right, Previous, Menu, Play/Pause and Next." to Pair(
        "Scorri il dito attorno alla rotella touch per muoverti nel menu. Tocca il centro per selezionare. I quattro tasti in fila sopra la rotella sono, da sinistra a destra, Precedente, Menu, Play/Pausa e Successivo.",
        "Sleep rond het aanraakwiel om door het menu te gaan. Tik op het midden om te selecteren. De vier knoppen in de rij boven het wiel zijn, van links naar rechts, Vorige, Menu, Play/Pauze en Volgende.",
    ),
    "Drive" to Pair(
        "Lettore",
        "Station",
    ),
    "Every part is reconstructed geometry, measured from reference photography. Nothing here is an Apple product, and no Apple software is included." to Pair(
        "Ogni parte è geometria ricostruita, misurata su fotografie di riferimento. Niente qui è un prodotto Apple e non è incluso alcun software Apple.",
        "Elk onderdeel is nagebouwde geometrie, gemeten op referentiefoto's. Niets hiervan is een Apple-product en er zit geen Apple-software in.",
    ),
    "Extras → Games: Brick, Pacman, Vortex, Music Quiz, Solitaire — all on the wheel." to Pair(
        "Extra → Giochi: Brick, Pacman, Vortex, Music Quiz, Solitaire — tutti con la rotella.",
        "Extra's → Spellen: Brick, Pacman, Vortex, Music Quiz, Solitaire — allemaal met het klikwiel.",
    ),
    "Extras → Sleep Timer: the music fades out after the time you choose." to Pair(
        "Extra → Timer di spegnimento: la musica sfuma dopo il tempo che scegli.",
        "Extra's → Sluimertimer: de muziek vervaagt na de tijd die je kiest.",
    ),
    "Finishes" to Pair(
        "Finiture",
        "Afwerkingen",
    ),
    "Focus explains how to configure iPhone Full immersion. Its indicator turns on only when the iPod Focus filter is confirmed." to Pair(
        "Focus spiega come configurare l'Immersione totale dell'iPhone. La spia si accende solo quando il filtro Focus dell'iPod è confermato.",
        "Focus legt uit hoe je Volledige immersie op je iPhone instelt. Het lampje gaat alleen aan als het Focus-filter van de iPod bevestigd is.",
    ),
    "Focus iPod: opens the Full immersion guide. The indicator is on only when iOS confirms the configured Focus filter. Music and games remain usable; iOS controls notification exceptions." to Pair(
        "Focus iPod: apre la guida all'Immersione totale. La spia è accesa solo quando iOS conferma il filtro Focus configurato. Musica e giochi restano utilizzabili; le eccezioni alle notifiche le gestisce iOS.",
        "Focus iPod: opent de uitleg over Volledige immersie. Het lampje is alleen aan als iOS het ingestelde Focus-filter bevestigt. Muziek en spellen blijven bruikbaar; iOS regelt de uitzonderingen voor meldingen.",
    ),
    "Four AA batteries on the original hardware" to Pair(
        "Quattro pile AA sull'hardware originale",
        "Vier AA-batterijen op de originele hardware",
    ),
    "Fullscreen: the iPod as a flat face — the screen up top, a big Click Wheel below. Pick its colour in Settings → Theme. Tap the corner button to leave." to Pair(
        "Schermo intero: l'iPod come un fronte piatto — lo schermo in alto, una grande Click Wheel sotto. Scegli il colore in Impostazioni → Tema. Tocca il tasto nell'angolo per uscire.",
        "Volledig scherm: de iPod als platte voorkant — het scherm bovenaan, een groot klikwiel eronder. Kies de kleur in Instellingen → Thema. Tik op de knop in de hoek om terug te gaan.",
    ),
    "Games" to Pair(
        "Giochi",
        "Spellen",
    ),
    "Guide" to Pair(
        "Guida",
        "Gids",
    ),
    "Hardware" to Pair(
        "Hardware",
        "Hardware",
    ),
    "Homebrew and user-imported .gb" to Pair(
        "Homebrew e .gb importati dall'utente",
        "Homebrew en door de gebruiker geïmporteerde .gb",
    ),
    "Homebrew and user-imported .gb, .gbc" to Pair(
        "Homebrew e .gb, .gbc importati dall'utente",
        "Homebrew en door de gebruiker geïmporteerde .gb, .gbc",
    ),
    "Homebrew and user-imported .gba, .gb, .gbc" to Pair(
        "Homebrew e .gba, .gb, .gbc importati dall'utente",
        "Homebrew en door de gebruiker geïmporteerde .gba, .gb, .gbc",
    ),
    "Homebrew and user-imported .gg, .sms" to Pair(
        "Homebrew e .gg, .sms importati dall'utente",
        "Homebrew en door de gebruiker geïmporteerde .gg, .sms",
    ),
    "Homebrew and user-imported .nes" to Pair(
        "Homebrew e .nes importati dall'utente",
        "Homebrew en door de gebruiker geïmporteerde .nes",
    ),
    "Homebrew and user-imported .sfc, .smc" to Pair(
        "Homebrew e .sfc, .smc importati dall'utente",
        "Homebrew en door de gebruiker geïmporteerde .sfc, .smc",
    ),
    "Import music" to Pair(
        "Importa musica",
        "Muziek importeren",
    ),
    "Info: this model's specs, a controls guide, and where to paste your YouTube key and Spotify ID." to Pair(
        "Info: le caratteristiche di questo modello, come si usano i comandi e dove incollare la chiave YouTube e l'ID Spotify.",
        "Info: de specificaties van dit model, uitleg over de bediening en waar je je YouTube-sleutel en Spotify-ID plakt.",
    ),
    "KSM-440ACM top-loading CD-ROM" to Pair(
        "KSM-440ACM caricamento superiore CD-ROM",
        "KSM-440ACM toploading CD-ROM",
    ),
    "Lock screen" to Pair(
        "Schermata di blocco",
        "Vergrendelscherm",
    ),
    "Lock, Fullscreen, Focus" to Pair(
        "Blocca, Schermo intero, Focus",
        "Vergrendel, Volledig scherm, Focus",
    ),
    "Lock: faces the iPod front-on and freezes it — no turning, no drift. The wheel still works. Tap again to unlock." to Pair(
        "Blocca: mette l'iPod di fronte e lo ferma — niente rotazione né deriva. La rotella funziona ancora. Tocca di nuovo per sbloccare.",
        "Vergrendelen: zet de iPod recht voor je en houdt hem stil — niet draaien, niet wegdrijven. Het klikwiel werkt nog. Tik opnieuw om te ontgrendelen.",
    ),
    "Materials" to Pair(
        "Materiali",
        "Materialen",
    ),
    "Mechanical scroll wheel, four arc buttons" to Pair(
        "Rotella meccanica, quattro tasti ad arco",
        "Mechanisch scrollwiel, vier boogvormige knoppen",
    ),
    "Media" to Pair(
        "Media",
        "Media",
    ),
    "Model" to Pair(
        "Modello",
        "Model",
    ),
    "Multi-Touch display, Home button" to Pair(
        "Schermo Multi-Touch, tasto Home",
        "Multi-Touch-scherm, thuisknop",
    ),
    "Music is your phone's library and imported files; YouTube, Spotify and Radio stream; Podcasts come from any RSS feed. One thing plays at a time." to Pair(
        "Musica è la libreria del telefono con i file importati; YouTube, Spotify e Radio sono in streaming; i podcast arrivano da qualsiasi feed RSS. Suona una cosa alla volta.",
        "Muziek is de bibliotheek van je telefoon met geïmporteerde bestanden; YouTube, Spotify en Radio streamen; podcasts komen uit elke RSS-feed. Er speelt één ding tegelijk.",
    ),
    "Music → Cover Flow (on the Classic): flip through album covers with the wheel." to Pair(
        "Musica → Cover Flow (sul Classic): sfoglia le copertine degli album con la rotella.",
        "Muziek → Cover Flow (op de Classic): blader met het klikwiel door de albumhoezen.",
    ),
    "Music → My Files → Import: bring in MP3s from Files or iCloud." to Pair(
        "Musica → I miei file → Importa: aggiungi MP3 da File o da iCloud.",
        "Muziek → Mijn bestanden → Importeren: haal mp3's binnen uit Bestanden of iCloud.",
    ),
    "Music → any source → Search: turn the wheel to pick letters, Select to add, Done to search." to Pair(
        "Musica → qualsiasi sorgente → Cerca: gira la rotella per scegliere le lettere, Seleziona per aggiungerle, Fatto per cercare.",
        "Muziek → elke bron → Zoeken: draai aan het klikwiel om letters te kiezen, Selecteer om toe te voegen, Gereed om te zoeken.",
    ),
    "NES-001 (front loader), with its pad and a CRT television" to Pair(
        "NES-001 (caricatore frontale), con il suo pad e un televisore a tubo catodico",
        "NES-001 (front loader), met zijn pad en een CRT-televisie",
    ),
    "Nintendo Entertainment System" to Pair(
        "Nintendo Entertainment System",
        "Nintendo Entertainment System",
    ),
    "Nintendo Game Boy" to Pair(
        "Nintendo Game Boy",
        "Nintendo Game Boy",
    ),
    "Nintendo Game Boy Advance SP" to Pair(
        "Nintendo Game Boy Advance SP",
        "Nintendo Game Boy Advance SP",
    ),
    "Nintendo Game Boy Color" to Pair(
        "Nintendo Game Boy Color",
        "Nintendo Game Boy Color",
    ),
    "Open the lid, import a legally obtained disc image and watch the disc settle onto the spindle before the lid closes. Power starts the console. Drag the shell to inspect the early SCPH-1002 ports." to Pair(
        "Apri lo sportello, importa un'immagine disco ottenuta legalmente e guarda il disco posarsi sul perno prima che lo sportello si chiuda. Power accende la console. Trascina la scocca per osservare le porte della prima SCPH-1002.",
        "Open de klep, importeer een legaal verkregen schijfkopie en kijk hoe de schijf op de as valt voordat de klep sluit. Power zet de console aan. Sleep aan de behuizing om de poorten van de vroege SCPH-1002 te bekijken.",
    ),
    "Play on the pad in front of the television: the cross, B, A, SELECT and START. Power turns the console on or off; Change Cartridge cycles through Super Tilt Bro., robotfindskitten and your imported .nes files." to Pair(
        "Gioca con il pad davanti al televisore: la croce, B, A, SELECT e START. Power accende o spegne la console; Cambia cartuccia passa tra Super Tilt Bro., robotfindskitten e i tuoi file .nes importati.",
        "Speel met de controller voor de televisie: de kruistoets, B, A, SELECT en START. Power zet de console aan of uit; Wissel cartridge wisselt tussen Super Tilt Bro., robotfindskitten en je geïmporteerde .nes-bestanden.",
    ),
    "Play on the pad in front of the television: the cross, the four-colour buttons, L, R, SELECT and START. Power turns the console on or off; Change Cartridge cycles through the bundled games and your .sfc files." to Pair(
        "Gioca con il pad davanti al televisore: la croce, i quattro tasti colorati, L, R, SELECT e START. Power accende o spegne la console; Cambia cartuccia passa tra i giochi inclusi e i tuoi file .sfc.",
        "Speel met de controller voor de televisie: de kruistoets, de vier gekleurde knoppen, L, R, SELECT en START. Power zet de console aan of uit; Wissel cartridge wisselt tussen de meegeleverde spellen en je .sfc-bestanden.",
    ),
    "PlayStation (SCPH-1002)" to Pair(
        "PlayStation (SCPH-1002)",
        "PlayStation (SCPH-1002)",
    ),
    "Ports" to Pair(
        "Connessioni",
        "Poorten",
    ),
    "Power" to Pair(
        "Alimentazione",
        "Voeding",
    ),
    "Press the buttons on the console itself: D-pad, A and B, the L and R shoulders, Start and Select. Power switches it on; Cartridge cycles through the bundled games and your imported .gba, .gb and .gbc files. Drag outside the buttons to turn it round." to Pair(
        "Premi i tasti sulla console: croce direzionale, A e B, i tasti dorsali L e R, Start e Select. Power la accende; Cartuccia passa tra i giochi inclusi e i tuoi file .gba, .gb e .gbc importati. Trascina fuori dai tasti per girarla.",
        "Druk op de knoppen van de console zelf: D-pad, A en B, de schouderknoppen L en R, Start en Select. Power zet hem aan; Cartridge wisselt tussen de meegeleverde spellen en je geïmporteerde .gba-, .gb- en .gbc-bestanden. Sleep buiten de knoppen om hem te draaien.",
    ),
    "RCA, AV Multi Out, Serial I/O, Parallel I/O" to Pair(
        "RCA, AV Multi Out, I/O seriale, I/O parallelo",
        "RCA, AV Multi Out, Seriële I/O, Parallele I/O",
    ),
    "Radio" to Pair(
        "Radio",
        "Radio",
    ),
    "Radio and your library keep playing when the screen locks, with the controls on the lock screen and Dynamic Island." to Pair(
        "La radio e la tua libreria continuano a suonare a schermo bloccato, con i comandi nella schermata di blocco e nella Dynamic Island.",
        "Radio en je bibliotheek blijven spelen als het scherm vergrendeld is, met de bediening op het toegangsscherm en in het Dynamic Island.",
    ),
    "Radio → pick a country, then a station. Turn the wheel while playing to tune between stations. Select in Now Playing hearts a favourite. Favourites and Recent are remembered." to Pair(
        "Radio → scegli un paese, poi una stazione. Gira la rotella mentre ascolti per passare da una stazione all'altra. Mentre ascolti, Seleziona aggiunge la stazione ai preferiti. Preferiti e Recenti vengono ricordati.",
        "Radio → kies een land en dan een zender. Draai tijdens het luisteren aan het klikwiel om van zender te wisselen. Tijdens het luisteren voegt Selecteer de zender toe aan je favorieten. Favorieten en Recent worden onthouden.",
    ),
    "SCPH-1002 · PAL Europe" to Pair(
        "SCPH-1002 · PAL Europa",
        "SCPH-1002 · PAL Europa",
    ),
    "SNSP-001A (Europe), with its pad and a CRT television" to Pair(
        "SNSP-001A (Europa), con il suo pad e un televisore a tubo catodico",
        "SNSP-001A (Europa), met zijn pad en een CRT-televisie",
    ),
    "Search" to Pair(
        "Ricerca",
        "Zoeken",
    ),
    "Sega Game Gear" to Pair(
        "Sega Game Gear",
        "Sega Game Gear",
    ),
    "Six AA batteries on the original hardware" to Pair(
        "Sei pile AA sull'hardware originale",
        "Zes AA-batterijen op de originele hardware",
    ),
    "Six anodised aluminium colours" to Pair(
        "Sei colori in alluminio anodizzato",
        "Zes kleuren geanodiseerd aluminium",
    ),
    "Sleep timer" to Pair(
        "Timer di spegnimento",
        "Sluimertimer",
    ),
    "Sources" to Pair(
        "Fonti",
        "Bronnen",
    ),
    "Super Nintendo" to Pair(
        "Super Nintendo",
        "Super Nintendo",
    ),
    "Tap the original iPhone OS Home screen to open Music, Videos, Photos, YouTube, Settings and the period applications. Tap rows to navigate, swipe vertically to move through lists, and press the physical Home button to return Home. Drag outside the screen to inspect the polished body and ports." to Pair(
        "Tocca la schermata Home originale di iPhone OS per aprire Musica, Video, Foto, YouTube, Impostazioni e le app dell'epoca. Tocca le righe per navigare, scorri in verticale nelle liste e premi il tasto Home per tornare alla Home. Trascina fuori dallo schermo per osservare la scocca lucida e le porte.",
        "Tik op het originele iPhone OS-thuisscherm om Muziek, Video's, Foto's, YouTube, Instellingen en de apps uit die tijd te openen. Tik op rijen om te navigeren, veeg verticaal door lijsten en druk op de thuisknop om terug te gaan. Sleep buiten het scherm om de gepolijste behuizing en de poorten te bekijken.",
    ),
    "Eleven colours or your own design" to Pair(
        "Undici colori o un tuo design",
        "Elf kleuren of je eigen ontwerp",
    ),
    "The wheel" to Pair(
        "La rotella",
        "Het klikwiel",
    ),
    "The wheel: drag around it to move through menus, tap the centre to select. Menu (top) goes back, Play/Pause (bottom), Previous (left), Next (right)." to Pair(
        "La rotella: scorri il dito attorno per muoverti nei menu, tocca il centro per selezionare. Menu (in alto) torna indietro, Play/Pausa (in basso), Precedente (a sinistra), Successivo (a destra).",
        "Het klikwiel: sleep eromheen om door de menu's te gaan, tik op het midden om te selecteren. Menu (boven) gaat terug, Play/Pauze (onder), Vorige (links), Volgende (rechts).",
    ),
    "Tip: press and hold any control to see what it does." to Pair(
        "Suggerimento: tieni premuto un comando per sapere cosa fa.",
        "Tip: houd een knop ingedrukt om te zien wat hij doet.",
    ),
    "Touch wheel, four arc buttons" to Pair(
        "Rotella touch, quattro tasti ad arco",
        "Aanraakwiel, vier boogvormige knoppen",
    ),
    "Touch wheel, four illuminated touch buttons" to Pair(
        "Rotella touch, quattro tasti touch illuminati",
        "Aanraakwiel, vier verlichte aanraakknoppen",
    ),
    "Turn the phone sideways for a bedside clock with the cover and station." to Pair(
        "Gira il telefono di lato per un orologio da comodino con la copertina e la stazione.",
        "Draai je telefoon op zijn kant voor een nachtklok met de hoes en het station.",
    ),
    "Two AA batteries on the original hardware" to Pair(
        "Due pile AA sull'hardware originale",
        "Twee AA-batterijen op de originele hardware",
    ),
    "Two controller and two memory-card ports" to Pair(
        "Due porte per controller e due per memory card",
        "Twee controllerpoorten en twee geheugenkaartsleuven",
    ),
    "Use the D-pad and A/B buttons directly on the console. Start and Select are the two rubber buttons below. Power turns the console on or off; Change Cartridge cycles through Tobu Tobu Girl DX, Libbet, 2048 and your imported .gb and .gbc files. On a keyboard use arrows, Z=A, X=B, Enter=Start and Shift=Select." to Pair(
        "Usa la croce direzionale e i tasti A/B direttamente sulla console. Start e Select sono i due tasti in gomma in basso. Power accende o spegne la console; Cambia cartuccia passa tra Tobu Tobu Girl DX, Libbet, 2048 e i tuoi file .gb e .gbc importati. Con la tastiera usa le frecce, Z=A, X=B, Invio=Start e Maiusc=Select.",
        "Gebruik het D-pad en de A/B-knoppen op de console zelf. Start en Select zijn de twee rubberen knoppen eronder. Power zet de console aan of uit; Wissel cartridge wisselt tussen Tobu Tobu Girl DX, Libbet, 2048 en je geïmporteerde .gb- en .gbc-bestanden. Op een toetsenbord: pijltjes, Z=A, X=B, Enter=Start en Shift=Select.",
    ),
    "Use the D-pad and buttons 1 and 2 on the console; START is the small blue button. Power turns it on or off; Change Cartridge cycles through GLUF and your imported .gg and .sms files." to Pair(
        "Usa la croce direzionale e i tasti 1 e 2 sulla console; START è il piccolo tasto blu. Power la accende o la spegne; Cambia cartuccia passa tra GLUF e i tuoi file .gg e .sms importati.",
        "Gebruik het D-pad en de knoppen 1 en 2 op de console; START is het kleine blauwe knopje. Power zet hem aan of uit; Wissel cartridge wisselt tussen GLUF en je geïmporteerde .gg- en .sms-bestanden.",
    ),
    "Use the physical D-pad and A/B buttons directly on the console. Start and Select are the two rubber buttons below. Power turns the console on or off; Change Cartridge cycles through 2048 and your imported .gb files. On a keyboard use arrows, Z=A, X=B, Enter=Start and Shift=Select." to Pair(
        "Usa la croce direzionale e i tasti A/B direttamente sulla console. Start e Select sono i due tasti in gomma in basso. Power accende o spegne la console; Cambia cartuccia passa tra 2048 e i tuoi file .gb importati. Con la tastiera usa le frecce, Z=A, X=B, Invio=Start e Maiusc=Select.",
        "Gebruik het D-pad en de A/B-knoppen op de console zelf. Start en Select zijn de twee rubberen knoppen eronder. Power zet de console aan of uit; Wissel cartridge wisselt tussen 2048 en je geïmporteerde .gb-bestanden. Op een toetsenbord: pijltjes, Z=A, X=B, Enter=Start en Shift=Select.",
    ),
    "User-imported CD images" to Pair(
        "Immagini CD importate dall'utente",
        "Door de gebruiker geïmporteerde CD-beeld",
    ),
    "Using the controls" to Pair(
        "Come si usa",
        "Bediening",
    ),
    "White, black or your own design" to Pair(
        "Bianco, nero o un tuo design",
        "Wit, zwart of je eigen ontwerp",
    ),
    "White, black, U2 Special Edition" to Pair(
        "Bianco, nero, U2 Special Edition",
        "Wit, zwart, U2 Special Edition",
    ),
    "Works like" to Pair(
        "Funziona come",
        "Werkt als",
    ),
    "iPod (1st generation)" to Pair(
        "iPod (1ª generazione)",
        "iPod (1e generatie)",
    ),
    "iPod (2nd generation)" to Pair(
        "iPod (2ª generazione)",
        "iPod (2e generatie)",
    ),
    "iPod (3rd generation)" to Pair(
        "iPod (3ª generazione)",
        "iPod (3e generatie)",
    ),
    "iPod (4th generation)" to Pair(
        "iPod (4ª generazione)",
        "iPod (4e generatie)",
    ),
    "iPod classic (6th / 7th generation)" to Pair(
        "iPod classic (6ª/7ª generazione)",
        "iPod classic (6e/7e generatie)",
    ),
    "iPod nano (3rd generation)" to Pair(
        "iPod nano (3ª generazione)",
        "iPod nano (3e generatie)",
    ),
    "iPod touch (1st generation)" to Pair(
        "iPod touch (1ª generazione)",
        "iPod touch (1e generatie)",
    ),
    "iPod video (5th generation)" to Pair(
        "iPod video (5ª generazione)",
        "iPod video (5e generatie)",
    ),
)
