package app.lifecycle.fallback

import androidx.lifecycle.LifecycleOwner

/** Default for a lifecycle-owner composition local that was never provided. */
object MissingLifecycleOwner : () -> LifecycleOwner {
    /**
     * Always throws IllegalStateException and never returns an owner.
     */
    override fun invoke(): LifecycleOwner = error("CompositionLocal LocalLifecycleOwner not present")
}
