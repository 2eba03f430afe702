// Stand-in for androidx.activity's ActivityResultLauncher: starts the activity its contract builds for an input.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}
