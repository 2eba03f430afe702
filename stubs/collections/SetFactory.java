// Stand-in: Kotlin's setOf under the name collections.SetFactory; a7.i0_2 carries it.
package collections;

public final class SetFactory {
    private SetFactory() {}

    public static <T> java.util.Set<T> setOf(T[] elements) { return a7.i0_2.S(elements); }
}
