// Part of the headless Compose host (no renderer here): Compose's own Paint() would load Skia's native
// library, which is not served for every machine. This class takes its place on the class path and
// gives a paint that only keeps the values set on it; nothing is ever drawn with it.
package androidx.compose.ui.graphics;

public final class SkiaBackedPaint_skikoKt {
    private SkiaBackedPaint_skikoKt() {}

    public static Paint Paint() { return new HeadlessPaint(); }
}
