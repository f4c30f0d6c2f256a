// Stand-in for the Fabric SDK, which is not served: keeps the kits it is handed and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric instance;
    public final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        instance = new Fabric(kits);
        return instance;
    }
}
