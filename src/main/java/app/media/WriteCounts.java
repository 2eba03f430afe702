/*
 * Immutable pair of added and removed track counts with value equality.
 */
package app.media;

// Outcome of a database write: how many tracks were added/removed.
public final class WriteCounts {
    public final int added, removed;
    public WriteCounts(int added, int removed) {
        this.added = added;
        this.removed = removed;
    }

    public int getAdded() {
        return this.added;
    }

    public int getRemoved() {
        return this.removed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WriteCounts)) return false;
        WriteCounts that = (WriteCounts) other;
        return this.added == that.added && this.removed == that.removed;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so added 2, removed 3 hashes to 2*31+3 = 65.
        // Equal counts always give equal hashes.
        return Integer.hashCode(added) * 31 + Integer.hashCode(removed);
    }

    @Override
    public String toString() {
        // For that example this prints Wrote(added=2, removed=3).
        return "Wrote(added=" + added + ", removed=" + removed + ')';
    }
}
