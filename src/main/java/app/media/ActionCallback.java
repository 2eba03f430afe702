package app.media;

public final class ActionCallback implements m7.c_2 {
    public final m7.a_2 action;
    public final int mode;

    public ActionCallback(m7.a_2 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        // Mode 0 expects a Throwable and any other mode a Boolean. Both ignore the value and just
        // run the action.
        switch (this.mode) {
            case 0:
                Throwable error = (Throwable) value;
                this.action.invoke();
                return z6.n_2.a;
            default:
                ((Boolean) value).booleanValue();
                this.action.invoke();
                return z6.n_2.a;
        }
    }
}
