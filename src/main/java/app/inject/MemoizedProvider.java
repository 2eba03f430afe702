/*
 * Caches the first value a ProviderSource yields. get reads the volatile cache without locking.
 * Only while the cache is empty does it lock, call the factory, store the value and clear the
 * factory reference, so later calls return at the first check without touching the lock.
 */
package app.inject;

public final class MemoizedProvider implements y6.a_2, w4.a_2 {
    public static final Object UNINITIALIZED = new Object();
    /**
     * UNINITIALIZED, not null, marks the empty cache, so a null from the factory is cached like
     * any other value.
     */
    public volatile Object cachedValue = UNINITIALIZED;
    public volatile ProviderSource factory;

    public MemoizedProvider(ProviderSource provider) {
        this.factory = provider;
    }

    public static y6.a_2 of(ProviderSource provider) {
        return ((Object) provider instanceof MemoizedProvider) ? provider : new MemoizedProvider(provider);
    }

    @Override
    public final Object get() {
        Object value = this.cachedValue;
        if (value != UNINITIALIZED) {
            return value;
        }
        // Resolve once under the lock, then drop the factory.
        synchronized (this) {
            Object resolved = this.cachedValue;
            if (resolved == UNINITIALIZED) {
                // If this call throws, nothing is stored and the factory is kept, so the next get
                // tries again.
                resolved = this.factory.get();
                Object prior = this.cachedValue;
                // A recursive get on the same thread re-enters this lock and fills the cache
                // first; an inner result that differs from this one is rejected.
                if (prior != UNINITIALIZED && prior != resolved) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + prior + " & " + resolved + ". This is likely due to a circular dependency.");
                }
                this.cachedValue = resolved;
                this.factory = null;
            }
            return resolved;
        }
    }
}
