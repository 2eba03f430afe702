package app.media

/**
 * The composable contents with a scope (scope, composer, changed) that PreferenceKeys wraps. Like ContentLambdas,
 * nothing composes that table and its numbered names tell no text, so each content takes its place and draws nothing.
 */
class ScopedContentLambdas private constructor() : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit

    companion object {
        @JvmField val preferenceKeys2 = ScopedContentLambdas()
        @JvmField val preferenceKeys8 = ScopedContentLambdas()
        @JvmField val preferenceKeys9 = ScopedContentLambdas()
        @JvmField val preferenceKeys12 = ScopedContentLambdas()
        @JvmField val preferenceKeys13 = ScopedContentLambdas()
    }
}
