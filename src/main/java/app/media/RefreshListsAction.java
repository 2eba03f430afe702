/*
 * Function0 that refills two a1.w_2 lists from state. Both lists are always cleared first; then,
 * unless index equals activeList, listA takes the intersections value and listB the listBState
 * value, each as its flag allows.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class RefreshListsAction implements Function0<Object> {
   public final int index;
   public final int activeList;
   public final a1.w_2 listA;
   public final a1.w_2 listB;
   public final boolean fromCache;
   public final boolean includeListB;
   public final MutableState intersections;
   public final MutableState listBState;

   public RefreshListsAction(int index, int activeList, a1.w_2 listA, a1.w_2 listB, boolean fromCache, boolean includeListB, MutableState intersections, MutableState listBState) {
      this.index = index;
      this.activeList = activeList;
      this.listA = listA;
      this.listB = listB;
      this.fromCache = fromCache;
      this.includeListB = includeListB;
      this.intersections = intersections;
      this.listBState = listBState;
   }

   @Override
   public final Object invoke() {
      // Equal index and activeList leave both lists empty: index 2 with activeList 2 clears them
      // and adds nothing.
      int sameList = this.index == this.activeList ? 1 : 0;
      a1.w_2 listA = this.listA;
      listA.clear();
      a1.w_2 listB = this.listB;
      listB.clear();
      if (sameList == 0) {
         boolean fromCache = this.fromCache;
         List empty = a7.z_2.d;
         if (fromCache) {
            List value = (List) intersections.getValue();
            // A null state value adds a7.z_2.d in its place, so addAll never receives null.
            listA.addAll(value == null ? empty : value);
         }
         if (this.includeListB) {
            List value = (List) listBState.getValue();
            listB.addAll(value != null ? value : empty);
         }
      }

      return z6.n_2.a;
   }
}
