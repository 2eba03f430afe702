// Stand-in for androidx.activity's ComponentActivity: an android.app.Activity that is a LifecycleOwner (lifecycle's
// LifecycleRegistry, driven by the activity callbacks), keeps the Compose content given to setContent, and runs
// the back callbacks registered by BackHandler before the platform's back handling.
package androidx.activity

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.activity.compose.disposeContent
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)

    override val lifecycle: Lifecycle get() = registry

    /** The content given to setContent, with its parent composition; the host composes it. */
    var composeContent: (@Composable () -> Unit)? = null
    var composeParent: CompositionContext? = null
    var composition: Composition? = null
    var composeScope: CoroutineScope? = null

    /** Back callbacks from BackHandler, latest last; the last enabled one takes the back press. */
    val backCallbacks = ArrayList<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        disposeContent()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        val callback = backCallbacks.lastOrNull()
        if (callback != null) callback() else @Suppress("DEPRECATION") super.onBackPressed()
    }
}
