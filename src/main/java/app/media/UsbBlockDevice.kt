/*
 * Drives a USB mass-storage disk over the Bulk-Only Transport and exposes it as a block-addressed
 * RandomAccessBuffer. Every SCSI exchange goes through sendScsiCommand, which times and logs it,
 * and then into sendCommand, which holds a lock while it sends the 31-byte command wrapper, moves
 * any data in pieces of up to 16384 bytes and checks the 13-byte status wrapper. initialize must
 * run first, because it sets deviceName, blockSize and blockCount from the device's replies.
 * readAt, writeAt and flush make up to three attempts, with an 18-byte reply requested between
 * them.
 */
package app.media

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.os.SystemClock
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class UsbBlockDevice(
    private val connection: UsbDeviceConnection,
    private val usbInterface: UsbInterface,
    private val bulkIn: UsbEndpoint,
    private val bulkOut: UsbEndpoint
) : RandomAccessBuffer, Closeable {

    /**
     * The tag is copied into each command wrapper and must come back in the status wrapper, so it
     * increments once per command.
     */
    private var commandTag = 1
    private var blockSize = 512
    /**
     * Held for a whole command, data and status sequence so that two threads cannot interleave
     * their stages on the shared endpoints.
     */
    private val lock = Object()

    var deviceName = ""
        private set
    /**
     * Stays 0 until initialize succeeds, and initialize rejects any count of 1 or less.
     */
    var blockCount = 0L
        private set

    override fun getBufferSize(): Int = blockSize
    override fun getLength(): Long = blockCount

    /**
     * position and length count blocks while offset counts bytes into src. Each pass sends at most
     * 32768 bytes' worth of blocks, for example 64 blocks when blockSize is 512.
     */
    override fun writeAt(position: Long, src: ByteArray, length: Int, offset: Int) {
        var pos = 0
        while (pos < length) {
            val blocks = minOf(length - pos, maxOf(1, 32768 / blockSize))

            val cmd = byteArrayOf()
            val data = src.copyOfRange(offset + pos * blockSize, offset + (pos + blocks) * blockSize)
            val done = (0 until 3).any {
                val sent = try {
                    sendScsiCommand(cmd, data, data.size, out = true)
                } catch (e: IOException) {
                    // A wrapper that could not be sent already reset the device inside
                    // sendCommand, so this case is not retried and is rethrown with the block
                    // number.
                    if (e.message == "USB command not sent") {
                        throw IOException("The iPod stopped answering while writing (block ${position + pos})", e)
                    }
                    false
                }
                // A refused command or any other IOException triggers an 18-byte reply request
                // before the next of the three attempts.
                sent || run {
                    inquiry()
                    false
                }
            }
            if (!done) {
                throw IOException("The iPod's disk could not be written at block ${position + pos}")
            }
            pos += blocks
        }
    }

    /**
     * Reads go in chunks of up to 65536 bytes, for example 128 blocks at 512 bytes each. Any
     * exception counts as a failed attempt, and data is copied out only after an attempt succeeds.
     */
    override fun readAt(position: Long, buffer: ByteArray, length: Int, offset: Int) {
        var pos = 0
        while (pos < length) {
            val blocks = minOf(length - pos, maxOf(1, 65536 / blockSize))

            val cmd = byteArrayOf()
            val data = ByteArray(blocks * blockSize)
            val done = (0 until 3).any {
                runCatching { sendScsiCommand(cmd, data, data.size) }.getOrDefault(false) || run {
                    inquiry()
                    false
                }
            }
            if (done) {
                System.arraycopy(data, 0, buffer, offset + pos * blockSize, data.size)
            } else {
                throw IOException("The iPod's disk could not be read at block ${position + pos}")
            }
            pos += blocks
        }
    }

    /**
     * The command is tried up to three times. It counts as done either when accepted or when the
     * returned sense data reports an illegal request with code 32, meaning the device does not
     * support it.
     */
    override fun flush() {
        repeat(3) {
            if (runCatching { sendScsiCommand(cmd = byteArrayOf(), data = null, length = 0) }.getOrDefault(false)) {
                return
            }
            val sense = inquiry()
            if (sense != null &&
                (sense[2].toInt() and 0xF) == 5 && // sense key ILLEGAL REQUEST
                (sense[12].toInt() and 0xFF) == 32
            ) { // ASC: invalid command operation code
                return
            }
        }
        throw IOException("The iPod's disk did not confirm the write")
    }

    /**
     * Sends three zero-length commands one after another and ignores each one's failure, so no
     * outcome is reported to the caller.
     */
    fun warmUp() {
        runCatching {
            sendScsiCommand(
                cmd = byteArrayOf(),
                data = null,
                length = 0
            )
        }
        runCatching {
            sendScsiCommand(
                cmd = byteArrayOf(),
                data = null,
                length = 0
            )
        }
        runCatching {
            sendScsiCommand(
                cmd = byteArrayOf(),
                data = null,
                length = 0
            )
        }
    }

    /**
     * Each byte of the first reply is taken as a size value. Values below 194 are skipped, and
     * every other value causes a further chunk read whose bytes are appended. The text is cut to
     * start at "<?xml", or kept whole if that is absent. Null is returned unless it ends with
     * "</plist>" or if anything throws.
     */
    fun readPlistXml(): String? = runCatching {
        val first = readPlistChunk(192) ?: return null
        val out = ByteArrayOutputStream()
        for (b in first) {
            val size = b.toInt() and 0xFF
            if (size < 194) {
                continue
            }
            out.write(readPlistChunk(size) ?: continue)
        }
        val xml = out.toString("UTF-8")
        xml.substring(xml.indexOf("<?xml").coerceAtLeast(0))
            .takeIf { it.endsWith("</plist>") }
    }.getOrNull()

    private fun readPlistChunk(command: Int): ByteArray? {
        val cmd = ByteArray(255)
        if (!sendScsiCommand(byteArrayOf(), cmd, cmd.size, bulkTimeoutMs = 2000)) {
            return null
        }
        // Byte 3 holds the payload length after the 4-byte header, so a value of 100 yields bytes
        // 4 to 103. The cap keeps the range inside the 255-byte buffer.
        val length = 4 + (cmd[3].toInt() and 0xFF)
        return cmd.copyOfRange(4, length.coerceAtMost(cmd.size))
    }

    override fun close() {
        // Each step is guarded on its own so that a failed release still lets the connection
        // close.
        runCatching {
            connection.releaseInterface(usbInterface)
        }
        runCatching {
            connection.close()
        }
    }

    private fun sendScsiCommand(
        cmd: ByteArray,
        data: ByteArray?,
        length: Int,
        out: Boolean = false,
        bulkTimeoutMs: Int = 8000
    ): Boolean {
        val startTime = SystemClock.elapsedRealtime()
        var outcome = "?"
        try {
            val result = sendCommand(cmd, data, length, out, bulkTimeoutMs)
            // An empty outcome means success, and that together with a fast run is the only case
            // that skips the log.
            outcome = "failed".takeIf { !result } ?: ""
            return result
        } catch (e: IOException) {
            outcome = e.message ?: "error"
            throw e
        } finally {
            val elapsedMs = SystemClock.elapsedRealtime() - startTime
            if (outcome != "" || elapsedMs > 1500) {
                // For opcodes 0x28 and 0x2A the bytes 2 to 5 are read as a big-endian block
                // address. Otherwise -1 is logged.
                val lba = if (cmd.size >= 6 && (cmd[0] == 0x28.toByte() || cmd[0] == 0x2A.toByte())) {
                    cmd[2].toLong() and 0xFF shl 24 or
                            (cmd[3].toLong() and 0xFF shl 16) or
                            (cmd[4].toLong() and 0xFF shl 8) or
                            (cmd[5].toLong() and 0xFF)
                } else {
                    -1L
                }
                Log.w(
                    "UsbMassStorage",
                    "SCSI 0x%02X lba %d, %d bytes %s: %s in %d ms".format(
                        cmd[0].toInt() and 0xFF,
                        lba,
                        length,
                        "out".takeIf { out }.orEmpty(),
                        outcome,
                        elapsedMs
                    )
                )
            }
        }
    }

    private fun sendCommand(cmd: ByteArray, data: ByteArray?, length: Int, out: Boolean, bulkTimeoutMs: Int): Boolean =
        synchronized(lock) {
            val tag = commandTag++
            val cbw = ByteBuffer.allocate(31).order(ByteOrder.LITTLE_ENDIAN)
            // The command wrapper is little-endian: signature, tag, expected transfer length,
            // direction flag, LUN 0, command length, then the command block padded to 16 bytes.
            cbw.putInt(CBW_SIGNATURE)
                .putInt(tag)
                .putInt(length)
                .put(if (data != null && !out) 0x80.toByte() else 0.toByte()) // direction: in (0x80) or out (0x00)
                .put(0.toByte())
                .put(cmd.size.toByte()) // command length
                .put(cmd.copyOf(16))
            if (connection.bulkTransfer(bulkOut, cbw.array(), 31, bulkTimeoutMs) != 31) {
                resetMassStorage(bulkTimeoutMs)
                throw IOException("USB command not sent")
            }

            // Outgoing data is sent in pieces of 16384 bytes at most. A failed piece clears the
            // halt on the OUT endpoint and stops the data stage, and the status stage still
            // decides the result.
            if (data != null && length > 0 && out) {
                var sent = 0
                while (sent < length) {
                    val n = connection.bulkTransfer(
                        bulkOut,
                        data,
                        sent,
                        minOf(length - sent, 16384),
                        8000
                    )
                    if (n <= 0) {
                        resetEndpoint(bulkOut, bulkTimeoutMs); break
                    }
                    sent += n
                }
            } else if (data != null && length > 0) {
                var got = 0
                while (got < length) {
                    val want = minOf(length - got, 16384)
                    val n = connection.bulkTransfer(
                        bulkIn,
                        data,
                        got,
                        want,
                        bulkTimeoutMs
                    )
                    // A negative count clears the IN halt. A count shorter than requested ends the
                    // stage, since the device may send less than the length asked for.
                    if (n < 0) {
                        resetEndpoint(bulkIn, bulkTimeoutMs)
                        break
                    }
                    got += n
                    if (n < want) break // short read — command finished early
                }
            }

            val csw = ByteArray(13)
            var n = connection.bulkTransfer(bulkIn, csw, csw.size, bulkTimeoutMs)
            // The status read is tried once more after clearing the IN halt, and a second failure
            // resets the whole device.
            if (n != csw.size) {
                resetEndpoint(bulkIn, bulkTimeoutMs)
                n = connection.bulkTransfer(bulkIn, csw, csw.size, bulkTimeoutMs)
            }
            if (n != csw.size) {
                resetMassStorage(bulkTimeoutMs)
                throw IOException("No USB status")
            }
            val r = ByteBuffer.wrap(csw).order(ByteOrder.LITTLE_ENDIAN)
            // The signature and tag must match the wrapper just sent; otherwise the reply belongs
            // to another command and the device is reset.
            if (r.getInt(0) != 0x53425355 || r.getInt(4) != tag) {
                resetMassStorage(bulkTimeoutMs)
                throw IOException("USB status out of step")
            }
            // Byte 12 is the status, and only 0 counts as success. A nonzero status returns false
            // without an exception, which lets callers retry.
            r[12].toInt() == 0
        }

    // Bulk-Only Mass Storage Reset, then clear the halt on both bulk endpoints
    private fun resetMassStorage(bulkTimeoutMs: Int) {
        connection.controlTransfer(
            0x21, 0xFF, 0, usbInterface.id,
            null, 0, bulkTimeoutMs
        )
        resetEndpoint(bulkIn, bulkTimeoutMs)
        resetEndpoint(bulkOut, bulkTimeoutMs)
    }

    // CLEAR_FEATURE(ENDPOINT_HALT)
    private fun resetEndpoint(end: UsbEndpoint, timeoutMs: Int) {
        // The endpoint address goes in the index field of the control request, and request type
        // 0x02 addresses an endpoint.
        val rawDescriptor = end.address
        connection.controlTransfer(
            0x02, 0x01, 0, rawDescriptor, null, 0, timeoutMs
        )
    }

    /**
     * Returns the 18 bytes only when the command succeeded. flush reads them as sense data, with
     * the key in byte 2 and the code in byte 12.
     */
    private fun inquiry(): ByteArray? {
        val s = ByteArray(18)
        val answered = runCatching { sendScsiCommand(byteArrayOf(), s, s.size) }.getOrDefault(false)
        return s.takeIf { answered }
    }

    companion object {
        private const val CBW_SIGNATURE = 0x43425355

        /**
         * The 36-byte reply gives the vendor in bytes 8 to 15 and the product in bytes 16 to 31,
         * both trimmed and joined. A failure here throws.
         */
        fun initialize(device: UsbBlockDevice) {
            device.apply {
                val cmd = byteArrayOf()
                val inq = ByteArray(36)
                sendScsiCommand(cmd, inq, inq.size)
                val vendor = String(inq, 8, 8, Charsets.US_ASCII).trim()
                val product = String(inq, 16, 16, Charsets.US_ASCII).trim()
                deviceName = "$vendor $product".trim()

                // Waits up to 40 times with 250 ms pauses, about ten seconds, for a zero-length
                // command to succeed, ignoring every failure.
                for (attempt in 0 until 40) {
                    val sip = runCatching {
                        sendScsiCommand(
                            cmd = byteArrayOf(),
                            data = null,
                            length = 0
                        )
                    }.getOrDefault(false)
                    if (sip) break
                    inquiry()
                    Thread.sleep(250)
                }
                val cap = ByteArray(8)
                // Up to five tries at the 8-byte capacity reply. These calls are not guarded, so
                // an IOException leaves initialize.
                for (attempt in 0 until 5) {
                    val mmc = sendScsiCommand(
                        cmd = byteArrayOf(),
                        data = cap,
                        length = cap.size
                    )
                    if (mmc) break
                    inquiry()
                    Thread.sleep(200)
                }
                val capBuffer = ByteBuffer.wrap(cap).order(ByteOrder.BIG_ENDIAN)
                // The maximum block address is read as unsigned, so a reply of 999 gives
                // blockCount 1000. Block sizes other than 512, 1024, 2048 and 4096 fall back to
                // 512.
                val maxLba = capBuffer.int.toLong() and 0xFFFFFFFF
                blockSize = capBuffer.int.takeIf { it in setOf(512, 1024, 2048, 4096) } ?: 512
                blockCount = maxLba + 1
                if (blockCount <= 1) {
                    throw IOException("The iPod's disk did not report its size")
                }
                runCatching { sendScsiCommand(cmd, null, 0) }
            }
        }
    }
}
