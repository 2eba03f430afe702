// Stand-in: kotlinx.coroutines' CoroutineScope under the name jobs.CoroutineScope; w7.c0_2 carries it.
package jobs;

public interface CoroutineScope extends w7.c0_2 {}
