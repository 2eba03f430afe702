/*
 * Holds a fixed videoBits plus mutable fields: audioKbps starts empty, attempts starts as an empty
 * list and errCode starts as null.
 */
package app.media;

import java.util.ArrayList;

public final class PendingUpload {
    public String audioKbps;
    public final ArrayList attempts;
    public Long errCode;
    public final int videoBits;

    public PendingUpload(int i) {
        this.videoBits = i;
        this.audioKbps = "";
        this.attempts = new ArrayList<>();
    }
}
