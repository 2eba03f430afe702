// Stand-in for Compose's AndroidComposeView (named app.playlist.GestureView by the code): the last motion event it saw and the replay of it as a simulated event.
package app.playlist;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class GestureView extends View {
    public MotionEvent lastMotionEvent;
    public long lastEventTime;

    public GestureView(Context context) { super(context); }

    /** Dispatches a copy of [event] with [action] at [eventTime]; hover moves go the generic-motion way. */
    public void sendSimulatedEvent(MotionEvent event, int action, long eventTime, boolean forceHover) {
        MotionEvent copy = MotionEvent.obtain(event.getDownTime(), eventTime, action, event.getX(), event.getY(), event.getMetaState());
        copy.setSource(event.getSource());
        if (action == MotionEvent.ACTION_HOVER_MOVE) {
            dispatchGenericMotionEvent(copy);
        } else {
            dispatchTouchEvent(copy);
        }
        copy.recycle();
    }

    /** android.os.SystemProperties and its getBoolean, looked up once for the layout-bounds debug flag. */
    public static Class systemPropertiesClass;
    public static java.lang.reflect.Method getBooleanMethod;

    /** The view's text input session: it holds the keyboard for [session] until cancelled, so it never returns. */
    public Object runSession(Object session, kotlin.coroutines.Continuation<? super Object> continuation) {
        return kotlinx.coroutines.DelayKt.awaitCancellation((kotlin.coroutines.Continuation) continuation);
    }
}
