// Stand-in: a value still being computed (kotlinx.coroutines' Deferred) under the name jobs.PendingValue;
// await(continuation) suspends until it is there.
package jobs;

public interface PendingValue {
    Object await(kotlin.coroutines.Continuation<Object> continuation);
}
