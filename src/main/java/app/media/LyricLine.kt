package app.media

/** Una riga di testo con il suo istante. */
data class LyricLine(val time: Double, val text: String) {
    /**
     * This overrides the data-class default, so the output reads "Line(t=…, text=…)" instead of
     * "LyricLine(time=…)".
     */
    override fun toString(): String = "Line(t=$time, text=$text)"
}
