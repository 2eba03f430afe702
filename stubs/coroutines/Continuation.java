// Stand-in: Kotlin's continuation base under the name coroutines.Continuation; f7.c_2 carries it.
package coroutines;

public abstract class Continuation extends f7.c_2 {
    public Continuation(kotlin.coroutines.Continuation<Object> completion) { super(completion); }

    /** The given continuation as one of the code's continuation types (a pass-through step when it is not). */
    public static Continuation of(kotlin.coroutines.Continuation<?> completion) {
        if (completion instanceof Continuation) return (Continuation) completion;
        return continuations.ContinuationImpl.of(completion);
    }
}
