package app.media

/** What the library screens' import step (TrackExportCoroutine) is handed beside the library: the bridge, whose scope it runs in. */
typealias LibraryScanner = IpodWebBridge
