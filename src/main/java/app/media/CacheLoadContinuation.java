/*
 * Holds the saved locals and resume value for IpodWebBridge.resolveSearch. Resuming records the
 * value, flags the label as resumed and re-enters resolveSearch with a null argument and itself as
 * the continuation.
 */
package app.media;

import java.util.Map;

public final class CacheLoadContinuation extends f7.c_2 {
    public IpodWebBridge savedBridge;
    public Map savedMap;
    public Object savedValue;
    public Object savedValue2;
    public Object result;
    public int label;
    public final IpodWebBridge bridge;

    public CacheLoadContinuation(IpodWebBridge ipodWebBridge, f7.c_2 continuation) {
        super(continuation);
        this.bridge = ipodWebBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IpodWebBridge.resolveSearch(this.bridge, null, this);
    }
}
