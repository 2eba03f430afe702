// Stand-in: the short name the code gives javax.inject's Provider (a source of instances).
package y6;

public interface a_2 {
    Object get();
}
