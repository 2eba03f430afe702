// Stand-in: Kotlin's ContinuationImpl under the name continuations.ContinuationImpl; f7.c_2 carries it.
package continuations;

public abstract class ContinuationImpl extends coroutines.Continuation {
    public ContinuationImpl(kotlin.coroutines.Continuation<Object> completion) { super(completion); }
}
