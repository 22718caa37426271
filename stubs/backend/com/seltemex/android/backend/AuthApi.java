/*
 * Backend replacement (see BackendServer): sign-in and sign-out (backend-api.md §2).
 */
package com.seltemex.android.backend;

import com.google.gson.JsonObject;

import static com.seltemex.android.backend.BackendServer.Answer;

final class AuthApi {

    private AuthApi() {
    }

    static void register(BackendServer server) {
        // the email configuration decides the password form; every seeded user signs in with the plain hash
        server.open("GET", "/v1/auth/validate/email", call -> {
            Db.User u = call.db.userByEmailOrName(call.query("email"));
            if (u == null) {
                return Answer.error(400, "This email is not registered with us.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("showLoginInd", true);
            o.addProperty("loginTypeId", 1);
            o.add("ssoRedirectUrl", null);
            o.add("authKey", null);
            JsonObject account = new JsonObject();
            account.addProperty("singleUserActivated", false);
            account.addProperty("singleUserModuleStatus", 0);
            JsonObject company = new JsonObject();
            company.addProperty("thanksInd", false);
            JsonObject details = new JsonObject();
            details.add("userAccountConfig", account);
            details.add("company", company);
            o.add("userDetails", details);
            return Answer.ok(o);
        });
        server.open("GET", "/v1/auth/sso", call -> {
            JsonObject o = new JsonObject();
            o.add("url", null);
            return Answer.ok(o);
        });

        server.open("POST", "/v1/auth/password", call -> {
            JsonObject body = call.json();
            String login = body.has("email") && !body.get("email").isJsonNull() ? body.get("email").getAsString()
                    : body.has("userName") && !body.get("userName").isJsonNull() ? body.get("userName").getAsString() : null;
            String password = body.has("password") && !body.get("password").isJsonNull() ? body.get("password").getAsString() : null;
            Db.User u = call.db.userByEmailOrName(login);
            if (u == null || password == null || !password.equals(u.passwordHash)) {
                return Answer.error(400, "The email or password you entered is incorrect.");
            }
            return signedIn(call, u);
        });

        server.on("POST", "/v1/logout", call -> {
            call.db.sessions.remove(call.token);
            call.user.fcmToken = null; // the signed-out device gets no more pushes
            return Answer.done("You have been logged out.");
        });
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
