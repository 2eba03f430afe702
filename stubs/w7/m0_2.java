// Stand-in: the short name the code gives kotlinx.coroutines' Dispatchers (b is IO).
package w7;

public final class m0_2 {
    public static final kotlinx.coroutines.CoroutineDispatcher b = kotlinx.coroutines.Dispatchers.getIO();

    private m0_2() {}
}
