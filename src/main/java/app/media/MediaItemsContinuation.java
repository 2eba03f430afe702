/*
 * Keeps the state of MediaTree.loadPhoneMusic while it is suspended: the spilled fields hold its
 * tree, item arrays and index between resumes. On resume, invokeSuspend stores the result, sets
 * the top bit of label and calls loadPhoneMusic again with this object.
 */
package app.media;

import android.support.v4.media.MediaBrowserCompat;

// Continuation of MediaTree.loadPhoneMusic; holds its spilled locals, result and label.
public final class MediaItemsContinuation extends f7.c_2 {

    public MediaTree spilledTree;
    public MediaBrowserCompat.MediaItem[] spilledItems;
    public MediaBrowserCompat.MediaItem[] spilledResults;
    public int spilledIndex;
    public Object result;
    public int label;
    public final MediaTree owner;

    public MediaItemsContinuation(MediaTree mediaTree, f7.c_2 continuation) {
        super(continuation);
        this.owner = mediaTree;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPhoneMusic(this);
    }
}
