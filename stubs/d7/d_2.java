// Stand-in: the short name the code gives Kotlin's Continuation.
package d7;

public interface d_2 extends kotlin.coroutines.Continuation<Object> {}
