// Part of the headless Compose host (no renderer here): Skia's ColorFilter would load Skia's native
// library, which is not served for every machine. This class takes its place on the class path so that
// a tinted icon can be composed; its filters keep nothing and nothing is ever drawn with them.
package org.jetbrains.skia;

public class ColorFilter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public ColorFilter makeBlend(int color, BlendMode mode) { return new ColorFilter(); }

        public ColorFilter makeMatrix(ColorMatrix matrix) { return new ColorFilter(); }

        public ColorFilter makeLighting(int multiply, int add) { return new ColorFilter(); }
    }
}
