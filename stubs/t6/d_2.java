// Stand-in: firebase-encoders' ObjectEncoder under the code's short name; a hands on to encode.
package t6;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public interface d_2 extends a_2, ObjectEncoder<Object> {
    @Override
    default void a(Object value, Object context) throws IOException {
        encode(value, (ObjectEncoderContext) context);
    }
}
