// Stand-in for Google Cast's receiver device, a service this machine lacks: a name and the address it is reached at.
package com.google.android.gms.cast;

public final class CastDevice {
    private final String friendlyName;
    private final String hostAddress;

    public CastDevice(String friendlyName, String hostAddress) {
        this.friendlyName = friendlyName;
        this.hostAddress = hostAddress;
    }

    public String getFriendlyName() { return friendlyName; }

    public String getHostAddress() { return hostAddress; }
}
