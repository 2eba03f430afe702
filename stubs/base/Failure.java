// Stand-in: Kotlin's Result.Failure (a failed result holding its exception) under the name base.Failure.
package base;

public final class Failure implements java.io.Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) { this.exception = exception; }

    @Override public boolean equals(Object o) { return o instanceof Failure && exception.equals(((Failure) o).exception); }
    @Override public int hashCode() { return exception.hashCode(); }
    @Override public String toString() { return "Failure(" + exception + ")"; }
}
