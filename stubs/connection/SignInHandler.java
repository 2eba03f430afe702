// Plain stand-in: Play services' sign-in step (named connection.SignInHandler by the code): listener hears its result.
package connection;

public class SignInHandler {
    public final results.ResultListener listener;

    public SignInHandler(results.ResultListener listener) { this.listener = listener; }
}
