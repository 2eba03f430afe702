// Stand-in: the short name the code gives androidx.activity's ManagedActivityResultLauncher; K(input) launches it.
package d;

public abstract class j extends androidx.activity.result.ActivityResultLauncher<Object> {
    public void K(Object input) { launch(input); }
}
