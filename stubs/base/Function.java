// Stand-in: Kotlin's Function marker under the name base.Function.
package base;

public interface Function extends kotlin.Function<Object> {}
