// Stand-in for Compose's TextInputServiceAndroid.TextInputCommand.
package q2;

public enum b0_2 { StartInput, StopInput, ShowKeyboard, HideKeyboard }
