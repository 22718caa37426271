package com.seltemex.android.rnr;

import android.content.Context;

import com.seltemex.android.rnr.util.PrefUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * What the sign-in and sign-out tests (issue 10) share. Both PrefUtils keep the preferences file
 * they opened first in a static field, which outlives Robolectric's reset between tests: each test
 * begins on a new install, with that file emptied (else the user signed in by the test before is
 * remembered, and the start signs in with a token the reset backend no longer knows).
 */
public abstract class SessionSteps extends AppHarness {

    @Before
    public void newInstall() {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtils.getSharedPreferences(app).edit().clear().commit();
        com.seltemex.android.store.utils.PrefUtils.getSharedPreferences(app).edit().clear().commit();
    }
}
