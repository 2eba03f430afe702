package app.collections;

/** Shared collection constants: EMPTY is Kotlin's empty list (a7.z_2). */
public final class Collections2 {
    public static final a7.z_2 EMPTY = a7.z_2.d;

    private Collections2() {}
}
