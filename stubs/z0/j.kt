// Stand-in: Compose's SaveableStateRegistry.Entry under the code's short name: j unregisters.
package z0

import androidx.compose.runtime.saveable.SaveableStateRegistry

interface j : SaveableStateRegistry.Entry {
    fun j()

    override fun unregister() = j()
}
