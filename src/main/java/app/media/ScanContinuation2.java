/*
 * Keeps the state of IpodSync.transcodeVideo across suspension in the spilled fields.
 * invokeSuspend stores the resumed result, sets the top bit of label and re-enters transcodeVideo
 * with this object, passing null and false for its other parameters.
 */
package app.media;

// Continuation of IpodSync.transcodeVideo; holds its spilled locals, result and label.
public final class ScanContinuation2 extends f7.c_2 {

    public Object spilledObject;
    public Comparable spilledComparable;
    public StateSetterFunction spilledSetter;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final IpodSync owner;

    public ScanContinuation2(IpodSync ipodSync, f7.c_2 continuation) {
        super(continuation);
        this.owner = ipodSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.transcodeVideo(null, null, null, false, null, this);
    }
}
