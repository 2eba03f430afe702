// Stand-in for a DialogFragment (named fragments.DialogHost by the code): its dialog and who hears it dismissed.
package fragments;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogHost {
    public Dialog dialog;
    public DialogInterface.OnDismissListener dismissListener;
}
