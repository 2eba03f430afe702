// Stand-in for Compose's content-capture manager (e1.d_2) with the semantics pieces its text-change task reads.
package e1;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class d_2 {
    public final View d = new View();
    public final IntMap q = new IntMap();
    public c2.s2_2 r;
    public boolean s;

    /** True when the semantics changed since the last check. */
    public boolean d() { return false; }

    /** The current semantics nodes by id. */
    public IntMap c() { return new IntMap(); }

    public void h(Node node, c2.s2_2 previous) {}

    public void f(Node node, c2.s2_2 previous) {}

    public void g(int id, String text) {}

    /** The compose view: q(true) measures and lays out, semanticsOwner gives the root node. */
    public static class View {
        public final Owner semanticsOwner = new Owner();

        public void q(boolean sendPointerUpdate) {}
    }

    public static class Owner {
        public Node a() { return new Node(); }
    }

    /** A semantics node: g is its id, d its configuration. */
    public static class Node {
        public int g;
        public Config d = new Config();
    }

    /** A semantics configuration: its properties (d) by key. */
    public static class Config implements Iterable<Map.Entry<Object, Object>> {
        public final Map<Object, Object> d = new HashMap<>();

        public Object get(Object key) { return d.get(key); }

        @Override public Iterator<Map.Entry<Object, Object>> iterator() { return d.entrySet().iterator(); }
    }

    /** androidx.collection's int-keyed map: a is the slot metadata, b the keys, c the values. */
    public static class IntMap {
        public long[] a = {0x8080808080808080L, 0x8080808080808080L};
        public int[] b = new int[8];
        public Object[] c = new Object[8];
        private final Map<Integer, Object> map = new HashMap<>();

        public Object f(int key) { return map.get(key); }

        public void i(int key, Object value) { map.put(key, value); }

        public void a() { map.clear(); }
    }
}
