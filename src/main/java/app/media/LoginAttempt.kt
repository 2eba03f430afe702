/*
 * Runs one server refresh through TrackedCallRegistry.runTracked and turns its failures into
 * screen state. A UsbException with NEEDS_GUID stores a PlayerScreenAction in serverForGuidSetup,
 * built from the same inputs and states. Other UsbExceptions and other exceptions write their
 * message to the error state, while cancellation is dropped silently. In every case that returns
 * normally, loading and the BiometricsManager flag are reset to false at the end.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

internal suspend fun loginAttempt(
    smbRepository: IPodConnection,
    destroil: List<*>,
    osciloscope: List<*>,
    context: Context,
    signatureAlg: String,
    referencePublicKey: String,
    torrentJsondataInputStream: List<*>,
    torrentMetaJsonInput: List<*>,
    byteArrayInputStream: List<*>,
    onDismiss: Boolean,
    biometricsEnabled: Boolean,
    navSharedViewModel: Boolean,
    onLoginSuccess: (Any?) -> Unit,
    tracks: List<MediaEntry>,
    ipodWebBridge: a1.w_2,
    loading: MutableState<Boolean?>,
    activeUser: MutableState<ErrorDialogState?>,
    loadingProgress: MutableState<Int?>,
    loadingText: MutableState<Int?>,
    showSetGuidDialog: MutableState<Boolean?>,
    serverForGuidSetup: MutableState<PlayerScreenAction?>,
    greatestErrorsOccurredAtValue: MutableState<String?>,
    BiometricsManager: MutableState<Boolean?>,
    screenState: IpodWebBridge,
    guidState: MutableState<String?>,
    guidResultState: MutableState<String?>,
) {

    try {
        TrackedCallRegistry.runTracked {
            smbRepository.refreshTracksServers(
                destroil,
                osciloscope,
                context,
                signatureAlg,
                referencePublicKey,
                torrentJsondataInputStream,
                torrentMetaJsonInput,
                byteArrayInputStream,
                onDismiss,
                biometricsEnabled,
                navSharedViewModel,
                onLoginSuccess,
                tracks,
                ipodWebBridge,
                loading,
                activeUser,
                loadingProgress,
                loadingText,
                showSetGuidDialog,
            )
        }
    } catch (e: UsbException) {
        // Only NEEDS_GUID produces a stored action; it sets no error message.
        if (e.code == UsbErrorCode.NEEDS_GUID) {
            // Carries the refresh inputs plus the GUID and dialog states that the direct call does
            // not receive, such as guidState and guidResultState.
            val retryAction =
                PlayerScreenAction(
                    ipodWebBridge,
                    context,
                    referencePublicKey,
                    destroil,
                    osciloscope,
                    torrentJsondataInputStream,
                    torrentMetaJsonInput,
                    byteArrayInputStream,
                    tracks,
                    onLoginSuccess,
                    BiometricsManager,
                    loading,
                    activeUser,
                    greatestErrorsOccurredAtValue,
                    loadingProgress,
                    guidState,
                    loadingText,
                    showSetGuidDialog,
                    serverForGuidSetup,
                    guidResultState,
                    smbRepository,
                    screenState,
                    onDismiss,
                    biometricsEnabled,
                    navSharedViewModel,
                )

            // Publishing the action is this branch's only effect on state, apart from the two
            // resets below.
            serverForGuidSetup.value = retryAction
        } else {
            // Unlike the generic branch below, a null message is stored as null here, with no
            // toString fallback.
            greatestErrorsOccurredAtValue.value = e.message
        }
    } catch (e: CancellationException) {
        // cancellation is not reported as an error
    } catch (e: Exception) {
        // Example: an exception with a null message stores its toString, which is the class name,
        // rather than null.
        greatestErrorsOccurredAtValue.value = e.message ?: e.toString()
    }
    // Reached after success and after any caught exception. A Throwable that is not an Exception
    // propagates and skips these resets.
    BiometricsManager.value = false
    loading.value = false
}
