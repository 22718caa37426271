// Stand-in for Fabric (io.fabric.sdk:fabric), which is not served. Fabric.with sets nothing up: the
// kits report nowhere, and Answers works without it.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
