// Plain stand-in: the fragment manager (named fragments.FragmentController by the code); this build runs no fragments.
package fragments;

public class FragmentController {
    public boolean executePending(boolean allowStateLoss) { return false; }
}
