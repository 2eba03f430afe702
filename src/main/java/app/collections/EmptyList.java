package app.collections;

/** Kotlin's empty list under this package's name; a7.z_2 is the list. */
public final class EmptyList {
    public static final a7.z_2 INSTANCE = a7.z_2.d;

    private EmptyList() {}
}
