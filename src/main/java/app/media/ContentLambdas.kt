package app.media

/**
 * The composable contents (composer, changed) that PreferenceKeys and SecondaryKeys wrap. Nothing in the code
 * composes those tables, and their numbered names tell no text, so each content takes its place and draws nothing.
 */
class ContentLambdas private constructor() : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit

    companion object {
        @JvmField val preferenceKeys1 = ContentLambdas()
        @JvmField val preferenceKeys3 = ContentLambdas()
        @JvmField val preferenceKeys4 = ContentLambdas()
        @JvmField val preferenceKeys5 = ContentLambdas()
        @JvmField val preferenceKeys6 = ContentLambdas()
        @JvmField val preferenceKeys7 = ContentLambdas()
        @JvmField val preferenceKeys10 = ContentLambdas()
        @JvmField val preferenceKeys11 = ContentLambdas()
        @JvmField val secondaryKeys1 = ContentLambdas()
        @JvmField val secondaryKeys2 = ContentLambdas()
    }
}
