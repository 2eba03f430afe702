/*
 * Turns float sample frames into integers and writes them to a StreamCodec. writeResampled
 * downmixes more than two channels through TrackConverter and resamples through SincResampler when
 * the rates differ. It then hands the frames to writeSamples, which feeds the BiquadEnergyMeter
 * and quantises by rounding or with triangular dither. Callers call writeResampled for each block,
 * then flush once to drain the resampler tail and get the meter back. seed is the only state that
 * changes between samples, and it advances with each dithered value.
 */
package app.media;

import java.io.IOException;

public final class NoiseShapedWriter {
    public final int channels;
    public final boolean useRounding;
    public final StreamCodec sink;
    public final double scale;
    public final long mask;
    public long seed;
    public final BiquadEnergyMeter shaper;
    public final SincResampler resampler;
    public final int outChannels;
    public long framesWritten;

    public NoiseShapedWriter(int channels, int inputRate, int outputRate, int bitDepth, int sourceBitDepth, StreamCodec targetFile, long randomState) {
        this.channels = channels;
        this.sink = targetFile;
        // Output is capped at two channels, e.g. 6 input channels give outChannels 2.
        int outChannels = Math.min(channels, 2);
        this.outChannels = outChannels;
        this.resampler = outputRate != inputRate ? new SincResampler(outChannels, inputRate, outputRate) : null;
        // Plain rounding suffices when the source fits the output precision without resampling or downmixing
        this.useRounding = channels <= 2 && this.resampler == null && 1 <= sourceBitDepth && sourceBitDepth <= bitDepth;
        this.shaper = new BiquadEnergyMeter(outChannels, outputRate);
        // For example, bitDepth 16 gives scale 32768 and mask 32767, so samples land in
        // -32768..32767.
        long fullScale = 1L << (bitDepth - 1);
        this.scale = fullScale;
        this.mask = fullScale - 1;
        this.seed = 0x5deece66dL ^ randomState;
    }

    /**
     * Expects samples interleaved with outChannels values per frame, so length frames span length
     * * outChannels entries.
     */
    public final void writeSamples(float[] samples, int length) throws IOException {
        if (length == 0) {
            return;
        }
        // The meter sees the float samples before quantisation, and it is skipped when length is
        // 0.
        this.shaper.processSamples(samples, length);
        int sampleCount = length * this.outChannels;
        int[] ints = new int[sampleCount];
        double scale = this.scale;
        int i = 0;
        if (this.useRounding) {
            while (i < sampleCount) {
                // Rounding path: a 16-bit source written at 24 bits has samples k/32768, and
                // scaling by 8388608 gives 256k, already an integer.
                ints[i] = (int) Math.round(samples[i] * this.scale);
                i++;
            }
        } else {
            while (i < sampleCount) {
                // Triangular dither in the range (-1, 1)
                double dither = this.nextRandom() + this.nextRandom() - 1.0;
                // For example, sample 0.5 at 16 bits gives 16384 plus dither, rounded to 16383,
                // 16384 or 16385, with bounds -mask - 1 and mask passed to t1.c_2.p.
                ints[i] = (int) t1.c_2.p(Math.round(dither + (scale * samples[i])), -this.mask - 1, this.mask);
                i++;
            }
        }
        this.sink.writeInts(length, ints);
        this.framesWritten += (long) length;
    }

    public final void writeResampled(float[] pcmFloats, int frameCount) throws IOException {
        if (this.channels > 2) {
            TrackConverter downmix = TrackConverter.shared;
            // Replaces the buffer with the mixed one; frameCount stays the same because only the
            // channel count shrinks.
            pcmFloats = TrackConverter.mixChannels(frameCount, this.channels, pcmFloats);
        }
        SincResampler resampler = this.resampler;
        if (resampler != null) {
            resampler.pushSamples(pcmFloats, frameCount);
            // Adds input frames to this counter, and flush later scales the total by outputRate /
            // inputRate.
            resampler.outputPosition += (long) frameCount;
            float[] output = resampler.pullSamples(Long.MAX_VALUE);
            pcmFloats = output;
            // The output frame count differs from the input's, so it is recomputed from the
            // returned array's length.
            frameCount = output.length / this.outChannels;
        }
        this.writeSamples(pcmFloats, frameCount);
    }

    public final BiquadEnergyMeter flush() throws IOException {
        SincResampler resampler = this.resampler;
        if (resampler != null) {
            // Pushes halfWidth + 2 frames of silence so the last real input frames pass fully
            // through the filter before the final pull.
            int padding = resampler.halfWidth + 2;
            resampler.pushSamples(new float[resampler.channels * padding], padding);
            // For example, 44100 input frames at 44100 to 48000 Hz give ceil(44100 * 48000 /
            // 44100) = 48000 output frames.
            long endOutput = (long) Math.ceil((double) resampler.outputPosition * (double) resampler.outputRate / (double) resampler.inputRate);
            float[] vec = resampler.pullSamples(endOutput);
            this.writeSamples(vec, vec.length / this.outChannels);
        }
        return this.shaper;
    }

    public final double nextRandom() {
        long seed = this.seed ^ (this.seed << 13);
        seed ^= seed >>> 7;
        this.seed = seed ^ (seed << 17);
        // Xorshift step with shifts 13, 7 and 17; the top 53 bits times 2^-53 give a double in [0,
        // 1).
        return (double) (this.seed >>> 11) * (1.0 / (double) (1L << 53));
    }
}
