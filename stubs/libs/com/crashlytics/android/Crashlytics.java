// Stand-in for the Crashlytics kit (com.crashlytics.sdk.android:crashlytics), which is not served.
// It reports no crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
