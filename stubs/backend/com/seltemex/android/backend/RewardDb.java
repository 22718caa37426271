/*
 * Backend replacement (see BackendServer): what the recognition side keeps: company values
 * (attributes), badges, e-cards, wish categories, the reward catalogue (reward groups, rewards with
 * their denominations, attributes and labels), reward budgets per user and per group, nominations
 * (pending -> approved / rejected), spot praise allowances, gifts and long-service video wishes.
 * Every figure the endpoints report (budgets, allowances, penetration) is computed from the
 * nominations, feed items and points kept here and in Db/FeedDb.
 */
package com.seltemex.android.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class RewardDb {

    // ids the app's code fixes
    public static final int ACTIVITY_REWARD = 4;
    public static final int ACTIVITY_APPRECIATE = 65;
    public static final int ACTIVITY_WISH = 77;
    public static final int ACTIVITY_SPOT = 106;
    /** UserDetails.activityList: may approve / reject nominations */
    public static final int ROLE_APPROVER = 72;
    public static final int TYPE_INDIVIDUAL = 300;
    public static final int TYPE_TEAM = 301;
    public static final int WISH_BIRTHDAY = 448;
    public static final int WISH_MARRIAGE = 449;
    public static final int WISH_JOB_ANNIVERSARY = 450;
    public static final int MEDIA_VIDEO = 852;
    public static final int MEDIA_AUDIO = 853;
    /** RewardBean.currencyType of an offline reward (no denomination, no budget) */
    public static final int CURRENCY_OFFLINE = 414;
    public static final int CURRENCY_POINTS = 413;

    /**
     * Values the app keeps in its util.Constants (missing from the tree); the server reports them, so
     * Constants must hold the same: EcardTypeId.ECARD_TYPE_NOT_AVAILABLE / ECARD_TYPE_DEFAULT_ECARD
     * (any other value = e-cards matching the chosen attribute), MEDIA_STATUS_MEDIA_ATTACHED /
     * MEDIA_STATUS_MEDIA_SUCCESSFUL.
     */
    public static final int ECARD_TYPE_NOT_AVAILABLE = 1;
    public static final int ECARD_TYPE_DEFAULT = 2;
    public static final int ECARD_TYPE_ATTRIBUTE_WISE = 3;
    public static final int MEDIA_STATUS_ATTACHED = 1;
    public static final int MEDIA_STATUS_SUCCESSFUL = 2;

    /** nomination states */
    public static final int PENDING = 0;
    public static final int APPROVED = 1;
    public static final int REJECTED = 2;

    /** the budget calendar: one per year */
    public static final int BUDGET_CALENDAR = 1;

    // ------------------------------------------------------------------------------------------
    // the model

    /** A company value (appreciation and spot praise attributes) or a reward attribute. */
    public static final class Attribute {
        public long id;
        public String name;
        /** reward attributes of a multi-level reward: the parent's id (null = top level) */
        public Long parentId;
        /** rule-based reward attributes: only for receivers of this group (null = everybody) */
        public Long groupId;

        Attribute(long id, String name, Long parentId, Long groupId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.groupId = groupId;
        }
    }

    /** A wish category: its badge, and the wish type (448/449/450) it belongs to, if any. */
    public static final class WishCategory {
        public long id;
        public String name;
        public String badgeUrl;
        public Integer wishTypeId;
    }

    public static final class Ecard {
        public long id;
        public String url;
        public int activityId;
        /** the company value or wish category the card belongs to; 0 = a generic card */
        public long attributeId;
    }

    /** A group of the reward catalogue (not a budget group: those are Db.groups). */
    public static final class RewardGroup {
        public long id;
        public String name;
        public String imageUrl;
    }

    public static final class Denomination {
        public float amount;
        public String label;

        Denomination(float amount, String label) {
            this.amount = amount;
            this.label = label;
        }
    }

    public static final class Reward {
        public long id;
        public long rewardGroupId;
        public String name;
        public String description;
        public String aboutReward;
        public String badgeUrl;
        /** 300 individual, 301 team */
        public int recipientTypeId = TYPE_INDIVIDUAL;
        public int currencyType = CURRENCY_POINTS;
        public int denominationType = 1;
        public final List<Denomination> denominations = new ArrayList<>();
        public final List<Attribute> attributes = new ArrayList<>();
        public Integer maximumValuesSelected;
        public int ecardType = ECARD_TYPE_DEFAULT;
        public String labelKey;
        public final List<String> labelValues = new ArrayList<>();
        public String subLabelKey;
        public final List<String> subLabelValues = new ArrayList<>();
        public boolean uploadImageInd;
        public boolean multilevelAttributeInd;
        public boolean ruleBasedAttributeInd;
        public boolean unitNominationInd;
        /** how often one person may receive the reward (0 = no limit) */
        public int awardeeLimit;
        /** how many nominations one nominator may make per budget calendar (0 = no limit) */
        public int rewardAllocated;
        /** a nomination waits for an approver; otherwise it is assigned at once */
        public boolean approvalRequired = true;
        /** the approver picks the amount */
        public boolean rewardAmountApprovalInd;
        /** only receivers of these budget groups (empty = everybody) */
        public final Set<Long> eligibleGroupIds = new LinkedHashSet<>();

        public boolean offline() {
            return currencyType == CURRENCY_OFFLINE;
        }
    }

    /** A budget: a user's (nominator) or a group's. What is used follows from the nominations. */
    public static final class Budget {
        public long allocated;
        public long carryForwarded;

        Budget(long allocated, long carryForwarded) {
            this.allocated = allocated;
            this.carryForwarded = carryForwarded;
        }

        public long total() {
            return allocated + carryForwarded;
        }
    }

    /** One nomination (an assignment waiting for, or past, its approval). */
    public static final class Nomination {
        public long assignmentId;
        public long approvalTransactionId;
        public long rewardId;
        public int rewardTypeId;
        public long nominatorId;
        public final List<Long> recipientIds = new ArrayList<>();
        public String teamName;
        public String citation;
        /** points per recipient, and the denomination's label */
        public long amount;
        public String denominationLabel;
        public Long budgetGroupId;
        public final List<Long> attributeIds = new ArrayList<>();
        public String labelKey;
        public String labelValue;
        public String subLabelKey;
        public String subLabelValue;
        public Long ecardId;
        public String imageUrl;
        public Long approverId;
        public Long approvedById;
        public int status = PENDING;
        public String remarks;
        public long assignmentDate;
        public long approvalDate;
        /** the feed items made on approval */
        public final List<Long> feedIds = new ArrayList<>();

        /** the budget this nomination holds: amount for every recipient (none once rejected) */
        public long total() {
            return status == REJECTED ? 0 : amount * recipientIds.size();
        }
    }

    /** A spot (monetary) praise given. */
    public static final class Praise {
        public long id;
        public long fromUserId;
        public long toUserId;
        public long amount;
        public long date;
        public long feedId;
    }

    /** Points gifted from one user to another. */
    public static final class Gift {
        public long id;
        public long fromUserId;
        public long toUserId;
        public long amount;
        public long date;
        public long feedId;
    }

    /** A long-service video wish recorded by a user for a colleague. */
    public static final class VideoWish {
        public long fromUserId;
        public long toUserId;
        public String url;
        public long date;
    }

    private final Db db;

    /** company values: appreciation and spot praise attributes */
    public final Map<Long, Attribute> values = new LinkedHashMap<>();
    public final Map<Long, WishCategory> wishCategories = new LinkedHashMap<>();
    public final Map<Long, Ecard> ecards = new LinkedHashMap<>();
    public final Map<Long, RewardGroup> rewardGroups = new LinkedHashMap<>();
    public final Map<Long, Reward> rewards = new LinkedHashMap<>();
    /** nominator budgets (user id) and budget-group budgets (Db.Group id) */
    public final Map<Long, Budget> userBudgets = new LinkedHashMap<>();
    public final Map<Long, Budget> groupBudgets = new LinkedHashMap<>();
    /** approvalTransactionId -> nomination */
    public final Map<Long, Nomination> nominations = new LinkedHashMap<>();
    /** user id -> spot praise allowance (points per budget calendar) */
    public final Map<Long, Long> praiseAllowances = new LinkedHashMap<>();
    public final List<Praise> praises = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<VideoWish> videoWishes = new ArrayList<>();

    /** appreciation configuration (GET /appreciate/config) */
    public int praiseAttributesLimit = 3;
    public int praiseUsersLimit = 10;
    public String appreciateBadgeUrl;
    public int appreciateEcardType = ECARD_TYPE_DEFAULT;
    /** spot praise configuration: the points one praise gives (the request carries no amount) */
    public long pointsPerPraise = 100;
    public String spotBadgeUrl;
    public int spotEcardType = ECARD_TYPE_DEFAULT;

    public RewardDb(Db db) {
        this.db = db;
    }

    // ------------------------------------------------------------------------------------------
    // budgets

    /** What the user has nominated (pending and approved) from their own budget. */
    public long userNominated(long userId) {
        long sum = 0;
        for (Nomination n : nominations.values()) {
            if (n.nominatorId == userId) {
                sum += n.total();
            }
        }
        return sum;
    }

    /** What was nominated against a budget group, by state (PENDING or APPROVED). */
    public long groupAmount(long groupId, int status) {
        long sum = 0;
        for (Nomination n : nominations.values()) {
            if (n.budgetGroupId != null && n.budgetGroupId == groupId && n.status == status) {
                sum += n.total();
            }
        }
        return sum;
    }

    public long userAvailable(long userId) {
        Budget b = userBudgets.get(userId);
        return b == null ? 0 : b.total() - userNominated(userId);
    }

    public long groupAvailable(long groupId) {
        Budget b = groupBudgets.get(groupId);
        return b == null ? 0 : b.total() - groupAmount(groupId, PENDING) - groupAmount(groupId, APPROVED);
    }

    /** The budget groups a user may see and draw on: every group for an admin, else their own. */
    public List<Db.Group> budgetGroupsOf(Db.User u) {
        List<Db.Group> list = new ArrayList<>();
        for (Db.Group g : db.groups.values()) {
            if (u.superAdmin || g.id == u.groupId) {
                list.add(g);
            }
        }
        list.sort((a, b) -> Long.compare(a.id, b.id));
        return list;
    }

    /** Nominations of the reward this nominator holds (not rejected) in the budget calendar. */
    public int nominatedCount(long rewardId, long nominatorId) {
        int count = 0;
        for (Nomination n : nominations.values()) {
            if (n.rewardId == rewardId && n.nominatorId == nominatorId && n.status != REJECTED) {
                count++;
            }
        }
        return count;
    }

    /** How often a user has been nominated for (pending) or given (approved) a reward. */
    public int receivedCount(long rewardId, long userId) {
        int count = 0;
        for (Nomination n : nominations.values()) {
            if (n.rewardId == rewardId && n.status != REJECTED && n.recipientIds.contains(userId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The approver of a nomination: the nominator's manager when they may approve, else an admin
     * approver; one who is not among the recipients when there is such a one.
     */
    public Db.User approverFor(Db.User nominator, List<Long> recipientIds) {
        List<Db.User> candidates = new ArrayList<>();
        if (nominator.reportingManagerId != null) {
            Db.User m = db.users.get(nominator.reportingManagerId);
            if (m != null && m.activityList.contains(ROLE_APPROVER)) {
                candidates.add(m);
            }
        }
        for (Db.User u : db.users.values()) {
            if (u.superAdmin && u.activityList.contains(ROLE_APPROVER) && !candidates.contains(u)) {
                candidates.add(u);
            }
        }
        for (Db.User u : candidates) {
            if (!recipientIds.contains(u.id)) {
                return u;
            }
        }
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    // ------------------------------------------------------------------------------------------
    // spot praise allowance

    public long praiseTotal(long userId) {
        Long total = praiseAllowances.get(userId);
        return total == null ? 0 : total;
    }

    public long praiseUtilized(long userId) {
        long sum = 0;
        for (Praise p : praises) {
            if (p.fromUserId == userId) {
                sum += p.amount;
            }
        }
        return sum;
    }

    // ------------------------------------------------------------------------------------------
    // look-ups

    public Attribute rewardAttribute(Reward r, long id) {
        for (Attribute a : r.attributes) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public Denomination denomination(Reward r, float amount) {
        for (Denomination d : r.denominations) {
            if (d.amount == amount) {
                return d;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // the seed: values, cards, a small catalogue, budgets and one pending nomination

    void seed() {
        String[] valueNames = {"Teamwork", "Innovation", "Customer Focus", "Ownership"};
        for (int i = 0; i < valueNames.length; i++) {
            values.put(i + 1L, new Attribute(i + 1L, valueNames[i], null, null));
        }
        appreciateBadgeUrl = picture("badge-appreciate.png", 0xFFB300);
        spotBadgeUrl = picture("badge-spot.png", 0x43A047);

        wishCategory(21, "Happy Birthday", WISH_BIRTHDAY, 0xEC407A);
        wishCategory(22, "Happy Wedding Anniversary", WISH_MARRIAGE, 0xAB47BC);
        wishCategory(23, "Happy Work Anniversary", WISH_JOB_ANNIVERSARY, 0x5C6BC0);
        wishCategory(24, "Congratulations", null, 0x26A69A);

        long card = 1;
        ecard(card++, ACTIVITY_APPRECIATE, 0, 0x42A5F5);
        for (Attribute v : values.values()) {
            ecard(card++, ACTIVITY_APPRECIATE, v.id, 0x1E88E5);
        }
        ecard(card++, ACTIVITY_SPOT, 0, 0x66BB6A);
        ecard(card++, ACTIVITY_SPOT, 1, 0x2E7D32);
        ecard(card++, ACTIVITY_REWARD, 0, 0xFFA726);
        ecard(card++, ACTIVITY_REWARD, 0, 0xFB8C00);
        for (WishCategory c : wishCategories.values()) {
            ecard(card++, ACTIVITY_WISH, c.id, 0xF06292);
        }

        RewardGroup spotAwards = rewardGroup(31, "Spot Awards", 0xFFCA28);
        RewardGroup excellence = rewardGroup(32, "Excellence Awards", 0x8D6E63);

        Reward star = reward(41, spotAwards, "Star Performer", TYPE_INDIVIDUAL, 0xFFD54F);
        star.description = "For going beyond the call of duty.";
        star.aboutReward = "Given to one colleague whose work made a visible difference this quarter.";
        star.denominations.addAll(Arrays.asList(new Denomination(100, "100 Points"), new Denomination(250, "250 Points"),
                new Denomination(500, "500 Points")));
        for (Attribute v : values.values()) {
            star.attributes.add(new Attribute(v.id, v.name, null, null));
        }
        star.maximumValuesSelected = 2;
        star.labelKey = "Quarter";
        star.labelValues.addAll(Arrays.asList("Q1", "Q2", "Q3", "Q4"));
        star.uploadImageInd = true;
        star.awardeeLimit = 3;
        star.rewardAllocated = 10;

        Reward thanks = reward(42, spotAwards, "Thank You Voucher", TYPE_INDIVIDUAL, 0x4DD0E1);
        thanks.description = "A quick thank-you, assigned at once.";
        thanks.aboutReward = "Needs no approval; the points reach the colleague straight away.";
        thanks.denominations.add(new Denomination(50, "50 Points"));
        thanks.ruleBasedAttributeInd = true;
        thanks.attributes.add(new Attribute(51, "Helpful", null, null));
        thanks.attributes.add(new Attribute(52, "Clean code", null, 11L));
        thanks.attributes.add(new Attribute(53, "Deal closer", null, 12L));
        thanks.maximumValuesSelected = 1;
        thanks.approvalRequired = false;

        Reward team = reward(43, excellence, "Team Excellence", TYPE_TEAM, 0x9575CD);
        team.description = "For a team that delivered together.";
        team.aboutReward = "Every member of the team receives the chosen amount.";
        team.denominations.addAll(Arrays.asList(new Denomination(200, "200 Points each"), new Denomination(400, "400 Points each")));
        team.multilevelAttributeInd = true;
        team.attributes.add(new Attribute(61, "Delivery", null, null));
        team.attributes.add(new Attribute(62, "On time", 61L, null));
        team.attributes.add(new Attribute(63, "Under budget", 61L, null));
        team.attributes.add(new Attribute(64, "Quality", null, null));
        team.attributes.add(new Attribute(65, "Zero defects", 64L, null));
        team.maximumValuesSelected = 2;
        team.subLabelKey = "Project";
        team.subLabelValues.addAll(Arrays.asList("Apollo", "Borealis"));

        Reward innovation = reward(44, excellence, "Innovation Award", TYPE_INDIVIDUAL, 0x4FC3F7);
        innovation.description = "For a new idea put to work.";
        innovation.aboutReward = "The approver decides the amount.";
        innovation.denominations.addAll(Arrays.asList(new Denomination(300, "300 Points"), new Denomination(600, "600 Points"),
                new Denomination(1000, "1000 Points")));
        innovation.attributes.add(new Attribute(2, "Innovation", null, null));
        innovation.maximumValuesSelected = 1;
        innovation.rewardAmountApprovalInd = true;
        innovation.eligibleGroupIds.add(11L);

        Reward plaque = reward(45, excellence, "Long Service Plaque", TYPE_INDIVIDUAL, 0xA1887F);
        plaque.description = "A plaque handed over in person.";
        plaque.aboutReward = "An offline reward: no points, no budget.";
        plaque.currencyType = CURRENCY_OFFLINE;
        plaque.ecardType = ECARD_TYPE_NOT_AVAILABLE;

        userBudgets.put(1L, new Budget(10000, 500));
        userBudgets.put(2L, new Budget(2000, 0));
        userBudgets.put(3L, new Budget(1000, 0));
        groupBudgets.put(11L, new Budget(50000, 0));
        groupBudgets.put(12L, new Budget(20000, 2000));

        praiseAllowances.put(1L, 1000L);
        praiseAllowances.put(2L, 500L);
        praiseAllowances.put(3L, 300L);

        // Ben has nominated Chen for a Star Performer award; it waits for Asha, his manager
        Nomination n = new Nomination();
        n.assignmentId = db.nextId();
        n.approvalTransactionId = db.nextId();
        n.rewardId = star.id;
        n.rewardTypeId = TYPE_INDIVIDUAL;
        n.nominatorId = 2;
        n.recipientIds.add(3L);
        n.citation = "Chen closed the biggest deal of the quarter with help from the whole team.";
        n.amount = 250;
        n.denominationLabel = "250 Points";
        n.budgetGroupId = 11L;
        n.attributeIds.add(1L);
        n.attributeIds.add(3L);
        n.labelKey = "Quarter";
        n.labelValue = "Q2";
        n.approverId = 1L;
        n.assignmentDate = System.currentTimeMillis() - 86400000L;
        nominations.put(n.approvalTransactionId, n);
    }

    private void wishCategory(long id, String name, Integer wishTypeId, int color) {
        WishCategory c = new WishCategory();
        c.id = id;
        c.name = name;
        c.wishTypeId = wishTypeId;
        c.badgeUrl = picture("wish-" + id + ".png", color);
        wishCategories.put(id, c);
    }

    private void ecard(long id, int activityId, long attributeId, int color) {
        Ecard e = new Ecard();
        e.id = id;
        e.activityId = activityId;
        e.attributeId = attributeId;
        e.url = picture("ecard-" + id + ".png", color);
        ecards.put(id, e);
    }

    private RewardGroup rewardGroup(long id, String name, int color) {
        RewardGroup g = new RewardGroup();
        g.id = id;
        g.name = name;
        g.imageUrl = picture("reward-group-" + id + ".png", color);
        rewardGroups.put(id, g);
        return g;
    }

    private Reward reward(long id, RewardGroup group, String name, int typeId, int color) {
        Reward r = new Reward();
        r.id = id;
        r.rewardGroupId = group.id;
        r.name = name;
        r.recipientTypeId = typeId;
        r.badgeUrl = picture("reward-" + id + ".png", color);
        rewards.put(id, r);
        return r;
    }

    /** A small plain picture kept with the uploaded files, so badges and cards have an image to show. */
    private String picture(String name, int rgb) {
        return db.feed.storeFile(name, "image/png", png(rgb));
    }

    /** A 48x32 PNG in one colour with a darker band at the bottom. */
    private static byte[] png(int rgb) {
        int width = 48;
        int height = 32;
        int dark = ((rgb >> 16 & 0xFF) * 3 / 4) << 16 | ((rgb >> 8 & 0xFF) * 3 / 4) << 8 | (rgb & 0xFF) * 3 / 4;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);   // no filter
            int c = y < 24 ? rgb : dark;
            for (int x = 0; x < width; x++) {
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8);   // bit depth
            h.writeByte(2);   // RGB
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(data, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
                z.write(raw.toByteArray());
            }
            chunk(data, "IDAT", packed.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] bytes) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(bytes.length);
        out.write(t);
        out.write(bytes);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(bytes);
        out.writeInt((int) crc.getValue());
    }
}
