// Stand-in: the short name the code gives Kotlin's CoroutineSingletons; the marker is e7.CoroutineSingletons'.
package e7;

public interface a_2 {
    a_2 COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
}
