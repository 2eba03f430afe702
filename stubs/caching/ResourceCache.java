// Stand-in for Compose's resource cache of loaded vector images (named caching.ResourceCache by the code): its entries by key.
package caching;

import java.util.HashMap;

public class ResourceCache {
    public final HashMap<Object, Object> entries = new HashMap<>();
}
