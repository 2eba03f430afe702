/*
 * Immutable value holding three boolean flags set once in the constructor. equals, hashCode and
 * toString all read the same three fields, so two instances with equal flags compare equal and
 * hash alike.
 */
package app.media;

public final class AlarmReadiness {
    public final boolean exact;
    public final boolean fullScreen;
    public final boolean notifications;

    /**
     * Argument order is exact, notifications, fullScreen, which differs from the field declaration
     * order, so positional callers must follow this signature.
     */
    public AlarmReadiness(boolean exact, boolean notifications, boolean fullScreen) {
        this.exact = exact;
        this.notifications = notifications;
        this.fullScreen = fullScreen;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmReadiness)) {
            return false;
        }
        AlarmReadiness alarmReadiness = (AlarmReadiness) obj;
        return this.exact == alarmReadiness.exact && this.notifications == alarmReadiness.notifications && this.fullScreen == alarmReadiness.fullScreen;
    }

    @Override
    public final int hashCode() {
        // Combines the three flags with the usual 31 multiplier in the same order that equals
        // compares them.
        return (((Boolean.hashCode(this.exact) * 31) + Boolean.hashCode(this.notifications)) * 31) + Boolean.hashCode(this.fullScreen);
    }

    @Override
    public final String toString() {
        return new StringBuilder("AlarmReadiness(exact=").append(this.exact).append(", notifications=").append(this.notifications).append(", fullScreen=").append(this.fullScreen).append(')').toString();
    }
}
