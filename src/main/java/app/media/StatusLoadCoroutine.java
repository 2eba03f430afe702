/*
 * Runs a coroutine body that returns IPodSync.describeVideoFormat for a stored Context, IPodImport
 * and offline flag. create makes a fresh instance with the same three values and the new
 * continuation. invoke runs that instance's body straight away with Unit. Nothing in the body
 * suspends, so the value comes back directly from invoke.
 */
package app.media;

import android.content.Context;
import android.support.v4.media.b_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StatusLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final IPodImport request;
    public final boolean offline;

    public StatusLoadCoroutine(Context context, IPodImport request, boolean offline, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.request = request;
        this.offline = offline;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IPodImport request = this.request;
        boolean offline = this.offline;
        // context is read from this instance's field, so every copy passes the same Context object
        // to describeVideoFormat.
        StatusLoadCoroutine coroutine = new StatusLoadCoroutine(context, request, offline, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((StatusLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.h0(result);
        IPodSync sync = IPodSync.INSTANCE;
        IPodImport request = this.request;
        boolean offline = this.offline;
        // The offline flag is passed through unchanged, so copies made by create give the same
        // arguments to describeVideoFormat.
        return IPodSync.describeVideoFormat(context, request, offline);
    }
}
