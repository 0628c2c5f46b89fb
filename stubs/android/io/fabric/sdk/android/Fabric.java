// Stand-in for Fabric, the crash-report service's loader: no package registry serves it and there is
// no report server here. It only holds the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Object> kits;

    private Fabric(Object[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        singleton = new Fabric(kits);
        return singleton;
    }
}
