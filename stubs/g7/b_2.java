// Stand-in: the short name the code gives Kotlin's EnumEntriesList (an enum's constants as a list); g7.a_2 carries it.
// new b_2(E.getEntries()) holds an enum's entries under this name.
package g7;

@SuppressWarnings({"rawtypes", "unchecked"})
public class b_2 extends java.util.AbstractList implements a_2 {
    private final java.util.List entries;

    public b_2(java.util.List entries) { this.entries = entries; }

    @Override public Object get(int index) { return entries.get(index); }

    @Override public int size() { return entries.size(); }
}
