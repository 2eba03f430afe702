/*
 * Saves the state of the suspending IPodConnection.handleRequest between suspensions. When
 * resumed, it records the value, sets the top bit of suspendLabel and re-enters handleRequest with
 * itself.
 */
package app.media;

import f7.ContinuationImpl;
import java.util.Map;

public final class MapContinuation extends ContinuationImpl {
    public IPodConnection connection;
    public Map map;
    public String key;
    public Object result;
    public int suspendLabel;
    public final IPodConnection owner;

    public MapContinuation(IPodConnection owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.handleRequest(null, this);
    }
}
