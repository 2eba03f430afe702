// Stand-in for Google Cast's receiver device, a service this machine lacks: its name.
package com.google.android.gms.cast;

public final class CastDevice {
    private final String friendlyName;
    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() { return friendlyName; }
}
