// Stand-in: a library's target of deferred updates (named control.UpdateTarget by the code).
package control;

public interface UpdateTarget {
    void update(boolean force);
}
