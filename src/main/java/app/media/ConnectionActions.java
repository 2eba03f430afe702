/*
 * Runs one of three connection actions chosen by mode, and the return type depends on that mode.
 * It returns the SharedPreferences named connected_ipod, or Unit after setting a localized status
 * message. For any other mode it returns null when the session step succeeds and an error string
 * when it fails.
 */
package app.media;

import android.content.Context;

import java.io.IOException;
import kotlin.jvm.functions.Function0;
import z6.Unit;

public final class ConnectionActions implements Function0 {
    public final int mode;
    public final IPodConnection connection;

    public ConnectionActions(IPodConnection connection, int mode) {
        this.mode = mode;
        this.connection = connection;
    }

    @Override
    public final Object invoke() {
        // connection actions: 0 = "connected_ipod" preferences, 1 = access-denied message, default = open the session
        final Context context; IPodConnection owner;
        switch (this.mode) {
            case 0:
                context = this.connection.context;
                // The 0 passed with the name is Context.MODE_PRIVATE.
                return context.getSharedPreferences("connected_ipod", 0);
            case 1:
                owner = this.connection;
                // Localizer.localize receives the Italian, English and Dutch wording, in that
                // order, and its result becomes the connection's status.
                String msg = Localizer.localize("Accesso all’iPod non consentito: ricollegalo e tocca «Consenti».",
                    "Access to the iPod was not allowed: plug it in again and tap “Allow”.",
                    "Toegang tot de iPod niet toegestaan: sluit hem opnieuw aan en tik op ‘Toestaan’.");
                owner.setStatus(msg);
                return Unit.INSTANCE;
            default:
                owner = this.connection;
                try {
                    // openTransaction runs only for a non-null session whose backend is a
                    // UsbSessionHandler with a writable buffer; otherwise success still returns null.
                    FileSystemAdapter session = owner.makeSession();
                    if (session != null && session.backend instanceof UsbSessionHandler
                            && ((UsbSessionHandler) session.backend).buffer != null) {
                        ((UsbSessionHandler) session.backend).openTransaction();
                    }
                    // Null here means the session step finished without an IOException. The catch
                    // branches return text instead.
                    return null;
                } catch (CacheIOException cacheException) {
                    // The CacheIOException message is returned without the toString fallback used
                    // for other IOExceptions.
                    return cacheException.getMessage();
                } catch (IOException ioException) {
                    // Example: an IOException with no message returns its toString(), which is
                    // then just the class name.
                    return ioException.getMessage() != null ? ioException.getMessage() : ioException.toString();
                }
        }
    }
}
