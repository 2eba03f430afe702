// Stand-in: Kotlin's Unit under the name base.Unit; the value is z6.Unit's.
package base;

public interface Unit extends z6.n_2 {
    Unit INSTANCE = z6.Unit.INSTANCE;
}
