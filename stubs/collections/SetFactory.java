// Stand-in: Kotlin's setOf under the name collections.SetFactory; a7.i0_2 carries it.
package collections;

public final class SetFactory {
    private SetFactory() {}

    public static java.util.Set<Object> setOf(Object[] elements) { return a7.i0_2.S(elements); }
}
