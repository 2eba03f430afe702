// Stand-in: Kotlin's CoroutineSingletons under the name intrinsics.CoroutineSingletons; the marker is e7's.
package intrinsics;

public interface CoroutineSingletons {
    CoroutineSingletons COROUTINE_SUSPENDED = e7.CoroutineSingletons.COROUTINE_SUSPENDED;
}
