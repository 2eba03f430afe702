package app.ui

import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Material3's single-choice segmented row under the name the screens give it: [space] between segments, [row] the segments' content (a body taking the row's scope, composer and flags). */
@Composable
fun SectionCard(modifier: Modifier, space: Float, row: () -> (n0.d4_2, Composer, Int) -> Any?) {
    SingleChoiceSegmentedButtonRow(modifier, space = space.dp) {
        row()(n0.SegmentedRowScopeRef(this), q0.p_2.of(currentComposer), 0)
    }
}
