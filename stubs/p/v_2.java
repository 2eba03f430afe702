// Stand-in: androidx.collection's MutableLongObjectMap under the code's short name: a..f are its metadata, keys,
// values, capacity, size and growth limit; b gets, d sets, c starts the storage for a capacity.
package p;

import androidx.collection.MutableLongObjectMap;
import androidx.collection.ScatterMapKt;
import java.lang.reflect.Field;

public final class v_2 {
    private static final Field GROWTH_LIMIT;
    static {
        try {
            GROWTH_LIMIT = MutableLongObjectMap.class.getDeclaredField("growthLimit");
            GROWTH_LIMIT.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private MutableLongObjectMap<Object> map = new MutableLongObjectMap<>();

    public long[] getA() { return map.metadata; }
    public void setA(long[] metadata) { map.metadata = metadata; }
    public long[] getB() { return map.keys; }
    public void setB(long[] keys) { map.keys = keys; }
    public Object[] getC() { return map.values; }
    public void setC(Object[] values) { map.values = values; }
    public int getD() { return map._capacity; }
    public int getE() { return map._size; }
    public void setE(int size) { map._size = size; }

    public int getF() {
        try { return GROWTH_LIMIT.getInt(map); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    public void setF(int growthLimit) {
        try { GROWTH_LIMIT.setInt(map, growthLimit); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    public Object b(long key) { return map.get(key); }

    public void d(long key, Object value) { map.set(key, value); }

    // loadedCapacity undoes the unloadedCapacity the constructor applies, so the storage gets `capacity`.
    public void c(int capacity) { map = new MutableLongObjectMap<>(ScatterMapKt.loadedCapacity(capacity)); }
}
