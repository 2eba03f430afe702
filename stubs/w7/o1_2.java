// Stand-in: the short name the code gives kotlinx.coroutines' job implementation; it is the
// library's own coroutine job (AbstractCoroutine), so children, cancellation and completion are the library's.
package w7;

public abstract class o1_2 extends kotlinx.coroutines.AbstractCoroutine<Object> implements f1_2 {
    protected o1_2(kotlin.coroutines.CoroutineContext parentContext, boolean active) { super(parentContext, true, active); }
}
