/*
 * Continuation frame for MediaTree.loadRequest. key, outer and first are public slots for that
 * method. invokeSuspend stores the result, sets the sign bit of bits and calls loadRequest again
 * with itself.
 */
package app.media;

public final class StateMachineContinuation extends f7.c_2 {
    public String key;
    public MediaTree outer;
    public Object first;
    public Object result;
    public int bits;
    public final MediaTree owner;

    public StateMachineContinuation(MediaTree owner, f7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.bits |= Integer.MIN_VALUE;
        return this.owner.loadRequest(null, this);
    }
}
