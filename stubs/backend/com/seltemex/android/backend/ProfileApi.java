/*
 * Backend replacement (see BackendServer): profiles, badges, certificates, the scorecard, the profile
 * picture, followers, people search and the wall of fame. Rewards, badges and the wall of fame are
 * counted from the reward, appreciation and spot items of the feed (FeedDb).
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.seltemex.android.backend.BackendServer.Answer;
import static com.seltemex.android.backend.BackendServer.Call;
import static com.seltemex.android.backend.FeedApi.lng;
import static com.seltemex.android.backend.FeedApi.str;

final class ProfileApi {

    /** rows per page of the wall of fame (the app loads more only after more than 10 rows) */
    static final int WALL_OF_FAME_PAGE = 20;

    /** wall-of-fame periods: id -> name (7 = the range given by startDate/endDate) */
    static final int PERIOD_RANGE = 7;
    private static final Object[] PERIODS = {1, "This Month", 2, "Last Month", 3, "Last 3 Months", 4, "This Year",
            PERIOD_RANGE, "Period Range"};

    /** user-search activity ids: reporting managers and unit heads (wall-of-fame filters) */
    static final int ACTIVITY_MANAGERS = 4;
    static final int ACTIVITY_UNIT_HEADS = 22;

    private ProfileApi() {
    }

    static void register(BackendServer server) {
        server.on("GET", "/v1/user/profile", call -> {
            Db.User u = subject(call);
            return u == null ? noUser() : Answer.ok(call.db.userDetails(u, call.user));
        });

        server.on("GET", "/v1/user/badges", call -> {
            Db.User u = subject(call);
            if (u == null) {
                return noUser();
            }
            Map<String, JsonObject> badges = new LinkedHashMap<>();
            for (FeedDb.Item item : call.db.feed.rewardsOf(u.id)) {
                String key = item.rewardId != null ? "id" + item.rewardId : "name" + item.rewardName;
                JsonObject b = badges.get(key);
                if (b == null) {
                    b = new JsonObject();
                    b.add("reward", rewardJson(item));
                    b.addProperty("totalBadges", 0);
                    badges.put(key, b);
                }
                b.addProperty("totalBadges", b.get("totalBadges").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            badges.values().forEach(list::add);
            return Answer.ok(list);
        });

        // own certificates (POST, no body) and another user's (GET ?userId=)
        server.on("POST", "/v1/certificate", call -> certificates(call, call.user));
        server.on("GET", "/v1/certificate", call -> {
            Db.User u = subject(call);
            return u == null ? noUser() : certificates(call, u);
        });

        server.on("GET", "/v1/user/wallOfFame", call -> {
            Db.User u = subject(call);
            if (u == null) {
                return noUser();
            }
            JsonArray list = new JsonArray();
            for (FeedDb.Item item : newestFirst(call.db.feed.rewardsOf(u.id))) {
                list.add(userReward(call.db, item, u, call.user));
            }
            return Answer.ok(list);
        });

        server.on("GET", "/v1/widget/dashboard/{dashboardId}", call -> {
            Db.User u = subject(call);
            return u == null ? noUser() : Answer.ok(scorecard(call.db, u));
        });

        server.on("POST", "/v1/user/upload-pic", call -> {
            FeedMultipart.Part file = FeedMultipart.parse(call).get("file");
            if (file == null || file.data.length == 0) {
                return Answer.error(400, "Please choose a picture.");
            }
            call.user.imageUrl = call.db.feed.storeFile(file.fileName, FeedApi.imageType(file), file.data);
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("url", BackendServer.url(call.user.imageUrl));
            o.addProperty("message", "Your profile picture has been updated.");
            return Answer.ok(o);
        });

        follow(server);
        search(server);
        wallOfFame(server);
    }

    /** The user named by ?userId=, or the caller when there is none. */
    private static Db.User subject(Call call) {
        long id = call.queryLong("userId", call.user.id);
        return call.db.users.get(id);
    }

    private static Answer noUser() {
        return Answer.error(404, "This user does not exist.");
    }

    private static List<FeedDb.Item> newestFirst(List<FeedDb.Item> items) {
        List<FeedDb.Item> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((FeedDb.Item i) -> i.startDate).reversed());
        return sorted;
    }

    private static Answer certificates(Call call, Db.User u) {
        JsonArray data = new JsonArray();
        for (FeedDb.Item item : newestFirst(call.db.feed.rewardsOf(u.id))) {
            data.add(userReward(call.db, item, u, call.user));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Answer.ok(o);
    }

    private static JsonObject rewardJson(FeedDb.Item item) {
        JsonObject reward = new JsonObject();
        reward.addProperty("id", item.rewardId);
        reward.addProperty("name", item.rewardName);
        reward.addProperty("recipientTypeId", item.eventType == FeedDb.EVENT_TEAM_REWARD ? 301 : 300);
        reward.add("badge", Db.image(item.rewardBadgeUrl != null ? item.rewardBadgeUrl
                : item.imageUrl != null ? item.imageUrl : ""));
        return reward;
    }

    /** UserReward / UserCertificate: one reward the user received. */
    private static JsonObject userReward(Db db, FeedDb.Item item, Db.User to, Db.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("assignmentId", item.id);
        o.addProperty("assignmentTransactionId", item.id);
        o.addProperty("approvalDate", item.startDate);
        o.addProperty("assignmentDate", item.startDate);
        o.add("reward", rewardJson(item));
        Db.User by = db.users.get(item.fromUserId);
        if (by != null) {
            o.add("awardedByUser", db.userJson(by, viewer));
        }
        JsonObject awardedTo = db.userJson(to, viewer);
        JsonObject stats = new JsonObject();
        stats.addProperty("assignedPoints", to.assignedPoints);
        stats.addProperty("redeemPoints", to.redeemedPoints);
        awardedTo.add("loyaltyPointStats", stats);
        o.add("awardedToUser", awardedTo);
        JsonObject denomination = new JsonObject();
        denomination.addProperty("amount", item.amount);
        o.add("denomination", denomination);
        o.addProperty("citation", item.citation);
        JsonObject budgetGroup = new JsonObject();
        budgetGroup.addProperty("id", item.budgetGroupId == null ? 0 : item.budgetGroupId);
        o.add("budgetGroup", budgetGroup);
        o.addProperty("rewardeeCount", item.recipients().size());
        JsonArray attributes = new JsonArray();
        for (Map.Entry<Long, String> a : item.attributes.entrySet()) {
            JsonObject idName = new JsonObject();
            idName.addProperty("id", a.getKey());
            idName.addProperty("name", a.getValue());
            attributes.add(idName);
        }
        o.add("attributeList", attributes);
        return o;
    }

    /** UserScorecard: what the user received (rewards) and did (appreciations, praises, wishes...). */
    static JsonObject scorecard(Db db, Db.User u) {
        FeedDb feed = db.feed;
        int likes = 0;
        int comments = 0;
        int appreciated = 0;
        int appreciationsReceived = 0;
        int spots = 0;
        int wishes = 0;
        int gifts = 0;
        for (FeedDb.Item item : feed.items.values()) {
            if (item.likers.contains(u.id)) {
                likes++;
            }
            if (item.deleted) {
                continue;
            }
            boolean sent = item.fromUserId == u.id;
            switch (item.eventType) {
                case FeedDb.EVENT_APPRECIATE:
                    appreciated += sent ? 1 : 0;
                    appreciationsReceived += item.recipients().contains(u.id) ? 1 : 0;
                    break;
                case FeedDb.EVENT_SPOT:
                    spots += sent ? 1 : 0;
                    break;
                case FeedDb.EVENT_WISH:
                    wishes += sent ? 1 : 0;
                    break;
                case FeedDb.EVENT_GIFT:
                    gifts += sent ? 1 : 0;
                    break;
                default:
                    break;
            }
        }
        for (FeedDb.Comment c : feed.comments.values()) {
            if (c.fromUserId == u.id) {
                comments++;
            }
            if (c.likers.contains(u.id)) {
                likes++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("companyId", db.company.id);
        o.addProperty("totalLikeCount", likes);
        o.addProperty("totalCommentCount", comments);
        o.addProperty("totalRewardCount", feed.rewardsOf(u.id).size());
        o.addProperty("nonMonetaryAppreciateCount", appreciated);
        o.addProperty("nonMonetaryAppreciateCountReceived", appreciationsReceived);
        o.addProperty("monetaryAppreciateCount", spots);
        o.addProperty("totalShareCount", feed.shareCounts.getOrDefault(u.id, 0));
        o.addProperty("totalGiftCount", gifts);
        o.addProperty("totalWishCount", wishes);
        o.addProperty("totalSocialShareCount", feed.socialShareCounts.getOrDefault(u.id, 0));
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // followers

    private static void follow(BackendServer server) {
        server.on("GET", "/v1/network/followers", call -> {
            Db.User u = subject(call);
            if (u == null) {
                return noUser();
            }
            int offset = (int) call.queryLong("offset", 0);
            int limit = (int) call.queryLong("limit", 20);
            List<Long> followers = new ArrayList<>(u.followers);
            JsonArray list = new JsonArray();
            for (int i = offset; i < followers.size() && list.size() < limit; i++) {
                Db.User f = call.db.users.get(followers.get(i));
                if (f != null) {
                    list.add(call.db.userJson(f, call.user));
                }
            }
            return Answer.ok(list);
        });

        server.on("POST", "/v1/network/follow/{userId}", call -> {
            Db.User u = call.db.users.get(call.longParam("userId"));
            if (u == null) {
                return noUser();
            }
            if (u.id == call.user.id) {
                return Answer.error(400, "You cannot follow yourself.");
            }
            if (u.followers.add(call.user.id)) {
                call.db.feed.notify(u, call.user, 0, 0, "<b>{fromUser}</b> started following you");
            }
            return Answer.done("You are now following " + u.name + ".");
        });

        // the app names the followed user here
        server.on("DELETE", "/v1/network/unfollow/{followId}", call -> {
            Db.User u = call.db.users.get(call.longParam("followId"));
            if (u == null) {
                return noUser();
            }
            u.followers.remove(call.user.id);
            return Answer.done("You have stopped following " + u.name + ".");
        });
    }

    // ------------------------------------------------------------------------------------------
    // people search

    private static void search(BackendServer server) {
        server.on("POST", "/v1/user/auto-complete", call -> {
            JsonObject body = call.json();
            String term = str(body, "searchTerm");
            term = term == null ? "" : term.trim().toLowerCase(Locale.US);
            int offset = (int) lng(body, "offset", 0);
            int limit = (int) lng(body, "limit", 10);
            Integer activity = body.has("activityId") && !body.get("activityId").isJsonNull()
                    ? body.get("activityId").getAsInt() : null;
            List<Db.User> found = new ArrayList<>();
            for (Db.User u : call.db.users.values()) {
                if (!matches(u, term)) {
                    continue;
                }
                if (activity != null && activity == ACTIVITY_MANAGERS) {
                    if (!isManager(call.db, u)) {
                        continue;
                    }
                } else if (activity != null && activity == ACTIVITY_UNIT_HEADS) {
                    if (!u.groupAdmin) {
                        continue;
                    }
                } else if (activity == null && u.id == call.user.id) {
                    // colleagues to recognise, follow or pick: not oneself
                    continue;
                }
                found.add(u);
            }
            JsonArray list = new JsonArray();
            for (int i = offset; i < found.size() && list.size() < limit; i++) {
                list.add(call.db.userJson(found.get(i), call.user));
            }
            return Answer.ok(list);
        });
    }

    private static boolean matches(Db.User u, String term) {
        return term.isEmpty() || contains(u.name, term) || contains(u.email, term) || contains(u.userName, term)
                || contains(u.employeeId, term);
    }

    private static boolean contains(String s, String term) {
        return s != null && s.toLowerCase(Locale.US).contains(term);
    }

    private static boolean isManager(Db db, Db.User m) {
        for (Db.User u : db.users.values()) {
            if (u.reportingManagerId != null && u.reportingManagerId == m.id) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // wall of fame: the people ranked by what they received in a period

    private static void wallOfFame(BackendServer server) {
        server.on("GET", "/v1/wall-of-fame/filters", call -> {
            Db db = call.db;
            JsonObject o = new JsonObject();
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            o.addProperty("startDate", today.minusMonths(3).toString());
            o.addProperty("endDate", today.toString());
            JsonArray period = new JsonArray();
            for (int i = 0; i < PERIODS.length; i += 2) {
                period.add(category((Integer) PERIODS[i], (String) PERIODS[i + 1]));
            }
            o.add("period", period);
            JsonArray reward = new JsonArray();
            Set<Long> rewardIds = new LinkedHashSet<>();
            for (FeedDb.Item item : db.feed.items.values()) {
                if (item.rewardId != null && rewardIds.add(item.rewardId)) {
                    JsonObject r = category(item.rewardId, item.rewardName);
                    r.add("badge", Db.image(item.rewardBadgeUrl != null ? item.rewardBadgeUrl : ""));
                    reward.add(r);
                }
            }
            o.add("reward", reward);
            JsonArray unit = new JsonArray();
            db.groups.values().stream().sorted(Comparator.comparingLong(g -> g.id))
                    .forEach(g -> unit.add(category(g.id, g.name)));
            o.add("unit", unit);
            o.add("location", new JsonArray());
            JsonArray country = new JsonArray();
            Set<Long> countries = new LinkedHashSet<>();
            for (Db.User u : db.users.values()) {
                if (countries.add(u.userMobileCountryId)) {
                    country.add(category(u.userMobileCountryId, u.countryName));
                }
            }
            o.add("country", country);
            JsonArray gender = new JsonArray();
            gender.add(category(1, "Male"));
            gender.add(category(2, "Female"));
            o.add("gender", gender);
            return Answer.ok(o);
        });

        server.on("POST", "/v1/wall-of-fame/list", call -> {
            JsonObject body = call.json();
            Db db = call.db;
            int typeId = (int) call.queryLong("typeId", lng(body, "typeId", FeedDb.EVENT_REWARD));
            LocalDate[] window;
            try {
                window = window(body);
            } catch (DateTimeParseException e) {
                return Answer.error(400, "Please give the dates as yyyy-MM-dd.");
            }
            long from = window[0].atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            long to = window[1].plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            Set<Long> rewardIds = longs(body, "rewardIdList");

            // (user, reward) -> rows
            Map<String, Object[]> rows = new LinkedHashMap<>();
            for (FeedDb.Item item : db.feed.items.values()) {
                if (item.deleted || item.startDate < from || item.startDate >= to || !ofType(item, typeId)) {
                    continue;
                }
                if (!rewardIds.isEmpty() && (item.rewardId == null || !rewardIds.contains(item.rewardId))) {
                    continue;
                }
                for (Long id : item.recipients()) {
                    Db.User u = db.users.get(id);
                    if (u == null || !userFilter(db, u, body)) {
                        continue;
                    }
                    String rewardKey = typeId == FeedDb.EVENT_REWARD
                            ? (item.rewardId != null ? "id" + item.rewardId : "name" + item.rewardName) : "";
                    Object[] row = rows.computeIfAbsent(u.id + "/" + rewardKey, k -> new Object[]{u, item, 0});
                    row[2] = (Integer) row[2] + 1;
                }
            }
            List<Object[]> ranked = new ArrayList<>(rows.values());
            ranked.sort(Comparator.comparingInt((Object[] r) -> -(Integer) r[2])
                    .thenComparing(r -> ((Db.User) r[0]).name));
            int offset = (int) lng(body, "offset", 0);
            JsonArray list = new JsonArray();
            for (int i = offset; i < ranked.size() && list.size() < WALL_OF_FAME_PAGE; i++) {
                Object[] r = ranked.get(i);
                Db.User u = (Db.User) r[0];
                FeedDb.Item item = (FeedDb.Item) r[1];
                JsonObject row = new JsonObject();
                row.addProperty("rowCount", (Integer) r[2]);
                JsonObject user = new JsonObject();
                user.addProperty("id", u.id);
                user.addProperty("name", u.name);
                user.addProperty("gender", u.gender);
                user.add("image", Db.image(u.imageUrl));
                row.add("user", user);
                JsonObject reward = new JsonObject();
                reward.addProperty("name", typeId == FeedDb.EVENT_REWARD ? item.rewardName : typeName(db, typeId));
                reward.add("badge", Db.image(typeId == FeedDb.EVENT_REWARD && item.rewardBadgeUrl != null
                        ? item.rewardBadgeUrl : item.imageUrl != null ? item.imageUrl : ""));
                row.add("reward", reward);
                list.add(row);
            }
            return Answer.ok(list);
        });
    }

    private static boolean ofType(FeedDb.Item item, int typeId) {
        if (typeId == FeedDb.EVENT_REWARD) {
            return item.eventType == FeedDb.EVENT_REWARD || item.eventType == FeedDb.EVENT_TEAM_REWARD;
        }
        return item.eventType == typeId;
    }

    private static String typeName(Db db, int typeId) {
        return typeId == FeedDb.EVENT_SPOT ? db.company.menu.getOrDefault(66L, "Spot Praise")
                : ConfigApi.userConfig(db).get("appreciateLabel").getAsString();
    }

    /** The period: the range of startDate/endDate, a period id, or the last 3 months. */
    private static LocalDate[] window(JsonObject body) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        String start = str(body, "startDate");
        String end = str(body, "endDate");
        int period = body.has("periodFilter") && body.get("periodFilter").isJsonObject()
                ? (int) lng(body.getAsJsonObject("periodFilter"), "id", PERIOD_RANGE) : PERIOD_RANGE;
        if (start != null && !start.isEmpty()) {
            return new LocalDate[]{LocalDate.parse(start), end == null || end.isEmpty() ? today : LocalDate.parse(end)};
        }
        switch (period) {
            case 1:
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case 2:
                LocalDate last = today.minusMonths(1);
                return new LocalDate[]{last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth())};
            case 4:
                return new LocalDate[]{today.withDayOfYear(1), today};
            default:
                return new LocalDate[]{today.minusMonths(3), today};
        }
    }

    /** The people filters of the wall of fame; an absent or empty list filters nothing. */
    private static boolean userFilter(Db db, Db.User u, JsonObject body) {
        Set<Long> genders = longs(body, "genderIdList");
        if (!genders.isEmpty() && !genders.contains("f".equalsIgnoreCase(u.gender) ? 2L : 1L)) {
            return false;
        }
        Set<Long> countries = longs(body, "countryIdList");
        if (!countries.isEmpty() && !countries.contains(u.userMobileCountryId)) {
            return false;
        }
        Set<Long> groups = longs(body, "groupIdList");
        if (!groups.isEmpty() && !groups.contains(u.groupId)) {
            return false;
        }
        if (body.has("locationNameList") && body.get("locationNameList").isJsonArray()
                && body.getAsJsonArray("locationNameList").size() > 0) {
            return false;
        }
        Set<Long> managers = ids(body, "managerList");
        if (!managers.isEmpty() && (u.reportingManagerId == null || !managers.contains(u.reportingManagerId))) {
            return false;
        }
        Set<Long> heads = ids(body, "unitHeadList");
        if (!heads.isEmpty()) {
            boolean underHead = false;
            for (Long h : heads) {
                Db.User head = db.users.get(h);
                underHead |= head != null && head.groupAdmin && head.groupId == u.groupId;
            }
            return underHead;
        }
        return true;
    }

    private static Set<Long> longs(JsonObject body, String key) {
        Set<Long> ids = new LinkedHashSet<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                if (e.isJsonPrimitive()) {
                    ids.add(e.getAsLong());
                }
            }
        }
        return ids;
    }

    private static Set<Long> ids(JsonObject body, String key) {
        Set<Long> ids = new LinkedHashSet<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                if (e.isJsonObject()) {
                    ids.add(lng(e.getAsJsonObject(), "id", -1));
                }
            }
        }
        return ids;
    }

    private static JsonObject category(long id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        return c;
    }
}
