/*
 * Kind 0 passes the string to FileSystemAdapter.mkdirs; any other kind passes it to delete. The
 * result is always the unit value z6.n_2.a.
 */
package app.media;

import kotlin.jvm.functions.Function1;

// Forwards a path string to the adapter; kind selects the operation.
public final class EntryHandler implements Function1<Object, Object> {
    public final int kind;
    public final FileSystemAdapter handler;

    public EntryHandler(FileSystemAdapter fileSystemAdapter, int i) {
        this.kind = i;
        this.handler = fileSystemAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        // Only 0 is a distinct kind, so any nonzero kind deletes.
        switch (kind) {
            case 0:
                this.handler.mkdirs((String) obj);
                break;
            default:
                this.handler.delete((String) obj);
                break;
        }
        return z6.n_2.a;
    }
}
