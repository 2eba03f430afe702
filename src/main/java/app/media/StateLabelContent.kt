package app.media

import androidx.compose.runtime.MutableState

/**
 * A button's label that follows [state]. Kind 2 is the add button of the add-songs choice (MainScreen), whose tap
 * while the state is 1 only moves it on (AlarmStateAction kind 2): it reads "Check and continue" then, "+ Add"
 * otherwise, as the token table's labels draw them.
 */
class StateLabelContent(val kind: Int, val state: MutableState<Any?>) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val label: Any = if ((state.value as? Number)?.toInt() == 1) TextButtonContent.CHECK_AND_CONTINUE else ButtonLambdas.addButton
        return (label as Function3<Any?, Any?, Any?, Any?>).invoke(scope, composer, changed)
    }
}
