/*
 * Supplies gallery picks. Mode 0 opens the "gallery_picked" preferences file. Any other mode reads
 * the "photos" and "videos" entries from the store's lazily opened preferences and splits each on
 * newlines. It drops blank lines and parses the rest into Uris, returning a map keyed by media
 * type.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import base.Lazy;
import collections.IterableSizes;
import collections.ListFactory;
import kotlin.jvm.functions.Function0;
import gallery.GalleryStore;
import text.StringOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PickedMediaSupplier implements Function0 {
    public final GalleryStore store;
    public final int mode;

    public PickedMediaSupplier(GalleryStore store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object invoke() {
     GalleryStore store = this.store;
        switch (this.mode) {
    case 0: {
        Context context = (Context)store.context;
        // A mode value of 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("gallery_picked", 0);
    }
    default:
    // A LinkedHashMap keeps "photos" ahead of "videos" when both are present.
    Map linkedHashMap = new LinkedHashMap();
    for (String str : (List<String>) ListFactory.listOf(new String[]{"photos", "videos"})) {
        String string = ((SharedPreferences)((Lazy)store.preferences).getValue()).getString(str, null);
        // A key with no stored string is left out of the map rather than mapped to an empty list.
        if (string == null) continue;
        Iterable lines = StringOps.split(string, new char[]{'\n'});
        ArrayList arrayList = new ArrayList();
        for (Object next : lines) {
            // Whitespace-only lines are dropped. For example, "a\n \nb" splits into three parts
            // and keeps two, giving a two-Uri list.
            if (StringOps.isBlank((String)next)) continue;
            arrayList.add(next);
        }
        ArrayList uriList = new ArrayList(IterableSizes.collectionSizeOrDefault(arrayList, 10));
        for (Object str2 : arrayList) {
            uriList.add(Uri.parse((String)str2));
        }
        linkedHashMap.put(str, uriList);
    }
    return linkedHashMap;
        }
    }
}
