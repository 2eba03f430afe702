package app.media

/** Riferimento a [Integer.rotateLeft] come funzione a due argomenti. */
object IntRotateLeft {
    /**
     * Only the low five bits of the distance count, so rotateLeft(1, 33) equals 2.
     */
    val ROTATE_LEFT: (Int, Int) -> Int = Integer::rotateLeft
}
