package app.media

/** How picked videos are made for Rockbox: [rotate] turns vertical videos to landscape ("Turn it" / "Leave it upright"). */
data class OutputSettings(val rotate: Boolean = true)
