/*
 * Builds pieces of the media screens as Compose content: a colour swatch with its label, an album
 * header line, an add or close label, and a welcome hero. Each function is an extension on a
 * layout scope, so it can only be called inside the matching row, lazy-list item or
 * animated-visibility block. The hero takes all of its data from one payload. That payload decides
 * whether it shows a placeholder, a drawable or a device drawn from shapes. The payload also
 * supplies the text stack and whether a help button and dialog appear.
 */
package app.media

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Content of the colour picker's outlined button: a round swatch followed by the colour's label. */
@Composable
internal fun RowScope.ComposeColorSwatch(colour: Pair<Color, () -> String>) {
    // The fill and the outline both use CircleShape, so the thin border follows the filled circle
    // exactly. The border modifier comes after the background, so it draws on top of the fill.
    Box(
        modifier = Modifier
            .size(16.dp)
            .background(colour.first, CircleShape)
            .border(1.dp, Color(0x33000000), CircleShape),
    )
    Spacer(modifier = Modifier.width(8.dp))
    // colour.second() is called on every recomposition, so a label lambda that reads current state
    // keeps the text up to date. The trailing small down-pointing triangle marks the button as
    // opening a menu.
    Text(
        text = localized("Colore: ", "Colour: ", "Kleur: ") + colour.second() + " \u25be",
        color = Color(0xFF1D1D1F),
    )
}

/** Single-line section header naming the album and its detail. */
@Composable
internal fun LazyItemScope.ComposeAlbumHeader(section: AlbumSection) {
    val album = section.album
    // maxLines = 1 with an ellipsis keeps every header one line tall, so a long album name is cut
    // off instead of wrapping.
    Text(
        text = album.name + " \u2014 " + album.detail,
        modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 4.dp),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/** Text button label: "Close" while nothing is pending, otherwise "Add". */
@Composable
internal fun RowScope.ComposeAddButtonLabel(pendingItems: List<*>) {
    // Only the list's emptiness matters, not its contents. A list holding a single null entry
    // still counts as pending and shows the add label.
    val label = if (pendingItems.isEmpty()) {
        localized("Chiudi", "Close", "Sluiten")
    } else {
        localized("Aggiungi", "Add", "Voeg toe")
    }
    Text(text = label)
}

/**
 * Welcome hero: an artwork area chosen from the payload, a 24dp gap, then eyebrow, title and
 * detail texts, plus a help button when a device is connected.
 */
@Composable
internal fun AnimatedVisibilityScope.ComposeWelcomeHero(heroPayload: HeroPayload) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        val context = LocalContext.current
        val didConnectWithDevice = heroPayload.didConnectWithDevice
        // The name lookup is remembered and keyed on the image name, so getIdentifier runs again
        // only when that name changes. A null name and a name with no matching drawable both give
        // 0.
        val resId = remember(heroPayload.image) {
            val imgResId = heroPayload.image
            if (imgResId != null) {
                context.resources.getIdentifier(imgResId, "drawable", context.packageName)
            } else 0
        }

        // With didConnectWithDevice true and a resolved drawable, the placeholder is shown. A
        // resolved drawable without a connection shows the image at 320dp height. When resId is 0
        // the drawn device is used either way. Example: image = null with didConnectWithDevice =
        // true gives resId 0, so the drawn device appears.
        if (didConnectWithDevice && resId != 0) {
            MediaArtPlaceholder()
        } else if (resId != 0) {
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier.height(320.dp),
            )
        } else {
            // Drawn stand-in for the device: body, screen and click wheel.
            Box(
                modifier = Modifier
                    .size(218.dp, 300.dp)
                    .shadow(28.dp, RoundedCornerShape(42.dp))
                    .clip(RoundedCornerShape(42.dp))
                    .background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .size(144.dp, 92.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xFFBDD1B8)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = heroPayload.screenText,
                            fontSize = 38.sp,
                        )
                    }
                    // The wheel is clipped and painted white, then padded by 4dp and clipped again
                    // with the tint at 35% alpha. The result is a 4dp white ring around a tinted
                    // disc, and it only comes out this way in this modifier order.
                    Box(
                        modifier = Modifier
                            .size(96.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .padding(4.dp)
                            .clip(CircleShape)
                            .background(heroPayload.tint.copy(alpha = 0.35f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The 38dp white centre button sits at the middle of the 96dp wheel
                        // because of the parent's Center alignment.
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(CircleShape)
                                .background(Color.White),
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The eyebrow uses the same tint as the drawn wheel, so the accent colour matches
            // across the hero.
            Text(
                text = heroPayload.eyebrow,
                color = heroPayload.tint,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.5.sp,
            )
            Text(
                text = heroPayload.title,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 40.sp,
            )
            Text(
                text = heroPayload.detail,
                modifier = Modifier.padding(horizontal = 26.dp),
                color = Color.Gray,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )

            if (didConnectWithDevice) {
                // showHelp is remembered inside the if block, so it exists only while the device
                // is connected. If didConnectWithDevice turns false and then true again, the state
                // starts over as false and any open dialog is gone.
                var showHelp by remember { mutableStateOf(false) }
                TextButton(onClick = { showHelp = true }) {
                    DeviceHelpButtonLabel()
                }
                if (showHelp) {
                    // The dialog stays composed for as long as showHelp is true. Its dismiss
                    // callback is the only path shown that sets it back to false.
                    DeviceHelpDialog(onDismiss = { showHelp = false })
                }
            }
        }
    }
}

/**
 * A row renderer above as the content lambda that the Java screens hand to a button: kind 2 is the add or close
 * label over the pending [items] (ItemsContent), the one they use.
 */
@Suppress("UNUSED_PARAMETER")
class ComposeRowRenderer(kind: Int, private val items: List<*>) : Function3<RowScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: androidx.compose.runtime.Composer, changed: Int) =
        c1.compose(composer) { with(scope) { ComposeAddButtonLabel(items) } }
}
