// Stand-in for the obfuscated Google Analytics class `c` (an old play-services-analytics build) that
// ui/MyProfileActivity and ui/UserProfileActivity, files of another version, call: a(Context) gives
// the instance and c(Activity) reports the activity stopped. There is one method named `a` only, the
// static one, so that both `c.a(this).a(this)` call sites compile; the chained `.a(this)` therefore
// just asks for the instance again.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class c {

    private final GoogleAnalytics analytics;

    private c(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public static c a(Context context) {
        return new c(GoogleAnalytics.getInstance(context));
    }

    public void c(Activity activity) {
        analytics.reportActivityStop(activity);
    }
}
