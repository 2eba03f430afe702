// Stand-in: Kotlin's listOf(element) under the name singletons.SingletonLists; o7.a_2.B carries it.
package singletons;

public final class SingletonLists {
    private SingletonLists() {}

    @SuppressWarnings("unchecked")
    public static <T> java.util.List<T> listOf(T element) { return (java.util.List<T>) (java.util.List<?>) o7.a_2.B(element); }
}
