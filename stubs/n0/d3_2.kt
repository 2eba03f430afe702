// Stand-in: Material3's indeterminate CircularProgressIndicator under the code's short name.
package n0

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import c1.compose
import c1.mod

object d3_2 {
    /**
     * This stub ignores changed, while Compose's compiled CircularProgressIndicator reads those
     * bits to skip a call whose arguments are unchanged.
     */
    @JvmStatic fun a(
        modifier: Any?, color: Any?, strokeWidth: Float, trackColor: Any?, strokeCap: Int,
        composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        CircularProgressIndicator(
            modifier = mod(modifier),
            color = if (default and 2 != 0) ProgressIndicatorDefaults.circularColor else c1.col(color),
            strokeWidth = if (default and 4 != 0) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
            trackColor = if (default and 8 != 0) ProgressIndicatorDefaults.circularIndeterminateTrackColor else c1.col(trackColor),
            strokeCap = if (default and 0x10 != 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
            else listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square)[strokeCap],
        )
    }
}
