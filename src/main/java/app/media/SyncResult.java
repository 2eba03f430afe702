/*
 * Immutable value holding sync counts and a savedGUID flag, with field-by-field equals, hashCode
 * and toString.
 */
package app.media;

public final class SyncResult {
   public final int added;
   public final int removed;
   public final boolean savedGUID;
   public final int orphaned;
   public final int playlists;
   public final int retagged;

   public SyncResult(int added, int removed) {
      // The two-argument form fixes savedGUID to false and orphaned, playlists and retagged to 0.
      this(added, removed, false, 0, 0, 0);
   }

   public SyncResult(int added, int removed, boolean savedGUID, int orphaned, int playlists, int retagged) {
      this.added = added;
      this.removed = removed;
      this.savedGUID = savedGUID;
      this.orphaned = orphaned;
      this.playlists = playlists;
      this.retagged = retagged;
   }

   public final int getAdded() {
      return this.added;
   }

   public final int getPlaylists() {
      return this.playlists;
   }

   public final int getRemoved() {
      return this.removed;
   }

   public final int getRetagged() {
      return this.retagged;
   }

   @Override
   public final String toString() {
      // Prints all six fields: new SyncResult(3, 1) gives "Result(added=3, removed=1,
      // savedGUID=false, orphaned=0, playlists=0, retagged=0)".
      return "Result(added=" + this.added + ", removed=" + this.removed + ", savedGUID=" + this.savedGUID + ", orphaned=" + this.orphaned + ", playlists=" + this.playlists + ", retagged=" + this.retagged + ')';
   }

   @Override
   public final int hashCode() {
      // Fields are mixed in declaration order with multiplier 31, added first and retagged last;
      // retagged is added without a further multiply.
      int hash = Integer.hashCode(this.added) * 31;
      int withSaved = p.j.d(s.g_2.a(this.removed, hash, 31), 31, this.savedGUID);
      int withOrphaned = s.g_2.a(this.orphaned, withSaved, 31);
      int withPlaylists = s.g_2.a(this.playlists, withOrphaned, 31);
      return Integer.hashCode(this.retagged) + withPlaylists;
   }

   @Override
   public final boolean equals(Object other) {
      // A null other fails the instanceof test and yields false; otherwise all six fields must
      // match, compared in declaration order.
      if (this == other) {
         return true;
      } else if (!(other instanceof SyncResult)) {
         return false;
      } else {
         SyncResult result = (SyncResult) other;
         if (this.added != result.added) {
            return false;
         } else if (this.removed != result.removed) {
            return false;
         } else if (this.savedGUID != result.savedGUID) {
            return false;
         } else if (this.orphaned != result.orphaned) {
            return false;
         } else if (this.playlists != result.playlists) {
            return false;
         } else {
            return this.retagged == result.retagged;
         }
      }
   }
}
