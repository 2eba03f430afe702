/*
 * Coroutine body that reads metadata for a URI through IPodVideoConverter.readMetadata and returns
 * its result. Both kinds follow identical paths. create carries the kind into each fresh copy, and
 * invoke makes a copy and runs invokeSuspend on it at once with Unit.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class UriLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Context $context;
    public final Uri $uri;

    /**
     * Context and Uri are held for the coroutine's lifetime. The arity of 2 matches the scope and
     * continuation passed to invoke.
     */
    public UriLoader(Context context, Uri uri, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.kind) {
            case 0: {
                Uri uri = this.$uri;
                return new UriLoader(this.$context, uri, completion, 0);
            }
            default: {
                Uri uri = this.$uri;
                return new UriLoader(this.$context, uri, completion, 1);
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
                return ((UriLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UriLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Uri uri = this.$uri;
        Context context = this.$context;
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                // Exceptions from readMetadata are not caught here, so they propagate out of this
                // body.
                return IPodVideoConverter.readMetadata(context, uri);
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                return IPodVideoConverter.readMetadata(context, uri);
            }
        }
    }
}
