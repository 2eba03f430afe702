// Plain stand-in: Play services' connection manager (named connection.ConnectionManager by the code).
package connection;

public class ConnectionManager {}
