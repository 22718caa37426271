/*
 * Backend replacement (see BackendServer): the feed, its comments and likes, notifications, polls,
 * announcements, the mood card, abuse reports, social sharing, the widget configuration, screen
 * fields and help. Profiles, people and the wall of fame are in ProfileApi, quizzes in QuizApi; the
 * data is kept in FeedDb.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.seltemex.android.backend.BackendServer.Answer;
import static com.seltemex.android.backend.BackendServer.Call;

final class FeedApi {

    /** social networks a user can connect (SocialAccountsActivity, HomeActivity's Facebook share) */
    static final String[] NETWORKS = {"facebook", "linkedin", "twitter", "yammer"};

    private FeedApi() {
    }

    static void register(BackendServer server) {
        feed(server);
        comments(server);
        notifications(server);
        polls(server);
        announce(server);
        happiness(server);
        abuse(server);
        sharing(server);
        company(server);
        ProfileApi.register(server);
        QuizApi.register(server);

        // uploaded pictures (profile, announcement...) are served back from here
        server.open("GET", "/cdn/uploads/{file}", call -> {
            FeedDb.StoredFile f = call.db.feed.files.get(call.param("file"));
            if (f == null) {
                return Answer.error(404, "No such file.");
            }
            return Answer.raw(200, f.bytes, f.contentType);
        });
    }

    // ------------------------------------------------------------------------------------------
    // the feed

    private static void feed(BackendServer server) {
        server.on("POST", "/v1/feed", call -> {
            JsonObject body = call.json();
            FeedDb feed = call.db.feed;
            Db.User viewer = call.user;
            String filter = str(body, "feedFilter");
            filter = filter == null ? "company" : filter.toLowerCase(Locale.US);
            Integer eventType = body.has("eventType") && !body.get("eventType").isJsonNull()
                    ? body.get("eventType").getAsInt() : null;
            Long userId = body.has("userId") && !body.get("userId").isJsonNull() ? body.get("userId").getAsLong() : null;
            boolean recent = !body.has("recent") || body.get("recent").isJsonNull() || body.get("recent").getAsBoolean();
            int offset = (int) lng(body, "offset", 0);

            List<FeedDb.Item> shown = new ArrayList<>();
            for (FeedDb.Item item : feed.items.values()) {
                if (!feed.visible(item, viewer) || !inFilter(call.db, item, viewer, filter)) {
                    continue;
                }
                if (eventType != null && !ofFeature(item, eventType)) {
                    continue;
                }
                if (userId != null && !item.involves(userId)) {
                    continue;
                }
                shown.add(item);
            }
            // newest first, or the most recently active first
            shown.sort(Comparator.comparingLong((FeedDb.Item i) -> recent ? i.startDate : i.modifiedDate)
                    .thenComparingLong(i -> i.id).reversed());
            JsonArray page = new JsonArray();
            for (int i = offset; i < shown.size() && page.size() < FeedDb.PAGE_SIZE; i++) {
                page.add(feedJson(call.db, shown.get(i), viewer));
            }
            return Answer.ok(page);
        });

        server.on("DELETE", "/v1/feed", call -> {
            FeedDb.Item item = call.db.feed.item(call.queryLong("feedId", -1));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            if (!mayDelete(item, call.user)) {
                return Answer.error(403, "You can only delete your own posts.");
            }
            item.deleted = true;
            return Answer.done("Post deleted successfully.");
        });

        server.on("GET", "/v1/feed/notificationDetails/{feedId}", call -> {
            FeedDb.Item item = call.db.feed.item(call.longParam("feedId"));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            return Answer.ok(feedJson(call.db, item, call.user));
        });

        // the members of a team appreciation (65) and of a team reward (69)
        server.on("GET", "/v1/appreciate/members/{feedId}", call -> teamMembers(call));
        server.on("GET", "/v1/reward/members/{feedId}", call -> teamMembers(call));
    }

    private static Answer teamMembers(Call call) {
        FeedDb.Item item = call.db.feed.item(call.longParam("feedId"));
        if (item == null || !call.db.feed.visible(item, call.user)) {
            return Answer.error(404, "This post is no longer available.");
        }
        int offset = (int) call.queryLong("offset", 0);
        int limit = (int) call.queryLong("limmit", call.queryLong("limit", 1000));
        JsonArray users = new JsonArray();
        List<Long> members = item.recipients();
        for (int i = offset; i < members.size() && users.size() < limit; i++) {
            Db.User u = call.db.users.get(members.get(i));
            if (u != null) {
                users.add(call.db.userJson(u, call.user));
            }
        }
        return Answer.ok(users);
    }

    /** feedFilter: company = all, unit = the viewer's group, myfeed = the viewer's own, global, country. */
    private static boolean inFilter(Db db, FeedDb.Item item, Db.User viewer, String filter) {
        switch (filter) {
            case "myfeed":
                return item.involves(viewer.id);
            case "unit":
                if (item.taggedGroupIds.contains(viewer.groupId)) {
                    return true;
                }
                for (Long id : people(item)) {
                    Db.User u = db.users.get(id);
                    if (u != null && u.groupId == viewer.groupId) {
                        return true;
                    }
                }
                return false;
            case "globalfeed":
                return item.globalInd;
            case "countryfeed":
                Db.User from = db.users.get(item.fromUserId);
                return from != null && from.isoCode != null && from.isoCode.equalsIgnoreCase(viewer.isoCode);
            default:
                return true;
        }
    }

    private static List<Long> people(FeedDb.Item item) {
        List<Long> p = item.recipients();
        p.add(0, item.fromUserId);
        return p;
    }

    /** The feature filter (a /company/features id): rewards take team rewards too. */
    private static boolean ofFeature(FeedDb.Item item, int featureId) {
        if (featureId == FeedDb.EVENT_REWARD) {
            return item.eventType == FeedDb.EVENT_REWARD || item.eventType == FeedDb.EVENT_TEAM_REWARD;
        }
        return item.eventType == featureId;
    }

    static boolean mayDelete(FeedDb.Item item, Db.User viewer) {
        return item.fromUserId == viewer.id || viewer.superAdmin;
    }

    /** NewFeed as the viewer sees it. */
    static JsonObject feedJson(Db db, FeedDb.Item item, Db.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", item.id);
        o.addProperty("eventType", item.eventType);
        o.addProperty("actionText", item.actionText);
        Db.User from = db.users.get(item.fromUserId);
        o.add("from", from == null ? JsonNull.INSTANCE : db.userJson(from, viewer));
        Db.User to = item.toUserId == null ? null : db.users.get(item.toUserId);
        o.add("to", to == null ? JsonNull.INSTANCE : db.userJson(to, viewer));
        if (item.teamName != null) {
            JsonObject team = new JsonObject();
            team.addProperty("name", item.teamName);
            team.addProperty("globalCompanyInd", true);
            o.add("team", team);
        } else {
            o.add("team", JsonNull.INSTANCE);
        }
        o.addProperty("startDate", Db.date(item.startDate));
        o.addProperty("likeCount", item.likers.size());
        o.addProperty("commentCount", item.commentIds.size());
        o.addProperty("hasLiked", item.likers.contains(viewer.id));
        o.addProperty("globalInd", item.globalInd);
        o.add("image", item.imageUrl == null ? JsonNull.INSTANCE : Db.image(item.imageUrl));
        o.add("attachedImage", item.attachedImageUrl == null ? JsonNull.INSTANCE : Db.image(item.attachedImageUrl));
        if (item.message != null || item.mediaStatus != null || !item.attributes.isEmpty()) {
            JsonObject p2p = new JsonObject();
            p2p.addProperty("message", item.message);
            JsonArray attributes = new JsonArray();
            for (Map.Entry<Long, String> a : item.attributes.entrySet()) {
                JsonObject idName = new JsonObject();
                idName.addProperty("id", a.getKey());
                idName.addProperty("name", a.getValue());
                attributes.add(idName);
            }
            p2p.add("attributeList", attributes);
            p2p.addProperty("mediaStatus", item.mediaStatus);
            if (item.mediaFileUrl != null) {
                JsonObject fileInfo = new JsonObject();
                fileInfo.addProperty("mediaFileUrl", BackendServer.url(item.mediaFileUrl));
                fileInfo.addProperty("videoThumbUrl", item.videoThumbUrl);
                fileInfo.addProperty("mediaType", item.mediaType);
                fileInfo.addProperty("fileType", item.fileType);
                p2p.add("fileInfo", fileInfo);
            } else {
                p2p.add("fileInfo", JsonNull.INSTANCE);
            }
            o.add("p2p", p2p);
        } else {
            o.add("p2p", JsonNull.INSTANCE);
        }
        if (item.eventType == FeedDb.EVENT_REWARD || item.eventType == FeedDb.EVENT_TEAM_REWARD || item.citation != null) {
            JsonObject reward = new JsonObject();
            reward.addProperty("citation", item.citation == null || item.citation.isEmpty() ? " " : item.citation);
            reward.addProperty("name", item.rewardName);
            o.add("reward", reward);
        } else {
            o.add("reward", JsonNull.INSTANCE);
        }
        if (item.announceText != null) {
            JsonObject announce = new JsonObject();
            announce.addProperty("announceText", item.announceText);
            announce.addProperty("subject", item.subject);
            o.add("announce", announce);
        } else {
            o.add("announce", JsonNull.INSTANCE);
        }
        FeedDb.Poll poll = item.pollId == null ? null : db.feed.polls.get(item.pollId);
        o.add("poll", poll == null ? JsonNull.INSTANCE : pollJson(poll, viewer));
        JsonArray actions = new JsonArray();
        if (mayDelete(item, viewer)) {
            actions.add(actionItem(FeedDb.ACTION_DELETE));
        }
        if (item.fromUserId != viewer.id) {
            actions.add(actionItem(FeedDb.ACTION_REPORT_ABUSE));
        }
        o.add("actionItems", actions);
        return o;
    }

    private static JsonObject actionItem(int id) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        return a;
    }

    /** The story of a post in plain words: "Asha Rao appreciated Ben Cole: ...". */
    static String story(Db db, FeedDb.Item item) {
        Db.User from = db.users.get(item.fromUserId);
        Db.User to = item.toUserId == null ? null : db.users.get(item.toUserId);
        StringBuilder s = new StringBuilder();
        s.append(from == null ? "" : from.name).append(' ').append(item.actionText == null ? "" : item.actionText);
        if (item.teamName != null) {
            s.append(' ').append(item.teamName);
        } else if (to != null) {
            s.append(' ').append(to.name);
        }
        String text = item.message != null ? item.message : item.announceText != null ? item.announceText
                : item.citation != null ? item.citation : null;
        if (item.pollId != null && db.feed.polls.get(item.pollId) != null) {
            text = db.feed.polls.get(item.pollId).name;
        }
        if (text != null && !text.trim().isEmpty()) {
            s.append(": ").append(text.trim());
        }
        return s.toString().trim();
    }

    // ------------------------------------------------------------------------------------------
    // comments and likes (feed ids and comment ids are one id space)

    private static void comments(BackendServer server) {
        server.on("GET", "/v1/comment", call -> {
            FeedDb.Item item = call.db.feed.item(call.queryLong("feedId", -1));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            int offset = (int) call.queryLong("offset", 0);
            int limit = (int) call.queryLong("limit", 1000);
            JsonArray list = new JsonArray();
            for (int i = offset; i < item.commentIds.size() && list.size() < limit; i++) {
                list.add(commentJson(call.db, call.db.feed.comments.get(item.commentIds.get(i)), call.user));
            }
            return Answer.ok(list);
        });

        server.on("POST", "/v1/comment", call -> {
            JsonObject body = call.json();
            FeedDb.Item item = call.db.feed.item(lng(body, "feedId", -1));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            String text = str(body, "text");
            if (text == null || text.trim().isEmpty()) {
                return Answer.error(400, "Please write a comment.");
            }
            FeedDb.Comment c = new FeedDb.Comment();
            c.id = call.db.nextId();
            c.feedId = item.id;
            c.fromUserId = call.user.id;
            c.text = text.trim();
            c.startDate = System.currentTimeMillis();
            call.db.feed.comments.put(c.id, c);
            item.commentIds.add(c.id);
            item.modifiedDate = c.startDate;
            Db.User owner = call.db.users.get(item.fromUserId);
            List<Long> told = new ArrayList<>();
            for (Long id : people(item)) {
                Db.User u = call.db.users.get(id);
                if (u != null && u.id != call.user.id && !told.contains(u.id)) {
                    told.add(u.id);
                    call.db.feed.notify(u, call.user, item.eventType, item.id,
                            "<b>{fromUser}</b> commented on {feedOwner}'s post: {comment}",
                            "feedOwner", owner == null ? "" : owner.name, "comment", c.text, "commentId", c.id);
                }
            }
            return Answer.ok(commentJson(call.db, c, call.user));
        });

        server.on("POST", "/v1/like/{isLiked}/{commentId}", call -> {
            boolean like = Boolean.parseBoolean(call.param("isLiked"));
            long id = call.longParam("commentId");
            FeedDb feed = call.db.feed;
            Set<Long> likers = feed.likersOf(id);
            FeedDb.Item item = feed.item(id);
            FeedDb.Comment comment = feed.comments.get(id);
            FeedDb.Item post = item != null ? item : comment == null ? null : feed.item(comment.feedId);
            if (likers == null || post == null || !feed.visible(post, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            if (like) {
                if (likers.add(call.user.id)) {
                    post.modifiedDate = System.currentTimeMillis();
                    long authorId = item != null ? item.fromUserId : comment.fromUserId;
                    Db.User author = call.db.users.get(authorId);
                    if (author != null && author.id != call.user.id) {
                        feed.notify(author, call.user, post.eventType, post.id,
                                item != null ? "<b>{fromUser}</b> liked your post" : "<b>{fromUser}</b> liked your comment: {comment}",
                                item != null ? new Object[0] : new Object[]{"comment", comment.text, "commentId", comment.id});
                    }
                }
                return Answer.done("Liked");
            }
            likers.remove(call.user.id);
            return Answer.done("Unliked");
        });

        // the likers of a post or of a comment
        server.on("GET", "/v1/like", call -> {
            Set<Long> likers = call.db.feed.likersOf(call.queryLong("feedId", -1));
            if (likers == null) {
                return Answer.error(404, "This post is no longer available.");
            }
            JsonArray users = new JsonArray();
            for (Long id : likers) {
                Db.User u = call.db.users.get(id);
                if (u != null) {
                    users.add(call.db.userJson(u, call.user));
                }
            }
            return Answer.ok(users);
        });
    }

    static JsonObject commentJson(Db db, FeedDb.Comment c, Db.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("text", c.text);
        o.addProperty("startDate", Db.date(c.startDate));
        o.addProperty("likeCount", c.likers.size());
        o.addProperty("hasLiked", c.likers.contains(viewer.id));
        Db.User from = db.users.get(c.fromUserId);
        o.add("from", from == null ? JsonNull.INSTANCE : db.userJson(from, viewer));
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // notifications

    private static void notifications(BackendServer server) {
        server.on("GET", "/v1/notifications", call -> {
            int offset = (int) call.queryLong("offset", 0);
            List<FeedDb.Note> mine = new ArrayList<>();
            for (FeedDb.Note n : call.db.feed.notes) {
                if (n.userId == call.user.id) {
                    mine.add(n);
                }
            }
            mine.sort(Comparator.comparingLong((FeedDb.Note n) -> n.addDate).thenComparingLong(n -> n.id).reversed());
            JsonArray page = new JsonArray();
            for (int i = offset; i < mine.size() && page.size() < FeedDb.PAGE_SIZE; i++) {
                page.add(noteJson(call.db, mine.get(i)));
            }
            return Answer.ok(page);
        });

        server.on("GET", "/v1/notifications/count", call -> {
            int unread = 0;
            for (FeedDb.Note n : call.db.feed.notes) {
                if (n.userId == call.user.id && !n.read) {
                    unread++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", unread);
            return Answer.ok(o);
        });

        server.on("PUT", "/v1/notifications/mark-read", call -> {
            long id = call.queryLong("notificationId", -1);
            for (FeedDb.Note n : call.db.feed.notes) {
                if (n.id == id && n.userId == call.user.id) {
                    n.read = true;
                    return Answer.done("Notification marked as read.");
                }
            }
            return Answer.error(404, "No such notification.");
        });
    }

    static JsonObject noteJson(Db db, FeedDb.Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("notificationId", n.id);
        o.addProperty("type", n.type);
        o.addProperty("eventType", n.eventType);
        o.addProperty("feedId", n.feedId);
        o.addProperty("addDate", Db.date(n.addDate));
        o.addProperty("content", n.content);
        o.addProperty("postUrl", n.postUrl);
        o.addProperty("postVisitedFlag", n.read);
        Db.User from = n.fromUserId == null ? null : db.users.get(n.fromUserId);
        if (from != null) {
            JsonObject f = new JsonObject();
            f.addProperty("id", from.id);
            f.addProperty("name", from.name);
            f.add("image", Db.image(from.imageUrl));
            o.add("from", f);
        } else {
            o.add("from", JsonNull.INSTANCE);
        }
        JsonObject placeholder = new JsonObject();
        for (Map.Entry<String, Object> e : n.placeholder.entrySet()) {
            if (e.getValue() instanceof Number) {
                placeholder.addProperty(e.getKey(), (Number) e.getValue());
            } else {
                placeholder.addProperty(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        o.add("notificationPlaceholder", placeholder);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // polls

    private static void polls(BackendServer server) {
        server.on("POST", "/v1/poll/add", call -> {
            JsonObject body = call.json();
            String name = str(body, "name");
            if (name == null || name.trim().isEmpty()) {
                return Answer.error(400, "Please enter the question.");
            }
            List<FeedDb.PollOption> options = new ArrayList<>();
            if (body.has("options") && body.get("options").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("options")) {
                    String option = e.isJsonObject() ? str(e.getAsJsonObject(), "name") : null;
                    if (option == null || option.trim().isEmpty()) {
                        continue;
                    }
                    FeedDb.PollOption o = new FeedDb.PollOption();
                    o.id = call.db.nextId();
                    o.name = option.trim();
                    o.url = str(e.getAsJsonObject(), "url");
                    options.add(o);
                }
            }
            if (options.size() < 2) {
                return Answer.error(400, "A poll needs at least two options.");
            }
            long validity = lng(body, "validityDate", 0);
            if (validity != 0 && validity < System.currentTimeMillis()) {
                return Answer.error(400, "The closing date must be in the future.");
            }
            FeedDb.Poll poll = new FeedDb.Poll();
            poll.id = call.db.nextId();
            poll.name = name.trim();
            poll.options.addAll(options);
            poll.validityDate = validity;
            poll.creatorId = call.user.id;
            if (body.has("taggedGroupList") && body.get("taggedGroupList").isJsonArray()) {
                for (JsonElement g : body.getAsJsonArray("taggedGroupList")) {
                    if (!g.isJsonNull() && call.db.groups.containsKey(g.getAsLong())) {
                        poll.taggedGroupIds.add(g.getAsLong());
                    }
                }
            }
            call.db.feed.polls.put(poll.id, poll);
            FeedDb.Item item = call.db.feed.add(FeedDb.EVENT_POLL, call.user, null, "asked");
            item.pollId = poll.id;
            item.taggedGroupIds.addAll(poll.taggedGroupIds);
            poll.feedId = item.id;
            for (Db.User u : call.db.users.values()) {
                if (u.id != call.user.id && (poll.taggedGroupIds.isEmpty() || poll.taggedGroupIds.contains(u.groupId))) {
                    call.db.feed.notify(u, call.user, FeedDb.EVENT_POLL, item.id, "<b>{fromUser}</b> started a poll: {actionText}",
                            "actionText", poll.name);
                }
            }
            return Answer.done("Poll created successfully.");
        });

        server.on("POST", "/v1/poll/vote", call -> {
            JsonObject body = call.json();
            FeedDb.Poll poll = call.db.feed.polls.get(lng(body, "pollId", -1));
            if (poll == null) {
                return Answer.error(404, "This poll is no longer available.");
            }
            FeedDb.PollOption chosen = null;
            for (FeedDb.PollOption o : poll.options) {
                if (o.id == lng(body, "id", -1)) {
                    chosen = o;
                }
            }
            if (chosen == null) {
                return Answer.error(400, "Please choose one of the options.");
            }
            if (poll.closed(System.currentTimeMillis())) {
                return Answer.error(400, "This poll is closed.");
            }
            if (poll.optionOf(call.user.id) != null) {
                return Answer.error(400, "You have already voted in this poll.");
            }
            chosen.voters.add(call.user.id);
            FeedDb.Item item = call.db.feed.item(poll.feedId);
            if (item != null) {
                item.modifiedDate = System.currentTimeMillis();
            }
            return Answer.ok(pollJson(poll, call.user));
        });
    }

    static JsonObject pollJson(FeedDb.Poll poll, Db.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", poll.id);
        o.addProperty("name", poll.name);
        int total = poll.voteCount();
        JsonArray options = new JsonArray();
        for (FeedDb.PollOption option : poll.options) {
            JsonObject p = new JsonObject();
            p.addProperty("id", option.id);
            p.addProperty("name", option.name);
            p.addProperty("url", option.url);
            p.addProperty("voteCount", option.voters.size());
            p.addProperty("votePercent", total == 0 ? 0 : Math.round(option.voters.size() * 100f / total));
            options.add(p);
        }
        o.add("options", options);
        FeedDb.PollOption mine = poll.optionOf(viewer.id);
        o.addProperty("userOption", mine == null ? null : mine.name);
        o.addProperty("userParticipated", mine != null);
        o.addProperty("pollStatus", poll.closed(System.currentTimeMillis()) ? FeedDb.STATUS_CLOSED : FeedDb.STATUS_OPEN);
        o.addProperty("validityDate", poll.validityDate);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // announcements

    private static void announce(BackendServer server) {
        server.on("GET", "/v1/announce/config", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("sendAnnounceMail", ConfigApi.userConfig(call.db).get("sendAnnounceMail").getAsBoolean());
            o.addProperty("announceImageInd", call.user.activityList.contains(163));
            return Answer.ok(o);
        });

        server.on("POST", "/v1/announce", call -> {
            Map<String, FeedMultipart.Part> parts = FeedMultipart.parse(call);
            JsonObject body = parts.containsKey("announceBody") ? parts.get("announceBody").json() : call.json();
            String text = str(body, "announceText");
            if (text == null || text.trim().isEmpty()) {
                return Answer.error(400, "Please write the announcement.");
            }
            Db.User from = call.user;
            if (body.has("onBehalfOf") && body.get("onBehalfOf").isJsonObject()) {
                Db.User behalf = call.db.users.get(lng(body.getAsJsonObject("onBehalfOf"), "id", -1));
                if (behalf == null) {
                    return Answer.error(400, "Please choose the person the announcement is made for.");
                }
                from = behalf;
            }
            FeedMultipart.Part picture = parts.get("announcementImg");
            if (picture != null && picture.data.length > 0 && !call.user.activityList.contains(163)) {
                return Answer.error(403, "You are not allowed to add a picture to an announcement.");
            }
            FeedDb.Item item = call.db.feed.add(FeedDb.EVENT_ANNOUNCE, from, null, "announced");
            item.announceText = text.trim();
            item.subject = str(body, "subject");
            String tagged = str(body, "taggedGrpStr");
            if (tagged != null) {
                for (String g : tagged.split("[,\\s]+")) {
                    if (g.matches("\\d+") && call.db.groups.containsKey(Long.parseLong(g))) {
                        item.taggedGroupIds.add(Long.parseLong(g));
                    }
                }
            }
            if (picture != null && picture.data.length > 0) {
                item.attachedImageUrl = call.db.feed.storeFile(picture.fileName, imageType(picture), picture.data);
            }
            for (Db.User u : call.db.users.values()) {
                if (u.id != call.user.id && (item.taggedGroupIds.isEmpty() || item.taggedGroupIds.contains(u.groupId))) {
                    call.db.feed.notify(u, from, FeedDb.EVENT_ANNOUNCE, item.id, "<b>{fromUser}</b> made an announcement");
                }
            }
            return Answer.done("Announcement posted successfully.");
        });
    }

    /** A picture part's type (Retrofit sends "multipart/form-data" as the type of the file part). */
    static String imageType(FeedMultipart.Part part) {
        String name = part.fileName == null ? "" : part.fileName.toLowerCase(Locale.US);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (part.contentType != null && part.contentType.startsWith("image/") && !part.contentType.equals("image/*")) {
            return part.contentType;
        }
        return "image/jpeg";
    }

    // ------------------------------------------------------------------------------------------
    // the mood card

    private static void happiness(BackendServer server) {
        server.on("GET", "/v1/happiness", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("userActiveInd", call.db.feed.happinessActive && !call.db.feed.happinessSubmittedToday(call.user));
            return Answer.ok(o);
        });

        server.on("GET", "/v1/happiness/config", call -> {
            FeedDb feed = call.db.feed;
            JsonObject o = new JsonObject();
            o.addProperty("title", feed.happinessTitle);
            o.addProperty("description", feed.happinessDescription);
            o.addProperty("companyHappinessActiveInd", feed.happinessActive);
            JsonArray options = new JsonArray();
            for (Map.Entry<Integer, String> mood : feed.moods.entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("name", mood.getValue());
                m.addProperty("value", mood.getKey());
                String url = BackendServer.url("/cdn/happiness/" + mood.getKey() + ".png");
                m.addProperty("image", url);
                m.addProperty("appImage", url);
                options.add(m);
            }
            o.add("options", options);
            return Answer.ok(o);
        });

        server.on("POST", "/v1/happiness", call -> {
            JsonObject body = call.json();
            int value = (int) lng(body, "happinessValue", -1);
            FeedDb feed = call.db.feed;
            if (!feed.moods.containsKey(value)) {
                return Answer.error(400, "Please choose one of the moods.");
            }
            if (feed.happinessSubmittedToday(call.user)) {
                return Answer.error(400, "You have already shared your mood today.");
            }
            feed.happinessDay.put(call.user.id, FeedDb.today());
            feed.happinessValue.put(call.user.id, value);
            call.user.happinessSubmitted = true;
            return Answer.done("Thank you for sharing how you feel.");
        });

        // the mood pictures: a face in the mood's colour
        server.open("GET", "/cdn/happiness/{file}", call -> {
            String file = call.param("file").replace(".png", "");
            if (!file.matches("\\d+") || !call.db.feed.moods.containsKey(Integer.parseInt(file))) {
                return Answer.error(404, "No such picture.");
            }
            return Answer.raw(200, FeedPictures.mood(Integer.parseInt(file), call.db.feed.moods.size()), "image/png");
        });
    }

    // ------------------------------------------------------------------------------------------
    // abuse reports

    private static void abuse(BackendServer server) {
        server.on("GET", "/v1/report-abuse/types", call -> {
            JsonArray types = new JsonArray();
            for (Map.Entry<Integer, String> t : call.db.feed.abuseTypes.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.getKey());
                o.addProperty("name", t.getValue());
                types.add(o);
            }
            return Answer.ok(types);
        });

        server.on("POST", "/v1/report-abuse", call -> {
            JsonObject body = call.json();
            FeedDb.Item item = call.db.feed.item(lng(body, "feedId", -1));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            int type = (int) lng(body, "abuseType", lng(body, "abuseTypeId", -1));
            if (!call.db.feed.abuseTypes.containsKey(type)) {
                return Answer.error(400, "Please choose a reason.");
            }
            if (item.fromUserId == call.user.id) {
                return Answer.error(400, "You cannot report your own post.");
            }
            FeedDb.Abuse report = new FeedDb.Abuse();
            report.reporterId = call.user.id;
            report.abuseType = type;
            report.remarks = str(body, "remarks");
            report.date = System.currentTimeMillis();
            item.reports.put(call.user.id, report);
            return Answer.done("Thank you. The post has been reported.");
        });
    }

    // ------------------------------------------------------------------------------------------
    // social sharing; the networks' sign-in is stood in for by a page of this server

    private static void sharing(BackendServer server) {
        server.on("GET", "/v1/user/socialAccounts", call -> {
            Set<String> connected = call.db.feed.socialAccounts.getOrDefault(call.user.id, Collections.emptySet());
            JsonObject o = new JsonObject();
            for (String net : NETWORKS) {
                o.addProperty(net, connected.contains(net));
            }
            return Answer.ok(o);
        });

        for (String net : NETWORKS) {
            // connect: the page where the user grants access (412 when already connected)
            server.on("GET", "/v1/" + net, call -> {
                if (connected(call, net)) {
                    return Answer.error(412, "Your " + net + " account is already connected.");
                }
                String key = UUID.randomUUID().toString();
                call.db.feed.connectKeys.put(key, call.user.id + " " + net);
                JsonObject o = new JsonObject();
                o.addProperty("redirectUrl", BackendServer.url("/v1/" + net + "/callback?state=" + key));
                return Answer.ok(o);
            });
            // where the network sends the browser back once the user has granted access
            server.open("GET", "/v1/" + net + "/callback", call -> {
                String who = call.db.feed.connectKeys.remove(call.query("state"));
                if (who == null || !who.endsWith(" " + net)) {
                    return html(400, "This sign-in link has expired.");
                }
                long userId = Long.parseLong(who.substring(0, who.indexOf(' ')));
                call.db.feed.socialAccounts.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(net);
                return html(200, "Your " + net + " account is connected. You can go back to the app.");
            });
            server.on("GET", "/v1/" + net + "/disconnect", call -> {
                if (!connected(call, net)) {
                    return Answer.error(422, "Your " + net + " account is not connected.");
                }
                call.db.feed.socialAccounts.get(call.user.id).remove(net);
                return Answer.done("Your " + net + " account has been disconnected.");
            });
            server.on("POST", "/v1/" + net + "/post", call -> share(call, net));
        }

        server.on("GET", "/v1/facebook/getPostPreview", call -> {
            if (!connected(call, "facebook")) {
                return Answer.error(412, "Your facebook account is not connected.");
            }
            FeedDb.Item item = call.db.feed.item(call.queryLong("feedId", -1));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            return Answer.ok(preview(call.db, item));
        });

        server.on("POST", "/v1/whatsApp/share", call -> {
            FeedDb.Item item = call.db.feed.item(lng(call.json(), "id", -1));
            if (item == null || !call.db.feed.visible(item, call.user)) {
                return Answer.error(404, "This post is no longer available.");
            }
            call.db.feed.shareCounts.merge(call.user.id, 1, Integer::sum);
            return Answer.ok(preview(call.db, item));
        });
    }

    private static boolean connected(Call call, String net) {
        Set<String> nets = call.db.feed.socialAccounts.get(call.user.id);
        return nets != null && nets.contains(net);
    }

    private static Answer share(Call call, String net) {
        if (!connected(call, net)) {
            return Answer.error(412, "Your " + net + " account is not connected.");
        }
        FeedDb.Item item = call.db.feed.item(lng(call.json(), "id", -1));
        if (item == null || !call.db.feed.visible(item, call.user)) {
            return Answer.error(404, "This post is no longer available.");
        }
        call.db.feed.shareCounts.merge(call.user.id, 1, Integer::sum);
        call.db.feed.socialShareCounts.merge(call.user.id, 1, Integer::sum);
        return Answer.done("The post has been shared on " + net + ".");
    }

    private static JsonObject preview(Db db, FeedDb.Item item) {
        JsonObject o = new JsonObject();
        o.addProperty("message", story(db, item));
        o.addProperty("attachedImageURL", item.attachedImageUrl == null ? "" : BackendServer.url(item.attachedImageUrl));
        return o;
    }

    private static Answer html(int status, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><p>"
                + text + "</p></body></html>";
        return Answer.raw(status, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ------------------------------------------------------------------------------------------
    // the widget configuration, screen fields and help

    private static void company(BackendServer server) {
        server.on("GET", "/v1/widget/config", call -> {
            Db db = call.db;
            Map<Long, String> menu = db.company.menu;
            JsonObject config = ConfigApi.userConfig(db);
            JsonObject o = new JsonObject();
            o.addProperty("widgetConfigId", 1);
            o.addProperty("companyId", db.company.id);
            o.addProperty("birthdayWidgetIcon", "");
            o.addProperty("jobAnniversaryWidgetIcon", "");
            o.addProperty("marriageAnniversaryWidgetIcon", "");
            boolean wish = menu.containsKey(56L);
            o.addProperty("birthdayDisplay", wish);
            o.addProperty("anniversaryDisplay", wish);
            o.addProperty("jobAnniversaryDisplay", wish);
            o.addProperty("lsaDisplay", false);
            o.addProperty("imageGalleryDisplay", false);
            o.addProperty("videoGalleryDisplay", false);
            o.addProperty("monetaryAppreciationWidgetDisplay", menu.containsKey(66L));
            o.addProperty("monetaryAppreciationLabel", menu.getOrDefault(66L, "Spot Praise"));
            o.addProperty("monetaryAppreciationReminderDisplay", false);
            o.addProperty("announcementDisplay", menu.containsKey(112L));
            o.addProperty("surveyDisplay", false);
            o.addProperty("quizDisplay", menu.containsKey(113L));
            o.addProperty("pollDisplay", menu.containsKey(173L));
            o.addProperty("pointsLeaderboardDisplay", menu.containsKey(123L));
            o.addProperty("pointLeaderboardName", "Points Leaderboard");
            o.addProperty("valueLeaderboardDisplay", menu.containsKey(123L));
            o.addProperty("valueLeaderboardName", config.get("attributeLabel").getAsString() + " Leaderboard");
            o.addProperty("myrewardPointDisplay", true);
            o.addProperty("myRewardPointDisplayHeading", "My " + db.company.pointsLabel);
            o.addProperty("socialScorecardDisplay", true);
            o.addProperty("appreciationWidgetDisplay", menu.containsKey(55L));
            o.addProperty("appreciationLabel", config.get("appreciateLabel").getAsString());
            o.addProperty("showRewardPenetrationWidget", menu.containsKey(75L));
            o.addProperty("rewardScorecardDisplay", menu.containsKey(58L));
            o.addProperty("scoreCardRewardLabel", menu.getOrDefault(58L, "Reward"));
            o.addProperty("scoreCardWishLabel", menu.getOrDefault(56L, "Wish"));
            o.addProperty("scoreCardGiftLabel", menu.getOrDefault(57L, "Gift Points"));
            o.addProperty("scoreCardShareLabel", "Share");
            o.addProperty("happinessMeterDisplay", db.feed.happinessActive);
            o.addProperty("happinessWidgetIcon", "");
            o.addProperty("userRewardBudgetDisplay", menu.containsKey(74L));
            JsonArray lsaYears = new JsonArray();
            o.add("lsaYearsList", lsaYears);
            return Answer.ok(o);
        });

        // the fields of one screen (appreciate, spot, wish, gift, profile, feed filters), keyed by field id
        server.on("GET", "/v1/company/screenFields/{screenId}", call -> {
            JsonObject o = new JsonObject();
            Map<Integer, FeedDb.ScreenField> screen = call.db.feed.screenFields.getOrDefault(
                    Integer.parseInt(call.param("screenId")), Collections.emptyMap());
            for (Map.Entry<Integer, FeedDb.ScreenField> field : screen.entrySet()) {
                JsonObject f = new JsonObject();
                f.addProperty("screenFieldId", field.getKey());
                f.addProperty("fieldName", field.getValue().name);
                f.addProperty("requiredInd", field.getValue().required);
                f.addProperty("editableInd", field.getValue().editable);
                o.add(String.valueOf(field.getKey()), f);
            }
            return Answer.ok(o);
        });

        server.on("GET", "/v1/help", call -> {
            FeedDb feed = call.db.feed;
            JsonObject o = new JsonObject();
            o.addProperty("email", feed.helpEmail);
            o.addProperty("mobile", feed.helpMobile);
            o.addProperty("timing", feed.helpTiming);
            o.addProperty("remarks", feed.helpRemarks);
            return Answer.ok(o);
        });
    }

    // ------------------------------------------------------------------------------------------
    // reading request JSON

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    static long lng(JsonObject o, String key, long otherwise) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsLong() : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
