/*
 * Builds the one static value bundle from 924 distinct pairs of user-interface texts, each pair
 * holding an English text and its Portuguese counterpart. The static initializer calls e_2.W once
 * for each distinct pair and keeps each result in a local of type g_2. Twenty-five locals are only
 * second names for an earlier result, so they cost no extra call and never add a second copy. The
 * locals are then copied into a 924-slot array in order of first declaration, each object once,
 * and that array goes to MapFromPairs.of, whose result becomes bundle. All of this runs once, when the
 * class is first initialized; afterwards nothing reads or writes the locals.
 */
package app.media;

import app.collections.MapFromPairs;
import k5.e_2;
import z6.g_2;

/**
 * The class is abstract and shows no constructor and no instance member, so the static bundle is
 * all it offers. Code reaches it as LocalizedStrings3.bundle, and Java runs the whole static block
 * below the first time the class is initialized, before that read returns. Because bundle is
 * final, the single assignment at the end of the block is the only one the language allows, and it
 * cannot be redone later.
 */
public abstract class LocalizedStrings3 {
    /** Built from the English/Portuguese pairs of the user interface texts. */
    public static final Object bundle;

    static {
        g_2 pair0 = e_2.W("It starts softly and grows to this volume. With \u00abTest\u00bb you hear it at once.", "Começa baixinho e sobe até este volume. Com «Testar» ouves logo.");
        // No local is named pair2: the numbering jumps from pair1 to pair3. This gap is the first
        // reason a local's number and its array slot differ. Every local from pair3 to pair10 sits
        // one slot below its number, so pair3 goes into pairs[2] and pair10 into pairs[9].
        g_2 pair1 = e_2.W("Radio…", "Rádio…");
        g_2 pair3 = e_2.W("Alarm radio", "Rádio do despertador");
        // The star symbol and the typographic apostrophe in "Stonepod’s" are ordinary characters
        // of the literal, with no escape. The Portuguese half repeats the same star glyph, so both
        // texts name the same symbol. The typographic apostrophe ’ and the straight ' are
        // different characters, so a text written with one is not equal to the same words written
        // with the other.
        g_2 pair4 = e_2.W("No favourite or recent stations: listen to a station in the Stonepod’s Radio (☆ for favourites) and come back here.", "Nenhuma rádio favorita ou recente: ouve uma estação no Rádio do Stonepod (☆ para as favoritas) e volta aqui.");
        // The 15 in both halves is typed-in text, not a value built from anything, and nothing in
        // this block keeps it in step with any setting. Changing the number means editing both
        // literals by hand, or the two languages will state different times.
        g_2 pair5 = e_2.W("The radio needs the internet: if it doesn’t start within 15 seconds, or it cuts out, the tone rings.", "O rádio precisa de internet: se não começar em 15 segundos, ou se cortar, toca o toque do despertador.");
        g_2 pair6 = e_2.W("This station isn’t answering: choose another or try again later", "Esta rádio não responde: escolhe outra ou tenta mais tarde");
        g_2 pair7 = e_2.W("Backup stopped: the partial copy has been deleted.", "Cópia de segurança interrompida: a cópia parcial foi apagada.");
        // $added is carried verbatim in both halves. A dollar sign has no special meaning inside a
        // Java string literal, so nothing in this file fills the token in, and e_2.W receives the
        // characters exactly as written. Both halves spell the token the same way; a typo on one
        // side leaves the two texts with different tokens.
        g_2 pair8 = e_2.W("Cancelled: $added photos on the iPod", "Cancelado: $added fotos no iPod");
        // This long text holds two sentences, split by a full stop, in one literal. The Portuguese
        // also keeps two sentences in a single string rather than being split across pairs, so one
        // call still covers the whole message.
        g_2 pair9 = e_2.W("It stops at the end of the current file. The iPod keeps the files already put back: restore again to finish.", "Para no fim do ficheiro atual. O iPod fica com os ficheiros já repostos: restaura de novo para terminar.");
        // "Reallocs" and "Pending Sectors" stay in English inside the Portuguese half too. The
        // same terms recur unchanged in pair22 and pair470, so the terms read the same wherever
        // they appear, in either language.
        g_2 pair10 = e_2.W("Not enough values: Reallocs and Pending Sectors are needed", "Faltam valores: são precisos Reallocs e Pending Sectors");
        // pair11 gets a second name further down, pair317, and the array reaches it only through
        // that name, at pairs[10]. `g_2 pair317 = pair11;` copies the reference and makes no new
        // call. Editing the literal here therefore changes what pairs[10] holds, and there is no
        // separate copy to keep in step.
        g_2 pair11 = e_2.W("Back up now: pending sectors are present", "Faz uma cópia de segurança agora: há setores pendentes");
        // pair12 is reached through its later alias pair273, which is stored at pairs[11]. As with
        // pair11, the alias is the same object, so pair12 itself never appears on the left-hand
        // side of an array assignment.
        g_2 pair12 = e_2.W("Back up and monitor Reallocs", "Faz uma cópia de segurança e vigia os Reallocs");
        // pair13 has the alias pair266, declared among the texts that start with C far below. The
        // array stores it through that alias at pairs[12]. Where an alias is declared has no
        // effect on where the object lands; only the array assignment decides that.
        g_2 pair13 = e_2.W("No reallocated or pending sectors detected", "Nenhum setor realocado ou pendente detetado");
        // pair14 is the first text with the bare $n token, which is again literal text in both
        // halves. The local is aliased twice in effect: pair86 names it below, and the array
        // stores it through pair86 at pairs[13].
        g_2 pair14 = e_2.W("Queued: $n", "Em fila: $n");
        // "Queued…" ends in the single ellipsis character, not three full stops, and so does its
        // Portuguese half. A text ending in three dots would be a different string. The array
        // reaches this object through pair949, a name declared only after the array is created,
        // and stores it at pairs[14].
        g_2 pair15 = e_2.W("Queued…", "Em fila…");
        // From this text onwards the array uses the locals' own names again. pair16 goes into
        // pairs[15], so the offset of one caused by the missing pair2 still holds here.
        g_2 pair16 = e_2.W("Remove from the queue", "Tirar da fila");
        // $written is the only token in this text, and the Portuguese half keeps it before the
        // word for files, as the English does. A restore-stopped text and a backup-stopped text,
        // pair7, are separate pairs, so changing one never changes the other.
        g_2 pair17 = e_2.W("Restore stopped: $written files put back. Restore again to finish.", "Restauro interrompido: $written ficheiros repostos. Restaura de novo para terminar.");
        g_2 pair18 = e_2.W("Stop the backup?", "Interromper a cópia de segurança?");
        g_2 pair19 = e_2.W("Stop the restore?", "Interromper o restauro?");
        g_2 pair20 = e_2.W("Stopping…", "A parar…");
        g_2 pair21 = e_2.W("The copy made so far is deleted. The iPod does not change.", "A cópia feita até agora é apagada. O iPod não muda.");
        g_2 pair22 = e_2.W("Type the values the iPod shows. Reallocs and Pending Sectors are enough.", "Escreve os valores que o iPod mostra. Bastam Reallocs e Pending Sectors.");
        // The four numbered steps live in a single literal; nothing splits them. The menu path
        // after the last arrow stays in English in the Portuguese half as well, so both texts name
        // the same menu entries. The arrow characters and the ⏮ glyph are plain characters of the
        // literal.
        g_2 pair23 = e_2.W("1. Turn Hold off. 2. Hold Menu + centre until the Apple logo. 3. As it appears, hold centre + previous (⏮). 4. Open Manual Test → I/O → HardDrive → HDSmartData.", "1. Desativa Hold. 2. Mantém Menu + centro até ao logótipo da Apple. 3. Quando aparecer, mantém centro + anterior (⏮). 4. Abre Manual Test → I/O → HardDrive → HDSmartData.");
        g_2 pair24 = e_2.W("SMART values", "Valores SMART");
        // pair25 and pair26 split the plural from the singular as two whole texts, not as one text
        // with a count inside. The singular text writes its 1 as plain text and has no token,
        // while the plural carries $n. Nothing in this block chooses between the two.
        g_2 pair25 = e_2.W("Write $n songs", "Escrever $n músicas");
        g_2 pair26 = e_2.W("Write 1 song", "Escrever 1 música");
        // $more stands in both halves, but the Portuguese half puts the word for "more" before the
        // token ("mais $more"), while the English puts it after. Each language may place the same
        // token differently in its sentence; the only rule kept is that the token itself is
        // spelled the same.
        g_2 pair27 = e_2.W("Look up $more more songs", "Procurar mais $more músicas");
        g_2 pair28 = e_2.W("Details found for $n songs: they are in Manage library › Complete artists and albums", "Dados encontrados para $n músicas: em Gerir biblioteca › Completar artistas e álbuns");
        // This text carries two tokens, $n and $total, and both appear exactly once in each half,
        // in the same order. A half that dropped one of them would still be a valid literal, so
        // nothing here would catch the loss.
        g_2 pair29 = e_2.W("Details found for $n of $total songs: untick the wrong ones.", "Dados encontrados para $n de $total músicas: desmarca as erradas.");
        // $most appears once in each half. The rest of the sentence describes rules as plain text,
        // and this block does not tie that text to any limit.
        g_2 pair30 = e_2.W("Up to $most songs at a time. You choose which to write: only empty fields are filled, and titles that are file names are cleaned.", "Até $most músicas de cada vez. Tu escolhes quais escrever: só se preenchem os campos vazios, e os títulos que são nomes de ficheiro são limpos.");
        // $count sits mid-sentence, followed by a colon-free full stop in both halves. The English
        // possessive "song's" uses the straight apostrophe, unlike the typographic one used in
        // many other texts in this block; either form is accepted as a literal.
        g_2 pair31 = e_2.W("Songs without artist or album: $count. We look for them on MusicBrainz: only each song's title and artist leave the phone.", "Músicas sem artista ou álbum: $count. Procuramo-las no MusicBrainz: só o título e o artista de cada música saem do telemóvel.");
        g_2 pair32 = e_2.W("No details found for these songs.", "Não foram encontrados dados para estas músicas.");
        g_2 pair33 = e_2.W("Every song already has an artist and an album.", "Todas as músicas já têm artista e álbum.");
        g_2 pair34 = e_2.W("Looking for the songs on the iPod…", "A procurar as músicas no iPod…");
        g_2 pair35 = e_2.W("Details found ($n)", "Dados encontrados ($n)");
        // Two tokens, $done and $total, appear in the order "done of total" in both halves. The
        // trailing ellipsis is the single … character on both sides.
        g_2 pair36 = e_2.W("Artists and albums: $done of $total…", "Artistas e álbuns: $done de $total…");
        g_2 pair37 = e_2.W("Complete artists and albums", "Completar artistas e álbuns");
        g_2 pair38 = e_2.W("Compilation", "Compilação");
        g_2 pair39 = e_2.W("MusicBrainz isn’t responding: try again later.", "O MusicBrainz não responde: tenta mais tarde.");
        g_2 pair40 = e_2.W("MusicBrainz is busy: trying again in a minute…", "O MusicBrainz está ocupado: volto a tentar daqui a um minuto…");
        // $unread is the only token. The near-twin below, pair42, also uses $unread, but the two
        // texts are separate pairs, so each can be changed without touching the other.
        g_2 pair41 = e_2.W("Check stopped: $unread files not read, there may be more damaged files among them.", "Verificação interrompida: $unread ficheiros por ler, entre eles pode haver mais ficheiros danificados.");
        g_2 pair42 = e_2.W("The iPod stopped answering: $unread files not read. Connect it again and retry.", "O iPod deixou de responder: $unread ficheiros por ler. Volta a ligá-lo e tenta de novo.");
        // The trailing space after the colon is part of the literal in both halves. Trimming it on
        // only one side would make the two texts differ in more than their language.
        g_2 pair43 = e_2.W("Colour: ", "Cor: ");
        // The menu path uses › as a separator in both halves, and the English folder and menu
        // words stay untranslated in the Portuguese. Those words are plain text with no tokens, so
        // the Portuguese sentence can be rewritten freely around them.
        g_2 pair44 = e_2.W("Videos for Rockbox are watched on the iPod: Files › Videos.", "Os vídeos para o Rockbox veem-se no iPod: Files › Videos.");
        // This text and pair94 below share the same English path after "Settings", and both keep
        // it word for word in their Portuguese halves. The two pairs differ only in the folder
        // name at the start.
        g_2 pair45 = e_2.W("In Rockbox: Files › Videos. If you don’t see them: Settings › General Settings › File View › Show Files › All.", "No Rockbox: Files › Videos. Se não os vires: Settings › General Settings › File View › Show Files › All.");
        g_2 pair46 = e_2.W("To the Apple library", "Na biblioteca Apple");
        // The folder names "Videos/" and "Pictures/" (pair53) keep their trailing slash in both
        // halves. That slash is text like any other, and the two halves agree on it.
        g_2 pair47 = e_2.W("In the Apple library the Apple firmware sees them. As files for Rockbox they go into Videos/ as MPEG, where Rockbox's player opens them. Each firmware sees only its own.", "Na biblioteca Apple, o firmware Apple vê-os. Como ficheiros para Rockbox vão para Videos/ em MPEG, onde o leitor do Rockbox os abre. Cada firmware vê apenas os seus.");
        g_2 pair48 = e_2.W("Where do the videos go?", "Para onde vão os vídeos?");
        g_2 pair49 = e_2.W("Converting the video for Rockbox…", "A converter o vídeo para o Rockbox…");
        g_2 pair50 = e_2.W("To both", "Nos dois");
        g_2 pair51 = e_2.W("As files for Rockbox", "Como ficheiros para Rockbox");
        g_2 pair52 = e_2.W("To the Apple photos", "Nas fotos Apple");
        g_2 pair53 = e_2.W("In the Apple photos the Apple firmware sees them. As files for Rockbox they go into Pictures/ as JPEGs, where Rockbox's viewer opens them.", "Nas fotos Apple, o firmware Apple vê-as. Como ficheiros para Rockbox vão para Pictures/ em JPEG, onde o visualizador do Rockbox as abre.");
        g_2 pair54 = e_2.W("Where do the photos go?", "Para onde vão as fotos?");
        g_2 pair55 = e_2.W("The original file stays where it was.", "O ficheiro original fica onde estava.");
        // Tokens of the ${...} form, here ${ids.size} and ${lines.size}, are also plain characters
        // in a Java literal. The braces and the dot are part of the text, so both halves must
        // spell "ids.size" and "lines.size" identically. The name inside the guillemets, $name, is
        // a bare token next to them.
        g_2 pair56 = e_2.W("Playlist «$name»: ${ids.size} of ${lines.size} songs", "Playlist «$name»: ${ids.size} de ${lines.size} músicas");
        g_2 pair57 = e_2.W("Choose the M3U file…", "Escolhe o ficheiro M3U…");
        g_2 pair58 = e_2.W("Import M3U playlist…", "Importar playlist M3U…");
        // ${found.size} opens the text in both halves. Because the token is the first thing in the
        // literal, the Portuguese can only change the words after it.
        g_2 pair59 = e_2.W("${found.size} found so far", "${found.size} encontradas até agora");
        // ${s.first} and ${s.second} are two brace tokens in one text, in the same order in both
        // halves. Swapping them in only one half would still compile, so their order has to be
        // checked by eye.
        g_2 pair60 = e_2.W("Reading song ${s.first} of ${s.second}…", "A ler a música ${s.first} de ${s.second}…");
        g_2 pair61 = e_2.W("Looking for covers on the iPod…", "A procurar capas no iPod…");
        g_2 pair62 = e_2.W("Reading the album’s songs…", "A ler as músicas do álbum…");
        g_2 pair63 = e_2.W("Reading the photos…", "A ler as fotos…");
        g_2 pair64 = e_2.W("Working out your numbers…", "A calcular os teus números…");
        g_2 pair65 = e_2.W("Reading the episodes…", "A ler os episódios…");
        g_2 pair66 = e_2.W("Looking for the songs…", "A procurar as músicas…");
        g_2 pair67 = e_2.W("Reading the playlists…", "A ler as playlists…");
        g_2 pair68 = e_2.W("Looking for duplicates…", "A procurar duplicados…");
        // $n appears once in each half. The whole message starts with a lowercase letter in both
        // languages, and so does pair922 to pair938 further down; the casing is part of each
        // literal.
        g_2 pair69 = e_2.W("the phone is out of space after $n songs: choose fewer", "o telefone ficou sem espaço após $n músicas: escolhe menos");
        g_2 pair70 = e_2.W("They all download to this phone first, then go to the iPod: with many songs that takes a long time and needs free space on the phone.", "Primeiro são todas descarregadas para este telefone e depois vão para o iPod: com muitas músicas demora muito e é preciso espaço livre no telefone.");
        // ${many.size} opens a question in both halves, and both end with a question mark. The
        // Portuguese adds no inverted mark at the start.
        g_2 pair71 = e_2.W("Add ${many.size} songs?", "Adicionar ${many.size} músicas?");
        // The braces can hold an expression-like text such as "n + 1", and those spaces belong to
        // the literal. "n + 1" and "n+1" would be different strings, so the spacing must match
        // across the halves: here both write ${n + 1} and ${chosen.size}.
        g_2 pair72 = e_2.W("Reading album ${n + 1} of ${chosen.size}…", "A ler o álbum ${n + 1} de ${chosen.size}…");
        g_2 pair73 = e_2.W("Loading the server’s albums…", "A carregar os álbuns do servidor…");
        g_2 pair74 = e_2.W("Loading the server’s songs: with a big library this can take a few seconds.", "A carregar as músicas do servidor: com uma biblioteca grande pode demorar alguns segundos.");
        g_2 pair75 = e_2.W("Search song, artist or album", "Procurar música, artista ou álbum");
        g_2 pair76 = e_2.W("Ejecting the iPod…", "A ejetar o iPod…");
        g_2 pair77 = e_2.W("No podcasts", "Nenhum podcast");
        g_2 pair78 = e_2.W("No covers found", "Nenhuma capa encontrada");
        g_2 pair79 = e_2.W("$shown photos", "$shown fotos");
        g_2 pair80 = e_2.W("1 photo", "1 foto");
        g_2 pair81 = e_2.W("Found $n covers: they are in Manage library › Missing covers", "$n capas encontradas: em Gerir biblioteca › Capas em falta");
        g_2 pair82 = e_2.W("Found 1 cover: it is in Manage library › Missing covers", "1 capa encontrada: em Gerir biblioteca › Capas em falta");
        g_2 pair83 = e_2.W("Covers found ($n)", "Capas encontradas ($n)");
        g_2 pair84 = e_2.W("Covers: $done of $total…", "Capas: $done de $total…");
        g_2 pair85 = e_2.W("Continue in the background", "Continuar em segundo plano");
        // pair86 is the first alias in the block. It names the object from pair14, and no e_2.W
        // call is made for it. The array stores this object at pairs[13], then moves on to pair87
        // at pairs[85]. Skipping pair86 raises the gap between number and slot from one to two.
        // From here up to pair229, every local sits at its number minus two.
        g_2 pair86 = pair14;
        // The literal starts with a space in both halves. Dropping that leading space on one side
        // would make the two texts begin differently.
        g_2 pair87 = e_2.W(" (podcasts on the nano 5G, 6G and 7G not yet)", " (podcasts no nano 5G, 6G e 7G ainda não)");
        // Like pair87, this text starts with a space and sits inside parentheses in both halves.
        // Model names and format names are written the same way in the Portuguese.
        g_2 pair88 = e_2.W(" (the nano 5G, 6G and 7G take MP3, AAC and Apple Lossless)", " (o nano 5G, 6G e 7G aceita MP3, AAC e Apple Lossless)");
        g_2 pair89 = e_2.W(" (through the phone's USB)", " (através do USB do telemóvel)");
        g_2 pair90 = e_2.W("Choose songs…", "Escolher músicas…");
        g_2 pair91 = e_2.W("Converting the video for the iPod…", "A converter o vídeo para o iPod…");
        // "Don't" uses the straight apostrophe, while "doesn’t" in pair16 uses the typographic
        // one. Both are valid, but they are different characters, so the exact form chosen is part
        // of the text.
        g_2 pair92 = e_2.W("Don't unplug the iPod until it has finished.", "Não desligues o iPod até terminar.");
        g_2 pair93 = e_2.W("From files…", "Dos ficheiros…");
        g_2 pair94 = e_2.W("In Rockbox: Files › Pictures. If you don’t see them: Settings › General Settings › File View › Show Files › All.", "No Rockbox: Files › Pictures. Se não as vires: Settings › General Settings › File View › Show Files › All.");
        g_2 pair95 = e_2.W("Leave it upright", "Deixá-lo direito");
        // On the phone's wide screen... — this long explanation has no token at all. Both halves
        // are fixed text, and one call holds the whole explanation.
        g_2 pair96 = e_2.W("On the iPod’s wide screen a vertical video is a narrow strip. Turned, it fills the screen: you watch it holding the iPod sideways, with the wheel on the right.", "No ecrã largo do iPod, um vídeo vertical é uma faixa estreita. Rodado, enche o ecrã: vês com o iPod de lado e a roda à direita.");
        g_2 pair97 = e_2.W("Recommended: make a backup first.", "Recomendado: faz primeiro uma cópia de segurança.");
        g_2 pair98 = e_2.W("This video can't be converted: ", "Este vídeo não pode ser convertido: ");
        g_2 pair99 = e_2.W("Turn it", "Rodá-lo");
        g_2 pair100 = e_2.W("Vertical video", "Vídeo vertical");
        g_2 pair101 = e_2.W("Videos from the phone…", "Vídeos do telemóvel…");
        g_2 pair102 = e_2.W("$added photos on the iPod · verified", "$added fotos no iPod · verificadas");
        // $count opens the text, followed by "albums without a cover". The English possessive
        // "album's" uses the straight apostrophe. The text lists several lookup sources by name,
        // and the Portuguese keeps the same names in the same order.
        g_2 pair103 = e_2.W("$count albums without a cover. We look for them on MusicBrainz, the Cover Art Archive and iTunes: only each album's title and artist leave the phone.", "$count álbuns sem capa. Procuramo-las no MusicBrainz, no Cover Art Archive e no iTunes: só o título e o artista de cada álbum saem do telemóvel.");
        // $left days is the shortest token text here. The word for days follows the token in both
        // halves, so the token keeps the same position.
        g_2 pair104 = e_2.W("$left days", "$left dias");
        // This text stops mid-sentence, on "they’ll become" in English and "passam a ser" in
        // Portuguese, with nothing after it. The literal holds only this part, and the rest of the
        // sentence is not part of this pair. pair131 below has the same open ending for the
        // singular.
        g_2 pair105 = e_2.W("$lossless in FLAC or hi-res: the iPod can’t play them, they’ll become", "$lossless em FLAC ou hi-res: o iPod não as reproduz, passam a ser");
        // ${format.label} sits in the middle of the sentence, while $lossy stands first. Two token
        // styles mix in one text: the bare $name and the braced ${...}.
        g_2 pair106 = e_2.W("$lossy are already compressed (MP3, Ogg…): in ${format.label} they’ll take more space without sounding better.", "$lossy já estão comprimidos (MP3, Ogg…): em ${format.label} ocupam mais espaço sem soar melhor.");
        g_2 pair107 = e_2.W("$lossy in Ogg/Opus will become AAC 256: they’re already compressed, Apple Lossless would only take more space.", "$lossy em Ogg/Opus passam a AAC 256: já estão comprimidos, Apple Lossless só ocuparia mais espaço.");
        // $name is followed by the word for "connected". In the Portuguese the token also comes
        // first, so both texts read "<token> connected".
        g_2 pair108 = e_2.W("$n songs take the cover their album already has on the iPod.", "$n músicas ficam com a capa que o seu álbum já tem no iPod.");
        g_2 pair109 = e_2.W("$name connected", "$name ligado");
        g_2 pair110 = e_2.W("$removed photos removed", "$removed fotos removidas");
        g_2 pair111 = e_2.W("$skipped files aren’t songs: left out.", "$skipped ficheiros não são músicas: deixados de fora.");
        // $waiting opens the text, like many of the neighbouring count texts. Each of these count
        // texts is its own pair; none of them shares a call with another.
        g_2 pair112 = e_2.W("$waiting waiting for a connection", "$waiting à espera de ligação");
        // Two tokens, $written and $skipped, appear in the same order in both halves. The same
        // $skipped spelling also appears in pair111, which is a separate pair.
        g_2 pair113 = e_2.W("$written files restored, $skipped already there", "$written ficheiros restaurados, $skipped já lá estavam");
        g_2 pair114 = e_2.W("${already.size} are already on the iPod: skipped.", "${already.size} já estão no iPod: ignorados.");
        g_2 pair115 = e_2.W("${found.size} songs", "${found.size} músicas");
        // The arrow → is a plain character in both halves, and ${fromApple.size} opens the text.
        // pair117 mirrors this text with ${fromRockbox.size} and the arrow pointing the other way.
        g_2 pair116 = e_2.W("${fromApple.size} from the Apple library → Rockbox", "${fromApple.size} da biblioteca Apple → Rockbox");
        g_2 pair117 = e_2.W("${fromRockbox.size} from Rockbox → Apple library", "${fromRockbox.size} do Rockbox → biblioteca Apple");
        // ${gb(used)}, ${gb(q.capacity)} and ${gb(q.free)} look like calls, but inside a Java
        // literal they are just characters, parentheses included. The middle dot · separates the
        // two halves of the line in both languages.
        g_2 pair118 = e_2.W("${gb(used)} used of ${gb(q.capacity)} · ${gb(q.free)} free", "${gb(used)} usados de ${gb(q.capacity)} · ${gb(q.free)} livres");
        g_2 pair119 = e_2.W("${list.size} songs cannot be read:", "${list.size} músicas não podem ser lidas:");
        // English “…” becomes «…» in the Portuguese half around the feature name. ${q.missing}
        // keeps its braces and dot exactly on both sides.
        g_2 pair120 = e_2.W("${q.missing} songs in the database are not on the disk: “Library clean-up” removes them from the list.", "${q.missing} músicas da base de dados não estão no disco: «Limpeza da biblioteca» remove-as da lista.");
        // ${result.added} and ${result.removed} both appear in one text. The neighbouring texts
        // pair122 to pair125 each use one result.* token and are separate pairs.
        g_2 pair121 = e_2.W("${result.added} added, ${result.removed} removed", "${result.added} adicionados, ${result.removed} removidos");
        g_2 pair122 = e_2.W("${result.added} items added · verified", "${result.added} elementos adicionados · verificado");
        g_2 pair123 = e_2.W("${result.added} songs copied", "${result.added} músicas copiadas");
        g_2 pair124 = e_2.W("${result.removed} items removed · verified", "${result.removed} elementos removidos · verificado");
        g_2 pair125 = e_2.W("${result.retagged} songs changed", "${result.retagged} músicas alteradas");
        g_2 pair126 = e_2.W("${s.favourites} songs rated 4–5 stars", "${s.favourites} músicas com 4–5 estrelas");
        // ${t.info.playCount} has two dots inside the braces. The whole dotted path is text and
        // must be copied exactly into the other half.
        g_2 pair127 = e_2.W("${t.info.playCount} plays", "${t.info.playCount} reproduções");
        // The text starts with a comma and a space in both halves. The 1 near the end is plain
        // text inside parentheses, not a token.
        g_2 pair128 = e_2.W(", $refs reference frames (the iPod video wants 1)", ", $refs imagens de referência (o iPod video quer 1)");
        // The literal starts with a full stop and a space in both halves. Removing the leading
        // punctuation from one side only would make the halves begin differently.
        g_2 pair129 = e_2.W(". Eject the iPod before unplugging it.", ". Ejeta o iPod antes de o desligar.");
        g_2 pair130 = e_2.W("1 file isn’t a song: left out.", "1 ficheiro não é uma música: deixado de fora.");
        // This is the singular partner of pair105. Like pair105, it stops on an open "it’ll
        // become" / "passa a ser" with no final word, and the count appears as the plain digit 1,
        // not a token.
        g_2 pair131 = e_2.W("1 in FLAC or hi-res: the iPod can’t play it, it’ll become", "1 em FLAC ou hi-res: o iPod não a reproduz, passa a ser");
        g_2 pair132 = e_2.W("1 in Ogg/Opus will become AAC 256: it’s already compressed, Apple Lossless would only take more space.", "1 em Ogg/Opus passa a AAC 256: já está comprimido, Apple Lossless só ocuparia mais espaço.");
        // Even the singular text keeps a token, ${format.label}. The count is the digit 1 in text,
        // while the format name still comes through the braced token.
        g_2 pair133 = e_2.W("1 is already compressed (MP3, Ogg…): in ${format.label} it’ll take more space without sounding better.", "1 já está comprimido (MP3, Ogg…): em ${format.label} ocupa mais espaço sem soar melhor.");
        g_2 pair134 = e_2.W("1 is already on the iPod: skipped.", "1 já está no iPod: ignorada.");
        g_2 pair135 = e_2.W("1 play", "1 reprodução");
        g_2 pair136 = e_2.W("1 song", "1 música");
        g_2 pair137 = e_2.W("1 song changed", "1 música alterada");
        g_2 pair138 = e_2.W("1 song takes the cover its album already has on the iPod.", "1 música fica com a capa que o seu álbum já tem no iPod.");
        g_2 pair139 = e_2.W("1. Full backup", "1. Cópia de segurança completa");
        // Number formats are typed straight into each half. The English writes "44.1" with a
        // decimal point; the Portuguese writes "44,1" with a comma, and "16-bit" becomes "16
        // bits". Nothing converts between them, so a new number must be typed in each language's
        // own style.
        g_2 pair140 = e_2.W("16-bit, 44.1 or 48 kHz, with dither: hi-res takes up to six times less.", "16 bits, 44,1 ou 48 kHz, com dither: o hi-res ocupa até seis vezes menos.");
        g_2 pair141 = e_2.W("160 × 128 monochrome", "160 × 128 monocromático");
        g_2 pair142 = e_2.W("160 × 144 STN, four shades", "160 × 144 STN, quatro tons");
        // The thousands separator flips between the halves: "32,768" in English and "32.768" in
        // Portuguese. The same swap appears in pair150, where "4,096" becomes "4.096". Copying the
        // English digits into the Portuguese unchanged would change what the reader sees.
        g_2 pair143 = e_2.W("160 × 144 reflective TFT, 32,768 colours", "160 × 144 TFT reflexivo, 32.768 cores");
        // The dimensions use the multiplication sign × and decimal points in English. The
        // Portuguese switches to decimal commas ("84,6 × 82 × 24,3 mm") but keeps the × and the
        // unit.
        g_2 pair144 = e_2.W("2. Full restore", "2. Restauro completo");
        g_2 pair145 = e_2.W("2.9-inch 240 × 160 front-lit TFT", "TFT de 2,9 polegadas 240 × 160 com iluminação frontal");
        // "A file from another folder…" ends in the single ellipsis character, as do pair162 and
        // pair163. The three texts are separate pairs even though they start alike.
        g_2 pair146 = e_2.W("200 × 242 × 72 mm (console)", "200 × 242 × 72 mm (consola)");
        g_2 pair147 = e_2.W("2110 (Europe)", "2110 (Europa)");
        g_2 pair148 = e_2.W("254 × 203 × 85 mm (console)", "254 × 203 × 85 mm (consola)");
        g_2 pair149 = e_2.W("256 × 224 on the television, 8:7 pixels", "256 × 224 no televisor, 8:7 píxeis");
        g_2 pair150 = e_2.W("3.2-inch backlit colour LCD, 160 × 144, 4,096 colours", "LCD a cores de 3,2 polegadas com retroiluminação, 160 × 144, 4.096 cores");
        g_2 pair151 = e_2.W("3.5-inch Multi-Touch", "3,5 polegadas Multi-Touch");
        g_2 pair152 = e_2.W("30-pin dock, 3.5 mm, HOLD", "Dock de 30 pinos, 3,5 mm, HOLD");
        g_2 pair153 = e_2.W("30-pin dock, 9-pin remote, 3.5 mm, HOLD", "Dock de 30 pinos, 9 pinos para o comando, 3,5 mm, HOLD");
        g_2 pair154 = e_2.W("320 × 240 colour", "320 × 240 a cores");
        g_2 pair155 = e_2.W("6-pin FireWire, 3.5 mm, HOLD", "FireWire de 6 pinos, 3,5 mm, HOLD");
        g_2 pair156 = e_2.W("84.6 × 82 × 24.3 mm closed", "84,6 × 82 × 24,3 mm fechado");
        g_2 pair157 = e_2.W("A 3D player you turn with your finger, with the click and the menus you remember.", "Um leitor 3D que rodas com o dedo, com o clique e os menus de antigamente.");
        g_2 pair158 = e_2.W("A file from another folder…", "Um ficheiro de outra pasta…");
        g_2 pair159 = e_2.W("A folder", "Uma pasta");
        g_2 pair160 = e_2.W("A small musical ritual, with the wheel, the click, and six generations to explore.", "Um pequeno ritual musical, com a roda, o clique e seis gerações para explorar.");
        g_2 pair161 = e_2.W("A small musical ritual: the wheel, the click and a 3D player of your own to turn and personalise.", "Um pequeno ritual musical: a roda, o clique e um leitor 3D só teu para rodar e personalizar.");
        g_2 pair162 = e_2.W("A song on the phone…", "Uma música do telemóvel…");
        g_2 pair163 = e_2.W("A whole folder…", "Uma pasta inteira…");
        g_2 pair164 = e_2.W("About a fifth of a CD’s space, no audible difference. Plays everywhere.", "Cerca de um quinto do espaço de um CD, sem diferença audível. Reproduz-se em todo o lado.");
        g_2 pair165 = e_2.W("About a third of the space, a difference almost nobody can hear.", "Cerca de um terço do espaço, uma diferença que quase ninguém ouve.");
        // Only the label word changes between the halves. The sample host and port inside the
        // parentheses are identical characters in both, with only the "e.g." abbreviation
        // translated.
        g_2 pair166 = e_2.W("Access to music is off", "Acesso à música desligado");
        // This is one of the longest literals. pair888 below follows the same sentence structure
        // with another service name, but it is a separate pair; changing this one does not change
        // that one.
        g_2 pair167 = e_2.W("Access to the iPod was not allowed: plug it in again and tap “Allow”.", "O acesso ao iPod não foi permitido: volta a ligá-lo e toca em «Permitir».");
        g_2 pair168 = e_2.W("Add", "Adicionar");
        g_2 pair169 = e_2.W("Add $n covers", "Adicionar $n capas");
        g_2 pair170 = e_2.W("Add ${adding.size} items to the iPod?", "Adicionar ${adding.size} elementos ao iPod?");
        g_2 pair171 = e_2.W("Add 1 cover", "Adicionar 1 capa");
        g_2 pair172 = e_2.W("Add 1 item to the iPod?", "Adicionar 1 elemento ao iPod?");
        g_2 pair173 = e_2.W("Add and remove songs", "Adicionar e remover músicas");
        g_2 pair174 = e_2.W("Add photos", "Adicionar fotos");
        g_2 pair175 = e_2.W("Add them anyway", "Adicionar mesmo assim");
        g_2 pair176 = e_2.W("Add to favourites", "Adicionar aos favoritos");
        g_2 pair177 = e_2.W("Add to the iPod", "Adicionar ao iPod");
        g_2 pair178 = e_2.W("Address (e.g. 192.168.1.10:4533)", "Endereço (ex. 192.168.1.10:4533)");
        g_2 pair179 = e_2.W("Adds the songs you play here (from the phone or the connected iPod) to your history on ListenBrainz, the open service of the MetaBrainz Foundation. Only title, artist, album, length and time played are sent, straight to ListenBrainz: we receive nothing. A song counts once you have heard half of it (or 4 minutes). Radio, YouTube and podcasts are not sent.", "Adiciona as músicas que ouves aqui (do telemóvel ou do iPod ligado) ao teu histórico no ListenBrainz, o serviço aberto da MetaBrainz Foundation. Só são enviados o título, o artista, o álbum, a duração e a hora, diretamente para o ListenBrainz: nós não recebemos nada. Uma música conta quando ouviste metade (ou 4 minutos). A rádio, o YouTube e os podcasts não são enviados.");
        g_2 pair180 = e_2.W("Alarm", "Alarme");
        g_2 pair181 = e_2.W("Alarm (backup)", "Alarme (reserva)");
        g_2 pair182 = e_2.W("Alarm missed", "Alarme perdido");
        g_2 pair183 = e_2.W("Alarm off", "Alarme desligado");
        g_2 pair184 = e_2.W("Alarm on", "Alarme ligado");
        g_2 pair185 = e_2.W("Alarm snoozed", "Alarme adiado");
        g_2 pair186 = e_2.W("Alarm song", "Música do alarme");
        g_2 pair187 = e_2.W("Albums", "Álbuns");
        g_2 pair188 = e_2.W("All", "Tudo");
        // ${q.songs} sits after "All" in both halves. The text ends with a full stop in both,
        // unlike many short labels nearby.
        g_2 pair189 = e_2.W("All ${q.songs} songs in the database are on the disk.", "Todas as ${q.songs} músicas da base de dados estão no disco.");
        g_2 pair190 = e_2.W("All Songs", "Todas as músicas");
        g_2 pair191 = e_2.W("All songs, videos, audiobooks and podcasts are deleted from the iPod, with your playlists; the iPod's bin is emptied. Photos, the firmware and, on an iPod with Rockbox, Rockbox's files stay. The database is backed up first. Useful to start again from a messy library or to get the iPod ready to sell.", "Todas as músicas, vídeos, audiolivros e podcasts são apagados do iPod, com as tuas playlists; o lixo do iPod é esvaziado. As fotos, o firmware e, num iPod com Rockbox, os ficheiros do Rockbox ficam. Primeiro é feita uma cópia de segurança da base de dados. Útil para recomeçar a partir de uma biblioteca desarrumada ou para preparar o iPod para venda.");
        g_2 pair192 = e_2.W("Allow", "Permitir");
        g_2 pair193 = e_2.W("Allow access", "Permitir acesso");
        g_2 pair194 = e_2.W("Allow the app to use the iPod in Android's window.", "Permite que a app use o iPod na janela do Android.");
        g_2 pair195 = e_2.W("Almost done: it can no longer be cancelled", "Quase concluído: já não pode ser cancelado");
        // Two tokens mix here: ${s.year} in braces and the bare $it. Both must be present in each
        // half, in the same order.
        g_2 pair196 = e_2.W("Already on the iPod: $there · to copy: $copy", "Já no iPod: $there · a copiar: $copy");
        g_2 pair197 = e_2.W("An app by", "Uma app de");
        g_2 pair198 = e_2.W("Android asks for permission", "O Android pede permissão");
        g_2 pair199 = e_2.W("Android cannot open this iPod (“unsupported drive”): this happens when it is formatted for Mac, or with an iPod video formatted for Windows. The app can. Tap “Choose iPod” and allow access to the iPod.", "O Android não abre este iPod («unidade não suportada»): acontece se estiver formatado para Mac, ou com um iPod video formatado para Windows. A app abre. Toca em «Escolher iPod» e permite o acesso ao iPod.");
        g_2 pair200 = e_2.W("Android does not allow writing to the iPod: tap “Choose iPod” in the panel and pick it again.", "O Android não permite escrever no iPod: toca em «Escolher iPod» no painel e escolhe-o de novo.");
        g_2 pair201 = e_2.W("Android does not open this iPod (formatted for Windows, with 2048-byte sectors): the app reads it itself. For now it browses, plays, exports and backs it up, but does not change it.", "O Android não abre este iPod (formatado para Windows, com setores de 2048 bytes): a app lê-o sozinha. Por agora explora-o, reprodu-lo, exporta-o e faz a cópia de segurança, mas não o altera.");
        g_2 pair202 = e_2.W("Android wants you to choose it, once only: tap “Continue”, then in Android's screen “Use this folder” and “Allow”. From next time it opens by itself.", "O Android quer que o escolhas, só uma vez: toca em «Continuar» e depois, no ecrã do Android, em «Usar esta pasta» e «Permitir». Da próxima vez abre sozinho.");
        g_2 pair203 = e_2.W("Anodised aluminium, polished stainless steel", "Alumínio anodizado, aço inoxidável polido");
        g_2 pair204 = e_2.W("Another picture…", "Outra imagem…");
        // Three tokens appear in one text: $count, ${size(bytes)} and $folder. The English curly
        // quotes “ ” around $folder become « » in the Portuguese, while the token inside them
        // stays the same.
        g_2 pair205 = e_2.W("Apple library", "Biblioteca Apple");
        // ${manifest.name} and ${manifest.tracks} both use the manifest prefix. The English “ ”
        // around the name becomes « » in the Portuguese, and the dotted paths inside the braces
        // stay exact.
        g_2 pair206 = e_2.W("Are you sure?", "Tens a certeza?");
        g_2 pair207 = e_2.W("Artist", "Artista");
        g_2 pair208 = e_2.W("Artist of ${s.year}: $it", "Artista de ${s.year}: $it");
        g_2 pair209 = e_2.W("Artists", "Artistas");
        g_2 pair210 = e_2.W("As files for Rockbox: FLAC stays FLAC. The Apple firmware does not see them.", "Como ficheiros para o Rockbox: o FLAC continua FLAC. O firmware Apple não os vê.");
        // $binned sits inside parentheses in both halves, right after the word for bin. It is the
        // only token here.
        g_2 pair211 = e_2.W("Audiobooks", "Audiolivros");
        g_2 pair212 = e_2.W("Back", "Voltar");
        g_2 pair213 = e_2.W("Back to the Stonepod", "Voltar ao Stonepod");
        g_2 pair214 = e_2.W("Back up your music now (“Backup and restore” or the export in the library): parts of the disk cannot be read. Then check the iPod’s SMART values and consider an SSD or iFlash.", "Faz já uma cópia de segurança da tua música («Cópia de segurança e restauro» ou a exportação na biblioteca): há partes do disco que não podem ser lidas. Depois verifica os valores SMART do iPod e considera um SSD ou um iFlash.");
        g_2 pair215 = e_2.W("Backup and moving your library", "Cópia de segurança e mudança da biblioteca");
        g_2 pair216 = e_2.W("Backup and restore", "Cópia de segurança e restauro");
        g_2 pair217 = e_2.W("Backup complete and verified: $count files, ${size(bytes)}, in “$folder”.", "Cópia de segurança concluída e verificada: $count ficheiros, ${size(bytes)}, em «$folder».");
        // pair230 is never named in the array. Its object is stored through the alias pair232,
        // declared two lines below, at pairs[228].
        g_2 pair218 = e_2.W("Backup of “${manifest.name}” · ${manifest.tracks} tracks", "Cópia de segurança de «${manifest.name}» · ${manifest.tracks} músicas");
        g_2 pair219 = e_2.W("Below, pick its colour; the last dot opens Personalise: finishes, patterns, stickers, the wheel and an engraving on the back. Achievements unlock new colours and patterns.", "Em baixo, escolhe a cor; o último círculo abre Personalizar: acabamentos, padrões, autocolantes, a roda e uma gravação na parte de trás. As conquistas desbloqueiam novas cores e padrões.");
        g_2 pair220 = e_2.W("Big", "Grandes");
        g_2 pair221 = e_2.W("Big icons", "Ícones grandes");
        g_2 pair222 = e_2.W("Bin", "Lixo");
        g_2 pair223 = e_2.W("Bin ($binned)", "Lixo ($binned)");
        g_2 pair224 = e_2.W("Bits and rate as the source, hi-res included (up to 24-bit).", "Bits e frequência como na origem, hi-res incluído (até 24 bits).");
        g_2 pair225 = e_2.W("Black", "Preto");
        g_2 pair226 = e_2.W("Black glass, polished stainless steel", "Vidro preto, aço inoxidável polido");
        g_2 pair227 = e_2.W("Blue", "Azul");
        g_2 pair228 = e_2.W("Browse", "Explorar");
        g_2 pair229 = e_2.W("Built-in rechargeable battery", "Bateria recarregável integrada");
        g_2 pair230 = e_2.W("By visible name", "Pelo nome visível");
        // "CD" is the same in both halves. A pair is still its own e_2.W call even when its two
        // texts are equal.
        g_2 pair231 = e_2.W("CD", "CD");
        // pair232 is an alias of pair230 and is declared after pair231. The array still keeps
        // first-declaration order: pairs[228] holds this object and pairs[229] holds pair231. From
        // pair233 onwards each local sits three below its number, so pair233 goes to pairs[230].
        g_2 pair232 = pair230;
        g_2 pair233 = e_2.W("CGB-001 · Pokémon Special Edition", "CGB-001 · Pokémon Edição Especial");
        g_2 pair234 = e_2.W("Cancel", "Cancelar");
        g_2 pair235 = e_2.W("Cancelled: the iPod is as it was", "Cancelado: o iPod está como estava");
        g_2 pair236 = e_2.W("Cannot play this song", "Não é possível reproduzir esta música");
        g_2 pair237 = e_2.W("Capacity", "Capacidade");
        g_2 pair238 = e_2.W("Car icons: big", "Ícones no carro: grandes");
        g_2 pair239 = e_2.W("Car icons: small", "Ícones no carro: pequenos");
        g_2 pair240 = e_2.W("Cartridges", "Cartuchos");
        g_2 pair241 = e_2.W("Cast to a speaker or TV", "Transmitir para uma coluna ou TV");
        g_2 pair242 = e_2.W("Change cover…", "Mudar capa…");
        g_2 pair243 = e_2.W("Changes how the iPod shows these songs. The files are not touched.", "Muda a forma como o iPod mostra estas músicas. Os ficheiros não são alterados.");
        g_2 pair244 = e_2.W("Chart unavailable", "Classificação indisponível");
        g_2 pair245 = e_2.W("Check and continue", "Verificar e continuar");
        g_2 pair246 = e_2.W("Check failed", "A verificação falhou");
        g_2 pair247 = e_2.W("Check the connection, or choose another country", "Verifica a ligação ou escolhe outro país");
        g_2 pair248 = e_2.W("Check the library", "Analisar a biblioteca");
        g_2 pair249 = e_2.W("Checking the identifier…", "A verificar o identificador…");
        g_2 pair250 = e_2.W("Checking…", "A analisar…");
        g_2 pair251 = e_2.W("Choose", "Escolher");
        // The literal holds a line break written as \n, and the Portuguese half breaks at the same
        // point. The same pattern recurs in pair388, pair389, pair492, pair756, pair851 and
        // pair852.
        g_2 pair252 = e_2.W("Choose a playlist: songs the iPod already has are not copied again.", "Escolhe uma playlist: as músicas que já estão no iPod não são copiadas outra vez.");
        g_2 pair253 = e_2.W("Choose iPod", "Escolher iPod");
        g_2 pair254 = e_2.W("Choose songs", "Escolher músicas");
        g_2 pair255 = e_2.W("Choose songs or videos…", "Escolher músicas ou vídeos…");
        g_2 pair256 = e_2.W("Choose the iPod", "Escolher o iPod");
        g_2 pair257 = e_2.W("Choose where to save them", "Escolhe onde as guardar");
        g_2 pair258 = e_2.W("Choose where to save…", "Escolher onde guardar…");
        g_2 pair259 = e_2.W("Click Wheel", "Click Wheel");
        // pair260 names the object from pair258, and that object is stored through this alias at
        // pairs[255]. pair259 follows at pairs[256], and from pair261 the gap between number and
        // slot grows to four.
        g_2 pair260 = pair258;
        g_2 pair261 = e_2.W("Click Wheel — the first", "Click Wheel — a primeira");
        g_2 pair262 = e_2.W("Click wheel", "Roda");
        g_2 pair263 = e_2.W("Close", "Fechar");
        // \n splits this text into two lines in both halves, after "patterns" in English and after
        // "padrões" in Portuguese.
        g_2 pair264 = e_2.W("Colours, patterns\nand engraving.", "Cores, padrões\ne gravação.");
        g_2 pair265 = e_2.W("Connect", "Ligar");
        // pair266 names the object made on the pair13 line, even though it is declared among texts
        // starting with C. Its array slot is pairs[12], fixed by the assignment and not by where
        // this alias is written. Skipping it moves pair267 to pairs[262], a gap of five.
        g_2 pair266 = pair13;
        g_2 pair267 = e_2.W("Connect iPod…", "Ligar iPod…");
        g_2 pair268 = e_2.W("Connect now", "Ligar agora");
        g_2 pair269 = e_2.W("Connect your iPod", "Liga o teu iPod");
        g_2 pair270 = e_2.W("Connect your iPod to unlock new features", "Liga o teu iPod para desbloquear novas funcionalidades");
        g_2 pair271 = e_2.W("Connect your iPod with a data cable: the app opens it by itself. The first time Android asks you to choose it or to allow access, and this panel tells you what to tap.", "Liga o teu iPod com um cabo de dados: a app abre-o sozinha. Da primeira vez o Android pede-te para o escolheres ou para permitires o acesso, e aqui dizemos-te o que tocar.");
        g_2 pair272 = e_2.W("Connected iPod", "iPod ligado");
        // pair273 names the pair12 object, whose array slot is pairs[11]. Skipping it here raises
        // the gap to six, so pair274 goes to pairs[268].
        g_2 pair273 = pair12;
        g_2 pair274 = e_2.W("Connected: ", "Ligado: ");
        g_2 pair275 = e_2.W("Connections", "Ligações");
        g_2 pair276 = e_2.W("Console", "Consola");
        g_2 pair277 = e_2.W("Consoles", "Consolas");
        g_2 pair278 = e_2.W("Continue", "Continuar");
        g_2 pair279 = e_2.W("Controls", "Comandos");
        // The token ${songsEn(converted)} keeps its letters "En" inside the Portuguese half too.
        // The brace text is copied character for character and is not translated.
        g_2 pair280 = e_2.W("Conversion cancelled: ${songsEn(converted)} saved.", "Conversão cancelada: ${songsEn(converted)} guardadas.");
        g_2 pair281 = e_2.W("Conversion done", "Conversão concluída");
        g_2 pair282 = e_2.W("Conversion failed: ", "Falha na conversão: ");
        g_2 pair283 = e_2.W("Conversion in progress", "Conversão em curso");
        g_2 pair284 = e_2.W("Convert", "Converter");
        g_2 pair285 = e_2.W("Convert ${songsEn(n)} to ${format.label}", "Converter ${songsEn(n)} para ${format.label}");
        g_2 pair286 = e_2.W("Convert songs", "Converter músicas");
        // ${ConverterJob.done} and ${ConverterJob.picks.size} carry class-like prefixes, but in
        // this literal they are only text. pair290 and pair468 reuse ${ConverterJob.done} in
        // separate pairs.
        g_2 pair287 = e_2.W("Converting ${ConverterJob.done} of ${ConverterJob.picks.size}", "A converter ${ConverterJob.done} de ${ConverterJob.picks.size}");
        g_2 pair288 = e_2.W("Converting ${finished + 1} of $todo…", "A converter ${finished + 1} de $todo…");
        g_2 pair289 = e_2.W("Converting 1 of $todo…", "A converter 1 de $todo…");
        g_2 pair290 = e_2.W("Converting: ${ConverterJob.done} of $total", "A converter: ${ConverterJob.done} de $total");
        g_2 pair291 = e_2.W("Copy", "Copiar");
        g_2 pair292 = e_2.W("Copy to the other library", "Copiar para a outra biblioteca");
        g_2 pair293 = e_2.W("Copying ${index + 1} of ${chosen.size}…", "A copiar ${index + 1} de ${chosen.size}…");
        g_2 pair294 = e_2.W("Copying ${index + 1} of ${targets.size}…", "A copiar ${index + 1} de ${targets.size}…");
        g_2 pair295 = e_2.W("Could not write to this iPod (nothing was changed): ", "Não foi possível escrever neste iPod (nada foi alterado): ");
        g_2 pair296 = e_2.W("Countries", "Países");
        g_2 pair297 = e_2.W("Cover Flow", "Cover Flow");
        // pair298 names the pair296 object, and the array stores it at pairs[290]. pair297 goes to
        // pairs[291], and from pair299 onwards the gap is seven.
        g_2 pair298 = pair296;
        g_2 pair299 = e_2.W("Covers", "Capas");
        g_2 pair300 = e_2.W("Covers updated", "Capas atualizadas");
        g_2 pair301 = e_2.W("Create a backup", "Criar uma cópia de segurança");
        g_2 pair302 = e_2.W("Customise…", "Personalizar…");
        g_2 pair303 = e_2.W("Customize the back, share your postcard, and take the experience with you.", "Personaliza o verso, partilha o teu postal e leva a experiência contigo.");
        g_2 pair304 = e_2.W("D-pad, A, B, L, R, Start, Select, light switch", "Cruz direcional, A, B, L, R, Start, Select, interruptor da luz");
        g_2 pair305 = e_2.W("D-pad, A, B, Start, Select", "Cruz direcional, A, B, Start, Select");
        g_2 pair306 = e_2.W("D-pad, A, B, X, Y, L, R, SELECT, START", "Cruz direcional, A, B, X, Y, L, R, SELECT, START");
        g_2 pair307 = e_2.W("D-pad, B, A, SELECT, START", "Cruz direcional, B, A, SELECT, START");
        g_2 pair308 = e_2.W("D-pad, buttons 1 and 2, START", "Cruz direcional, botões 1 e 2, START");
        g_2 pair309 = e_2.W("Damaged backup: ", "Cópia de segurança danificada: ");
        g_2 pair310 = e_2.W("Damaged files", "Ficheiros danificados");
        g_2 pair311 = e_2.W("Dark screen", "Ecrã escuro");
        g_2 pair312 = e_2.W("Delete", "Eliminar");
        g_2 pair313 = e_2.W("Deleted files cannot be put back from the app. To restore the iPod from scratch (the firmware too) you need iTunes or the Finder.", "Os ficheiros apagados não podem ser repostos a partir da app. Para restaurar o iPod de raiz (também o firmware) precisas do iTunes ou do Finder.");
        g_2 pair314 = e_2.W("Diagnose iPod", "Diagnosticar iPod");
        g_2 pair315 = e_2.W("Dimensions", "Dimensões");
        g_2 pair316 = e_2.W("Disconnect", "Desligar");
        // pair317 names the pair11 object, stored at pairs[10]. Skipping it here raises the gap
        // from seven to eight, so pair318 lands at pairs[310].
        g_2 pair317 = pair11;
        g_2 pair318 = e_2.W("Disk health", "Saúde do disco");
        g_2 pair319 = e_2.W("Display", "Ecrã");
        g_2 pair320 = e_2.W("Dock", "Dock");
        // pair321 names the pair319 object, and the array stores it at pairs[311], ahead of
        // pair320 at pairs[312]. The gap becomes nine from pair322 onwards.
        g_2 pair321 = pair319;
        g_2 pair322 = e_2.W("Done", "Concluído");
        g_2 pair323 = e_2.W("Download failed: ", "Falha na transferência: ");
        g_2 pair324 = e_2.W("Downloading", "A transferir");
        // pair325 to pair328 describe the same controls for four kinds of wheel. They are four
        // separate pairs with no token, so a change to one control name must be made in each of
        // them.
        g_2 pair325 = e_2.W("Drag around the Click Wheel to move through the menu. Tap the centre to select. Press the wheel edge for Menu (top), Play/Pause (bottom), Previous (left) and Next (right).", "Desliza o dedo à volta da Click Wheel para percorrer o menu. Toca no centro para selecionar. Prime o bordo da roda para Menu (em cima), Reproduzir/Pausa (em baixo), Anterior (à esquerda) e Seguinte (à direita).");
        g_2 pair326 = e_2.W("Drag around the mechanical scroll wheel to move through the menu. Tap the centre to select. The four arc buttons around the wheel are Menu (top), Play/Pause (bottom), Previous (left) and Next (right).", "Desliza o dedo à volta da roda mecânica para percorrer o menu. Toca no centro para selecionar. Os quatro botões em arco à volta da roda são Menu (em cima), Reproduzir/Pausa (em baixo), Anterior (à esquerda) e Seguinte (à direita).");
        g_2 pair327 = e_2.W("Drag around the touch wheel to move through the menu. Tap the centre to select. The four arc buttons around the wheel are Menu (top), Play/Pause (bottom), Previous (left) and Next (right).", "Desliza o dedo à volta da roda tátil para percorrer o menu. Toca no centro para selecionar. Os quatro botões em arco à volta da roda são Menu (em cima), Reproduzir/Pausa (em baixo), Anterior (à esquerda) e Seguinte (à direita).");
        g_2 pair328 = e_2.W("Drag around the touch wheel to move through the menu. Tap the centre to select. The four buttons in the row above the wheel are, left to right, Previous, Menu, Play/Pause and Next.", "Desliza o dedo à volta da roda tátil para percorrer o menu. Toca no centro para selecionar. Os quatro botões na fila acima da roda são, da esquerda para a direita, Anterior, Menu, Reproduzir/Pausa e Seguinte.");
        g_2 pair329 = e_2.W("Drive", "Unidade");
        g_2 pair330 = e_2.W("Duplicates", "Duplicados");
        g_2 pair331 = e_2.W("EXPLORE", "EXPLORAR");
        g_2 pair332 = e_2.W("Edit", "Editar");
        g_2 pair333 = e_2.W("Edit ${tracks.size} songs", "Editar ${tracks.size} músicas");
        g_2 pair334 = e_2.W("Edit song", "Editar música");
        g_2 pair335 = e_2.W("Eleven colours or your own design", "Onze cores ou o teu próprio desenho");
        g_2 pair336 = e_2.W("Empty", "Esvaziar");
        g_2 pair337 = e_2.W("Empty library", "Esvaziar biblioteca");
        g_2 pair338 = e_2.W("Empty the bin?", "Esvaziar o lixo?");
        g_2 pair339 = e_2.W("Empty the iPod's library?", "Esvaziar a biblioteca do iPod?");
        g_2 pair340 = e_2.W("Entries without a file", "Entradas sem ficheiro");
        g_2 pair341 = e_2.W("Every album already has its cover.", "Cada álbum já tem a sua capa.");
        g_2 pair342 = e_2.W("Every day", "Todos os dias");
        g_2 pair343 = e_2.W("Every part is reconstructed geometry, measured from reference photography. Nothing here is an Apple product, and no Apple software is included.", "Cada peça é geometria reconstruída, medida a partir de fotografias de referência. Nada aqui é um produto Apple e não está incluído qualquer software Apple.");
        g_2 pair344 = e_2.W("Every song reads without errors.", "Todas as músicas são lidas sem erros.");
        g_2 pair345 = e_2.W("Everything the Stonepod can do, the wheel's controls and the iPods you can plug in.", "Tudo o que o Stonepod sabe fazer, os comandos da roda e os iPods que podes ligar.");
        g_2 pair346 = e_2.W("Export", "Exportar");
        // "Feedback" here and "feedback" at pair859 differ only in the first letter's case. Java
        // compares strings by exact characters, so they are different texts, and they carry
        // different Portuguese halves ("Escreve-nos" and "comentários").
        g_2 pair347 = e_2.W("Export (${selected.size})", "Exportar (${selected.size})");
        g_2 pair348 = e_2.W("Export cancelled: $done items saved.", "Exportação cancelada: $done elementos guardados.");
        g_2 pair349 = e_2.W("Export in progress", "Exportação em curso");
        g_2 pair350 = e_2.W("Exported $done items.", "$done elementos exportados.");
        g_2 pair351 = e_2.W("Exporting $done of $total…", "A exportar $done de $total…");
        g_2 pair352 = e_2.W("Exporting ${exportingNow.first} of ${exportingNow.second}", "A exportar ${exportingNow.first} de ${exportingNow.second}");
        // This text starts with "Android" and is declared among texts starting with F, so
        // declaration order is not alphabetical throughout. Slot order follows declaration order,
        // so the array is not alphabetical either.
        g_2 pair353 = e_2.W("Extras → Games: Brick, Pacman, Vortex, Music Quiz, Solitaire — all on the wheel.", "Extras → Jogos: Brick, Pacman, Vortex, Music Quiz, Solitaire — todos na roda.");
        g_2 pair354 = e_2.W("Extras → Sleep Timer: the music fades out after the time you choose.", "Extras → Temporizador: a música desvanece ao fim do tempo que escolheres.");
        g_2 pair355 = e_2.W("Favourite", "Favorita");
        g_2 pair356 = e_2.W("Favourite genre: $it", "Género favorito: $it");
        g_2 pair357 = e_2.W("Favourites", "Favoritos");
        g_2 pair358 = e_2.W("Features and controls", "Funções e comandos");
        g_2 pair359 = e_2.W("Feedback", "Escreve-nos");
        g_2 pair360 = e_2.W("Files with the same name will be replaced; the current database is saved on the iPod first.", "Os ficheiros com o mesmo nome serão substituídos; primeiro é guardada uma cópia da base de dados atual no iPod.");
        g_2 pair361 = e_2.W("Find duplicates", "Procurar duplicados");
        g_2 pair362 = e_2.W("Finds damaged files, duplicate songs and entries whose file is gone. Nothing is removed without your confirmation; the database is backed up on the iPod first.", "Procura ficheiros danificados, músicas duplicadas e entradas cujo ficheiro já não existe. Nada é removido sem a tua confirmação; primeiro é guardada uma cópia da base de dados no iPod.");
        g_2 pair363 = e_2.W("Finishes", "Acabamentos");
        g_2 pair364 = e_2.W("Finishes, patterns, stickers, the wheel and your words on the back. Achievements unlock the rest.", "Acabamentos, padrões, autocolantes, a roda e as tuas palavras na parte de trás. As conquistas desbloqueiam o resto.");
        g_2 pair365 = e_2.W("Android asks you to choose the iPod", "O Android pede-te para escolheres o iPod");
        g_2 pair366 = e_2.W("Android opened the iPod on its own: choose it once and from then on it opens by itself.", "O Android abriu o iPod por si só: escolhe-o uma vez e depois abre-se sozinho.");
        // This long label with parentheses is later aliased as pair369. The array stores the
        // object through that alias at pairs[358].
        g_2 pair367 = e_2.W("Flash storage (SSD, iFlash or SD card)", "Armazenamento flash (SSD, iFlash ou cartão SD)");
        g_2 pair368 = e_2.W("Focus", "Focus");
        // pair369 names the pair367 object, stored at pairs[358]. pair368 then goes to pairs[359],
        // and the gap becomes ten from pair370 onwards.
        g_2 pair369 = pair367;
        g_2 pair370 = e_2.W("Focus explains how to configure iPhone Full immersion. Its indicator turns on only when the iPod Focus filter is confirmed.", "O Focus explica como configurar um foco do iPhone. O respetivo indicador só se acende quando o filtro Focus do iPod é confirmado.");
        g_2 pair371 = e_2.W("Focus iPod: opens the Full immersion guide. The indicator is on only when iOS confirms the configured Focus filter. Music and games remain usable; iOS controls notification exceptions.", "Focus iPod: abre o guia do foco do iPhone. O indicador só se acende quando o iOS confirma o filtro Focus configurado. A música e os jogos continuam a funcionar; o iOS controla as exceções às notificações.");
        // ${Edition.appName} stands in the middle of the sentence in both halves. The English “ ”
        // and the Portuguese « » do not surround the token here, so only the braces mark it.
        g_2 pair372 = e_2.W("Focus puts the phone on Do Not Disturb, alarms only: no calls or notifications, the music plays on. It needs your permission: on the page that opens, find ${Edition.appName} in the list (usually already in view), turn on its switch and come back.", "O Focus põe o telemóvel em «Não incomodar», só alarmes: sem chamadas nem notificações, a música continua. Precisa da tua autorização: na página que se abre, procura ${Edition.appName} na lista (normalmente já à vista), ativa o interruptor e volta aqui.");
        g_2 pair373 = e_2.W("For a disk replacement (SSD, iFlash) or a move to another disk. 1) Before: a full backup. 2) After: restore the iPod with Finder or iTunes if needed, connect it and do the full restore. Library, playlists, play counts and covers come back as before, and the app checks every song is there.", "Para substituir o disco (SSD, iFlash) ou passar a outro disco. 1) Antes: uma cópia de segurança completa. 2) Depois: restaura o iPod com o Finder ou o iTunes, se for preciso, liga-o e faz o restauro completo. A biblioteca, as playlists, as contagens de reproduções e as capas voltam como estavam, e a app verifica se todas as músicas estão lá.");
        g_2 pair374 = e_2.W("Format", "Formato");
        g_2 pair375 = e_2.W("Found $n covers. Add them to the iPod?", "$n capas encontradas. Adicioná-las ao iPod?");
        g_2 pair376 = e_2.W("Found ${found.size}, not found $missing.", "Encontradas ${found.size}, não encontradas $missing.");
        g_2 pair377 = e_2.W("Found 1 cover. Add it to the iPod?", "1 capa encontrada. Adicioná-la ao iPod?");
        g_2 pair378 = e_2.W("Four AA batteries on the original hardware", "Quatro pilhas AA no hardware original");
        g_2 pair379 = e_2.W("From now on, what you play on the iPod goes to ListenBrainz", "A partir de agora, o que ouves no iPod vai para o ListenBrainz");
        g_2 pair380 = e_2.W("From the server", "Do servidor");
        g_2 pair381 = e_2.W("From the server…", "Do servidor…");
        g_2 pair382 = e_2.W("Front view", "Vista de frente");
        g_2 pair383 = e_2.W("Full check", "Verificação completa");
        g_2 pair384 = e_2.W("Full screen", "Ecrã inteiro");
        g_2 pair385 = e_2.W("Fullscreen: the iPod as a flat face — the screen up top, a big Click Wheel below. Pick its colour in Settings → Theme. Tap the corner button to leave.", "Ecrã inteiro: o iPod como uma frente plana — o ecrã em cima, uma grande Click Wheel por baixo. Escolhe a cor em Definições → Tema. Toca no botão do canto para sair.");
        g_2 pair386 = e_2.W("Gallery permission denied", "Permissão da galeria recusada");
        g_2 pair387 = e_2.W("Games", "Jogos");
        // The number "1.5 s" is written "1,5 s" in the Portuguese. The two halves also translate
        // the settings path after the ›, unlike the untranslated menu paths earlier.
        g_2 pair388 = e_2.W("Games, photos\nand Cover Flow.", "Jogos, fotos\ne Cover Flow.");
        g_2 pair389 = e_2.W("Games, photos\nand covers.", "Jogos, fotos\ne capas.");
        g_2 pair390 = e_2.W("Genre", "Género");
        g_2 pair391 = e_2.W("Go back: the radio is already like this", "Volta atrás: a rádio já está assim");
        g_2 pair392 = e_2.W("Go to iPod", "Ir para o iPod");
        g_2 pair393 = e_2.W("Go to the player", "Ir para o leitor");
        g_2 pair394 = e_2.W("Graphite", "Grafite");
        g_2 pair395 = e_2.W("Green", "Verde");
        g_2 pair396 = e_2.W("Guide", "Guia");
        g_2 pair397 = e_2.W("Guide: reading the iPod’s SMART", "Guia: ler o SMART do iPod");
        g_2 pair398 = e_2.W("Hardware", "Hardware");
        // pair399 names the pair397 object, stored at pairs[387]. pair398 follows at pairs[388],
        // and from pair400 the gap is eleven.
        g_2 pair399 = pair397;
        g_2 pair400 = e_2.W("Hold for 1.5 s to unlock · To lock the buttons too: App pinning (Settings › Security)", "Mantém premido 1,5 s para desbloquear · Para bloquear também os botões: Fixar apps (Definições › Segurança)");
        g_2 pair401 = e_2.W("Homebrew and user-imported .gb", "Homebrew e .gb importados pelo utilizador");
        g_2 pair402 = e_2.W("Homebrew and user-imported .gb, .gbc", "Homebrew e .gb, .gbc importados pelo utilizador");
        g_2 pair403 = e_2.W("Homebrew and user-imported .gba, .gb, .gbc", "Homebrew e .gba, .gb, .gbc importados pelo utilizador");
        // The limits "32 KB" and "2 MB" are plain text in both halves. Nothing here ties them to a
        // check, so changing a limit elsewhere leaves this message unchanged unless it is edited
        // too.
        g_2 pair404 = e_2.W("Homebrew and user-imported .gg, .sms", "Homebrew e .gg, .sms importados pelo utilizador");
        g_2 pair405 = e_2.W("Homebrew and user-imported .nes", "Homebrew e .nes importados pelo utilizador");
        g_2 pair406 = e_2.W("Homebrew and user-imported .sfc, .smc", "Homebrew e .sfc, .smc importados pelo utilizador");
        g_2 pair407 = e_2.W("Import music", "Importar música");
        // pair420 to pair423 share the bare $time token. pair422 is the singular case, with "1
        // listen" typed in, while pair423 adds $sent. Each of the four is its own pair.
        g_2 pair408 = e_2.W("Impossible duration, nearly empty file or one that cannot be read: usually left by an interrupted sync, or bad disk sectors.", "Duração impossível, ficheiro quase vazio ou que não se lê: normalmente deixado por uma sincronização interrompida, ou setores do disco danificados.");
        g_2 pair409 = e_2.W("In Android's window tap “OK”. If there is an “Always open” box, tick it: next time it opens by itself.", "Na janela do Android toca em «OK». Se houver uma caixa «Abrir sempre», marca-a: da próxima vez abre sozinho.");
        g_2 pair410 = e_2.W("In the Apple library: both the Apple firmware and Rockbox see them.", "Na biblioteca Apple: tanto o firmware Apple como o Rockbox os veem.");
        g_2 pair411 = e_2.W("In the library but the file isn’t on the iPod: the iPod would skip them.", "Estão na biblioteca, mas o ficheiro não está no iPod: o iPod ia saltá-las.");
        g_2 pair412 = e_2.W("In this version songs can be added and removed on an iPod 3G, 4G, classic, video, mini and nano (1G, 2G, 3G, 4G, 6G, 7G).", "Nesta versão, podes adicionar e remover músicas num iPod 3G, 4G, classic, video, mini e nano (1G, 2G, 3G, 4G, 6G, 7G).");
        g_2 pair413 = e_2.W("In this version songs cannot be added to or removed from this iPod model yet: it can be browsed, exported and backed up.", "Nesta versão ainda não se podem adicionar nem remover músicas neste modelo de iPod: pode ser explorado, exportado e guardado em cópia de segurança.");
        g_2 pair414 = e_2.W("In this version this iPod can only be read.", "Nesta versão, este iPod só pode ser lido.");
        g_2 pair415 = e_2.W("Info: this model's specs, a controls guide, and where to paste your YouTube key and Spotify ID.", "Info: as especificações deste modelo, um guia dos comandos e onde colar a tua chave do YouTube e o ID do Spotify.");
        g_2 pair416 = e_2.W("Invalid ROM: must be a .gb from 32 KB to 2 MB", "ROM inválida: tem de ser um .gb de 32 KB a 2 MB");
        g_2 pair417 = e_2.W("Invalid address", "Endereço inválido");
        g_2 pair418 = e_2.W("Invalid token", "Token inválido");
        g_2 pair419 = e_2.W("it was last unplugged from a Mac without ejecting it. Plug it into the Mac, wait for it to appear and eject it, then try again.", "da última vez foi desligado de um Mac sem ser ejetado. Liga-o ao Mac, espera que apareça e ejeta-o, depois tenta outra vez.");
        // The model code and the drive name are identical in both halves, and only the descriptive
        // words change.
        g_2 pair420 = e_2.W("From the iPod ($time): counts noted, its listens go to ListenBrainz from now on", "Do iPod ($time): contagens anotadas, a partir de agora as audições vão para o ListenBrainz");
        // "Keep going in background" and pair85's "Continue in the background" are different
        // English texts with the same Portuguese half, "Continuar em segundo plano". Two pairs may
        // share a Portuguese text as long as each is its own call.
        g_2 pair421 = e_2.W("From the iPod ($time): no new listens", "Do iPod ($time): nenhuma audição nova");
        g_2 pair422 = e_2.W("From the iPod ($time): 1 listen sent", "Do iPod ($time): 1 audição enviada");
        g_2 pair423 = e_2.W("From the iPod ($time): $sent listens sent", "Do iPod ($time): $sent audições enviadas");
        g_2 pair424 = e_2.W("ListenBrainz takes no listens until you confirm your MusicBrainz account's email (listenbrainz.org › Settings › Edit Profile on MusicBrainz). The listens wait here.", "O ListenBrainz não aceita audições até confirmares o e-mail da tua conta MusicBrainz (listenbrainz.org › Definições › Edit Profile on MusicBrainz). As audições esperam aqui.");
        g_2 pair425 = e_2.W("ListenBrainz refused the token: copy it again from listenbrainz.org › Settings and link it again.", "O ListenBrainz recusou o token: copia-o de novo em listenbrainz.org › Definições e liga-o outra vez.");
        g_2 pair426 = e_2.W("It does not open by itself? Tap “Choose iPod” and in Android's screen open the iPod's name, not a subfolder.", "Não abre sozinho? Toca em «Escolher iPod» e no ecrã do Android abre o nome do iPod, não uma subpasta.");
        g_2 pair427 = e_2.W("It rings on the alarm volume, even with the phone on silent or Do Not Disturb, and grows slowly. If the song cannot be played, the tone rings.", "Toca no volume do alarme, mesmo com o telemóvel em silêncio ou em Não incomodar, e vai subindo devagar. Se a música não puder ser tocada, toca o som do alarme.");
        g_2 pair428 = e_2.W("Its album's cover on the iPod", "A capa do seu álbum no iPod");
        g_2 pair429 = e_2.W("Its music, videos and photos, on your phone.", "A sua música, os vídeos e as fotos, no teu telemóvel.");
        g_2 pair430 = e_2.W("Join $n albums", "Juntar $n álbuns");
        g_2 pair431 = e_2.W("Join 1 album", "Juntar 1 álbum");
        g_2 pair432 = e_2.W("KSM-440ACM top-loading CD-ROM", "KSM-440ACM CD-ROM de carregamento superior");
        g_2 pair433 = e_2.W("Keep going in background", "Continuar em segundo plano");
        g_2 pair434 = e_2.W("Keyboard", "Teclado");
        // "Link" and pair265's "Connect" also share the Portuguese "Ligar". Likewise pair316's
        // "Disconnect" and pair802's "Unlink" both give "Desligar".
        g_2 pair435 = e_2.W("LISTEN", "OUVIR");
        g_2 pair436 = e_2.W("Later", "Mais tarde");
        g_2 pair437 = e_2.W("Leave full screen", "Sair do ecrã inteiro");
        g_2 pair438 = e_2.W("Let me look first", "Ver primeiro");
        g_2 pair439 = e_2.W("Level the volume", "Igualar o volume");
        g_2 pair440 = e_2.W("Library as before: $now songs", "Biblioteca como antes: $now músicas");
        g_2 pair441 = e_2.W("Library clean-up", "Limpeza da biblioteca");
        g_2 pair442 = e_2.W("Library emptied · verified", "Biblioteca esvaziada · verificada");
        // pair455 uses the bare $it, while pair456 uses ${scanned ?: 0}. The "?:" characters and
        // the 0 are text inside the braces and must be copied exactly into the other half.
        g_2 pair443 = e_2.W("Licences", "Licenças");
        g_2 pair444 = e_2.W("Light or dark", "Claro ou escuro");
        g_2 pair445 = e_2.W("Light screen", "Ecrã claro");
        // $step and $count keep the order "step of count" in both halves.
        g_2 pair446 = e_2.W("Like iTunes", "Como o iTunes");
        g_2 pair447 = e_2.W("Link", "Ligar");
        g_2 pair448 = e_2.W("Linked as ", "Ligado como ");
        g_2 pair449 = e_2.W("Lock iPod in front", "Fixar o iPod de frente");
        g_2 pair450 = e_2.W("Lock screen", "Ecrã de bloqueio");
        g_2 pair451 = e_2.W("Lock the Stonepod facing you: it stops turning and stays easy to use. Tap again to turn it with your finger.", "Fixa o Stonepod de frente para ti: deixa de rodar e fica fácil de usar. Toca de novo para o rodar com o dedo.");
        g_2 pair452 = e_2.W("Lock the front view", "Fixar a vista de frente");
        g_2 pair453 = e_2.W("Lock, Fullscreen, Focus", "Fixar, Ecrã inteiro, Focus");
        g_2 pair454 = e_2.W("Lock: faces the iPod front-on and freezes it — no turning, no drift. The wheel still works. Tap again to unlock.", "Fixar: coloca o iPod de frente e imobiliza-o — sem rodar, sem deriva. A roda continua a funcionar. Toca outra vez para desbloquear.");
        g_2 pair455 = e_2.W("Looking for songs in the folder… $it", "A procurar músicas na pasta… $it");
        g_2 pair456 = e_2.W("Looking for songs in the folder… ${scanned ?: 0}", "A procurar músicas na pasta… ${scanned ?: 0}");
        g_2 pair457 = e_2.W("Looking for the lyrics…", "A procurar as letras…");
        g_2 pair458 = e_2.W("Looking up $step of $count…", "A procurar $step de $count…");
        g_2 pair459 = e_2.W("Lossless. For iPod, iPhone, Mac and iTunes.", "Sem perdas. Para iPod, iPhone, Mac e iTunes.");
        g_2 pair460 = e_2.W("Lossless. The standard for keeping music.", "Sem perdas. O padrão para guardar música.");
        g_2 pair461 = e_2.W("Lower the keyboard", "Baixar o teclado");
        g_2 pair462 = e_2.W("Lyrics $n of ${todo.size}…", "Letras $n de ${todo.size}…");
        g_2 pair463 = e_2.W("MY IPOD", "O MEU IPOD");
        // "Monday to Friday" and the short "Mon–Fri" in pair477 are separate pairs. The short form
        // uses the en dash –, and the Portuguese short form keeps that dash.
        g_2 pair464 = e_2.W("Made by people who repair real iPods: fixshop.example", "Feito por quem repara iPods verdadeiros: fixshop.example");
        g_2 pair465 = e_2.W("Manage library", "Gerir biblioteca");
        g_2 pair466 = e_2.W("Materials", "Materiais");
        g_2 pair467 = e_2.W("Measures every song and album (EBU R128) and writes it in the tags: ReplayGain, Sound Check, R128. The audio is left as it is.", "Mede cada música e cada álbum (EBU R128) e escreve o valor nas tags: ReplayGain, Sound Check, R128. O áudio fica como está.");
        g_2 pair468 = e_2.W("Measuring loudness: ${ConverterJob.done} of $total", "A medir o volume: ${ConverterJob.done} de $total");
        g_2 pair469 = e_2.W("Measuring the disk…", "A medir o disco…");
        g_2 pair470 = e_2.W("Mechanical drives wear out: to know how it really is, the iPod shows its SMART values in a hidden menu (Reallocs and Pending Sectors). An SSD or iFlash is faster, silent and survives drops.", "Os discos mecânicos desgastam-se: para saber como estão mesmo, o iPod mostra os seus valores SMART num menu oculto (Reallocs e Pending Sectors). Um SSD ou iFlash é mais rápido, silencioso e aguenta as quedas.");
        g_2 pair471 = e_2.W("Mechanical hard drive (the original one, or similar)", "Disco rígido mecânico (o original ou semelhante)");
        g_2 pair472 = e_2.W("Mechanical scroll wheel, four arc buttons", "Roda mecânica, quatro botões em arco");
        g_2 pair473 = e_2.W("Media", "Suportes");
        g_2 pair474 = e_2.W("Missing covers", "Capas em falta");
        g_2 pair475 = e_2.W("Model", "Modelo");
        g_2 pair476 = e_2.W("Monday to Friday", "De segunda a sexta");
        g_2 pair477 = e_2.W("Mon–Fri", "Seg–Sex");
        g_2 pair478 = e_2.W("More ▾", "Mais ▾");
        g_2 pair479 = e_2.W("Most played albums", "Álbuns mais reproduzidos");
        g_2 pair480 = e_2.W("Most played artists", "Artistas mais reproduzidos");
        g_2 pair481 = e_2.W("Most played songs", "Músicas mais reproduzidas");
        g_2 pair482 = e_2.W("Moving the library", "Mover a biblioteca");
        g_2 pair483 = e_2.W("Multi-Touch display, Home button", "Ecrã Multi-Touch, botão Home");
        g_2 pair484 = e_2.W("Music", "Música");
        g_2 pair485 = e_2.W("Music is your phone's library and imported files; YouTube, Spotify and Radio stream; Podcasts come from any RSS feed. One thing plays at a time.", "Música é a biblioteca do telemóvel com os ficheiros importados; YouTube, Spotify e Rádio são transmitidos em streaming; os podcasts vêm de qualquer feed RSS. Só se reproduz uma coisa de cada vez.");
        g_2 pair486 = e_2.W("Music permission denied", "Permissão para ler a música recusada");
        g_2 pair487 = e_2.W("Music server", "Servidor de música");
        g_2 pair488 = e_2.W("Music → Cover Flow (on the Classic): flip through album covers with the wheel.", "Música → Cover Flow (no Classic): percorre as capas dos álbuns com a roda.");
        g_2 pair489 = e_2.W("Music → My Files → Import: bring in MP3s from Files or iCloud.", "Música → Os meus ficheiros → Importar: traz MP3 dos Ficheiros ou do iCloud.");
        g_2 pair490 = e_2.W("Music → any source → Search: turn the wheel to pick letters, Select to add, Done to search.", "Música → qualquer origem → Pesquisar: gira a roda para escolher as letras, Selecionar para as juntar, Concluído para pesquisar.");
        g_2 pair491 = e_2.W("Music, photos and videos, backup", "Música, fotos e vídeos, cópia de segurança");
        g_2 pair492 = e_2.W("Music, radio\nand podcasts.", "Música, rádio\ne podcasts.");
        g_2 pair493 = e_2.W("My iPod in numbers", "O meu iPod em números");
        g_2 pair494 = e_2.W("My music in numbers", "A minha música em números");
        g_2 pair495 = e_2.W("NES-001 (front loader), with its pad and a CRT television", "NES-001 (carregador frontal), com o respetivo comando e um televisor CRT");
        g_2 pair496 = e_2.W("Name changed", "Nome alterado");
        g_2 pair497 = e_2.W("Navidrome, Subsonic, Airsonic, Gonic and other compatible servers. The password stays encrypted on this phone and requests go to your server only.", "Navidrome, Subsonic, Airsonic, Gonic e outros servidores compatíveis. A palavra-passe fica cifrada neste telemóvel e os pedidos vão só para o teu servidor.");
        g_2 pair498 = e_2.W("Navidrome, Subsonic, Jellyfin, Emby, Plex and other compatible servers: the kind is recognised from the address. Plex: “Sign in to Plex with a code” (also for Google or Apple accounts), or your Plex account’s user and password. The password stays encrypted on this phone.", "Navidrome, Subsonic, Jellyfin, Emby, Plex e outros servidores compatíveis: o tipo é reconhecido pelo endereço. Plex: «Iniciar sessão no Plex com um código» (também para contas Google ou Apple), ou o utilizador e a palavra-passe da tua conta Plex. A palavra-passe fica cifrada neste telemóvel.");
        g_2 pair499 = e_2.W("New Playlist", "Nova playlist");
        g_2 pair500 = e_2.W("New disk or SSD: we fit it for you", "Disco novo ou SSD: nós montamos");
        g_2 pair501 = e_2.W("Next", "Seguinte");
        g_2 pair502 = e_2.W("Next song", "Música seguinte");
        g_2 pair503 = e_2.W("Nintendo Entertainment System", "Nintendo Entertainment System");
        g_2 pair504 = e_2.W("Nintendo Game Boy", "Nintendo Game Boy");
        g_2 pair505 = e_2.W("Nintendo Game Boy Advance SP", "Nintendo Game Boy Advance SP");
        g_2 pair506 = e_2.W("Nintendo Game Boy Color", "Nintendo Game Boy Color");
        // pair507 names the pair502 object. The array stores it at pairs[491], pair502's own place
        // in declaration order, ahead of pair503 at pairs[492]. pair507 is skipped when its turn
        // comes, so pair508 goes to pairs[496], a gap of twelve.
        g_2 pair507 = pair502;
        g_2 pair508 = e_2.W("No albums", "Sem álbuns");
        g_2 pair509 = e_2.W("No answer", "Sem resposta");
        g_2 pair510 = e_2.W("No audiobooks", "Nenhum audiolivro");
        g_2 pair511 = e_2.W("No connection", "Sem ligação");
        g_2 pair512 = e_2.W("No duplicates: every song is on the iPod once.", "Sem duplicados: cada música está no iPod uma única vez.");
        g_2 pair513 = e_2.W("No episodes", "Sem episódios");
        g_2 pair514 = e_2.W("No episodes found", "Nenhum episódio encontrado");
        g_2 pair515 = e_2.W("No favourites yet", "Ainda sem favoritas");
        g_2 pair516 = e_2.W("No files", "Sem ficheiros");
        g_2 pair517 = e_2.W("No folder chosen", "Nenhuma pasta escolhida");
        g_2 pair518 = e_2.W("No iPod connected", "Nenhum iPod ligado");
        g_2 pair519 = e_2.W("No iPod connected.", "Nenhum iPod ligado.");
        g_2 pair520 = e_2.W("No imported files", "Sem ficheiros importados");
        g_2 pair521 = e_2.W("No music found on this iPod (Rockbox)", "Não foi encontrada música neste iPod (Rockbox)");
        g_2 pair522 = e_2.W("No music library on this Plex", "Nenhuma biblioteca de música neste Plex");
        g_2 pair523 = e_2.W("No music on the phone", "Nenhuma música no telemóvel");
        // pair524 names the pair446 object. The array uses it at pairs[435], where pair446 would
        // have gone, so the gap stays eleven at that point. When the array reaches this
        // declaration it skips pair524, so pair525 goes to pairs[512], a gap of thirteen.
        g_2 pair524 = pair446;
        g_2 pair525 = e_2.W("No music on this phone", "Sem música neste telemóvel");
        g_2 pair526 = e_2.W("No need to touch anything: it is ready in a few seconds.", "Não é preciso tocar em nada: em poucos segundos está pronto.");
        g_2 pair527 = e_2.W("No new episodes in the last 30 days", "Nenhum episódio novo nos últimos 30 dias");
        g_2 pair528 = e_2.W("No photos chosen", "Nenhuma foto escolhida");
        g_2 pair529 = e_2.W("No photos found", "Nenhuma foto encontrada");
        g_2 pair530 = e_2.W("No photos on the iPod.", "Nenhuma foto no iPod.");
        g_2 pair531 = e_2.W("No playlists", "Sem playlists");
        g_2 pair532 = e_2.W("No playlists on the phone. The M3U files in the phone's music and the playlists made in the app show up here.", "Não há playlists no telemóvel. Aqui aparecem os ficheiros M3U da música do telemóvel e as playlists criadas na app.");
        g_2 pair533 = e_2.W("No problems: the library is tidy.", "Nenhum problema: a biblioteca está em ordem.");
        g_2 pair534 = e_2.W("No results", "Sem resultados");
        g_2 pair535 = e_2.W("No server yet", "Nenhum servidor");
        g_2 pair536 = e_2.W("No shows", "Sem podcasts");
        g_2 pair537 = e_2.W("No shows found", "Nenhum podcast encontrado");
        g_2 pair538 = e_2.W("No sign of trouble from here. Flash storage has no moving parts.", "Nenhum indício de problemas por aqui. O armazenamento flash não tem peças móveis.");
        g_2 pair539 = e_2.W("No sign of trouble from here. For a thorough look, start the check above.", "Nenhum indício de problemas por aqui. Para uma verificação a fundo, inicia a análise acima.");
        g_2 pair540 = e_2.W("No songs", "Sem músicas");
        g_2 pair541 = e_2.W("No songs found", "Nenhuma música encontrada");
        g_2 pair542 = e_2.W("No songs in this folder", "Sem músicas nesta pasta");
        g_2 pair543 = e_2.W("No songs on the phone", "Nenhuma música no telemóvel");
        g_2 pair544 = e_2.W("No split albums: every album is already in one piece.", "Não há álbuns divididos: cada álbum já está inteiro.");
        g_2 pair545 = e_2.W("No stations", "Sem estações");
        g_2 pair546 = e_2.W("No videos", "Sem vídeos");
        g_2 pair547 = e_2.W("No videos chosen", "Nenhum vídeo escolhido");
        g_2 pair548 = e_2.W("No videos found", "Nenhum vídeo encontrado");
        g_2 pair549 = e_2.W("No volume selected. Tap «Choose iPod» and open the iPod in the system picker.", "Nenhum volume selecionado. Toca em «Escolher iPod» e abre o iPod no seletor do sistema.");
        g_2 pair550 = e_2.W("None", "Nenhuma");
        g_2 pair551 = e_2.W("None of these songs can go on the iPod.", "Nenhuma destas músicas pode ir para o iPod.");
        g_2 pair552 = e_2.W("Not a Subsonic server", "Não é um servidor Subsonic");
        g_2 pair553 = e_2.W("Not a Subsonic, Jellyfin or Plex server", "Não é um servidor Subsonic, Jellyfin ou Plex");
        g_2 pair554 = e_2.W("Not enough space on the phone to convert the songs: add fewer at a time.", "Espaço insuficiente no telemóvel para converter as músicas: adiciona menos de cada vez.");
        g_2 pair555 = e_2.W("Not supported", "Não funcionam");
        g_2 pair556 = e_2.W("Notes, contacts, calendars, recordings", "Notas, contactos, calendários, gravações");
        g_2 pair557 = e_2.W("Nothing here", "Nada aqui");
        g_2 pair558 = e_2.W("Nothing played yet", "Ainda nada foi reproduzido");
        g_2 pair559 = e_2.W("Nothing to show", "Nada para mostrar");
        g_2 pair560 = e_2.W("On an iPod formatted for Mac the app does not restore yet: put the backup back with fixshop.example from a computer, or on an iPod formatted for Windows.", "Num iPod formatado para Mac a app ainda não restaura: repõe a cópia com fixshop.example a partir de um computador, ou num iPod formatado para Windows.");
        g_2 pair561 = e_2.W("Once", "Uma vez");
        g_2 pair562 = e_2.W("Open ${Edition.appName} on the phone", "Abre o ${Edition.appName} no telemóvel");
        g_2 pair563 = e_2.W("Open a backup…", "Abrir uma cópia de segurança…");
        g_2 pair564 = e_2.W("Open settings", "Abrir definições");
        g_2 pair565 = e_2.W("Open the iPod's folder in the system picker.", "Abre a pasta do iPod no seletor do sistema.");
        g_2 pair566 = e_2.W("Open the lid, import a legally obtained disc image and watch the disc settle onto the spindle before the lid closes. Power starts the console. Drag the shell to inspect the early SCPH-1002 ports.", "Abre a tampa, importa uma imagem de disco obtida legalmente e vê o disco assentar no eixo antes de a tampa fechar. Power liga a consola. Arrasta o corpo para ver as ligações da primeira SCPH-1002.");
        g_2 pair567 = e_2.W("Open-source licences", "Licenças open source");
        g_2 pair568 = e_2.W("Opening the iPod…", "A abrir o iPod…");
        g_2 pair569 = e_2.W("Operation failed", "A operação falhou");
        g_2 pair570 = e_2.W("Orange", "Laranja");
        g_2 pair571 = e_2.W("Original", "Original");
        // pair572 names the pair570 object, which the array stores at pairs[557]. pair571 follows
        // at pairs[558], and the gap becomes fourteen from pair573.
        g_2 pair572 = pair570;
        g_2 pair573 = e_2.W("PERSONALISE", "PERSONALIZAR");
        g_2 pair574 = e_2.W("Password", "Palavra-passe");
        g_2 pair575 = e_2.W("Password (unchanged)", "Palavra-passe (inalterada)");
        g_2 pair576 = e_2.W("Phone", "Telemóvel");
        g_2 pair577 = e_2.W("Photo", "Foto");
        g_2 pair578 = e_2.W("Photo can’t be read", "Não é possível ler a foto");
        g_2 pair579 = e_2.W("Photos", "Fotos");
        g_2 pair580 = e_2.W("Photos from the phone…", "Fotos do telemóvel…");
        g_2 pair581 = e_2.W("Photos on the iPod", "Fotos no iPod");
        g_2 pair582 = e_2.W("Pick a model", "Escolhe um modelo");
        g_2 pair583 = e_2.W("Pink", "Rosa");
        g_2 pair584 = e_2.W("Play on the pad in front of the television: the cross, B, A, SELECT and START. Power turns the console on or off; Change Cartridge cycles through Super Tilt Bro., robotfindskitten and your imported .nes files.", "Joga com o comando à frente do televisor: a cruz direcional, B, A, SELECT e START. Power liga ou desliga a consola; Mudar cartucho alterna entre Super Tilt Bro., robotfindskitten e os teus ficheiros .nes importados.");
        g_2 pair585 = e_2.W("Play on the pad in front of the television: the cross, the four-colour buttons, L, R, SELECT and START. Power turns the console on or off; Change Cartridge cycles through the bundled games and your .sfc files.", "Joga com o comando à frente do televisor: a cruz direcional, os quatro botões coloridos, L, R, SELECT e START. Power liga ou desliga a consola; Mudar cartucho alterna entre os jogos incluídos e os teus ficheiros .sfc.");
        g_2 pair586 = e_2.W("PlayStation (SCPH-1002)", "PlayStation (SCPH-1002)");
        g_2 pair587 = e_2.W("Playlist", "Playlist");
        g_2 pair588 = e_2.W("Playlists", "Playlists");
        // pair589 names the pair585 object. The array stores it at pairs[571], right after
        // pair584, and pair586 to pair588 follow. pair589 itself is skipped in turn, so pair590
        // lands at pairs[575], a gap of fifteen.
        g_2 pair589 = pair585;
        g_2 pair590 = e_2.W("Playlists to the iPod", "Playlists para o iPod");
        g_2 pair591 = e_2.W("Plug in a real iPod with its cable: music, photos, videos and backup, and add and remove songs. Which models work is under (i).", "Liga um iPod verdadeiro com o cabo: música, fotos, vídeos e cópia de segurança, e adiciona e remove músicas. Os modelos que funcionam estão em (i).");
        g_2 pair592 = e_2.W("Plug in a real iPod with its cable: music, photos, videos and backup; on an iPod video or classic, add and remove songs. Which models work is under (i).", "Liga um iPod verdadeiro com o cabo: música, fotos, vídeos e cópia de segurança; num iPod video ou classic, adiciona e remove músicas. Os modelos que funcionam estão em (i).");
        g_2 pair593 = e_2.W("Plug it in", "Liga-o");
        g_2 pair594 = e_2.W("Plug it in with its cable: music, photos, videos and backup. On an iPod 3G, 4G, photo, classic, video, mini or nano (1G, 2G, 3G, 4G, 6G, 7G) you can add songs too, and the Stonepod takes on the colour of almost any model.", "Liga-o com o cabo: música, fotos, vídeos e cópia de segurança. Num iPod 3G, 4G, photo, classic, video, mini ou nano (1G, 2G, 3G, 4G, 6G, 7G) também podes adicionar músicas, e o Stonepod fica com a cor de quase todos os modelos.");
        g_2 pair595 = e_2.W("Plugged into the phone, the iPod goes into disk mode by itself and says “Do not disconnect” (with Rockbox, the USB logo): nothing to press. Only if the phone doesn’t see it: restart the iPod and put it in disk mode by hand (classic and video: hold Menu + centre until it restarts, then at the Apple logo hold centre + Play).", "Ligado ao telemóvel, o iPod entra sozinho em modo disco e mostra «Não desligar» (com Rockbox, o logótipo USB): não é preciso carregar em nada. Só se o telemóvel não o vir: reinicia o iPod e põe-no tu em modo disco (classic e video: mantém Menu + centro até reiniciar e, no logótipo da Apple, centro + Reproduzir).");
        g_2 pair596 = e_2.W("Podcast episodes", "Episódios de podcast");
        g_2 pair597 = e_2.W("Podcast episodes…", "Episódios de podcast…");
        g_2 pair598 = e_2.W("Ports", "Portas");
        g_2 pair599 = e_2.W("Power", "Alimentação");
        // ${missing.size} and $n mix the braced and bare token forms, and pair601 next to it uses
        // ${index + 1} and ${adding.size}. Each "Preparing…" text is a separate pair with its own
        // tokens.
        g_2 pair600 = e_2.W("Preparing $n of ${missing.size}…", "A preparar $n de ${missing.size}…");
        g_2 pair601 = e_2.W("Preparing ${index + 1} of ${adding.size}…", "A preparar ${index + 1} de ${adding.size}…");
        g_2 pair602 = e_2.W("Preparing and checking the database…", "A preparar e a verificar a base de dados…");
        // The middle dot · between the word for stations and $country is a plain character in both
        // halves.
        g_2 pair603 = e_2.W("Preparing the covers…", "A preparar as capas…");
        g_2 pair604 = e_2.W("Preparing…", "A preparar…");
        g_2 pair605 = e_2.W("Press and hold a song to choose more than one.", "Mantém uma música premida para escolher mais do que uma.");
        g_2 pair606 = e_2.W("Press the buttons on the console itself: D-pad, A and B, the L and R shoulders, Start and Select. Power switches it on; Cartridge cycles through the bundled games and your imported .gba, .gb and .gbc files. Drag outside the buttons to turn it round.", "Prime os botões na própria consola: D-pad, A e B, os botões de ombro L e R, Start e Select. Power liga-a; Cartucho alterna entre os jogos incluídos e os teus ficheiros .gba, .gb e .gbc importados. Arrasta fora dos botões para a rodar.");
        g_2 pair607 = e_2.W("Previous song", "Música anterior");
        g_2 pair608 = e_2.W("Purple", "Roxo");
        g_2 pair609 = e_2.W("Put back", "Repor");
        g_2 pair610 = e_2.W("Put on the iPod", "Pôr no iPod");
        g_2 pair611 = e_2.W("Quality", "Qualidade");
        g_2 pair612 = e_2.W("RCA, AV Multi Out, Serial I/O, Parallel I/O", "RCA, AV Multi Out, I/O série, I/O paralelo");
        g_2 pair613 = e_2.W("Radio", "Rádio");
        g_2 pair614 = e_2.W("Radio and your library keep playing when the screen locks, with the controls on the lock screen and Dynamic Island.", "O rádio e a tua biblioteca continuam a reproduzir com o ecrã bloqueado, com os comandos no ecrã de bloqueio e na Dynamic Island.");
        g_2 pair615 = e_2.W("Radio → pick a country, then a station. Turn the wheel while playing to tune between stations. Select in Now Playing hearts a favourite. Favourites and Recent are remembered.", "Rádio → escolhe um país e depois uma estação. Gira a roda durante a reprodução para mudar de estação. Em «A tocar», Selecionar junta a estação aos Favoritos. Os Favoritos e os Recentes ficam guardados.");
        g_2 pair616 = e_2.W("Random access: ", "Acesso aleatório: ");
        g_2 pair617 = e_2.W("Re-sort", "Reordenar");
        g_2 pair618 = e_2.W("Re-sort the iPod's menus?", "Reordenar os menus do iPod?");
        g_2 pair619 = e_2.W("Reading contents…", "A ler o conteúdo…");
        g_2 pair620 = e_2.W("Reading the library.", "A ler a biblioteca.");
        g_2 pair621 = e_2.W("Reading the library…", "A ler a biblioteca…");
        g_2 pair622 = e_2.W("Reading your iPod…", "A ler o teu iPod…");
        g_2 pair623 = e_2.W("Reading: ", "A ler: ");
        g_2 pair624 = e_2.W("Reading…", "A ler…");
        g_2 pair625 = e_2.W("Reads every song to the end. Files that cannot be read are the usual sign of bad sectors. A full disk takes a while: keep the phone plugged in.", "Lê cada música até ao fim. Os ficheiros que não podem ser lidos são o sinal habitual de setores danificados. Um disco cheio demora: mantém o telemóvel ligado.");
        g_2 pair626 = e_2.W("Recent", "Recentes");
        g_2 pair627 = e_2.W("Recently Added", "Adicionadas recentemente");
        g_2 pair628 = e_2.W("Red", "Vermelho");
        // $days and $mb are two tokens in one text. pair762 writes its day count as
        // ${IPodTrash.DAYS} instead, so the two texts use different token spellings for a similar
        // count, and each must keep its own.
        g_2 pair629 = e_2.W("Remove", "Remover");
        g_2 pair630 = e_2.W("Remove ${chosen.size} copies", "Remover ${chosen.size} cópias");
        g_2 pair631 = e_2.W("Remove ${chosen.size} copies from the iPod?", "Remover ${chosen.size} cópias do iPod?");
        g_2 pair632 = e_2.W("Remove ${chosen.size} from the iPod", "Remover ${chosen.size} do iPod");
        g_2 pair633 = e_2.W("Remove ${chosen.size} items from the iPod?", "Remover ${chosen.size} elementos do iPod?");
        g_2 pair634 = e_2.W("Remove ${selected.size} items from the iPod?", "Remover ${selected.size} elementos do iPod?");
        g_2 pair635 = e_2.W("Remove 1 copy", "Remover 1 cópia");
        g_2 pair636 = e_2.W("Remove 1 copy from the iPod?", "Remover 1 cópia do iPod?");
        g_2 pair637 = e_2.W("Remove 1 item from the iPod?", "Remover 1 elemento do iPod?");
        g_2 pair638 = e_2.W("Remove from favourites", "Remover dos favoritos");
        g_2 pair639 = e_2.W("Remove from iPod", "Remover do iPod");
        // This literal ends with a space after the final full stop in both halves, as pair783
        // does. The trailing space is part of the text, and trimming it on one side makes the
        // halves differ.
        g_2 pair640 = e_2.W("Remove server", "Remover servidor");
        g_2 pair641 = e_2.W("Removed songs stay here $days days ($mb MB on the iPod): put them back or delete them to free space.", "As músicas removidas ficam aqui $days dias ($mb MB no iPod): repõe-nas ou elimina-as para libertar espaço.");
        g_2 pair642 = e_2.W("Repeat", "Repetir");
        g_2 pair643 = e_2.W("Reset and try again", "Apagar e tentar de novo");
        g_2 pair644 = e_2.W("Reset the screen’s data…", "Repor os dados do ecrã…");
        g_2 pair645 = e_2.W("Restore", "Restaurar");
        g_2 pair646 = e_2.W("Restore the chosen categories to the iPod?", "Restaurar no iPod as categorias escolhidas?");
        g_2 pair647 = e_2.W("Restore to iPod", "Restaurar no iPod");
        g_2 pair648 = e_2.W("Restoring ${index + 1} of ${entries.size}…", "A restaurar ${index + 1} de ${entries.size}…");
        g_2 pair649 = e_2.W("Restoring…", "A restaurar…");
        g_2 pair650 = e_2.W("Rings", "Toca");
        g_2 pair651 = e_2.W("Rings again at", "Volta a tocar às");
        g_2 pair652 = e_2.W("Rockbox does not play MP4 or M4V video (only MPEG-1/2 in its own player): not added. ", "O Rockbox não reproduz vídeo MP4 ou M4V (apenas MPEG-1/2 no seu próprio leitor): não adicionado. ");
        g_2 pair653 = e_2.W("Rockbox does not record the iPod's colours: choose the original ones or, if it is modded, front and wheel under “More”.", "O Rockbox não regista as cores do iPod: escolhe as originais ou, se estiver modificado, frente e roda em «Mais».");
        g_2 pair654 = e_2.W("SCPH-1002 · PAL Europe", "SCPH-1002 · PAL Europa");
        g_2 pair655 = e_2.W("SNSP-001A (Europe), with its pad and a CRT television", "SNSP-001A (Europa), com o respetivo comando e um televisor CRT");
        g_2 pair656 = e_2.W("SSD or iFlash: which to choose", "SSD ou iFlash: qual escolher");
        g_2 pair657 = e_2.W("STONEPOD", "STONEPOD");
        // pair658 names the pair656 object, stored at pairs[641], ahead of pair657. The gap
        // becomes sixteen from pair659 onwards.
        g_2 pair658 = pair656;
        g_2 pair659 = e_2.W("Safely installing the database…", "A instalar a base de dados em segurança…");
        g_2 pair660 = e_2.W("Same quality as the original, bit for bit. Hi-res becomes 16-bit, 44.1 or 48 kHz: what the iPod plays.", "A mesma qualidade do original, bit a bit. O hi-res passa a 16 bits, 44,1 ou 48 kHz: o que o iPod reproduz.");
        g_2 pair661 = e_2.W("Same title and artist, same album, same length. The ticked copies will be removed; the unticked one stays (the best quality, then the most played).", "Mesmo título e artista, mesmo álbum, mesma duração. As cópias assinaladas serão removidas; a que não estiver assinalada fica (a melhor qualidade e, em caso de empate, a mais reproduzida).");
        g_2 pair662 = e_2.W("Same title, artist and length. Only the weaker copy is selected; the best one stays.", "Mesmo título, artista e duração. Só a cópia de pior qualidade fica assinalada; a melhor mantém-se.");
        g_2 pair663 = e_2.W("Saturday and Sunday", "Sábado e domingo");
        g_2 pair664 = e_2.W("Save", "Guardar");
        g_2 pair665 = e_2.W("Save a copy of your iPod and put it back as it was if something goes wrong, or after a disk replacement. The iPod is not changed while backing up. The same backup also restores from fixshop.example.", "Guarda uma cópia do teu iPod e restaura-o tal como estava se algo correr mal, ou depois de substituir o disco. O iPod não é alterado durante a cópia de segurança. A mesma cópia de segurança também pode ser restaurada a partir de fixshop.example.");
        g_2 pair666 = e_2.W("Save to", "Guardar em");
        g_2 pair667 = e_2.W("Save to the iPod", "Guardar no iPod");
        g_2 pair668 = e_2.W("Search", "Pesquisar");
        g_2 pair669 = e_2.W("Search album or artist", "Pesquisar álbum ou artista");
        g_2 pair670 = e_2.W("Search failed", "A pesquisa falhou");
        g_2 pair671 = e_2.W("Search finished", "Pesquisa concluída");
        g_2 pair672 = e_2.W("Search library", "Pesquisar na biblioteca");
        g_2 pair673 = e_2.W("Search online", "Pesquisar online");
        g_2 pair674 = e_2.W("Search title, artist, album", "Pesquisar título, artista, álbum");
        g_2 pair675 = e_2.W("Sega Game Gear", "Sega Game Gear");
        // pair676 names the pair674 object, stored at pairs[658]. pair675 follows at pairs[659],
        // and from pair677 the gap is seventeen.
        g_2 pair676 = pair674;
        g_2 pair677 = e_2.W("Selection cancelled", "Seleção cancelada");
        g_2 pair678 = e_2.W("Server settings", "Definições do servidor");
        g_2 pair679 = e_2.W("Server unreachable", "Servidor inacessível");
        g_2 pair680 = e_2.W("Set up server", "Configurar servidor");
        g_2 pair681 = e_2.W("Share", "Partilhar");
        g_2 pair682 = e_2.W("Share postcard", "Partilhar postal");
        g_2 pair683 = e_2.W("Show unavailable", "Podcast indisponível");
        g_2 pair684 = e_2.W("The podcast is not answering: try again later", "O podcast não responde: tenta mais tarde");
        g_2 pair685 = e_2.W("No tracks in playlist", "Nenhuma música na playlist");
        g_2 pair686 = e_2.W("No liked songs", "Nenhuma música favorita");
        g_2 pair687 = e_2.W("Shuffle Songs", "Músicas aleatórias");
        g_2 pair688 = e_2.W("Silver", "Prateado");
        g_2 pair689 = e_2.W("Six AA batteries on the original hardware", "Seis pilhas AA no hardware original");
        g_2 pair690 = e_2.W("Six anodised aluminium colours", "Seis cores em alumínio anodizado");
        g_2 pair691 = e_2.W("Skip", "Ignorar");
        g_2 pair692 = e_2.W("Sleep timer", "Temporizador");
        g_2 pair693 = e_2.W("Small", "Pequenos");
        g_2 pair694 = e_2.W("Small icons", "Ícones pequenos");
        g_2 pair695 = e_2.W("Snooze", "Adiar");
        g_2 pair696 = e_2.W("Snooze 9 minutes", "Adiar 9 minutos");
        g_2 pair697 = e_2.W("Songs", "Músicas");
        g_2 pair698 = e_2.W("Songs, Albums and Artists go back to alphabetical order: letters first, then names starting with a number. Useful after joining albums or changing names. Genres and Composers stay as they are; the songs do not change.", "Músicas, Álbuns e Artistas voltam à ordem alfabética: primeiro as letras, depois os nomes que começam por um número. Útil depois de juntar álbuns ou mudar nomes. Géneros e Compositores ficam como estão; as músicas não mudam.");
        g_2 pair699 = e_2.W("Sound", "Som");
        g_2 pair700 = e_2.W("Sources", "Fontes");
        g_2 pair701 = e_2.W("Space", "Espaço");
        g_2 pair702 = e_2.W("Split albums", "Álbuns divididos");
        g_2 pair703 = e_2.W("Start", "Iniciar");
        g_2 pair704 = e_2.W("Start the check", "Iniciar a verificação");
        g_2 pair705 = e_2.W("Stations · $country", "Estações · $country");
        g_2 pair706 = e_2.W("Stay", "Ficar");
        g_2 pair707 = e_2.W("Stop", "Parar");
        g_2 pair708 = e_2.W("Stop the test", "Parar o teste");
        g_2 pair709 = e_2.W("Subfolders stay the same; a file with the same name is never overwritten.", "As subpastas mantêm-se; um ficheiro com o mesmo nome nunca é sobrescrito.");
        g_2 pair710 = e_2.W("Super Nintendo", "Super Nintendo");
        // pair711 names the pair709 object, stored at pairs[692]. pair710 follows, and the gap
        // becomes eighteen from pair712.
        g_2 pair711 = pair709;
        g_2 pair712 = e_2.W("Switch generation, each with its own menus and games.", "Muda de geração, cada uma com os seus menus e jogos.");
        g_2 pair713 = e_2.W("Switch the screen between Aura Light and Aura dark with one tap. The other looks are in Settings › Look.", "Muda o ecrã entre Aura claro e Aura escuro com um toque. Os outros aspetos estão em Definições › Aspeto.");
        g_2 pair714 = e_2.W("System and settings", "Sistema e definições");
        g_2 pair715 = e_2.W("Tags and Sound Check included.", "Tags e Sound Check incluídos.");
        g_2 pair716 = e_2.W("Tap the original iPhone OS Home screen to open Music, Videos, Photos, YouTube, Settings and the period applications. Tap rows to navigate, swipe vertically to move through lists, and press the physical Home button to return Home. Drag outside the screen to inspect the polished body and ports.", "Toca no ecrã inicial original do iPhone OS para abrir Música, Vídeos, Fotos, YouTube, Definições e as apps da época. Toca nas linhas para navegar, desliza na vertical para percorrer as listas e prime o botão Home físico para voltar ao início. Arrasta fora do ecrã para ver o corpo polido e as ligações.");
        g_2 pair717 = e_2.W("Tap to continue", "Toca para continuar");
        g_2 pair718 = e_2.W("Tap to open it in Stonepod", "Toca para o abrir no Stonepod");
        g_2 pair719 = e_2.W("Tap to open it in iPod Studio", "Toca para o abrir no iPod Studio");
        g_2 pair720 = e_2.W("Tap “Connect now” and choose the iPod among the drives, then “Use this folder”. Only once.", "Toca em «Ligar agora», escolhe o iPod entre as unidades e depois toca em «Usar esta pasta». Só uma vez.");
        g_2 pair721 = e_2.W("Tap “Unmount” (or “Eject”): then you can unplug the iPod.", "Toca em «Desmontar» (ou «Ejetar»): depois podes desligar o iPod.");
        g_2 pair722 = e_2.W("Tap ☆ while a station plays", "Toca em ☆ enquanto uma estação está a tocar");
        g_2 pair723 = e_2.W("Technical details (for support)", "Detalhes técnicos (para o suporte)");
        g_2 pair724 = e_2.W("Test", "Testar");
        g_2 pair725 = e_2.W("The Cast device can’t play it", "O dispositivo Cast não consegue reproduzi-lo");
        g_2 pair726 = e_2.W("The Stonepod flat and large, with a taller screen. On Photos, Covers and videos turn the phone to see them sideways; tap a video on the screen to open it full screen.", "O Stonepod plano e grande, com um ecrã mais alto. Em Fotos, Capas e vídeos roda o telemóvel para os ver na horizontal; toca num vídeo no ecrã para o abrir em ecrã inteiro.");
        g_2 pair727 = e_2.W("The Stonepod’s screen cannot start", "O ecrã do Stonepod não consegue arrancar");
        g_2 pair728 = e_2.W("The app reads your iPod and changes it only when you ask (add, remove, restore): before every change it saves a copy of the database on the iPod.", "A app lê o teu iPod e só o altera quando o pedires (adicionar, remover, restaurar): antes de cada alteração guarda uma cópia da base de dados no iPod.");
        g_2 pair729 = e_2.W("The app’s notifications are off: the alarm rings, but Stop and Snooze do not show on the lock screen.", "As notificações da app estão desligadas: o alarme toca, mas Parar e Adiar não aparecem no ecrã de bloqueio.");
        g_2 pair730 = e_2.W("The bin is empty.", "O lixo está vazio.");
        g_2 pair731 = e_2.W("The cable", "O cabo");
        g_2 pair732 = e_2.W("The disk", "O disco");
        g_2 pair733 = e_2.W("The files will be deleted from the iPod. The database is backed up first.", "Os ficheiros serão eliminados do iPod. Primeiro é guardada uma cópia da base de dados.");
        g_2 pair734 = e_2.W("The free space on the iPod is too scattered for this file: nothing was changed.", "O espaço livre no iPod está demasiado fragmentado para este ficheiro: nada foi alterado.");
        g_2 pair735 = e_2.W("The iPod already has a playlist with this name: it gets these songs.", "O iPod já tem uma playlist com este nome: fica com estas músicas.");
        g_2 pair736 = e_2.W("The iPod database changed meanwhile: reopen the iPod and try again.", "A base de dados do iPod entretanto mudou: reabre o iPod e tenta de novo.");
        g_2 pair737 = e_2.W("The iPod did not open by itself: tap “Choose iPod”, or unplug it and plug it in again.", "O iPod não abriu sozinho: toca em «Escolher iPod», ou desliga-o e volta a ligá-lo.");
        g_2 pair738 = e_2.W("The iPod does not answer over USB: unplug it and plug it in again.", "O iPod não responde pelo USB: desliga-o e volta a ligá-lo.");
        g_2 pair739 = e_2.W("The iPod was not ejected properly from the last computer: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.", "O iPod não foi ejetado corretamente do último computador: por segurança, não é alterado. Liga-o a um computador, deixa-o verificar o disco, ejeta-o e tenta de novo.");
        g_2 pair740 = e_2.W("The iPod's id is needed: open Your iPod › Manage library", "É preciso o identificador do iPod: abre O teu iPod › Gerir biblioteca");
        g_2 pair741 = e_2.W("The iPod's menus re-sorted", "Menus do iPod reordenados");
        g_2 pair742 = e_2.W("The iPod’s cable with a USB-A to USB-C OTG adapter (micro-USB on older phones).", "O cabo do iPod com um adaptador OTG de USB-A para USB-C (micro-USB nos telemóveis mais antigos).");
        g_2 pair743 = e_2.W("The iPod’s disk is locked read-only.", "O disco do iPod está bloqueado só para leitura.");
        g_2 pair744 = e_2.W("The iPod’s disk needs checking: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.", "O disco do iPod precisa de ser verificado: por segurança, não é alterado. Liga-o a um computador, deixa-o verificar o disco, ejeta-o e tenta de novo.");
        g_2 pair745 = e_2.W("The iPod’s music, videos and photos on your phone", "A música, os vídeos e as fotos do iPod no teu telemóvel");
        g_2 pair746 = e_2.W("The identifier does not match the database signature.", "O identificador não corresponde à assinatura da base de dados.");
        g_2 pair747 = e_2.W("The most efficient: full quality in the least space. Not for iPods.", "O mais eficiente: qualidade total no menor espaço. Não para iPods.");
        g_2 pair748 = e_2.W("The music on your phone sorted as the iPod sorts it, radio from all over the world, podcasts and YouTube videos.", "A música do telemóvel ordenada como no iPod, rádios de todo o mundo, podcasts e vídeos do YouTube.");
        g_2 pair749 = e_2.W("The new database didn’t read back correctly: nothing was changed.", "A nova base de dados não foi relida corretamente: nada foi alterado.");
        // ${IPodTrash.DAYS} is a dotted braced token in the middle of the sentence, and the
        // Portuguese keeps it in the same position. The English “ ” around the folder name becomes
        // « ».
        g_2 pair750 = e_2.W("The phone was off at", "O telemóvel estava desligado às");
        g_2 pair751 = e_2.W("The phone’s alarm tone", "O som de alarme do telemóvel");
        g_2 pair752 = e_2.W("The songs also stay where they are. Before copying you can check the list, duplicates and conversion.", "As músicas também ficam onde estão. Antes de copiar podes verificar a lista, os duplicados e a conversão.");
        g_2 pair753 = e_2.W("The songs kept stay. The database is backed up first.", "As músicas mantidas ficam. Primeiro é guardada uma cópia da base de dados.");
        g_2 pair754 = e_2.W("The station isn’t answering", "A estação não responde");
        g_2 pair755 = e_2.W("The wheel", "A roda");
        g_2 pair756 = e_2.W("The wheel.\nAgain.", "A roda.\nDe novo.");
        g_2 pair757 = e_2.W("The wheel: drag around it to move through menus, tap the centre to select. Menu (top) goes back, Play/Pause (bottom), Previous (left), Next (right).", "A roda: desliza o dedo à volta para percorrer os menus e toca no centro para selecionar. Menu (em cima) volta atrás, Reproduzir/Pausa (em baixo), Anterior (à esquerda), Seguinte (à direita).");
        g_2 pair758 = e_2.W("Then the connected iPod shows here", "Depois o iPod ligado aparece aqui");
        g_2 pair759 = e_2.W("There is not enough space on the iPod.", "Não há espaço suficiente no iPod.");
        g_2 pair760 = e_2.W("These albums are split in parts (discs or years in the name). Joined, the iPod shows each as one, its discs in order.", "Estes álbuns estão divididos em partes (discos ou anos no nome). Juntos, o iPod mostra cada um como um só, com os discos por ordem.");
        g_2 pair761 = e_2.W("These songs' files are deleted from the iPod and can no longer be put back.", "Os ficheiros destas músicas são eliminados do iPod e já não podem ser repostos.");
        g_2 pair762 = e_2.W("They go to the iPod's bin for ${IPodTrash.DAYS} days: you can put them back from “Bin”. The database is backed up first.", "Vão para o lixo do iPod durante ${IPodTrash.DAYS} dias: podes repô-las a partir de «Lixo». Antes é feita uma cópia da base de dados.");
        g_2 pair763 = e_2.W("This Classic does not expose model or colour in SysInfo. Choose its finish once to show the correct 3D model.", "Este Classic não indica o modelo nem a cor no SysInfo. Escolhe o acabamento uma vez para mostrar o modelo 3D correto.");
        g_2 pair764 = e_2.W("This clears the screen’s settings, Momo, the games and the last queue. Your music, the iPod and the app’s settings stay.", "Isto apaga as definições do ecrã, o Momo, os jogos e a última fila. A tua música, o iPod e as definições da app ficam.");
        // $folder sits inside “ ” in English and « » in Portuguese, in both cases right after the
        // word for folder.
        g_2 pair765 = e_2.W("You picked the folder “$folder” inside the iPod: choose again, the iPod itself (the top, not a folder).", "Escolheste a pasta «$folder» dentro do iPod: escolhe de novo, o próprio iPod (o topo, não uma pasta).");
        g_2 pair766 = e_2.W("This doesn't look like an iPod (no iPod_Control/iTunes/iTunesDB)", "Isto não parece um iPod (falta iPod_Control/iTunes/iTunesDB)");
        g_2 pair767 = e_2.W("This file cannot be played", "Não é possível reproduzir este ficheiro");
        g_2 pair768 = e_2.W("This folder doesn’t contain a complete backup.", "Esta pasta não contém uma cópia de segurança completa.");
        g_2 pair769 = e_2.W("This iPod Video does not expose its colour in SysInfo. Choose it once to show the correct 3D model.", "Este iPod Video não indica a cor no SysInfo. Escolhe-a uma vez para mostrar o modelo 3D correto.");
        g_2 pair770 = e_2.W("This iPod cannot be renamed from the app", "Este iPod não pode ser renomeado a partir da app");
        g_2 pair771 = e_2.W("This iPod has no FireWire GUID in SysInfo and Android could not read it from the cable. Connect it once on fixshop.example (it saves it on the iPod), or enter its USB serial number: Mac › System Information › USB › iPod, Windows › Device Manager › Details.", "Este iPod não tem o FireWire GUID no SysInfo e o Android não o conseguiu ler do cabo. Liga-o uma vez em fixshop.example (guarda-o no iPod) ou introduz o número de série USB: Mac › Informação do Sistema › USB › iPod, Windows › Gestor de Dispositivos › Detalhes.");
        g_2 pair772 = e_2.W("This iPod has no cover yet. For this model the app adds covers only if it already has at least one: it copies the right formats from it.", "Este iPod ainda não tem nenhuma capa. Para este modelo a app só as adiciona se já tiver pelo menos uma: copia dela os formatos certos.");
        g_2 pair773 = e_2.W("This iPod has no photos yet and its model isn’t one the app can set up: put one on with iTunes or Finder, then try again.", "Este iPod ainda não tem fotos e o modelo dele não é um dos que a app sabe preparar: coloca uma com o iTunes ou o Finder e tenta de novo.");
        g_2 pair774 = e_2.W("This iPod is formatted for Mac: for now the app reads it (browse, play, export, back up) but does not change it.", "Este iPod está formatado para Mac: por agora a app lê-o (navegar, reproduzir, exportar, fazer cópia de segurança) mas não o altera.");
        g_2 pair775 = e_2.W("This iPod nano does not write its colour on the disk. Choose it once and we'll remember it.", "Este iPod nano não grava a cor no disco. Escolhe-a uma vez e fica memorizada.");
        g_2 pair776 = e_2.W("This iPod needs its identifier (FireWire GUID).", "Este iPod precisa do identificador (FireWire GUID).");
        g_2 pair777 = e_2.W("This iPod plays no video: ", "Este iPod não reproduz vídeo: ");
        g_2 pair778 = e_2.W("This iPod plays only MP3, WAV and AIFF: ", "Este iPod reproduz apenas MP3, WAV e AIFF: ");
        g_2 pair779 = e_2.W("This iPod runs Rockbox: songs are copied as files into Songs/, where Rockbox picks them up itself at the next boot.", "Este iPod usa o Rockbox: as músicas são copiadas como ficheiros para Songs/, onde o Rockbox as encontra sozinho no próximo arranque.");
        g_2 pair780 = e_2.W("This iPod's disk cannot be read (neither Windows nor Mac).", "O disco deste iPod não pode ser lido (nem pelo Windows nem pelo Mac).");
        g_2 pair781 = e_2.W("This sound cannot be played: choose another", "Este som não pode ser tocado: escolhe outro");
        g_2 pair782 = e_2.W("This usually comes from the “Android System WebView” component: update it from the Play Store (or, if it was just updated, uninstall its update), then tap Try again.", "Normalmente vem do componente «Android System WebView»: atualiza-o na Play Store (ou, se acabou de ser atualizado, desinstala a atualização) e depois toca em Tentar de novo.");
        g_2 pair783 = e_2.W("This video does not open on the iPod, which plays H.264 Baseline or MPEG-4 video up to 640×480: it was not added. ", "Este vídeo não abre no iPod, que reproduz vídeo H.264 Baseline ou MPEG-4 até 640×480: não foi adicionado. ");
        g_2 pair784 = e_2.W("Tip: press and hold any control to see what it does.", "Dica: mantém premido qualquer comando para ver o que faz.");
        g_2 pair785 = e_2.W("Title", "Título");
        g_2 pair786 = e_2.W("To choose among the phone’s songs it needs permission to read the music, as in the player.", "Para escolher entre as músicas do telemóvel é preciso permissão para ler a música, como no leitor.");
        g_2 pair787 = e_2.W("To open the alarm’s screen over the lock screen it needs “Full-screen notifications”; without it, Stop and Snooze are in the notification.", "Para abrir o ecrã do alarme sobre o ecrã de bloqueio é preciso «Notificações em ecrã inteiro»; sem isso, Parar e Adiar ficam na notificação.");
        g_2 pair788 = e_2.W("Tone…", "Som…");
        g_2 pair789 = e_2.W("Top shows", "Mais populares");
        g_2 pair790 = e_2.W("Touch wheel, four arc buttons", "Roda tátil, quatro botões em arco");
        g_2 pair791 = e_2.W("Touch wheel, four illuminated touch buttons", "Roda tátil, quatro botões táteis iluminados");
        g_2 pair792 = e_2.W("Try again", "Tentar de novo");
        g_2 pair793 = e_2.W("Turn on", "Ativar");
        g_2 pair794 = e_2.W("Turn the phone sideways for a bedside clock with the cover and station.", "Vira o telemóvel na horizontal para ter um relógio de mesa de cabeceira com a capa e a estação.");
        // The key mapping "Z=A, X=B, Enter=Start and Shift=Select" stays identical in the
        // Portuguese half, apart from the conjunction. The same wording appears again in pair809,
        // which is a separate pair.
        g_2 pair795 = e_2.W("Turn your finger round the wheel to move through the menus and tap the centre to choose. MENU at the top goes back, ▶❚❚ at the bottom plays and pauses, ◀◀ and ▶▶ at the sides change the song.", "Desliza o dedo à volta da roda para percorrer os menus e toca no centro para escolher. MENU em cima volta atrás, ▶❚❚ em baixo toca e pausa, ◀◀ e ▶▶ dos lados mudam de música.");
        g_2 pair796 = e_2.W("Two AA batteries on the original hardware", "Duas pilhas AA no hardware original");
        g_2 pair797 = e_2.W("Two controller and two memory-card ports", "Duas ligações para comandos e duas para cartões de memória");
        g_2 pair798 = e_2.W("Type not measurable (too few songs)", "Tipo não mensurável (poucas músicas)");
        g_2 pair799 = e_2.W("USB-C, or Micro-USB with an OTG adapter", "USB-C, ou Micro-USB com um adaptador OTG");
        g_2 pair800 = e_2.W("Unknown album", "Álbum desconhecido");
        g_2 pair801 = e_2.W("Unknown artist", "Artista desconhecido");
        g_2 pair802 = e_2.W("Unlink", "Desligar");
        g_2 pair803 = e_2.W("Unlock the iPod", "Desbloquear o iPod");
        g_2 pair804 = e_2.W("Unlock the view", "Desbloquear a vista");
        g_2 pair805 = e_2.W("Unmounted: you can unplug it. The iPod may still say “Do not disconnect”: without USB permission the app cannot tell it.", "Desmontado: podes desligá-lo. O iPod pode continuar a mostrar «Não desligar»: sem a permissão USB a app não lho consegue dizer.");
        g_2 pair806 = e_2.W("Unsupported format: ", "Formato não suportado: ");
        g_2 pair807 = e_2.W("Use the D-pad and A/B buttons directly on the console. Start and Select are the two rubber buttons below. Power turns the console on or off; Change Cartridge cycles through Tobu Tobu Girl DX, Libbet, 2048 and your imported .gb and .gbc files. On a keyboard use arrows, Z=A, X=B, Enter=Start and Shift=Select.", "Usa o D-pad e os botões A/B diretamente na consola. Start e Select são os dois botões de borracha por baixo. Power liga ou desliga a consola; Mudar cartucho alterna entre Tobu Tobu Girl DX, Libbet, 2048 e os teus ficheiros .gb e .gbc importados. No teclado usa as setas, Z=A, X=B, Enter=Start e Shift=Select.");
        // $now and $then appear in that order in both halves. pair440 also uses $now, but it is a
        // separate pair.
        g_2 pair808 = e_2.W("Use the D-pad and buttons 1 and 2 on the console; START is the small blue button. Power turns it on or off; Change Cartridge cycles through GLUF and your imported .gg and .sms files.", "Usa o D-pad e os botões 1 e 2 na consola; START é o pequeno botão azul. Power liga-a ou desliga-a; Mudar cartucho alterna entre GLUF e os teus ficheiros .gg e .sms importados.");
        g_2 pair809 = e_2.W("Use the physical D-pad and A/B buttons directly on the console. Start and Select are the two rubber buttons below. Power turns the console on or off; Change Cartridge cycles through 2048 and your imported .gb files. On a keyboard use arrows, Z=A, X=B, Enter=Start and Shift=Select.", "Usa o D-pad físico e os botões A/B diretamente na consola. Start e Select são os dois botões de borracha por baixo. Power liga ou desliga a consola; Mudar cartucho alterna entre 2048 e os teus ficheiros .gb importados. No teclado usa as setas, Z=A, X=B, Enter=Start e Shift=Select.");
        g_2 pair810 = e_2.W("User", "Utilizador");
        g_2 pair811 = e_2.W("User token", "Token do utilizador");
        g_2 pair812 = e_2.W("User-imported CD images", "Imagens de CD importadas pelo utilizador");
        g_2 pair813 = e_2.W("Using the controls", "Como usar");
        g_2 pair814 = e_2.W("Various values: leave empty to keep them", "Vários valores: deixa vazio para os manter");
        g_2 pair815 = e_2.W("Vibration", "Vibração");
        g_2 pair816 = e_2.W("Videos", "Vídeos");
        g_2 pair817 = e_2.W("Volume", "Volume");
        // pair818 names the pair816 object, stored at pairs[798]. pair817 follows at pairs[799],
        // and the gap becomes nineteen from pair819.
        g_2 pair818 = pair816;
        g_2 pair819 = e_2.W("WELCOME BACK", "BEM-VINDO DE VOLTA");
        g_2 pair820 = e_2.W("Warning: $now songs instead of $then", "Atenção: $now músicas em vez de $then");
        g_2 pair821 = e_2.W("Warning: this backup comes from another iPod. Its database won’t work here: restore the system only to the same iPod.", "Atenção: esta cópia de segurança vem de outro iPod. A respetiva base de dados não vai funcionar aqui: restaura o sistema apenas no mesmo iPod.");
        g_2 pair822 = e_2.W("What it unlocks", "O que desbloqueia");
        g_2 pair823 = e_2.W("What to do", "O que fazer");
        g_2 pair824 = e_2.W("Where do they go?", "Para onde vão?");
        g_2 pair825 = e_2.W("Which iPods work", "Que iPod funcionam");
        g_2 pair826 = e_2.W("Which iPods work?", "Que iPod funcionam?");
        g_2 pair827 = e_2.W("While you listen it silences notifications and calls: only alarms come through. Switch it off the same way.", "Enquanto ouves, silencia notificações e chamadas: só os alarmes passam. Desliga-o da mesma forma.");
        g_2 pair828 = e_2.W("White", "Branco");
        g_2 pair829 = e_2.W("White, black or your own design", "Branco, preto ou o teu próprio desenho");
        g_2 pair830 = e_2.W("White, black, U2 Special Edition", "Branco, preto, U2 Special Edition");
        g_2 pair831 = e_2.W("With an iPod classic, video or nano 3G: your iPod in 3D, in its colour", "Com um iPod classic, video ou nano 3G: o teu iPod em 3D, na sua cor");
        g_2 pair832 = e_2.W("With an iPod connected to the phone, its music is here", "Com um iPod ligado ao telemóvel, a música dele está aqui");
        g_2 pair833 = e_2.W("With many songs it takes a few seconds more. Don't unplug the iPod and don't touch anything.", "Com muitas músicas demora mais uns segundos. Não desligues o iPod e não toques em nada.");
        g_2 pair834 = e_2.W("With you since $it", "Contigo desde $it");
        g_2 pair835 = e_2.W("With your iPod connected, the Stonepod takes on its colour", "Com o teu iPod ligado, o Stonepod fica com a cor dele");
        // The 10 is plain text in both halves. As with the other numbers in this block, nothing
        // keeps it tied to a setting.
        g_2 pair836 = e_2.W("Without the “Alarms & reminders” permission Android may ring it up to 10 minutes late.", "Sem a permissão «Alarmes e lembretes», o Android pode fazê-lo tocar até 10 minutos mais tarde.");
        g_2 pair837 = e_2.W("Works like", "Funciona como");
        g_2 pair838 = e_2.W("Write failed", "A escrita falhou");
        g_2 pair839 = e_2.W("Writing is available for iPod 1G–4G, mini, nano 1G–7G, Video and Classic (not yet shuffle).", "A escrita está disponível para iPod 1G–4G, mini, nano 1G–7G, Video e Classic (o shuffle ainda não).");
        g_2 pair840 = e_2.W("Wrong user or password", "Utilizador ou palavra-passe errados");
        g_2 pair841 = e_2.W("YOUR IPOD", "O TEU IPOD");
        g_2 pair842 = e_2.W("Year", "Ano");
        g_2 pair843 = e_2.W("Yellow", "Amarelo");
        g_2 pair844 = e_2.W("You can let it run in the background while you do something else: we'll tell you when it's done.", "Podes deixá-lo correr em segundo plano enquanto fazes outra coisa: avisamos quando terminar.");
        g_2 pair845 = e_2.W("You don’t follow any podcast yet: open one in Podcasts on the Stonepod and choose “Follow”.", "Ainda não segues nenhum podcast: abre um em Podcasts no Stonepod e escolhe «Seguir».");
        g_2 pair846 = e_2.W("You need the iPod’s cable and a USB-C (OTG) adapter. The colour comes when the iPod says its model: if it doesn’t (some restored iPods don’t), you pick it. If your iPod doesn’t work as described here, write to us.", "Precisas do cabo do iPod e de um adaptador USB-C (OTG). A cor chega quando o iPod indica o modelo: se não o fizer (alguns iPod restaurados), escolhes tu. Se o teu iPod não funcionar como aqui descrito, escreve-nos.");
        g_2 pair847 = e_2.W("Your Stonepod", "O teu Stonepod");
        // The token ${it} is directly followed by the letter s in the English half ("${it}s"). In
        // the Portuguese the token stands alone after "anos", so the letter after the braces
        // belongs to the English only.
        g_2 pair848 = e_2.W("Your decade: the ${it}s", "A tua década: os anos ${it}");
        g_2 pair849 = e_2.W("Your iPod", "O teu iPod");
        g_2 pair850 = e_2.W("Your iPod in numbers", "O teu iPod em números");
        g_2 pair851 = e_2.W("Your iPod,\nin the app.", "O teu iPod,\nna app.");
        g_2 pair852 = e_2.W("Your iPod.\nAgain.", "O teu iPod.\nDe novo.");
        g_2 pair853 = e_2.W("Your library, your files, your favorite stations, and the video catalog in one iPod.", "A tua biblioteca, os teus ficheiros, as tuas estações favoritas e o catálogo de vídeos num único iPod.");
        g_2 pair854 = e_2.W("Your library, your files, your favorite stations, and the video catalog in one player.", "A tua biblioteca, os teus ficheiros, as tuas estações favoritas e o catálogo de vídeos num único leitor.");
        g_2 pair855 = e_2.W("Your listening in numbers", "As tuas reproduções em números");
        g_2 pair856 = e_2.W("Your real iPod, inside the app", "O teu iPod a sério, dentro da app");
        g_2 pair857 = e_2.W("Your token is on listenbrainz.org › Settings.", "O teu token está em listenbrainz.org › Definições.");
        g_2 pair858 = e_2.W("add and remove songs", "adicionar e remover músicas");
        g_2 pair859 = e_2.W("feedback", "comentários");
        g_2 pair860 = e_2.W("hours", "horas");
        g_2 pair861 = e_2.W("hours of music", "horas de música");
        // Both halves hold the same characters. This pair goes through e_2.W like any other and
        // takes its own slot, pairs[843].
        g_2 pair862 = e_2.W("https://appmaker.example/app-privacy/", "https://appmaker.example/app-privacy/");
        // pair863 names the pair861 object. The array stores it at pairs[842], before pair862 at
        // pairs[843], and the gap becomes twenty from pair864.
        g_2 pair863 = pair861;
        g_2 pair864 = e_2.W("iPod (1st generation)", "iPod (1.ª geração)");
        g_2 pair865 = e_2.W("iPod (2nd generation)", "iPod (2.ª geração)");
        g_2 pair866 = e_2.W("iPod (3G, 4G)", "iPod (3G, 4G)");
        // pair867 names the pair865 object, stored at pairs[845]. pair866 follows at pairs[846],
        // and the gap becomes twenty-one from pair868.
        g_2 pair867 = pair865;
        g_2 pair868 = e_2.W("iPod (3rd generation)", "iPod (3.ª geração)");
        g_2 pair869 = e_2.W("iPod (4th generation)", "iPod (4.ª geração)");
        g_2 pair870 = e_2.W("iPod Focus", "Focus iPod");
        g_2 pair871 = e_2.W("iPod classic (6G, 6.5G, 7G)", "iPod classic (6G, 6.5G, 7G)");
        // pair872 names the pair870 object, stored at pairs[849]. pair871 then goes to pairs[850],
        // and the gap becomes twenty-two from pair873.
        g_2 pair872 = pair870;
        g_2 pair873 = e_2.W("iPod classic (6th / 7th generation)", "iPod classic (6.ª / 7.ª geração)");
        g_2 pair874 = e_2.W("iPod connected", "iPod ligado");
        // ${tracks.size} is the only token here. pair876 combines ${tracks.size} with the bare
        // $photos, so neighbouring texts carry different sets of tokens.
        g_2 pair875 = e_2.W("iPod connected (Rockbox): ${tracks.size} tracks found on the disk.", "iPod ligado (Rockbox): ${tracks.size} músicas encontradas no disco.");
        // Two tokens appear: ${tracks.size} and $photos. Both halves end with a full stop after
        // the word for photos.
        g_2 pair876 = e_2.W("iPod connected: ${tracks.size} tracks, $photos photos.", "iPod ligado: ${tracks.size} músicas, $photos fotos.");
        g_2 pair877 = e_2.W("iPod connected: opening it.", "iPod ligado: a abri-lo.");
        g_2 pair878 = e_2.W("iPod connected: opening it…", "iPod ligado: a abri-lo…");
        g_2 pair879 = e_2.W("iPod unplugged without “Disconnect”: Android may ask you to restart the phone. Next time tap “Disconnect” (then “Unmount”) before unplugging it.", "iPod desligado sem «Desligar»: o Android pode pedir para reiniciar o telemóvel. Da próxima vez, toca em «Desligar» (depois «Desmontar») antes de o desligares.");
        g_2 pair880 = e_2.W("Choose again", "Escolher de novo");
        g_2 pair881 = e_2.W("Sign in to Plex with a code", "Iniciar sessão no Plex com um código");
        g_2 pair882 = e_2.W("Open plex.tv/link, here or on another device, signed in to your Plex account, and enter the code:", "Abre plex.tv/link, aqui ou noutro dispositivo, com a sessão da tua conta Plex iniciada, e introduz o código:");
        g_2 pair883 = e_2.W("Open plex.tv/link", "Abrir plex.tv/link");
        g_2 pair884 = e_2.W("Waiting for the code…", "À espera do código…");
        g_2 pair885 = e_2.W("Code accepted: looking for your Plex server…", "Código aceite: a procurar o teu servidor Plex…");
        g_2 pair886 = e_2.W("None of your account’s Plex servers can be reached from this phone: type its address and try again", "Nenhum servidor Plex da tua conta está acessível a partir deste telemóvel: escreve o endereço e tenta de novo");
        g_2 pair887 = e_2.W("Code expired: ask for a new one", "Código expirado: pede um novo");
        // From here to pair899 the texts form a sign-in group for one more service, built the same
        // way as the earlier ones. Several of them end with a space after a word such as "as ", so
        // that whatever follows stays apart.
        g_2 pair888 = e_2.W("Adds the songs you play here (from the phone or the connected iPod) to your scrobbles on Last.fm. Only title, artist, album, length and time played are sent, straight to Last.fm: we receive nothing. A song counts once you have heard half of it (or 4 minutes). Radio, YouTube and podcasts are not sent.", "Junta as músicas que ouves aqui (do telemóvel ou do iPod ligado) aos teus scrobbles no Last.fm. Só são enviados o título, o artista, o álbum, a duração e a hora, diretamente para o Last.fm: nós não recebemos nada. Uma música conta quando ouviste metade dela (ou 4 minutos). Rádio, YouTube e podcasts não são enviados.");
        g_2 pair889 = e_2.W("Signed in as ", "Sessão iniciada como ");
        g_2 pair890 = e_2.W("Last.fm's page opens: sign in there and tap “Yes, allow access”. Your password stays with Last.fm.", "Abre-se a página do Last.fm: inicia sessão e toca em «Yes, allow access». A tua palavra-passe fica no Last.fm.");
        g_2 pair891 = e_2.W("Sign in with Last.fm", "Iniciar sessão com Last.fm");
        g_2 pair892 = e_2.W("Sign out", "Terminar sessão");
        g_2 pair893 = e_2.W("Last.fm no longer accepts the sign-in: sign in again.", "O Last.fm já não aceita a sessão: inicia sessão de novo.");
        g_2 pair894 = e_2.W("Last.fm refuses the app’s key: your scrobbles are kept waiting.", "O Last.fm recusa a chave da app: os teus scrobbles ficam guardados.");
        g_2 pair895 = e_2.W("That name is taken", "Esse nome já existe");
        g_2 pair896 = e_2.W("From now on, what you play on the iPod goes to Last.fm", "A partir de agora, o que ouves no iPod vai para o Last.fm");
        g_2 pair897 = e_2.W("iPod plays sent to Last.fm: ", "Audições do iPod enviadas para o Last.fm: ");
        g_2 pair898 = e_2.W("Last.fm: signed in as ", "Last.fm: sessão iniciada como ");
        g_2 pair899 = e_2.W("Last.fm did not accept the sign-in: try again.", "O Last.fm não aceitou a sessão: tenta de novo.");
        g_2 pair900 = e_2.W("Apple photos", "Fotos da Apple");
        g_2 pair901 = e_2.W("No pictures in Pictures, the folder Rockbox shows.", "Nenhuma imagem em Pictures, a pasta que o Rockbox mostra.");
        g_2 pair902 = e_2.W("The iPod is full", "O iPod está cheio");
        g_2 pair903 = e_2.W("iPod disconnected", "iPod desligado");
        g_2 pair904 = e_2.W("iPod ejected: you can unplug it.", "iPod ejetado: podes desligá-lo.");
        g_2 pair905 = e_2.W("iPod identifier", "Identificador do iPod");
        g_2 pair906 = e_2.W("iPod listens sent to ListenBrainz: ", "Audições do iPod enviadas para o ListenBrainz: ");
        g_2 pair907 = e_2.W("iPod mini, nano (1G, 2G)", "iPod mini, nano (1G, 2G)");
        g_2 pair908 = e_2.W("iPod nano (3G)", "iPod nano (3G)");
        // pair909 names the pair906 object, stored at pairs[884]. pair907 and pair908 follow at
        // pairs[885] and pairs[886].
        g_2 pair909 = pair906;
        g_2 pair910 = e_2.W("iPod nano (3rd generation)", "iPod nano (3.ª geração)");
        g_2 pair911 = e_2.W("iPod nano (4G)", "iPod nano (4G)");
        g_2 pair912 = e_2.W("iPod nano (5G)", "iPod nano (5G)");
        g_2 pair913 = e_2.W("iPod nano (6G, 7G)", "iPod nano (6G, 7G)");
        // pair914 names the pair910 object. The array stores it at pairs[887], pair910's place in
        // declaration order, before pair911 to pair913. Skipping both pair909 and pair914 puts
        // pair915 at pairs[891], a gap of twenty-four.
        g_2 pair914 = pair910;
        g_2 pair915 = e_2.W("iPod not connected", "iPod não ligado");
        g_2 pair916 = e_2.W("iPod shuffle and iPod touch, and the first iPods (1G and 2G), which connect only through FireWire.", "O iPod shuffle e o iPod touch, e os primeiros iPod (1G e 2G), que só se ligam por FireWire.");
        g_2 pair917 = e_2.W("iPod touch (1st generation)", "iPod touch (1.ª geração)");
        g_2 pair918 = e_2.W("iPod video (5G, 5.5G)", "iPod video (5G, 5.5G)");
        // pair919 names the pair917 object, stored at pairs[893], ahead of pair918 at pairs[894].
        // pair920 onwards then sits twenty-five below its number, the last gap in the block.
        g_2 pair919 = pair917;
        g_2 pair920 = e_2.W("iPod video (5th generation)", "iPod video (5.ª geração)");
        g_2 pair921 = e_2.W("iPod_Control/Music folder not found.", "Pasta iPod_Control/Music não encontrada.");
        // Short fragments such as "in", "keep", "kept" and "today" are whole pairs of their own.
        // The Portuguese half can be longer: "in" becomes "daqui a", two words.
        g_2 pair922 = e_2.W("in", "daqui a");
        g_2 pair923 = e_2.W("keep", "manter");
        g_2 pair924 = e_2.W("kept", "fica");
        g_2 pair925 = e_2.W("last day", "último dia");
        g_2 pair926 = e_2.W("never played", "nunca ouvidas");
        g_2 pair927 = e_2.W("on the iPod", "no iPod");
        g_2 pair928 = e_2.W("played in ${s.year}", "ouvidas em ${s.year}");
        g_2 pair929 = e_2.W("playlist on the iPod", "playlist no iPod");
        g_2 pair930 = e_2.W("plays", "reproduções");
        g_2 pair931 = e_2.W("songs", "músicas");
        g_2 pair932 = e_2.W("the 3D iPod takes on its colour", "o iPod 3D fica com a cor dele");
        g_2 pair933 = e_2.W("the 3D iPod takes on the colour you pick once", "o iPod 3D fica com a cor que escolhes uma vez");
        g_2 pair934 = e_2.W("the Stonepod takes on its colour", "o Stonepod fica com a cor dele");
        g_2 pair935 = e_2.W("the Stonepod takes on the colour you pick once", "o Stonepod fica com a cor que escolhes uma vez");
        g_2 pair936 = e_2.W("to copy", "por copiar");
        g_2 pair937 = e_2.W("today", "hoje");
        g_2 pair938 = e_2.W("tomorrow", "amanhã");
        // The English and Portuguese halves quote the two option labels with « » on both sides.
        // Those labels match the Portuguese halves of pair446 and pair230 word for word.
        g_2 pair939 = e_2.W("«Like iTunes» follows iTunes' sort names (in French «Les Acariens» files under A). «By visible name» sorts as you read: «Les Acariens» under L, «The Beatles» under T.", "«Como o iTunes» segue os nomes de ordenação do iTunes (em francês, «Les Acariens» fica no A). «Pelo nome visível» ordena como lês: «Les Acariens» no L, «The Beatles» no T.");
        // ${result.name} sits after a colon and a space in both halves.
        g_2 pair940 = e_2.W("Added: ${result.name}", "Adicionado: ${result.name}");
        g_2 pair941 = e_2.W("Import failed.", "A importação falhou.");
        g_2 pair942 = e_2.W("The file is too big to be a game.", "O ficheiro é demasiado grande para ser um jogo.");
        g_2 pair943 = e_2.W("This file is not a GB, GBC or GBA game.", "Este ficheiro não é um jogo GB, GBC ou GBA.");
        g_2 pair944 = e_2.W("This file is not a game that opens here.", "Este ficheiro não é um jogo que abra aqui.");
        g_2 pair945 = e_2.W("In two bodies: the Stonepod and the Stonepod Flip, a clamshell with its own small outer display.", "Em dois formatos: o Stonepod e o Stonepod Flip, em concha, com o seu pequeno ecrã exterior.");
        g_2 pair946 = e_2.W("In the car, with Android Auto, the radio with your favourites.", "No carro, com o Android Auto, a rádio com as tuas favoritas.");
        g_2 pair947 = e_2.W("Stonepod or Flip", "Stonepod ou Flip");
        g_2 pair948 = e_2.W("Pick the Stonepod or the Stonepod Flip here. The bar below opens and closes the Flip: closed, its small outer display shows what’s playing, with ⏮ ⏯ ⏭ or a swipe of your finger.", "Escolhe aqui o Stonepod ou o Stonepod Flip. A barra por baixo abre e fecha o Flip: fechado, o pequeno ecrã exterior mostra o que está a tocar, com ⏮ ⏯ ⏭ ou um deslizar do dedo.");
        // Each distinct pair goes in once; repeated texts above reuse an earlier pair.
        g_2[] pairs = new g_2[924];
        // pair949 is declared after the 924-slot array is created. That is legal because a local
        // only has to exist before it is read. It names the pair15 object for pairs[14]. With this
        // last alias the block has 949 g_2 locals, 25 of them aliases, which leaves 924 distinct
        // objects, the array's length.
        g_2 pair949 = pair15;
        // Each slot number is written by hand, from 0 to 923, one per statement, and each must be
        // hit exactly once. A new Java array starts with every slot null, so a skipped slot stays
        // null. An index of 924 or more throws ArrayIndexOutOfBoundsException while the class is
        // being initialized. Adding a pair means a new local, a new pairs[924] line and raising
        // the 924 in the allocation above.
        pairs[0] = pair0;
        pairs[1] = pair1;
        // pair3 goes into slot 2 because pair2 was never declared. The gap between a local's
        // number and its slot starts at one here.
        pairs[2] = pair3;
        pairs[3] = pair4;
        pairs[4] = pair5;
        pairs[5] = pair6;
        pairs[6] = pair7;
        pairs[7] = pair8;
        pairs[8] = pair9;
        pairs[9] = pair10;
        // Slots 10 to 14 take pair317, pair273, pair266, pair86 and pair949. These are the same
        // objects as pair11 to pair15, so declaration order is kept and no object is stored twice.
        pairs[10] = pair317;
        pairs[11] = pair273;
        pairs[12] = pair266;
        pairs[13] = pair86;
        pairs[14] = pair949;
        // From slot 15 onwards the array names the locals directly again, still one below their
        // number.
        pairs[15] = pair16;
        pairs[16] = pair17;
        pairs[17] = pair18;
        pairs[18] = pair19;
        pairs[19] = pair20;
        pairs[20] = pair21;
        pairs[21] = pair22;
        pairs[22] = pair23;
        pairs[23] = pair24;
        pairs[24] = pair25;
        pairs[25] = pair26;
        pairs[26] = pair27;
        pairs[27] = pair28;
        pairs[28] = pair29;
        pairs[29] = pair30;
        pairs[30] = pair31;
        pairs[31] = pair32;
        pairs[32] = pair33;
        pairs[33] = pair34;
        pairs[34] = pair35;
        pairs[35] = pair36;
        pairs[36] = pair37;
        pairs[37] = pair38;
        pairs[38] = pair39;
        pairs[39] = pair40;
        pairs[40] = pair41;
        pairs[41] = pair42;
        pairs[42] = pair43;
        pairs[43] = pair44;
        pairs[44] = pair45;
        pairs[45] = pair46;
        pairs[46] = pair47;
        pairs[47] = pair48;
        pairs[48] = pair49;
        pairs[49] = pair50;
        pairs[50] = pair51;
        pairs[51] = pair52;
        pairs[52] = pair53;
        pairs[53] = pair54;
        pairs[54] = pair55;
        pairs[55] = pair56;
        pairs[56] = pair57;
        pairs[57] = pair58;
        pairs[58] = pair59;
        pairs[59] = pair60;
        pairs[60] = pair61;
        pairs[61] = pair62;
        pairs[62] = pair63;
        pairs[63] = pair64;
        pairs[64] = pair65;
        pairs[65] = pair66;
        pairs[66] = pair67;
        pairs[67] = pair68;
        pairs[68] = pair69;
        pairs[69] = pair70;
        pairs[70] = pair71;
        pairs[71] = pair72;
        pairs[72] = pair73;
        pairs[73] = pair74;
        pairs[74] = pair75;
        pairs[75] = pair76;
        pairs[76] = pair77;
        pairs[77] = pair78;
        pairs[78] = pair79;
        pairs[79] = pair80;
        pairs[80] = pair81;
        pairs[81] = pair82;
        pairs[82] = pair83;
        pairs[83] = pair84;
        pairs[84] = pair85;
        // Slot 85 takes pair87, not pair86. pair86 is the pair14 object already stored at slot 13,
        // so the gap grows to two here.
        pairs[85] = pair87;
        pairs[86] = pair88;
        pairs[87] = pair89;
        pairs[88] = pair90;
        pairs[89] = pair91;
        pairs[90] = pair92;
        pairs[91] = pair93;
        pairs[92] = pair94;
        pairs[93] = pair95;
        pairs[94] = pair96;
        pairs[95] = pair97;
        pairs[96] = pair98;
        pairs[97] = pair99;
        pairs[98] = pair100;
        pairs[99] = pair101;
        pairs[100] = pair102;
        pairs[101] = pair103;
        pairs[102] = pair104;
        pairs[103] = pair105;
        pairs[104] = pair106;
        pairs[105] = pair107;
        pairs[106] = pair108;
        pairs[107] = pair109;
        pairs[108] = pair110;
        pairs[109] = pair111;
        pairs[110] = pair112;
        pairs[111] = pair113;
        pairs[112] = pair114;
        pairs[113] = pair115;
        pairs[114] = pair116;
        pairs[115] = pair117;
        pairs[116] = pair118;
        pairs[117] = pair119;
        pairs[118] = pair120;
        pairs[119] = pair121;
        pairs[120] = pair122;
        pairs[121] = pair123;
        pairs[122] = pair124;
        pairs[123] = pair125;
        pairs[124] = pair126;
        pairs[125] = pair127;
        pairs[126] = pair128;
        pairs[127] = pair129;
        pairs[128] = pair130;
        pairs[129] = pair131;
        pairs[130] = pair132;
        pairs[131] = pair133;
        pairs[132] = pair134;
        pairs[133] = pair135;
        pairs[134] = pair136;
        pairs[135] = pair137;
        pairs[136] = pair138;
        pairs[137] = pair139;
        pairs[138] = pair140;
        pairs[139] = pair141;
        pairs[140] = pair142;
        pairs[141] = pair143;
        pairs[142] = pair144;
        pairs[143] = pair145;
        pairs[144] = pair146;
        pairs[145] = pair147;
        pairs[146] = pair148;
        pairs[147] = pair149;
        pairs[148] = pair150;
        pairs[149] = pair151;
        pairs[150] = pair152;
        pairs[151] = pair153;
        pairs[152] = pair154;
        pairs[153] = pair155;
        pairs[154] = pair156;
        pairs[155] = pair157;
        pairs[156] = pair158;
        pairs[157] = pair159;
        pairs[158] = pair160;
        pairs[159] = pair161;
        pairs[160] = pair162;
        pairs[161] = pair163;
        pairs[162] = pair164;
        pairs[163] = pair165;
        pairs[164] = pair166;
        pairs[165] = pair167;
        pairs[166] = pair168;
        pairs[167] = pair169;
        pairs[168] = pair170;
        pairs[169] = pair171;
        pairs[170] = pair172;
        pairs[171] = pair173;
        pairs[172] = pair174;
        pairs[173] = pair175;
        pairs[174] = pair176;
        pairs[175] = pair177;
        pairs[176] = pair178;
        pairs[177] = pair179;
        pairs[178] = pair180;
        pairs[179] = pair181;
        pairs[180] = pair182;
        pairs[181] = pair183;
        pairs[182] = pair184;
        pairs[183] = pair185;
        pairs[184] = pair186;
        pairs[185] = pair187;
        pairs[186] = pair188;
        pairs[187] = pair189;
        pairs[188] = pair190;
        pairs[189] = pair191;
        pairs[190] = pair192;
        pairs[191] = pair193;
        pairs[192] = pair194;
        pairs[193] = pair195;
        pairs[194] = pair196;
        pairs[195] = pair197;
        pairs[196] = pair198;
        pairs[197] = pair199;
        pairs[198] = pair200;
        pairs[199] = pair201;
        pairs[200] = pair202;
        pairs[201] = pair203;
        pairs[202] = pair204;
        pairs[203] = pair205;
        pairs[204] = pair206;
        pairs[205] = pair207;
        pairs[206] = pair208;
        pairs[207] = pair209;
        pairs[208] = pair210;
        pairs[209] = pair211;
        pairs[210] = pair212;
        pairs[211] = pair213;
        pairs[212] = pair214;
        pairs[213] = pair215;
        pairs[214] = pair216;
        pairs[215] = pair217;
        pairs[216] = pair218;
        pairs[217] = pair219;
        pairs[218] = pair220;
        pairs[219] = pair221;
        pairs[220] = pair222;
        pairs[221] = pair223;
        pairs[222] = pair224;
        pairs[223] = pair225;
        pairs[224] = pair226;
        pairs[225] = pair227;
        pairs[226] = pair228;
        pairs[227] = pair229;
        // Slot 228 takes pair232, the alias of pair230, so "By visible name" still comes before
        // pair231 "CD" at slot 229, as in the declarations.
        pairs[228] = pair232;
        pairs[229] = pair231;
        // Gap three: pair233 sits at slot 230.
        pairs[230] = pair233;
        pairs[231] = pair234;
        pairs[232] = pair235;
        pairs[233] = pair236;
        pairs[234] = pair237;
        pairs[235] = pair238;
        pairs[236] = pair239;
        pairs[237] = pair240;
        pairs[238] = pair241;
        pairs[239] = pair242;
        pairs[240] = pair243;
        pairs[241] = pair244;
        pairs[242] = pair245;
        pairs[243] = pair246;
        pairs[244] = pair247;
        pairs[245] = pair248;
        pairs[246] = pair249;
        pairs[247] = pair250;
        pairs[248] = pair251;
        pairs[249] = pair252;
        pairs[250] = pair253;
        pairs[251] = pair254;
        pairs[252] = pair255;
        pairs[253] = pair256;
        pairs[254] = pair257;
        // Slot 255 holds pair260, the pair258 object, followed by pair259 at slot 256.
        pairs[255] = pair260;
        pairs[256] = pair259;
        // Gap four from here: pair261 sits at slot 257.
        pairs[257] = pair261;
        pairs[258] = pair262;
        pairs[259] = pair263;
        pairs[260] = pair264;
        pairs[261] = pair265;
        // pair266 is skipped because its object already sits at slot 12. pair267 takes slot 262, a
        // gap of five.
        pairs[262] = pair267;
        pairs[263] = pair268;
        pairs[264] = pair269;
        pairs[265] = pair270;
        pairs[266] = pair271;
        pairs[267] = pair272;
        // pair273 is skipped for the same reason, since its object is at slot 11. pair274 takes
        // slot 268, a gap of six.
        pairs[268] = pair274;
        pairs[269] = pair275;
        pairs[270] = pair276;
        pairs[271] = pair277;
        pairs[272] = pair278;
        pairs[273] = pair279;
        pairs[274] = pair280;
        pairs[275] = pair281;
        pairs[276] = pair282;
        pairs[277] = pair283;
        pairs[278] = pair284;
        pairs[279] = pair285;
        pairs[280] = pair286;
        pairs[281] = pair287;
        pairs[282] = pair288;
        pairs[283] = pair289;
        pairs[284] = pair290;
        pairs[285] = pair291;
        pairs[286] = pair292;
        pairs[287] = pair293;
        pairs[288] = pair294;
        pairs[289] = pair295;
        // Slot 290 takes pair298, the pair296 object, and pair297 follows at slot 291.
        pairs[290] = pair298;
        pairs[291] = pair297;
        // Gap seven: pair299 sits at slot 292.
        pairs[292] = pair299;
        pairs[293] = pair300;
        pairs[294] = pair301;
        pairs[295] = pair302;
        pairs[296] = pair303;
        pairs[297] = pair304;
        pairs[298] = pair305;
        pairs[299] = pair306;
        pairs[300] = pair307;
        pairs[301] = pair308;
        pairs[302] = pair309;
        pairs[303] = pair310;
        pairs[304] = pair311;
        pairs[305] = pair312;
        pairs[306] = pair313;
        pairs[307] = pair314;
        pairs[308] = pair315;
        pairs[309] = pair316;
        // pair317 is skipped because its object is at slot 10. pair318 takes slot 310, a gap of
        // eight.
        pairs[310] = pair318;
        // Slot 311 takes pair321, the pair319 object, and pair320 follows at slot 312.
        pairs[311] = pair321;
        pairs[312] = pair320;
        // Gap nine: pair322 sits at slot 313.
        pairs[313] = pair322;
        pairs[314] = pair323;
        pairs[315] = pair324;
        pairs[316] = pair325;
        pairs[317] = pair326;
        pairs[318] = pair327;
        pairs[319] = pair328;
        pairs[320] = pair329;
        pairs[321] = pair330;
        pairs[322] = pair331;
        pairs[323] = pair332;
        pairs[324] = pair333;
        pairs[325] = pair334;
        pairs[326] = pair335;
        pairs[327] = pair336;
        pairs[328] = pair337;
        pairs[329] = pair338;
        pairs[330] = pair339;
        pairs[331] = pair340;
        pairs[332] = pair341;
        pairs[333] = pair342;
        pairs[334] = pair343;
        pairs[335] = pair344;
        pairs[336] = pair345;
        pairs[337] = pair346;
        pairs[338] = pair347;
        pairs[339] = pair348;
        pairs[340] = pair349;
        pairs[341] = pair350;
        pairs[342] = pair351;
        pairs[343] = pair352;
        pairs[344] = pair353;
        pairs[345] = pair354;
        pairs[346] = pair355;
        pairs[347] = pair356;
        pairs[348] = pair357;
        pairs[349] = pair358;
        pairs[350] = pair359;
        pairs[351] = pair360;
        pairs[352] = pair361;
        pairs[353] = pair362;
        pairs[354] = pair363;
        pairs[355] = pair364;
        pairs[356] = pair365;
        pairs[357] = pair366;
        // Slot 358 takes pair369, the pair367 object, ahead of pair368 at slot 359.
        pairs[358] = pair369;
        pairs[359] = pair368;
        // Gap ten: pair370 sits at slot 360.
        pairs[360] = pair370;
        pairs[361] = pair371;
        pairs[362] = pair372;
        pairs[363] = pair373;
        pairs[364] = pair374;
        pairs[365] = pair375;
        pairs[366] = pair376;
        pairs[367] = pair377;
        pairs[368] = pair378;
        pairs[369] = pair379;
        pairs[370] = pair380;
        pairs[371] = pair381;
        pairs[372] = pair382;
        pairs[373] = pair383;
        pairs[374] = pair384;
        pairs[375] = pair385;
        pairs[376] = pair386;
        pairs[377] = pair387;
        pairs[378] = pair388;
        pairs[379] = pair389;
        pairs[380] = pair390;
        pairs[381] = pair391;
        pairs[382] = pair392;
        pairs[383] = pair393;
        pairs[384] = pair394;
        pairs[385] = pair395;
        pairs[386] = pair396;
        // Slot 387 takes pair399, the pair397 object, ahead of pair398 at slot 388.
        pairs[387] = pair399;
        pairs[388] = pair398;
        // Gap eleven: pair400 sits at slot 389.
        pairs[389] = pair400;
        pairs[390] = pair401;
        pairs[391] = pair402;
        pairs[392] = pair403;
        pairs[393] = pair404;
        pairs[394] = pair405;
        pairs[395] = pair406;
        pairs[396] = pair407;
        pairs[397] = pair408;
        pairs[398] = pair409;
        pairs[399] = pair410;
        pairs[400] = pair411;
        pairs[401] = pair412;
        pairs[402] = pair413;
        pairs[403] = pair414;
        pairs[404] = pair415;
        pairs[405] = pair416;
        pairs[406] = pair417;
        pairs[407] = pair418;
        pairs[408] = pair419;
        pairs[409] = pair420;
        pairs[410] = pair421;
        pairs[411] = pair422;
        pairs[412] = pair423;
        pairs[413] = pair424;
        pairs[414] = pair425;
        pairs[415] = pair426;
        pairs[416] = pair427;
        pairs[417] = pair428;
        pairs[418] = pair429;
        pairs[419] = pair430;
        pairs[420] = pair431;
        pairs[421] = pair432;
        pairs[422] = pair433;
        pairs[423] = pair434;
        pairs[424] = pair435;
        pairs[425] = pair436;
        pairs[426] = pair437;
        pairs[427] = pair438;
        pairs[428] = pair439;
        pairs[429] = pair440;
        pairs[430] = pair441;
        pairs[431] = pair442;
        pairs[432] = pair443;
        pairs[433] = pair444;
        pairs[434] = pair445;
        // Slot 435 takes pair524, the pair446 object, in pair446's own place, so the gap stays
        // eleven and pair447 sits at slot 436.
        pairs[435] = pair524;
        pairs[436] = pair447;
        pairs[437] = pair448;
        pairs[438] = pair449;
        pairs[439] = pair450;
        pairs[440] = pair451;
        pairs[441] = pair452;
        pairs[442] = pair453;
        pairs[443] = pair454;
        pairs[444] = pair455;
        pairs[445] = pair456;
        pairs[446] = pair457;
        pairs[447] = pair458;
        pairs[448] = pair459;
        pairs[449] = pair460;
        pairs[450] = pair461;
        pairs[451] = pair462;
        pairs[452] = pair463;
        pairs[453] = pair464;
        pairs[454] = pair465;
        pairs[455] = pair466;
        pairs[456] = pair467;
        pairs[457] = pair468;
        pairs[458] = pair469;
        pairs[459] = pair470;
        pairs[460] = pair471;
        pairs[461] = pair472;
        pairs[462] = pair473;
        pairs[463] = pair474;
        pairs[464] = pair475;
        pairs[465] = pair476;
        pairs[466] = pair477;
        pairs[467] = pair478;
        pairs[468] = pair479;
        pairs[469] = pair480;
        pairs[470] = pair481;
        pairs[471] = pair482;
        pairs[472] = pair483;
        pairs[473] = pair484;
        pairs[474] = pair485;
        pairs[475] = pair486;
        pairs[476] = pair487;
        pairs[477] = pair488;
        pairs[478] = pair489;
        pairs[479] = pair490;
        pairs[480] = pair491;
        pairs[481] = pair492;
        pairs[482] = pair493;
        pairs[483] = pair494;
        pairs[484] = pair495;
        pairs[485] = pair496;
        pairs[486] = pair497;
        pairs[487] = pair498;
        pairs[488] = pair499;
        pairs[489] = pair500;
        pairs[490] = pair501;
        // Slot 491 takes pair507, the pair502 object, before pair503 to pair506 at slots 492 to
        // 495.
        pairs[491] = pair507;
        pairs[492] = pair503;
        pairs[493] = pair504;
        pairs[494] = pair505;
        pairs[495] = pair506;
        // pair507 is not stored again, so pair508 takes slot 496, a gap of twelve.
        pairs[496] = pair508;
        pairs[497] = pair509;
        pairs[498] = pair510;
        pairs[499] = pair511;
        pairs[500] = pair512;
        pairs[501] = pair513;
        pairs[502] = pair514;
        pairs[503] = pair515;
        pairs[504] = pair516;
        pairs[505] = pair517;
        pairs[506] = pair518;
        pairs[507] = pair519;
        pairs[508] = pair520;
        pairs[509] = pair521;
        pairs[510] = pair522;
        pairs[511] = pair523;
        // pair524 was used at slot 435, so pair525 takes slot 512, a gap of thirteen.
        pairs[512] = pair525;
        pairs[513] = pair526;
        pairs[514] = pair527;
        pairs[515] = pair528;
        pairs[516] = pair529;
        pairs[517] = pair530;
        pairs[518] = pair531;
        pairs[519] = pair532;
        pairs[520] = pair533;
        pairs[521] = pair534;
        pairs[522] = pair535;
        pairs[523] = pair536;
        pairs[524] = pair537;
        pairs[525] = pair538;
        pairs[526] = pair539;
        pairs[527] = pair540;
        pairs[528] = pair541;
        pairs[529] = pair542;
        pairs[530] = pair543;
        pairs[531] = pair544;
        pairs[532] = pair545;
        pairs[533] = pair546;
        pairs[534] = pair547;
        pairs[535] = pair548;
        pairs[536] = pair549;
        pairs[537] = pair550;
        pairs[538] = pair551;
        pairs[539] = pair552;
        pairs[540] = pair553;
        pairs[541] = pair554;
        pairs[542] = pair555;
        pairs[543] = pair556;
        pairs[544] = pair557;
        pairs[545] = pair558;
        pairs[546] = pair559;
        pairs[547] = pair560;
        pairs[548] = pair561;
        pairs[549] = pair562;
        pairs[550] = pair563;
        pairs[551] = pair564;
        pairs[552] = pair565;
        pairs[553] = pair566;
        pairs[554] = pair567;
        pairs[555] = pair568;
        pairs[556] = pair569;
        // Slot 557 takes pair572, the pair570 object, and pair571 follows at slot 558.
        pairs[557] = pair572;
        pairs[558] = pair571;
        // Gap fourteen: pair573 sits at slot 559.
        pairs[559] = pair573;
        pairs[560] = pair574;
        pairs[561] = pair575;
        pairs[562] = pair576;
        pairs[563] = pair577;
        pairs[564] = pair578;
        pairs[565] = pair579;
        pairs[566] = pair580;
        pairs[567] = pair581;
        pairs[568] = pair582;
        pairs[569] = pair583;
        pairs[570] = pair584;
        // Slot 571 takes pair589, the pair585 object, and pair586 to pair588 follow at slots 572
        // to 574.
        pairs[571] = pair589;
        pairs[572] = pair586;
        pairs[573] = pair587;
        pairs[574] = pair588;
        // Gap fifteen: pair590 sits at slot 575. As a worked check, pair600 lands at 600 − 15,
        // which is slot 585.
        pairs[575] = pair590;
        pairs[576] = pair591;
        pairs[577] = pair592;
        pairs[578] = pair593;
        pairs[579] = pair594;
        pairs[580] = pair595;
        pairs[581] = pair596;
        pairs[582] = pair597;
        pairs[583] = pair598;
        pairs[584] = pair599;
        pairs[585] = pair600;
        pairs[586] = pair601;
        pairs[587] = pair602;
        pairs[588] = pair603;
        pairs[589] = pair604;
        pairs[590] = pair605;
        pairs[591] = pair606;
        pairs[592] = pair607;
        pairs[593] = pair608;
        pairs[594] = pair609;
        pairs[595] = pair610;
        pairs[596] = pair611;
        pairs[597] = pair612;
        pairs[598] = pair613;
        pairs[599] = pair614;
        pairs[600] = pair615;
        pairs[601] = pair616;
        pairs[602] = pair617;
        pairs[603] = pair618;
        pairs[604] = pair619;
        pairs[605] = pair620;
        pairs[606] = pair621;
        pairs[607] = pair622;
        pairs[608] = pair623;
        pairs[609] = pair624;
        pairs[610] = pair625;
        pairs[611] = pair626;
        pairs[612] = pair627;
        pairs[613] = pair628;
        pairs[614] = pair629;
        pairs[615] = pair630;
        pairs[616] = pair631;
        pairs[617] = pair632;
        pairs[618] = pair633;
        pairs[619] = pair634;
        pairs[620] = pair635;
        pairs[621] = pair636;
        pairs[622] = pair637;
        pairs[623] = pair638;
        pairs[624] = pair639;
        pairs[625] = pair640;
        pairs[626] = pair641;
        pairs[627] = pair642;
        pairs[628] = pair643;
        pairs[629] = pair644;
        pairs[630] = pair645;
        pairs[631] = pair646;
        pairs[632] = pair647;
        pairs[633] = pair648;
        pairs[634] = pair649;
        pairs[635] = pair650;
        pairs[636] = pair651;
        pairs[637] = pair652;
        pairs[638] = pair653;
        pairs[639] = pair654;
        pairs[640] = pair655;
        // Slot 641 takes pair658, the pair656 object, and pair657 follows at slot 642.
        pairs[641] = pair658;
        pairs[642] = pair657;
        // Gap sixteen: pair659 sits at slot 643.
        pairs[643] = pair659;
        pairs[644] = pair660;
        pairs[645] = pair661;
        pairs[646] = pair662;
        pairs[647] = pair663;
        pairs[648] = pair664;
        pairs[649] = pair665;
        pairs[650] = pair666;
        pairs[651] = pair667;
        pairs[652] = pair668;
        pairs[653] = pair669;
        pairs[654] = pair670;
        pairs[655] = pair671;
        pairs[656] = pair672;
        pairs[657] = pair673;
        // Slot 658 takes pair676, the pair674 object, and pair675 follows at slot 659.
        pairs[658] = pair676;
        pairs[659] = pair675;
        // Gap seventeen: pair677 sits at slot 660.
        pairs[660] = pair677;
        pairs[661] = pair678;
        pairs[662] = pair679;
        pairs[663] = pair680;
        pairs[664] = pair681;
        pairs[665] = pair682;
        pairs[666] = pair683;
        pairs[667] = pair684;
        pairs[668] = pair685;
        pairs[669] = pair686;
        pairs[670] = pair687;
        pairs[671] = pair688;
        pairs[672] = pair689;
        pairs[673] = pair690;
        pairs[674] = pair691;
        pairs[675] = pair692;
        pairs[676] = pair693;
        pairs[677] = pair694;
        pairs[678] = pair695;
        pairs[679] = pair696;
        pairs[680] = pair697;
        pairs[681] = pair698;
        pairs[682] = pair699;
        pairs[683] = pair700;
        pairs[684] = pair701;
        pairs[685] = pair702;
        pairs[686] = pair703;
        pairs[687] = pair704;
        pairs[688] = pair705;
        pairs[689] = pair706;
        pairs[690] = pair707;
        pairs[691] = pair708;
        // Slot 692 takes pair711, the pair709 object, and pair710 follows at slot 693.
        pairs[692] = pair711;
        pairs[693] = pair710;
        // Gap eighteen: pair712 sits at slot 694.
        pairs[694] = pair712;
        pairs[695] = pair713;
        pairs[696] = pair714;
        pairs[697] = pair715;
        pairs[698] = pair716;
        pairs[699] = pair717;
        pairs[700] = pair718;
        pairs[701] = pair719;
        pairs[702] = pair720;
        pairs[703] = pair721;
        pairs[704] = pair722;
        pairs[705] = pair723;
        pairs[706] = pair724;
        pairs[707] = pair725;
        pairs[708] = pair726;
        pairs[709] = pair727;
        pairs[710] = pair728;
        pairs[711] = pair729;
        pairs[712] = pair730;
        pairs[713] = pair731;
        pairs[714] = pair732;
        pairs[715] = pair733;
        pairs[716] = pair734;
        pairs[717] = pair735;
        pairs[718] = pair736;
        pairs[719] = pair737;
        pairs[720] = pair738;
        pairs[721] = pair739;
        pairs[722] = pair740;
        pairs[723] = pair741;
        pairs[724] = pair742;
        pairs[725] = pair743;
        pairs[726] = pair744;
        pairs[727] = pair745;
        pairs[728] = pair746;
        pairs[729] = pair747;
        pairs[730] = pair748;
        pairs[731] = pair749;
        pairs[732] = pair750;
        pairs[733] = pair751;
        pairs[734] = pair752;
        pairs[735] = pair753;
        pairs[736] = pair754;
        pairs[737] = pair755;
        pairs[738] = pair756;
        pairs[739] = pair757;
        pairs[740] = pair758;
        pairs[741] = pair759;
        pairs[742] = pair760;
        pairs[743] = pair761;
        pairs[744] = pair762;
        pairs[745] = pair763;
        pairs[746] = pair764;
        pairs[747] = pair765;
        pairs[748] = pair766;
        pairs[749] = pair767;
        pairs[750] = pair768;
        pairs[751] = pair769;
        pairs[752] = pair770;
        pairs[753] = pair771;
        pairs[754] = pair772;
        pairs[755] = pair773;
        pairs[756] = pair774;
        pairs[757] = pair775;
        pairs[758] = pair776;
        pairs[759] = pair777;
        pairs[760] = pair778;
        pairs[761] = pair779;
        pairs[762] = pair780;
        pairs[763] = pair781;
        pairs[764] = pair782;
        pairs[765] = pair783;
        pairs[766] = pair784;
        pairs[767] = pair785;
        pairs[768] = pair786;
        pairs[769] = pair787;
        pairs[770] = pair788;
        pairs[771] = pair789;
        pairs[772] = pair790;
        pairs[773] = pair791;
        pairs[774] = pair792;
        pairs[775] = pair793;
        pairs[776] = pair794;
        pairs[777] = pair795;
        pairs[778] = pair796;
        pairs[779] = pair797;
        pairs[780] = pair798;
        pairs[781] = pair799;
        pairs[782] = pair800;
        pairs[783] = pair801;
        pairs[784] = pair802;
        pairs[785] = pair803;
        pairs[786] = pair804;
        pairs[787] = pair805;
        pairs[788] = pair806;
        pairs[789] = pair807;
        pairs[790] = pair808;
        pairs[791] = pair809;
        pairs[792] = pair810;
        pairs[793] = pair811;
        pairs[794] = pair812;
        pairs[795] = pair813;
        pairs[796] = pair814;
        pairs[797] = pair815;
        // Slot 798 takes pair818, the pair816 object, and pair817 follows at slot 799.
        pairs[798] = pair818;
        pairs[799] = pair817;
        // Gap nineteen: pair819 sits at slot 800.
        pairs[800] = pair819;
        pairs[801] = pair820;
        pairs[802] = pair821;
        pairs[803] = pair822;
        pairs[804] = pair823;
        pairs[805] = pair824;
        pairs[806] = pair825;
        pairs[807] = pair826;
        pairs[808] = pair827;
        pairs[809] = pair828;
        pairs[810] = pair829;
        pairs[811] = pair830;
        pairs[812] = pair831;
        pairs[813] = pair832;
        pairs[814] = pair833;
        pairs[815] = pair834;
        pairs[816] = pair835;
        pairs[817] = pair836;
        pairs[818] = pair837;
        pairs[819] = pair838;
        pairs[820] = pair839;
        pairs[821] = pair840;
        pairs[822] = pair841;
        pairs[823] = pair842;
        pairs[824] = pair843;
        pairs[825] = pair844;
        pairs[826] = pair845;
        pairs[827] = pair846;
        pairs[828] = pair847;
        pairs[829] = pair848;
        pairs[830] = pair849;
        pairs[831] = pair850;
        pairs[832] = pair851;
        pairs[833] = pair852;
        pairs[834] = pair853;
        pairs[835] = pair854;
        pairs[836] = pair855;
        pairs[837] = pair856;
        pairs[838] = pair857;
        pairs[839] = pair858;
        pairs[840] = pair859;
        pairs[841] = pair860;
        // Slot 842 takes pair863, the pair861 object, and pair862 follows at slot 843.
        pairs[842] = pair863;
        pairs[843] = pair862;
        // Gap twenty: pair864 sits at slot 844.
        pairs[844] = pair864;
        // Slot 845 takes pair867, the pair865 object, and pair866 follows at slot 846, so pair868
        // sits at slot 847, a gap of twenty-one.
        pairs[845] = pair867;
        pairs[846] = pair866;
        pairs[847] = pair868;
        pairs[848] = pair869;
        // Slot 849 takes pair872, the pair870 object. pair871 follows at slot 850, and pair873 at
        // slot 851 gives a gap of twenty-two.
        pairs[849] = pair872;
        pairs[850] = pair871;
        pairs[851] = pair873;
        pairs[852] = pair874;
        pairs[853] = pair875;
        pairs[854] = pair876;
        pairs[855] = pair877;
        pairs[856] = pair878;
        pairs[857] = pair879;
        pairs[858] = pair880;
        pairs[859] = pair881;
        pairs[860] = pair882;
        pairs[861] = pair883;
        pairs[862] = pair884;
        pairs[863] = pair885;
        pairs[864] = pair886;
        pairs[865] = pair887;
        pairs[866] = pair888;
        pairs[867] = pair889;
        pairs[868] = pair890;
        pairs[869] = pair891;
        pairs[870] = pair892;
        pairs[871] = pair893;
        pairs[872] = pair894;
        pairs[873] = pair895;
        pairs[874] = pair896;
        pairs[875] = pair897;
        pairs[876] = pair898;
        pairs[877] = pair899;
        pairs[878] = pair900;
        pairs[879] = pair901;
        pairs[880] = pair902;
        pairs[881] = pair903;
        pairs[882] = pair904;
        pairs[883] = pair905;
        // Slot 884 takes pair909, the pair906 object, followed by pair907 and pair908.
        pairs[884] = pair909;
        pairs[885] = pair907;
        pairs[886] = pair908;
        // Slot 887 takes pair914, the pair910 object, followed by pair911 to pair913. pair915 then
        // sits at slot 891, a gap of twenty-four.
        pairs[887] = pair914;
        pairs[888] = pair911;
        pairs[889] = pair912;
        pairs[890] = pair913;
        pairs[891] = pair915;
        pairs[892] = pair916;
        // Slot 893 takes pair919, the pair917 object, and pair918 follows at slot 894, so pair920
        // sits at slot 895, a gap of twenty-five.
        pairs[893] = pair919;
        pairs[894] = pair918;
        pairs[895] = pair920;
        pairs[896] = pair921;
        pairs[897] = pair922;
        pairs[898] = pair923;
        pairs[899] = pair924;
        pairs[900] = pair925;
        pairs[901] = pair926;
        pairs[902] = pair927;
        pairs[903] = pair928;
        pairs[904] = pair929;
        pairs[905] = pair930;
        pairs[906] = pair931;
        pairs[907] = pair932;
        pairs[908] = pair933;
        pairs[909] = pair934;
        pairs[910] = pair935;
        pairs[911] = pair936;
        pairs[912] = pair937;
        pairs[913] = pair938;
        pairs[914] = pair939;
        pairs[915] = pair940;
        pairs[916] = pair941;
        pairs[917] = pair942;
        pairs[918] = pair943;
        pairs[919] = pair944;
        pairs[920] = pair945;
        pairs[921] = pair946;
        pairs[922] = pair947;
        // The last slot, 923, takes pair948, since 948 − 25 = 923. That fills all 924 slots with
        // no null left, and the next index, 924, would already be past the end.
        pairs[923] = pair948;
        // This is the only assignment to bundle, and the filled array is the only argument passed
        // on. If any e_2.W call above, or this call, throws, class initialization fails: the first
        // access gets ExceptionInInitializerError, later ones NoClassDefFoundError, and bundle is
        // never set. The pairN locals and the array variable go out of scope when the block ends.
        bundle = MapFromPairs.of(pairs);
    }
}
