// Stand-in for media3's Composition: the sequences of edited items a transformer exports.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.List;

public final class Composition {
    public static final int HDR_MODE_TONE_MAP_HDR_TO_SDR_USING_OPEN_GL = 2;
    public final List<EditedMediaItemSequence> sequences;
    public final int hdrMode;

    private Composition(List<EditedMediaItemSequence> sequences, int hdrMode) {
        this.sequences = sequences;
        this.hdrMode = hdrMode;
    }

    public static final class Builder {
        private final List<EditedMediaItemSequence> sequences;
        private int hdrMode;

        /**
         * Accepts zero sequences; media3 throws IllegalArgumentException for an empty composition.
         */
        public Builder(EditedMediaItemSequence... sequences) { this.sequences = Arrays.asList(sequences); }

        public Builder setHdrMode(int mode) { hdrMode = mode; return this; }
        public Composition build() { return new Composition(sequences, hdrMode); }
    }
}
