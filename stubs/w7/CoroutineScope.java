// Stand-in: kotlinx.coroutines' CoroutineScope under the name w7.CoroutineScope; w7.c0_2 carries it.
package w7;

public interface CoroutineScope extends c0_2 {}
