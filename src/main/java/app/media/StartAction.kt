package app.media

/**
 * Kind 1, the disk replacement's "1. Full backup": the backup (of the sources selected) is asked for ([requested]),
 * and [launcher] opens the picker of where to save it.
 */
@Suppress("UNUSED_PARAMETER")
class StartAction(
    sources: Any?,
    private val launcher: d.j,
    selection: q0.j2_2,
    private val requested: q0.x0_2,
    kind: Int,
) : m7.a_2 {
    override fun invoke(): Any {
        requested.value = true
        launcher.launch(null)
        return Unit
    }
}
