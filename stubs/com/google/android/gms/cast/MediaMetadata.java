// Stand-in for Google Cast's MediaMetadata: the title, artist, album and cover a receiver shows.
package com.google.android.gms.cast;

import java.util.HashMap;

public final class MediaMetadata {
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";
    public static final String KEY_ALBUM_TITLE = "com.google.android.gms.cast.metadata.ALBUM_TITLE";
    public static final String KEY_IMAGE = "image";

    private final HashMap<String, String> values = new HashMap<>();

    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key); }
}
