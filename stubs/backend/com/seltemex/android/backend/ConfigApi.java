/*
 * Backend replacement (see BackendServer): the version check, the company, its configuration and
 * menu, the signed-in user, today's wish users and the store token.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static com.seltemex.android.backend.BackendServer.Answer;

/**
 * Registers the company, configuration and profile endpoints on the BackendServer: the ping route
 * is open to anyone, while every other route needs a signed-in caller and builds its JSON from the
 * one company in Db, the caller or the user list. The menu answer numbers sortOrder from 1 in the
 * map's insertion order. The wish-user route keeps the users whose stored date has today's month
 * and day in UTC, then pages those matches by offset and limit, while rowCount counts every match.
 * The store token is a fresh UUID put into storeSessions, which Db.userForToken also accepts as an
 * access-token.
 */
final class ConfigApi {

    private ConfigApi() {
    }

    static void register(BackendServer server) {
        server.open("GET", "/v1/ping", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("androidVersion", call.db.company.androidVersion);
            o.addProperty("androidVersionCode", call.db.company.androidVersionCode);
            return Answer.ok(o);
        });

        server.on("GET", "/v1/user", call -> Answer.ok(call.db.userDetails(call.user, call.user)));

        server.on("GET", "/v1/company", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", call.db.company.id);
            o.addProperty("name", call.db.company.name);
            o.addProperty("logoUrl", call.db.company.logoUrl);
            o.addProperty("domainUrl", call.db.company.domainUrl);
            return Answer.ok(o);
        });

        server.on("GET", "/v1/menu", call -> {
            JsonArray menu = new JsonArray();
            int order = 1;
            for (Map.Entry<Long, String> item : call.db.company.menu.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("menuId", item.getKey());
                o.addProperty("menuName", item.getValue());
                o.addProperty("sortOrder", order++);
                o.addProperty("menuTypeId", 4);
                o.addProperty("companyId", call.db.company.id);
                menu.add(o);
            }
            return Answer.ok(menu);
        });

        server.on("GET", "/v1/company/config", call -> Answer.ok(userConfig(call.db)));

        server.on("GET", "/v1/company/features", call -> {
            JsonArray features = new JsonArray();
            for (Db.Feature f : call.db.company.features) {
                features.add(feature(f.id, f.name, f.redirectPath));
            }
            return Answer.ok(features);
        });

        server.on("GET", "/v1/theme", call -> {
            JsonObject values = new JsonObject();
            for (Map.Entry<String, String> value : call.db.company.themeValues.entrySet()) {
                values.addProperty(value.getKey(), value.getValue());
            }
            JsonObject theme = new JsonObject();
            theme.addProperty("id", call.db.company.themeId);
            theme.addProperty("name", call.db.company.themeName);
            theme.addProperty("companyId", call.db.company.id);
            theme.addProperty("enableInd", true);
            theme.addProperty("defaultThemeInd", true);
            theme.add("themeValues", values);
            JsonObject o = new JsonObject();
            o.add("companyTheme", theme);
            return Answer.ok(o);
        });

        server.on("PUT", "/v1/notifications/addToken", call -> {
            call.user.fcmToken = call.query("fcmToken");
            return Answer.ok(new JsonObject());
        });

        // users whose birthday (448), marriage anniversary (449) or joining day (450) is today
        server.on("GET", "/v1/widget/wish-user/{type}", call -> {
            int type = Integer.parseInt(call.param("type"));
            int offset = (int) call.queryLong("offset", 0);
            int limit = (int) call.queryLong("limit", 10);
            JsonArray all = new JsonArray();
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            for (Db.User u : call.db.users.values()) {
                long day = type == 448 ? u.dateOfBirth : type == 450 ? u.dateOfJoining : 0;
                if (day == 0) {
                    continue;
                }
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                c.setTimeInMillis(day);
                if (c.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                        && c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                    all.add(call.db.userJson(u, call.user));
                }
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < all.size() && page.size() < limit; i++) {
                page.add(all.get(i));
            }
            JsonObject o = new JsonObject();
            o.addProperty("rowCount", all.size());
            o.add("data", page);
            return Answer.ok(o);
        });

        // the store is opened with a token of its own for the same user
        server.on("GET", "/v1/store/accessToken", call -> {
            String token = UUID.randomUUID().toString();
            call.db.storeSessions.put(token, call.user.id);
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", token);
            return Answer.ok(o);
        });
    }

    private static JsonObject feature(int id, String name, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("featureId", id);
        o.addProperty("featureName", name);
        o.addProperty("redirectPath", path);
        return o;
    }

    /** UserConfig: the company's configuration. */
    static JsonObject userConfig(Db db) {
        JsonObject o = new JsonObject();
        o.addProperty("companyId", db.company.id);
        o.addProperty("appreciateLabel", "Appreciate");
        o.addProperty("attributeLabel", "Values");
        o.addProperty("sendAnnounceMail", false);
        o.addProperty("minReportAbuseCount", 2);
        o.addProperty("showCitationInFeed", true);
        o.addProperty("rewardGroupInd", true);
        o.addProperty("rewardAmountApprovalInd", false);
        o.addProperty("acceptRewardName", "Approve");
        o.addProperty("rejectRewardName", "Reject");
        o.addProperty("maxAllowedTeamNameCharsLimit", 50);
        o.addProperty("maxAllowedCitationCharsLimit", 500);
        o.addProperty("logoUrl", db.company.logoUrl);
        o.addProperty("allowVoiceFeatureInd", true);
        o.addProperty("globalImplementationInd", db.company.globalImplementation);
        o.addProperty("rewardProcessType", db.company.rewardProcessType);
        o.addProperty("maxGiftLimit", 500);
        o.addProperty("allowWhatsapp", true);
        o.addProperty("allowYammerShare", db.company.allowYammerShare);
        o.addProperty("allowSocialShareInd", db.company.allowSocialShare);
        o.addProperty("filterFeeds", true);
        o.addProperty("defaultFeedType", 1); // Constants.FEED_TYPE_COMPANY (UserConfig reads an Integer)
        JsonObject limits = new JsonObject();
        limits.addProperty("appreciateLength", 5);
        limits.addProperty("rewardLength", 5);
        o.add("minCitationLimit", limits);
        JsonObject global = new JsonObject();
        global.addProperty("countryFeedFilterInd", db.company.countryFeedFilter);
        global.addProperty("appreciateInd", false);
        global.addProperty("feedInd", false);
        o.add("globalConfig", global);
        return o;
    }
}
