/*
 * Value object that groups the missing, damaged and duplicate lists with an unread count and a
 * lost flag; equality, hashing and text are all built from these five fields.
 */
package app.media;

import java.util.ArrayList;

public final class Issues {
    public final ArrayList missing;
    public final ArrayList damaged;
    public final ArrayList duplicates;
    public final int unread;
    public final boolean lost;

    public Issues(ArrayList missing, ArrayList damaged, ArrayList duplicates, int unread, boolean lost) {
        this.missing = missing;
        this.damaged = damaged;
        this.duplicates = duplicates;
        this.unread = unread;
        this.lost = lost;
    }

    /** The same, with the duplicate groups as any list. */
    public Issues(ArrayList missing, ArrayList damaged, java.util.List duplicates, int unread, boolean lost) {
        // Copies duplicates into a fresh ArrayList for the primary constructor. A call whose third
        // argument is statically an ArrayList picks the primary constructor instead, which keeps
        // that very list and so shares it with the caller.
        this(missing, damaged, new ArrayList(duplicates), unread, lost);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Issues) {
                Issues messages = (Issues) obj;
                // Lists are compared by content through ArrayList.equals, so two instances with
                // equal elements in the same order are equal even when their lists are distinct
                // objects.
                if (missing.equals(messages.missing) && damaged.equals(messages.damaged) && duplicates.equals(messages.duplicates) && unread == messages.unread && lost == messages.lost) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds missing, damaged and duplicates together with multiplier 31, hands that sum times
        // 31 to s.g_2.a along with unread and 31, then adds the hash of lost.
        return Boolean.hashCode(lost) + s.g_2.a(unread, (duplicates.hashCode() + ((damaged.hashCode() + (missing.hashCode() * 31)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder messages = new StringBuilder("Issues(missing=");
        messages.append(this.missing);
        messages.append(", damaged=");
        messages.append(this.damaged);
        messages.append(", duplicates=");
        messages.append(this.duplicates);
        messages.append(", unread=");
        messages.append(this.unread);
        messages.append(", lost=");
        return p.j.n(messages, this.lost, ')');
    }
}
