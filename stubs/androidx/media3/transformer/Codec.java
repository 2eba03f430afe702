// Stand-in for media3's Codec interface and its EncoderFactory (the transformer stand-in does not encode).
package androidx.media3.transformer;

import androidx.media3.common.Format;

public interface Codec {
    String getName();

    interface EncoderFactory {
        Codec createForAudioEncoding(Format format) throws ExportException;
        Codec createForVideoEncoding(Format format) throws ExportException;
    }
}
