// Stand-in: the short name of a class holding several library helpers: B is Kotlin's listOf(element),
// b Compose's IntOffset(x, y), f Compose's TextRange(start, end) (both packed longs), k Modifier.border.
package o7;

public final class a_2 {
    private a_2() {}

    public static java.util.List<Object> B(Object element) { return kotlin.collections.CollectionsKt.listOf(element); }

    public static long b(int x, int y) { return androidx.compose.ui.unit.IntOffsetKt.IntOffset(x, y); }

    public static long f(int start, int end) { return androidx.compose.ui.text.TextRangeKt.TextRange(start, end); }

    public static c1.q_2 k(Object modifier, float width, Object color, androidx.compose.ui.graphics.Shape shape) {
        return Border.border(modifier, width, color, shape);
    }
}
