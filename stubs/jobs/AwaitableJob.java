// Stand-in: kotlinx.coroutines' Deferred under the name jobs.AwaitableJob (awaitValue is await).
package jobs;

public interface AwaitableJob extends kotlinx.coroutines.Deferred<Object> {
    // The continuation is typed Object: Kotlin would read an instance method ending in Continuation as suspend.
    @SuppressWarnings("unchecked")
    default Object awaitValue(Object continuation) { return await((kotlin.coroutines.Continuation<Object>) continuation); }
}
