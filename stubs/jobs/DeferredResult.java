// Stand-in: kotlinx.coroutines' Deferred under the name jobs.DeferredResult; jobs.AwaitableJob carries it.
package jobs;

public interface DeferredResult extends AwaitableJob {}
