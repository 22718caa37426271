// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login), whose real
// getInstance() needs an initialised Facebook SDK and application id. The app signs in with Facebook
// nowhere, so there is no Facebook session to end and logOut() does nothing.
package com.facebook.login;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
    }
}
