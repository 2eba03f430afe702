// Stand-in: the short name the code gives kotlinx.coroutines' MutexImpl (a(cont) is lock()); the library's mutex does the work.
package e8;

public class i_2 extends kotlinx.coroutines.sync.MutexImpl implements a_2 {
    public i_2(boolean locked) { super(locked); }

    public Object a(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) { return lock(null, continuation); }
}
