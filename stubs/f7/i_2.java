// Stand-in: the short name the code gives Kotlin's SuspendLambda; continuations.SuspendLambda carries it.
package f7;

import kotlin.coroutines.Continuation;

public abstract class i_2 extends continuations.SuspendLambda {
    public i_2(int arity, d7.d_2 completion) { super(arity, completion); }

    public d7.d_2 create(Object value, d7.d_2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation create(Object value, Continuation completion) {
        return create(scope(value), (d7.d_2) coroutines.Continuation.of(completion));
    }
}
