// Stand-in: androidx.collection's ContainerHelpers under the code's short name: c is EMPTY_OBJECTS.
package q;

import androidx.collection.internal.ContainerHelpersKt;

public final class a_2 {
    public static final Object[] c = ContainerHelpersKt.EMPTY_OBJECTS;
}
