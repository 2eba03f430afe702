/*
 * Carries the state of a suspended MediaTree.loadCountries call (owner, text, result, label). On
 * resume, invokeSuspend stores the incoming result, sets the sign bit of label and calls
 * loadCountries again with this same object.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class C2Continuation extends ContinuationImpl {
    public MediaTree owner;
    public String text;
    public Object result;
    public int label;
    public final MediaTree outer;

    public C2Continuation(MediaTree mediaTree, ContinuationImpl continuation) {
        super(continuation);
        this.outer = mediaTree;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadCountries(this);
    }
}
