// Stand-in: firebase-encoders' Encoder (package-private there) under the code's short name: a encodes a value in a context.
package t6;

import java.io.IOException;

public interface a_2 {
    void a(Object value, Object context) throws IOException;
}
