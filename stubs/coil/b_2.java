// Stand-in: the R8 lambda class the code names coil.b_2; kind 6 is a text button's click that does nothing (IpodHelpContent.actionButton's onClick = {}).
package coil;

public final class b_2 implements m7.a_2 {
    public b_2(int kind) {}

    @Override
    public Object invoke() { return kotlin.Unit.INSTANCE; }
}
