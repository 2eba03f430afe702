// Stand-in for the Compose view's top-level event dispatcher (named app.playlist.WidgetEventDispatcher by the code); only built.
package app.playlist;

public class WidgetEventDispatcher {}
