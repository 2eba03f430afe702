/*
 * Coroutine body that fetches image bytes for one index from an IPodConnection and decodes them
 * into a Compose image, or returns null. Kind 0 reads a photo with readPhoto and turns any
 * exception into a logged null. Other kinds read artwork with readArtwork and let its exceptions
 * through. create copies the connection, index and kind into a fresh instance. invoke builds that
 * instance and runs invokeSuspend on it directly with Unit.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.compose.ui.graphics.AndroidImageBitmap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ArtworkLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final IPodConnection $connection;
    public final int $index;

    /**
     * Arity 2 matches the scope and continuation pair that invoke receives.
     */
    public ArtworkLoader(IPodConnection connection, int index, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$connection = connection;
        this.$index = index;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.kind) {
            case 0: {
                int index = this.$index;
                return new ArtworkLoader(this.$connection, index, completion, 0);
            }
            default: {
                int index = this.$index;
                return new ArtworkLoader(this.$connection, index, completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                return ((ArtworkLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ArtworkLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        int index = this.$index;
        IPodConnection connection = this.$connection;
        AndroidImageBitmap image = null;
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                byte[] bytes;
                try {
                    // A failed photo read is logged with its index and treated like missing data,
                    // so the caller gets null instead of an exception.
                    bytes = connection.readPhoto(index);
                } catch (Exception e) {
                    Log.w("ConnectedIPod", "photo " + index, e);
                    bytes = null;
                }
                // Null bytes and bytes that BitmapFactory cannot decode both end as null. An empty
                // array reaches decodeByteArray with length 0.
                if (bytes != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        image = new AndroidImageBitmap(bitmap);
                    }
                }
                return image;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                // Unlike the photo branch, exceptions from readArtwork are not caught here and
                // reach the caller.
                byte[] bytes = connection.readArtwork(index);
                if (bytes != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        image = new AndroidImageBitmap(bitmap);
                    }
                }
                return image;
            }
        }
    }
}
