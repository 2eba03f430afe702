// Stand-in helper: builds foundation's own LayoutWeightElement (Java sees the internal class).
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

final class LayoutWeights {
    private LayoutWeights() {}

    static Modifier element(float weight, boolean fill) { return new LayoutWeightElement(weight, fill); }
}
