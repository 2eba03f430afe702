// Stand-in: Kotlin's Result box under the name z6.Result; z6.j carries it.
package z6;

public final class Result extends j {
    public Result(Object value) { super(value); }
}
