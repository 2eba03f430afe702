/*
 * Resume state for MediaTree.loadFavorites. invokeSuspend stores the value it receives, sets the
 * top bit of label and calls loadFavorites again with this object. Its other public fields are not
 * set here, and loadFavorites, which receives the object, can read and write them.
 */
package app.media;

import java.util.ArrayList;

public final class SuspendResumeStateB extends f7.c_2 {
    public final MediaTree machine;
    public int label;
    public ArrayList items;
    public String name;
    public RadioSource playlist;
    public String path;
    public Object result;
    public MediaTree owner;

    public SuspendResumeStateB(MediaTree tree, f7.c_2 completion) {
        super(completion);
        this.machine = tree;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.machine.loadFavorites(this);
    }
}
