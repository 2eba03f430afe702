// Stand-in: the short name the code gives Compose's ComposableLambdaKt; b remembers a composable lambda.
package y0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class b_2 {
    private b_2() {}

    public static a_2 b(int key, Object body, Composer composer) {
        a_2.Body block = new a_2.Body(body);
        // A body that is a composable lambda already is run as it is, as a_2's own constructor runs it.
        if (body instanceof ComposableLambda) return new a_2((ComposableLambda) body, block);
        return new a_2(ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0), block);
    }
}
