// Stand-in: Kotlin's SuspendLambda (internal to the standard library, so Kotlin code outside it cannot extend it) for
// the code's Kotlin lambdas that extend it by name; the standard library's ContinuationImpl does the work.
package kotlin.coroutines.jvm.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class PublicSuspendLambda extends ContinuationImpl implements FunctionBase<Object>, SuspendFunction {
    private final int arity;

    public PublicSuspendLambda(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override public int getArity() { return arity; }

    @Override public String toString() { return getCompletion() == null ? Reflection.renderLambdaToString(this) : super.toString(); }
}
