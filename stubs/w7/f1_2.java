// Stand-in: the short name the code gives kotlinx.coroutines' Job (a(cause) is cancel).
package w7;

public interface f1_2 extends kotlinx.coroutines.Job {
    default void a(java.util.concurrent.CancellationException cause) { cancel(cause); }
}
