/*
 * Fetches one page from a MediaServerClient, given an offset and a size as two Integer arguments,
 * and returns it as a PageResult. Kind 0 asks getAlbumList2 for albums in alphabeticalByName order
 * and parses each one. Any other kind calls search3 with an empty query, asking for songs only.
 * Both kinds read their list from the named JSON key under the response's result object.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class ListQueryFunction implements Function2 {
    public final int kind;
    public final MediaServerClient api;

    public ListQueryFunction(MediaServerClient mediaServerClient, int i) {
        this.kind = i;
        this.api = mediaServerClient;
    }

    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the offset and the second is the page size. For (40, 20), kind 0
        // sends offset=40 and size=20.
        int intValue = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0: {
                Map params = a7.f0_2.O(new Pair[]{new Pair("type", "alphabeticalByName"), new Pair("size", String.valueOf(intValue2)), new Pair("offset", String.valueOf(intValue))});
                JSONObject response = MediaServerClient.requestResponse(this.api, "getAlbumList2", params, 4);

                Iterable albums = MediaServerClient.optObjectList("album", response.optJSONObject("albumList2"));

                ArrayList arrayList = new ArrayList(a7.s_2.n0(albums, 10));

                for (Object next : albums) {
                    arrayList.add(MediaServerClient.parseAlbum((JSONObject) next));
                }

                // Every album object is added, so the count passed here equals the number of
                // albums in the response.
                return new PageResult(arrayList, null, arrayList.size());
            }
            default: {
                // artistCount and albumCount are sent as 0, so songs are the only result type
                // requested.
                Map params = a7.f0_2.O(new Pair[]{new Pair("query", ""), new Pair("songCount", String.valueOf(intValue2)), new Pair("songOffset", String.valueOf(intValue)), new Pair("artistCount", "0"), new Pair("albumCount", "0")});
                JSONObject response = MediaServerClient.requestResponse(this.api, "search3", params, 4);

                List optObjectList = MediaServerClient.optObjectList("song", response.optJSONObject("searchResult3"));

                ArrayList arrayList = new ArrayList();

                for (Object next : optObjectList) {
                    Song5 parseSong = MediaServerClient.parseSong((JSONObject) next);
                    if (parseSong != null) {
                        arrayList.add(parseSong);
                    }
                }

                // The count comes from the raw song list, not the parsed one. If 20 songs come
                // back and 2 fail to parse, the page holds 18 items but reports 20.
                return new PageResult(arrayList, null, optObjectList.size());
            }
        }
    }
}
