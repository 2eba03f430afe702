// Stand-in: the R8 lambda class the code names coil.b_2; kind 6 is a text button's click that does nothing (IpodHelpContent.actionButton's onClick = {}).
package coil;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0<Object> {
    public b_2(int kind) {}

    @Override
    public Object invoke() { return kotlin.Unit.INSTANCE; }
}
