/*
 * Holds a fixed set of four car and automotive media package names, built once when the class
 * loads.
 */
package app.media;

import java.util.Set;

public abstract class CarPackages {
    public static final Set knownCarPackages;

    static {
        Set set = a7.i0_2.S(new String[]{"com.google.android.projection.gearhead", "com.google.android.carassistant", "com.android.car.media", "com.google.android.apps.automotive.media"});
        knownCarPackages = set;
    }
}
