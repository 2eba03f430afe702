package app.media

/** Who the connected iPod is: its name, serial and the model worked out from its model number. */
data class IpodInfo(
    val name: String,
    val serial: String,
    /** The model's generation, such as "video5", "classic67" or "nano3g"; "" when unknown. */
    val generation: String,
    /** The skin the page shows for this model. */
    val modelId: String,
    val label: String = "",
    /** Where the model came from: "SysInfo", "SysInfoExtended" or "Manual". */
    val source: String = "SysInfo",
)

/** A model as the iPod reports it: the marketing name, the model number and the finish. */
data class DetectedModel(val name: String, val code: String, val variant: String, val generation: String) {
    /** The write family: legacy, video, classic, nano or hashab (nanos whose database is signed). */
    val family: String
        get() = when {
            generation == "video5" -> "video"
            generation == "classic67" -> "classic"
            generation in setOf("nano6g", "nano7g") -> "hashab"
            generation.startsWith("nano") -> "nano"
            generation.isEmpty() -> ""
            else -> "legacy"
        }

    companion object {
        /** Model numbers (without the leading M, P or letter of the region) by generation. */
        private val generations = linkedMapOf(
            "1g" to "8513 8541 8697 8709", "2g" to "8737 8740 8738 8741",
            "3g" to "8976 8946 9460 9244 8948 9245", "4g" to "9282 9787 9268 A079 A127 9829 9585 9586 9830",
            "mini" to "9160 9436 9435 9434 9437 9800 9802 9804 9806 9801 9803 9805 9807",
            "video5" to "A002 A146 A003 A147 A444 A446 A448 A450 A664",
            "classic67" to "B029 B147 B145 B150 B562 B565 C293 C297",
            "nano1g" to "A350 A352 A004 A005 A099 A107", "nano2g" to "A477 A426 A428 A487 A489 A497 A725 A726 A727 A899",
            "nano3g" to "A978 A980 B261 B249 B253 B257 B259", "nano4g" to "B480 B598 B654 B661 B664 B903 B905",
            "nano5g" to "C027 C031 C034 C037 C040 C043 C046 C049 C062", "nano6g" to "C525 C526 C688 C689 C690 C691 C692 C693 C694 C695 C697 C698",
            "nano7g" to "D475 D476 D477 D478 D479 D480 D481 D744 D745 D746 D747 D748 D749 D750",
        )
        private val names = mapOf(
            "video5" to "iPod video", "classic67" to "iPod classic", "mini" to "iPod mini",
        )

        /** The model for a SysInfo ModelNumStr such as "xA147" or "MA002LL". */
        fun of(modelNumber: String): DetectedModel? {
            val code = modelNumber.trim().drop(1).take(4).uppercase()
            val generation = generations.entries.firstOrNull { code in it.value.split(' ') }?.key ?: return null
            val name = names[generation] ?: if (generation.startsWith("nano")) "iPod nano ${generation.removePrefix("nano")}" else "iPod $generation"
            return DetectedModel(name, code, modelNumber.trim().drop(5), generation)
        }
    }
}
