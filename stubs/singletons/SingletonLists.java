// Stand-in: Kotlin's listOf(element) under the name singletons.SingletonLists; o7.a_2.B carries it.
package singletons;

public final class SingletonLists {
    private SingletonLists() {}

    public static java.util.List<Object> listOf(Object element) { return o7.a_2.B(element); }
}
