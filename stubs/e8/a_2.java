// Stand-in: the short name the code gives kotlinx.coroutines' Mutex.
package e8;

public interface a_2 extends kotlinx.coroutines.sync.Mutex {}
