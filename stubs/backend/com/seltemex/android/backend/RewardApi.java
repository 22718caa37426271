/*
 * Backend replacement (see BackendServer): appreciation, spot (monetary) praise, rewards with their
 * nominations, approvals and budgets, groups, wishes and e-cards, gift points, points and analytics.
 * The data lives in RewardDb; feed items and notifications are made through FeedDb.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static com.seltemex.android.backend.BackendServer.Answer;
import static com.seltemex.android.backend.BackendServer.Call;

final class RewardApi {

    /** rows per page of the approval list (the app asks for the next page by offset) */
    private static final int APPROVAL_PAGE_SIZE = 10;
    private static final long DAY = 86400000L;

    private RewardApi() {
    }

    static void register(BackendServer server) {
        registerAppreciate(server);
        registerSpot(server);
        registerRewards(server);
        registerApprovals(server);
        registerBudgets(server);
        registerWish(server);
        registerGift(server);
        registerAnalytics(server);
    }

    // ------------------------------------------------------------------------------------------
    // appreciate

    private static void registerAppreciate(BackendServer server) {
        server.on("GET", "/v1/appreciate/config", call -> {
            RewardDb r = call.db.reward;
            JsonObject o = new JsonObject();
            o.addProperty("praiseAttributesLimit", r.praiseAttributesLimit);
            o.addProperty("praiseUsersLimit", r.praiseUsersLimit);
            o.addProperty("showAttributes", !r.values.isEmpty());
            o.addProperty("singleAttributeSelection", r.praiseAttributesLimit == 1);
            o.addProperty("selectAttributeCompulsion", false);
            o.addProperty("displayImageName", true);
            JsonObject badge = new JsonObject();
            badge.addProperty("id", 1);
            badge.addProperty("name", "Appreciation");
            badge.addProperty("altText", "Appreciation");
            badge.addProperty("url", BackendServer.url(r.appreciateBadgeUrl));
            o.add("badgeImage", badge);
            o.addProperty("appreciateWithImage", true);
            o.addProperty("allowAdditionalCc", true);
            o.addProperty("ecardType", r.appreciateEcardType);
            o.addProperty("typeId", FeedDb.EVENT_APPRECIATE);
            o.addProperty("allowMediaAppreciate", true);
            return Answer.ok(o);
        });

        server.on("GET", "/v1/appreciate/attributes", call -> Answer.ok(values(call.db.reward)));

        server.on("POST", "/v1/appreciate", call -> {
            Map<String, FeedMultipart.Part> parts = multipart(call);
            JsonObject body = jsonPart(call, parts, "appreciateBody");
            Db db = call.db;
            RewardDb r = db.reward;
            String message = str(body, "message");
            List<Db.User> to = new ArrayList<>();
            Long unitGroupId = null;
            if (bool(body, "unitInd") && body.has("groupId") && !body.get("groupId").isJsonNull()) {
                unitGroupId = body.get("groupId").getAsLong();
                if (!db.groups.containsKey(unitGroupId)) {
                    return Answer.error(404, "This unit does not exist.");
                }
                for (Db.User u : db.users.values()) {
                    if (u.groupId == unitGroupId && u.id != call.user.id) {
                        to.add(u);
                    }
                }
            }
            for (JsonElement e : arr(body, "toList")) {
                Db.User u = db.users.get(userId(e));
                if (u == null) {
                    return Answer.error(404, "One of the people you chose is not a member of your company.");
                }
                if (!to.contains(u)) {
                    to.add(u);
                }
            }
            if (to.isEmpty()) {
                return Answer.error(400, "Please choose whom to appreciate.");
            }
            if (to.contains(call.user)) {
                return Answer.error(400, "You cannot appreciate yourself.");
            }
            if (unitGroupId == null && to.size() > r.praiseUsersLimit) {
                return Answer.error(400, "You can appreciate at most " + r.praiseUsersLimit + " people at a time.");
            }
            int minLength = minCitation(db, "appreciateLength");
            if (message == null || message.trim().length() < Math.max(1, minLength)) {
                return Answer.error(400, "Please write a message of at least " + Math.max(1, minLength) + " characters.");
            }
            Map<Long, String> attributes = new LinkedHashMap<>();
            for (JsonElement e : arr(body, "attributeList")) {
                RewardDb.Attribute a = r.values.get(id(e));
                if (a == null) {
                    return Answer.error(400, "One of the values you chose no longer exists.");
                }
                attributes.put(a.id, a.name);
            }
            if (attributes.size() > r.praiseAttributesLimit) {
                return Answer.error(400, "You can choose at most " + r.praiseAttributesLimit + " values.");
            }
            RewardDb.Ecard ecard = null;
            if (body.has("ecardId") && !body.get("ecardId").isJsonNull()) {
                ecard = r.ecards.get(body.get("ecardId").getAsLong());
                if (ecard == null || ecard.activityId != RewardDb.ACTIVITY_APPRECIATE) {
                    return Answer.error(400, "This e-card is not available for appreciations.");
                }
            }
            String picture = null;
            FeedMultipart.Part image = parts.get("appreciateImg");
            if (image != null && image.data.length > 0) {
                picture = db.feed.storeFile(image.fileName, image.contentType, image.data);
            }
            JsonObject badge = obj(body, "badgeImage");
            String badgeUrl = badge != null && str(badge, "url") != null ? str(badge, "url") : r.appreciateBadgeUrl;
            JsonObject fileInfo = obj(body, "fileInfo");
            Integer mediaStatus = body.has("mediaStatus") && !body.get("mediaStatus").isJsonNull()
                    ? body.get("mediaStatus").getAsInt() : null;
            String teamName = str(body, "teamName");
            boolean team = teamName != null && !teamName.trim().isEmpty() && (to.size() > 1 || unitGroupId != null);

            List<FeedDb.Item> made = new ArrayList<>();
            if (team) {
                List<Long> members = new ArrayList<>();
                for (Db.User u : to) {
                    members.add(u.id);
                }
                made.add(db.feed.addTeam(FeedDb.EVENT_APPRECIATE, call.user, teamName.trim(), members, "appreciated"));
            } else {
                for (Db.User u : to) {
                    made.add(db.feed.add(FeedDb.EVENT_APPRECIATE, call.user, u, "appreciated"));
                }
            }
            JsonArray feedIds = new JsonArray();
            for (FeedDb.Item item : made) {
                item.message = message.trim();
                item.attributes.putAll(attributes);
                item.imageUrl = badgeUrl;
                item.attachedImageUrl = picture != null ? picture : ecard != null ? ecard.url : null;
                item.globalInd = bool(body, "globalActivateInd");
                if (unitGroupId != null) {
                    item.taggedGroupIds.add(unitGroupId);
                }
                item.mediaStatus = mediaStatus;
                if (mediaStatus != null && fileInfo != null) {
                    item.mediaType = fileInfo.has("mediaType") && !fileInfo.get("mediaType").isJsonNull()
                            ? fileInfo.get("mediaType").getAsInt() : null;
                    item.fileType = str(fileInfo, "fileType");
                }
                feedIds.add(item.id);
                for (Long member : item.recipients()) {
                    db.feed.notify(db.users.get(member), call.user, FeedDb.EVENT_APPRECIATE, item.id,
                            "<b>{fromUser}</b> {actionText} you", "actionText", "appreciated");
                }
            }
            for (JsonElement e : arr(body, "ccList")) {
                Db.User cc = e.isJsonNull() ? null : db.userByEmailOrName(e.getAsString());
                if (cc != null && cc.id != call.user.id && !to.contains(cc)) {
                    db.feed.notify(cc, call.user, FeedDb.EVENT_APPRECIATE, made.get(0).id,
                            "<b>{fromUser}</b> copied you on an appreciation of {awardedTo}", "awardedTo", names(to));
                }
            }
            Answer a = Answer.done("You appreciated " + names(to) + ".");
            ((JsonObject) a.body).add("feedIdList", feedIds);
            return a;
        });

        // the video or audio of an appreciation arrives after the appreciation's feed items
        server.on("POST", "/v1/appreciate/upload-media", call -> {
            Map<String, FeedMultipart.Part> parts = multipart(call);
            JsonObject body = jsonPart(call, parts, "appreciateBody");
            JsonArray ids = arr(body, "feedIdList");
            if (ids.size() == 0) {
                return Answer.error(400, "No appreciation was named for this media.");
            }
            List<FeedDb.Item> items = new ArrayList<>();
            for (JsonElement e : ids) {
                FeedDb.Item item = call.db.feed.item(e.getAsLong());
                if (item == null || item.deleted) {
                    return Answer.error(404, "This appreciation no longer exists.");
                }
                if (item.fromUserId != call.user.id) {
                    return Answer.error(403, "You can add media only to your own appreciations.");
                }
                items.add(item);
            }
            FeedMultipart.Part media = parts.get("appreciateMedia");
            if (media == null || media.data.length == 0) {
                return Answer.error(400, "No media file arrived.");
            }
            JsonObject fileInfo = obj(body, "fileInfo");
            Integer mediaType = fileInfo != null && fileInfo.has("mediaType") && !fileInfo.get("mediaType").isJsonNull()
                    ? fileInfo.get("mediaType").getAsInt() : null;
            String fileType = fileInfo == null ? null : str(fileInfo, "fileType");
            String contentType = media.contentType;
            if (contentType == null || contentType.startsWith("multipart/") || contentType.startsWith("application/octet")) {
                String ext = fileType != null ? fileType : extension(media.fileName);
                contentType = (mediaType != null && mediaType == RewardDb.MEDIA_AUDIO ? "audio/" : "video/")
                        + (ext == null || ext.isEmpty() ? "mp4" : ext.toLowerCase(Locale.US));
            }
            String url = call.db.feed.storeFile(media.fileName, contentType, media.data);
            for (FeedDb.Item item : items) {
                item.mediaFileUrl = url;
                item.mediaType = mediaType;
                item.fileType = fileType != null ? fileType : extension(media.fileName);
                item.mediaStatus = RewardDb.MEDIA_STATUS_SUCCESSFUL;
            }
            return Answer.done("Your media has been added to the appreciation.");
        });
    }

    // ------------------------------------------------------------------------------------------
    // spot (monetary) praise

    private static void registerSpot(BackendServer server) {
        server.on("GET", "/v1/monetaryPraise/config", call -> {
            RewardDb r = call.db.reward;
            JsonObject o = new JsonObject();
            o.addProperty("ecardType", r.spotEcardType);
            o.addProperty("singleAttributeSelection", false);
            JsonObject badge = new JsonObject();
            badge.addProperty("id", 2);
            badge.addProperty("name", "Spot Praise");
            badge.add("badge", Db.image(r.spotBadgeUrl));
            badge.addProperty("badgeUrl", BackendServer.url(r.spotBadgeUrl));
            badge.addProperty("isAchieved", false);
            badge.addProperty("count", 0);
            o.add("badge", badge);
            o.addProperty("allowImageAttachmentInd", false);
            o.addProperty("allowAdditionalCcInd", false);
            o.addProperty("pointsPerPraise", r.pointsPerPraise);
            return Answer.ok(o);
        });

        server.on("GET", "/v1/monetaryPraise/attributes", call -> Answer.ok(values(call.db.reward)));

        server.on("GET", "/v1/monetaryPraise", call -> {
            RewardDb r = call.db.reward;
            long total = r.praiseTotal(call.user.id);
            long utilized = r.praiseUtilized(call.user.id);
            JsonObject o = new JsonObject();
            o.addProperty("widgetTitle", "Spot praise points for " + Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR)
                    + " (" + r.pointsPerPraise + " points a praise)");
            o.addProperty("total", total);
            o.addProperty("utilized", utilized);
            o.addProperty("available", total - utilized);
            return Answer.ok(o);
        });

        server.on("POST", "/v1/monetaryPraise", call -> {
            JsonObject body = call.json();
            Db db = call.db;
            RewardDb r = db.reward;
            Db.User to = body.has("to") && !body.get("to").isJsonNull() ? db.users.get(userId(body.get("to"))) : null;
            if (to == null) {
                return Answer.error(400, "Please choose whom to praise.");
            }
            if (to.id == call.user.id) {
                return Answer.error(400, "You cannot praise yourself.");
            }
            String message = str(body, "message");
            int minLength = minCitation(db, "appreciateLength");
            if (message == null || message.trim().length() < Math.max(1, minLength)) {
                return Answer.error(400, "Please write a message of at least " + Math.max(1, minLength) + " characters.");
            }
            Map<Long, String> attributes = new LinkedHashMap<>();
            for (JsonElement e : arr(body, "attributeList")) {
                RewardDb.Attribute a = r.values.get(id(e));
                if (a == null) {
                    return Answer.error(400, "One of the values you chose no longer exists.");
                }
                attributes.put(a.id, a.name);
            }
            RewardDb.Ecard ecard = null;
            if (body.has("ecardId") && !body.get("ecardId").isJsonNull()) {
                ecard = r.ecards.get(body.get("ecardId").getAsLong());
                if (ecard == null || ecard.activityId != RewardDb.ACTIVITY_SPOT) {
                    return Answer.error(400, "This e-card is not available for spot praise.");
                }
            }
            long available = r.praiseTotal(call.user.id) - r.praiseUtilized(call.user.id);
            if (available < r.pointsPerPraise) {
                return Answer.error(400, "Your spot praise balance is " + available + " points; a praise needs "
                        + r.pointsPerPraise + " points.");
            }
            FeedDb.Item item = db.feed.add(FeedDb.EVENT_SPOT, call.user, to, "praised");
            item.message = message.trim();
            item.attributes.putAll(attributes);
            item.imageUrl = r.spotBadgeUrl;
            item.attachedImageUrl = ecard == null ? null : ecard.url;
            item.amount = r.pointsPerPraise;
            RewardDb.Praise p = new RewardDb.Praise();
            p.id = db.nextId();
            p.fromUserId = call.user.id;
            p.toUserId = to.id;
            p.amount = r.pointsPerPraise;
            p.date = item.startDate;
            p.feedId = item.id;
            r.praises.add(p);
            to.assignedPoints += p.amount;
            db.feed.notify(to, call.user, FeedDb.EVENT_SPOT, item.id,
                    "<b>{fromUser}</b> praised you with {point} points", "point", p.amount, "actionText", "praised");
            return Answer.done("You praised " + to.name + " with " + p.amount + " points.");
        });
    }

    // ------------------------------------------------------------------------------------------
    // rewards: catalogue, details, validation, nomination

    private static void registerRewards(BackendServer server) {
        // reward groups of the catalogue (typeId 301: groups that have team rewards)
        server.on("GET", "/v1/reward/reward-group", call -> {
            Integer typeId = call.query("typeId") == null ? null : (int) call.queryLong("typeId", 0);
            JsonArray list = new JsonArray();
            for (RewardDb.RewardGroup g : call.db.reward.rewardGroups.values()) {
                for (RewardDb.Reward rw : call.db.reward.rewards.values()) {
                    if (rw.rewardGroupId == g.id && (typeId == null || typeId == 0 || rw.recipientTypeId == typeId)) {
                        list.add(rewardGroupJson(g));
                        break;
                    }
                }
            }
            return Answer.ok(list);
        });

        // reward groups with a reward the caller may give to this person
        server.on("GET", "/v1/reward/common-reward-group", call -> {
            Db.User to = call.db.users.get(call.queryLong("userId", -1));
            if (to == null) {
                return Answer.error(404, "This person is not a member of your company.");
            }
            JsonArray list = new JsonArray();
            for (RewardDb.RewardGroup g : call.db.reward.rewardGroups.values()) {
                for (RewardDb.Reward rw : call.db.reward.rewards.values()) {
                    if (rw.rewardGroupId == g.id && rw.recipientTypeId == RewardDb.TYPE_INDIVIDUAL
                            && refusal(call.db, rw, call.user, to) == null) {
                        list.add(rewardGroupJson(g));
                        break;
                    }
                }
            }
            return Answer.ok(list);
        });

        // individual rewards the caller may give to this person (groupId 0 = every group)
        server.on("GET", "/v1/reward/common-reward", call -> {
            Db.User to = call.db.users.get(call.queryLong("userId", -1));
            if (to == null) {
                return Answer.error(404, "This person is not a member of your company.");
            }
            long groupId = call.queryLong("groupId", 0);
            JsonArray list = new JsonArray();
            for (RewardDb.Reward rw : call.db.reward.rewards.values()) {
                if (rw.recipientTypeId == RewardDb.TYPE_INDIVIDUAL && (groupId == 0 || rw.rewardGroupId == groupId)
                        && refusal(call.db, rw, call.user, to) == null) {
                    list.add(rewardBadge(rw));
                }
            }
            return Answer.ok(list);
        });

        // a reward's attributes; rule-based ones follow the receiver's group
        server.on("GET", "/v1/reward/common-attribute", call -> {
            RewardDb.Reward rw = call.db.reward.rewards.get(call.queryLong("rewardId", -1));
            if (rw == null) {
                return Answer.error(404, "This reward is no longer available.");
            }
            Db.User receiver = call.db.users.get(call.queryLong("receiverId", -1));
            JsonArray list = new JsonArray();
            for (RewardDb.Attribute a : rw.attributes) {
                if (!rw.ruleBasedAttributeInd || a.groupId == null || (receiver != null && receiver.groupId == a.groupId)) {
                    list.add(attributeJson(a));
                }
            }
            return Answer.ok(list);
        });

        // the catalogue: typeId (300/301) and groupId (0 = every group) filters
        server.on("GET", "/v1/reward", call -> {
            long typeId = call.queryLong("typeId", 0);
            long groupId = call.queryLong("groupId", 0);
            JsonArray list = new JsonArray();
            for (RewardDb.Reward rw : call.db.reward.rewards.values()) {
                if ((typeId == 0 || rw.recipientTypeId == typeId) && (groupId == 0 || rw.rewardGroupId == groupId)) {
                    list.add(rewardBadge(rw));
                }
            }
            return Answer.ok(list);
        });

        server.on("GET", "/v1/reward/{rewardId}/validateRewardee", call -> {
            RewardDb.Reward rw = reward(call, call.param("rewardId"));
            if (rw == null) {
                return verdict(404, "This reward is no longer available.", true);
            }
            Db.User to = call.db.users.get(call.queryLong("rewardee", -1));
            if (to == null) {
                return verdict(404, "This person is not a member of your company.", true);
            }
            String refusal = refusal(call.db, rw, call.user, to);
            if (refusal != null) {
                return verdict(400, refusal, true);
            }
            int received = call.db.reward.receivedCount(rw.id, to.id);
            if (rw.awardeeLimit > 0 && received >= rw.awardeeLimit) {
                return verdict(400, "<b>" + to.name + "</b> has already been nominated for <b>" + rw.name + "</b> "
                        + received + " times (the usual limit is " + rw.awardeeLimit + "). Nominate anyway?", false);
            }
            return Answer.ok(new JsonObject());
        });

        server.on("GET", "/v1/reward/{rewardId}", call -> {
            RewardDb.Reward rw = reward(call, call.param("rewardId"));
            if (rw == null) {
                return Answer.error(404, "This reward is no longer available.");
            }
            RewardDb r = call.db.reward;
            JsonObject o = new JsonObject();
            RewardDb.Budget ub = r.userBudgets.get(call.user.id);
            if (ub != null && !rw.offline()) {
                JsonObject b = new JsonObject();
                b.addProperty("budgetCalenderId", RewardDb.BUDGET_CALENDAR);
                b.addProperty("allocatedAmount", ub.allocated);
                b.addProperty("carryForwardedAmount", ub.carryForwarded);
                b.addProperty("nominatedAmount", r.userNominated(call.user.id));
                b.addProperty("availableAmount", r.userAvailable(call.user.id));
                b.add("user", call.db.userJson(call.user, call.user));
                o.add("userBudget", b);
            }
            if (rw.rewardAllocated > 0) {
                int nominated = r.nominatedCount(rw.id, call.user.id);
                JsonObject p = new JsonObject();
                p.addProperty("budgetCalenderId", RewardDb.BUDGET_CALENDAR);
                p.addProperty("rewardAllocated", rw.rewardAllocated);
                p.addProperty("rewardNominated", nominated);
                p.addProperty("rewardAvailable", Math.max(0, rw.rewardAllocated - nominated));
                p.addProperty("rewardId", rw.id);
                p.add("user", call.db.userJson(call.user, call.user));
                o.add("rewardPenetration", p);
            }
            o.add("reward", rewardBean(call.db, rw));
            JsonArray groups = new JsonArray();
            if (!rw.offline()) {
                for (Db.Group g : r.budgetGroupsOf(call.user)) {
                    if (r.groupBudgets.containsKey(g.id)) {
                        groups.add(idName(g.id, g.name));
                    }
                }
            }
            o.add("groups", groups);
            return Answer.ok(o);
        });

        // a nomination: to approval, or straight to the feed when the reward needs none
        server.on("POST", "/v1/reward", call -> {
            Map<String, FeedMultipart.Part> parts = multipart(call);
            JsonObject body = jsonPart(call, parts, "assignmentData");
            Db db = call.db;
            RewardDb r = db.reward;
            RewardDb.Reward rw = body.has("rewardId") && !body.get("rewardId").isJsonNull()
                    ? r.rewards.get(body.get("rewardId").getAsLong()) : null;
            if (rw == null) {
                return Answer.error(404, "This reward is no longer available.");
            }
            List<Db.User> to = new ArrayList<>();
            for (JsonElement e : arr(body, "rewardTo")) {
                Db.User u = db.users.get(userId(e));
                if (u == null) {
                    return Answer.error(404, "One of the people you chose is not a member of your company.");
                }
                if (!to.contains(u)) {
                    to.add(u);
                }
            }
            if (to.isEmpty()) {
                return Answer.error(400, "Please choose whom to nominate.");
            }
            for (Db.User u : to) {
                String refusal = refusal(db, rw, call.user, u);
                if (refusal != null) {
                    return Answer.error(400, refusal);
                }
            }
            String citation = str(body, "citation");
            int minLength = minCitation(db, "rewardLength");
            int maxLength = ConfigApi.userConfig(db).get("maxAllowedCitationCharsLimit").getAsInt();
            if (citation == null || citation.trim().length() < Math.max(1, minLength)) {
                return Answer.error(400, "Please write a citation of at least " + Math.max(1, minLength) + " characters.");
            }
            if (citation.length() > maxLength) {
                return Answer.error(400, "The citation may have at most " + maxLength + " characters.");
            }
            // the amount per recipient: one of the reward's denominations
            long amount = 0;
            String label = null;
            if (!rw.offline()) {
                JsonObject d = obj(body, "denomination");
                Float sent = d != null && d.has("amount") && !d.get("amount").isJsonNull() ? d.get("amount").getAsFloat()
                        : body.has("rewardAmount") && !body.get("rewardAmount").isJsonNull() ? body.get("rewardAmount").getAsFloat() : null;
                RewardDb.Denomination den = sent == null ? null : r.denomination(rw, sent);
                if (den == null) {
                    return Answer.error(400, "Please choose one of the amounts of " + rw.name + ".");
                }
                amount = (long) den.amount;
                label = den.label;
            }
            List<Long> attributeIds = new ArrayList<>();
            for (JsonElement e : arr(body, "attributeList")) {
                RewardDb.Attribute a = r.rewardAttribute(rw, id(e));
                if (a == null) {
                    return Answer.error(400, "One of the attributes you chose does not belong to " + rw.name + ".");
                }
                attributeIds.add(a.id);
            }
            if (rw.maximumValuesSelected != null && attributeIds.size() > rw.maximumValuesSelected) {
                return Answer.error(400, "You can choose at most " + rw.maximumValuesSelected + " attributes.");
            }
            JsonObject labels = obj(body, "rewardLabel");
            String labelValue = labelValue(labels, "label");
            String subLabelValue = labelValue(labels, "subLabel");
            // the app puts its own "Select ..." placeholder before the values; only a value counts
            if (rw.labelKey != null && (labelValue == null || !rw.labelValues.contains(labelValue))) {
                return Answer.error(400, "Please select " + rw.labelKey.toLowerCase(Locale.US) + ".");
            }
            if (rw.subLabelKey != null && (subLabelValue == null || !rw.subLabelValues.contains(subLabelValue))) {
                return Answer.error(400, "Please select " + rw.subLabelKey.toLowerCase(Locale.US) + ".");
            }
            Long budgetGroupId = null;
            if (!rw.offline()) {
                JsonObject bg = obj(body, "budgetGroup");
                long groupId = bg != null && bg.has("id") && !bg.get("id").isJsonNull() ? bg.get("id").getAsLong() : call.user.groupId;
                Db.Group group = db.groups.get(groupId);
                if (group == null || !r.budgetGroupsOf(call.user).contains(group) || !r.groupBudgets.containsKey(groupId)) {
                    return Answer.error(400, "You cannot use the budget of this group.");
                }
                budgetGroupId = groupId;
            }
            if (rw.rewardAllocated > 0 && r.nominatedCount(rw.id, call.user.id) >= rw.rewardAllocated) {
                return Answer.error(400, "You have used all " + rw.rewardAllocated + " nominations of " + rw.name + " for this year.");
            }
            long total = amount * to.size();
            if (total > 0) {
                if (r.userBudgets.containsKey(call.user.id) && r.userAvailable(call.user.id) < total) {
                    return Answer.error(400, "Your budget is not sufficient: " + r.userAvailable(call.user.id)
                            + " points are left and this nomination needs " + total + ".");
                }
                if (r.groupAvailable(budgetGroupId) < total) {
                    return Answer.error(400, "The budget of " + db.groups.get(budgetGroupId).name + " is not sufficient: "
                            + r.groupAvailable(budgetGroupId) + " points are left and this nomination needs " + total + ".");
                }
            }
            RewardDb.Ecard ecard = null;
            JsonObject ec = obj(body, "ecard");
            if (ec != null && ec.has("id") && !ec.get("id").isJsonNull()) {
                ecard = r.ecards.get(ec.get("id").getAsLong());
                if (ecard == null || ecard.activityId != RewardDb.ACTIVITY_REWARD) {
                    return Answer.error(400, "This e-card is not available for rewards.");
                }
            }
            RewardDb.Nomination n = new RewardDb.Nomination();
            n.assignmentId = db.nextId();
            n.approvalTransactionId = db.nextId();
            n.rewardId = rw.id;
            n.rewardTypeId = body.has("rewardTypeId") && !body.get("rewardTypeId").isJsonNull()
                    ? body.get("rewardTypeId").getAsInt() : rw.recipientTypeId;
            n.nominatorId = call.user.id;
            for (Db.User u : to) {
                n.recipientIds.add(u.id);
            }
            String teamName = str(body, "teamName");
            n.teamName = teamName == null || teamName.trim().isEmpty() ? null : teamName.trim();
            n.citation = citation.trim();
            n.amount = amount;
            n.denominationLabel = label;
            n.budgetGroupId = budgetGroupId;
            n.attributeIds.addAll(attributeIds);
            n.labelKey = rw.labelKey;
            n.labelValue = rw.labelKey == null ? null : labelValue;
            n.subLabelKey = rw.subLabelKey;
            n.subLabelValue = rw.subLabelKey == null ? null : subLabelValue;
            n.ecardId = ecard == null ? null : ecard.id;
            FeedMultipart.Part image = parts.get("uploadImage");
            if (image != null && image.data.length > 0) {
                if (!rw.uploadImageInd) {
                    return Answer.error(400, rw.name + " takes no picture.");
                }
                n.imageUrl = db.feed.storeFile(image.fileName, image.contentType, image.data);
            }
            n.assignmentDate = System.currentTimeMillis();
            Db.User approver = rw.approvalRequired ? r.approverFor(call.user, n.recipientIds) : null;
            r.nominations.put(n.approvalTransactionId, n);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", n.assignmentId);
            if (approver != null) {
                n.approverId = approver.id;
                db.feed.notify(approver, call.user, FeedDb.EVENT_REWARD, 0,
                        "<b>{fromUser}</b> nominated {awardedTo} for {rewardName}; it awaits your approval",
                        "awardedTo", names(to), "rewardName", rw.name, "status", "pending", "redirectId", n.approvalTransactionId);
                answer.addProperty("name", "Your nomination of " + names(to) + " for " + rw.name + " has been sent to "
                        + approver.name + " for approval.");
            } else {
                approve(db, n, call.user);
                answer.addProperty("name", rw.name + " has been given to " + names(to) + ".");
            }
            return Answer.ok(answer);
        });
    }

    /** Why the caller may not give this reward to this person (null = they may). */
    private static String refusal(Db db, RewardDb.Reward rw, Db.User from, Db.User to) {
        if (to.id == from.id) {
            return "You cannot nominate yourself.";
        }
        if (!rw.eligibleGroupIds.isEmpty() && !rw.eligibleGroupIds.contains(to.groupId)) {
            List<String> names = new ArrayList<>();
            for (Long g : rw.eligibleGroupIds) {
                names.add(db.groups.get(g).name);
            }
            return "<b>" + rw.name + "</b> can only be given to members of " + String.join(", ", names) + ".";
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // approvals

    private static void registerApprovals(BackendServer server) {
        server.on("POST", "/v1/pending-reward/list", call -> {
            JsonObject body = call.json();
            boolean admin = bool(body, "adminApprovals") && call.user.superAdmin;
            JsonObject byUser = obj(body, "awardedByUser");
            JsonObject toUser = obj(body, "awardedToUser");
            Long by = byUser != null && byUser.has("id") && !byUser.get("id").isJsonNull() ? byUser.get("id").getAsLong() : null;
            Long toId = toUser != null && toUser.has("id") && !toUser.get("id").isJsonNull() ? toUser.get("id").getAsLong() : null;
            long start = body.has("startDate") && !body.get("startDate").isJsonNull() ? body.get("startDate").getAsLong() : 0;
            long end = body.has("endDate") && !body.get("endDate").isJsonNull() ? body.get("endDate").getAsLong() : 0;
            int offset = body.has("offset") && !body.get("offset").isJsonNull() ? body.get("offset").getAsInt() : 0;
            List<RewardDb.Nomination> found = new ArrayList<>();
            for (RewardDb.Nomination n : call.db.reward.nominations.values()) {
                if (n.status != RewardDb.PENDING) {
                    continue;
                }
                if (!admin && (n.approverId == null || n.approverId != call.user.id)) {
                    continue;
                }
                if (by != null && by != 0 && n.nominatorId != by) {
                    continue;
                }
                if (toId != null && toId != 0 && !n.recipientIds.contains(toId)) {
                    continue;
                }
                // the end date names a day: everything on that day is in
                if ((start > 0 && n.assignmentDate < start) || (end > 0 && n.assignmentDate >= end + DAY)) {
                    continue;
                }
                found.add(n);
            }
            found.sort((a, b) -> Long.compare(b.assignmentDate, a.assignmentDate));
            JsonArray data = new JsonArray();
            for (int i = Math.max(0, offset); i < found.size() && data.size() < APPROVAL_PAGE_SIZE; i++) {
                data.add(approvalJson(call.db, found.get(i), call.user));
            }
            JsonObject o = new JsonObject();
            o.addProperty("rowCount", found.size());
            o.add("data", data);
            return Answer.ok(o);
        });

        server.on("POST", "/v1/pending-reward/approve", call -> decide(call, true, false));
        server.on("POST", "/v1/pending-reward/approve/amount", call -> decide(call, true, true));
        server.on("POST", "/v1/pending-reward/reject", call -> decide(call, false, false));

        // the approver (or the nominator) edits the citation of a pending nomination
        server.on("PUT", "/v1/pending-reward", call -> {
            JsonObject body = call.json();
            RewardDb.Nomination n = nomination(call.db, body);
            if (n == null) {
                return Answer.error(404, "This nomination no longer exists.");
            }
            if (n.status != RewardDb.PENDING) {
                return Answer.error(400, "This nomination has already been decided.");
            }
            if (!mayDecide(call.user, n) && n.nominatorId != call.user.id) {
                return Answer.error(403, "You cannot edit this nomination.");
            }
            String citation = str(body, "citation");
            int minLength = minCitation(call.db, "rewardLength");
            if (citation == null || citation.trim().length() < Math.max(1, minLength)) {
                return Answer.error(400, "Please write a citation of at least " + Math.max(1, minLength) + " characters.");
            }
            n.citation = citation.trim();
            return Answer.done("The citation has been updated.");
        });

        server.on("GET", "/v1/pending-reward/members/{approvalTransactionId}", call -> {
            RewardDb.Nomination n = call.db.reward.nominations.get(longOr(call.param("approvalTransactionId"), -1));
            if (n == null) {
                return Answer.error(404, "This nomination no longer exists.");
            }
            List<Db.User> users = new ArrayList<>();
            for (Long id : n.recipientIds) {
                users.add(call.db.users.get(id));
            }
            return Answer.ok(userData(call, users));
        });

        server.on("GET", "/v1/manage-group/tagged-users/{groupId}", call -> {
            Db.Group g = call.db.groups.get(longOr(call.param("groupId"), -1));
            if (g == null) {
                return Answer.error(404, "This group does not exist.");
            }
            List<Db.User> users = new ArrayList<>();
            for (Db.User u : call.db.users.values()) {
                if (u.groupId == g.id) {
                    users.add(u);
                }
            }
            return Answer.ok(userData(call, users));
        });

        // group pickers: searchTxt (appreciate unit, reward budget group) and searchTerm (all groups)
        server.on("GET", "/v1/group", call -> Answer.ok(groups(call.db, call.query("searchTxt"))));
        server.on("GET", "/v1/group/list", call -> Answer.ok(groups(call.db, call.query("searchTerm"))));
    }

    private static boolean mayDecide(Db.User u, RewardDb.Nomination n) {
        return u.activityList.contains(RewardDb.ROLE_APPROVER)
                && ((n.approverId != null && n.approverId == u.id) || u.superAdmin);
    }

    private static Answer decide(Call call, boolean approve, boolean withAmount) {
        JsonObject body = call.json();
        Db db = call.db;
        RewardDb.Nomination n = nomination(db, body);
        if (n == null) {
            return Answer.error(404, "This nomination no longer exists.");
        }
        if (n.status != RewardDb.PENDING) {
            return Answer.error(400, "This nomination has already been " + (n.status == RewardDb.APPROVED ? "approved." : "rejected."));
        }
        if (!mayDecide(call.user, n)) {
            return Answer.error(403, "You cannot approve or reject this nomination.");
        }
        String remarks = str(body, "remarks");
        if (remarks == null || remarks.trim().isEmpty()) {
            return Answer.error(400, "Please fill remarks.");
        }
        RewardDb.Reward rw = db.reward.rewards.get(n.rewardId);
        if (!approve) {
            n.status = RewardDb.REJECTED;
            n.remarks = remarks.trim();
            n.approvedById = call.user.id;
            n.approvalDate = System.currentTimeMillis();
            db.feed.notify(db.users.get(n.nominatorId), call.user, FeedDb.EVENT_REWARD, 0,
                    "Your nomination of {awardedTo} for {rewardName} was rejected by {approver}",
                    "awardedTo", names(users(db, n.recipientIds)), "rewardName", rw.name, "approver", call.user.name,
                    "status", "rejected");
            return Answer.done("The nomination has been rejected.");
        }
        if (withAmount) {
            JsonObject d = obj(body, "denomination");
            RewardDb.Denomination den = d == null || !d.has("amount") || d.get("amount").isJsonNull() ? null
                    : db.reward.denomination(rw, d.get("amount").getAsFloat());
            if (den == null) {
                return Answer.error(400, "Please choose one of the amounts of " + rw.name + ".");
            }
            long extra = ((long) den.amount - n.amount) * n.recipientIds.size();
            if (extra > 0) {
                if (db.reward.userBudgets.containsKey(n.nominatorId) && db.reward.userAvailable(n.nominatorId) < extra) {
                    return Answer.error(400, "The nominator's budget has only " + db.reward.userAvailable(n.nominatorId)
                            + " points left; this amount needs " + extra + " more.");
                }
                if (n.budgetGroupId != null && db.reward.groupAvailable(n.budgetGroupId) < extra) {
                    return Answer.error(400, "The budget of " + db.groups.get(n.budgetGroupId).name + " has only "
                            + db.reward.groupAvailable(n.budgetGroupId) + " points left; this amount needs " + extra + " more.");
                }
            }
            n.amount = (long) den.amount;
            n.denominationLabel = den.label;
        }
        n.remarks = remarks.trim();
        approve(db, n, call.user);
        return Answer.done("The nomination has been approved.");
    }

    /** Gives the reward: points to each recipient, the feed item(s), notifications. */
    static void approve(Db db, RewardDb.Nomination n, Db.User approver) {
        RewardDb.Reward rw = db.reward.rewards.get(n.rewardId);
        n.status = RewardDb.APPROVED;
        n.approvedById = approver.id;
        n.approvalDate = System.currentTimeMillis();
        Db.User nominator = db.users.get(n.nominatorId);
        List<Db.User> to = users(db, n.recipientIds);
        for (Db.User u : to) {
            u.assignedPoints += n.amount;
        }
        List<FeedDb.Item> made = new ArrayList<>();
        if (n.rewardTypeId == RewardDb.TYPE_TEAM && to.size() > 1) {
            made.add(db.feed.addTeam(FeedDb.EVENT_TEAM_REWARD, nominator, n.teamName != null ? n.teamName : rw.name + " team",
                    n.recipientIds, "rewarded"));
        } else {
            for (Db.User u : to) {
                made.add(db.feed.add(FeedDb.EVENT_REWARD, nominator, u, "rewarded"));
            }
        }
        RewardDb.Ecard ecard = n.ecardId == null ? null : db.reward.ecards.get(n.ecardId);
        for (FeedDb.Item item : made) {
            item.citation = n.citation;
            item.rewardId = rw.id;
            item.rewardName = rw.name;
            item.rewardBadgeUrl = rw.badgeUrl;
            item.imageUrl = rw.badgeUrl;
            item.attachedImageUrl = n.imageUrl != null ? n.imageUrl : ecard != null ? ecard.url : null;
            item.amount = n.amount;
            item.budgetGroupId = n.budgetGroupId;
            for (Long a : n.attributeIds) {
                RewardDb.Attribute attribute = db.reward.rewardAttribute(rw, a);
                if (attribute != null) {
                    item.attributes.put(attribute.id, attribute.name);
                }
            }
            n.feedIds.add(item.id);
            for (Long member : item.recipients()) {
                db.feed.notify(db.users.get(member), nominator, item.eventType, item.id,
                        "<b>{fromUser}</b> gave you the {rewardName} award" + (n.amount > 0 ? " ({point} points)" : ""),
                        "rewardName", rw.name, "point", n.amount, "actionText", "rewarded");
            }
        }
        if (nominator.id != approver.id) {
            db.feed.notify(nominator, approver, FeedDb.EVENT_REWARD, made.get(0).id,
                    "Your nomination of {awardedTo} for {rewardName} was approved by {approver}",
                    "awardedTo", names(to), "rewardName", rw.name, "approver", approver.name, "status", "approved");
        }
    }

    private static RewardDb.Nomination nomination(Db db, JsonObject body) {
        if (body.has("approvalTransactionId") && !body.get("approvalTransactionId").isJsonNull()) {
            RewardDb.Nomination n = db.reward.nominations.get(body.get("approvalTransactionId").getAsLong());
            if (n != null) {
                return n;
            }
        }
        if (body.has("assignmentId") && !body.get("assignmentId").isJsonNull()) {
            long assignmentId = body.get("assignmentId").getAsLong();
            for (RewardDb.Nomination n : db.reward.nominations.values()) {
                if (n.assignmentId == assignmentId) {
                    return n;
                }
            }
        }
        return null;
    }

    /** RewardApprovalData.DataBean */
    private static JsonObject approvalJson(Db db, RewardDb.Nomination n, Db.User viewer) {
        RewardDb.Reward rw = db.reward.rewards.get(n.rewardId);
        JsonObject o = new JsonObject();
        o.add("reward", rewardBean(db, rw));
        JsonObject den = new JsonObject();
        den.addProperty("amount", (float) n.amount);
        den.addProperty("label", n.denominationLabel);
        o.add("denomination", rw.offline() ? null : den);
        o.addProperty("rewardeeCount", n.recipientIds.size());
        JsonObject labels = new JsonObject();
        if (n.labelKey != null) {
            labels.add("label", labelJson(n.labelKey, List.of(n.labelValue)));
        }
        if (n.subLabelKey != null) {
            labels.add("subLabel", labelJson(n.subLabelKey, List.of(n.subLabelValue)));
        }
        o.add("rewardLabel", labels);
        o.addProperty("remarks", n.remarks);
        List<String> shown = new ArrayList<>();
        if (n.labelValue != null) {
            shown.add(n.labelKey + ": " + n.labelValue);
        }
        if (n.subLabelValue != null) {
            shown.add(n.subLabelKey + ": " + n.subLabelValue);
        }
        o.addProperty("label", shown.isEmpty() ? null : String.join(", ", shown));
        o.addProperty("citation", n.citation);
        o.addProperty("teamName", n.teamName);
        if (n.budgetGroupId != null) {
            JsonObject g = new JsonObject();
            g.addProperty("id", n.budgetGroupId);
            g.addProperty("name", db.groups.get(n.budgetGroupId).name);
            o.add("budgetGroup", g);
        }
        o.addProperty("awardedToUserId", n.recipientIds.get(0));
        o.addProperty("approverUserId", n.approverId);
        o.addProperty("awardedByUserId", n.nominatorId);
        o.addProperty("rewardId", n.rewardId);
        o.addProperty("assignmentId", n.assignmentId);
        o.addProperty("approvalTransactionId", n.approvalTransactionId);
        o.addProperty("approvalLevel", 1);
        o.addProperty("assignmentDate", Db.date(n.assignmentDate));
        o.addProperty("rewardLabelType", n.labelKey != null ? 1 : 0);
        o.addProperty("rewardAmountApprovalInd", rw.rewardAmountApprovalInd);
        o.add("approver", n.approverId == null ? null : db.userJson(db.users.get(n.approverId), viewer));
        o.add("awardedToUser", db.userJson(db.users.get(n.recipientIds.get(0)), viewer));
        o.add("awardedByUser", db.userJson(db.users.get(n.nominatorId), viewer));
        o.add("approvedByUser", n.approvedById == null ? null : db.userJson(db.users.get(n.approvedById), viewer));
        JsonArray attributes = new JsonArray();
        for (Long id : n.attributeIds) {
            RewardDb.Attribute a = db.reward.rewardAttribute(rw, id);
            if (a != null) {
                attributes.add(idName(a.id, a.name));
            }
        }
        o.add("attributeList", attributes);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // budgets

    private static void registerBudgets(BackendServer server) {
        // the group budget shown on the reward form (group admins)
        server.on("GET", "/v1/budget/group", call -> {
            long groupId = call.queryLong("groupId", call.user.groupId);
            RewardDb r = call.db.reward;
            RewardDb.Budget b = r.groupBudgets.get(groupId);
            if (b == null) {
                return Answer.error(404, "This group has no budget.");
            }
            JsonObject d = new JsonObject();
            d.add("user", null);
            d.addProperty("budgetGroupInd", true);
            d.addProperty("allocatedAmount", b.allocated);
            d.addProperty("carryForwardedAmount", b.carryForwarded);
            d.addProperty("nominatedAmount", r.groupAmount(groupId, RewardDb.PENDING) + r.groupAmount(groupId, RewardDb.APPROVED));
            d.addProperty("availableAmount", r.groupAvailable(groupId));
            JsonArray data = new JsonArray();
            data.add(d);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Answer.ok(o);
        });

        // BudgetDetails: the caller's (first) group's budget and the groups they may look at
        server.on("GET", "/v1/budget", call -> {
            RewardDb r = call.db.reward;
            JsonArray groups = new JsonArray();
            Db.Group first = null;
            for (Db.Group g : r.budgetGroupsOf(call.user)) {
                if (!r.groupBudgets.containsKey(g.id)) {
                    continue;
                }
                groups.add(idName(g.id, g.name));
                if (first == null || g.id == call.user.groupId) {
                    first = g;
                }
            }
            JsonObject o = new JsonObject();
            o.add("budget", first == null ? null : budgetJson(call.db, first));
            o.add("groups", groups);
            return Answer.ok(o);
        });

        server.on("GET", "/v1/budget/{groupId}", call -> {
            Db.Group g = call.db.groups.get(longOr(call.param("groupId"), -1));
            if (g == null || !call.db.reward.groupBudgets.containsKey(g.id)) {
                return Answer.error(404, "This group has no budget.");
            }
            if (!call.db.reward.budgetGroupsOf(call.user).contains(g)) {
                return Answer.error(403, "You cannot see the budget of " + g.name + ".");
            }
            return Answer.ok(budgetJson(call.db, g));
        });
    }

    /** Budget: total = allocated + carried forward; balances after pending and after approved. */
    private static JsonObject budgetJson(Db db, Db.Group g) {
        RewardDb r = db.reward;
        RewardDb.Budget b = r.groupBudgets.get(g.id);
        long assigned = r.groupAmount(g.id, RewardDb.APPROVED);
        long pending = r.groupAmount(g.id, RewardDb.PENDING);
        JsonObject o = new JsonObject();
        o.add("group", idName(g.id, g.name));
        o.addProperty("totalAmt", b.total());
        o.addProperty("assignedAmt", assigned);
        o.addProperty("pendingApprovalAmt", pending);
        o.addProperty("allocationAmt", b.allocated);
        o.addProperty("balanceOnAssignment", b.total() - assigned - pending);
        o.addProperty("balanceOnApproval", b.total() - assigned);
        o.addProperty("budgetExhausted", b.total() - assigned - pending <= 0);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // wish, e-cards, long-service video wishes

    private static void registerWish(BackendServer server) {
        server.on("GET", "/v1/wish/category", call -> {
            JsonArray list = new JsonArray();
            for (RewardDb.WishCategory c : call.db.reward.wishCategories.values()) {
                int received = 0;
                for (FeedDb.Item item : call.db.feed.items.values()) {
                    if (item.eventType == FeedDb.EVENT_WISH && !item.deleted && item.attributes.containsKey(c.id)
                            && item.recipients().contains(call.user.id)) {
                        received++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                o.add("badge", Db.image(c.badgeUrl));
                o.addProperty("badgeUrl", BackendServer.url(c.badgeUrl));
                o.addProperty("isAchieved", received > 0);
                o.addProperty("count", received);
                list.add(o);
            }
            return Answer.ok(list);
        });

        // e-cards by activity (65, 4, 106, 77); typeId (448/449/450) narrows wish cards to that wish's category
        server.on("GET", "/v1/ecard", call -> {
            long activityId = call.queryLong("activityId", 0);
            long typeId = call.queryLong("typeId", 0);
            JsonArray list = new JsonArray();
            for (RewardDb.Ecard e : call.db.reward.ecards.values()) {
                if (activityId != 0 && e.activityId != activityId) {
                    continue;
                }
                if (typeId != 0) {
                    RewardDb.WishCategory c = call.db.reward.wishCategories.get(e.attributeId);
                    if (c == null || c.wishTypeId == null || c.wishTypeId != typeId) {
                        continue;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", e.id);
                o.addProperty("url", BackendServer.url(e.url));
                o.addProperty("activityId", e.activityId);
                o.addProperty("attributeId", e.attributeId);
                o.addProperty("isAchieved", false);
                list.add(o);
            }
            return Answer.ok(list);
        });

        server.on("POST", "/v1/wish", call -> {
            JsonObject body = call.json();
            Db db = call.db;
            RewardDb r = db.reward;
            Db.User to = body.has("to") && !body.get("to").isJsonNull() ? db.users.get(userId(body.get("to"))) : null;
            if (to == null) {
                return Answer.error(400, "Please choose whom to wish.");
            }
            if (to.id == call.user.id) {
                return Answer.error(400, "You cannot wish yourself.");
            }
            RewardDb.WishCategory category = null;
            JsonObject attribute = obj(body, "attribute");
            if (attribute != null && attribute.has("id") && !attribute.get("id").isJsonNull() && attribute.get("id").getAsLong() != 0) {
                category = r.wishCategories.get(attribute.get("id").getAsLong());
                if (category == null) {
                    return Answer.error(400, "This wish category no longer exists.");
                }
            }
            Integer typeId = body.has("typeId") && !body.get("typeId").isJsonNull() ? body.get("typeId").getAsInt() : null;
            if (category == null && typeId != null) {
                for (RewardDb.WishCategory c : r.wishCategories.values()) {
                    if (typeId.equals(c.wishTypeId)) {
                        category = c;
                    }
                }
            }
            RewardDb.Ecard ecard = null;
            if (body.has("ecardId") && !body.get("ecardId").isJsonNull() && body.get("ecardId").getAsLong() != 0) {
                ecard = r.ecards.get(body.get("ecardId").getAsLong());
                if (ecard == null || ecard.activityId != RewardDb.ACTIVITY_WISH) {
                    return Answer.error(400, "This e-card is not available for wishes.");
                }
            }
            String message = str(body, "message");
            if ((message == null || message.trim().isEmpty()) && ecard == null) {
                return Answer.error(400, "Please write a wish or choose an e-card.");
            }
            FeedDb.Item item = db.feed.add(FeedDb.EVENT_WISH, call.user, to, "wished");
            item.message = message == null ? "" : message.trim();
            if (category != null) {
                item.attributes.put(category.id, category.name);
                item.imageUrl = category.badgeUrl;
            }
            item.attachedImageUrl = ecard == null ? null : ecard.url;
            db.feed.notify(to, call.user, FeedDb.EVENT_WISH, item.id, "<b>{fromUser}</b> sent you a wish: {wish}",
                    "wish", category != null ? category.name : item.message, "actionText", "wished");
            return Answer.done("Your wish has been sent to " + to.name + ".");
        });

        // colleagues with five or more years of service the caller has not yet recorded a video for
        server.on("GET", "/v1/lsa/invites", call -> {
            JsonArray data = new JsonArray();
            for (Db.User u : call.db.users.values()) {
                if (u.id != call.user.id && serviceYears(u) >= 5 && videoWish(call.db, call.user.id, u.id) == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", u.id);
                    o.addProperty("first_name", u.name.split(" ")[0]);
                    data.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Answer.ok(o);
        });

        // the raw video; header userId names the colleague; it reaches them as a wish on the feed
        server.on("POST", "/v1/lsa", call -> {
            String header = call.exchange.getRequestHeaders().getFirst("userId");
            Db.User to = header == null ? null : call.db.users.get(longOr(header.trim(), -1));
            if (to == null || to.id == call.user.id || serviceYears(to) < 5) {
                return Answer.error(400, "You were not invited to record a video for this colleague.");
            }
            if (call.body.length == 0) {
                return Answer.error(400, "No video arrived.");
            }
            if (videoWish(call.db, call.user.id, to.id) != null) {
                return Answer.error(400, "You have already recorded a video for " + to.name + ".");
            }
            RewardDb.VideoWish v = new RewardDb.VideoWish();
            v.fromUserId = call.user.id;
            v.toUserId = to.id;
            v.url = call.db.feed.storeFile("lsa-" + to.id + ".mp4", "video/mp4", call.body);
            v.date = System.currentTimeMillis();
            call.db.reward.videoWishes.add(v);
            FeedDb.Item item = call.db.feed.add(FeedDb.EVENT_WISH, call.user, to, "wished");
            item.message = "Congratulations on " + serviceYears(to) + " years with us!";
            item.mediaFileUrl = v.url;
            item.mediaType = RewardDb.MEDIA_VIDEO;
            item.fileType = "mp4";
            item.mediaStatus = RewardDb.MEDIA_STATUS_SUCCESSFUL;
            call.db.feed.notify(to, call.user, FeedDb.EVENT_WISH, item.id, "<b>{fromUser}</b> recorded a video wish for you",
                    "actionText", "wished");
            return Answer.done("Your video has been sent to " + to.name + ".");
        });
    }

    private static int serviceYears(Db.User u) {
        Calendar joined = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        joined.setTimeInMillis(u.dateOfJoining);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int years = now.get(Calendar.YEAR) - joined.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < joined.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return years;
    }

    private static RewardDb.VideoWish videoWish(Db db, long from, long to) {
        for (RewardDb.VideoWish v : db.reward.videoWishes) {
            if (v.fromUserId == from && v.toUserId == to) {
                return v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // points and gifts

    private static void registerGift(BackendServer server) {
        // UserPoint and GiftPoints read the same answer
        server.on("GET", "/v1/point", call -> {
            Db.User u = call.user;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("assignedPoints", u.assignedPoints);
            o.addProperty("redeemPoints", u.redeemedPoints);
            o.addProperty("expiredPoints", 0);
            o.addProperty("availableLoyaltyPoints", u.availablePoints());
            o.addProperty("availableRewardPoints", u.availablePoints());
            return Answer.ok(o);
        });

        server.on("GET", "/v1/gift/validateGift", call -> {
            Db.User to = call.db.users.get(call.queryLong("rewardee", -1));
            String amount = call.query("amount");
            String refusal = giftRefusal(call.db, call.user, to, amount == null ? null : longOr(amount, 0));
            return refusal == null ? Answer.ok(new JsonObject()) : verdict(400, refusal, true);
        });

        server.on("POST", "/v1/gift", call -> {
            JsonObject body = call.json();
            Db db = call.db;
            Db.User to = body.has("to") && !body.get("to").isJsonNull() ? db.users.get(userId(body.get("to"))) : null;
            long amount = body.has("amount") && !body.get("amount").isJsonNull() ? body.get("amount").getAsLong() : 0;
            String refusal = giftRefusal(db, call.user, to, amount);
            if (refusal != null) {
                return Answer.error(400, refusal);
            }
            call.user.redeemedPoints += amount;
            to.assignedPoints += amount;
            String message = str(body, "message");
            FeedDb.Item item = db.feed.add(FeedDb.EVENT_GIFT, call.user, to, "gifted");
            item.message = message == null || message.trim().isEmpty() ? amount + " points" : message.trim();
            item.amount = amount;
            RewardDb.Gift g = new RewardDb.Gift();
            g.id = db.nextId();
            g.fromUserId = call.user.id;
            g.toUserId = to.id;
            g.amount = amount;
            g.date = item.startDate;
            g.feedId = item.id;
            db.reward.gifts.add(g);
            db.feed.notify(to, call.user, FeedDb.EVENT_GIFT, item.id, "<b>{fromUser}</b> gifted you {point} points",
                    "point", amount, "actionText", "gifted");
            return Answer.done("You gifted " + amount + " points to " + to.name + ".");
        });
    }

    /** Why this gift may not be made (null = it may); amount null = only the recipient is checked. */
    private static String giftRefusal(Db db, Db.User from, Db.User to, Long amount) {
        if (to == null) {
            return "Please choose a colleague of your company.";
        }
        if (to.id == from.id) {
            return "You cannot gift points to yourself.";
        }
        if (amount == null) {
            return null;
        }
        int limit = ConfigApi.userConfig(db).get("maxGiftLimit").getAsInt();
        if (amount <= 0) {
            return "Please enter the points to gift.";
        }
        if (amount > limit) {
            return "You can gift at most " + limit + " points at a time.";
        }
        if (amount > from.availablePoints()) {
            return "You have only " + from.availablePoints() + " points to gift.";
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // analytics

    private static void registerAnalytics(BackendServer server) {
        server.on("GET", "/v1/analytics", call -> {
            JsonArray list = new JsonArray();
            for (Db.Group g : call.db.reward.budgetGroupsOf(call.user)) {
                list.add(idName(g.id, g.name));
            }
            return Answer.ok(list);
        });

        server.on("GET", "/v1/analytics/penetration/{groupId}", call -> {
            Db db = call.db;
            Db.Group g = db.groups.get(longOr(call.param("groupId"), -1));
            if (g == null) {
                return Answer.error(404, "This group does not exist.");
            }
            if (!db.reward.budgetGroupsOf(call.user).contains(g)) {
                return Answer.error(403, "You cannot see the analytics of " + g.name + ".");
            }
            long from;
            long until;
            try {
                from = day(call.query("startDate"), System.currentTimeMillis() - 30 * DAY);
                until = day(call.query("endDate"), System.currentTimeMillis()) + DAY;
            } catch (DateTimeParseException e) {
                return Answer.error(400, "Dates are written yyyy-MM-dd.");
            }
            return Answer.ok(penetration(db, g, from, until));
        });
    }

    /** Penetration of a group's members in [from, until): rewards, appreciations, nominations, activity. */
    private static JsonObject penetration(Db db, Db.Group g, long from, long until) {
        Set<Long> members = new LinkedHashSet<>();
        for (Db.User u : db.users.values()) {
            if (u.groupId == g.id) {
                members.add(u.id);
            }
        }
        int users = members.size();
        Set<Long> rewarded = new LinkedHashSet<>();
        Set<Long> nominated = new LinkedHashSet<>();
        Set<Long> engaged = new LinkedHashSet<>();
        long nominations = 0;
        long approved = 0;
        for (RewardDb.Nomination n : db.reward.nominations.values()) {
            boolean forMember = false;
            for (Long id : n.recipientIds) {
                forMember |= members.contains(id);
            }
            if (n.assignmentDate >= from && n.assignmentDate < until) {
                if (members.contains(n.nominatorId)) {
                    engaged.add(n.nominatorId);
                }
                if (forMember) {
                    nominations++;
                    for (Long id : n.recipientIds) {
                        if (members.contains(id)) {
                            nominated.add(id);
                        }
                    }
                    if (n.status == RewardDb.APPROVED) {
                        approved++;
                    }
                }
            }
            if (n.status == RewardDb.APPROVED && n.approvalDate >= from && n.approvalDate < until) {
                for (Long id : n.recipientIds) {
                    if (members.contains(id)) {
                        rewarded.add(id);
                    }
                }
            }
        }
        Set<Long> recognised = new LinkedHashSet<>();
        long appreciationsReceived = 0;
        Map<Long, Long> valueCounts = new LinkedHashMap<>();
        for (FeedDb.Item item : db.feed.items.values()) {
            if (item.deleted || item.startDate < from || item.startDate >= until) {
                continue;
            }
            if (members.contains(item.fromUserId)) {
                engaged.add(item.fromUserId);
            }
            if (item.eventType != FeedDb.EVENT_APPRECIATE && item.eventType != FeedDb.EVENT_SPOT) {
                continue;
            }
            boolean toMember = false;
            for (Long id : item.recipients()) {
                if (members.contains(id)) {
                    recognised.add(id);
                    appreciationsReceived++;
                    toMember = true;
                }
            }
            if (toMember) {
                for (Long valueId : item.attributes.keySet()) {
                    if (db.reward.values.containsKey(valueId)) {
                        valueCounts.merge(valueId, 1L, Long::sum);
                    }
                }
            }
        }
        for (FeedDb.Comment c : db.feed.comments.values()) {
            if (members.contains(c.fromUserId) && c.startDate >= from && c.startDate < until) {
                engaged.add(c.fromUserId);
            }
        }
        long social = 0;
        long signedIn = 0;
        Set<Long> holding = new LinkedHashSet<>(db.sessions.values());
        for (Long id : members) {
            Set<String> accounts = db.feed.socialAccounts.get(id);
            if (accounts != null && !accounts.isEmpty()) {
                social++;
            }
            if (holding.contains(id)) {
                signedIn++;
            }
        }

        JsonObject o = new JsonObject();
        long tags = 0;
        for (long c : valueCounts.values()) {
            tags += c;
        }
        JsonArray keyValues = new JsonArray();
        for (RewardDb.Attribute v : db.reward.values.values()) {
            long count = valueCounts.getOrDefault(v.id, 0L);
            JsonObject k = new JsonObject();
            k.addProperty("valueName", v.name);
            k.addProperty("valuesCount", count);
            k.addProperty("keyValuePenetration", ratio(count, tags));
            keyValues.add(k);
        }
        o.add("keyValuePenetration", keyValues);
        JsonObject recognition = new JsonObject();
        recognition.addProperty("recognitions", recognised.size());
        recognition.addProperty("users", users);
        recognition.addProperty("recognitionPenetration", ratio(recognised.size(), users));
        o.add("recognitionPenetration", recognition);
        // appreciations received per member in the range
        o.addProperty("appreciationAttritionIndex", Math.round(ratio(appreciationsReceived, users) * 100) / 100.0);
        JsonObject socialMedia = new JsonObject();
        socialMedia.addProperty("socialUsers", social);
        socialMedia.addProperty("users", users);
        socialMedia.addProperty("socialMediaPenetration", ratio(social, users));
        o.add("socialMediaPenetration", socialMedia);
        JsonObject engagement = new JsonObject();
        engagement.addProperty("engagedUsers", engaged.size());
        engagement.addProperty("users", users);
        engagement.addProperty("engagementPenetration", ratio(engaged.size(), users));
        o.add("engagementPenetration", engagement);
        JsonObject reward = new JsonObject();
        reward.addProperty("rewards", rewarded.size());
        reward.addProperty("users", users);
        reward.addProperty("rewardPenetration", ratio(rewarded.size(), users));
        o.add("rewardPenetration", reward);
        JsonObject nomination = new JsonObject();
        nomination.addProperty("users", users);
        nomination.addProperty("approvals", nominations);
        nomination.addProperty("approvedNominations", approved);
        nomination.addProperty("nominationPenetration", ratio(nominated.size(), users));
        nomination.addProperty("effectiveNominationPenetration", ratio(approved, nominations));
        o.add("nominationEffectiveness", nomination);
        // sign-ins carry no date here: the members who hold a session count as logged in
        JsonObject login = new JsonObject();
        login.addProperty("logins", signedIn);
        login.addProperty("users", users);
        login.addProperty("loginPenetration", ratio(signedIn, users));
        o.add("loginPenetration", login);
        return o;
    }

    private static double ratio(long part, long whole) {
        return whole == 0 ? 0 : (double) part / whole;
    }

    private static long day(String text, long otherwise) {
        if (text == null || text.isEmpty() || text.equals("null")) {
            LocalDate d = java.time.Instant.ofEpochMilli(otherwise).atZone(ZoneOffset.UTC).toLocalDate();
            return d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        }
        return LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    // ------------------------------------------------------------------------------------------
    // JSON shapes

    private static JsonObject idName(long id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static JsonArray values(RewardDb r) {
        JsonArray list = new JsonArray();
        for (RewardDb.Attribute a : r.values.values()) {
            list.add(idName(a.id, a.name));
        }
        return list;
    }

    private static JsonObject rewardGroupJson(RewardDb.RewardGroup g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("imageUrl", BackendServer.url(g.imageUrl));
        return o;
    }

    /** RewardBadge */
    private static JsonObject rewardBadge(RewardDb.Reward rw) {
        JsonObject o = new JsonObject();
        o.addProperty("id", rw.id);
        o.addProperty("name", rw.name);
        JsonObject badge = new JsonObject();
        badge.addProperty("url", BackendServer.url(rw.badgeUrl));
        o.add("badge", badge);
        return o;
    }

    private static JsonObject attributeJson(RewardDb.Attribute a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("parentId", a.parentId);
        o.addProperty("isSelected", false);
        return o;
    }

    private static JsonObject labelJson(String key, List<String> values) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        JsonArray list = new JsonArray();
        for (String v : values) {
            list.add(v);
        }
        o.add("values", list);
        return o;
    }

    /** RewardDetails.RewardBean (denominations under "1", India, and "2", other countries) */
    private static JsonObject rewardBean(Db db, RewardDb.Reward rw) {
        JsonObject o = new JsonObject();
        o.addProperty("companyId", db.company.id);
        o.addProperty("id", rw.id);
        o.addProperty("name", rw.name);
        o.addProperty("description", rw.description);
        o.addProperty("aboutReward", rw.aboutReward);
        o.addProperty("currencyType", rw.currencyType);
        if (!rw.offline() && !rw.denominations.isEmpty()) {
            JsonArray amounts = new JsonArray();
            for (RewardDb.Denomination d : rw.denominations) {
                JsonObject a = new JsonObject();
                a.addProperty("amount", d.amount);
                a.addProperty("label", d.label);
                amounts.add(a);
            }
            JsonObject byCountry = new JsonObject();
            byCountry.add("1", amounts);
            byCountry.add("2", amounts.deepCopy());
            JsonObject den = new JsonObject();
            den.addProperty("rewardId", rw.id);
            den.addProperty("denominationType", rw.denominationType);
            den.add("denomination", byCountry);
            o.add("denomination", den);
        }
        o.addProperty("recipientTypeId", rw.recipientTypeId);
        o.addProperty("awardeeLimit", rw.awardeeLimit);
        o.addProperty("unitNominationInd", rw.unitNominationInd);
        JsonObject badge = new JsonObject();
        badge.addProperty("url", BackendServer.url(rw.badgeUrl));
        o.add("badge", badge);
        JsonArray attributes = new JsonArray();
        if (!rw.ruleBasedAttributeInd) {
            for (RewardDb.Attribute a : rw.attributes) {
                attributes.add(attributeJson(a));
            }
        }
        o.add("attributes", attributes);
        o.addProperty("maximumValuesSelected", rw.maximumValuesSelected);
        o.addProperty("ecardType", rw.ecardType);
        JsonObject labels = new JsonObject();
        if (rw.labelKey != null) {
            labels.add("label", labelJson(rw.labelKey, rw.labelValues));
        }
        if (rw.subLabelKey != null) {
            labels.add("subLabel", labelJson(rw.subLabelKey, rw.subLabelValues));
        }
        o.add("rewardLabel", labels);
        o.addProperty("uploadImageInd", rw.uploadImageInd);
        o.addProperty("multilevelAttributeInd", rw.multilevelAttributeInd);
        o.addProperty("ruleBasedAttributeInd", rw.ruleBasedAttributeInd);
        return o;
    }

    /** UserData: rowCount and the page of users at offset/limit. */
    private static JsonObject userData(Call call, List<Db.User> users) {
        int offset = (int) call.queryLong("offset", 0);
        int limit = (int) call.queryLong("limit", 10);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < users.size() && page.size() < Math.max(1, limit); i++) {
            page.add(call.db.userJson(users.get(i), call.user));
        }
        JsonObject o = new JsonObject();
        o.addProperty("rowCount", users.size());
        o.add("data", page);
        return o;
    }

    private static JsonArray groups(Db db, String search) {
        List<Db.Group> found = new ArrayList<>();
        for (Db.Group g : db.groups.values()) {
            if (search == null || search.isEmpty() || g.name.toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) {
                found.add(g);
            }
        }
        found.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        JsonArray list = new JsonArray();
        for (Db.Group g : found) {
            list.add(idName(g.id, g.name));
        }
        return list;
    }

    /** The answer of a validation (validateRewardee, validateGift): {code, message, mandatory}. */
    private static Answer verdict(int status, String message, boolean mandatory) {
        Answer a = Answer.error(status, message);
        ((JsonObject) a.body).addProperty("mandatory", mandatory);
        return a;
    }

    // ------------------------------------------------------------------------------------------
    // reading requests

    private static RewardDb.Reward reward(Call call, String id) {
        return call.db.reward.rewards.get(longOr(id, -1));
    }

    private static long longOr(String s, long otherwise) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    private static int minCitation(Db db, String key) {
        JsonObject limits = ConfigApi.userConfig(db).getAsJsonObject("minCitationLimit");
        return limits != null && limits.has(key) ? limits.get(key).getAsInt() : 1;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The id of {id} / {userId} / a bare number. */
    private static long id(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return -1;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsLong();
        }
        JsonObject o = e.getAsJsonObject();
        return o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsLong() : -1;
    }

    /** A serialized User carries its id as "id" (the app's User bean) or "userId". */
    private static long userId(JsonElement e) {
        if (e != null && e.isJsonObject() && !e.getAsJsonObject().has("id") && e.getAsJsonObject().has("userId")
                && !e.getAsJsonObject().get("userId").isJsonNull()) {
            return e.getAsJsonObject().get("userId").getAsLong();
        }
        return id(e);
    }

    private static String labelValue(JsonObject labels, String key) {
        JsonObject o = obj(labels, key);
        return o == null ? null : str(o, "value");
    }

    private static List<Db.User> users(Db db, List<Long> ids) {
        List<Db.User> list = new ArrayList<>();
        for (Long id : ids) {
            list.add(db.users.get(id));
        }
        return list;
    }

    private static String names(List<Db.User> users) {
        if (users.size() == 1) {
            return users.get(0).name;
        }
        if (users.size() == 2) {
            return users.get(0).name + " and " + users.get(1).name;
        }
        return users.get(0).name + " and " + (users.size() - 1) + " others";
    }

    private static String extension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    // ------------------------------------------------------------------------------------------
    // multipart/form-data (Retrofit 1 @Multipart): parts by name, read by FeedMultipart

    private static Map<String, FeedMultipart.Part> multipart(Call call) {
        return FeedMultipart.parse(call);
    }

    /** The JSON part of a multipart request ({} when missing), or the whole body when it is plain JSON. */
    private static JsonObject jsonPart(Call call, Map<String, FeedMultipart.Part> parts, String name) {
        FeedMultipart.Part p = parts.get(name);
        if (p == null) {
            return parts.isEmpty() ? call.json() : new JsonObject();
        }
        return p.json();
    }
}
