// Part of the headless Compose host (no renderer here): Compose's own Path() would load Skia's native library,
// which is not served for every machine (vector icons make one when composed). This class takes its place on the
// class path and gives a path that only keeps whether something was added; nothing is ever drawn with it.
package androidx.compose.ui.graphics;

public final class SkiaBackedPath_skikoKt {
    private SkiaBackedPath_skikoKt() {}

    public static Path Path() { return new HeadlessPath(); }

    public static Path asComposePath(org.jetbrains.skia.Path path) { throw new UnsupportedOperationException("no renderer"); }

    public static org.jetbrains.skia.Path asSkiaPath(Path path) { throw new UnsupportedOperationException("no renderer"); }
}
