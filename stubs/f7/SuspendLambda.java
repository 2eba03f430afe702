// Stand-in: Kotlin's SuspendLambda under the name f7.SuspendLambda; continuations.SuspendLambda carries it.
package f7;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends continuations.SuspendLambda {
    public SuspendLambda(int arity, app.coroutine.Continuation<Object> completion) { super(arity, completion); }

    public app.coroutine.Continuation create(Object value, app.coroutine.Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation create(Object value, Continuation completion) {
        // Kotlin passes the receiver unchanged; here a CoroutineScope receiver is replaced first.
        return create(scope(value), (app.coroutine.Continuation) coroutines.Continuation.of(completion));
    }
}
