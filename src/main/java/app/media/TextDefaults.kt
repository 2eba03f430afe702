package app.media

/** The leading-punctuation pattern under the name the state lambdas read (it loads the sort rules). */
object TextDefaults {
    @JvmField val value: u7.i_2 = leadingPunctuation
}
