// Stand-in: a value still being computed (kotlinx.coroutines' Deferred) under the name jobs.PendingValue;
// await(continuation) suspends until it is there (typed Object: Kotlin would read a Continuation-ending instance method as suspend).
package jobs;

public interface PendingValue {
    Object await(Object continuation);
}
