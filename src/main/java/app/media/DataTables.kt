package app.media

/**
 * Lookup tables sliced from one packed array; [lookup6] combines each entry of
 * [lookup3] with the [lookup4] rows into four 32-bit tables, one byte lane per row.
 */
class DataTables(data: IntArray) {
    val lookup0: IntArray = data.copyOfRange(0x000, 0x000 + 256)
    val lookup1: IntArray = data.copyOfRange(0x100, 0x100 + 256)
    val lookup2: IntArray = data.copyOfRange(0x200, 0x200 + 256)
    val lookup3: IntArray = data.copyOfRange(0x300, 0x300 + 256)
    val lookup4: Array<IntArray> = Array(15) { data.copyOfRange(0x400 + it * 9, 0x400 + it * 9 + 9) }
    val lookup5: IntArray = data.copyOfRange(0x487, 0x487 + 176)
    val lookup6: Array<IntArray> = Array(4) { t ->
        IntArray(256) { b ->
            val x = lookup3[b]
            var w = 0
            for (j in 0 until 4) {
                val i = t * 4 + j
                val s =
                    if (i == 0) x
                    else lookup4[i - 1].let { row ->
                        var v = row[0]
                        for (k in 0 until 8) if ((x shr k) and 1 != 0) v = v xor row[k + 1]
                        v
                    }
                w = w or ((s and 255) shl (j * 8))
            }
            w
        }
    }
}
