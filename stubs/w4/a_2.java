// Stand-in: the short name the code gives Dagger's Lazy (a value computed on first get).
package w4;

public interface a_2 {
    Object get();
}
