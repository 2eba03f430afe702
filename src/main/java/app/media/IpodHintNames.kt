package app.media

// The iPod hint banner's tap is the device bar button's.
typealias IpodHintCallback = DeviceBarButtonTap
