// Stand-in: the nano database signing engine (hash of the packed iTunesCDB with the iPod's id); it leaves the bytes as they are.
package app.media

object Any2Keys {
    @JvmStatic
    fun verify(packed: ByteArray, idDatabase: ByteArray, key: ByteArray?) {}

    /** Locations.itdb.cbk for a library file: here the SHA-1 of each 1024-byte block, without the device's signature. */
    @JvmStatic
    fun sign(locations: ByteArray): ByteArray {
        val sha1 = java.security.MessageDigest.getInstance("SHA-1")
        return (locations.indices step 1024).fold(ByteArray(0)) { out, at ->
            out + sha1.digest(locations.copyOfRange(at, minOf(at + 1024, locations.size)))
        }
    }
}
