// Stand-in for Play services' ConnectionResult (named status.ConnectionStatus by the code): its status code.
package status;

public class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) { this.code = code; }
}
