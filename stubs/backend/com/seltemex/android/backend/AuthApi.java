/*
 * Backend replacement (see BackendServer): sign-in and sign-out: password (plain
 * hash, SHA-512 or salted, as the email configuration tells), one-time code to a mobile number,
 * access code, and the company's single sign-on page with the session id or re-auth token it hands
 * the app. The sign-on page itself is a sign-in service of its own: /sso/login is a plain stand-in.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.seltemex.android.backend.BackendServer.Answer;

final class AuthApi {

    private AuthApi() {
    }

    static void register(BackendServer server) {
        // the email configuration decides the password form (or the single sign-on page); a salted
        // sign-in gets the company salt and a fresh server token as its authKey
        server.open("GET", "/v1/auth/validate/email", call -> {
            Db.User u = call.db.userByEmailOrName(call.query("email"));
            if (u == null) {
                return Answer.error(400, "This email is not registered with us.");
            }
            AuthDb auth = call.db.auth;
            boolean salted = u.singleUserModuleStatus == AuthDb.SINGLE_USER_MODULE && !call.db.company.thanksInd;
            JsonObject o = new JsonObject();
            o.addProperty("showLoginInd", auth.ssoUrl == null || auth.ssoShowLoginInd);
            o.addProperty("loginTypeId", 1);
            o.addProperty("ssoRedirectUrl", auth.ssoUrl);
            o.addProperty("authKey", salted ? auth.authKey(u) : null);
            JsonObject account = new JsonObject();
            account.addProperty("singleUserActivated", u.singleUserActivated);
            account.addProperty("singleUserModuleStatus", u.singleUserModuleStatus);
            JsonObject company = new JsonObject();
            company.addProperty("thanksInd", call.db.company.thanksInd);
            JsonObject details = new JsonObject();
            details.add("userAccountConfig", account);
            details.add("company", company);
            o.add("userDetails", details);
            return Answer.ok(o);
        });
        server.open("GET", "/v1/auth/sso", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", call.db.auth.ssoUrl);
            return Answer.ok(o);
        });

        server.open("POST", "/v1/auth/password", call -> {
            JsonObject body = call.json();
            String login = body.has("email") && !body.get("email").isJsonNull() ? body.get("email").getAsString()
                    : body.has("userName") && !body.get("userName").isJsonNull() ? body.get("userName").getAsString() : null;
            String password = body.has("password") && !body.get("password").isJsonNull() ? body.get("password").getAsString() : null;
            Db.User u = call.db.userByEmailOrName(login);
            if (u == null || password == null || !passwordMatches(call.db, u, password)) {
                return Answer.error(400, "The email or password you entered is incorrect.");
            }
            return signedIn(call, u);
        });

        // mobile sign-in: a one-time code to the number, or, when the number is shared, to the one
        // user whose employee id or date of birth is given; the code then signs in as a password
        server.open("GET", "/v1/admin/common/country", call -> {
            JsonArray list = new JsonArray();
            for (AuthDb.Country c : call.db.auth.countries) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                o.addProperty("mobileCode", c.mobileCode);
                o.add("image", Db.image(""));
                list.add(o);
            }
            return Answer.ok(list);
        });
        server.open("POST", "/v1/auth/send-otp", call -> {
            JsonObject body = call.json();
            List<Db.User> owners = numberOwners(call.db, body);
            if (owners.isEmpty()) {
                return Answer.error(400, "This mobile number is not registered with us.");
            }
            if (owners.size() > 1) {
                return Answer.error(409, "This mobile number belongs to more than one user. Please verify who you are.");
            }
            return otpSent(call, owners.get(0));
        });
        server.open("POST", "/v1/auth/verify-number", call -> {
            JsonObject body = call.json();
            String employeeId = string(body, "employeeId");
            String dateOfBirth = string(body, "dateOfBirth");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (Db.User u : numberOwners(call.db, body)) {
                if (employeeId != null ? employeeId.equalsIgnoreCase(u.employeeId)
                        : dateOfBirth != null && dateOfBirth.equals(day.format(u.dateOfBirth))) {
                    return otpSent(call, u);
                }
            }
            return Answer.error(400, "The details you entered do not match our records.");
        });

        // access code: signs the user in until a user name and password are made with it
        server.open("POST", "/v1/auth/verify-access-code", call -> {
            JsonElement id = call.json().get("id");
            Long userId = id == null || id.isJsonNull() ? null : call.db.auth.accessCodes.get(id.getAsInt());
            if (userId == null) {
                return Answer.error(400, "This access code is not valid.");
            }
            return signedIn(call, call.db.users.get(userId));
        });
        server.on("GET", "/v1/account/password-config/{userId}", call -> {
            AuthDb auth = call.db.auth;
            JsonObject o = new JsonObject();
            o.addProperty("passwordComplexity", auth.passwordComplexity);
            JsonArray lines = new JsonArray();
            for (String line : auth.passwordComplexityInstructions) {
                lines.add(line);
            }
            o.add("passwordComplexityInstructionsList", lines);
            return Answer.ok(o);
        });
        server.on("POST", "/v1/login-access-code/check-user-name", call -> {
            String userName = string(call.json(), "userName");
            if (userName == null || nameTaken(call.db, userName, call.user)) {
                return Answer.error(403, "This user name is already taken.");
            }
            return Answer.done("This user name is available.");
        });
        server.on("POST", "/v1/login-access-code/user-name", call -> {
            JsonObject body = call.json();
            JsonElement id = body.get("id");
            Long owner = id == null || id.isJsonNull() ? null : call.db.auth.accessCodes.get(id.getAsInt());
            if (owner == null || owner != call.user.id) {
                return Answer.error(422, "This access code is no longer valid.");
            }
            String userName = string(body, "userName");
            String password = string(body, "password");
            if (userName == null && call.user.userName == null || password == null) {
                return Answer.error(400, "A user name and a password are needed.");
            }
            if (userName != null && nameTaken(call.db, userName, call.user)) {
                return Answer.error(403, "This user name is already taken.");
            }
            if (userName != null) {
                call.user.userName = userName;
            }
            call.user.passwordHash = password;
            call.db.auth.accessCodes.remove(id.getAsInt());
            return Answer.done("Your user name and password have been created.");
        });

        // single sign-on: the session id or re-auth token the sign-on page handed the app
        server.open("POST", "/v1/auth/session-id", call -> {
            JsonObject body = call.json();
            return ssoSignIn(call, call.db.auth.ssoSessions.remove(string(body, "sessionId")), string(body, "email"));
        });
        server.open("POST", "/v1/sso/access-token/{reauthToken}", call ->
                ssoSignIn(call, call.db.auth.reauthTokens.remove(call.param("reauthToken")), string(call.json(), "email")));

        // the stand-in of the company's sign-on page: a form posted to the page's own address;
        // signed in, it redirects to the answer the app watches for (?reply=reauth: a re-auth
        // token, otherwise a session id)
        server.open("GET", "/sso/login", call -> {
            String page = "<html><body><form method=\"post\">"
                    + "<input name=\"email\"><input name=\"password\" type=\"password\">"
                    + "<button>Sign in</button></form></body></html>";
            return Answer.raw(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        server.open("POST", "/sso/login", call -> {
            Map<String, String> form = call.form();
            Db.User u = call.db.userByEmailOrName(form.get("email"));
            if (u == null || form.get("password") == null || !u.passwordHash.equals(Db.passwordHash(form.get("password")))) {
                return Answer.raw(401, "<html><body>Wrong email or password.</body></html>".getBytes(StandardCharsets.UTF_8),
                        "text/html; charset=utf-8");
            }
            String location = BackendServer.url("reauth".equals(call.query("reply"))
                    ? "/app/auth-response/reauth?reauthToken=" + call.db.auth.reauthToken(u)
                    : "/myperks/sso/redirect#?t=" + call.db.auth.ssoSession(u));
            call.exchange.getResponseHeaders().add("Location", location);
            return Answer.raw(302, new byte[0], "text/html; charset=utf-8");
        });

        server.on("POST", "/v1/logout", call -> {
            call.db.sessions.remove(call.token);
            call.user.fcmToken = null; // the signed-out device gets no more pushes
            return Answer.done("You have been logged out.");
        });
    }

    /**
     * The password in the form the email configuration asked for: SHA-512 (thanksInd), salted and
     * signed with the server token issued for this sign-in (single-user module), or the plain hash,
     * which a one-time code sent to the user's mobile number also takes, once.
     */
    private static boolean passwordMatches(Db db, Db.User u, String password) throws Exception {
        if (u.singleUserModuleStatus == AuthDb.SINGLE_USER_MODULE) {
            if (db.company.thanksInd) {
                return password.equals(u.passwordSha512);
            }
            String serverToken = db.auth.serverTokens.remove(u.id);
            if (serverToken == null) {
                return false;
            }
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(serverToken.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(u.passwordSalted.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return password.equals(hex.toString());
        }
        String otp = db.auth.otps.get(u.id);
        if (otp != null && password.equals(Db.passwordHash(otp))) {
            db.auth.otps.remove(u.id);
            return true;
        }
        return password.equals(u.passwordHash);
    }

    /** The users of the mobile number (and its country, when given). */
    private static List<Db.User> numberOwners(Db db, JsonObject body) {
        String number = string(body, "mobileNumber");
        JsonElement country = body.get("userMobileCountryId");
        List<Db.User> owners = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (number != null && number.equals(u.mobileNumber)
                    && (country == null || country.isJsonNull() || country.getAsLong() == u.userMobileCountryId)) {
                owners.add(u);
            }
        }
        return owners;
    }

    private static Answer otpSent(BackendServer.Call call, Db.User u) {
        call.db.auth.sendOtp(u);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "A one-time password has been sent to your mobile number.");
        o.addProperty("userId", u.id);
        o.addProperty("email", u.email);
        return Answer.ok(o);
    }

    private static boolean nameTaken(Db db, String userName, Db.User self) {
        Db.User holder = db.userByEmailOrName(userName);
        return holder != null && holder != self;
    }

    private static Answer ssoSignIn(BackendServer.Call call, Long userId, String email) {
        Db.User u = userId == null ? null : call.db.users.get(userId);
        if (u == null || email == null || !email.equalsIgnoreCase(u.email)) {
            return Answer.error(400, "Your single sign-on session is not valid. Please sign in again.");
        }
        return signedIn(call, u);
    }

    private static String string(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The answer of every sign-in: the new token (also as the access-token header) and the user. */
    static Answer signedIn(BackendServer.Call call, Db.User u) {
        String token = call.db.signIn(u);
        call.exchange.getResponseHeaders().add("access-token", token);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", token);
        o.addProperty("token", token);
        o.addProperty("userId", u.id);
        o.addProperty("message", "Welcome, " + u.name);
        o.add("userDetails", call.db.userDetails(u, u));
        return Answer.ok(o);
    }
}
