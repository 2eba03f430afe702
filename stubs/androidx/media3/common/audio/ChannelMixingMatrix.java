// Stand-in for media3's ChannelMixingMatrix: the default mixing matrix for a channel-count pair.
package androidx.media3.common.audio;

public final class ChannelMixingMatrix {
    public final int inputChannelCount;
    public final int outputChannelCount;

    private ChannelMixingMatrix(int in, int out) { inputChannelCount = in; outputChannelCount = out; }

    public static ChannelMixingMatrix create(int inputChannelCount, int outputChannelCount) {
        return new ChannelMixingMatrix(inputChannelCount, outputChannelCount);
    }
}
