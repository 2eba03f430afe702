package app.media

/** The label of ViewType's text button (the write-failed dialog's OK), the wrapper built just before it in OptionKeys. */
object IconButtonContents {
    @JvmField val content: Any = OptionKeys.rotationKey
}
