/*
 * Draws one of several small scrobbling widgets as a value that can be called with a Composer and
 * change flags. The constructor's kind picks the widget, and first and second are cast differently
 * in each branch. The widgets are a numbered ranking, a single action button, a selection list, a
 * pair of buttons, an information panel showing the Last.fm sign-in state, and a fallback line of
 * text. The information panel reads the on-disk scrobble queue while holding LastFmClient.lock
 * each time it is composed, and treats an unreadable queue as empty.
 */
package app.media

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import org.json.JSONArray

/**
 * Composable slots used by the scrobbling screens; [kind] picks which one is drawn.
 */
@Suppress("UNCHECKED_CAST")
internal class ScrobbleContent(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Runs the composable body below with the caller's composer.
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * kind is read each time the lambda runs; 0 to 4 pick a branch and any other value uses the
     * fallback.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                // The cast is unchecked, so a list holding other types fails only when a row is
                // destructured.
                val rows = first as List<Pair<String, Int>>
                val numberFormat = second as NumberFormat
                // Numbered rows: position, name, formatted count.
                rows.forEachIndexed { index, (name, count) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Positions start at 1, so the first pair is shown as "1"; the fixed width
                        // keeps the names lined up.
                        Text(
                            (index + 1).toString(),
                            Modifier.width(22.dp),
                            color = Color(0xFF0071E3),
                            fontWeight = FontWeight.SemiBold,
                        )
                        // weight(1f) gives the name the leftover width, so a long name is cut to
                        // one line with an ellipsis while the count stays visible.
                        Text(name, Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1)
                        // With a grouping format such as an English-locale NumberFormat, 12345 is
                        // shown as "12,345".
                        Text(numberFormat.format(count), color = Color(0xFF8E8E93))
                    }
                }
            }
            1 -> {
                val signedIn = first as MutableState<String?>
                val busy = second as MutableState<Boolean>
                // remember has no keys, so the handler built on first composition stays even if
                // later calls pass other state objects.
                val onClick = remember { ScrobbleAction(signedIn, busy, 3) }
                TextButton(onClick = onClick, content = ScrobbleLabels.actionLabel)
            }
            2 -> {
                SelectionList(first as MutableState<Any?>, second as SnapshotStateList<Any?>, true)
            }
            3 -> {
                // first is the left button's action and second the right one's.
                val autoRetry = first as () -> Unit
                val onBack = second as () -> Unit
                Row {
                    TextButton(onClick = autoRetry, content = ScrobbleLabels.primaryLabel)
                    TextButton(onClick = onBack, content = ScrobbleLabels.secondaryLabel)
                }
            }
            4 -> {
                val client = first as LastFmClient
                val signedIn = second as State<String?>
                Column {
                    // text receives Italian, English and Dutch versions of the same sentence.
                    Text(
                        text(
                            "Aggiunge i brani che ascolti qui (dal telefono o dall'iPod collegato) ai tuoi ascolti su Last.fm. Si inviano solo titolo, artista, album, durata e ora d'ascolto, direttamente a Last.fm: noi non riceviamo nulla. Un brano conta quando ne hai sentito met\u00e0 (o 4 minuti). Radio, YouTube e podcast non vengono inviati.",
                            "Adds the songs you play here (from the phone or the connected iPod) to your scrobbles on Last.fm. Only title, artist, album, length and time played are sent, straight to Last.fm: we receive nothing. A song counts once you have heard half of it (or 4 minutes). Radio, YouTube and podcasts are not sent.",
                            "Voegt de nummers die je hier afspeelt (van de telefoon of de aangesloten iPod) toe aan je scrobbles op Last.fm. Alleen titel, artiest, album, duur en tijdstip worden verstuurd, rechtstreeks naar Last.fm: wij ontvangen niets. Een nummer telt als je de helft (of 4 minuten) hebt gehoord. Radio, YouTube en podcasts worden niet verstuurd."
                        ),
                        fontSize = 13.sp,
                        lineHeight = 17.sp,
                    )
                    Spacer(Modifier.height(12.dp))
                    // A null message hides both the red line and the spacer after it.
                    val problem = client.problemMessage()
                    if (problem != null) {
                        Text(problem, color = Color(0xFFD70015), fontSize = 13.sp, lineHeight = 17.sp)
                        Spacer(Modifier.height(8.dp))
                    }
                    // A non-null name shows the account and queue; null shows the sign-in hint
                    // instead.
                    if (signedIn.value != null) {
                        // For example, a name of "anna" is shown as "Signed in as anna" in
                        // English.
                        Text(text("Collegato come ", "Signed in as ", "Aangemeld als ") + signedIn.value, fontSize = 14.sp)
                        // Number of scrobbles still queued on disk.
                        val queueSize = synchronized(LastFmClient.lock) {
                            // Holding the same lock as any other code that locks LastFmClient.lock
                            // keeps this read from overlapping with that code; the file is read
                            // again on every recomposition.
                            val file = client.queueFile
                            // A missing file, a read error or malformed JSON all become an empty
                            // array, so the count is 0.
                            val array = try {
                                JSONArray(file.readText())
                            } catch (e: Exception) {
                                JSONArray()
                            }
                            array.length()
                        }
                        // A count of 0 shows nothing; 3 shows "3 waiting for a connection" in
                        // English.
                        if (queueSize > 0) {
                            Text(
                                text(
                                    "$queueSize in attesa di connessione",
                                    "$queueSize waiting for a connection",
                                    "$queueSize wachten op verbinding"
                                ),
                                color = Color.Gray,
                                fontSize = 12.sp,
                            )
                        }
                    } else {
                        Text(
                            text(
                                "Si apre la pagina di Last.fm: accedi l\u00ec e tocca \u00abYes, allow access\u00bb. La password resta a Last.fm.",
                                "Last.fm's page opens: sign in there and tap \u201cYes, allow access\u201d. Your password stays with Last.fm.",
                                "De pagina van Last.fm gaat open: meld je daar aan en tik op \u2018Yes, allow access\u2019. Je wachtwoord blijft bij Last.fm."
                            ),
                            color = Color.Gray,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        )
                    }
                }
            }
            else -> {
                // The message appears only when first is null; any Int hides it, and a non-null
                // value of another type throws ClassCastException.
                if ((first as Int?) == null) {
                    // second must be a String whenever first is null.
                    Text(second as String, fontSize = 13.sp)
                }
            }
        }
    }
}
