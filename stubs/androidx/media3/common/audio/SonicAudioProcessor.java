// Stand-in for media3's SonicAudioProcessor: keeps the output rate given; it is only handed to the transformer stand-in, which does not re-encode, so audio passes through unchanged.
package androidx.media3.common.audio;

import java.nio.ByteBuffer;

public final class SonicAudioProcessor extends BaseAudioProcessor {
    public int outputSampleRateHz = -1;

    public void setOutputSampleRateHz(int sampleRateHz) { outputSampleRateHz = sampleRateHz; }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip();
    }
}
