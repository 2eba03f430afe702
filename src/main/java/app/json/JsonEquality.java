/*
 * Compares two values as JSON trees. Objects match when they hold the same keys with recursively
 * equal values, in any key order. Arrays match when they have equal length and are equal element
 * by element in order, and anything else is compared with equals. Two nulls match, a single null
 * does not, and a JSONException during traversal yields false.
 */
package app.json;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t5.r_2;

public abstract class JsonEquality {
    static {
        // The compiled patterns are not kept.
        Pattern.compile("\\\\.");
        Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    public static boolean jsonEquals(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }
        try {
            if ((obj1 instanceof JSONObject) && (obj2 instanceof JSONObject)) {
                JSONObject json1 = (JSONObject) obj1;
                JSONObject json2 = (JSONObject) obj2;
                // Equal sizes, plus every json1 key being present in json2, prove that both
                // objects have exactly the same key set.
                if (json1.length() != json2.length()) {
                    return false;
                }
                Iterator<String> keys = json1.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!json2.has(key)) {
                        return false;
                    }
                    r_2.e(key);
                    if (!jsonEquals(json1.get(key), json2.get(key))) {
                        return false;
                    }
                }
                return true;
            }
            if ((obj1 instanceof JSONArray) && (obj2 instanceof JSONArray)) {
                JSONArray arr1 = (JSONArray) obj1;
                JSONArray arr2 = (JSONArray) obj2;
                if (arr1.length() != arr2.length()) {
                    return false;
                }
                int i = 0;
                while (i < arr1.length()) {
                    if (!jsonEquals(arr1.get(i), arr2.get(i))) {
                        return false;
                    }
                    i++;
                }
                return true;
            }
            // Leaf values use their own equals, so Integer 1 and Long 1 compare unequal, as do the
            // string "1" and the number 1.
            return obj1.equals(obj2);
        } catch (org.json.JSONException e) {
            return false;
        }
    }
}
