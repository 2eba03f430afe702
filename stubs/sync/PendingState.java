// Plain stand-in: a library object's pending state (named sync.PendingState by the code), guarded by one shared lock.
package sync;

public class PendingState {
    public static final Object LOCK = new Object();
    private int state;

    public boolean isPending() { return state == 0; }

    public void moveTo(int next) { state = next; }
}
