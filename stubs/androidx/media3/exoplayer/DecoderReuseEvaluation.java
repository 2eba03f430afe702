// Stand-in for media3's DecoderReuseEvaluation: the decoder name an input-format change reports.
package androidx.media3.exoplayer;

public final class DecoderReuseEvaluation {
    public final String decoderName;

    public DecoderReuseEvaluation(String decoderName) { this.decoderName = decoderName; }
}
