/*
 * Value pair of a track id and an added number that compares and hashes on both fields; the
 * constructor's mask can force either one to a default.
 */
package app.media;

public final class PlaylistEntry {

    public final int trackId;
    public final int added;

    // Bit 0 of mask replaces trackId with 0, bit 1 replaces added with -1.
    public PlaylistEntry(int trackId, int added, int mask) {
        if ((mask & 1) != 0) {
            trackId = 0;
        }
        // For example, mask 3 gives trackId 0 and added -1 whatever was passed, and mask 0 keeps
        // both values.
        added = (mask & 2) != 0 ? -1 : added;
        this.trackId = trackId;
        this.added = added;
    }

    public final int getTrackId() {
        return this.trackId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistEntry)) {
            return false;
        }
        PlaylistEntry playlistEntry = (PlaylistEntry) obj;
        return this.trackId == playlistEntry.trackId && this.added == playlistEntry.added;
    }

    @Override
    public final int hashCode() {
        // Equal entries hash equally as 31 * trackId + added, so trackId 2 and added -1 give 61.
        return Integer.hashCode(this.added) + (Integer.hashCode(this.trackId) * 31);
    }

    @Override
    public final String toString() {
        return a1.a0_2.l(new StringBuilder("PlaylistEntry(trackId=").append(this.trackId).append(", added="), this.added, ')');
    }
}
