package app.media

/** The screens' colours under the names the drawing code gives them. */
object Colors {
    /** The bubble's pointer: the highlight blue. */
    val Spacing get() = HighlightColor

    val highlight get() = HighlightColor
}
