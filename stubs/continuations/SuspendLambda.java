// Stand-in: Kotlin's SuspendLambda under the name continuations.SuspendLambda: the standard library's
// continuation base as a suspend lambda; create() takes the receiver and completion the library hands in.
// (Not a FunctionBase: the code's lambdas implement raw and typed FunctionN, which javac cannot mix with it.)
package continuations;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends coroutines.Continuation implements kotlin.coroutines.jvm.internal.SuspendFunction {
    public SuspendLambda(int arity, Continuation<Object> completion) { super(completion); }

    public coroutines.Continuation create(Object value, coroutines.Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(scope(value), coroutines.Continuation.of(completion));
    }

    /** A coroutine scope handed in as receiver, as the scope type the code casts it to. */
    public static Object scope(Object value) {
        return value instanceof kotlinx.coroutines.CoroutineScope && !(value instanceof w7.c0_2)
                ? new b8.d_2(((kotlinx.coroutines.CoroutineScope) value).getCoroutineContext()) : value;
    }
}
