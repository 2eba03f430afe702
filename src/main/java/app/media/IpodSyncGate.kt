package app.media

/** Whether songs can be written to the model's iPod now. */
object IpodSyncGate {
    /** Why nothing can be written ("No iPod connected.", or an iPod that can't be changed), or null when it can. */
    fun check(host: IpodFocusHost): String? {
        val ipod = host.ipodSync
        return when {
            !ipod.isConnected() -> Localizer.localize("Nessun iPod collegato.", "No iPod connected.", "Geen iPod aangesloten.")
            !IPodSync.canModify(ipod, null) -> IpodException(ErrorCode.UNSUPPORTED_MODEL).message
            else -> null
        }
    }
}
