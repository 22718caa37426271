/*
 * Backend replacement (see BackendServer): what the sign-in side keeps besides the users' passwords:
 * the one-time codes sent to mobile numbers, the access codes handed out to users, the sessions and
 * re-auth tokens of the company's single sign-on page, the server tokens of salted sign-ins, the
 * mobile country codes and the company's password rule.
 */
package com.seltemex.android.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AuthDb {

    /** userAccountConfig.singleUserModuleStatus of a user who signs in with a salted password */
    public static final int SINGLE_USER_MODULE = 106;

    /** A country the mobile numbers may belong to (MobileCodeBean). */
    public static final class Country {
        public final int id;
        public final String name;
        public final String mobileCode;

        Country(int id, String name, String mobileCode) {
            this.id = id;
            this.name = name;
            this.mobileCode = mobileCode;
        }
    }

    private final Db db;
    private final SecureRandom random = new SecureRandom();

    public final List<Country> countries = new ArrayList<>();
    /** user id -> the one-time code last sent to the user's mobile number (accepted once) */
    public final Map<Long, String> otps = new HashMap<>();
    /** access code -> user id; the code stands until the user has made a password with it */
    public final Map<Integer, Long> accessCodes = new HashMap<>();
    /** single sign-on session ids and re-auth tokens -> user id (each accepted once) */
    public final Map<String, Long> ssoSessions = new HashMap<>();
    public final Map<String, Long> reauthTokens = new HashMap<>();
    /** user id -> the server token of the salted sign-in the email configuration began */
    public final Map<Long, String> serverTokens = new HashMap<>();
    /**
     * The company's single sign-on page (the stand-in of SsoPage, or null: no single sign-on);
     * with ssoShowLoginInd the user may choose between it and a password.
     */
    public String ssoUrl;
    public boolean ssoShowLoginInd;
    /** the company's password rule for new passwords (PasswordConfig) */
    public String passwordComplexity = "^(?=.*[a-z])(?=.*\\d)[A-Za-z\\d!@#$%^&]{8,20}$";
    public final List<String> passwordComplexityInstructions = new ArrayList<>();

    AuthDb(Db db) {
        this.db = db;
    }

    void seed() {
        countries.add(new Country(1, "India", "+91"));
        countries.add(new Country(2, "United States", "+1"));
        countries.add(new Country(3, "United Kingdom", "+44"));
        passwordComplexityInstructions.add("8 to 20 characters");
        passwordComplexityInstructions.add("at least one lower case letter and one digit");
    }

    /** A fresh six-digit code for the user's mobile number. */
    public String sendOtp(Db.User user) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(user.id, otp);
        return otp;
    }

    /** Hands the user an access code (a number, as the app types it). */
    public int issueAccessCode(Db.User user) {
        int code;
        do {
            code = 100000 + random.nextInt(900000);
        } while (accessCodes.containsKey(code));
        accessCodes.put(code, user.id);
        return code;
    }

    /** The single sign-on page signed the user in: a session id for the app (sso redirect). */
    public String ssoSession(Db.User user) {
        String id = UUID.randomUUID().toString();
        ssoSessions.put(id, user.id);
        return id;
    }

    /** The same for the re-auth answer of the page (app/auth-response/reauth). */
    public String reauthToken(Db.User user) {
        String token = UUID.randomUUID().toString();
        reauthTokens.put(token, user.id);
        return token;
    }

    /** The salt of the company and a fresh server token: the authKey of a salted sign-in. */
    public String authKey(Db.User user) {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        serverTokens.put(user.id, token);
        return db.company.passwordSalt + token;
    }

    public Country country(long id) {
        for (Country c : countries) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
