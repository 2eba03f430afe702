/*
 * Captures the arguments of a choice-dialog call so Compose can run it again as a two-argument
 * function. The constructor copies twenty-one values into final fields, and invoke hands them
 * back, in the same order, to Themes.showChoiceDialog together with the Composer it receives.
 * Nothing here reads or changes the values; every field is passed straight through.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import q0.Composer;
import z6.Unit;
import kotlin.jvm.functions.Function1;

public final class BackupScreenLambda implements Function2 {
    public final boolean isVisible;
    public final boolean isBusy;
    public final SheetState sheetState;
    public final String title;
    public final String message;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;
    public final String firstLabel;
    public final String secondLabel;
    public final boolean isChecked;
    public final Function1<Object, Object> onValueChange;
    public final Function2 content;
    public final Function0 onFifthAction;
    public final Function0 onSixthAction;
    public final Function0 onSeventhAction;
    public final Function0 onEighthAction;
    public final Function0 onNinthAction;
    public final Function0 onTenthAction;
    public final Function0 onEleventhAction;

    /**
     * The trailing int changed parameter is accepted but not stored. invoke passes the result of
     * q0.d_2.Y(1) instead of anything derived from it.
     */
    public BackupScreenLambda(boolean isVisible, boolean isBusy, SheetState sheetState, String title, String message,
            Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, Function0 onFourthAction,
            String firstLabel, String secondLabel, boolean isChecked, Function1<Object, Object> onValueChange, Function2 content,
            Function0 onFifthAction, Function0 onSixthAction, Function0 onSeventhAction, Function0 onEighthAction,
            Function0 onNinthAction, Function0 onTenthAction, Function0 onEleventhAction, int changed) {
        // Parameters, fields and the arguments in invoke share one order. Adding or moving a value
        // means changing all three together and matching Themes.showChoiceDialog.
        this.isVisible = isVisible;
        this.isBusy = isBusy;
        this.sheetState = sheetState;
        this.title = title;
        this.message = message;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.isChecked = isChecked;
        this.onValueChange = onValueChange;
        this.content = content;
        this.onFifthAction = onFifthAction;
        this.onSixthAction = onSixthAction;
        this.onSeventhAction = onSeventhAction;
        this.onEighthAction = onEighthAction;
        this.onNinthAction = onNinthAction;
        this.onTenthAction = onTenthAction;
        this.onEleventhAction = onEleventhAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Themes.showChoiceDialog(this.isVisible, this.isBusy, this.sheetState, this.title, this.message, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.firstLabel, this.secondLabel, this.isChecked, this.onValueChange, this.content, this.onFifthAction, this.onSixthAction, this.onSeventhAction, this.onEighthAction, this.onNinthAction, this.onTenthAction, this.onEleventhAction, (Composer) composer, q0.d_2.Y(1));
        return Unit.INSTANCE;
    }
}
