/*
 * A single Function0 whose kind picks one of 30 small resets on one MutableState. Most kinds write
 * FALSE, while 18 and 26 to 28 write TRUE and 13 to 15 write null. Several kinds go through
 * IpodScreenKt setters, 21 toggles the value, and 5 and 9 call a(null) on a job held in the state.
 * Kind 16 also calls a(null) on AlarmAlarmStateHolder.sharedSession.
 */
package app.media;

import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0<Object> {
  public final int kind;
  public final androidx.compose.runtime.MutableState state;

  public ResetStateAction(final int kind, final androidx.compose.runtime.MutableState state) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    z6.n_2 ok = z6.n_2.a;
    androidx.compose.runtime.MutableState st = this.state;
    // kind is fixed at construction; any value outside 0 to 28, negative ones included, reaches
    // default and sets selected to true.
    switch (i) {
      case 0:
        st.setValue(Boolean.FALSE);
        return ok;
      case 1:
        // Kinds 1, 10 to 12, 17 and 22 to 25 go through IpodScreenKt setters; setSelectedIndex
        // takes the index first and the state second.
        IpodScreenKt.setVisible2(st, false);
        return ok;
      case 2:
        st.setValue(Boolean.FALSE);
        return ok;
      case 3:
        st.setValue(Boolean.FALSE);
        return ok;
      case 4:
        st.setValue(Boolean.FALSE);
        return ok;
      case 5: {
        // For kinds 5 and 9 the state must hold a w7.f1_2 or null; any other type fails the cast
        // with ClassCastException, and null does nothing.
        w7.f1_2 job = (w7.f1_2) st.getValue();
        if (job != null) {
          job.a(null);
        }
        return ok;
      }
      case 6:
        st.setValue(Boolean.FALSE);
        return ok;
      case 7:
        st.setValue(Boolean.FALSE);
        return ok;
      case 8:
        st.setValue(Boolean.FALSE);
        return ok;
      case 9: {
        w7.f1_2 job = (w7.f1_2) st.getValue();
        if (job != null) {
          job.a(null);
        }
        return ok;
      }
      case 10:
        IpodScreenKt.setSelected(st, false);
        return ok;
      case 11:
        IpodScreenKt.setSelectedIndex(0, st);
        return ok;
      case 12:
        IpodScreenKt.setShowDialog(st, false);
        return ok;
      case 13:
        // Kinds 13 to 15 require a state that accepts null.
        st.setValue(null);
        return ok;
      case 14:
        st.setValue(null);
        return ok;
      case 15:
        st.setValue(null);
        return ok;
      case 16: {
        st.setValue(Boolean.FALSE);
        // The session is read from a static field, so this acts on whichever session is current
        // when the action runs, not when it was built.
        w7.o1_2 session = AlarmStateHolder.sharedSession;
        if (session != null) {
          session.a(null);
        }
        return ok;
      }
      case 17:
        IpodScreenKt.setDone(st, false);
        return ok;
      case 18:
        st.setValue(Boolean.TRUE);
        return ok;
      case 19:
        st.setValue(Boolean.FALSE);
        return ok;
      case 20: {
        u7.i_2 punctuation = IpodScreenKt.leadingPunctuation;
        st.setValue(Boolean.FALSE);
        return ok;
      }

      case 21: {
        u7.i_2 punctuation = IpodScreenKt.leadingPunctuation;
        // Unboxing needs a non-null Boolean here; a null value throws NullPointerException.
        st.setValue(!(Boolean) st.getValue());
        return ok;
      }

      case 22:
        IpodScreenKt.setExpanded(st, false);
        return ok;
      case 23:
        IpodScreenKt.setSelected(st, false);
        return ok;
      case 24:
        IpodScreenKt.setSelectedIndex(0, st);
        return ok;

      case 25: {
        IpodScreenKt.setShowDialog(st, false);
        return ok;
      }

      case 26: {
        u7.i_2 punctuation =
                IpodScreenKt.leadingPunctuation;
        st.setValue(Boolean.TRUE);
        return ok;
      }

      case 27: {
        u7.i_2 punctuation =
                IpodScreenKt.leadingPunctuation;
        st.setValue(Boolean.TRUE);
        return ok;
      }

      case 28: {
        u7.i_2 punctuation =
                IpodScreenKt.leadingPunctuation;
        st.setValue(Boolean.TRUE);
        return ok;
      }

      default:
        IpodScreenKt.setSelected(st, true);
        return ok;
    }
  }
}
