/*
 * Reads raw interleaved PCM from a buffered stream in chunks of up to 4096 frames and converts it
 * to floats. It handles signed or unsigned 8-bit, 16-bit, 24-bit and left-justified 32-bit
 * integers, plus 32-bit or 64-bit floats, in either byte order. A positive byte length bounds the
 * data, and any other length reads until the stream ends. Each call updates bytesRemaining and the
 * inherited position.
 */
package app.media;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PcmReader extends SampleReader {
    public final int bitDepth;
    public final int bytesPerSample;
    public long bytesRemaining;
    public final int channels;
    public final int sampleRate;
    public final boolean isFloat;
    public final boolean bigEndian;
    public final BufferedInputStream stream;
    public final AudioTags formatInfo;
    public final int integerBitDepth;
    public final long totalFrames;

    public PcmReader(BufferedInputStream bufferedInputStream, int channels, int sampleRate, int bitDepth, boolean isFloat, boolean bigEndian, long byteLength, AudioTags formatInfo) {
        this.stream = bufferedInputStream;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.isFloat = isFloat;
        this.bigEndian = bigEndian;
        this.bytesRemaining = byteLength;
        this.formatInfo = formatInfo;
        // Floating-point data reports no integer bit depth
        this.integerBitDepth = isFloat ? 0 : bitDepth;
        // Rounds up to whole bytes: 16 bits give 2, while 20 and 24 bits give 3.
        this.bytesPerSample = (bitDepth + 7) / 8;
        // For example, 17640000 bytes of 16-bit stereo at 4 bytes per frame give 4410000 frames; a
        // length of 0 or less leaves 0.
        this.totalFrames = byteLength > 0 ? byteLength / (this.bytesPerSample * channels) : 0L;
    }

    @Override
    public final int getBufferSize() {
        return this.integerBitDepth;
    }

    @Override
    public final int getChannelCount() {
        return this.channels;
    }

    @Override
    public final int getSampleRate() {
        return this.sampleRate;
    }

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final AudioTags getFormat() {
        return this.formatInfo;
    }

    @Override
    public final long getDurationUs() {
        // Returns totalFrames, a count of frames that is 0 when the byte length was not positive.
        return this.totalFrames;
    }

    @Override
    public final float[] readSamples() throws IOException {
        // Reads up to 4096 frames per call
        int bufferSize = 4096 * this.channels * this.bytesPerSample;
        long remaining = this.bytesRemaining;
        // A known length caps the read at the bytes left, e.g. 1000 of a 16384-byte chunk, while
        // an unknown length reads full chunks until the stream runs dry.
        if (remaining > 0) {
            bufferSize = (int) Math.min(bufferSize, remaining);
        } else if (this.totalFrames > 0) {
            // A known length that is fully consumed means end of data.
            return null;
        }
        byte[] buffer = new byte[bufferSize];
        int filled = 0;
        // A single read may return fewer bytes than asked, so the loop repeats until the buffer is
        // full or read returns 0 or -1.
        while (filled < bufferSize) {
            int read = this.stream.read(buffer, filled, bufferSize - filled);
            if (read <= 0) {
                break;
            }
            filled += read;
        }
        int sampleSize = this.bytesPerSample;
        int channelCount = this.channels;
        // Bytes of a trailing partial frame are dropped; for example, 10 bytes of 16-bit stereo
        // make 2 frames with 2 bytes unused.
        int frames = filled / (sampleSize * channelCount);
        if (frames == 0) {
            return null;
        }
        long left = this.bytesRemaining;
        if (left > 0) {
            // Subtracts every byte read, including those of a dropped partial frame.
            this.bytesRemaining = left - filled;
        }
        // position is inherited from SampleReader and advances by whole frames.
        this.position += frames;
        ByteBuffer order = ByteBuffer.wrap(buffer).order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        float[] samples = new float[frames * channelCount];
        for (int index = 0; index < samples.length; index++) {
            int offset = index * sampleSize;
            // A 4-byte float sample reads as float and other float sizes as double, so 64-bit
            // float data uses 8-byte offsets.
            if (this.isFloat && sampleSize == 4) {
                samples[index] = order.getFloat(offset);
            } else if (this.isFloat) {
                samples[index] = (float) order.getDouble(offset);
            } else {
                if (sampleSize == 1) {
                    // Big-endian 8-bit data is signed, little-endian 8-bit data is unsigned
                    float value = this.bigEndian ? buffer[offset] : (buffer[offset] & 255) - 128;
                    // Unsigned byte 0 becomes -128, which gives -1.0, and 255 becomes 127, which
                    // gives about 0.992.
                    samples[index] = value / 128.0f;
                } else if (sampleSize == 2) {
                    samples[index] = order.getShort(offset) / 32768.0f;
                } else if (sampleSize == 3) {
                    // The top byte keeps its sign and the lower two are masked, so big-endian
                    // bytes 80 00 00 give -8388608, which is -1.0.
                    int packed = (buffer[offset] << 16) | ((buffer[offset + 1] & 255) << 8) | (buffer[offset + 2] & 255);
                    if (!this.bigEndian) {
                        packed = (buffer[offset + 2] << 16) | ((buffer[offset + 1] & 255) << 8) | (buffer[offset] & 255);
                    }
                    samples[index] = packed / 8388608.0f;
                } else {
                    // Bit depth 32 shifts by 0 and divides by 2^31, while bit depth 28 in 4 bytes
                    // shifts right by 4 and divides by 2^27.
                    samples[index] = (order.getInt(offset) >> (32 - this.bitDepth)) / (float) (1L << (this.bitDepth - 1));
                }
            }
        }
        return samples;
    }
}
