package app.media;

/** Where the iPod's files are: a USB volume (UsbSessionHandler) or a folder the user picked (TreeUri). */
public abstract class FileBackend {
    /** The writable disk of a USB volume; null when it can only be read. */
    public final RandomAccessBuffer getConfig() {
        return this instanceof UsbSessionHandler ? ((UsbSessionHandler) this).buffer : null;
    }

    /** Runs a change on the USB volume's writer and commits it. */
    public final Object execute(kotlin.jvm.functions.Function1<Object, Object> action) {
        return ((UsbSessionHandler) this).runTransaction((kotlin.jvm.functions.Function1<Object, Object>) action::invoke);
    }
}
