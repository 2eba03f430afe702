/*
 * Each of the three ComponentCallbacks2 hooks empties the ResourceCache's entries under the
 * cache's own monitor.
 */
package app.playlist;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import caching.ResourceCache;

/**
 * Clears the cache on configuration changes and on memory pressure.
 */
public final class MemoryTrimCallback implements ComponentCallbacks2 {
    public final ResourceCache cache;

    public MemoryTrimCallback(ResourceCache cache) {
        this.cache = cache;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Locking on the cache object keeps other code that synchronizes on the same cache out
        // while entries are cleared.
        synchronized (cache) {
            cache.entries.clear();
        }
    }

    @Override
    public void onLowMemory() {
        synchronized (cache) {
            cache.entries.clear();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // The level is ignored, so every trim level clears the whole cache.
        synchronized (cache) {
            cache.entries.clear();
        }
    }
}
