package app.media

import androidx.compose.foundation.lazy.LazyListScope

/**
 * The alarm radio's list: the favourite stations, then the recent ones, each under its grey header (ButtonLabelContent
 * mode 0), as ItemContent's rows (kind 0): a tap selects one, [selected] is checked.
 */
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

    @Suppress("UNCHECKED_CAST")
    private fun section(scope: LazyListScope, title: String, stations: List<*>) {
        if (stations.isEmpty()) return
        scope.item { ButtonLabelContent(title, 0).Content() }
        val rows = ItemContent(0, stations as List<SourceTrack>, { onSelect(it.streamUrl) }, selected)
        scope.items(stations.size) { index -> rows(this, index) }
    }
}
