// Stand-in: Kotlin's CoroutineSingletons under the names e7.a_2, e7.CoroutineSingletons and
// intrinsics.CoroutineSingletons (one marker; Java cannot type Kotlin's own enum constant as these).
package e7;

public enum CoroutineSingletons implements a_2, intrinsics.CoroutineSingletons {
    COROUTINE_SUSPENDED
}
