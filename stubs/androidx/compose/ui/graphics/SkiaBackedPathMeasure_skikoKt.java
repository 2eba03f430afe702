// Part of the headless Compose host (no renderer here): Compose's own PathMeasure() would load Skia's native
// library (a checkbox builds one for its tick). This class takes its place on the class path and gives a
// measure of nothing; nothing is ever drawn.
package androidx.compose.ui.graphics;

public final class SkiaBackedPathMeasure_skikoKt {
    private SkiaBackedPathMeasure_skikoKt() {}

    public static PathMeasure PathMeasure() { return new HeadlessPathMeasure(); }
}
