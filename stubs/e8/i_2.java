// Stand-in: the short name the code gives kotlinx.coroutines' MutexImpl (a(cont) is lock(), c() unlock()); the library's mutex does the work.
package e8;

public class i_2 extends kotlinx.coroutines.sync.MutexImpl implements a_2 {
    public i_2(boolean locked) { super(locked); }

    // Typed d7.d_2, not Continuation: Kotlin would read an instance method ending in Continuation as suspend.
    public Object a(d7.d_2 continuation) { return lock(null, continuation); }

    public void c() { unlock(null); }
}
