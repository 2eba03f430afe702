// Stand-in: Kotlin's Lazy under the name z6.Lazy.
package z6;

public interface Lazy extends kotlin.Lazy<Object> {}
