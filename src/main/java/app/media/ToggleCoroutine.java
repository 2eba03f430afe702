/*
 * Coroutine body that, while the songs flag is true, creates a ServerRequestTask with the client,
 * status and detail states and passes it with the captured scope to w7.e0_2.u. The sources flag
 * serves as a guard. It reads and writes Compose MutableState values. invoke runs the body
 * directly and always returns Unit.
 */
package app.media;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaServerClient $host;
    public final MutableState $songs$delegate;
    public final CoroutineScope $this_launch;
    public final MutableState $sources$delegate;
    public final MutableState $status$delegate;
    public final MutableState $detail$delegate;

    public ToggleCoroutine(CoroutineScope coroutineScope, MutableState songs, MutableState sources, MediaServerClient mediaServerClient, MutableState status, MutableState detail, Continuation $completion) {
        super(2, $completion);
        this.$this_launch = coroutineScope;
        this.$songs$delegate = songs;
        this.$sources$delegate = sources;
        this.$host = mediaServerClient;
        this.$status$delegate = status;
        this.$detail$delegate = detail;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        MutableState status = this.$status$delegate;
        MutableState detail = this.$detail$delegate;
        return new ToggleCoroutine(this.$this_launch, this.$songs$delegate, this.$sources$delegate, this.$host, status, detail, completion);
    }

    @Override
    public final Object invoke(Object obj, Object p2) {
        ToggleCoroutine coroutine = (ToggleCoroutine) create((CoroutineScope) obj, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // Launches the server request once, and only while the first flag is set.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.b_2.h0(obj);
        if ((Boolean) this.$songs$delegate.getValue()) {
            MutableState sources = this.$sources$delegate;
            // Setting sources to true before the task is created means a later run sees it set and
            // skips this block. The guard holds only while nothing resets sources to false.
            if (!(Boolean) sources.getValue()) {
                sources.setValue(Boolean.TRUE);
                MutableState detail = this.$detail$delegate;
                MediaServerClient host = this.$host;
                MutableState status = this.$status$delegate;
                ServerRequestTask task = new ServerRequestTask(host, status, detail, null, 1);
                // The captured scope, null, the task and 3 are the arguments. Nothing here waits
                // for the task before this body returns.
                w7.e0_2.u(this.$this_launch, null, task, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
