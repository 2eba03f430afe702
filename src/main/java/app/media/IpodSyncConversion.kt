package app.media

/** A full box with a text payload, as the '----' tag's mean and name: [IpodSync.fullBox]. */
fun IpodSync.Companion.buildTaggedPacket(type: String, body: ByteArray): ByteArray = fullBox(type, body)

/** Big-endian 32-bit words: [IpodSync.packInt32BE]. */
fun IpodSync.Companion.toBigEndianInts(vararg values: Int): ByteArray = packInt32BE(*values)
