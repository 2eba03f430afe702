package app.media

/** The frame decoder's names for the FLAC reader's bit reader and sample count. */
val FlacReader.bits: CrcBitReader get() = r

var FlacReader.samplesDecoded: Long
    get() = position
    set(value) {
        position = value
    }

/** True while bits or bytes remain: [CrcBitReader.fillBuffer]. */
fun CrcBitReader.refill(): Boolean = fillBuffer()

fun CrcBitReader.readUnary(): Int = readUnaryZeros()
