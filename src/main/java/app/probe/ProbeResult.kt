package app.probe

/** What reading the iPod's files found: the paths that can't be read, how many were left unchecked, and whether the check stopped because the iPod stopped answering. */
data class ProbeResult(val unreadable: Set<String>, val unchecked: Int = 0, val aborted: Boolean = false)
