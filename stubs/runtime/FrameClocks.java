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

    // The continuation is typed Object: Kotlin would read an instance method ending in Continuation as suspend.
    public Object withFrame(Function1 onFrame, Object continuation) { return clock.withFrameNanos(onFrame, (Continuation) continuation); }
}
