// Stand-in: the short name the code gives Compose's composable lambda (key, body, tracked). It hands on to
// Compose's ComposableLambda; the body gets the composer as q0.p_2 so the code's casts hold.
package y0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.TypeIntrinsics;
import q0.p_2;

@SuppressWarnings({"unchecked", "rawtypes"})
public class a_2 implements Function2<Composer, Integer, Unit>, Function3<Object, Composer, Integer, Unit>,
        Function4<Object, Object, Composer, Integer, Unit>, Function5<Object, Object, Object, Composer, Integer, Unit>, FunctionBase<Unit> {
    final ComposableLambda lambda;
    final int arity;

    a_2(ComposableLambda lambda, Body body) {
        this.lambda = lambda;
        this.arity = body.getArity();
    }

    public a_2(int key, Object body, boolean tracked) { this(key, new Body(body), tracked); }

    /** A body that is a composable lambda already (a Kotlin label such as ButtonContent2's) is run as it is: its arity is its own. */
    private a_2(int key, Body body, boolean tracked) {
        this(body.body instanceof ComposableLambda ? (ComposableLambda) body.body : ComposableLambdaKt.composableLambdaInstance(key, tracked, body), body);
    }

    /** The body's arity, so Kotlin's casts to a function type of that arity hold. */
    @Override public int getArity() { return arity; }

    @Override public Unit invoke(Composer c, Integer changed) { lambda.invoke(c, changed); return Unit.INSTANCE; }
    @Override public Unit invoke(Object a, Composer c, Integer changed) { lambda.invoke(a, c, changed); return Unit.INSTANCE; }
    @Override public Unit invoke(Object a, Object b, Composer c, Integer changed) { lambda.invoke(a, b, c, changed); return Unit.INSTANCE; }
    @Override public Unit invoke(Object a, Object b, Object d, Composer c, Integer changed) { lambda.invoke(a, b, d, c, changed); return Unit.INSTANCE; }

    @Override public boolean equals(Object o) { return o instanceof a_2 && ((a_2) o).lambda == lambda; }
    @Override public int hashCode() { return lambda.hashCode(); }

    /** The block Compose's lambda runs: the code's body, called with the composer wrapped as q0.p_2. */
    static final class Body implements Function2, Function3, Function4, Function5, FunctionBase {
        final Object body;

        Body(Object body) { this.body = body; }

        @Override public int getArity() { return TypeIntrinsics.getFunctionArity(body); }

        @Override public Object invoke(Object c, Object changed) { return ((Function2) body).invoke(p_2.of((Composer) c), changed); }
        @Override public Object invoke(Object a, Object c, Object changed) { return ((Function3) body).invoke(a, p_2.of((Composer) c), changed); }
        @Override public Object invoke(Object a, Object b, Object c, Object changed) { return ((Function4) body).invoke(a, b, p_2.of((Composer) c), changed); }
        @Override public Object invoke(Object a, Object b, Object d, Object c, Object changed) { return ((Function5) body).invoke(a, b, d, p_2.of((Composer) c), changed); }

        @Override public boolean equals(Object o) { return o instanceof Body && ((Body) o).body.equals(body); }
        @Override public int hashCode() { return body.hashCode(); }
    }
}
