// Stand-in: the short name the code gives Kotlin's Function3.
package m7;

public interface f_2 extends Function3<Object, Object, Object, Object> {}
