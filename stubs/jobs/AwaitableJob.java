// Stand-in: kotlinx.coroutines' Deferred under the name jobs.AwaitableJob (awaitValue is await).
package jobs;

public interface AwaitableJob extends kotlinx.coroutines.Deferred<Object> {
    default Object awaitValue(kotlin.coroutines.Continuation<Object> continuation) { return await(continuation); }
}
