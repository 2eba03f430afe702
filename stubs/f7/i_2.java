// Stand-in: the short name the code gives Kotlin's SuspendLambda; continuations.SuspendLambda carries it.
package f7;

import kotlin.coroutines.Continuation;

public abstract class i_2 extends continuations.SuspendLambda {
    public i_2(int arity, d7.d_2 completion) { super(arity, completion); }

    /** For Kotlin subclasses whose completion is an app.coroutine.Continuation. */
    public i_2(int arity, Continuation<Object> completion) { super(arity, completion); }

    public d7.d_2 create(Object value, d7.d_2 completion) {
        return (d7.d_2) create(value, (app.coroutine.Continuation<Object>) completion);
    }

    public app.coroutine.Continuation<Object> create(Object value, app.coroutine.Continuation<Object> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /** The library's entry; hidden from Kotlin so a subclass's own create(value, completion) call is not ambiguous. */
    @Override
    @kotlin.Deprecated(message = "the library's entry", level = kotlin.DeprecationLevel.HIDDEN)
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(scope(value), (d7.d_2) coroutines.Continuation.of(completion));
    }

    /** The library's invokeSuspend(Result) as Kotlin sees it; the library calls invokeSuspend(Object), which subclasses write. */
    public final Object invokeSuspend(kotlin.Result<Object> result) { return invokeSuspend((Object) result); }
}
