// Stand-in: the short name the code gives kotlinx.coroutines' Semaphore.
package e8;

public interface f_2 extends kotlinx.coroutines.sync.Semaphore {}
