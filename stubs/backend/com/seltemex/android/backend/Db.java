/*
 * The backend replacement's data (see BackendServer): one company, its configuration and menu, its
 * groups and users, and the sessions; held in memory and begun from a small seed that the start and
 * the tests use. The endpoint groups add what their jobs keep.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class Db {

    /** The date form the app parses (IDateUtils): yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    public static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** What the app sends as a password: Base64 of the SHA-1 of the plain text (Methods.hash). */
    public static String passwordHash(String plain) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lower-case hex SHA-512 of the text (the password form of companies with thanksInd). */
    public static String sha512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // the model

    public static final class Company {
        public long id = 1;
        public String name = "Acme Works";
        public String domainUrl = "acme.example";
        public String logoUrl = "";
        public String pointsLabel = "Points";
        public String defaultHomeType = "Reward";
        public String androidVersion = "1.0";
        public String androidVersionCode = "1";
        /** the password forms of the single-user module: SHA-512 (thanksInd) or salted with this salt */
        public boolean thanksInd;
        public String passwordSalt = "acme-salt-7Q2";
        /** whether the users may connect social accounts and share to them (UserConfig.allowSocialShareInd) */
        public boolean allowSocialShare;
        /** the reward form (UserConfig.rewardProcessType): 788 team, 789 individual, 790 a switcher of the two */
        public int rewardProcessType = 789;
        /** whether the company runs the app in several countries (UserConfig.globalImplementationInd) */
        public boolean globalImplementation;
        /** whether the users may connect Yammer and share to it (UserConfig.allowYammerShare) */
        public boolean allowYammerShare;
        /** UserConfig.globalConfig.countryFeedFilterInd */
        public boolean countryFeedFilter;
        /** the features the feed may be filtered by, in the filter sheet's order */
        public final List<Feature> features = new ArrayList<>();
        /** the company's theme: its id, name and colours (themeValues key -> colour) */
        public long themeId = 1;
        public String themeName = "bluetheme";
        public final Map<String, String> themeValues = new java.util.LinkedHashMap<>();
        /** menu id -> menu name, in drawer order (the first row always opens the feed) */
        public final Map<Long, String> menu = new java.util.LinkedHashMap<>();
    }

    public static final class Feature {
        public int id;
        public String name;
        public String redirectPath;

        Feature(int id, String name, String redirectPath) {
            this.id = id;
            this.name = name;
            this.redirectPath = redirectPath;
        }
    }

    public static final class Group {
        public long id;
        public String name;

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class User {
        public long id;
        public String userName;
        public String email;
        public String name;
        public String passwordHash;
        /** the other stored forms: SHA-512 of the password, and of the password and the company salt */
        public String passwordSha512;
        public String passwordSalted;
        /** userAccountConfig: the single-user module (AuthDb.SINGLE_USER_MODULE = salted sign-in) */
        public boolean singleUserActivated;
        public int singleUserModuleStatus;
        public String employeeId;
        public String mobileNumber;
        public long userMobileCountryId = 1;
        public String designation;
        public String department;
        public String gender;
        public long dateOfBirth;
        public long dateOfJoining;
        public long groupId;
        public Long reportingManagerId;
        public int roleId = 2;
        public final List<Integer> activityList = new ArrayList<>();
        public boolean superAdmin;
        public boolean groupAdmin;
        public String imageUrl = "";
        public String isoCode = "IN";
        public String countryName = "India";
        /** points given to the user (rewards, gifts received...) and spent (store, gifts sent) */
        public long assignedPoints;
        public long redeemedPoints;
        public final Set<Long> followers = new LinkedHashSet<>();
        public String fcmToken;
        public boolean happinessSubmitted;

        public long availablePoints() {
            return assignedPoints - redeemedPoints;
        }
    }

    public final Company company = new Company();
    public final Map<Long, Group> groups = new HashMap<>();
    public final Map<Long, User> users = new java.util.LinkedHashMap<>();
    /** rnr access tokens -> user id */
    public final Map<String, Long> sessions = new HashMap<>();
    /** store access tokens (from /store/accessToken) -> user id */
    public final Map<String, Long> storeSessions = new HashMap<>();
    private long nextId = 1000;
    /** what the endpoint groups keep: the feed and its social side, the rewards side, the store */
    public final FeedDb feed = new FeedDb(this);
    public final RewardDb reward = new RewardDb(this);
    public final StoreDb store = new StoreDb(this);
    public final AuthDb auth = new AuthDb(this);

    Db() {
        seed();
        auth.seed();
        feed.seed();
        reward.seed();
        store.seed();
    }

    /** A new id from the one sequence every stored thing takes its id from. */
    public synchronized long nextId() {
        return nextId++;
    }

    private void seed() {
        long[][] menu = {{1}, {55}, {56}, {57}, {58}, {59}, {66}, {74}, {75}, {112}, {113}, {123}, {141}, {173},
                {99}, {1002}, {1003}};
        String[] names = {"Home", "Appreciate", "Wish", "Gift Points", "Reward", "Reward Approval", "Spot Praise",
                "Budget", "Analytics", "Announcement", "Quiz", "Wall of Fame", "Help", "Poll", "Gift Store",
                "My Profile", "Logout"};
        for (int i = 0; i < menu.length; i++) {
            company.menu.put(menu[i][0], names[i]);
        }
        company.features.add(new Feature(4, "Rewards", "reward"));
        company.features.add(new Feature(65, "Appreciations", "appreciate"));
        company.features.add(new Feature(106, "Spot Praise", "spot"));
        company.themeValues.put("headerColor", "#3F51B5");
        company.themeValues.put("primaryColor", "#3F51B5");
        company.themeValues.put("secondaryColor", "#FF4081");
        company.themeValues.put("sidebarBackgroundColor", "#FFFFFF");
        company.themeValues.put("sidebarTextColor", "#212121");
        groups.put(11L, new Group(11, "Engineering"));
        groups.put(12L, new Group(12, "Sales"));

        User asha = user(1, "asha", "asha@acme.example", "Asha Rao", "secret1", "E001", "9800000001",
                "Engineering Manager", "Engineering", "f", 11);
        asha.activityList.add(72);
        asha.activityList.add(163);
        asha.activityList.add(234);
        asha.superAdmin = true;
        asha.groupAdmin = true;
        asha.assignedPoints = 5000;
        User ben = user(2, "ben", "ben@acme.example", "Ben Cole", "secret2", "E002", "9800000002",
                "Software Engineer", "Engineering", "m", 11);
        ben.reportingManagerId = 1L;
        ben.assignedPoints = 1200;
        User chen = user(3, "chen", "chen@acme.example", "Chen Li", "secret3", "E003", "9800000003",
                "Account Executive", "Sales", "f", 12);
        chen.reportingManagerId = 1L;
        chen.assignedPoints = 800;
    }

    private User user(long id, String userName, String email, String name, String password, String employeeId,
                      String mobile, String designation, String department, String gender, long groupId) {
        User u = new User();
        u.id = id;
        u.userName = userName;
        u.email = email;
        u.name = name;
        setPassword(u, password);
        u.employeeId = employeeId;
        u.mobileNumber = mobile;
        u.designation = designation;
        u.department = department;
        u.gender = gender;
        u.groupId = groupId;
        u.dateOfBirth = 631152000000L + id * 86400000L * 40;   // 1990 and on
        u.dateOfJoining = 1420070400000L + id * 86400000L * 100; // 2015 and on
        users.put(id, u);
        return u;
    }

    // ------------------------------------------------------------------------------------------
    // look-ups and sessions

    public User userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = sessions.get(token);
        if (id == null) {
            id = storeSessions.get(token);
        }
        return id == null ? null : users.get(id);
    }

    public User userByEmailOrName(String emailOrName) {
        if (emailOrName == null) {
            return null;
        }
        for (User u : users.values()) {
            if (emailOrName.equalsIgnoreCase(u.email) || emailOrName.equalsIgnoreCase(u.userName)) {
                return u;
            }
        }
        return null;
    }

    /** Stores the password in each form a sign-in may send it. */
    public void setPassword(User u, String plain) {
        u.passwordHash = passwordHash(plain);
        u.passwordSha512 = sha512(plain);
        u.passwordSalted = sha512(plain + company.passwordSalt);
    }

    /** A fresh access token for the user. */
    public String signIn(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.id);
        return token;
    }

    // ------------------------------------------------------------------------------------------
    // JSON shapes shared by the endpoint groups

    /** A user object with both spellings the app's beans read (id/userId, image/userImage). */
    public JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("idX", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.add("image", image(u.imageUrl));
        o.add("userImage", image(u.imageUrl));
        o.addProperty("globalCompanyInd", true);
        o.addProperty("followingInd", viewer != null && u.followers.contains(viewer.id));
        o.addProperty("employeeId", u.employeeId);
        o.addProperty("designation", u.designation);
        o.addProperty("gender", u.gender);
        JsonObject display = new JsonObject();
        display.addProperty("primary", u.designation);
        display.addProperty("secondary", u.department);
        o.add("displayField", display);
        return o;
    }

    public static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", BackendServer.url(url));
        o.addProperty("imageUrl", BackendServer.url(url));
        return o;
    }

    /** UserDetails: the signed-in user's (or another user's) whole profile. */
    public JsonObject userDetails(User u, User viewer) {
        JsonObject o = userJson(u, viewer);
        o.addProperty("userName", u.userName);
        o.addProperty("department", u.department);
        o.addProperty("dateOfBirth", date(u.dateOfBirth));
        o.addProperty("dateOfJoining", date(u.dateOfJoining));
        o.addProperty("maritalStatusId", 0);
        Group g = groups.get(u.groupId);
        JsonObject group = new JsonObject();
        group.addProperty("id", g.id);
        group.addProperty("name", g.name);
        o.add("group", group);
        if (u.reportingManagerId != null) {
            User m = users.get(u.reportingManagerId);
            JsonObject manager = new JsonObject();
            manager.addProperty("id", m.id);
            manager.addProperty("name", m.name);
            manager.addProperty("email", m.email);
            o.add("reportingManager", manager);
        }
        o.addProperty("roleId", u.roleId);
        o.addProperty("mobileNumber", u.mobileNumber);
        o.addProperty("userMobileCountryId", u.userMobileCountryId);
        o.addProperty("countryName", u.countryName);
        JsonObject account = new JsonObject();
        account.addProperty("singleUserActivated", u.singleUserActivated);
        account.addProperty("singleUserModuleStatus", u.singleUserModuleStatus);
        o.add("userAccountConfig", account);
        o.addProperty("followersCount", u.followers.size());
        o.addProperty("rnrIndicator", true);
        JsonObject c = new JsonObject();
        c.addProperty("id", company.id);
        c.addProperty("idX", company.id);
        c.addProperty("defaultHomeType", company.defaultHomeType);
        c.addProperty("companyName", company.name);
        c.addProperty("name", company.name);
        c.addProperty("domainUrl", company.domainUrl);
        c.addProperty("pointsLabel", company.pointsLabel);
        c.addProperty("statusId", 1);
        c.addProperty("logoAvailableInd", false);
        c.addProperty("thanksInd", company.thanksInd);
        o.add("company", c);
        o.addProperty("companyId", company.id);
        o.addProperty("superAdmin", u.superAdmin);
        o.addProperty("groupAdmin", u.groupAdmin);
        JsonObject stats = new JsonObject();
        stats.addProperty("userId", u.id);
        stats.addProperty("assignedPoints", u.assignedPoints);
        stats.addProperty("redeemPoints", u.redeemedPoints);
        o.add("loyaltyPointStats", stats);
        JsonArray activities = new JsonArray();
        for (int a : u.activityList) {
            activities.add(a);
        }
        o.add("activityList", activities);
        o.addProperty("isoCode", u.isoCode);
        JsonObject companyConfig = new JsonObject();
        companyConfig.addProperty("attributeLabel", "Values");
        o.add("companyConfig", companyConfig);
        return o;
    }
}
