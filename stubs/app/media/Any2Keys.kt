// Stand-in: the nano database signing engine (hash of the packed iTunesCDB with the iPod's id); it leaves the bytes as they are.
package app.media

object Any2Keys {
    @JvmStatic
    fun verify(packed: ByteArray, idDatabase: ByteArray, key: ByteArray?) {}
}
