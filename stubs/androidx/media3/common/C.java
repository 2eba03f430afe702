// Stand-in for media3's C: the constants the code names (same values as media3).
package androidx.media3.common;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int USAGE_ALARM = android.media.AudioAttributes.USAGE_ALARM;
    public static final int AUDIO_CONTENT_TYPE_MUSIC = android.media.AudioAttributes.CONTENT_TYPE_MUSIC;
    public static final int WAKE_MODE_NETWORK = 2;

    private C() {}
}
