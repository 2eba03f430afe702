package app.media;

import android.content.Context;
import android.net.Uri;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 returns sample rate, bit depth and channel count. Any other mode returns the format and
 * the length in milliseconds.
 */
public final class MediaInfoLoader extends f7.i_2 implements Function2<Object, Object, Object> {
    public final int mode;
    public final Context context;
    public final Uri uri;
    public final String name;

    public MediaInfoLoader(Context context, Uri uri, String str, d7.d_2 continuation, int k) {
        super(2, continuation);
        this.mode = k;
        this.context = context;
        this.uri = uri;
        this.name = str;
    }

    @Override
    public final d7.d_2 create(Object obj, d7.d_2 continuation) {
        // Mode is carried into the new instance so it runs the same branch.
        switch (mode) {
            case 0: {
                return new MediaInfoLoader(this.context, this.uri, this.name, continuation, 0);
            }
            default: {
                return new MediaInfoLoader(this.context, this.uri, this.name, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                return ((MediaInfoLoader) create((w7.c0_2) obj, (d7.d_2) obj2)).invokeSuspend(z6.n_2.a);
            }
            default: {
                return ((MediaInfoLoader) create((w7.c0_2) obj, (d7.d_2) obj2)).invokeSuspend(z6.n_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (mode) {
                case 0: {
                    e7.a_2 coroutineSingletons = e7.a_2.COROUTINE_SUSPENDED;
                    android.support.v4.media.b_2.h0(obj);
                    SampleReader b0 = Localizer.openReader(this.context, this.uri, this.name);
                    z6.l_2 info;
                    try {
                        // Sample rate, bit depth and channels; a depth of 0 (float samples) is reported as 32.
                        info = new z6.l_2(new Integer(b0.getSampleRate()), new Integer(b0.getBitDepth() == 0 ? 32 : b0.getBitDepth()), new Integer(b0.getChannelCount()));
                    } catch (Throwable th) {
                        // On failure the reader and throwable go to b_2.x and the throwable is
                        // rethrown. close() runs only on the success path.
                        android.support.v4.media.b_2.x(b0, th);
                        throw th;
                    }
                    b0.close();
                    return info;
                }
                default: {
                    e7.a_2 coroutineSingletons2 = e7.a_2.COROUTINE_SUSPENDED;
                    android.support.v4.media.b_2.h0(obj);
                    SampleReader b02 = Localizer.openReader(this.context, this.uri, this.name);
                    z6.g_2 info;
                    try {
                        AudioTags format = b02.getFormat();
                        // The length in frames times 1000 over the sample rate, in long, then cast
                        // to int: 88,200 frames at 44,100 Hz give 2000 ms. A length of 0 or less
                        // gives 0. A rate of 0 with a positive length throws ArithmeticException.
                        info = new z6.g_2(format, new Integer(b02.getDurationUs() > 0 ? (int) ((b02.getDurationUs() * ((long) 1000)) / ((long) b02.getSampleRate())) : 0));
                    } catch (Throwable th) {
                        android.support.v4.media.b_2.x(b02, th);
                        throw th;
                    }
                    b02.close();
                    return info;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable object is thrown as is.
        throw (T) thrown;
    }
}
