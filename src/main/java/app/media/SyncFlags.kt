package app.media

/** IpodSync's flags for a running scan or restore and a stop request; IPodSync holds them. */
var IpodSync.Companion.scanning: Boolean
    get() = IPodSync.scanning
    set(value) { IPodSync.scanning = value }
var IpodSync.Companion.stopping: Boolean
    get() = IPodSync.stopping
    set(value) { IPodSync.stopping = value }
