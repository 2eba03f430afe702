package app.media

/** What a video conversion reports while it runs. */
sealed class PipelineState {
    /** The transcoder is at [percent] percent. */
    data class Transcoding(val percent: Int) : PipelineState()
}
