// Stand-in: one short-named class of small helpers the code calls: t writes a layout node's compound key hash
// (Compose's inlined Layout body); the others build strings and hash/index values.
package p;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class j {
    private j() {}

    @SuppressWarnings("unchecked")
    public static void t(int keyHash, Composer composer, int value, Function2 setter) {
        composer.updateRememberedValue(keyHash);
        composer.apply(value, (Function2<Object, Integer, Unit>) setter);
    }

    public static String i(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String l(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String n(StringBuilder builder, boolean value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static int c(int row, int stride, int offset, int column) {
        return row * stride + offset + column;
    }

    public static int d(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
