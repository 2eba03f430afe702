package actions;

import app.playlist.ActionModeController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The merged no-argument actions; kind 12, the text toolbar's action mode ending, forgets the mode. */
public final class IndexedAction implements Function0<Unit> {
    public final int kind;
    public final Object owner;

    public IndexedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        ((ActionModeController) owner).actionMode = null;
        return Unit.INSTANCE;
    }
}
