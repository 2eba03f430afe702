// Plain stand-in: Play services' lifecycle fragment holding a client connection (named views.ControllerWindow by the code).
package views;

public class ControllerWindow {
    public Object clientConnection;
}
