// Stand-in: the short name the code gives androidx.activity's ActivityResultLauncher (K is launch).
package d;

public abstract class j extends androidx.activity.result.ActivityResultLauncher<Object> {
    public void K(Object input) { launch(input); }
}
