/*
 * Decides between adding and removing from the selected flag captured at construction, not from
 * the list's current contents.
 */
package app.media;

import app.internal.misc.SnapshotStateList;
import kotlin.jvm.functions.Function0;
import z6.Unit;

// Adds the item to the selection list, or removes it when it is already selected.
// The modes differ only in the item's type.
public final class ToggleSelectionAction implements Function0 {
    /**
     * mode picks the cast: 0 for SelectionEntry, 1 for SelectionRow, 2 for SelectionChoice, and
     * anything else for MediaFolder. An item of another type throws ClassCastException on invoke.
     */
    public final int mode;
    public final boolean selected;
    public final SnapshotStateList selection;
    public final Object item;

    /**
     * The constructor takes mode last, unlike the field order, so callers choose the item type
     * with that final int.
     */
    public ToggleSelectionAction(boolean selected, SnapshotStateList selection, Object item, int mode) {
        this.mode = mode;
        this.selected = selected;
        this.selection = selection;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SelectionEntry entry = (SelectionEntry) item;
                // Because selected is not read again, invoking one instance twice repeats the same
                // operation. With selected false, the item is added twice unless the list rejects
                // duplicates.
                if (!selected) {
                    selection.add(entry);
                } else {
                    selection.remove(entry);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SelectionRow row = (SelectionRow) item;
                if (!selected) {
                    selection.add(row);
                } else {
                    selection.remove(row);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SelectionChoice choice = (SelectionChoice) item;
                if (!selected) {
                    selection.add(choice);
                } else {
                    selection.remove(choice);
                }
                return Unit.INSTANCE;
            }
            default: {
                MediaFolder folder = (MediaFolder) item;
                if (!selected) {
                    selection.add(folder);
                } else {
                    selection.remove(folder);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
