package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Body of the log-in and access code calls. The user signs in with email or userName; password is
 * the hashed password, encryptedPassword its RSA copy; sessionId is the one the ADFS sign-in
 * handed over; id is the access code. reauthToken goes into the path of the reauth log-in and is
 * cleared before the body is sent. Fields left unset stay null and are not sent.
 */
public class AuthRequest extends ServiceBaseRequest {

    private String email;
    private String userName;
    private String password;
    private String encryptedPassword;
    private Integer id;
    private String reauthToken;
    private String sessionId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    public void setReauthToken(String reauthToken) {
        this.reauthToken = reauthToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
