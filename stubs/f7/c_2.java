// Stand-in: the short name the code gives Kotlin's ContinuationImpl; it is the standard library's
// continuation base, so resuming, interception and completion are the library's.
package f7;

import kotlin.coroutines.Continuation;

public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl implements d7.d_2, app.coroutine.Continuation<Object> {
    public c_2(Continuation<Object> completion) { super(completion); }

    @Override public abstract Object invokeSuspend(Object result);
}
