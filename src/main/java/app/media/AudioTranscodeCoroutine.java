/*
 * Transcodes one audio source into a file as a suspendable job and returns an AnalysisResult
 * describing the output. create copies every parameter into a fresh instance and stores the scope,
 * and invoke chains create with invokeSuspend. invokeSuspend picks the output rate and bit depth
 * from the codec and source kind, then builds the matching encoder behind a NoiseShapedWriter. It
 * then feeds that writer chunk by chunk from a SampleReader while reporting progress. At end of
 * stream it measures loudness, writes merged tags and returns; on any exception it closes the
 * encoder and deletes the output before rethrowing.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import adapters.ControllerWindow;
import app.internal.misc.AlacEncoder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AudioTranscodeCoroutine extends f7.i_2
        implements Function2<Object, Object, Object> {
    /**
     * Set by create and read by invokeSuspend, which passes its k() result to w7.e0_2.i before
     * every chunk is read.
     */
    public Object scope;

    public final File outputFile;
    public final Context context;
    public final Uri uri;
    public final String displayName;
    public final SourceCodec codec;
    public final SourceType sourceKind;
    public final long fileId;
    public final Function1<Object, Object> onProgress;
    /**
     * When non-null, this replaces the measured loudness both in the embedded tags and in the
     * returned result.
     */
    public final LoudnessLevel loudness;
    public final AudioTags tags;
    /**
     * Decides only whether loudness is passed into the written tags; the returned AnalysisResult
     * carries it either way.
     */
    public final boolean embedLoudness;

    public AudioTranscodeCoroutine(final File outputFile, final Context context,
                                   final Uri uri, final String displayName,
                                   final SourceCodec codec, final SourceType sourceKind,
                                   final long fileId, final Function1<Object, Object> onProgress,
                                   final LoudnessLevel loudness, final AudioTags tags,
                                   final boolean embedLoudness, final d7.d_2 completion) {
        super(2, completion);
        this.outputFile = outputFile;
        this.context = context;
        this.uri = uri;
        this.displayName = displayName;
        this.codec = codec;
        this.sourceKind = sourceKind;
        this.fileId = fileId;
        this.onProgress = onProgress;
        this.loudness = loudness;
        this.tags = tags;
        this.embedLoudness = embedLoudness;
    }

    @Override
    public final d7.d_2 create(final Object scope,
                               d7.d_2 completion) {
        AudioTranscodeCoroutine coroutine = new AudioTranscodeCoroutine(
                outputFile, context, uri, displayName, codec, sourceKind,
                fileId, onProgress, loudness, tags, embedLoudness, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(final Object scope,
                               final Object completion) {
        return ((AudioTranscodeCoroutine) create((w7.c0_2) scope, (d7.d_2) completion)).invokeSuspend(z6.n_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        android.support.v4.media.b_2.h0(result);
        final w7.c0_2 coroutineScope = (w7.c0_2) this.scope;
        final File output = this.outputFile;
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        SampleReader reader = Localizer.openSampleReader(
                this.context, this.uri, this.displayName);
        StreamCodec writer = null;
        try {
            // Encoders get at most two channels, while the pipeline below is still told the
            // source's own count: a six-channel source gives 2, and a mono one stays 1.
            int channels = Math.min(reader.getChannelCount(), 2);
            // Opus always runs at 48 kHz; AAC and CD output stay at or
            // below 48 kHz.
            int outRate = 48000;
            if (codec != SourceCodec.OPUS) {
                int rate1 = 44100;
                if (codec == SourceCodec.AAC) {
                    // AAC examples: 44100 stays 44100; 96000 is not a multiple of 44100 and
                    // becomes 48000; 88200 is a multiple and falls back to 44100. If the pick is
                    // not in TrackConverter.SAMPLE_RATES, the 48000 default is kept.
                    int sourceRate = reader.getSampleRate();
                    if (sourceRate <= 48000) {
                        rate1 = sourceRate;
                    } else if (sourceRate % 44100 != 0) {
                        rate1 = 48000;
                    }
                    if (TrackConverter.SAMPLE_RATES.contains(
                            new Integer(rate1))) {
                        outRate = rate1;
                    }
                } else if (sourceKind != SourceType.CD && codec != SourceCodec.ALAC) {
                    // FLAC keeps the source rate unless the source is a CD; ALAC is for the
                    // iPod, so it always takes the CD rates below.
                    outRate = reader.getSampleRate();
                } else {
                    // Reached for ALAC and for FLAC from a CD: 44100 or 48000 pass through, 88200
                    // or 176400 become 44100, and 96000 keeps the 48000 default.
                    int sourceRate = reader.getSampleRate();
                    if (sourceRate <= 48000) {
                        outRate = sourceRate;
                    } else if (sourceRate % 44100 == 0) {
                        outRate = rate1;
                    }
                }
            }

            // CD sources and codecs whose isLossless is false always end at 16 bits.
            int bit = 16;
            if (codec.isLossless && sourceKind != SourceType.CD) {
                // Sources deeper than 16 bits are written with 24 bits;
                // FLAC keeps the source depth up to 24.
                int depth = reader.getBitDepth();
                // The test passes for depths of 17 and above, while 1 to 16 and a reported 0 keep
                // 16 bits. A 32-bit source gives 24 for FLAC and for ALAC.
                if ((1 > depth || depth >= 17) &&
                        reader.getBitDepth() != 0) {
                    if (codec == SourceCodec.FLAC) {
                        bit = Math.min(reader.getBitDepth(), 24);
                    } else {
                        bit = 24;
                    }
                }
            }

            StreamCodec encoder;
            // The case numbers follow the declaration order of SourceCodec, so reordering its
            // constants changes which encoder a codec gets.
            switch (codec.ordinal()) {
                case 0:
                    encoder = new AlacEncoder(
                            channels, outRate, bit, output);
                    break;
                case 1:
                    encoder = new ControllerWindow(
                            29,
                            new FlacEncoder(channels, outRate,
                                    bit, output));
                    break;
                case 2:
                    encoder = new AacFileWriter(
                            channels, outRate, output);
                    break;
                case 3:
                    encoder = new OpusFileWriter(
                            channels, output);
                    break;
                default:
                    throw new com.google.android.gms.internal.cast.p7_2(0);
            }

            writer = encoder;
            // The pipeline gets the source's channel count, rate and depth next to outRate and
            // bit, so it sits between the reader's format and the encoder's; fileId goes only to
            // it.
            NoiseShapedWriter pipeline =
                    new NoiseShapedWriter(
                            reader.getChannelCount(), reader.getSampleRate(),
                            outRate, bit, reader.getBitDepth(),
                            encoder, this.fileId);

            // reported starts at -1 so that the first computed percentage, even 0, is always sent.
            for (int reported = -1; ; ) {
                w7.e0_2.i(coroutineScope.k());
                float[] samples = reader.readSamples();
                if (samples == null) {
                    BiquadEnergyMeter stats = pipeline.flush();
                    // If computeLoudness returns null, computed stays null unless the caller
                    // passed a loudness.
                    Number measured = MediaUtils2.computeLoudness(stats.smoothedEnergies());
                    LoudnessLevel computed = measured != null ?
                            new LoudnessLevel(
                                    measured.doubleValue(),
                                    stats.getPeak(),
                                    null, null
                            ) : null;
                    if (this.loudness != null) {
                        computed = this.loudness;
                    }

                    AudioTags merged = TrackConverter.mergeTags(
                            reader.getFormat(), this.tags);
                    if (u7.l_2.x0(merged.getTitle())) {
                        merged = AudioTags.copy(
                                merged, u7.l_2.T0(
                                        this.displayName, '.', this.displayName),
                                null, null, null, null, null,
                                0, null, null, 16382);
                    }

                    encoder.write(AudioTags.copy(
                            merged, null, null, null, null,
                            null, null, 0, null,
                            this.embedLoudness ? computed : null, 8191));
                    return new AnalysisResult(
                            this.outputFile,
                            outRate,
                            bit,
                            channels,
                            (int) (1000 * pipeline.framesWritten / outRate),
                            computed, reader.getBitDepth(),
                            reader.getSampleRate()
                    );
                }

                // samples interleaves all source channels, so a stereo chunk of 2048 floats counts
                // as 1024 frames.
                pipeline.writeResampled(samples, samples.length / reader.getChannelCount());
                if (reader.getDurationUs() > 0L) {
                    // Multiplying by 100 before dividing keeps small positions from truncating to
                    // 0: 30,000,000 of 120,000,000 gives 25, reported as 0.25.
                    int pct = t1.c_2.o(
                            (int) (100 * reader.position / reader.getDurationUs()),
                            0, 100
                    );
                    // Only changes are reported, so a long file triggers about 101 callbacks
                    // rather than one per chunk.
                    if (pct != reported) {
                        this.onProgress.invoke(
                                new Float(pct / 100.0F));
                        reported = pct;
                    }
                }
            }
        } catch (Exception e) {
            // A failed conversion leaves no partial output behind.
            if (writer != null) {
                writer.close();
            }

            output.delete();
            // Rethrowing through sneakyThrow keeps the original exception, checked or not, instead
            // of wrapping it.
            throw AudioTranscodeCoroutine.<RuntimeException>sneakyThrow(e);
        } finally {
            android.support.v4.media.b_2.x(reader, null);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original object is thrown; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
