// Stand-in: the short name the code gives the default get/minusKey/plus of Kotlin's CoroutineContext.Element.
package o4;

import kotlin.coroutines.CoroutineContext;

public final class a_2 {
    private a_2() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object G(CoroutineContext.Element element, CoroutineContext.Key key) { return CoroutineContext.Element.DefaultImpls.get(element, key); }

    public static CoroutineContext R(CoroutineContext.Element element, CoroutineContext.Key<?> key) { return CoroutineContext.Element.DefaultImpls.minusKey(element, key); }

    public static CoroutineContext V(CoroutineContext.Element element, CoroutineContext context) { return CoroutineContext.Element.DefaultImpls.plus(element, context); }
}
