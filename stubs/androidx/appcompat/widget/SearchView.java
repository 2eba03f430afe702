// Stand-in for appcompat's SearchView: the platform SearchView and its text field with the pending-keyboard flag (short name i).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) { super(context); }

    public static class SearchAutoComplete extends AutoCompleteTextView {
        /** Set when the keyboard should be shown once the field can take it. */
        public boolean i;

        public SearchAutoComplete(Context context) { super(context); }
    }
}
