// Stand-in: the code's name for a Kotlin lambda's value-provider marker; nothing is called through it.
package providers;

public interface ValueProvider {}
