/*
 * Runs a coroutine body that returns IPodVideoConverter.isPortrait for the source of an
 * IPodImport, using a stored Context. Its two kind values behave the same way: each copy keeps its
 * kind, and both branches make the same call on the same fields. create builds a fresh instance
 * for each run from the stored context and import. invoke runs that instance at once with Unit and
 * returns the result directly, because the body has no suspension point.
 */
package app.media;

import android.content.Context;
import android.support.v4.media.b_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServerPingLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Context context;
    public final IPodImport value;

    public ServerPingLoader(Context context, IPodImport iPodImport, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.context = context;
        this.value = iPodImport;
    }

    /**
     * Only the continuation changes between copies. The context, the import and the kind carry
     * over, so repeated launches check the same source.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                IPodImport request = this.value;
                ServerPingLoader loader = new ServerPingLoader(this.context, request, continuation, 0);
                return loader;
            }
            default: {
                IPodImport hint = this.value;
                ServerPingLoader loader = new ServerPingLoader(this.context, hint, continuation, 1);
                return loader;
            }
        }
    }

    /**
     * The first argument must be a CoroutineScope and the second a Continuation, or the casts
     * throw ClassCastException. The scope itself is never stored.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                return ((ServerPingLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                return ((ServerPingLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.kind) {
            case 0: {
                b_2.h0(result);
                Context context = this.context;
                IPodImport request = this.value;
                // The value of isPortrait is returned unchanged as the coroutine's result. A null
                // source reaches isPortrait as null, because it is not checked here.
                return IPodVideoConverter.isPortrait(context, request.source);
            }
            default: {
                b_2.h0(result);
                Context context2 = this.context;
                IPodImport request2 = this.value;
                return IPodVideoConverter.isPortrait(context2, request2.source);
            }
        }
    }
}
