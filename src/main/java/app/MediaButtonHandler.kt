package app

/** Counts headset button presses until its task turns them into one command for [onCommand]. */
interface MediaButtonHandler {
    var pressCount: Int
    val onCommand: ((String) -> Unit)?
    val isPlaying: Boolean
}
