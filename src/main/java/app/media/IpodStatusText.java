/*
 * Function0 that builds the iPod connection status line from the connection's tracks and photo
 * records. It returns the text AppUi.localized picks from Italian, English and Dutch variants.
 */
package app.media;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class IpodStatusText implements Function0<Object> {
   public final IPodConnection ipodConnection;
   public final boolean isRockboxSystem;

   public IpodStatusText(IPodConnection ipodConnection, boolean isRockboxSystem) {
      this.ipodConnection = ipodConnection;
      this.isRockboxSystem = isRockboxSystem;
   }

   @Override
   public final Object invoke() {
      IPodConnection connection = this.ipodConnection;
      ArrayList photoRecords = connection.photoRecords;
      int photoCount;
      // A connection without photo records counts as having 0 photos instead of failing.
      if (photoRecords != null) {
         photoCount = photoRecords.size();
      } else {
         photoCount = 0;
      }
      // Rockbox systems get a message with tracks only. On the other path, 120 tracks and null
      // photoRecords give "iPod connected: 120 tracks, 0 photos.".
      if (isRockboxSystem) {
         return AppUi.localized("iPod collegato (Rockbox): " + connection.tracks.size() + " brani trovati sul disco.",
               "iPod connected (Rockbox): " + connection.tracks.size() + " tracks found on the disk.",
               "iPod aangesloten (Rockbox): " + connection.tracks.size() + " nummers op de schijf gevonden.");
      }
      return AppUi.localized("iPod collegato: " + connection.tracks.size() + " brani, " + photoCount + " foto.",
            "iPod connected: " + connection.tracks.size() + " tracks, " + photoCount + " photos.",
            "iPod aangesloten: " + connection.tracks.size() + " nummers, " + photoCount + " foto's.");
   }
}
