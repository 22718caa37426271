// Stand-in for the support library's MultiDex (com.android.support:multidex), which fails when no
// APK is installed (as on the JVM). The host needs no extra dex files loaded, so install does nothing.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
