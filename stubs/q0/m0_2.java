// Stand-in: the short name the code gives a lazy-list key lambda: index -> key(items[index]); kind is the code's tag.
package q0;

import java.util.List;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class m0_2 implements Function1<Object, Object> {
    final Function1 key;
    final List items;

    public m0_2(Function1 key, List items, int kind) {
        this.key = key;
        this.items = items;
    }

    @Override public Object invoke(Object index) { return key.invoke(items.get((Integer) index)); }
}
