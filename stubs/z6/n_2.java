// Stand-in: the short name the code gives Kotlin's Unit; its value a is the one z6.Unit holds.
package z6;

public interface n_2 {
    n_2 a = Unit.INSTANCE;
}
