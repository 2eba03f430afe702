package studio

import kotlinx.coroutines.flow.MutableStateFlow

/** The connected device's name and udid, published together as one pair. */
class DeviceInfoModel {
    val deviceInfo = MutableStateFlow<Pair<String, String>?>(null)
}
