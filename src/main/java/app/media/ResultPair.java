/*
 * Immutable pairing of a source track with a rating that may be null.
 */
package app.media;

public final class ResultPair {
    public final SourceTrack track;
    public final Integer rating;

    public ResultPair(SourceTrack track, Integer rating) {
        this.track = track;
        this.rating = rating;
    }
}
