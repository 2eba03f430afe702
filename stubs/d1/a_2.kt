// Stand-in: androidx.core's ViewCompat calls under a short name: j is getAutofillId.
package d1

import android.view.View
import android.view.autofill.AutofillId

object a_2 {
    @JvmStatic fun j(view: View): AutofillId? = view.autofillId
}
