package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Opens the Apple device just attached over USB, trying again a second later while Android settles it. */
class UsbConnectTask(private val bridge: IpodWebBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val connection = bridge.ipod
        bridge.usbRetries = 0
        connection.setStep(SheetState.OPENING, connection.status.orEmpty())
        while (!connection.isConnected() && bridge.usbRetries < 5) {
            if (withContext(Dispatchers.IO) { connection.openAttachedUsb(bridge.usbRetries > 0) }) break
            bridge.usbRetries++
            delay(1000)
        }
        // The opening status gives way: to the open iPod, or (IpodStudioCoroutine 5) to the choice
        // Android wants or to nothing when no iPod is there.
        if (connection.isConnected()) {
            connection.setStep(SheetState.NONE, "")
        } else {
            connection.setState(ConnectionState.NONE, connection.status)
            IpodStudioCoroutine(5, bridge).invokeSuspend()
        }
    }
}
