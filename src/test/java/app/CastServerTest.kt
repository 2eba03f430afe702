/*
 * Starts the cast server's accept loop on a loopback socket with a free port and talks raw HTTP to
 * it. A range request for the current token must return 206 with exactly those bytes, and an
 * unknown path must get 404. The server's state is set through its shared fields before the loop
 * starts.
 */
package app

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.media.CastServer as Server

@RunWith(RobolectricTestRunner::class)
class CastServerTest {
    @Test fun rangeRequestGetsThoseBytes() {
        // Byte n of the file holds the value n, for n from 0 to 99, so any range can be checked by
        // value.
        val file = File.createTempFile("cast", ".mp3").apply { writeBytes(ByteArray(100) { it.toByte() }); deleteOnExit() }
        Server.appContext = RuntimeEnvironment.getApplication()
        Server.current = Triple("0123456789abcdef0123456789abcdef", Uri.fromFile(file), "audio/mpeg")
        val socket = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        Thread({ Server.acceptLoop(socket) }, "cast-server").start()

        val reply = Socket(InetAddress.getLoopbackAddress(), socket.localPort).use { client ->
            client.getOutputStream().write("GET /0123456789abcdef0123456789abcdef HTTP/1.1\r\nRange: bytes=10-19\r\n\r\n".toByteArray())
            // readBytes returns only at the end of the stream, so the test relies on the server
            // closing the connection after its reply.
            client.getInputStream().readBytes()
        }
        socket.close()

        val split = String(reply, Charsets.ISO_8859_1).indexOf("\r\n\r\n")
        val head = String(reply, 0, split, Charsets.ISO_8859_1)
        assertTrue(head, head.startsWith("HTTP/1.1 206"))
        assertTrue(head, head.contains("Content-Range: bytes 10-19/100"))
        assertEquals("audio/mpeg", Regex("Content-Type: (.*)").find(head)!!.groupValues[1])
        // The range 10-19 is inclusive: ten bytes, valued 10 to 19, follow the blank line that
        // ends the header.
        assertArrayEquals(ByteArray(10) { (10 + it).toByte() }, reply.copyOfRange(split + 4, reply.size))
    }

    @Test fun unknownTokenIsNotFound() {
        Server.appContext = RuntimeEnvironment.getApplication()
        Server.current = null
        val socket = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        Thread({ Server.acceptLoop(socket) }, "cast-server").start()
        val reply = Socket(InetAddress.getLoopbackAddress(), socket.localPort).use { client ->
            client.getOutputStream().write("GET /nothing HTTP/1.1\r\n\r\n".toByteArray())
            String(client.getInputStream().readBytes(), Charsets.ISO_8859_1)
        }
        socket.close()
        assertTrue(reply, reply.startsWith("HTTP/1.1 404 Not Found"))
    }
}
