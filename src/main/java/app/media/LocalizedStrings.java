/*
 * Builds one fixed table of 924 English phrases, each passed with its Spanish text to k5.e_2.W,
 * and stores what a7.f0_2.O makes of the filled array in the single static field. All the work
 * happens in the static initializer, so it runs once, when the class is first initialised, and
 * finishes before any other class can read the field. The English side holds several kinds of text
 * that need care: literal placeholder tokens such as $n or ${tracks.size}, separate phrasings for
 * a count of one, fragments with leading or trailing spaces meant to be joined to other text, and
 * embedded line breaks. Each Spanish side keeps the same features.
 */
package app.media;

/**
 * Declared abstract and with only static members, so it is never instantiated; code reaches it
 * only through the static field. Because the field is static final and set in the static block,
 * the JVM's class-initialisation rules make the finished value visible to every thread that reads
 * it after initialisation, with no extra locking.
 */
abstract public class LocalizedStrings {
    // English text mapped to its Spanish translation.
    public static final Object table;

    static {
        // The length 924 must equal the highest index used plus one: the stores run from 0 to 923.
        // Adding an entry at 924 without raising this number throws ArrayIndexOutOfBoundsException
        // inside the static block, which the JVM reports as ExceptionInInitializerError; every
        // later use of the class then fails with NoClassDefFoundError. Raising the number without
        // filling the new slot leaves a null there, because Java starts object arrays as all
        // nulls, and that null is passed on to a7.f0_2.O unchanged.
        z6.g_2[] entries = new z6.g_2[924];
        // The quoted button label «Test» becomes «Probar», the same Spanish as the stand-alone
        // entry for "Test" at index 706, so the sentence names the button by the label that entry
        // gives it. The guillemets are part of both literals.
        entries[0] = k5.e_2.W("It starts softly and grows to this volume. With «Test» you hear it at once.", "Empieza suave y sube hasta este volumen. Con «Probar» lo oyes enseguida.");
        // This key ends in the single ellipsis character (U+2026), not three full stops, so it is
        // a different string from the plain "Radio" at index 598, even though both sides here are
        // spelled the same.
        entries[1] = k5.e_2.W("Radio…", "Radio…");
        entries[2] = k5.e_2.W("Alarm radio", "Radio del despertador");
        // The $n here is plain text. Java does not interpolate $name or ${…} inside string
        // literals, so the English argument holds the characters "$n" as written. The Spanish
        // repeats the token with exactly the same spelling. If anything later replaces these
        // tokens, it can only find them in the Spanish when the spelling matches, so every
        // templated entry below keeps its tokens character for character.
        entries[3] = k5.e_2.W("No favourite or recent stations: listen to a station in the Stonepod’s Radio (☆ for favourites) and come back here.", "No hay emisoras favoritas ni recientes: escucha una emisora en la Radio del Stonepod (☆ para las favoritas) y vuelve aquí.");
        // A separate, count-free phrasing next to "Queued: $n" at index 13. The two keys differ,
        // so choosing between them depends on which exact English text is passed, not on a token
        // value.
        entries[4] = k5.e_2.W("The radio needs the internet: if it doesn’t start within 15 seconds, or it cuts out, the tone rings.", "La radio necesita internet: si no empieza en 15 segundos, o se corta, suena el tono.");
        entries[5] = k5.e_2.W("This station isn’t answering: choose another or try again later", "Esta emisora no responde: elige otra o inténtalo más tarde");
        // Two sentences share one token: $written appears once in each language, before the word
        // for "files" in English and before "archivos" in Spanish. The token keeps its position
        // relative to the number it will stand for.
        entries[6] = k5.e_2.W("Backup stopped: the partial copy has been deleted.", "Copia de seguridad interrumpida: la copia parcial se ha eliminado.");
        // Spanish questions open with ¿, and that mark is inside the literal. No code needs to add
        // it in front, and the English key has no matching character.
        entries[7] = k5.e_2.W("Cancelled: $added photos on the iPod", "Cancelado: $added fotos en el iPod");
        entries[8] = k5.e_2.W("It stops at the end of the current file. The iPod keeps the files already put back: restore again to finish.", "Se detiene al terminar el archivo actual. El iPod conserva los archivos ya restaurados: restaura de nuevo para terminar.");
        // "Reallocs" and "Pending Sectors" stay in English inside the Spanish text as well. The
        // same two terms are kept verbatim in entries 21 and 459, so all the texts about these
        // values use one fixed wording whatever the language.
        entries[9] = k5.e_2.W("Not enough values: Reallocs and Pending Sectors are needed", "Faltan valores: se necesitan Reallocs y Pending Sectors");
        entries[10] = k5.e_2.W("Back up now: pending sectors are present", "Haz una copia de seguridad ahora: hay sectores pendientes");
        entries[11] = k5.e_2.W("Back up and monitor Reallocs", "Haz una copia de seguridad y vigila los Reallocs");
        // Four numbered steps sit in one string, with "1." to "4." in both languages. The menu
        // path after step 4 (Manual Test → I/O → HardDrive → HDSmartData) and the ⏮ symbol are
        // copied unchanged into the Spanish. Only the instructions around them are translated.
        entries[12] = k5.e_2.W("No reallocated or pending sectors detected", "No se han detectado sectores reasignados ni pendientes");
        entries[13] = k5.e_2.W("Queued: $n", "En cola: $n");
        // Plural form with a count token. The singular "Write 1 song" at index 25 is its own entry
        // with the number written out, so a count of one needs the other key rather than $n
        // replaced by 1.
        entries[14] = k5.e_2.W("Queued…", "En cola…");
        // Singular partner of index 24. In Spanish the noun changes (canción for one, canciones
        // for more), and that is why one count gets its own text.
        entries[15] = k5.e_2.W("Remove from the queue", "Quitar de la cola");
        // The token $more stands before "more songs" in English. In Spanish the word order changes
        // ("otras $more canciones"), but the token is kept whole.
        entries[16] = k5.e_2.W("Restore stopped: $written files put back. Restore again to finish.", "Restauración interrumpida: $written archivos restaurados. Restaura de nuevo para terminar.");
        entries[17] = k5.e_2.W("Stop the backup?", "¿Interrumpir la copia de seguridad?");
        // Two tokens in one sentence, $n and $total, appear in the same order in both languages:
        // "$n de $total" mirrors "$n of $total". Each token keeps its own spelling, so neither can
        // be mistaken for the other.
        entries[18] = k5.e_2.W("Stop the restore?", "¿Interrumpir la restauración?");
        // The token $most starts the text ("Up to $most songs"). The rest of the sentence states a
        // rule, that only empty fields are filled, and the Spanish keeps that rule word for word
        // rather than paraphrasing it.
        entries[19] = k5.e_2.W("Stopping…", "Deteniendo…");
        // $count appears once, and the text names an outside service by its own name in both
        // languages; only the surrounding words change.
        entries[20] = k5.e_2.W("The copy made so far is deleted. The iPod does not change.", "La copia hecha hasta ahora se elimina. El iPod no cambia.");
        entries[21] = k5.e_2.W("Type the values the iPod shows. Reallocs and Pending Sectors are enough.", "Escribe los valores que muestra el iPod. Bastan Reallocs y Pending Sectors.");
        entries[22] = k5.e_2.W("1. Turn Hold off. 2. Hold Menu + centre until the Apple logo. 3. As it appears, hold centre + previous (⏮). 4. Open Manual Test → I/O → HardDrive → HDSmartData.", "1. Desactiva Hold. 2. Mantén Menu + centro hasta el logo de Apple. 3. Cuando aparezca, mantén centro + anterior (⏮). 4. Abre Manual Test → I/O → HardDrive → HDSmartData.");
        entries[23] = k5.e_2.W("SMART values", "Valores SMART");
        entries[24] = k5.e_2.W("Write $n songs", "Escribir $n canciones");
        // A progress pattern, "$done of $total", that recurs in many entries (83, 339, 342, 457).
        // The Spanish always renders it as "$done de $total", so the tokens and their order stay
        // the same from one entry to the next.
        entries[25] = k5.e_2.W("Write 1 song", "Escribir 1 canción");
        entries[26] = k5.e_2.W("Look up $more more songs", "Buscar otras $more canciones");
        entries[27] = k5.e_2.W("Details found for $n songs: they are in Manage library › Complete artists and albums", "Datos encontrados para $n canciones: en Gestionar biblioteca › Completar artistas y álbumes");
        entries[28] = k5.e_2.W("Details found for $n of $total songs: untick the wrong ones.", "Datos encontrados para $n de $total canciones: desmarca las incorrectas.");
        entries[29] = k5.e_2.W("Up to $most songs at a time. You choose which to write: only empty fields are filled, and titles that are file names are cleaned.", "Hasta $most canciones a la vez. Tú eliges cuáles escribir: solo se rellenan los campos vacíos, y se limpian los títulos que son nombres de archivo.");
        // $unread appears in the middle of the sentence in both languages. This text and index 41
        // share the token but describe different stops (a user stop and a lost connection), so
        // they are two keys, not one template.
        entries[30] = k5.e_2.W("Songs without artist or album: $count. We look for them on MusicBrainz: only each song's title and artist leave the phone.", "Canciones sin artista o álbum: $count. Las buscamos en MusicBrainz: solo salen del teléfono el título y el artista de cada canción.");
        entries[31] = k5.e_2.W("No details found for these songs.", "No se han encontrado datos para estas canciones.");
        entries[32] = k5.e_2.W("Every song already has an artist and an album.", "Cada canción ya tiene artista y álbum.");
        entries[33] = k5.e_2.W("Looking for the songs on the iPod…", "Buscando las canciones en el iPod…");
        entries[34] = k5.e_2.W("Details found ($n)", "Datos encontrados ($n)");
        entries[35] = k5.e_2.W("Artists and albums: $done of $total…", "Artistas y álbumes: $done de $total…");
        entries[36] = k5.e_2.W("Complete artists and albums", "Completar artistas y álbumes");
        entries[37] = k5.e_2.W("Compilation", "Recopilatorio");
        entries[38] = k5.e_2.W("MusicBrainz isn’t responding: try again later.", "MusicBrainz no responde: inténtalo más tarde.");
        entries[39] = k5.e_2.W("MusicBrainz is busy: trying again in a minute…", "MusicBrainz está ocupado: vuelvo a intentarlo en un minuto…");
        entries[40] = k5.e_2.W("Check stopped: $unread files not read, there may be more damaged files among them.", "Comprobación detenida: $unread archivos sin leer, entre ellos puede haber más archivos dañados.");
        entries[41] = k5.e_2.W("The iPod stopped answering: $unread files not read. Connect it again and retry.", "El iPod ha dejado de responder: $unread archivos sin leer. Vuelve a conectarlo e inténtalo de nuevo.");
        // The key ends in a colon and a trailing space, and the Spanish "Color: " keeps both. Text
        // such as this reads as a label to be followed by more characters, and dropping the space
        // in either language would run the two parts together.
        entries[42] = k5.e_2.W("Colour: ", "Color: ");
        entries[43] = k5.e_2.W("Videos for Rockbox are watched on the iPod: Files › Videos.", "Los vídeos para Rockbox se ven en el iPod: Files › Videos.");
        // The path "Files › Videos" and the settings path after it are copied into the Spanish
        // untranslated, with the same › separators. Only the connecting words ("In", "If you don't
        // see them") change.
        entries[44] = k5.e_2.W("In Rockbox: Files › Videos. If you don’t see them: Settings › General Settings › File View › Show Files › All.", "En Rockbox: Files › Videos. Si no los ves: Settings › General Settings › File View › Show Files › All.");
        // Tokens in braces may hold member access: ${ids.size} and ${lines.size} contain dots, and
        // both are still plain characters in a Java literal. The Spanish keeps both, in the same
        // order, inside the same «» quotes around $name.
        entries[45] = k5.e_2.W("To the Apple library", "En la biblioteca de Apple");
        entries[46] = k5.e_2.W("In the Apple library the Apple firmware sees them. As files for Rockbox they go into Videos/ as MPEG, where Rockbox's player opens them. Each firmware sees only its own.", "En la biblioteca de Apple los ve el firmware de Apple. Como archivos para Rockbox van a Videos/ en MPEG, donde los abre el reproductor de Rockbox. Cada firmware ve solo los suyos.");
        entries[47] = k5.e_2.W("Where do the videos go?", "¿Dónde van los vídeos?");
        // A braced token at the very start of the key. The Spanish also begins with ${found.size},
        // so the count stays first in both languages.
        entries[48] = k5.e_2.W("Converting the video for Rockbox…", "Convirtiendo el vídeo para Rockbox…");
        // ${s.first} and ${s.second} stay in order: first the current position, then the total, as
        // "de" replaces "of".
        entries[49] = k5.e_2.W("To both", "En los dos");
        entries[50] = k5.e_2.W("As files for Rockbox", "Como archivos para Rockbox");
        entries[51] = k5.e_2.W("To the Apple photos", "En las fotos de Apple");
        entries[52] = k5.e_2.W("In the Apple photos the Apple firmware sees them. As files for Rockbox they go into Pictures/ as JPEGs, where Rockbox's viewer opens them.", "En las fotos de Apple las ve el firmware de Apple. Como archivos para Rockbox van a Pictures/ en JPEG, donde las abre el visor de Rockbox.");
        entries[53] = k5.e_2.W("Where do the photos go?", "¿Dónde van las fotos?");
        entries[54] = k5.e_2.W("The original file stays where it was.", "El archivo original se queda donde estaba.");
        // A short progress text with a trailing ellipsis character. Several nearby keys (60 to 67)
        // follow the same shape, and each keeps the ellipsis in Spanish too, so the keys differ
        // only by their words.
        entries[55] = k5.e_2.W("Playlist «$name»: ${ids.size} of ${lines.size} songs", "Lista «$name»: ${ids.size} de ${lines.size} canciones");
        entries[56] = k5.e_2.W("Choose the M3U file…", "Elige el archivo M3U…");
        entries[57] = k5.e_2.W("Import M3U playlist…", "Importar lista M3U…");
        // Starts with a lowercase letter in both languages ("the phone…", "no queda…"), so it
        // reads as the tail of a longer sentence rather than a sentence on its own. The token $n
        // sits in the middle.
        entries[58] = k5.e_2.W("${found.size} found so far", "${found.size} encontradas hasta ahora");
        entries[59] = k5.e_2.W("Reading song ${s.first} of ${s.second}…", "Leyendo la canción ${s.first} de ${s.second}…");
        // A braced token inside a question: the Spanish adds the opening ¿ and keeps ${many.size}
        // right after the verb, matching the English order.
        entries[60] = k5.e_2.W("Looking for covers on the iPod…", "Buscando carátulas en el iPod…");
        // Tokens can contain arithmetic with spaces: "${n + 1}" is kept exactly, spaces included.
        // Worked case: a token spelled "${n+1}" on one side would be a different string of
        // characters from "${n + 1}" on the other.
        entries[61] = k5.e_2.W("Reading the album’s songs…", "Leyendo las canciones del álbum…");
        entries[62] = k5.e_2.W("Reading the photos…", "Leyendo las fotos…");
        entries[63] = k5.e_2.W("Working out your numbers…", "Calculando tus cifras…");
        entries[64] = k5.e_2.W("Reading the episodes…", "Leyendo los episodios…");
        entries[65] = k5.e_2.W("Looking for the songs…", "Buscando las canciones…");
        entries[66] = k5.e_2.W("Reading the playlists…", "Leyendo las listas…");
        entries[67] = k5.e_2.W("Looking for duplicates…", "Buscando duplicados…");
        // The plural "$shown photos" and the singular "1 photo" at index 79 are separate keys. In
        // Spanish the plural only adds an s (fotos against foto), yet the split is still kept, as
        // it is for every count in the table.
        entries[68] = k5.e_2.W("the phone is out of space after $n songs: choose fewer", "no queda espacio en el teléfono tras $n canciones: elige menos");
        entries[69] = k5.e_2.W("They all download to this phone first, then go to the iPod: with many songs that takes a long time and needs free space on the phone.", "Primero se descargan todas en este teléfono y luego van al iPod: con muchas canciones tarda mucho y necesita espacio libre en el teléfono.");
        // Count-bearing message with a menu path after the colon. The singular variant at index 81
        // also changes the verb ("they are" against "it is"), so the two keys differ in more than
        // the number.
        entries[70] = k5.e_2.W("Add ${many.size} songs?", "¿Añadir ${many.size} canciones?");
        entries[71] = k5.e_2.W("Reading album ${n + 1} of ${chosen.size}…", "Leyendo el álbum ${n + 1} de ${chosen.size}…");
        entries[72] = k5.e_2.W("Loading the server’s albums…", "Cargando los álbumes del servidor…");
        entries[73] = k5.e_2.W("Loading the server’s songs: with a big library this can take a few seconds.", "Cargando las canciones del servidor: con una biblioteca grande puede tardar unos segundos.");
        entries[74] = k5.e_2.W("Search song, artist or album", "Buscar canción, artista o álbum");
        // The key starts with a space and an opening parenthesis, and so does the Spanish. It
        // reads as a qualifier joined to the end of another text, and the leading space keeps the
        // two from running together.
        entries[75] = k5.e_2.W("Ejecting the iPod…", "Expulsando el iPod…");
        // Same leading-space shape as index 85. The list of formats inside is left unchanged, and
        // only the verb and articles are translated.
        entries[76] = k5.e_2.W("No podcasts", "Ningún podcast");
        // A third leading-space qualifier. The Spanish "(por el USB del teléfono)" also starts
        // with a space, so any of these three can follow the same text in either language.
        entries[77] = k5.e_2.W("No covers found", "No se encontraron carátulas");
        entries[78] = k5.e_2.W("$shown photos", "$shown fotos");
        entries[79] = k5.e_2.W("1 photo", "1 foto");
        entries[80] = k5.e_2.W("Found $n covers: they are in Manage library › Missing covers", "$n carátulas encontradas: en Gestionar biblioteca › Carátulas que faltan");
        entries[81] = k5.e_2.W("Found 1 cover: it is in Manage library › Missing covers", "1 carátula encontrada: en Gestionar biblioteca › Carátulas que faltan");
        entries[82] = k5.e_2.W("Covers found ($n)", "Carátulas encontradas ($n)");
        entries[83] = k5.e_2.W("Covers: $done of $total…", "Carátulas: $done de $total…");
        entries[84] = k5.e_2.W("Continue in the background", "Continuar en segundo plano");
        entries[85] = k5.e_2.W(" (podcasts on the nano 5G, 6G and 7G not yet)", " (pódcasts en el nano 5G, 6G y 7G todavía no)");
        // Ends with ": " in both languages, so the text needs something after it, most plainly a
        // reason. Without the trailing space the next words would touch the colon.
        entries[86] = k5.e_2.W(" (the nano 5G, 6G and 7G take MP3, AAC and Apple Lossless)", " (el nano 5G, 6G y 7G admite MP3, AAC y Apple Lossless)");
        entries[87] = k5.e_2.W(" (through the phone's USB)", " (por el USB del teléfono)");
        entries[88] = k5.e_2.W("Choose songs…", "Elegir canciones…");
        entries[89] = k5.e_2.W("Converting the video for the iPod…", "Convirtiendo el vídeo para el iPod…");
        // Uses the middle dot "·" as a separator between a count and a status word. The Spanish
        // keeps the dot and changes only the status word's ending to agree with fotos
        // (verificadas).
        entries[90] = k5.e_2.W("Don't unplug the iPod until it has finished.", "No desconectes el iPod hasta que termine.");
        entries[91] = k5.e_2.W("From files…", "Desde archivos…");
        entries[92] = k5.e_2.W("In Rockbox: Files › Pictures. If you don’t see them: Settings › General Settings › File View › Show Files › All.", "En Rockbox: Files › Pictures. Si no las ves: Settings › General Settings › File View › Show Files › All.");
        // The English ends mid-sentence ("they'll become") with no full stop, and the Spanish ends
        // at the matching point ("se convertirán en"). Whatever completes the sentence is not part
        // of either literal.
        entries[93] = k5.e_2.W("Leave it upright", "Dejarlo derecho");
        // Mixes a simple token ($lossy) with a braced member token (${format.label}). Both come
        // through unchanged, and the Spanish keeps them in the same order.
        entries[94] = k5.e_2.W("On the iPod’s wide screen a vertical video is a narrow strip. Turned, it fills the screen: you watch it holding the iPod sideways, with the wheel on the right.", "En la pantalla ancha del iPod, un vídeo vertical es una franja estrecha. Girado, llena la pantalla: lo ves con el iPod de lado y la rueda a la derecha.");
        // $lossy again, in a sentence that names a fixed target format. The format names stay as
        // written in the Spanish.
        entries[95] = k5.e_2.W("Recommended: make a backup first.", "Recomendado: haz primero una copia de seguridad.");
        entries[96] = k5.e_2.W("This video can't be converted: ", "Este vídeo no se puede convertir: ");
        entries[97] = k5.e_2.W("Turn it", "Girarlo");
        entries[98] = k5.e_2.W("Vertical video", "Vídeo vertical");
        entries[99] = k5.e_2.W("Videos from the phone…", "Vídeos del teléfono…");
        entries[100] = k5.e_2.W("$added photos on the iPod · verified", "$added fotos en el iPod · verificadas");
        // Two tokens, $written and $skipped, in two clauses joined by a comma. Each clause keeps
        // its own token.
        entries[101] = k5.e_2.W("$count albums without a cover. We look for them on MusicBrainz, the Cover Art Archive and iTunes: only each album's title and artist leave the phone.", "$count álbumes sin portada. Las buscamos en MusicBrainz, el Cover Art Archive e iTunes: solo salen del teléfono el título y el artista de cada álbum.");
        entries[102] = k5.e_2.W("$left days", "$left días");
        entries[103] = k5.e_2.W("$lossless in FLAC or hi-res: the iPod can’t play them, they’ll become", "$lossless en FLAC o hi-res: el iPod no puede reproducirlos, se convertirán en");
        entries[104] = k5.e_2.W("$lossy are already compressed (MP3, Ogg…): in ${format.label} they’ll take more space without sounding better.", "$lossy ya están comprimidos (MP3, Ogg…): en ${format.label} ocuparán más espacio sin sonar mejor.");
        entries[105] = k5.e_2.W("$lossy in Ogg/Opus will become AAC 256: they’re already compressed, Apple Lossless would only take more space.", "$lossy en Ogg/Opus pasarán a AAC 256: ya están comprimidos, en Apple Lossless solo ocuparían más espacio.");
        // Braced tokens may look like calls: ${gb(used)}, ${gb(q.capacity)} and ${gb(q.free)} are
        // still plain characters. All three appear in the Spanish in the same order, separated by
        // the same middle dots.
        entries[106] = k5.e_2.W("$n songs take the cover their album already has on the iPod.", "$n canciones toman la portada que su álbum ya tiene en el iPod.");
        // The braced token ${list.size} sits before the noun, and the trailing colon is kept, so
        // the text reads as a heading for what follows.
        entries[107] = k5.e_2.W("$name connected", "$name conectado");
        // Curly English quotes around a feature name become Spanish «» quotes, and the quoted name
        // becomes "Limpieza de la biblioteca", which is the Spanish of the "Library clean-up"
        // entry at index 430.
        entries[108] = k5.e_2.W("$removed photos removed", "$removed fotos eliminadas");
        entries[109] = k5.e_2.W("$skipped files aren’t songs: left out.", "$skipped archivos no son canciones: se han dejado fuera.");
        entries[110] = k5.e_2.W("$waiting waiting for a connection", "$waiting esperando la conexión");
        entries[111] = k5.e_2.W("$written files restored, $skipped already there", "$written archivos restaurados, $skipped ya estaban");
        entries[112] = k5.e_2.W("${already.size} are already on the iPod: skipped.", "${already.size} ya están en el iPod: omitidos.");
        entries[113] = k5.e_2.W("${found.size} songs", "${found.size} canciones");
        // The range "4–5" uses an en dash, not a hyphen, in both texts; a key typed with a hyphen
        // would be a different string.
        entries[114] = k5.e_2.W("${fromApple.size} from the Apple library → Rockbox", "${fromApple.size} de la biblioteca de Apple → Rockbox");
        entries[115] = k5.e_2.W("${fromRockbox.size} from Rockbox → Apple library", "${fromRockbox.size} de Rockbox → biblioteca de Apple");
        // Begins with a comma and a space, so it reads as a clause to be joined after other text.
        // $refs stays right after the comma in both languages.
        entries[116] = k5.e_2.W("${gb(used)} used of ${gb(q.capacity)} · ${gb(q.free)} free", "${gb(used)} usados de ${gb(q.capacity)} · ${gb(q.free)} libres");
        // Begins with a full stop and a space, so the preceding text ends without its own full
        // stop. The Spanish keeps the same leading ". ".
        entries[117] = k5.e_2.W("${list.size} songs cannot be read:", "${list.size} canciones no se pueden leer:");
        entries[118] = k5.e_2.W("${q.missing} songs in the database are not on the disk: “Library clean-up” removes them from the list.", "${q.missing} canciones de la base de datos no están en el disco: «Limpieza de la biblioteca» las quita de la lista.");
        // Singular form of index 103, with the same unfinished ending ("it'll become" / "se
        // convertirá en"). Here the count is written out as 1.
        entries[119] = k5.e_2.W("${result.added} added, ${result.removed} removed", "${result.added} añadidos, ${result.removed} eliminados");
        // Singular partner of index 105. The Spanish verbs and adjectives switch to the singular
        // (pasará, comprimido, ocuparía).
        entries[120] = k5.e_2.W("${result.added} items added · verified", "${result.added} elementos añadidos · verificado");
        // Singular partner of index 104. ${format.label} stays, while $lossy is replaced by the
        // written 1.
        entries[121] = k5.e_2.W("${result.added} songs copied", "${result.added} canciones copiadas");
        entries[122] = k5.e_2.W("${result.removed} items removed · verified", "${result.removed} elementos eliminados · verificado");
        // Singular of the "${t.info.playCount} plays" pattern at index 125; "1 reproducción" drops
        // the plural ending.
        entries[123] = k5.e_2.W("${result.retagged} songs changed", "${result.retagged} canciones modificadas");
        entries[124] = k5.e_2.W("${s.favourites} songs rated 4–5 stars", "${s.favourites} canciones con 4–5 estrellas");
        // Singular of index 123; the Spanish participle agrees with one song (modificada).
        entries[125] = k5.e_2.W("${t.info.playCount} plays", "${t.info.playCount} reproducciones");
        entries[126] = k5.e_2.W(", $refs reference frames (the iPod video wants 1)", ", $refs fotogramas de referencia (el iPod video quiere 1)");
        // Starts with "1. " and index 142 with "2. ", and the Spanish keeps both prefixes, so the
        // two steps stay numbered in the same order.
        entries[127] = k5.e_2.W(". Eject the iPod before unplugging it.", ". Expulsa el iPod antes de desconectarlo.");
        // Numbers follow Spanish writing rules by hand: "44.1" becomes "44,1", with a decimal
        // comma. The "16-bit" becomes "16 bits".
        entries[128] = k5.e_2.W("1 file isn’t a song: left out.", "1 archivo no es una canción: se ha dejado fuera.");
        entries[129] = k5.e_2.W("1 in FLAC or hi-res: the iPod can’t play it, it’ll become", "1 en FLAC o hi-res: el iPod no puede reproducirlo, se convertirá en");
        entries[130] = k5.e_2.W("1 in Ogg/Opus will become AAC 256: it’s already compressed, Apple Lossless would only take more space.", "1 en Ogg/Opus pasará a AAC 256: ya está comprimido, en Apple Lossless solo ocuparía más espacio.");
        // Thousands grouping differs: "32,768" becomes "32 768" with a space. The digits are the
        // same, and only the separator changes to the Spanish form.
        entries[131] = k5.e_2.W("1 is already compressed (MP3, Ogg…): in ${format.label} it’ll take more space without sounding better.", "1 ya está comprimido (MP3, Ogg…): en ${format.label} ocupará más espacio sin sonar mejor.");
        entries[132] = k5.e_2.W("1 is already on the iPod: skipped.", "1 ya está en el iPod: omitido.");
        // Decimal comma again ("2.9-inch" to "2,9 pulgadas"), and the word order changes so that
        // the measure follows TFT.
        entries[133] = k5.e_2.W("1 play", "1 reproducción");
        // The measures and the × signs stay the same, and only the note in parentheses is
        // translated.
        entries[134] = k5.e_2.W("1 song", "1 canción");
        entries[135] = k5.e_2.W("1 song changed", "1 canción modificada");
        entries[136] = k5.e_2.W("1 song takes the cover its album already has on the iPod.", "1 canción toma la portada que su álbum ya tiene en el iPod.");
        entries[137] = k5.e_2.W("1. Full backup", "1. Copia de seguridad completa");
        // Here "4,096" becomes "4096" with no separator at all, while index 141 uses a space for a
        // five-digit number. Spanish style often leaves four-digit numbers unseparated.
        entries[138] = k5.e_2.W("16-bit, 44.1 or 48 kHz, with dither: hi-res takes up to six times less.", "16 bits, 44,1 o 48 kHz, con dither: el hi-res ocupa hasta seis veces menos.");
        entries[139] = k5.e_2.W("160 × 128 monochrome", "160 × 128 monocromo");
        entries[140] = k5.e_2.W("160 × 144 STN, four shades", "160 × 144 STN, cuatro tonos");
        entries[141] = k5.e_2.W("160 × 144 reflective TFT, 32,768 colours", "160 × 144 TFT reflectante, 32 768 colores");
        entries[142] = k5.e_2.W("2. Full restore", "2. Restauración completa");
        entries[143] = k5.e_2.W("2.9-inch 240 × 160 front-lit TFT", "TFT de 2,9 pulgadas 240 × 160 con luz frontal");
        // Decimal commas replace points in all three measures: 84.6 becomes 84,6 and 24.3 becomes
        // 24,3.
        entries[144] = k5.e_2.W("200 × 242 × 72 mm (console)", "200 × 242 × 72 mm (consola)");
        entries[145] = k5.e_2.W("2110 (Europe)", "2110 (Europa)");
        entries[146] = k5.e_2.W("254 × 203 × 85 mm (console)", "254 × 203 × 85 mm (consola)");
        entries[147] = k5.e_2.W("256 × 224 on the television, 8:7 pixels", "256 × 224 en la televisión, 8:7 píxeles");
        entries[148] = k5.e_2.W("3.2-inch backlit colour LCD, 160 × 144, 4,096 colours", "LCD en color retroiluminado de 3,2 pulgadas, 160 × 144, 4096 colores");
        entries[149] = k5.e_2.W("3.5-inch Multi-Touch", "3,5 pulgadas Multi-Touch");
        entries[150] = k5.e_2.W("30-pin dock, 3.5 mm, HOLD", "Dock de 30 pines, 3,5 mm, HOLD");
        entries[151] = k5.e_2.W("30-pin dock, 9-pin remote, 3.5 mm, HOLD", "Dock de 30 pines, mando de 9 pines, 3,5 mm, HOLD");
        entries[152] = k5.e_2.W("320 × 240 colour", "320 × 240 en color");
        entries[153] = k5.e_2.W("6-pin FireWire, 3.5 mm, HOLD", "FireWire de 6 pines, 3,5 mm, HOLD");
        entries[154] = k5.e_2.W("84.6 × 82 × 24.3 mm closed", "84,6 × 82 × 24,3 mm cerrado");
        entries[155] = k5.e_2.W("A 3D player you turn with your finger, with the click and the menus you remember.", "Un reproductor 3D que giras con el dedo, con el clic y los menús de siempre.");
        entries[156] = k5.e_2.W("A file from another folder…", "Un archivo de otra carpeta…");
        entries[157] = k5.e_2.W("A folder", "Una carpeta");
        // Question with a braced token. The singular "Add 1 item to the iPod?" at index 170 is a
        // separate key, so one count is chosen by key rather than by token value.
        entries[158] = k5.e_2.W("A small musical ritual, with the wheel, the click, and six generations to explore.", "Un pequeño ritual musical, con la rueda, el clic y seis generaciones por descubrir.");
        entries[159] = k5.e_2.W("A small musical ritual: the wheel, the click and a 3D player of your own to turn and personalise.", "Un pequeño ritual musical: la rueda, el clic y un reproductor 3D solo tuyo para girar y personalizar.");
        // Singular partner of index 168. The Spanish changes elementos to elemento as well as the
        // number.
        entries[160] = k5.e_2.W("A song on the phone…", "Una canción del teléfono…");
        entries[161] = k5.e_2.W("A whole folder…", "Una carpeta entera…");
        entries[162] = k5.e_2.W("About a fifth of a CD’s space, no audible difference. Plays everywhere.", "Un quinto del espacio de un CD, sin diferencia audible. Suena en todas partes.");
        entries[163] = k5.e_2.W("About a third of the space, a difference almost nobody can hear.", "Un tercio del espacio, una diferencia que casi nadie oye.");
        entries[164] = k5.e_2.W("Access to music is off", "Acceso a la música desactivado");
        entries[165] = k5.e_2.W("Access to the iPod was not allowed: plug it in again and tap “Allow”.", "No se permitió el acceso al iPod: vuelve a conectarlo y toca «Permitir».");
        entries[166] = k5.e_2.W("Add", "Añadir");
        entries[167] = k5.e_2.W("Add $n covers", "Añadir $n portadas");
        entries[168] = k5.e_2.W("Add ${adding.size} items to the iPod?", "¿Añadir ${adding.size} elementos al iPod?");
        entries[169] = k5.e_2.W("Add 1 cover", "Añadir 1 portada");
        entries[170] = k5.e_2.W("Add 1 item to the iPod?", "¿Añadir 1 elemento al iPod?");
        entries[171] = k5.e_2.W("Add and remove songs", "Añadir y quitar canciones");
        entries[172] = k5.e_2.W("Add photos", "Añadir fotos");
        entries[173] = k5.e_2.W("Add them anyway", "Añadirlos igualmente");
        entries[174] = k5.e_2.W("Add to favourites", "Añadir a favoritos");
        entries[175] = k5.e_2.W("Add to the iPod", "Añadir al iPod");
        entries[176] = k5.e_2.W("Address (e.g. 192.168.1.10:4533)", "Dirección (p. ej. 192.168.1.10:4533)");
        // ${q.songs} is placed after the article in Spanish ("Las ${q.songs} canciones"), so the
        // token moves relative to the words around it while staying whole.
        entries[177] = k5.e_2.W("Adds the songs you play here (from the phone or the connected iPod) to your history on ListenBrainz, the open service of the MetaBrainz Foundation. Only title, artist, album, length and time played are sent, straight to ListenBrainz: we receive nothing. A song counts once you have heard half of it (or 4 minutes). Radio, YouTube and podcasts are not sent.", "Añade las canciones que escuchas aquí (desde el teléfono o el iPod conectado) a tu historial en ListenBrainz, el servicio abierto de la MetaBrainz Foundation. Solo se envían el título, el artista, el álbum, la duración y la hora, directamente a ListenBrainz: nosotros no recibimos nada. Una canción cuenta cuando has escuchado la mitad (o 4 minutos). La radio, YouTube y los pódcasts no se envían.");
        entries[178] = k5.e_2.W("Alarm", "Alarma");
        entries[179] = k5.e_2.W("Alarm (backup)", "Alarma (reserva)");
        entries[180] = k5.e_2.W("Alarm missed", "La alarma no ha sonado");
        entries[181] = k5.e_2.W("Alarm off", "Alarma desactivada");
        entries[182] = k5.e_2.W("Alarm on", "Alarma activada");
        // The colon splits a status and a consequence. The Spanish keeps the same split and no
        // trailing space, so this reads as a complete message.
        entries[183] = k5.e_2.W("Alarm snoozed", "Alarma pospuesta");
        // Two tokens, $there and $copy, separated by a middle dot in both languages. Each follows
        // its own label.
        entries[184] = k5.e_2.W("Alarm song", "Canción de la alarma");
        entries[185] = k5.e_2.W("Albums", "Álbumes");
        entries[186] = k5.e_2.W("All", "Todo");
        // English curly quotes around the error text become «» in Spanish, and the quoted button
        // name «Elegir iPod» is the Spanish of index 250.
        entries[187] = k5.e_2.W("All ${q.songs} songs in the database are on the disk.", "Las ${q.songs} canciones de la base de datos están en el disco.");
        entries[188] = k5.e_2.W("All Songs", "Todas las canciones");
        // "2048-byte" is written into the text, and the Spanish keeps the same figure in "sectores
        // de 2048 bytes".
        entries[189] = k5.e_2.W("All songs, videos, audiobooks and podcasts are deleted from the iPod, with your playlists; the iPod's bin is emptied. Photos, the firmware and, on an iPod with Rockbox, Rockbox's files stay. The database is backed up first. Useful to start again from a messy library or to get the iPod ready to sell.", "Todas las canciones, vídeos, audiolibros y pódcasts se borran del iPod, junto con tus listas; la papelera del iPod se vacía. Las fotos, el firmware y, en un iPod con Rockbox, los archivos de Rockbox se conservan. Antes se hace una copia de seguridad de la base de datos. Útil para empezar de nuevo con una biblioteca desordenada o para preparar el iPod para la venta.");
        entries[190] = k5.e_2.W("Allow", "Permitir");
        entries[191] = k5.e_2.W("Allow access", "Permitir el acceso");
        entries[192] = k5.e_2.W("Allow the app to use the iPod in Android's window.", "Permite que la app use el iPod en la ventana de Android.");
        entries[193] = k5.e_2.W("Almost done: it can no longer be cancelled", "Casi listo: ya no se puede cancelar");
        entries[194] = k5.e_2.W("Already on the iPod: $there · to copy: $copy", "Ya en el iPod: $there · por copiar: $copy");
        entries[195] = k5.e_2.W("An app by", "Una app de");
        // Two tokens, ${s.year} and $it, in a "label: value" shape. Both stay on the same sides of
        // the colon in Spanish.
        entries[196] = k5.e_2.W("Android asks for permission", "Android pide permiso");
        entries[197] = k5.e_2.W("Android cannot open this iPod (“unsupported drive”): this happens when it is formatted for Mac, or with an iPod video formatted for Windows. The app can. Tap “Choose iPod” and allow access to the iPod.", "Android no puede abrir este iPod («unidad no admitida»): pasa si está formateado para Mac, o con un iPod video formateado para Windows. La app sí. Toca «Elegir iPod» y permite el acceso al iPod.");
        entries[198] = k5.e_2.W("Android does not allow writing to the iPod: tap “Choose iPod” in the panel and pick it again.", "Android no permite escribir en el iPod: toca «Elegir iPod» en el panel y selecciónalo de nuevo.");
        entries[199] = k5.e_2.W("Android does not open this iPod (formatted for Windows, with 2048-byte sectors): the app reads it itself. For now it browses, plays, exports and backs it up, but does not change it.", "Android no abre este iPod (formateado para Windows, con sectores de 2048 bytes): la app lo lee por sí misma. Por ahora lo explora, lo reproduce, lo exporta y hace su copia de seguridad, pero no lo modifica.");
        entries[200] = k5.e_2.W("Android wants you to choose it, once only: tap “Continue”, then in Android's screen “Use this folder” and “Allow”. From next time it opens by itself.", "Android quiere que lo elijas, solo una vez: toca «Continuar» y después, en la pantalla de Android, «Usar esta carpeta» y «Permitir». La próxima vez se abre solo.");
        entries[201] = k5.e_2.W("Anodised aluminium, polished stainless steel", "Aluminio anodizado, acero inoxidable pulido");
        entries[202] = k5.e_2.W("Another picture…", "Otra imagen…");
        entries[203] = k5.e_2.W("Apple library", "Biblioteca de Apple");
        entries[204] = k5.e_2.W("Are you sure?", "¿Estás seguro?");
        // ${size(bytes)} looks like a call but is text, and $folder sits inside curly quotes that
        // become «» in Spanish.
        entries[205] = k5.e_2.W("Artist", "Artista");
        // ${manifest.name} and ${manifest.tracks} keep their order around the middle dot; "tracks"
        // becomes "canciones", but the token keeps its English name.
        entries[206] = k5.e_2.W("Artist of ${s.year}: $it", "Artista de ${s.year}: $it");
        entries[207] = k5.e_2.W("Artists", "Artistas");
        entries[208] = k5.e_2.W("As files for Rockbox: FLAC stays FLAC. The Apple firmware does not see them.", "Como archivos para Rockbox: los FLAC siguen siendo FLAC. El firmware de Apple no los ve.");
        entries[209] = k5.e_2.W("Audiobooks", "Audiolibros");
        entries[210] = k5.e_2.W("Back", "Atrás");
        // Extends the plain "Bin" at index 220 with a parenthesised $binned count. The two keys
        // are distinct, so the bare label and the counted label are separate texts.
        entries[211] = k5.e_2.W("Back to the Stonepod", "Volver al Stonepod");
        entries[212] = k5.e_2.W("Back up your music now (“Backup and restore” or the export in the library): parts of the disk cannot be read. Then check the iPod’s SMART values and consider an SSD or iFlash.", "Haz ahora una copia de seguridad de tu música («Copia de seguridad y restauración» o la exportación en la biblioteca): hay partes del disco que no se pueden leer. Después revisa los valores SMART del iPod y considera un SSD o un iFlash.");
        entries[213] = k5.e_2.W("Backup and moving your library", "Copia de seguridad y traslado de tu biblioteca");
        entries[214] = k5.e_2.W("Backup and restore", "Copia de seguridad y restauración");
        entries[215] = k5.e_2.W("Backup complete and verified: $count files, ${size(bytes)}, in “$folder”.", "Copia de seguridad completada y verificada: $count archivos, ${size(bytes)}, en «$folder».");
        entries[216] = k5.e_2.W("Backup of “${manifest.name}” · ${manifest.tracks} tracks", "Copia de seguridad de «${manifest.name}» · ${manifest.tracks} canciones");
        entries[217] = k5.e_2.W("Below, pick its colour; the last dot opens Personalise: finishes, patterns, stickers, the wheel and an engraving on the back. Achievements unlock new colours and patterns.", "Abajo eliges el color; el último punto abre Personalizar: acabados, estampados, pegatinas, la rueda y un grabado en la parte trasera. Los logros desbloquean nuevos colores y estampados.");
        // "By visible name" becomes "Por nombre visible". The same phrase appears inside the «»
        // quotes of index 914 with the same Spanish, so the option label and its explanation
        // agree.
        entries[218] = k5.e_2.W("Big", "Grandes");
        entries[219] = k5.e_2.W("Big icons", "Iconos grandes");
        entries[220] = k5.e_2.W("Bin", "Papelera");
        entries[221] = k5.e_2.W("Bin ($binned)", "Papelera ($binned)");
        entries[222] = k5.e_2.W("Bits and rate as the source, hi-res included (up to 24-bit).", "Bits y frecuencia como en el origen, hi-res incluido (hasta 24 bits).");
        entries[223] = k5.e_2.W("Black", "Negro");
        entries[224] = k5.e_2.W("Black glass, polished stainless steel", "Cristal negro, acero inoxidable pulido");
        entries[225] = k5.e_2.W("Blue", "Azul");
        entries[226] = k5.e_2.W("Browse", "Explorar");
        entries[227] = k5.e_2.W("Built-in rechargeable battery", "Batería recargable integrada");
        entries[228] = k5.e_2.W("By visible name", "Por nombre visible");
        entries[229] = k5.e_2.W("CD", "CD");
        entries[230] = k5.e_2.W("CGB-001 · Pokémon Special Edition", "CGB-001 · Pokémon Edición Especial");
        entries[231] = k5.e_2.W("Cancel", "Cancelar");
        entries[232] = k5.e_2.W("Cancelled: the iPod is as it was", "Cancelado: el iPod está como estaba");
        entries[233] = k5.e_2.W("Cannot play this song", "No se puede reproducir");
        entries[234] = k5.e_2.W("Capacity", "Capacidad");
        entries[235] = k5.e_2.W("Car icons: big", "Iconos en el coche: grandes");
        entries[236] = k5.e_2.W("Car icons: small", "Iconos en el coche: pequeños");
        entries[237] = k5.e_2.W("Cartridges", "Cartuchos");
        entries[238] = k5.e_2.W("Cast to a speaker or TV", "Enviar a un altavoz o una TV");
        entries[239] = k5.e_2.W("Change cover…", "Cambiar portada…");
        entries[240] = k5.e_2.W("Changes how the iPod shows these songs. The files are not touched.", "Cambia cómo muestra el iPod estas canciones. Los archivos no se tocan.");
        entries[241] = k5.e_2.W("Chart unavailable", "Lista de éxitos no disponible");
        entries[242] = k5.e_2.W("Check and continue", "Verificar y continuar");
        entries[243] = k5.e_2.W("Check failed", "Comprobación fallida");
        entries[244] = k5.e_2.W("Check the connection, or choose another country", "Comprueba la conexión, o elige otro país");
        entries[245] = k5.e_2.W("Check the library", "Analizar la biblioteca");
        // "Click Wheel" and "Click wheel" at index 258 differ only in the case of one letter, yet
        // they have different Spanish: this one is left untranslated, the other becomes "Rueda".
        // Comparing them without regard to case would merge two texts that are meant to differ.
        entries[246] = k5.e_2.W("Checking the identifier…", "Verificando el identificador…");
        entries[247] = k5.e_2.W("Checking…", "Analizando…");
        // Lowercase partner of index 256; here the Spanish is the plain word "Rueda".
        entries[248] = k5.e_2.W("Choose", "Elegir");
        entries[249] = k5.e_2.W("Choose a playlist: songs the iPod already has are not copied again.", "Elige una lista: las canciones que ya están en el iPod no se vuelven a copiar.");
        // "\n" is a Java escape for a real line-break character. The Spanish breaks after the same
        // word position ("estampados\ny grabado"), so both render on two lines.
        entries[250] = k5.e_2.W("Choose iPod", "Elegir iPod");
        entries[251] = k5.e_2.W("Choose songs", "Elegir canciones");
        entries[252] = k5.e_2.W("Choose songs or videos…", "Elegir canciones o vídeos…");
        entries[253] = k5.e_2.W("Choose the iPod", "Elegir el iPod");
        entries[254] = k5.e_2.W("Choose where to save them", "Elige dónde guardarlas");
        entries[255] = k5.e_2.W("Choose where to save…", "Elige dónde guardar…");
        entries[256] = k5.e_2.W("Click Wheel", "Click Wheel");
        entries[257] = k5.e_2.W("Click Wheel — the first", "Click Wheel — la primera");
        entries[258] = k5.e_2.W("Click wheel", "Rueda");
        entries[259] = k5.e_2.W("Close", "Cerrar");
        entries[260] = k5.e_2.W("Colours, patterns\nand engraving.", "Colores, estampados\ny grabado.");
        entries[261] = k5.e_2.W("Connect", "Conectar");
        entries[262] = k5.e_2.W("Connect iPod…", "Conectar iPod…");
        entries[263] = k5.e_2.W("Connect now", "Conectar ahora");
        // ${songsEn(converted)} is a call-like token kept whole. The Spanish participle
        // "guardados" is plural, while the token's text itself is not translated.
        entries[264] = k5.e_2.W("Connect your iPod", "Conecta tu iPod");
        entries[265] = k5.e_2.W("Connect your iPod to unlock new features", "Conecta tu iPod para desbloquear nuevas funciones");
        entries[266] = k5.e_2.W("Connect your iPod with a data cable: the app opens it by itself. The first time Android asks you to choose it or to allow access, and this panel tells you what to tap.", "Conecta tu iPod con un cable de datos: la app lo abre sola. La primera vez Android te pide que lo elijas o que permitas el acceso, y aquí te decimos qué tocar.");
        entries[267] = k5.e_2.W("Connected iPod", "iPod conectado");
        entries[268] = k5.e_2.W("Connected: ", "Conectado: ");
        entries[269] = k5.e_2.W("Connections", "Conexiones");
        entries[270] = k5.e_2.W("Console", "Consola");
        // Tokens may name a class member, as in ${ConverterJob.done} and
        // ${ConverterJob.picks.size}. Neither is resolved by Java here. The Spanish uses the same
        // two names in the same order.
        entries[271] = k5.e_2.W("Consoles", "Consolas");
        entries[272] = k5.e_2.W("Continue", "Continuar");
        entries[273] = k5.e_2.W("Controls", "Controles");
        entries[274] = k5.e_2.W("Conversion cancelled: ${songsEn(converted)} saved.", "Conversión cancelada: ${songsEn(converted)} guardados.");
        entries[275] = k5.e_2.W("Conversion done", "Conversión completada");
        entries[276] = k5.e_2.W("Conversion failed: ", "Conversión fallida: ");
        // "${index + 1}" keeps its inner spaces, and index 288 uses the same token with a
        // different total, ${targets.size}. The two keys differ only in that second token.
        entries[277] = k5.e_2.W("Conversion in progress", "Conversión en curso");
        entries[278] = k5.e_2.W("Convert", "Convertir");
        // Ends with ": " and a space, so a reason follows. The parenthesis states that nothing was
        // changed, and the Spanish keeps that same statement inside its own parenthesis.
        entries[279] = k5.e_2.W("Convert ${songsEn(n)} to ${format.label}", "Convertir ${songsEn(n)} a ${format.label}");
        entries[280] = k5.e_2.W("Convert songs", "Convertir canciones");
        entries[281] = k5.e_2.W("Converting ${ConverterJob.done} of ${ConverterJob.picks.size}", "Convirtiendo ${ConverterJob.done} de ${ConverterJob.picks.size}");
        entries[282] = k5.e_2.W("Converting ${finished + 1} of $todo…", "Convirtiendo ${finished + 1} de $todo…");
        entries[283] = k5.e_2.W("Converting 1 of $todo…", "Convirtiendo 1 de $todo…");
        entries[284] = k5.e_2.W("Converting: ${ConverterJob.done} of $total", "Convirtiendo: ${ConverterJob.done} de $total");
        entries[285] = k5.e_2.W("Copy", "Copiar");
        entries[286] = k5.e_2.W("Copy to the other library", "Copiar a la otra biblioteca");
        entries[287] = k5.e_2.W("Copying ${index + 1} of ${chosen.size}…", "Copiando ${index + 1} de ${chosen.size}…");
        entries[288] = k5.e_2.W("Copying ${index + 1} of ${targets.size}…", "Copiando ${index + 1} de ${targets.size}…");
        entries[289] = k5.e_2.W("Could not write to this iPod (nothing was changed): ", "No se pudo escribir en este iPod (no se ha cambiado nada): ");
        entries[290] = k5.e_2.W("Countries", "Países");
        entries[291] = k5.e_2.W("Cover Flow", "Cover Flow");
        // Another "label: " text with a trailing space, kept in Spanish ("dañada: "). The
        // adjective agrees with "copia" (feminine).
        entries[292] = k5.e_2.W("Covers", "Portadas");
        entries[293] = k5.e_2.W("Covers updated", "Portadas actualizadas");
        entries[294] = k5.e_2.W("Create a backup", "Crear una copia de seguridad");
        entries[295] = k5.e_2.W("Customise…", "Personalizar…");
        entries[296] = k5.e_2.W("Customize the back, share your postcard, and take the experience with you.", "Personaliza la parte trasera, comparte tu postal y llévate la experiencia contigo.");
        entries[297] = k5.e_2.W("D-pad, A, B, L, R, Start, Select, light switch", "Cruceta, A, B, L, R, Start, Select, interruptor de luz");
        entries[298] = k5.e_2.W("D-pad, A, B, Start, Select", "Cruceta, A, B, Start, Select");
        entries[299] = k5.e_2.W("D-pad, A, B, X, Y, L, R, SELECT, START", "Cruceta, A, B, X, Y, L, R, SELECT, START");
        entries[300] = k5.e_2.W("D-pad, B, A, SELECT, START", "Cruceta, B, A, SELECT, START");
        entries[301] = k5.e_2.W("D-pad, buttons 1 and 2, START", "Cruceta, botones 1 y 2, START");
        entries[302] = k5.e_2.W("Damaged backup: ", "Copia de seguridad dañada: ");
        entries[303] = k5.e_2.W("Damaged files", "Archivos dañados");
        // Trailing ": " kept. The Spanish turns "failed" into a noun phrase ("Error en la
        // descarga: ").
        entries[304] = k5.e_2.W("Dark screen", "Pantalla oscura");
        entries[305] = k5.e_2.W("Delete", "Eliminar");
        entries[306] = k5.e_2.W("Deleted files cannot be put back from the app. To restore the iPod from scratch (the firmware too) you need iTunes or the Finder.", "Los archivos borrados no se pueden recuperar desde la app. Para restaurar el iPod desde cero (también el firmware) necesitas iTunes o el Finder.");
        entries[307] = k5.e_2.W("Diagnose iPod", "Diagnosticar el iPod");
        entries[308] = k5.e_2.W("Dimensions", "Dimensiones");
        entries[309] = k5.e_2.W("Disconnect", "Desconectar");
        entries[310] = k5.e_2.W("Disk health", "Estado del disco");
        entries[311] = k5.e_2.W("Display", "Pantalla");
        entries[312] = k5.e_2.W("Dock", "Dock");
        entries[313] = k5.e_2.W("Done", "Listo");
        entries[314] = k5.e_2.W("Download failed: ", "Error en la descarga: ");
        entries[315] = k5.e_2.W("Downloading", "Descargando");
        entries[316] = k5.e_2.W("Drag around the Click Wheel to move through the menu. Tap the centre to select. Press the wheel edge for Menu (top), Play/Pause (bottom), Previous (left) and Next (right).", "Desliza el dedo alrededor de la Click Wheel para moverte por el menú. Toca el centro para seleccionar. Pulsa el borde de la rueda para Menu (arriba), Play/Pausa (abajo), Anterior (izquierda) y Siguiente (derecha).");
        entries[317] = k5.e_2.W("Drag around the mechanical scroll wheel to move through the menu. Tap the centre to select. The four arc buttons around the wheel are Menu (top), Play/Pause (bottom), Previous (left) and Next (right).", "Desliza el dedo alrededor de la rueda de desplazamiento mecánica para moverte por el menú. Toca el centro para seleccionar. Los cuatro botones en arco alrededor de la rueda son Menu (arriba), Play/Pausa (abajo), Anterior (izquierda) y Siguiente (derecha).");
        entries[318] = k5.e_2.W("Drag around the touch wheel to move through the menu. Tap the centre to select. The four arc buttons around the wheel are Menu (top), Play/Pause (bottom), Previous (left) and Next (right).", "Desliza el dedo alrededor de la rueda táctil para moverte por el menú. Toca el centro para seleccionar. Los cuatro botones en arco alrededor de la rueda son Menu (arriba), Play/Pausa (abajo), Anterior (izquierda) y Siguiente (derecha).");
        entries[319] = k5.e_2.W("Drag around the touch wheel to move through the menu. Tap the centre to select. The four buttons in the row above the wheel are, left to right, Previous, Menu, Play/Pause and Next.", "Desliza el dedo alrededor de la rueda táctil para moverte por el menú. Toca el centro para seleccionar. Los cuatro botones de la fila sobre la rueda son, de izquierda a derecha, Anterior, Menu, Play/Pausa y Siguiente.");
        entries[320] = k5.e_2.W("Drive", "Unidad");
        entries[321] = k5.e_2.W("Duplicates", "Duplicados");
        entries[322] = k5.e_2.W("EXPLORE", "EXPLORA");
        entries[323] = k5.e_2.W("Edit", "Editar");
        entries[324] = k5.e_2.W("Edit ${tracks.size} songs", "Editar ${tracks.size} canciones");
        entries[325] = k5.e_2.W("Edit song", "Editar canción");
        entries[326] = k5.e_2.W("Eleven colours or your own design", "Once colores o tu propio diseño");
        // "Export" and "Export (${selected.size})" at index 338 are separate keys. The counted one
        // wraps the token in parentheses in both languages.
        entries[327] = k5.e_2.W("Empty", "Vaciar");
        entries[328] = k5.e_2.W("Empty library", "Vaciar biblioteca");
        // $done appears mid-sentence, and the Spanish keeps it right after the colon in the same
        // position.
        entries[329] = k5.e_2.W("Empty the bin?", "¿Vaciar la papelera?");
        entries[330] = k5.e_2.W("Empty the iPod's library?", "¿Vaciar la biblioteca del iPod?");
        entries[331] = k5.e_2.W("Entries without a file", "Entradas sin archivo");
        entries[332] = k5.e_2.W("Every album already has its cover.", "Cada álbum ya tiene su portada.");
        // ${exportingNow.first} and ${exportingNow.second} follow the current-then-total order
        // used throughout the progress texts.
        entries[333] = k5.e_2.W("Every day", "Todos los días");
        entries[334] = k5.e_2.W("Every part is reconstructed geometry, measured from reference photography. Nothing here is an Apple product, and no Apple software is included.", "Cada pieza es geometría reconstruida, medida a partir de fotografías de referencia. Nada de esto es un producto de Apple y no se incluye ningún software de Apple.");
        entries[335] = k5.e_2.W("Every song reads without errors.", "Todas las canciones se leen sin errores.");
        // "Favourite" becomes "Favorita", feminine singular, while "Favourites" at index 348
        // becomes "Favoritos", masculine plural. Each bare word gets one fixed gender.
        entries[336] = k5.e_2.W("Everything the Stonepod can do, the wheel's controls and the iPods you can plug in.", "Todo lo que sabe hacer el Stonepod, los controles de la rueda y los iPod que puedes conectar.");
        // $it holds the value after a colon, as in index 206. The token name "it" is kept
        // literally and carries no meaning in Java.
        entries[337] = k5.e_2.W("Export", "Exportar");
        entries[338] = k5.e_2.W("Export (${selected.size})", "Exportar (${selected.size})");
        entries[339] = k5.e_2.W("Export cancelled: $done items saved.", "Exportación cancelada: $done elementos guardados.");
        entries[340] = k5.e_2.W("Export in progress", "Exportación en curso");
        entries[341] = k5.e_2.W("Exported $done items.", "$done elementos exportados.");
        entries[342] = k5.e_2.W("Exporting $done of $total…", "Exportando $done de $total…");
        entries[343] = k5.e_2.W("Exporting ${exportingNow.first} of ${exportingNow.second}", "Exportando ${exportingNow.first} de ${exportingNow.second}");
        entries[344] = k5.e_2.W("Extras → Games: Brick, Pacman, Vortex, Music Quiz, Solitaire — all on the wheel.", "Extras → Juegos: Brick, Pacman, Vortex, Music Quiz, Solitaire — todos con la rueda.");
        entries[345] = k5.e_2.W("Extras → Sleep Timer: the music fades out after the time you choose.", "Extras → Temporizador de suspensión: la música se desvanece pasado el tiempo que elijas.");
        // Indices do not follow the alphabetical order of the English: this "Android…" entry comes
        // after "Finishes…". Nothing in this block reads the entries by sorted position; each is
        // only stored at its own index.
        entries[346] = k5.e_2.W("Favourite", "Favorita");
        entries[347] = k5.e_2.W("Favourite genre: $it", "Género favorito: $it");
        entries[348] = k5.e_2.W("Favourites", "Favoritos");
        entries[349] = k5.e_2.W("Features and controls", "Funciones y controles");
        entries[350] = k5.e_2.W("Feedback", "Escríbenos");
        entries[351] = k5.e_2.W("Files with the same name will be replaced; the current database is saved on the iPod first.", "Los archivos con el mismo nombre se reemplazarán; antes se guarda la base de datos actual en el iPod.");
        // ${Edition.appName} sits inside the sentence unchanged, and the English curly quotes
        // around "Do Not Disturb" are left out in favour of «No molestar» in Spanish.
        entries[352] = k5.e_2.W("Find duplicates", "Buscar duplicados");
        entries[353] = k5.e_2.W("Finds damaged files, duplicate songs and entries whose file is gone. Nothing is removed without your confirmation; the database is backed up on the iPod first.", "Busca archivos dañados, canciones duplicadas y entradas cuyo archivo ya no está. No se elimina nada sin tu confirmación; antes se hace una copia de seguridad de la base de datos en el iPod.");
        entries[354] = k5.e_2.W("Finishes", "Acabados");
        entries[355] = k5.e_2.W("Finishes, patterns, stickers, the wheel and your words on the back. Achievements unlock the rest.", "Acabados, estampados, pegatinas, la rueda y tus palabras en la parte trasera. Los logros desbloquean el resto.");
        // ${found.size} and $missing sit in two clauses, and each Spanish clause keeps its token
        // after the verb.
        entries[356] = k5.e_2.W("Android asks you to choose the iPod", "Android te pide que elijas el iPod");
        entries[357] = k5.e_2.W("Android opened the iPod on its own: choose it once and from then on it opens by itself.", "Android ha abierto el iPod por su cuenta: elígelo una vez y después se abrirá solo.");
        entries[358] = k5.e_2.W("Flash storage (SSD, iFlash or SD card)", "Almacenamiento flash (SSD, iFlash o tarjeta SD)");
        entries[359] = k5.e_2.W("Focus", "Focus");
        entries[360] = k5.e_2.W("Focus explains how to configure iPhone Full immersion. Its indicator turns on only when the iPod Focus filter is confirmed.", "Focus explica cómo configurar un modo de concentración del iPhone. Su indicador solo se enciende cuando se confirma el filtro Focus del iPod.");
        entries[361] = k5.e_2.W("Focus iPod: opens the Full immersion guide. The indicator is on only when iOS confirms the configured Focus filter. Music and games remain usable; iOS controls notification exceptions.", "Focus iPod: abre la guía del modo de concentración. El indicador solo se enciende cuando iOS confirma el filtro Focus configurado. La música y los juegos siguen disponibles; iOS controla las excepciones de notificaciones.");
        entries[362] = k5.e_2.W("Focus puts the phone on Do Not Disturb, alarms only: no calls or notifications, the music plays on. It needs your permission: on the page that opens, find ${Edition.appName} in the list (usually already in view), turn on its switch and come back.", "Focus pone el teléfono en «No molestar», solo alarmas: sin llamadas ni notificaciones, la música sigue. Necesita tu permiso: en la página que se abre, busca ${Edition.appName} en la lista (normalmente ya a la vista), activa su interruptor y vuelve aquí.");
        entries[363] = k5.e_2.W("For a disk replacement (SSD, iFlash) or a move to another disk. 1) Before: a full backup. 2) After: restore the iPod with Finder or iTunes if needed, connect it and do the full restore. Library, playlists, play counts and covers come back as before, and the app checks every song is there.", "Para quien cambie el disco (SSD, iFlash) o pase a otro disco. 1) Antes: una copia de seguridad completa. 2) Después: restaura el iPod con Finder o iTunes si hace falta, conéctalo y haz la restauración completa. La biblioteca, las listas, los recuentos de reproducciones y las portadas vuelven como estaban, y la app comprueba que todas las canciones estén ahí.");
        entries[364] = k5.e_2.W("Format", "Formato");
        // The em dash after "flat face" is kept in the Spanish, and the menu path "Settings →
        // Theme" becomes "Ajustes → Tema" with the same arrow.
        entries[365] = k5.e_2.W("Found $n covers. Add them to the iPod?", "Se encontraron $n portadas. ¿Añadirlas al iPod?");
        entries[366] = k5.e_2.W("Found ${found.size}, not found $missing.", "Encontradas ${found.size}, no encontradas $missing.");
        entries[367] = k5.e_2.W("Found 1 cover. Add it to the iPod?", "Se encontró 1 portada. ¿Añadirla al iPod?");
        entries[368] = k5.e_2.W("Four AA batteries on the original hardware", "Cuatro pilas AA en el hardware original");
        entries[369] = k5.e_2.W("From now on, what you play on the iPod goes to ListenBrainz", "A partir de ahora, lo que escuchas en el iPod va a ListenBrainz");
        entries[370] = k5.e_2.W("From the server", "Desde el servidor");
        entries[371] = k5.e_2.W("From the server…", "Desde el servidor…");
        entries[372] = k5.e_2.W("Front view", "Vista frontal");
        entries[373] = k5.e_2.W("Full check", "Comprobación completa");
        entries[374] = k5.e_2.W("Full screen", "Pantalla completa");
        entries[375] = k5.e_2.W("Fullscreen: the iPod as a flat face — the screen up top, a big Click Wheel below. Pick its colour in Settings → Theme. Tap the corner button to leave.", "Pantalla completa: el iPod como un frontal plano — la pantalla arriba y una gran Click Wheel abajo. Elige su color en Ajustes → Tema. Toca el botón de la esquina para salir.");
        entries[376] = k5.e_2.W("Gallery permission denied", "Permiso de la galería denegado");
        entries[377] = k5.e_2.W("Games", "Juegos");
        entries[378] = k5.e_2.W("Games, photos\nand Cover Flow.", "Juegos, fotos\ny Cover Flow.");
        // "1.5 s" becomes "1,5 s" with a decimal comma. The middle dot splits two hints, and the
        // Spanish keeps both in the same order.
        entries[379] = k5.e_2.W("Games, photos\nand covers.", "Juegos, fotos\ny portadas.");
        entries[380] = k5.e_2.W("Genre", "Género");
        entries[381] = k5.e_2.W("Go back: the radio is already like this", "Vuelve atrás: la radio ya está así");
        entries[382] = k5.e_2.W("Go to iPod", "Ir al iPod");
        entries[383] = k5.e_2.W("Go to the player", "Ir al reproductor");
        entries[384] = k5.e_2.W("Graphite", "Grafito");
        entries[385] = k5.e_2.W("Green", "Verde");
        entries[386] = k5.e_2.W("Guide", "Guía");
        entries[387] = k5.e_2.W("Guide: reading the iPod’s SMART", "Guía: leer el SMART del iPod");
        // The English “OK” and “Always open” in curly quotes become «Aceptar» and «Abrir siempre»,
        // so the Spanish quotes the labels under their Spanish names.
        entries[388] = k5.e_2.W("Hardware", "Hardware");
        entries[389] = k5.e_2.W("Hold for 1.5 s to unlock · To lock the buttons too: App pinning (Settings › Security)", "Mantén pulsado 1,5 s para desbloquear · Para bloquear también los botones: Fijar apps (Ajustes › Seguridad)");
        entries[390] = k5.e_2.W("Homebrew and user-imported .gb", "Homebrew y .gb importados por el usuario");
        entries[391] = k5.e_2.W("Homebrew and user-imported .gb, .gbc", "Homebrew y .gb, .gbc importados por el usuario");
        entries[392] = k5.e_2.W("Homebrew and user-imported .gba, .gb, .gbc", "Homebrew y .gba, .gb, .gbc importados por el usuario");
        entries[393] = k5.e_2.W("Homebrew and user-imported .gg, .sms", "Homebrew y .gg, .sms importados por el usuario");
        entries[394] = k5.e_2.W("Homebrew and user-imported .nes", "Homebrew y .nes importados por el usuario");
        // Sizes keep their unit symbols, KB and MB, in both languages; only the sentence around
        // them changes.
        entries[395] = k5.e_2.W("Homebrew and user-imported .sfc, .smc", "Homebrew y .sfc, .smc importados por el usuario");
        entries[396] = k5.e_2.W("Import music", "Importar música");
        entries[397] = k5.e_2.W("Impossible duration, nearly empty file or one that cannot be read: usually left by an interrupted sync, or bad disk sectors.", "Duración imposible, archivo casi vacío o que no se puede leer: normalmente lo deja una sincronización interrumpida, o sectores dañados del disco.");
        // Begins with a lowercase "it", and the Spanish begins with lowercase "la", so both read
        // as a sentence that goes on from something before them.
        entries[398] = k5.e_2.W("In Android's window tap “OK”. If there is an “Always open” box, tick it: next time it opens by itself.", "En la ventana de Android toca «Aceptar». Si hay una casilla «Abrir siempre», márcala: la próxima vez se abre solo.");
        // $time sits in parentheses right after the opening words, and the same "From the iPod
        // ($time):" opening starts entries 410 to 412.
        entries[399] = k5.e_2.W("In the Apple library: both the Apple firmware and Rockbox see them.", "En la biblioteca de Apple: los ven tanto el firmware de Apple como Rockbox.");
        entries[400] = k5.e_2.W("In the library but the file isn’t on the iPod: the iPod would skip them.", "Están en la biblioteca pero el archivo no está en el iPod: el iPod las omitiría.");
        // Singular "1 listen sent" next to "$sent listens sent" at index 412, which follows the
        // same split between a count of one and a token.
        entries[401] = k5.e_2.W("In this version songs can be added and removed on an iPod 3G, 4G, classic, video, mini and nano (1G, 2G, 3G, 4G, 6G, 7G).", "En esta versión se pueden añadir y quitar canciones en un iPod 3G, 4G, classic, video, mini y nano (1G, 2G, 3G, 4G, 6G, 7G).");
        // The token $sent shares its name with the word after it; only the first "$sent" is a
        // token, and the Spanish keeps it before "escuchas enviadas".
        entries[402] = k5.e_2.W("In this version songs cannot be added to or removed from this iPod model yet: it can be browsed, exported and backed up.", "En esta versión aún no se pueden añadir ni quitar canciones en este modelo de iPod: se puede explorar, exportar y hacer copia de seguridad.");
        entries[403] = k5.e_2.W("In this version this iPod can only be read.", "En esta versión, este iPod solo se puede leer.");
        entries[404] = k5.e_2.W("Info: this model's specs, a controls guide, and where to paste your YouTube key and Spotify ID.", "Información: las especificaciones de este modelo, una guía de los controles y dónde pegar tu clave de YouTube y tu ID de Spotify.");
        entries[405] = k5.e_2.W("Invalid ROM: must be a .gb from 32 KB to 2 MB", "ROM no válida: debe ser un .gb de 32 KB a 2 MB");
        entries[406] = k5.e_2.W("Invalid address", "Dirección no válida");
        entries[407] = k5.e_2.W("Invalid token", "Token no válido");
        entries[408] = k5.e_2.W("it was last unplugged from a Mac without ejecting it. Plug it into the Mac, wait for it to appear and eject it, then try again.", "la última vez se desconectó de un Mac sin expulsarlo. Conéctalo al Mac, espera a que aparezca y expúlsalo, luego vuelve a intentarlo.");
        // "Join $n albums" and "Join 1 album" at index 420 split plural from singular; álbumes
        // against álbum in Spanish.
        entries[409] = k5.e_2.W("From the iPod ($time): counts noted, its listens go to ListenBrainz from now on", "Desde el iPod ($time): recuentos anotados, a partir de ahora sus escuchas van a ListenBrainz");
        entries[410] = k5.e_2.W("From the iPod ($time): no new listens", "Desde el iPod ($time): ninguna escucha nueva");
        entries[411] = k5.e_2.W("From the iPod ($time): 1 listen sent", "Desde el iPod ($time): 1 escucha enviada");
        entries[412] = k5.e_2.W("From the iPod ($time): $sent listens sent", "Desde el iPod ($time): $sent escuchas enviadas");
        entries[413] = k5.e_2.W("ListenBrainz takes no listens until you confirm your MusicBrainz account's email (listenbrainz.org › Settings › Edit Profile on MusicBrainz). The listens wait here.", "ListenBrainz no acepta escuchas hasta que confirmes el correo de tu cuenta de MusicBrainz (listenbrainz.org › Ajustes › Edit Profile on MusicBrainz). Las escuchas esperan aquí.");
        entries[414] = k5.e_2.W("ListenBrainz refused the token: copy it again from listenbrainz.org › Settings and link it again.", "ListenBrainz rechazó el token: cópialo de nuevo desde listenbrainz.org › Ajustes y vuelve a enlazarlo.");
        entries[415] = k5.e_2.W("It does not open by itself? Tap “Choose iPod” and in Android's screen open the iPod's name, not a subfolder.", "¿No se abre solo? Toca «Elegir iPod» y en la pantalla de Android abre el nombre del iPod, no una subcarpeta.");
        entries[416] = k5.e_2.W("It rings on the alarm volume, even with the phone on silent or Do Not Disturb, and grows slowly. If the song cannot be played, the tone rings.", "Suena con el volumen de la alarma, aunque el teléfono esté en silencio o en No molestar, y sube poco a poco. Si la canción no se puede reproducir, suena el tono.");
        entries[417] = k5.e_2.W("Its album's cover on the iPod", "La portada de su álbum en el iPod");
        entries[418] = k5.e_2.W("Its music, videos and photos, on your phone.", "Su música, vídeos y fotos, en tu teléfono.");
        // $now sits at the end after a colon, and the Spanish keeps it before "canciones".
        entries[419] = k5.e_2.W("Join $n albums", "Unir $n álbumes");
        entries[420] = k5.e_2.W("Join 1 album", "Unir 1 álbum");
        entries[421] = k5.e_2.W("KSM-440ACM top-loading CD-ROM", "KSM-440ACM CD-ROM de carga superior");
        entries[422] = k5.e_2.W("Keep going in background", "Seguir en segundo plano");
        entries[423] = k5.e_2.W("Keyboard", "Teclado");
        entries[424] = k5.e_2.W("LISTEN", "ESCUCHA");
        entries[425] = k5.e_2.W("Later", "Más tarde");
        entries[426] = k5.e_2.W("Leave full screen", "Salir de pantalla completa");
        // Ends with a trailing space, so a name follows directly; "Enlazado como " keeps that
        // space.
        entries[427] = k5.e_2.W("Let me look first", "Verlas primero");
        entries[428] = k5.e_2.W("Level the volume", "Igualar el volumen");
        entries[429] = k5.e_2.W("Library as before: $now songs", "Biblioteca como antes: $now canciones");
        entries[430] = k5.e_2.W("Library clean-up", "Limpieza de la biblioteca");
        entries[431] = k5.e_2.W("Library emptied · verified", "Biblioteca vaciada · verificada");
        entries[432] = k5.e_2.W("Licences", "Licencias");
        entries[433] = k5.e_2.W("Light or dark", "Claro u oscuro");
        // Shares its prefix with index 445 but ends in $it, so the two keys differ only in the
        // token.
        entries[434] = k5.e_2.W("Light screen", "Pantalla clara");
        // "${scanned ?: 0}" includes "?:", which is not a Java operator. Inside the literal it is
        // only characters, and the Spanish repeats it exactly.
        entries[435] = k5.e_2.W("Like iTunes", "Como iTunes");
        entries[436] = k5.e_2.W("Link", "Enlazar");
        // $step and $count in current-then-total order, as in the other progress texts.
        entries[437] = k5.e_2.W("Linked as ", "Enlazado como ");
        entries[438] = k5.e_2.W("Lock iPod in front", "Bloquear el iPod de frente");
        entries[439] = k5.e_2.W("Lock screen", "Pantalla de bloqueo");
        entries[440] = k5.e_2.W("Lock the Stonepod facing you: it stops turning and stays easy to use. Tap again to turn it with your finger.", "Fija el Stonepod de frente a ti: deja de girar y es fácil de usar. Toca de nuevo para girarlo con el dedo.");
        entries[441] = k5.e_2.W("Lock the front view", "Bloquear la vista frontal");
        entries[442] = k5.e_2.W("Lock, Fullscreen, Focus", "Bloquear, Pantalla completa, Focus");
        entries[443] = k5.e_2.W("Lock: faces the iPod front-on and freezes it — no turning, no drift. The wheel still works. Tap again to unlock.", "Bloquear: pone el iPod de frente y lo inmoviliza — sin giros, sin deriva. La rueda sigue funcionando. Toca otra vez para desbloquear.");
        entries[444] = k5.e_2.W("Looking for songs in the folder… $it", "Buscando canciones en la carpeta… $it");
        entries[445] = k5.e_2.W("Looking for songs in the folder… ${scanned ?: 0}", "Buscando canciones en la carpeta… ${scanned ?: 0}");
        entries[446] = k5.e_2.W("Looking for the lyrics…", "Buscando las letras…");
        // Mixes a member token, ${ConverterJob.done}, with a simple one, $total, in a "label: x of
        // y" shape.
        entries[447] = k5.e_2.W("Looking up $step of $count…", "Buscando $step de $count…");
        entries[448] = k5.e_2.W("Lossless. For iPod, iPhone, Mac and iTunes.", "Sin pérdida. Para iPod, iPhone, Mac e iTunes.");
        entries[449] = k5.e_2.W("Lossless. The standard for keeping music.", "Sin pérdida. El estándar para conservar la música.");
        entries[450] = k5.e_2.W("Lower the keyboard", "Ocultar el teclado");
        entries[451] = k5.e_2.W("Lyrics $n of ${todo.size}…", "Letras $n de ${todo.size}…");
        entries[452] = k5.e_2.W("MY IPOD", "MI IPOD");
        entries[453] = k5.e_2.W("Made by people who repair real iPods: repairshop.example", "Hecho por quienes reparan iPod de verdad: repairshop.example");
        entries[454] = k5.e_2.W("Manage library", "Gestionar la biblioteca");
        entries[455] = k5.e_2.W("Materials", "Materiales");
        // "Mon–Fri" uses an en dash, and the Spanish "Lun–Vie" keeps it. The full form "Monday to
        // Friday" at index 465 is a separate key.
        entries[456] = k5.e_2.W("Measures every song and album (EBU R128) and writes it in the tags: ReplayGain, Sound Check, R128. The audio is left as it is.", "Mide cada canción y cada álbum (EBU R128) y lo escribe en las etiquetas: ReplayGain, Sound Check, R128. El audio se deja tal cual.");
        // The "▾" symbol after the word is kept in Spanish, so only the word changes.
        entries[457] = k5.e_2.W("Measuring loudness: ${ConverterJob.done} of $total", "Midiendo el volumen: ${ConverterJob.done} de $total");
        entries[458] = k5.e_2.W("Measuring the disk…", "Midiendo el disco…");
        entries[459] = k5.e_2.W("Mechanical drives wear out: to know how it really is, the iPod shows its SMART values in a hidden menu (Reallocs and Pending Sectors). An SSD or iFlash is faster, silent and survives drops.", "Los discos mecánicos se desgastan: para saber cómo está de verdad, el iPod muestra sus valores SMART en un menú oculto (Reallocs y Pending Sectors). Un SSD o un iFlash es más rápido, silencioso y resiste las caídas.");
        entries[460] = k5.e_2.W("Mechanical hard drive (the original one, or similar)", "Disco duro mecánico (el original o similar)");
        entries[461] = k5.e_2.W("Mechanical scroll wheel, four arc buttons", "Rueda de desplazamiento mecánica, cuatro botones en arco");
        entries[462] = k5.e_2.W("Media", "Multimedia");
        entries[463] = k5.e_2.W("Missing covers", "Portadas que faltan");
        entries[464] = k5.e_2.W("Model", "Modelo");
        entries[465] = k5.e_2.W("Monday to Friday", "De lunes a viernes");
        entries[466] = k5.e_2.W("Mon–Fri", "Lun–Vie");
        entries[467] = k5.e_2.W("More ▾", "Más ▾");
        entries[468] = k5.e_2.W("Most played albums", "Álbumes más escuchados");
        entries[469] = k5.e_2.W("Most played artists", "Artistas más escuchados");
        entries[470] = k5.e_2.W("Most played songs", "Canciones más escuchadas");
        entries[471] = k5.e_2.W("Moving the library", "Traslado de la biblioteca");
        entries[472] = k5.e_2.W("Multi-Touch display, Home button", "Pantalla Multi-Touch, botón Home");
        entries[473] = k5.e_2.W("Music", "Música");
        entries[474] = k5.e_2.W("Music is your phone's library and imported files; YouTube, Spotify and Radio stream; Podcasts come from any RSS feed. One thing plays at a time.", "Música es la biblioteca de tu teléfono y los archivos importados; YouTube, Spotify y Radio se emiten en streaming; los pódcasts llegan desde cualquier feed RSS. Suena una cosa a la vez.");
        entries[475] = k5.e_2.W("Music permission denied", "Permiso para leer la música denegado");
        entries[476] = k5.e_2.W("Music server", "Servidor de música");
        entries[477] = k5.e_2.W("Music → Cover Flow (on the Classic): flip through album covers with the wheel.", "Música → Cover Flow (en el Classic): pasa las portadas de los álbumes con la rueda.");
        entries[478] = k5.e_2.W("Music → My Files → Import: bring in MP3s from Files or iCloud.", "Música → Mis archivos → Importar: añade MP3 desde Archivos o iCloud.");
        entries[479] = k5.e_2.W("Music → any source → Search: turn the wheel to pick letters, Select to add, Done to search.", "Música → cualquier origen → Buscar: gira la rueda para elegir las letras, Seleccionar para añadirlas, Listo para buscar.");
        entries[480] = k5.e_2.W("Music, photos and videos, backup", "Música, fotos y vídeos, copia de seguridad");
        entries[481] = k5.e_2.W("Music, radio\nand podcasts.", "Música, radio\ny pódcasts.");
        entries[482] = k5.e_2.W("My iPod in numbers", "Mi iPod en cifras");
        entries[483] = k5.e_2.W("My music in numbers", "Mi música en cifras");
        entries[484] = k5.e_2.W("NES-001 (front loader), with its pad and a CRT television", "NES-001 (cargador frontal), con su mando y un televisor CRT");
        entries[485] = k5.e_2.W("Name changed", "Nombre cambiado");
        entries[486] = k5.e_2.W("Navidrome, Subsonic, Airsonic, Gonic and other compatible servers. The password stays encrypted on this phone and requests go to your server only.", "Navidrome, Subsonic, Airsonic, Gonic y otros servidores compatibles. La contraseña se queda cifrada en este teléfono y las peticiones van solo a tu servidor.");
        entries[487] = k5.e_2.W("Navidrome, Subsonic, Jellyfin, Emby, Plex and other compatible servers: the kind is recognised from the address. Plex: “Sign in to Plex with a code” (also for Google or Apple accounts), or your Plex account’s user and password. The password stays encrypted on this phone.", "Navidrome, Subsonic, Jellyfin, Emby, Plex y otros servidores compatibles: el tipo se reconoce por la dirección. Plex: «Iniciar sesión en Plex con un código» (también para cuentas de Google o Apple), o el usuario y la contraseña de tu cuenta Plex. La contraseña se queda cifrada en este teléfono.");
        entries[488] = k5.e_2.W("New Playlist", "Nueva lista");
        entries[489] = k5.e_2.W("New disk or SSD: we fit it for you", "Disco nuevo o SSD: te lo montamos");
        entries[490] = k5.e_2.W("Next", "Siguiente");
        entries[491] = k5.e_2.W("Next song", "Canción siguiente");
        entries[492] = k5.e_2.W("Nintendo Entertainment System", "Nintendo Entertainment System");
        entries[493] = k5.e_2.W("Nintendo Game Boy", "Nintendo Game Boy");
        entries[494] = k5.e_2.W("Nintendo Game Boy Advance SP", "Nintendo Game Boy Advance SP");
        entries[495] = k5.e_2.W("Nintendo Game Boy Color", "Nintendo Game Boy Color");
        // "No iPod connected" and the same text with a final full stop at index 507 are two keys
        // with slightly different Spanish ("Ningún…" against "No hay ningún…"). The full stop
        // alone decides which one a lookup matches.
        entries[496] = k5.e_2.W("No albums", "Sin álbumes");
        entries[497] = k5.e_2.W("No answer", "Sin respuesta");
        entries[498] = k5.e_2.W("No audiobooks", "No hay audiolibros");
        entries[499] = k5.e_2.W("No connection", "Sin conexión");
        entries[500] = k5.e_2.W("No duplicates: every song is on the iPod once.", "Sin duplicados: cada canción está una sola vez en el iPod.");
        entries[501] = k5.e_2.W("No episodes", "Sin episodios");
        entries[502] = k5.e_2.W("No episodes found", "No se encontraron episodios");
        entries[503] = k5.e_2.W("No favourites yet", "Aún no hay favoritas");
        entries[504] = k5.e_2.W("No files", "Sin archivos");
        entries[505] = k5.e_2.W("No folder chosen", "No hay ninguna carpeta elegida");
        entries[506] = k5.e_2.W("No iPod connected", "Ningún iPod conectado");
        entries[507] = k5.e_2.W("No iPod connected.", "No hay ningún iPod conectado.");
        entries[508] = k5.e_2.W("No imported files", "No hay archivos importados");
        entries[509] = k5.e_2.W("No music found on this iPod (Rockbox)", "No se ha encontrado música en este iPod (Rockbox)");
        entries[510] = k5.e_2.W("No music library on this Plex", "No hay biblioteca de música en este Plex");
        entries[511] = k5.e_2.W("No music on the phone", "No hay música en el teléfono");
        entries[512] = k5.e_2.W("No music on this phone", "No hay música en este teléfono");
        entries[513] = k5.e_2.W("No need to touch anything: it is ready in a few seconds.", "No hace falta tocar nada: en unos segundos está listo.");
        entries[514] = k5.e_2.W("No new episodes in the last 30 days", "No hay episodios nuevos en los últimos 30 días");
        entries[515] = k5.e_2.W("No photos chosen", "No hay fotos elegidas");
        entries[516] = k5.e_2.W("No photos found", "No se han encontrado fotos");
        entries[517] = k5.e_2.W("No photos on the iPod.", "No hay fotos en el iPod.");
        entries[518] = k5.e_2.W("No playlists", "No hay listas");
        entries[519] = k5.e_2.W("No playlists on the phone. The M3U files in the phone's music and the playlists made in the app show up here.", "No hay listas en el teléfono. Aquí aparecen los archivos M3U de la música del teléfono y las listas creadas en la app.");
        entries[520] = k5.e_2.W("No problems: the library is tidy.", "Ningún problema: la biblioteca está en orden.");
        entries[521] = k5.e_2.W("No results", "Sin resultados");
        entries[522] = k5.e_2.W("No server yet", "Ningún servidor");
        entries[523] = k5.e_2.W("No shows", "Sin pódcasts");
        entries[524] = k5.e_2.W("No shows found", "No se han encontrado pódcasts");
        entries[525] = k5.e_2.W("No sign of trouble from here. Flash storage has no moving parts.", "Ninguna señal de problemas desde aquí. El almacenamiento flash no tiene piezas móviles.");
        // The English already uses «» around the button name, and the Spanish keeps them around
        // the translated label «Elegir iPod».
        entries[526] = k5.e_2.W("No sign of trouble from here. For a thorough look, start the check above.", "Ninguna señal de problemas desde aquí. Para una revisión a fondo, inicia la comprobación de arriba.");
        entries[527] = k5.e_2.W("No songs", "Sin canciones");
        entries[528] = k5.e_2.W("No songs found", "No se han encontrado canciones");
        entries[529] = k5.e_2.W("No songs in this folder", "No hay canciones en esta carpeta");
        entries[530] = k5.e_2.W("No songs on the phone", "No hay canciones en el teléfono");
        entries[531] = k5.e_2.W("No split albums: every album is already in one piece.", "No hay álbumes divididos: cada álbum ya está en una sola pieza.");
        // "Not supported" becomes a plural verb phrase ("No funcionan"), so this text only fits
        // where it speaks of several items.
        entries[532] = k5.e_2.W("No stations", "Sin emisoras");
        entries[533] = k5.e_2.W("No videos", "Sin vídeos");
        entries[534] = k5.e_2.W("No videos chosen", "No hay vídeos elegidos");
        entries[535] = k5.e_2.W("No videos found", "No se han encontrado vídeos");
        entries[536] = k5.e_2.W("No volume selected. Tap «Choose iPod» and open the iPod in the system picker.", "No hay ningún volumen seleccionado. Toca «Elegir iPod» y abre el iPod en el selector del sistema.");
        entries[537] = k5.e_2.W("None", "Ninguna");
        entries[538] = k5.e_2.W("None of these songs can go on the iPod.", "Ninguna de estas canciones puede ir al iPod.");
        entries[539] = k5.e_2.W("Not a Subsonic server", "No es un servidor Subsonic");
        entries[540] = k5.e_2.W("Not a Subsonic, Jellyfin or Plex server", "No es un servidor Subsonic, Jellyfin o Plex");
        entries[541] = k5.e_2.W("Not enough space on the phone to convert the songs: add fewer at a time.", "No hay espacio suficiente en el teléfono para convertir las canciones: añade menos cada vez.");
        entries[542] = k5.e_2.W("Not supported", "No funcionan");
        entries[543] = k5.e_2.W("Notes, contacts, calendars, recordings", "Notas, contactos, calendarios, grabaciones");
        entries[544] = k5.e_2.W("Nothing here", "No hay nada");
        entries[545] = k5.e_2.W("Nothing played yet", "Aún no has escuchado nada");
        entries[546] = k5.e_2.W("Nothing to show", "Nada que mostrar");
        entries[547] = k5.e_2.W("On an iPod formatted for Mac the app does not restore yet: put the backup back with repairshop.example from a computer, or on an iPod formatted for Windows.", "En un iPod formateado para Mac la app aún no restaura: recupera la copia con repairshop.example desde un ordenador, o en un iPod formateado para Windows.");
        entries[548] = k5.e_2.W("Once", "Una vez");
        entries[549] = k5.e_2.W("Open ${Edition.appName} on the phone", "Abre ${Edition.appName} en el teléfono");
        entries[550] = k5.e_2.W("Open a backup…", "Abrir una copia de seguridad…");
        entries[551] = k5.e_2.W("Open settings", "Abrir ajustes");
        entries[552] = k5.e_2.W("Open the iPod's folder in the system picker.", "Abre la carpeta del iPod en el selector del sistema.");
        entries[553] = k5.e_2.W("Open the lid, import a legally obtained disc image and watch the disc settle onto the spindle before the lid closes. Power starts the console. Drag the shell to inspect the early SCPH-1002 ports.", "Abre la tapa, importa una imagen de disco adquirida legalmente y mira cómo el disco se asienta en el eje antes de que la tapa se cierre. Power enciende la consola. Arrastra la carcasa para mirar los puertos de la primera SCPH-1002.");
        entries[554] = k5.e_2.W("Open-source licences", "Licencias de código abierto");
        entries[555] = k5.e_2.W("Opening the iPod…", "Abriendo el iPod…");
        entries[556] = k5.e_2.W("Operation failed", "La operación ha fallado");
        entries[557] = k5.e_2.W("Orange", "Naranja");
        entries[558] = k5.e_2.W("Original", "Original");
        entries[559] = k5.e_2.W("PERSONALISE", "PERSONALIZAR");
        entries[560] = k5.e_2.W("Password", "Contraseña");
        entries[561] = k5.e_2.W("Password (unchanged)", "Contraseña (sin cambios)");
        entries[562] = k5.e_2.W("Phone", "Teléfono");
        entries[563] = k5.e_2.W("Photo", "Foto");
        entries[564] = k5.e_2.W("Photo can’t be read", "No se puede leer la foto");
        entries[565] = k5.e_2.W("Photos", "Fotos");
        entries[566] = k5.e_2.W("Photos from the phone…", "Fotos del teléfono…");
        entries[567] = k5.e_2.W("Photos on the iPod", "Fotos en el iPod");
        entries[568] = k5.e_2.W("Pick a model", "Elige un modelo");
        entries[569] = k5.e_2.W("Pink", "Rosa");
        entries[570] = k5.e_2.W("Play on the pad in front of the television: the cross, B, A, SELECT and START. Power turns the console on or off; Change Cartridge cycles through Super Tilt Bro., robotfindskitten and your imported .nes files.", "Juega con el mando delante del televisor: la cruceta, B, A, SELECT y START. Power enciende o apaga la consola; Cambiar cartucho alterna entre Super Tilt Bro., robotfindskitten y tus archivos .nes importados.");
        entries[571] = k5.e_2.W("Play on the pad in front of the television: the cross, the four-colour buttons, L, R, SELECT and START. Power turns the console on or off; Change Cartridge cycles through the bundled games and your .sfc files.", "Juega con el mando delante del televisor: la cruceta, los cuatro botones de colores, L, R, SELECT y START. Power enciende o apaga la consola; Cambiar cartucho alterna entre los juegos incluidos y tus archivos .sfc.");
        entries[572] = k5.e_2.W("PlayStation (SCPH-1002)", "PlayStation (SCPH-1002)");
        entries[573] = k5.e_2.W("Playlist", "Lista");
        entries[574] = k5.e_2.W("Playlists", "Listas");
        // $n and ${missing.size} keep current-then-total order, with the trailing ellipsis
        // character.
        entries[575] = k5.e_2.W("Playlists to the iPod", "Listas al iPod");
        // "${index + 1}" again, paired with ${adding.size}. Spaces inside the braces must match
        // exactly between the two sides.
        entries[576] = k5.e_2.W("Plug in a real iPod with its cable: music, photos, videos and backup, and add and remove songs. Which models work is under (i).", "Conecta un iPod de verdad con su cable: música, fotos, vídeos y copia de seguridad, y añade y quita canciones. Los modelos que funcionan están en (i).");
        entries[577] = k5.e_2.W("Plug in a real iPod with its cable: music, photos, videos and backup; on an iPod video or classic, add and remove songs. Which models work is under (i).", "Conecta un iPod de verdad con su cable: música, fotos, vídeos y copia de seguridad; en un iPod video o classic, añade y quita canciones. Los modelos que funcionan están en (i).");
        entries[578] = k5.e_2.W("Plug it in", "Conéctalo");
        entries[579] = k5.e_2.W("Plug it in with its cable: music, photos, videos and backup. On an iPod 3G, 4G, photo, classic, video, mini or nano (1G, 2G, 3G, 4G, 6G, 7G) you can add songs too, and the Stonepod takes on the colour of almost any model.", "Conéctalo con su cable: música, fotos, vídeos y copia de seguridad. En un iPod 3G, 4G, photo, classic, video, mini o nano (1G, 2G, 3G, 4G, 6G, 7G) también puedes añadir canciones, y el Stonepod toma el color de casi cualquier modelo.");
        entries[580] = k5.e_2.W("Plugged into the phone, the iPod goes into disk mode by itself and says “Do not disconnect” (with Rockbox, the USB logo): nothing to press. Only if the phone doesn’t see it: restart the iPod and put it in disk mode by hand (classic and video: hold Menu + centre until it restarts, then at the Apple logo hold centre + Play).", "Conectado al teléfono, el iPod entra solo en modo disco y muestra «No desconectar» (con Rockbox, el logo USB): no hace falta pulsar nada. Solo si el teléfono no lo ve: reinicia el iPod y ponlo tú en modo disco (classic y video: mantén Menu + centro hasta que se reinicie y, en el logo de Apple, centro + Play).");
        entries[581] = k5.e_2.W("Podcast episodes", "Episodios de pódcast");
        entries[582] = k5.e_2.W("Podcast episodes…", "Episodios de pódcast…");
        entries[583] = k5.e_2.W("Ports", "Puertos");
        entries[584] = k5.e_2.W("Power", "Alimentación");
        entries[585] = k5.e_2.W("Preparing $n of ${missing.size}…", "Preparando $n de ${missing.size}…");
        entries[586] = k5.e_2.W("Preparing ${index + 1} of ${adding.size}…", "Preparando ${index + 1} de ${adding.size}…");
        entries[587] = k5.e_2.W("Preparing and checking the database…", "Preparando y comprobando la base de datos…");
        entries[588] = k5.e_2.W("Preparing the covers…", "Preparando las portadas…");
        entries[589] = k5.e_2.W("Preparing…", "Preparando…");
        entries[590] = k5.e_2.W("Press and hold a song to choose more than one.", "Mantén pulsada una canción para elegir varias.");
        // Ends in ": " and a trailing space, as do "Reading: " at index 608 and others. The
        // Spanish keeps the colon and the space.
        entries[591] = k5.e_2.W("Press the buttons on the console itself: D-pad, A and B, the L and R shoulders, Start and Select. Power switches it on; Cartridge cycles through the bundled games and your imported .gba, .gb and .gbc files. Drag outside the buttons to turn it round.", "Pulsa los botones de la propia consola: cruceta, A y B, los gatillos L y R, Start y Select. Power la enciende; Cartucho alterna entre los juegos incluidos y tus archivos .gba, .gb y .gbc importados. Arrastra fuera de los botones para girarla.");
        entries[592] = k5.e_2.W("Previous song", "Canción anterior");
        entries[593] = k5.e_2.W("Purple", "Morado");
        entries[594] = k5.e_2.W("Put back", "Devolver");
        // Ends in a full stop, while index 606 ends in the ellipsis character. The two keys differ
        // only in that last character and are stored separately.
        entries[595] = k5.e_2.W("Put on the iPod", "Poner en el iPod");
        entries[596] = k5.e_2.W("Quality", "Calidad");
        entries[597] = k5.e_2.W("RCA, AV Multi Out, Serial I/O, Parallel I/O", "RCA, AV Multi Out, I/O serie, I/O paralelo");
        entries[598] = k5.e_2.W("Radio", "Radio");
        entries[599] = k5.e_2.W("Radio and your library keep playing when the screen locks, with the controls on the lock screen and Dynamic Island.", "La radio y tu biblioteca siguen sonando con la pantalla bloqueada, con los controles en la pantalla de bloqueo y en la Dynamic Island.");
        entries[600] = k5.e_2.W("Radio → pick a country, then a station. Turn the wheel while playing to tune between stations. Select in Now Playing hearts a favourite. Favourites and Recent are remembered.", "Radio → elige un país y luego una emisora. Gira la rueda mientras escuchas para pasar de una emisora a otra. Con Select en Reproduciendo, añades la emisora a Favoritos. Favoritos y Recientes se recuerdan.");
        entries[601] = k5.e_2.W("Random access: ", "Acceso aleatorio: ");
        entries[602] = k5.e_2.W("Re-sort", "Reordenar");
        entries[603] = k5.e_2.W("Re-sort the iPod's menus?", "¿Reordenar los menús del iPod?");
        entries[604] = k5.e_2.W("Reading contents…", "Leyendo el contenido…");
        // "${chosen.size}" is shared by entries 615 to 618; each text stays separate because its
        // wording differs.
        entries[605] = k5.e_2.W("Reading the library.", "Leyendo la biblioteca.");
        entries[606] = k5.e_2.W("Reading the library…", "Leyendo la biblioteca…");
        entries[607] = k5.e_2.W("Reading your iPod…", "Leyendo tu iPod…");
        entries[608] = k5.e_2.W("Reading: ", "Lectura: ");
        entries[609] = k5.e_2.W("Reading…", "Leyendo…");
        // Singular "Remove 1 copy" for index 615; index 621 is the singular of the question at
        // index 616.
        entries[610] = k5.e_2.W("Reads every song to the end. Files that cannot be read are the usual sign of bad sectors. A full disk takes a while: keep the phone plugged in.", "Lee todas las canciones hasta el final. Los archivos que no se pueden leer son la señal habitual de sectores dañados. Un disco lleno tarda: mantén el teléfono conectado.");
        entries[611] = k5.e_2.W("Recent", "Recientes");
        entries[612] = k5.e_2.W("Recently Added", "Añadidos recientemente");
        entries[613] = k5.e_2.W("Red", "Rojo");
        entries[614] = k5.e_2.W("Remove", "Quitar");
        entries[615] = k5.e_2.W("Remove ${chosen.size} copies", "Eliminar ${chosen.size} copias");
        // $days and $mb in one sentence: $days sits before "días" and $mb in parentheses before
        // "MB", in the same order as the English.
        entries[616] = k5.e_2.W("Remove ${chosen.size} copies from the iPod?", "¿Eliminar ${chosen.size} copias del iPod?");
        entries[617] = k5.e_2.W("Remove ${chosen.size} from the iPod", "Quitar ${chosen.size} del iPod");
        entries[618] = k5.e_2.W("Remove ${chosen.size} items from the iPod?", "¿Quitar ${chosen.size} elementos del iPod?");
        entries[619] = k5.e_2.W("Remove ${selected.size} items from the iPod?", "¿Quitar ${selected.size} elementos del iPod?");
        entries[620] = k5.e_2.W("Remove 1 copy", "Eliminar 1 copia");
        entries[621] = k5.e_2.W("Remove 1 copy from the iPod?", "¿Eliminar 1 copia del iPod?");
        entries[622] = k5.e_2.W("Remove 1 item from the iPod?", "¿Quitar 1 elemento del iPod?");
        // The token text "${entries.size}" shares its name with this local array, but inside a
        // string literal it is only characters and does not refer to the array. Renaming the local
        // variable would not change this text.
        entries[623] = k5.e_2.W("Remove from favourites", "Quitar de favoritos");
        entries[624] = k5.e_2.W("Remove from iPod", "Quitar del iPod");
        entries[625] = k5.e_2.W("Remove server", "Quitar servidor");
        // Ends with "at" and no time, and the Spanish ends with "a las", ready for an hour to
        // follow. Index 732 ends the same way.
        entries[626] = k5.e_2.W("Removed songs stay here $days days ($mb MB on the iPod): put them back or delete them to free space.", "Las canciones quitadas se quedan aquí $days días ($mb MB en el iPod): devuélvelas o elimínalas para liberar espacio.");
        entries[627] = k5.e_2.W("Repeat", "Repetir");
        entries[628] = k5.e_2.W("Reset and try again", "Borrar y volver a intentarlo");
        entries[629] = k5.e_2.W("Reset the screen’s data…", "Restablecer los datos de la pantalla…");
        entries[630] = k5.e_2.W("Restore", "Restaurar");
        entries[631] = k5.e_2.W("Restore the chosen categories to the iPod?", "¿Restaurar las categorías elegidas en el iPod?");
        entries[632] = k5.e_2.W("Restore to iPod", "Restaurar en el iPod");
        entries[633] = k5.e_2.W("Restoring ${index + 1} of ${entries.size}…", "Restaurando ${index + 1} de ${entries.size}…");
        entries[634] = k5.e_2.W("Restoring…", "Restaurando…");
        // Contains a rule about which copy stays (quality first, then play count). The Spanish
        // states the same order in its parenthesis.
        entries[635] = k5.e_2.W("Rings", "Suena");
        entries[636] = k5.e_2.W("Rings again at", "Vuelve a sonar a las");
        entries[637] = k5.e_2.W("Rockbox does not play MP4 or M4V video (only MPEG-1/2 in its own player): not added. ", "Rockbox no reproduce vídeo MP4 ni M4V (solo MPEG-1/2 en su propio reproductor): no añadido. ");
        entries[638] = k5.e_2.W("Rockbox does not record the iPod's colours: choose the original ones or, if it is modded, front and wheel under “More”.", "Rockbox no registra los colores del iPod: elige los originales o, si está modificado, frontal y rueda en «Más».");
        entries[639] = k5.e_2.W("SCPH-1002 · PAL Europe", "SCPH-1002 · PAL Europa");
        entries[640] = k5.e_2.W("SNSP-001A (Europe), with its pad and a CRT television", "SNSP-001A (Europa), con su mando y un televisor CRT");
        entries[641] = k5.e_2.W("SSD or iFlash: which to choose", "SSD o iFlash: cuál elegir");
        entries[642] = k5.e_2.W("STONEPOD", "STONEPOD");
        entries[643] = k5.e_2.W("Safely installing the database…", "Instalando la base de datos de forma segura…");
        entries[644] = k5.e_2.W("Same quality as the original, bit for bit. Hi-res becomes 16-bit, 44.1 or 48 kHz: what the iPod plays.", "La misma calidad que el original, bit a bit. El hi-res pasa a 16 bits, 44,1 o 48 kHz: lo que reproduce el iPod.");
        entries[645] = k5.e_2.W("Same title and artist, same album, same length. The ticked copies will be removed; the unticked one stays (the best quality, then the most played).", "Mismo título y artista, mismo álbum, misma duración. Las copias marcadas se eliminarán; la que no esté marcada se queda (la de mejor calidad y, a igualdad, la más escuchada).");
        entries[646] = k5.e_2.W("Same title, artist and length. Only the weaker copy is selected; the best one stays.", "Mismo título, artista y duración. Solo se selecciona la copia de peor calidad; la mejor se queda.");
        entries[647] = k5.e_2.W("Saturday and Sunday", "Sábado y domingo");
        entries[648] = k5.e_2.W("Save", "Guardar");
        entries[649] = k5.e_2.W("Save a copy of your iPod and put it back as it was if something goes wrong, or after a disk replacement. The iPod is not changed while backing up. The same backup also restores from repairshop.example.", "Guarda una copia de tu iPod y devuélvelo tal como estaba si algo sale mal, o después de cambiar el disco. Durante la copia de seguridad el iPod no se modifica. La misma copia de seguridad también sirve para restaurar desde repairshop.example.");
        entries[650] = k5.e_2.W("Save to", "Guardar en");
        entries[651] = k5.e_2.W("Save to the iPod", "Guardar en el iPod");
        entries[652] = k5.e_2.W("Search", "Buscar");
        entries[653] = k5.e_2.W("Search album or artist", "Buscar álbum o artista");
        entries[654] = k5.e_2.W("Search failed", "La búsqueda ha fallado");
        entries[655] = k5.e_2.W("Search finished", "Búsqueda terminada");
        // "Show unavailable" turns into "Pódcast no disponible"; the Spanish names what "show"
        // means here rather than translating the word.
        entries[656] = k5.e_2.W("Search library", "Buscar en la biblioteca");
        entries[657] = k5.e_2.W("Search online", "Buscar en internet");
        // Entries 667 to 669 break alphabetical order among the "Sh…" keys; storage by fixed index
        // makes the order of these lines irrelevant to the result.
        entries[658] = k5.e_2.W("Search title, artist, album", "Buscar título, artista, álbum");
        entries[659] = k5.e_2.W("Sega Game Gear", "Sega Game Gear");
        entries[660] = k5.e_2.W("Selection cancelled", "Selección cancelada");
        entries[661] = k5.e_2.W("Server settings", "Ajustes del servidor");
        entries[662] = k5.e_2.W("Server unreachable", "Servidor inaccesible");
        entries[663] = k5.e_2.W("Set up server", "Configurar servidor");
        entries[664] = k5.e_2.W("Share", "Compartir");
        entries[665] = k5.e_2.W("Share postcard", "Compartir postal");
        entries[666] = k5.e_2.W("Show unavailable", "Pódcast no disponible");
        entries[667] = k5.e_2.W("The podcast is not answering: try again later", "El pódcast no responde: inténtalo más tarde");
        entries[668] = k5.e_2.W("No tracks in playlist", "No hay canciones en la lista");
        entries[669] = k5.e_2.W("No liked songs", "No hay canciones que te gusten");
        entries[670] = k5.e_2.W("Shuffle Songs", "Canciones aleatorias");
        entries[671] = k5.e_2.W("Silver", "Plata");
        entries[672] = k5.e_2.W("Six AA batteries on the original hardware", "Seis pilas AA en el hardware original");
        entries[673] = k5.e_2.W("Six anodised aluminium colours", "Seis colores de aluminio anodizado");
        entries[674] = k5.e_2.W("Skip", "Saltar");
        entries[675] = k5.e_2.W("Sleep timer", "Temporizador de suspensión");
        entries[676] = k5.e_2.W("Small", "Pequeños");
        entries[677] = k5.e_2.W("Small icons", "Iconos pequeños");
        // $country follows a middle dot in both languages, and only the label before the dot
        // changes.
        entries[678] = k5.e_2.W("Snooze", "Posponer");
        entries[679] = k5.e_2.W("Snooze 9 minutes", "Posponer 9 minutos");
        entries[680] = k5.e_2.W("Songs", "Canciones");
        entries[681] = k5.e_2.W("Songs, Albums and Artists go back to alphabetical order: letters first, then names starting with a number. Useful after joining albums or changing names. Genres and Composers stay as they are; the songs do not change.", "Canciones, Álbumes y Artistas vuelven al orden alfabético: primero las letras, luego los nombres que empiezan por un número. Útil después de unir álbumes o cambiar nombres. Géneros y Compositores se quedan como están; las canciones no cambian.");
        entries[682] = k5.e_2.W("Sound", "Sonido");
        entries[683] = k5.e_2.W("Sources", "Fuentes");
        entries[684] = k5.e_2.W("Space", "Espacio");
        entries[685] = k5.e_2.W("Split albums", "Álbumes divididos");
        entries[686] = k5.e_2.W("Start", "Empezar");
        entries[687] = k5.e_2.W("Start the check", "Iniciar la comprobación");
        entries[688] = k5.e_2.W("Stations · $country", "Emisoras · $country");
        entries[689] = k5.e_2.W("Stay", "Quedarse");
        entries[690] = k5.e_2.W("Stop", "Detener");
        entries[691] = k5.e_2.W("Stop the test", "Detener la prueba");
        entries[692] = k5.e_2.W("Subfolders stay the same; a file with the same name is never overwritten.", "Las subcarpetas se mantienen igual; un archivo con el mismo nombre nunca se sobrescribe.");
        entries[693] = k5.e_2.W("Super Nintendo", "Super Nintendo");
        // The "☆" symbol is kept as is, so the instruction points at the same mark in either
        // language.
        entries[694] = k5.e_2.W("Switch generation, each with its own menus and games.", "Cambia de generación, cada una con sus propios menús y juegos.");
        entries[695] = k5.e_2.W("Switch the screen between Aura Light and Aura dark with one tap. The other looks are in Settings › Look.", "Cambia la pantalla entre Aura claro y Aura oscuro con un toque. Los demás aspectos están en Ajustes › Aspecto.");
        entries[696] = k5.e_2.W("System and settings", "Sistema y ajustes");
        entries[697] = k5.e_2.W("Tags and Sound Check included.", "Incluye etiquetas y Sound Check.");
        entries[698] = k5.e_2.W("Tap the original iPhone OS Home screen to open Music, Videos, Photos, YouTube, Settings and the period applications. Tap rows to navigate, swipe vertically to move through lists, and press the physical Home button to return Home. Drag outside the screen to inspect the polished body and ports.", "Toca la pantalla de inicio original de iPhone OS para abrir Música, Vídeos, Fotos, YouTube, Ajustes y las aplicaciones de la época. Toca las filas para navegar, desliza el dedo en vertical para recorrer las listas y pulsa el botón físico de inicio para volver a Inicio. Arrastra fuera de la pantalla para mirar el cuerpo pulido y los puertos.");
        entries[699] = k5.e_2.W("Tap to continue", "Toca para continuar");
        entries[700] = k5.e_2.W("Tap to open it in Stonepod", "Toca para abrirlo en Stonepod");
        entries[701] = k5.e_2.W("Tap to open it in iPod Studio", "Toca para abrirlo en iPod Studio");
        entries[702] = k5.e_2.W("Tap “Connect now” and choose the iPod among the drives, then “Use this folder”. Only once.", "Toca «Conectar ahora» y elige el iPod entre las unidades y luego «Usar esta carpeta». Solo una vez.");
        entries[703] = k5.e_2.W("Tap “Unmount” (or “Eject”): then you can unplug the iPod.", "Toca «Desmontar» (o «Expulsar»): después puedes desconectar el iPod.");
        entries[704] = k5.e_2.W("Tap ☆ while a station plays", "Toca ☆ mientras suena una emisora");
        entries[705] = k5.e_2.W("Technical details (for support)", "Detalles técnicos (para soporte)");
        entries[706] = k5.e_2.W("Test", "Probar");
        entries[707] = k5.e_2.W("The Cast device can’t play it", "El dispositivo Cast no puede reproducirlo");
        entries[708] = k5.e_2.W("The Stonepod flat and large, with a taller screen. On Photos, Covers and videos turn the phone to see them sideways; tap a video on the screen to open it full screen.", "El Stonepod plano y grande, con una pantalla más alta. En Fotos, Portadas y vídeos gira el teléfono para verlos en horizontal; toca un vídeo en la pantalla para abrirlo a pantalla completa.");
        entries[709] = k5.e_2.W("The Stonepod’s screen cannot start", "La pantalla del Stonepod no puede arrancar");
        entries[710] = k5.e_2.W("The app reads your iPod and changes it only when you ask (add, remove, restore): before every change it saves a copy of the database on the iPod.", "La app lee tu iPod y solo lo modifica cuando se lo pides (añadir, quitar, restaurar): antes de cada cambio guarda una copia de la base de datos en el iPod.");
        entries[711] = k5.e_2.W("The app’s notifications are off: the alarm rings, but Stop and Snooze do not show on the lock screen.", "Las notificaciones de la app están desactivadas: la alarma suena, pero Detener y Posponer no aparecen en la pantalla de bloqueo.");
        entries[712] = k5.e_2.W("The bin is empty.", "La papelera está vacía.");
        entries[713] = k5.e_2.W("The cable", "El cable");
        entries[714] = k5.e_2.W("The disk", "El disco");
        entries[715] = k5.e_2.W("The files will be deleted from the iPod. The database is backed up first.", "Los archivos se eliminarán del iPod. Primero se hace una copia de seguridad de la base de datos.");
        entries[716] = k5.e_2.W("The free space on the iPod is too scattered for this file: nothing was changed.", "El espacio libre del iPod está demasiado fragmentado para este archivo: no se ha cambiado nada.");
        entries[717] = k5.e_2.W("The iPod already has a playlist with this name: it gets these songs.", "El iPod ya tiene una lista con este nombre: se llenará con estas canciones.");
        entries[718] = k5.e_2.W("The iPod database changed meanwhile: reopen the iPod and try again.", "La base de datos del iPod ha cambiado mientras tanto: vuelve a abrir el iPod e inténtalo de nuevo.");
        entries[719] = k5.e_2.W("The iPod did not open by itself: tap “Choose iPod”, or unplug it and plug it in again.", "El iPod no se ha abierto solo: toca «Elegir iPod», o desconéctalo y vuelve a conectarlo.");
        entries[720] = k5.e_2.W("The iPod does not answer over USB: unplug it and plug it in again.", "El iPod no responde por USB: desconéctalo y vuelve a conectarlo.");
        entries[721] = k5.e_2.W("The iPod was not ejected properly from the last computer: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.", "El iPod no se expulsó correctamente del último ordenador: por seguridad, no se modifica. Conéctalo a un ordenador, deja que compruebe el disco, expúlsalo y vuelve a intentarlo.");
        // A fragment ending with "at", like index 636. The Spanish ends with "a las" so that a
        // time can follow.
        entries[722] = k5.e_2.W("The iPod's id is needed: open Your iPod › Manage library", "Se necesita el identificador del iPod: abre Tu iPod › Gestionar la biblioteca");
        entries[723] = k5.e_2.W("The iPod's menus re-sorted", "Menús del iPod reordenados");
        entries[724] = k5.e_2.W("The iPod’s cable with a USB-A to USB-C OTG adapter (micro-USB on older phones).", "El cable del iPod con un adaptador OTG de USB-A a USB-C (micro-USB en teléfonos más antiguos).");
        entries[725] = k5.e_2.W("The iPod’s disk is locked read-only.", "El disco del iPod está bloqueado en solo lectura.");
        entries[726] = k5.e_2.W("The iPod’s disk needs checking: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.", "Hay que comprobar el disco del iPod: por seguridad, no se modifica. Conéctalo a un ordenador, deja que compruebe el disco, expúlsalo y vuelve a intentarlo.");
        entries[727] = k5.e_2.W("The iPod’s music, videos and photos on your phone", "La música, los vídeos y las fotos del iPod en tu teléfono");
        entries[728] = k5.e_2.W("The identifier does not match the database signature.", "El identificador no coincide con la firma de la base de datos.");
        entries[729] = k5.e_2.W("The most efficient: full quality in the least space. Not for iPods.", "El más eficiente: calidad total en el menor espacio. No para iPods.");
        entries[730] = k5.e_2.W("The music on your phone sorted as the iPod sorts it, radio from all over the world, podcasts and YouTube videos.", "La música de tu teléfono ordenada como en el iPod, radios de todo el mundo, pódcasts y vídeos de YouTube.");
        entries[731] = k5.e_2.W("The new database didn’t read back correctly: nothing was changed.", "La nueva base de datos no se ha releído correctamente: no se ha cambiado nada.");
        entries[732] = k5.e_2.W("The phone was off at", "El teléfono estaba apagado a las");
        entries[733] = k5.e_2.W("The phone’s alarm tone", "El tono de alarma del teléfono");
        // ${IPodTrash.DAYS} names a member in braces, while index 626 uses $days for a similar
        // number. The two tokens are spelled differently and are kept as written.
        entries[734] = k5.e_2.W("The songs also stay where they are. Before copying you can check the list, duplicates and conversion.", "Las canciones también se quedan donde están. Antes de copiar puedes revisar la lista, los duplicados y la conversión.");
        entries[735] = k5.e_2.W("The songs kept stay. The database is backed up first.", "Las canciones que se conservan se quedan. Primero se hace una copia de seguridad de la base de datos.");
        entries[736] = k5.e_2.W("The station isn’t answering", "La emisora no responde");
        // $folder sits inside curly quotes that become «» in Spanish.
        entries[737] = k5.e_2.W("The wheel", "La rueda");
        entries[738] = k5.e_2.W("The wheel.\nAgain.", "La rueda.\nDe nuevo.");
        entries[739] = k5.e_2.W("The wheel: drag around it to move through menus, tap the centre to select. Menu (top) goes back, Play/Pause (bottom), Previous (left), Next (right).", "La rueda: desliza el dedo alrededor para moverte por los menús y toca el centro para seleccionar. Menu (arriba) vuelve atrás, Play/Pausa (abajo), Anterior (izquierda), Siguiente (derecha).");
        entries[740] = k5.e_2.W("Then the connected iPod shows here", "Luego el iPod conectado aparece aquí");
        entries[741] = k5.e_2.W("There is not enough space on the iPod.", "No hay espacio suficiente en el iPod.");
        entries[742] = k5.e_2.W("These albums are split in parts (discs or years in the name). Joined, the iPod shows each as one, its discs in order.", "Estos álbumes están divididos en partes (discos o años en el nombre). Unidos, el iPod muestra cada uno como uno solo, con sus discos en orden.");
        entries[743] = k5.e_2.W("These songs' files are deleted from the iPod and can no longer be put back.", "Los archivos de estas canciones se eliminan del iPod y ya no se pueden devolver.");
        entries[744] = k5.e_2.W("They go to the iPod's bin for ${IPodTrash.DAYS} days: you can put them back from “Bin”. The database is backed up first.", "Van a la papelera del iPod durante ${IPodTrash.DAYS} días: puedes devolverlas desde «Papelera». Antes se hace una copia de la base de datos.");
        entries[745] = k5.e_2.W("This Classic does not expose model or colour in SysInfo. Choose its finish once to show the correct 3D model.", "Este Classic no indica el modelo ni el color en SysInfo. Elige su acabado una vez para mostrar el modelo 3D correcto.");
        entries[746] = k5.e_2.W("This clears the screen’s settings, Momo, the games and the last queue. Your music, the iPod and the app’s settings stay.", "Esto borra los ajustes de la pantalla, Momo, los juegos y la última cola. Tu música, el iPod y los ajustes de la app se quedan.");
        entries[747] = k5.e_2.W("You picked the folder “$folder” inside the iPod: choose again, the iPod itself (the top, not a folder).", "Has elegido la carpeta «$folder» dentro del iPod: elige de nuevo, el propio iPod (arriba del todo, no una carpeta).");
        entries[748] = k5.e_2.W("This doesn't look like an iPod (no iPod_Control/iTunes/iTunesDB)", "Esto no parece un iPod (no hay iPod_Control/iTunes/iTunesDB)");
        // Trailing ": " kept, so a reason follows; index 760 has the same shape.
        entries[749] = k5.e_2.W("This file cannot be played", "No se puede reproducir este archivo");
        entries[750] = k5.e_2.W("This folder doesn’t contain a complete backup.", "Esta carpeta no contiene una copia de seguridad completa.");
        entries[751] = k5.e_2.W("This iPod Video does not expose its colour in SysInfo. Choose it once to show the correct 3D model.", "Este iPod Video no indica su color en SysInfo. Elígelo una vez para mostrar el modelo 3D correcto.");
        entries[752] = k5.e_2.W("This iPod cannot be renamed from the app", "Este iPod no se puede renombrar desde la app");
        entries[753] = k5.e_2.W("This iPod has no FireWire GUID in SysInfo and Android could not read it from the cable. Connect it once on repairshop.example (it saves it on the iPod), or enter its USB serial number: Mac › System Information › USB › iPod, Windows › Device Manager › Details.", "Este iPod no tiene su FireWire GUID en SysInfo y Android no ha podido leerlo del cable. Conéctalo una vez en repairshop.example (lo guarda en el iPod) o introduce su número de serie USB: Mac › Información del sistema › USB › iPod, Windows › Administrador de dispositivos › Detalles.");
        entries[754] = k5.e_2.W("This iPod has no cover yet. For this model the app adds covers only if it already has at least one: it copies the right formats from it.", "Este iPod aún no tiene ninguna portada. Para este modelo la app solo las añade si ya tiene al menos una: de ella copia los formatos correctos.");
        // Ends with a space after the full stop, as does index 637, so another sentence can follow
        // directly. The Spanish also ends with ". ".
        entries[755] = k5.e_2.W("This iPod has no photos yet and its model isn’t one the app can set up: put one on with iTunes or Finder, then try again.", "Este iPod aún no tiene fotos y la app no sabe preparar este modelo: pon una con iTunes o el Finder y vuelve a intentarlo.");
        entries[756] = k5.e_2.W("This iPod is formatted for Mac: for now the app reads it (browse, play, export, back up) but does not change it.", "Este iPod está formateado para Mac: por ahora la app lo lee (explorar, reproducir, exportar, copia de seguridad) pero no lo modifica.");
        entries[757] = k5.e_2.W("This iPod nano does not write its colour on the disk. Choose it once and we'll remember it.", "Este iPod nano no escribe su color en el disco. Elígelo una vez y lo recordaremos.");
        entries[758] = k5.e_2.W("This iPod needs its identifier (FireWire GUID).", "Este iPod necesita su identificador (FireWire GUID).");
        entries[759] = k5.e_2.W("This iPod plays no video: ", "Este iPod no reproduce vídeo: ");
        entries[760] = k5.e_2.W("This iPod plays only MP3, WAV and AIFF: ", "Este iPod solo reproduce MP3, WAV y AIFF: ");
        entries[761] = k5.e_2.W("This iPod runs Rockbox: songs are copied as files into Songs/, where Rockbox picks them up itself at the next boot.", "Este iPod usa Rockbox: las canciones se copian como archivos en Songs/, donde Rockbox las recoge por su cuenta en el próximo arranque.");
        entries[762] = k5.e_2.W("This iPod's disk cannot be read (neither Windows nor Mac).", "El disco de este iPod no se puede leer (ni Windows ni Mac).");
        entries[763] = k5.e_2.W("This sound cannot be played: choose another", "Este sonido no se puede reproducir: elige otro");
        entries[764] = k5.e_2.W("This usually comes from the “Android System WebView” component: update it from the Play Store (or, if it was just updated, uninstall its update), then tap Try again.", "Suele deberse al componente «Android System WebView»: actualízalo desde Play Store (o, si se acaba de actualizar, desinstala la actualización) y luego toca Reintentar.");
        entries[765] = k5.e_2.W("This video does not open on the iPod, which plays H.264 Baseline or MPEG-4 video up to 640×480: it was not added. ", "Este vídeo no se abre en el iPod, que reproduce vídeo H.264 Baseline o MPEG-4 hasta 640×480: no se ha añadido. ");
        entries[766] = k5.e_2.W("Tip: press and hold any control to see what it does.", "Consejo: mantén pulsado cualquier control para ver qué hace.");
        entries[767] = k5.e_2.W("Title", "Título");
        entries[768] = k5.e_2.W("To choose among the phone’s songs it needs permission to read the music, as in the player.", "Para elegir entre las canciones del teléfono hace falta permiso para leer la música, como en el reproductor.");
        entries[769] = k5.e_2.W("To open the alarm’s screen over the lock screen it needs “Full-screen notifications”; without it, Stop and Snooze are in the notification.", "Para abrir la pantalla de la alarma sobre la pantalla de bloqueo hace falta «Notificaciones a pantalla completa»; sin ello, Detener y Posponer están en la notificación.");
        entries[770] = k5.e_2.W("Tone…", "Tono…");
        entries[771] = k5.e_2.W("Top shows", "Lo más escuchado");
        entries[772] = k5.e_2.W("Touch wheel, four arc buttons", "Rueda táctil, cuatro botones en arco");
        entries[773] = k5.e_2.W("Touch wheel, four illuminated touch buttons", "Rueda táctil, cuatro botones táctiles iluminados");
        entries[774] = k5.e_2.W("Try again", "Reintentar");
        entries[775] = k5.e_2.W("Turn on", "Activar");
        entries[776] = k5.e_2.W("Turn the phone sideways for a bedside clock with the cover and station.", "Gira el teléfono de lado para tener un reloj de mesita con la portada y la emisora.");
        entries[777] = k5.e_2.W("Turn your finger round the wheel to move through the menus and tap the centre to choose. MENU at the top goes back, ▶❚❚ at the bottom plays and pauses, ◀◀ and ▶▶ at the sides change the song.", "Gira el dedo sobre la rueda para recorrer los menús y toca el centro para elegir. MENU arriba vuelve atrás, ▶❚❚ abajo reproduce y pausa, ◀◀ y ▶▶ a los lados cambian de canción.");
        // Another "label: " text with a trailing space, kept in Spanish.
        entries[778] = k5.e_2.W("Two AA batteries on the original hardware", "Dos pilas AA en el hardware original");
        // The key mapping "Z=A, X=B" is kept, while "Enter" and "Shift" become "Intro" and
        // "Mayús", the Spanish key names.
        entries[779] = k5.e_2.W("Two controller and two memory-card ports", "Dos puertos para mando y dos para tarjeta de memoria");
        entries[780] = k5.e_2.W("Type not measurable (too few songs)", "Tipo no medible (muy pocas canciones)");
        entries[781] = k5.e_2.W("USB-C, or Micro-USB with an OTG adapter", "USB-C, o Micro-USB con un adaptador OTG");
        entries[782] = k5.e_2.W("Unknown album", "Álbum desconocido");
        entries[783] = k5.e_2.W("Unknown artist", "Artista desconocido");
        entries[784] = k5.e_2.W("Unlink", "Desvincular");
        entries[785] = k5.e_2.W("Unlock the iPod", "Desbloquear el iPod");
        entries[786] = k5.e_2.W("Unlock the view", "Desbloquear la vista");
        entries[787] = k5.e_2.W("Unmounted: you can unplug it. The iPod may still say “Do not disconnect”: without USB permission the app cannot tell it.", "Desmontado: puedes desconectarlo. El iPod puede seguir mostrando «No desconectar»: sin el permiso USB la app no se lo puede decir.");
        entries[788] = k5.e_2.W("Unsupported format: ", "Formato no admitido: ");
        entries[789] = k5.e_2.W("Use the D-pad and A/B buttons directly on the console. Start and Select are the two rubber buttons below. Power turns the console on or off; Change Cartridge cycles through Tobu Tobu Girl DX, Libbet, 2048 and your imported .gb and .gbc files. On a keyboard use arrows, Z=A, X=B, Enter=Start and Shift=Select.", "Usa la cruceta y los botones A/B directamente en la consola. Start y Select son los dos botones de goma de abajo. Power enciende o apaga la consola; Cambiar cartucho alterna entre Tobu Tobu Girl DX, Libbet, 2048 y tus archivos .gb y .gbc importados. Con un teclado usa las flechas, Z=A, X=B, Intro=Start y Mayús=Select.");
        entries[790] = k5.e_2.W("Use the D-pad and buttons 1 and 2 on the console; START is the small blue button. Power turns it on or off; Change Cartridge cycles through GLUF and your imported .gg and .sms files.", "Usa la cruceta y los botones 1 y 2 de la consola; START es el pequeño botón azul. Power la enciende o la apaga; Cambiar cartucho alterna entre GLUF y tus archivos .gg y .sms importados.");
        // $now and $then in one sentence; "instead of" becomes "en lugar de" between them, and the
        // order is unchanged.
        entries[791] = k5.e_2.W("Use the physical D-pad and A/B buttons directly on the console. Start and Select are the two rubber buttons below. Power turns the console on or off; Change Cartridge cycles through 2048 and your imported .gb files. On a keyboard use arrows, Z=A, X=B, Enter=Start and Shift=Select.", "Usa la cruceta física y los botones A/B directamente en la consola. Start y Select son los dos botones de goma de abajo. Power enciende o apaga la consola; Cambiar cartucho alterna entre 2048 y tus archivos .gb importados. Con un teclado usa las flechas, Z=A, X=B, Intro=Start y Mayús=Select.");
        entries[792] = k5.e_2.W("User", "Usuario");
        entries[793] = k5.e_2.W("User token", "Token de usuario");
        entries[794] = k5.e_2.W("User-imported CD images", "Imágenes de CD importadas por el usuario");
        entries[795] = k5.e_2.W("Using the controls", "Uso de los controles");
        entries[796] = k5.e_2.W("Various values: leave empty to keep them", "Varios valores: déjalo vacío para no cambiarlos");
        entries[797] = k5.e_2.W("Vibration", "Vibración");
        entries[798] = k5.e_2.W("Videos", "Vídeos");
        entries[799] = k5.e_2.W("Volume", "Volumen");
        entries[800] = k5.e_2.W("WELCOME BACK", "HOLA DE NUEVO");
        entries[801] = k5.e_2.W("Warning: $now songs instead of $then", "Atención: $now canciones en lugar de $then");
        entries[802] = k5.e_2.W("Warning: this backup comes from another iPod. Its database won’t work here: restore the system only to the same iPod.", "Atención: esta copia de seguridad viene de otro iPod. Su base de datos no funcionará aquí: restaura el sistema solo en el mismo iPod.");
        entries[803] = k5.e_2.W("What it unlocks", "Qué desbloquea");
        entries[804] = k5.e_2.W("What to do", "Qué hacer");
        // $it ends the text, and the Spanish "desde $it" keeps it last.
        entries[805] = k5.e_2.W("Where do they go?", "¿Dónde van?");
        entries[806] = k5.e_2.W("Which iPods work", "Qué iPod funcionan");
        entries[807] = k5.e_2.W("Which iPods work?", "¿Qué iPod funcionan?");
        entries[808] = k5.e_2.W("While you listen it silences notifications and calls: only alarms come through. Switch it off the same way.", "Mientras escuchas silencia notificaciones y llamadas: solo pasan las alarmas. Apágalo de la misma manera.");
        entries[809] = k5.e_2.W("White", "Blanco");
        entries[810] = k5.e_2.W("White, black or your own design", "Blanco, negro o tu propio diseño");
        entries[811] = k5.e_2.W("White, black, U2 Special Edition", "Blanco, negro, U2 Special Edition");
        entries[812] = k5.e_2.W("With an iPod classic, video or nano 3G: your iPod in 3D, in its colour", "Con un iPod classic, video o nano 3G: tu iPod en 3D, en su color");
        entries[813] = k5.e_2.W("With an iPod connected to the phone, its music is here", "Con un iPod conectado al teléfono, su música está aquí");
        entries[814] = k5.e_2.W("With many songs it takes a few seconds more. Don't unplug the iPod and don't touch anything.", "Con muchas canciones tarda unos segundos más. No desconectes el iPod y no toques nada.");
        entries[815] = k5.e_2.W("With you since $it", "Contigo desde $it");
        entries[816] = k5.e_2.W("With your iPod connected, the Stonepod takes on its colour", "Con tu iPod conectado, el Stonepod toma su color");
        entries[817] = k5.e_2.W("Without the “Alarms & reminders” permission Android may ring it up to 10 minutes late.", "Sin el permiso «Alarmas y recordatorios», Android puede hacerla sonar hasta 10 minutos tarde.");
        entries[818] = k5.e_2.W("Works like", "Funciona como");
        // The English "${it}s" has a plural "s" right after the closing brace. The Spanish drops
        // that "s" and puts the token after "los años". The braces mark where the token ends,
        // which the plain "$it" form cannot do when a letter follows.
        entries[819] = k5.e_2.W("Write failed", "La escritura ha fallado");
        entries[820] = k5.e_2.W("Writing is available for iPod 1G–4G, mini, nano 1G–7G, Video and Classic (not yet shuffle).", "La escritura está disponible para el iPod 1G–4G, mini, nano 1G–7G, Video y Classic (shuffle todavía no).");
        entries[821] = k5.e_2.W("Wrong user or password", "Usuario o contraseña incorrectos");
        entries[822] = k5.e_2.W("YOUR IPOD", "TU IPOD");
        entries[823] = k5.e_2.W("Year", "Año");
        entries[824] = k5.e_2.W("Yellow", "Amarillo");
        entries[825] = k5.e_2.W("You can let it run in the background while you do something else: we'll tell you when it's done.", "Puedes dejarlo en segundo plano mientras haces otra cosa: te avisaremos cuando termine.");
        entries[826] = k5.e_2.W("You don’t follow any podcast yet: open one in Podcasts on the Stonepod and choose “Follow”.", "Aún no sigues ningún pódcast: abre uno en Pódcasts en el Stonepod y elige «Seguir».");
        entries[827] = k5.e_2.W("You need the iPod’s cable and a USB-C (OTG) adapter. The colour comes when the iPod says its model: if it doesn’t (some restored iPods don’t), you pick it. If your iPod doesn’t work as described here, write to us.", "Necesitas el cable del iPod y un adaptador USB-C (OTG). El color llega cuando el iPod dice su modelo: si no lo dice (algunos iPod restaurados), lo eliges tú. Si tu iPod no funciona como se describe aquí, escríbenos.");
        entries[828] = k5.e_2.W("Your Stonepod", "Tu Stonepod");
        entries[829] = k5.e_2.W("Your decade: the ${it}s", "Tu década: los años ${it}");
        entries[830] = k5.e_2.W("Your iPod", "Tu iPod");
        entries[831] = k5.e_2.W("Your iPod in numbers", "Tu iPod en cifras");
        entries[832] = k5.e_2.W("Your iPod,\nin the app.", "Tu iPod,\nen la app.");
        entries[833] = k5.e_2.W("Your iPod.\nAgain.", "Tu iPod.\nDe nuevo.");
        entries[834] = k5.e_2.W("Your library, your files, your favorite stations, and the video catalog in one iPod.", "Tu biblioteca, tus archivos, tus emisoras favoritas y el catálogo de vídeos en un solo iPod.");
        entries[835] = k5.e_2.W("Your library, your files, your favorite stations, and the video catalog in one player.", "Tu biblioteca, tus archivos, tus emisoras favoritas y el catálogo de vídeos en un solo reproductor.");
        entries[836] = k5.e_2.W("Your listening in numbers", "Tus escuchas en cifras");
        entries[837] = k5.e_2.W("Your real iPod, inside the app", "Tu iPod de verdad, dentro de la app");
        entries[838] = k5.e_2.W("Your token is on listenbrainz.org › Settings.", "Tu token está en listenbrainz.org › Ajustes.");
        entries[839] = k5.e_2.W("add and remove songs", "añadir y quitar canciones");
        entries[840] = k5.e_2.W("feedback", "comentarios");
        entries[841] = k5.e_2.W("hours", "horas");
        entries[842] = k5.e_2.W("hours of music", "horas de música");
        // ${tracks.size} appears in parentheses-free text after a colon, and "tracks" becomes
        // "canciones" around the token.
        entries[843] = k5.e_2.W("https://app.example/app-privacy/", "https://app.example/privacidad-app/");
        // A braced token and a simple one, ${tracks.size} and $photos, separated by a comma in
        // both languages.
        entries[844] = k5.e_2.W("iPod (1st generation)", "iPod (1.ª generación)");
        // Ends in a full stop, while index 856 ends with the ellipsis character. As with 605 and
        // 606, the two keys are distinct.
        entries[845] = k5.e_2.W("iPod (2nd generation)", "iPod (2.ª generación)");
        entries[846] = k5.e_2.W("iPod (3G, 4G)", "iPod (3G, 4G)");
        // English curly quotes around "Disconnect" and "Unmount" become «» around the Spanish
        // labels, and the order of the two steps is kept.
        entries[847] = k5.e_2.W("iPod (3rd generation)", "iPod (3.ª generación)");
        entries[848] = k5.e_2.W("iPod (4th generation)", "iPod (4.ª generación)");
        entries[849] = k5.e_2.W("iPod Focus", "Focus iPod");
        entries[850] = k5.e_2.W("iPod classic (6G, 6.5G, 7G)", "iPod classic (6G, 6.5G, 7G)");
        entries[851] = k5.e_2.W("iPod classic (6th / 7th generation)", "iPod classic (6.ª/7.ª generación)");
        entries[852] = k5.e_2.W("iPod connected", "iPod conectado");
        entries[853] = k5.e_2.W("iPod connected (Rockbox): ${tracks.size} tracks found on the disk.", "iPod conectado (Rockbox): ${tracks.size} canciones encontradas en el disco.");
        entries[854] = k5.e_2.W("iPod connected: ${tracks.size} tracks, $photos photos.", "iPod conectado: ${tracks.size} canciones, $photos fotos.");
        entries[855] = k5.e_2.W("iPod connected: opening it.", "iPod conectado: abriéndolo.");
        entries[856] = k5.e_2.W("iPod connected: opening it…", "iPod conectado: abriéndolo…");
        // Trailing space after "as", kept in Spanish ("como "), so a name follows. Index 876 has
        // the same ending.
        entries[857] = k5.e_2.W("iPod unplugged without “Disconnect”: Android may ask you to restart the phone. Next time tap “Disconnect” (then “Unmount”) before unplugging it.", "iPod desconectado sin «Desconectar»: Android puede pedir que reinicies el teléfono. La próxima vez toca «Desconectar» (luego «Desmontar») antes de desenchufarlo.");
        entries[858] = k5.e_2.W("Choose again", "Elegir de nuevo");
        entries[859] = k5.e_2.W("Sign in to Plex with a code", "Iniciar sesión en Plex con un código");
        entries[860] = k5.e_2.W("Open plex.tv/link, here or on another device, signed in to your Plex account, and enter the code:", "Abre plex.tv/link, aquí o en otro dispositivo, con tu cuenta de Plex iniciada, e introduce el código:");
        entries[861] = k5.e_2.W("Open plex.tv/link", "Abrir plex.tv/link");
        entries[862] = k5.e_2.W("Waiting for the code…", "Esperando el código…");
        entries[863] = k5.e_2.W("Code accepted: looking for your Plex server…", "Código aceptado: buscando tu servidor Plex…");
        entries[864] = k5.e_2.W("None of your account’s Plex servers can be reached from this phone: type its address and try again", "Ninguno de los servidores Plex de tu cuenta es accesible desde este teléfono: escribe su dirección y vuelve a intentarlo");
        // Ends with ": " and a trailing space so that a count or list can follow; index 884 has
        // the same ending.
        entries[865] = k5.e_2.W("Code expired: ask for a new one", "Código caducado: pide uno nuevo");
        entries[866] = k5.e_2.W("Adds the songs you play here (from the phone or the connected iPod) to your scrobbles on Last.fm. Only title, artist, album, length and time played are sent, straight to Last.fm: we receive nothing. A song counts once you have heard half of it (or 4 minutes). Radio, YouTube and podcasts are not sent.", "Añade las canciones que escuchas aquí (desde el teléfono o el iPod conectado) a tus scrobbles en Last.fm. Solo se envían título, artista, álbum, duración y hora, directamente a Last.fm: nosotros no recibimos nada. Una canción cuenta cuando has escuchado la mitad (o 4 minutos). La radio, YouTube y los pódcasts no se envían.");
        entries[867] = k5.e_2.W("Signed in as ", "Sesión iniciada como ");
        entries[868] = k5.e_2.W("Last.fm's page opens: sign in there and tap “Yes, allow access”. Your password stays with Last.fm.", "Se abre la página de Last.fm: inicia sesión y toca «Yes, allow access». Tu contraseña se queda en Last.fm.");
        entries[869] = k5.e_2.W("Sign in with Last.fm", "Iniciar sesión con Last.fm");
        entries[870] = k5.e_2.W("Sign out", "Cerrar sesión");
        entries[871] = k5.e_2.W("Last.fm no longer accepts the sign-in: sign in again.", "Last.fm ya no acepta la sesión: inicia sesión de nuevo.");
        entries[872] = k5.e_2.W("Last.fm refuses the app’s key: your scrobbles are kept waiting.", "Last.fm rechaza la clave de la app: tus scrobbles se quedan guardados.");
        entries[873] = k5.e_2.W("That name is taken", "Ese nombre ya existe");
        entries[874] = k5.e_2.W("From now on, what you play on the iPod goes to Last.fm", "A partir de ahora, lo que escuchas en el iPod va a Last.fm");
        entries[875] = k5.e_2.W("iPod plays sent to Last.fm: ", "Escuchas del iPod enviadas a Last.fm: ");
        entries[876] = k5.e_2.W("Last.fm: signed in as ", "Last.fm: sesión iniciada como ");
        entries[877] = k5.e_2.W("Last.fm did not accept the sign-in: try again.", "Last.fm no aceptó el inicio de sesión: inténtalo de nuevo.");
        entries[878] = k5.e_2.W("Apple photos", "Fotos de Apple");
        entries[879] = k5.e_2.W("No pictures in Pictures, the folder Rockbox shows.", "No hay imágenes en Pictures, la carpeta que muestra Rockbox.");
        entries[880] = k5.e_2.W("The iPod is full", "El iPod está lleno");
        entries[881] = k5.e_2.W("iPod disconnected", "iPod desconectado");
        entries[882] = k5.e_2.W("iPod ejected: you can unplug it.", "iPod expulsado: puedes desconectarlo.");
        entries[883] = k5.e_2.W("iPod identifier", "Identificador del iPod");
        entries[884] = k5.e_2.W("iPod listens sent to ListenBrainz: ", "Escuchas del iPod enviadas a ListenBrainz: ");
        entries[885] = k5.e_2.W("iPod mini, nano (1G, 2G)", "iPod mini, nano (1G, 2G)");
        entries[886] = k5.e_2.W("iPod nano (3G)", "iPod nano (3G)");
        // A single word with no context: "in" becomes "dentro de", a choice that fits only one
        // sense of the word. Entries 897 to 913 are short words like this.
        entries[887] = k5.e_2.W("iPod nano (3rd generation)", "iPod nano (3.ª generación)");
        entries[888] = k5.e_2.W("iPod nano (4G)", "iPod nano (4G)");
        // "kept" becomes "conservada", feminine singular; the Spanish picks one gender for a bare
        // word.
        entries[889] = k5.e_2.W("iPod nano (5G)", "iPod nano (5G)");
        entries[890] = k5.e_2.W("iPod nano (6G, 7G)", "iPod nano (6G, 7G)");
        // "never played" becomes "nunca escuchadas", feminine plural, which fits the plural noun
        // "canciones".
        entries[891] = k5.e_2.W("iPod not connected", "iPod no conectado");
        entries[892] = k5.e_2.W("iPod shuffle and iPod touch, and the first iPods (1G and 2G), which connect only through FireWire.", "El iPod shuffle y el iPod touch, y los primeros iPod (1G y 2G), que solo se conectan por FireWire.");
        // ${s.year} ends the text, as in index 206, and the Spanish participle is feminine plural.
        entries[893] = k5.e_2.W("iPod touch (1st generation)", "iPod touch (1.ª generación)");
        entries[894] = k5.e_2.W("iPod video (5G, 5.5G)", "iPod video (5G, 5.5G)");
        entries[895] = k5.e_2.W("iPod video (5th generation)", "iPod video (5.ª generación)");
        entries[896] = k5.e_2.W("iPod_Control/Music folder not found.", "No se ha encontrado la carpeta iPod_Control/Music.");
        entries[897] = k5.e_2.W("in", "dentro de");
        entries[898] = k5.e_2.W("keep", "conservar");
        entries[899] = k5.e_2.W("kept", "conservada");
        entries[900] = k5.e_2.W("last day", "último día");
        entries[901] = k5.e_2.W("never played", "nunca escuchadas");
        entries[902] = k5.e_2.W("on the iPod", "en el iPod");
        entries[903] = k5.e_2.W("played in ${s.year}", "escuchadas en ${s.year}");
        // The quoted option names «Like iTunes» and «By visible name» appear in Spanish as «Como
        // iTunes» and «Por nombre visible», the same Spanish given to indices 435 and 228. The
        // sorting examples inside keep their names unchanged and move only the letters they sort
        // under.
        entries[904] = k5.e_2.W("playlist on the iPod", "lista en el iPod");
        // ${result.name} follows the colon and keeps its place in Spanish.
        entries[905] = k5.e_2.W("plays", "reproducciones");
        entries[906] = k5.e_2.W("songs", "canciones");
        entries[907] = k5.e_2.W("the 3D iPod takes on its colour", "el iPod 3D toma su color");
        entries[908] = k5.e_2.W("the 3D iPod takes on the colour you pick once", "el iPod 3D toma el color que eliges una vez");
        // Closes a group of three import errors (917 to 919). Each states a different reason, so
        // they are separate keys.
        entries[909] = k5.e_2.W("the Stonepod takes on its colour", "el Stonepod toma su color");
        entries[910] = k5.e_2.W("the Stonepod takes on the colour you pick once", "el Stonepod toma el color que eliges una vez");
        entries[911] = k5.e_2.W("to copy", "por copiar");
        entries[912] = k5.e_2.W("today", "hoy");
        // Index 923 is the last slot of the 924-element array; after this store every slot from 0
        // to 923 holds a value.
        entries[913] = k5.e_2.W("tomorrow", "mañana");
        entries[914] = k5.e_2.W("«Like iTunes» follows iTunes' sort names (in French «Les Acariens» files under A). «By visible name» sorts as you read: «Les Acariens» under L, «The Beatles» under T.", "«Como iTunes» sigue los nombres de orden de iTunes (en francés, «Les Acariens» va en la A). «Por nombre visible» ordena como lees: «Les Acariens» en la L, «The Beatles» en la T.");
        entries[915] = k5.e_2.W("Added: ${result.name}", "Añadido: ${result.name}");
        entries[916] = k5.e_2.W("Import failed.", "No se pudo importar.");
        entries[917] = k5.e_2.W("The file is too big to be a game.", "El archivo es demasiado grande para ser un juego.");
        entries[918] = k5.e_2.W("This file is not a GB, GBC or GBA game.", "Este archivo no es un juego de GB, GBC o GBA.");
        entries[919] = k5.e_2.W("This file is not a game that opens here.", "Este archivo no es un juego que se abra aquí.");
        entries[920] = k5.e_2.W("In two bodies: the Stonepod and the Stonepod Flip, a clamshell with its own small outer display.", "En dos formas: el Stonepod y el Stonepod Flip, de concha, con su pequeña pantalla exterior.");
        entries[921] = k5.e_2.W("In the car, with Android Auto, the radio with your favourites.", "En el coche, con Android Auto, la radio con tus favoritas.");
        entries[922] = k5.e_2.W("Stonepod or Flip", "Stonepod o Flip");
        entries[923] = k5.e_2.W("Pick the Stonepod or the Stonepod Flip here. The bar below opens and closes the Flip: closed, its small outer display shows what’s playing, with ⏮ ⏯ ⏭ or a swipe of your finger.", "Elige aquí el Stonepod o el Stonepod Flip. La barra de debajo abre y cierra el Flip: cerrado, su pequeña pantalla exterior muestra lo que suena, con ⏮ ⏯ ⏭ o deslizando el dedo.");
        // Runs only after all 924 stores, so a7.f0_2.O receives a fully filled array. The field is
        // declared Object, so its declared type says nothing about what O returns, and a reader
        // must cast it to whatever type O actually gives. Because the assignment is in the static
        // block and the field is final, it happens exactly once.
        table = a7.f0_2.O(entries);
    }
}
