/*
 * Turns a JSONArray into a list of only its object entries, dropping nulls and any non-object
 * items. toList simply returns toObjectList's result.
 */
package app.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrays {
    public static final int $stable = 0;

    static {
        // Loading the class parses the JSON media type once with okhttp's MediaType.Companion.get.
        MediaType.Companion.get("application/json");
    }

    /** The JSON objects of the array, as the server pagers read them. */
    public static List<JSONObject> toList(JSONArray array) {
        return toObjectList(array);
    }

    // Collects the entries of the array that are JSON objects.
    public static final List<JSONObject> toObjectList(JSONArray array) {
        // A null array gives Kotlin's shared, unmodifiable empty list. A non-null array always
        // gives a new ArrayList.
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        // Indices run from 0 to length minus one. For [{a}, 5, {b}], optJSONObject returns null
        // for the 5, so the list holds the two objects in array order.
        IntRange range = RangesKt.until(0, array.length());
        ArrayList<JSONObject> list = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (true) {
            IntProgressionIterator indices = (IntProgressionIterator) iterator;
            if (!indices.hasNext()) {
                return list;
            }
            JSONObject object = array.optJSONObject(indices.nextInt());
            if (object != null) {
                list.add(object);
            }
        }
    }
}
