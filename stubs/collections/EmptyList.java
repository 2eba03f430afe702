// Stand-in: Kotlin's EmptyList under the name collections.EmptyList; a7.z_2 is the list.
package collections;

public final class EmptyList {
    public static final a7.z_2 INSTANCE = a7.z_2.d;

    private EmptyList() {}
}
