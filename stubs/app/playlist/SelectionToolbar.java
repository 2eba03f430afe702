// Stand-in for Compose's text toolbar type (named app.playlist.SelectionToolbar by the code); nothing is called through it.
package app.playlist;

public interface SelectionToolbar {}
