// Stand-in for media3's DefaultCodec: names the platform codec and format chosen (nothing is encoded).
package androidx.media3.transformer;

import android.content.Context;
import android.media.MediaFormat;
import android.view.Surface;
import androidx.media3.common.Format;

public final class DefaultCodec implements Codec {
    public final Format configurationFormat;
    public final MediaFormat configurationMediaFormat;
    private final String name;

    /**
     * No MediaCodec is opened, and isDecoder and the surface are ignored; media3 creates and
     * configures the named codec here.
     */
    public DefaultCodec(Context context, Format configurationFormat, MediaFormat mediaFormat, String mediaCodecName,
                        boolean isDecoder, Surface outputSurface) {
        this.configurationFormat = configurationFormat;
        this.configurationMediaFormat = mediaFormat;
        this.name = mediaCodecName;
    }

    @Override public String getName() { return name; }
}
