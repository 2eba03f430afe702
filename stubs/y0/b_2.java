// Stand-in: the short name the code gives Compose's ComposableLambdaKt; b remembers a composable lambda.
package y0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class b_2 {
    private b_2() {}

    public static a_2 b(int key, Object body, Composer composer) {
        a_2.Body block = new a_2.Body(body);
        return new a_2(ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0), block);
    }
}
