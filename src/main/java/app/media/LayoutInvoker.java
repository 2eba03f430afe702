/*
 * Composable lambda that draws IpodScreensKt.DeviceIcon using the captured host, scale, duration,
 * config and extra values and the composer it receives.
 */
package app.media;

import q0.Composer;
import kotlin.jvm.functions.Function2;
import z6.Unit;

public final class LayoutInvoker implements Function2 {
    public final ConnectionKind host;
    public final float scale;
    public final long duration;
    public final c1.q_2 config;
    public final int flags;
    public final int extra;

    public LayoutInvoker(ConnectionKind host, float scale, long duration, c1.q_2 config, int flags, int extra) {
        this.host = host;
        this.scale = scale;
        this.duration = duration;
        this.config = config;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer c = (Composer)p0;
        // The second argument is ignored. flags gets its lowest bit set before it goes through
        // q0.d_2.Y.
        IpodScreensKt.DeviceIcon(this.host, this.scale, this.duration, this.config, c, q0.d_2.Y(this.flags | 1), this.extra);
        return Unit.INSTANCE;
    }
}
