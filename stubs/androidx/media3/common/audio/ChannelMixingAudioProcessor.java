// Stand-in for media3's ChannelMixingAudioProcessor: keeps the matrices given; it is only handed to the transformer stand-in, which does not re-encode, so audio passes through unchanged.
package androidx.media3.common.audio;

import java.nio.ByteBuffer;

public final class ChannelMixingAudioProcessor extends BaseAudioProcessor {
    public final java.util.Map<Integer, ChannelMixingMatrix> matrices = new java.util.HashMap<>();

    public void putChannelMixingMatrix(ChannelMixingMatrix matrix) { matrices.put(matrix.inputChannelCount, matrix); }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip();
    }
}
