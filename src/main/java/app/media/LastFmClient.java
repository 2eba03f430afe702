/*
 * Holds Last.fm storage and networking for one Context: a private SharedPreferences file named
 * lastfm, a lastfm-queue.json path in the app files directory, and an OkHttpClient with a
 * 15-second connect timeout and a 30-second read timeout. problemMessage turns the stored problem
 * code into a localized message.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

/** Last.fm settings, the queue file and the HTTP client. */
public final class LastFmClient {

    public static final Object lock;

    static {
        a7.i0_2.S(new Integer[]{ 8, 11, 16, 29 });
        a7.i0_2.S(new Integer[]{ 4, 10, 13, 14, 26 });
        // One lock object shared by every instance of the class.
        lock = new Object();
        new AtomicBoolean(false);
    }

    /**
     * volatile, so a write made on one thread is seen by reads on other threads.
     */
    public volatile PlayerActionHandler instance;
    public final SharedPreferences prefs;
    public final File queueFile;
    public final OkHttpClient client;

    public LastFmClient(Context context) {
        prefs = context.getSharedPreferences("lastfm", Context.MODE_PRIVATE);
        // Only the path is built; constructing a File does not create it on disk.
        queueFile = new File(context.getFilesDir(), "lastfm-queue.json");
        // Each instance builds its own client rather than sharing one.
        client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    }

    /** The message for the stored problem ("session" or "key"), or null when there is none. */
    public String problemMessage() {
        // When no problem key is stored, the method returns null.
        String stored = prefs.getString("problem", null);
        if (stored == null) return null;
        // Any string other than session or key also yields null, just as a missing value does.
        switch (stored) {
            case "session": {
                return Localizer.localize(
                    "Last.fm non accetta più l’accesso: accedi di nuovo.",
                    "Last.fm no longer accepts the sign-in: sign in again.",
                    "Last.fm accepteert de aanmelding niet meer: meld je opnieuw aan."
                );
            }
            case "key": {
                return Localizer.localize(
                    "Last.fm non accetta la chiave dell’app: gli ascolti restano in attesa.",
                    "Last.fm refuses the app’s key: your scrobbles are kept waiting.",
                    "Last.fm weigert de sleutel van de app: je scrobbles blijven bewaard."
                );
            }
            default: {
                return null;
            }
        }
    }

}
