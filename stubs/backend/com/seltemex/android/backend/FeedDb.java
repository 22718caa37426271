/*
 * Backend replacement (see BackendServer): what the feed and its social side keep: feed items, their
 * comments and likes (one id space), abuse reports, polls, quizzes, notifications, social accounts,
 * happiness answers and uploaded files. The other endpoint groups post to the feed and notify users
 * through add(...) and notify(...).
 */
package com.seltemex.android.backend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FeedDb {

    // feed event types
    public static final int EVENT_REWARD = 4;
    public static final int EVENT_POLL = 53;
    public static final int EVENT_APPRECIATE = 65;
    public static final int EVENT_ANNOUNCE = 68;
    public static final int EVENT_TEAM_REWARD = 69;
    public static final int EVENT_WISH = 77;
    public static final int EVENT_IDEA = 84;
    public static final int EVENT_GIFT = 87;
    public static final int EVENT_SPOT = 106;

    /** actionItems of a feed item: the viewer may delete it / may report it */
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_REPORT_ABUSE = 2;

    /** items per page of POST /feed (the app pages by Constants.FEED_LIMIT, 10) */
    public static final int PAGE_SIZE = 10;

    /** Poll.pollStatus and Quiz.quizStatus values */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSED = 2;

    /** quiz question typeId of a multiple-choice question (any other = single choice) */
    public static final int QUESTION_MULTIPLE = 420;

    private static final long DAY = 86400000L;

    // ------------------------------------------------------------------------------------------
    // the model

    /** One post of the feed. Fill the public fields after add(...); null = not shown. */
    public static final class Item {
        public long id;
        public int eventType;
        public String actionText;
        public long fromUserId;
        /** the one recipient, or null for a team item or an item without recipient (announce, poll) */
        public Long toUserId;
        /** a team item's name and members (team appreciation, team reward) */
        public String teamName;
        public final List<Long> teamMemberIds = new ArrayList<>();
        public long startDate;
        /** last activity (comment, like): the feed's "modified" order */
        public long modifiedDate;
        /** p2p part (appreciate, spot, wish, gift): message, attributes (id -> name), media */
        public String message;
        public final Map<Long, String> attributes = new LinkedHashMap<>();
        public Integer mediaStatus;
        public Integer mediaType;
        public String fileType;
        public String mediaFileUrl;
        public String videoThumbUrl;
        /** the badge / type icon shown beside the text, and an uploaded picture or e-card */
        public String imageUrl;
        public String attachedImageUrl;
        /** reward items: citation and what was awarded (read by wall of fame, badges, certificates) */
        public String citation;
        public Long rewardId;
        public String rewardName;
        public String rewardBadgeUrl;
        public long amount;
        public Long budgetGroupId;
        /** announce items */
        public String announceText;
        public String subject;
        /** poll items */
        public Long pollId;
        /** visible company wide (globalInd) and, when not empty, only to members of these groups */
        public boolean globalInd;
        public final Set<Long> taggedGroupIds = new LinkedHashSet<>();
        public final Set<Long> likers = new LinkedHashSet<>();
        public final List<Long> commentIds = new ArrayList<>();
        /** reporter id -> report */
        public final Map<Long, Abuse> reports = new LinkedHashMap<>();
        public boolean deleted;

        /** Everybody the item is about: the sender, the recipient and the team members. */
        public boolean involves(long userId) {
            return fromUserId == userId || (toUserId != null && toUserId == userId) || teamMemberIds.contains(userId);
        }

        /** The people who received it: the recipient or the team. */
        public List<Long> recipients() {
            List<Long> r = new ArrayList<>();
            if (toUserId != null) {
                r.add(toUserId);
            }
            for (Long m : teamMemberIds) {
                if (!r.contains(m)) {
                    r.add(m);
                }
            }
            return r;
        }
    }

    public static final class Comment {
        public long id;
        public long feedId;
        public long fromUserId;
        public String text;
        public long startDate;
        public final Set<Long> likers = new LinkedHashSet<>();
    }

    public static final class Abuse {
        public long reporterId;
        public int abuseType;
        public String remarks;
        public long date;
    }

    /** A notification for one user (GET /notifications). */
    public static final class Note {
        public long id;
        public long userId;
        public Long fromUserId;
        public int type;
        public int eventType;
        public long feedId;
        public String content;
        /** the title template: {key} is replaced by placeholder.get(key) (Utils.composeNotificationTitle) */
        public String postUrl;
        /** NotificationPlaceholder values: point, awardedTo, rewardName, wish, approver, fromUser,
         *  actionText, status, redirectId, feedOwner, commentId, comment, teamName */
        public final Map<String, Object> placeholder = new LinkedHashMap<>();
        public long addDate;
        public boolean read;
    }

    public static final class Poll {
        public long id;
        public String name;
        public final List<PollOption> options = new ArrayList<>();
        public final Set<Long> taggedGroupIds = new LinkedHashSet<>();
        public long validityDate;
        public long creatorId;
        public long feedId;

        public boolean closed(long now) {
            return validityDate > 0 && validityDate < now;
        }

        public PollOption optionOf(long userId) {
            for (PollOption o : options) {
                if (o.voters.contains(userId)) {
                    return o;
                }
            }
            return null;
        }

        public int voteCount() {
            int n = 0;
            for (PollOption o : options) {
                n += o.voters.size();
            }
            return n;
        }
    }

    public static final class PollOption {
        public long id;
        public String name;
        public String url;
        public final Set<Long> voters = new LinkedHashSet<>();
    }

    public static final class Quiz {
        public long id;
        public String name;
        public String topic;
        public String description;
        public long createdByUserId;
        public long startDate;
        public long validDate;
        public boolean published = true;
        public boolean showResultsInd = true;
        public final List<Question> questions = new ArrayList<>();
        /** per user: when the quiz was opened and when it was submitted */
        public final Map<Long, Long> started = new LinkedHashMap<>();
        public final Map<Long, Long> completed = new LinkedHashMap<>();

        public int status(long now) {
            return validDate > 0 && validDate < now ? STATUS_CLOSED : STATUS_OPEN;
        }

        public Question question(long questionId) {
            for (Question q : questions) {
                if (q.id == questionId) {
                    return q;
                }
            }
            return null;
        }
    }

    public static final class Question {
        public long id;
        public String text;
        public int typeId;
        public final List<QuizOption> options = new ArrayList<>();
        /** user id -> the option ids the user chose */
        public final Map<Long, Set<Long>> responses = new LinkedHashMap<>();

        /** Answered correctly: the chosen options are exactly the correct ones. */
        public boolean answeredRight(long userId) {
            Set<Long> chosen = responses.get(userId);
            if (chosen == null || chosen.isEmpty()) {
                return false;
            }
            Set<Long> right = new LinkedHashSet<>();
            for (QuizOption o : options) {
                if (o.correct) {
                    right.add(o.id);
                }
            }
            return right.equals(chosen);
        }
    }

    public static final class QuizOption {
        public long id;
        public String text;
        public boolean correct;
    }

    /** A field of a screen: its label, and whether it is required (the profile's: shown) and editable. */
    public static final class ScreenField {
        public String name;
        public boolean required;
        public boolean editable;
    }

    /** An uploaded file, served back at its url. */
    public static final class StoredFile {
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    private final Db db;

    /** everything keyed by id; feed items and comments share Db.nextId(), so a like names either */
    public final Map<Long, Item> items = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final List<Note> notes = new ArrayList<>();
    public final Map<Long, Poll> polls = new LinkedHashMap<>();
    public final Map<Long, Quiz> quizzes = new LinkedHashMap<>();
    /** user id -> connected social networks ("linkedin", "twitter", "yammer") */
    public final Map<Long, Set<String>> socialAccounts = new LinkedHashMap<>();
    /** user id -> posts shared (all networks, WhatsApp and Facebook included) / on connected networks */
    public final Map<Long, Integer> shareCounts = new LinkedHashMap<>();
    public final Map<Long, Integer> socialShareCounts = new LinkedHashMap<>();
    /** user id -> day (epoch day, UTC) and value of the last happiness answer */
    public final Map<Long, Long> happinessDay = new LinkedHashMap<>();
    public final Map<Long, Integer> happinessValue = new LinkedHashMap<>();
    /** file id -> uploaded file (served at GET /cdn/uploads/{id}) */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** one-time keys of the social networks' sign-in pages: key -> "userId network" */
    public final Map<String, String> connectKeys = new LinkedHashMap<>();

    // the company's settings of these screens
    public boolean happinessActive = true;
    public String happinessTitle = "How are you feeling today?";
    public String happinessDescription = "Share your mood. Only the totals are shown to the company.";
    /** mood value -> name */
    public final Map<Integer, String> moods = new LinkedHashMap<>();
    /** report-abuse reason id -> name */
    public final Map<Integer, String> abuseTypes = new LinkedHashMap<>();
    /** screen id (9 spot, 10 wish, 11 profile, 12 appreciate, 14 feed filters, 15 gift) -> field id -> field */
    public final Map<Integer, Map<Integer, ScreenField>> screenFields = new LinkedHashMap<>();
    public String helpEmail = "support@acme.example";
    public String helpMobile = "+91 80 4000 0000";
    public String helpTiming = "Monday to Friday, 9:00 to 18:00";
    public String helpRemarks = "Write to us or call us for help with points, rewards and the gift store.";

    public FeedDb(Db db) {
        this.db = db;
    }

    // ------------------------------------------------------------------------------------------
    // the public API of the other endpoint groups

    /** A new feed item from a user to a user (to may be null), dated now; fill its other fields after. */
    public Item add(int eventType, Db.User from, Db.User to, String actionText) {
        Item item = new Item();
        item.id = db.nextId();
        item.eventType = eventType;
        item.actionText = actionText;
        item.fromUserId = from.id;
        item.toUserId = to == null ? null : to.id;
        item.startDate = System.currentTimeMillis();
        item.modifiedDate = item.startDate;
        item.globalInd = false;
        items.put(item.id, item);
        return item;
    }

    /** A new team item (team appreciation 65, team reward 69): the team's name and members. */
    public Item addTeam(int eventType, Db.User from, String teamName, Collection<Long> memberIds, String actionText) {
        Item item = add(eventType, from, null, actionText);
        item.teamName = teamName;
        item.teamMemberIds.addAll(memberIds);
        return item;
    }

    public Item item(long id) {
        return items.get(id);
    }

    /**
     * A notification for `to` about a feed item (feedId 0 when there is none). `title` is the text
     * shown, with {key} placeholders filled from `placeholders` (key, value, key, value...);
     * "fromUser" is added from `from`.
     */
    public Note notify(Db.User to, Db.User from, int eventType, long feedId, String title, Object... placeholders) {
        Note n = new Note();
        n.id = db.nextId();
        n.userId = to.id;
        n.fromUserId = from == null ? null : from.id;
        n.type = eventType;
        n.eventType = eventType;
        n.feedId = feedId;
        n.addDate = System.currentTimeMillis();
        n.postUrl = title;
        if (from != null) {
            n.placeholder.put("fromUser", from.name);
        }
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            n.placeholder.put(String.valueOf(placeholders[i]), placeholders[i + 1]);
        }
        if (feedId != 0) {
            n.placeholder.put("redirectId", feedId);
        }
        n.content = fill(title, n.placeholder);
        notes.add(n);
        return n;
    }

    /** The title with its {key} placeholders filled. */
    static String fill(String template, Map<String, Object> values) {
        String s = template == null ? "" : template;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            s = s.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        return s;
    }

    /** Keeps an uploaded file and answers the path it is served at (BackendServer.url gives its URL). */
    public String storeFile(String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.name = name;
        f.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        f.bytes = bytes;
        String id = db.nextId() + fileExtension(name);
        files.put(id, f);
        return "/cdn/uploads/" + id;
    }

    private static String fileExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || name.length() - dot > 6 ? "" : name.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    /** Reward items (4 individual, 69 team) that name `userId` as a recipient, deleted ones too. */
    public List<Item> rewardsOf(long userId) {
        List<Item> r = new ArrayList<>();
        for (Item i : items.values()) {
            if ((i.eventType == EVENT_REWARD || i.eventType == EVENT_TEAM_REWARD) && i.recipients().contains(userId)) {
                r.add(i);
            }
        }
        return r;
    }

    // ------------------------------------------------------------------------------------------
    // rules used by FeedApi

    /** Today's day number (UTC), for the happiness flag. */
    static long today() {
        return LocalDate.now(ZoneOffset.UTC).toEpochDay();
    }

    boolean happinessSubmittedToday(Db.User u) {
        Long day = happinessDay.get(u.id);
        return day != null && day == today();
    }

    /** Hidden for everybody once minReportAbuseCount users reported it. */
    boolean hiddenByAbuse(Item item) {
        int min = ConfigApi.userConfig(db).get("minReportAbuseCount").getAsInt();
        return item.reports.size() >= Math.max(1, min);
    }

    /** An item the viewer may see at all (not deleted, not hidden, tagged groups respected). */
    boolean visible(Item item, Db.User viewer) {
        if (item.deleted || hiddenByAbuse(item) || item.reports.containsKey(viewer.id)) {
            return false;
        }
        if (!item.taggedGroupIds.isEmpty() && !item.taggedGroupIds.contains(viewer.groupId)
                && item.fromUserId != viewer.id && !viewer.superAdmin) {
            return false;
        }
        return true;
    }

    /** The comment or the feed item a like names (one id space). */
    Set<Long> likersOf(long id) {
        Item item = items.get(id);
        if (item != null) {
            return item.likers;
        }
        Comment c = comments.get(id);
        return c == null ? null : c.likers;
    }

    // ------------------------------------------------------------------------------------------
    // the seed: a few posts, a poll and a quiz

    void seed() {
        String[] moodNames = {"Unhappy", "Sad", "Okay", "Happy", "Delighted"};
        for (int i = 0; i < moodNames.length; i++) {
            moods.put(i + 1, moodNames[i]);
        }
        String[] reasons = {"Inappropriate content", "Offensive language", "Spam", "Wrong information", "Other"};
        for (int i = 0; i < reasons.length; i++) {
            abuseTypes.put(i + 1, reasons[i]);
        }
        seedScreenFields();

        Db.User asha = db.users.get(1L);
        Db.User ben = db.users.get(2L);
        Db.User chen = db.users.get(3L);
        long now = System.currentTimeMillis();

        Item welcome = add(EVENT_ANNOUNCE, asha, null, "announced");
        welcome.announceText = "Welcome to the new recognition space. Say thanks to a colleague today!";
        welcome.subject = "Welcome";
        welcome.startDate = now - 3 * DAY;
        welcome.modifiedDate = welcome.startDate;

        Item thanks = add(EVENT_APPRECIATE, asha, ben, "appreciated");
        thanks.message = "Thank you for shipping the release ahead of time.";
        thanks.attributes.put(1L, "Teamwork");
        thanks.startDate = now - 2 * DAY;
        thanks.modifiedDate = thanks.startDate;

        Comment c = new Comment();
        c.id = db.nextId();
        c.feedId = thanks.id;
        c.fromUserId = chen.id;
        c.text = "Well deserved!";
        c.startDate = thanks.startDate + 3600000L;
        comments.put(c.id, c);
        thanks.commentIds.add(c.id);
        thanks.likers.add(chen.id);
        thanks.modifiedDate = c.startDate;
        notify(ben, asha, EVENT_APPRECIATE, thanks.id, "<b>{fromUser}</b> {actionText} you", "actionText", "appreciated");

        Item spot = add(EVENT_SPOT, ben, chen, "praised");
        spot.message = "Great demo to the customer yesterday.";
        spot.startDate = now - DAY;
        spot.modifiedDate = spot.startDate;

        Poll poll = new Poll();
        poll.id = db.nextId();
        poll.name = "Where should we hold the team lunch?";
        poll.creatorId = asha.id;
        poll.validityDate = now + 7 * DAY;
        for (String name : new String[]{"Riverside cafe", "Rooftop grill", "Office pantry"}) {
            PollOption o = new PollOption();
            o.id = db.nextId();
            o.name = name;
            poll.options.add(o);
        }
        poll.options.get(0).voters.add(chen.id);
        polls.put(poll.id, poll);
        Item pollItem = add(EVENT_POLL, asha, null, "asked");
        pollItem.pollId = poll.id;
        pollItem.startDate = now - 12 * 3600000L;
        pollItem.modifiedDate = pollItem.startDate;
        poll.feedId = pollItem.id;

        Quiz quiz = new Quiz();
        quiz.id = db.nextId();
        quiz.name = "Know your company";
        quiz.topic = "Company values";
        quiz.description = "<p>Three short questions about how we work.</p>";
        quiz.createdByUserId = asha.id;
        quiz.startDate = now - DAY;
        quiz.validDate = now + 14 * DAY;
        question(quiz, "<p>Which value is about helping each other?</p>", 0,
                new String[]{"Teamwork", "Speed", "Frugality"}, 0);
        question(quiz, "<p>Which of these are ways to recognise a colleague? (choose all)</p>", QUESTION_MULTIPLE,
                new String[]{"Appreciate", "Spot praise", "Ignore"}, 0, 1);
        question(quiz, "<p>What do points buy?</p>", 0,
                new String[]{"Gifts in the store", "Nothing", "Days off"}, 0);
        quizzes.put(quiz.id, quiz);
    }

    private void seedScreenFields() {
        screenFields(9, 84, "Spot Praise", 85, "To", 86, "Badge", 87, "Message", 88, "Points", 89, "Praise",
                90, "Cc", 95, "Points per praise", 164, "Attach a picture", 165, "Select values",
                166, "Select an e-card", 167, "Cc", 168, "Values");
        screenFields(10, 91, "To", 92, "Occasion", 93, "Message", 94, "Cc", 208, "Wish", 215, "Category",
                216, "Send a wish to a colleague on their special day.", 217, "Select a category", 218, "Send Wish",
                219, "Attach a picture", 220, "Select an e-card", 239, "Occasion date");
        // the profile's required = shown
        screenFields(11, 99, "Profile picture", 100, "Name", 101, "Designation", 102, "Email",
                103, "Employee ID", 104, "Unit", 105, "Reporting manager", 106, "Personal details", 107, "Date of birth",
                108, "Gender", 109, "Date of joining", 110, "Social profile", 111, "Facebook", 112, "LinkedIn",
                113, "Twitter", 114, "Badges", 161, "Marital status", 162, "Mobile number", 163, "Interests",
                214, "Department");
        screenFields(12, 115, "Appreciate", 116, "To", 117, "Badge", 118, "Message", 119, "Attach a picture",
                120, "Appreciate", 121, "Add a video or voice note", 169, "Appreciate individuals",
                170, "Appreciate a team", 171, "Appreciate a unit", 172, "Select an e-card", 173, "Cc", 174, "Values",
                175, "Team appreciation", 176, "Team name", 237, "Media", 260, "Unit appreciation", 261, "Select unit",
                281, "Filter by");
        screenFields(15, 211, "Gift Points", 221, "Points", 222, "Gift points to thank a colleague.",
                223, "Available points", 224, "Gift", 225, "To", 226, "Message", 227, "Amount", 228, "Cc",
                240, "Maximum points per gift");
        screenFields(14, 275, "Company", 276, "Unit", 277, "My Feed", 278, "Global", 279, "Country",
                280, "Sort by", 281, "Filter by");
    }

    /** A screen's fields (id, label pairs), each required and editable. */
    private void screenFields(int screenId, Object... fields) {
        Map<Integer, ScreenField> screen = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            ScreenField f = new ScreenField();
            f.name = (String) fields[i + 1];
            f.required = true;
            f.editable = true;
            screen.put((Integer) fields[i], f);
        }
        screenFields.put(screenId, screen);
    }

    private void question(Quiz quiz, String text, int typeId, String[] options, int... correct) {
        Question q = new Question();
        q.id = db.nextId();
        q.text = text;
        q.typeId = typeId;
        for (int i = 0; i < options.length; i++) {
            QuizOption o = new QuizOption();
            o.id = db.nextId();
            o.text = options[i];
            for (int c : correct) {
                o.correct |= c == i;
            }
            q.options.add(o);
        }
        quiz.questions.add(q);
    }
}
