// Stand-in for androidx.collection's error helper: K throws NoSuchElementException with the message.
package a;

import java.util.NoSuchElementException;

public final class a_2 {
    private a_2() {}

    public static void K(String message) { throw new NoSuchElementException(message); }
}
