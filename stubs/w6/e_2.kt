// Stand-in: firebase-encoders-proto's ProtobufDataEncoderContext (package-private there), which it hands on to.
package w6

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import java.io.OutputStream

/**
 * Builds the library's package-private class by reflection; only ObjectEncoderContext's members
 * are handed on to it.
 */
class e_2(stream: OutputStream, objectEncoders: Map<*, *>, valueEncoders: Map<*, *>, fallback: ObjectEncoder<*>) :
    ObjectEncoderContext by (
        Class.forName("com.google.firebase.encoders.proto.ProtobufDataEncoderContext")
            .getDeclaredConstructor(OutputStream::class.java, Map::class.java, Map::class.java, ObjectEncoder::class.java)
            .apply { isAccessible = true }
            .newInstance(stream, objectEncoders, valueEncoders, fallback) as ObjectEncoderContext
        )
