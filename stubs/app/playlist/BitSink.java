// Stand-in for the callback type Compose's holder keeps (named app.playlist.BitSink by the code); nothing calls into it.
package app.playlist;

public interface BitSink {}
