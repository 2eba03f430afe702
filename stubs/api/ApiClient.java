// Plain stand-in: a Play services API client (named api.ApiClient by the code); this build has no Play services.
package api;

public class ApiClient {
    public void disconnect(String reason) {}
}
