// Stand-in: Kotlin's ContinuationImpl under the name f7.ContinuationImpl; f7.c_2 carries it.
package f7;

public abstract class ContinuationImpl extends c_2 {
    public ContinuationImpl(kotlin.coroutines.Continuation<Object> completion) { super(completion); }
}
