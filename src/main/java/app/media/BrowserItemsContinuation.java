/*
 * Keeps the saved state of a MediaTree.loadIpodRoot call between suspensions. It has slots for an
 * item array, an index, a current element, a second MediaTree reference and the resumed value.
 */
package app.media;

import android.support.v4.media.MediaBrowserCompat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BrowserItemsContinuation extends ContinuationImpl {
    public MediaBrowserCompat.MediaItem[] items;
    public int state;
    public final MediaTree owner;
    public MediaTree tree;
    public Object current;
    public int index;
    public Object value;

    public BrowserItemsContinuation(MediaTree mediaTree, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaTree;
    }

    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of state keep
        // their value when loadIpodRoot is entered again.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadIpodRoot(this);
    }
}
