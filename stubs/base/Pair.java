// Stand-in: Kotlin's Pair under the name base.Pair; z6.g_2 carries it.
package base;

public class Pair extends z6.g_2 {
    public Pair(Object first, Object second) { super(first, second); }
}
