// Stand-in: the name the code gives Compose's frame clock lookup: of(context) is the context's
// MonotonicFrameClock; withFrame runs withFrameNanos with the caller's continuation.
package runtime;

import androidx.compose.runtime.MonotonicFrameClock;
import androidx.compose.runtime.MonotonicFrameClockKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FrameClocks {
    final MonotonicFrameClock clock;

    FrameClocks(MonotonicFrameClock clock) { this.clock = clock; }

    public static FrameClocks of(CoroutineContext context) { return new FrameClocks(MonotonicFrameClockKt.getMonotonicFrameClock(context)); }

    public Object withFrame(Function1 onFrame, Continuation continuation) { return clock.withFrameNanos(onFrame, continuation); }
}
