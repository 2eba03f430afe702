// Plain stand-in: Play services' connection of an API client (named connection.ClientConnection by the code).
package connection;

public class ClientConnection {
    public final api.ApiClient client;

    public ClientConnection(api.ApiClient client) { this.client = client; }

    public void resume() {}
}
