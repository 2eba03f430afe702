package app.media;

// Pairs a hit with a label.
public
final class TrackRef {
	public final Hit hit; public final String label;
	/**
	 * Neither field is checked; both may be null and never change.
	 */
	public TrackRef(Hit hit, String label) { this.hit = hit; this.label = label; }
}
