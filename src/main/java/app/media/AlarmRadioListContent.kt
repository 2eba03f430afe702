package app.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The alarm radio's list: the favourite stations, then the recent ones; a tap selects one, [selected] is marked. */
class AlarmRadioListContent(
    private val favourites: List<*>,
    private val recents: List<*>,
    private val onSelect: (String) -> Unit,
    private val selected: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        section(scope, localized("Preferite", "Favourites", "Favorieten"), favourites)
        section(scope, localized("Recenti", "Recent", "Recent"), recents)
    }

    private fun section(scope: LazyListScope, title: String, stations: List<*>) {
        if (stations.isEmpty()) return
        scope.item { Text(title, Modifier.padding(start = 20.dp, top = 12.dp), color = Color(0xFF6E6E73), fontSize = 13.sp) }
        scope.items(stations.size) { index ->
            val station = stations[index] as SourceTrack
            val url = station.streamUrl
            Column(
                Modifier.fillMaxWidth()
                    .background(if (url == selected) Color(0xFFE5F0FF) else Color.White)
                    .clickable { onSelect(url) }
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                Text(station.title, fontSize = 16.sp, color = Color(0xFF1D1D1F))
                if (station.artist.isNotEmpty()) Text(station.artist, fontSize = 13.sp, color = Color(0xFF6E6E73))
            }
        }
    }
}
