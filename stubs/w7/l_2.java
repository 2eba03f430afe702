// Stand-in: the short name the code gives kotlinx.coroutines' CancellableContinuation.
package w7;

public interface l_2 extends kotlinx.coroutines.CancellableContinuation<Object> {}
