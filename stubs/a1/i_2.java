// Stand-in for the short-named task emoji2 posts to start loading its metadata; the stand-in has nothing to load.
// R8 gave the snapshot system's observer handle (kind 0) the same name.
package a1;

public final class i_2 implements Runnable {
    public final int kind;
    public final Object target;

    public i_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void run() {}

    /** Kind 0 is an apply-observer handle: d() unregisters the observer. */
    public void d() {
        if (kind == 0) r_2.remove(target);
    }
}
