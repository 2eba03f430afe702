// Stand-in: the short name the code gives kotlinx.coroutines' CoroutineScope (k() is its context).
package w7;

public interface c0_2 extends kotlinx.coroutines.CoroutineScope {
    default kotlin.coroutines.CoroutineContext k() { return getCoroutineContext(); }
}
