// Stand-in: the short name the code gives Dagger's Factory (a Provider that builds its instance).
package x4;

public interface b_2 extends y6.a_2 {}
