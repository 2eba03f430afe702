package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the iPod attached over USB for [connection], off the main thread; true once it is open. */
class DeviceConnector(private val connection: IPodConnection) {
    suspend fun connect(): Boolean = withContext(Dispatchers.IO) { connection.openAttachedUsb(false) }
}
