package app.media

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.collections.ArrayOps
import app.collections.ListDefaults
import app.collections.ListOps
import app.internal.misc.Cache
import app.ui.SectionCard

/**
 * Non-restartable, so this function has no recompose scope of its own and reruns only when its
 * caller recomposes.
 */
@Composable
@NonRestartableComposable
fun showSection(
    choiceState: q0.x0_2,
    items: a1.w_2,
    appleIsPhotos: Boolean,
) {
    // The padding follows fillMaxWidth, so the 16dp side inset and the 8dp top gap sit inside the
    // full-width bounds. The filter card below has no top gap.
    SectionCard(
        Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp).padding(top = 8.dp),
        0.0f,
    ) {
        LibraryChoiceRow(appleIsPhotos, choiceState, items)
    }
}

@Composable
@NonRestartableComposable
fun showMediaTypeFilter(
    variant: q0.x0_2,
    menu: q0.x0_2,
    cache: a1.w_2,
    onDismiss: q0.x0_2,
    receive: Boolean = true,
) {
    // Media types offered by the filter, as (key, label) pairs
    val list = ListOps.combine(
        ArrayOps.toList(
            arrayOf(
                Pair("music", Localizer.translate("Musica", "Music", "Muziek")),
                Pair("video", "Video"),
            )
        ),
        ListDefaults.value,
    )
    SectionCard(
        Modifier.fillMaxWidth(1.0f).padding(horizontal = 16.dp),
        0.0f,
    ) {
        ContentSlot(list, receive, variant, menu, cache, onDismiss)
    }
}

/**
 * Writing the value notifies composables that read this state, so they recompose.
 */
fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isSelected(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isEnabled(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun <T> getItems(state: MutableState<List<T>>): List<T> {
    return state.value
}

fun isLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isError(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isChecked(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setSelected(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getSelectedIndex(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Unlike the other setters, this one takes the index first and the state second.
 */
fun setSelectedIndex(index: Int, state: MutableState<Int>) {
    state.value = index
}

fun isDarkTheme(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isPlaying(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun isMuted(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * A stored null is returned as is, with no default put in its place.
 */
fun getScale(state: MutableState<Float?>): Float? {
    return state.value
}

fun getTitle(state: MutableState<String>): String {
    return state.value
}

/**
 * May return null. Callers must handle the absent count.
 */
fun getCount(state: MutableState<Int?>): Int? {
    return state.value
}
