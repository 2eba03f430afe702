/*
 * Wraps a single BitSink in a final field set at construction.
 */
package app.playlist;

public final class CallbackHolder {
    public final BitSink callback;

    public CallbackHolder(BitSink callback) {
        this.callback = callback;
    }
}
