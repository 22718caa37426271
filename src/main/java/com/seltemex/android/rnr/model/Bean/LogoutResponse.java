package com.seltemex.android.rnr.model.Bean;

/**
 * Reply of /logout. Nothing in it is read: the session ends whatever the server says.
 */
public class LogoutResponse {

}
