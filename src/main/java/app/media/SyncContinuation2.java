/*
 * Holds IPodSync.syncToDevice's paused state in public slots for lists, values, callbacks, a name
 * and three flags. Besides sync, this class writes only result and label.
 */
package app.media;

import android.content.Context;
import f7.ContinuationImpl;
import java.util.List;
import kotlin.jvm.functions.Function1;

// Continuation state of IPodSync.syncToDevice.
public final class SyncContinuation2 extends ContinuationImpl {
    public SyncContinuation2(IPodSync sync, ContinuationImpl completion) {
        super(completion);
        this.sync = sync;
    } public IPodSync savedSync; public Context context; public Object firstValue; public List firstList; public Object secondValue;
    public String name; public List secondList; public List thirdList; public List fourthList; public Function1<Object, Object> firstCallback; public Function1<Object, Object> secondCallback;
    public List fifthList; public boolean firstFlag; public boolean secondFlag; public boolean thirdFlag; public Object result; public int label;
    public final IPodSync sync;
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry sets label's sign bit, then passes null or false for all fifteen other
        // parameters, with this object last.
        return this.sync.syncToDevice(null, null, null, null, null, null, null, null, null, null, false, false, null, false, null, this);
    }
}
