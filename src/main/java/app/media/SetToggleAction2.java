/*
 * Checkbox callback that adds holder to or removes it from the set held in selectionState,
 * depending on the Boolean it receives. Both modes run the same code. The result is written back
 * with setValue, so observers of the state see each toggle.
 */
package app.media;

import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class SetToggleAction2 implements Function1<Object, Object> {
   public final BackupSource holder;
   public final int mode;
   public final androidx.compose.runtime.MutableState selectionState;

   public SetToggleAction2(BackupSource holder, androidx.compose.runtime.MutableState selectionState, int mode) {
      this.mode = mode;
      this.holder = holder;
      this.selectionState = selectionState;
   }

   @Override
   public final Object invoke(Object value) {
      int currentMode = this.mode;
      // Unboxing throws NullPointerException on a null argument, so the callback needs a non-null
      // Boolean.
      boolean checked = (Boolean) value;
      switch (currentMode) {
         case 0: {
            BackupSource item = this.holder;
            androidx.compose.runtime.MutableState selection = this.selectionState;
            // Adds the item to the selected set when checked, removes it otherwise
            selection.setValue(checked ? a7.i0_2.R((Set) selection.getValue(), item) : a7.i0_2.O((Set) selection.getValue(), item));
            return z6.n_2.a;
         }
         default: {
            BackupSource item = this.holder;
            androidx.compose.runtime.MutableState selection = this.selectionState;
            selection.setValue(checked ? a7.i0_2.R((Set) selection.getValue(), item) : a7.i0_2.O((Set) selection.getValue(), item));
            return z6.n_2.a;
         }
      }
   }
}
