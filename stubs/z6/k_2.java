// Stand-in: the short name the code gives Kotlin's synchronized Lazy; kotlin.LazyKt.lazy does the work.
package z6;

public final class k_2 implements kotlin.Lazy<Object> {
    private final kotlin.Lazy<Object> lazy;

    public k_2(kotlin.jvm.functions.Function0<Object> initializer) { lazy = kotlin.LazyKt.lazy(initializer); }

    @Override public Object getValue() { return lazy.getValue(); }
    @Override public boolean isInitialized() { return lazy.isInitialized(); }
}
