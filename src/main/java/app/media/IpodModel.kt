package app.media

/** The devices the page can draw, each with its skin id. */
enum class IpodModel(val displayName: String, private val code: String) {
    NANO_1G("nano 1G", "nano1g"), NANO_2G("nano 2G", "nano2g"), NANO_3G("nano 3G", "nano3g"), NANO_4G("nano 4G", "nano4g"),
    VIDEO_5("video", "video5"), NANO_5G("nano 5G", "nano5g"), CLASSIC_67("classic", "classic67"), NANO_7G("nano 7G", "nano7g"),
    TOUCH("touch", "touch"), GBC("Game Boy Color", "gbc"), GB("Game Boy", "gb"), GBA("Game Boy Advance", "gba"),
    SNES("Super Nintendo", "snes"), GBA_SP("Game Boy Advance SP", "gbasp"), PSX("PlayStation", "psx");

    fun getName(): String = displayName

    fun getCode(): String = code

    /** The skin id, as the page's [data-model] names it. */
    val id: String get() = code
}

/** The device families the model picker groups by. */
enum class IpodFamily(val models: List<IpodModel>) {
    IPOD(listOf(IpodModel.VIDEO_5, IpodModel.CLASSIC_67)),
    NANO(listOf(IpodModel.NANO_1G, IpodModel.NANO_2G, IpodModel.NANO_3G, IpodModel.NANO_4G, IpodModel.NANO_5G, IpodModel.NANO_7G)),
    TOUCH(listOf(IpodModel.TOUCH)),
    CONSOLES(listOf(IpodModel.GBC, IpodModel.GB, IpodModel.GBA, IpodModel.SNES, IpodModel.GBA_SP, IpodModel.PSX)),
}
