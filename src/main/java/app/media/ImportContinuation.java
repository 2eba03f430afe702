/*
 * Keeps the locals of the suspending MediaTree.loadIpodItems across suspension points, with
 * suspendLabel recording where it paused. invokeSuspend stores the resumed value, sets the sign
 * bit of suspendLabel and calls loadIpodItems again, passing this object, which carries the saved
 * state.
 */
package app.media;

import f7.ContinuationImpl;
import java.util.Collection;
import java.util.Iterator;

public final class ImportContinuation extends ContinuationImpl {
    public MediaTree repository;
    public String title;
    public MenuItem entity;
    public Collection items;
    public int index;
    public int total;
    public boolean flag;
    public Iterator iterator;
    public String name;
    public Object result;
    public int suspendLabel;
    public final MediaTree owner;

    public ImportContinuation(MediaTree owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.loadIpodItems(null, null, false, this);
    }
}
