/*
 * Function0 whose mode picks how two state holders are inspected before one of them is cleared or
 * onLoadAll runs as the fallback. Modes 2 and up read the same holders as TrackItem, z6.l_2,
 * String or PlaylistEntry values. Every branch returns z6.n_2.a.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0<Object> {
   public final int mode;
   public final Function0<Object> onLoadAll;
   public final MutableState isSearchActive;
   public final MutableState searchText;

   public ConditionalAction(Function0<Object> onLoadAll, MutableState isSearchActive, MutableState searchText, int mode) {
      this.mode = mode;
      this.onLoadAll = onLoadAll;
      this.isSearchActive = isSearchActive;
      this.searchText = searchText;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      z6.n_2 unit = z6.n_2.a;
      MutableState searchText = this.searchText;
      MutableState isSearchActive = this.isSearchActive;
      Function0<Object> onLoadAll = this.onLoadAll;
      switch (mode) {
         case 0:
            // If AppUi.isFlagSet reports isSearchActive as set, searchText is flagged true and
            // nothing loads; otherwise onLoadAll runs.
            if (AppUi.isFlagSet(isSearchActive)) {
               AppUi.setFlag(searchText, true);
            } else {
               onLoadAll.invoke();
            }

            return unit;
         case 1: {
            u7.i_2 pattern = StateHelpers.pattern;
            // Both holders are reset before onLoadAll is called.
            isSearchActive.setValue(a7.z_2.d);
            StateHelpers.setBooleanValue(searchText, false);
            onLoadAll.invoke();
            return unit;
         }
         case 2:
            // The held item is cleared only while searchText is null. With both null, onLoadAll
            // runs instead, and a non-null searchText makes this mode do nothing.
            if ((TrackItem) isSearchActive.getValue() != null && (String) searchText.getValue() == null) {
               isSearchActive.setValue(null);
            } else if ((String) searchText.getValue() == null) {
               onLoadAll.invoke();
            }

            return unit;
         case 3:
            if ((z6.l_2) isSearchActive.getValue() != null && (String) searchText.getValue() == null) {
               isSearchActive.setValue(null);
            } else if ((String) searchText.getValue() == null) {
               onLoadAll.invoke();
            }

            return unit;
         default:
            // A non-null String in isSearchActive makes this mode do nothing. Otherwise a held
            // PlaylistEntry is cleared, or onLoadAll runs when none is held.
            if ((String) isSearchActive.getValue() == null) {
               if ((PlaylistEntry) searchText.getValue() != null) {
                  searchText.setValue(null);
               } else {
                  onLoadAll.invoke();
               }
            }

            return unit;
      }
   }
}
