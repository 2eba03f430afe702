// Stand-in: the short name the code gives kotlinx.coroutines' CompletableDeferred.
package w7;

public interface q_2 extends kotlinx.coroutines.CompletableDeferred<Object> {}
