// Stand-in: Kotlin's Lazy under the name base.Lazy; z6.Lazy carries it.
package base;

public interface Lazy extends z6.Lazy {}
