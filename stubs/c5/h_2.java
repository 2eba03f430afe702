// Stand-in for the short-named executor the code hands a loading task to (e runs it).
package c5;

public class h_2 {
    public void e(Runnable task) { task.run(); }
}
