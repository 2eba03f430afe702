// Stand-in for media3's DefaultAnalyticsCollector: release is the one step the code's dispatch table runs.
package androidx.media3.exoplayer.analytics;

public final class DefaultAnalyticsCollector {
    public boolean released;

    public static void Q(DefaultAnalyticsCollector collector) { collector.released = true; }
}
