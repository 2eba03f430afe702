/*
 * Keeps the paused state of MediaTree.loadPodcasts. invokeSuspend stores the resumed result, sets
 * label's sign bit and re-enters loadPodcasts with this object.
 */
package app.media;

import f7.ContinuationImpl;
import java.util.List;

// Continuation state of MediaTree.loadPodcasts.
public final class ResumeContinuation extends ContinuationImpl {
    public ResumeContinuation(MediaTree tree, ContinuationImpl completion) {
        super(completion);
        this.tree = tree;
    } public MediaTree savedTree; public List podcasts; public Object result; public int label; public final MediaTree tree;
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.tree.loadPodcasts(this);
    }
}
