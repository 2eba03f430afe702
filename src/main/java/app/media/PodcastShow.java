/*
 * Value type for a podcast show, identified by name and feed URL, with equality and hashing on
 * both.
 */
package app.media;

public final class PodcastShow {
    public final String feedUrl;
    public final String name;

    public PodcastShow(String name, String feedUrl) {
        this.name = name;
        this.feedUrl = feedUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastShow)) {
            return false;
        }
        PodcastShow show = (PodcastShow) obj;
        // Both fields must be non-null: a null name or feedUrl throws here, and a null name also
        // throws in hashCode.
        return this.name.equals(show.name) && this.feedUrl.equals(show.feedUrl);
    }

    @Override
    public final int hashCode() {
        return a1.a0_2.c(this.name.hashCode() * 31, 961, this.feedUrl);
    }

    @Override
    public final String toString() {
        // The artist and artwork parts are fixed text, not fields of this class.
        return a1.a0_2.m(new StringBuilder("PodcastShow(name=").append(this.name).append(", feedUrl="), this.feedUrl,
                ", artist=null, artwork=null)");
    }
}
