/*
 * Integer codes that name each API call, grouped by feature area under the plain comments. All
 * values here are distinct and fall between 4097 and 4356. Within a group the numbers are neither
 * contiguous nor in order, so nothing can rely on ranges or on the order of declaration; a code is
 * only meaningful as an exact match.
 */
package com.seltemex.android.rnr.api_service_executor;

/**
 * Interface fields are implicitly public static final compile-time constants, so they can serve as
 * switch case labels, and code compiled against them keeps the old value until it is recompiled.
 */
public interface RequestType {

    //Setup
    int FETCH_COMPANY=4355;
    /**
     * Setup codes sit at the top of the range, after the notification codes, rather than near the
     * user-management codes.
     */
    int FETCH_MOBILE_CODES=4356;

    //User Management
    int REPORT_ABUSE_LIST = 4133;
    int LOGOUT = 4115;
    int UPDATE_GCM_ID = 4114;
    int FETCH_USER_DETAILS = 4113;
    int AUTH = 4112;
    int PING = 4104;
    int USER_CONFIG = 4132;

    //SSO
    int SSO_CONFIG = 4105;
    int AUTH_ADFS = 4198;

    //Spot Praise
    int GET_COMPANY_HAPPINESS_CONFIG = 4119;
    int GET_COMPANY_HAPPINESS_WIDGET = 4116;
    int FETCH_USER_MENUS = 4117;
    int FETCH_FEEDS = 4118;
    int FETCH_USER_COMMENTS = 4120;
    int POST_USER_COMMENTS = 4121;
    int COMMENT_LIKE = 4128;
    int FETCH_NOTIFICATION = 4129;
    int FETCH_NOTIFICATION_DETAILS = 4130;
    int UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS = 4131;
    int SEARCH_USER = 4099;
    int SEARCH_USER_VIA_AUTOCOMPLETE = 4144;
    int SEARCH_USER_ACTIVITY = 4216;
    int SPOT_SCREEN_FIELDS= 4224;
    int DELETE_FEED = 4134;
    //Win At Work
    int FETCH_REWARD_ATTRIBUTE = 4231;
    int FETCH_REWARD_CONFIG = 4177;
    int FETCH_COMMON_REWARD_GROUP = 4199;
    /**
     * The three common-reward codes 4199, 4200 and 4201 follow the same group,
     * corresponding-group, reward order as the Appreciation codes 4100, 4101 and 4102 below.
     */
    int URL_FETCH_COMMON_REWARD_CORRESPONDING_GROUP = 4200;
    int URL_FETCH_COMMON_REWARD = 4201;
    int REWARD_BUDGET = 4179;
    int SEARCH_GROUP = 4180;
    int SHOW_APPRECIATE_TEAM_MEMBER = 4181;
    int SHOW_REWARD_TEAM_MEMBER = 4182;
    int FETCH_APPROVALS = 4183;
    int APPROVE_REWARD = 4184;
    int REJECT_REWARD = 4185;
    int APPROVE_REWARD_WITH_DENOMINATION = 4192;
    int VALIDATE_GIFT = 4193;
    int GET_EMAIL_CONFIG = 4194;
    //Common Reward
    int FETCH_GROUP_USERS = 4212;
    int SUBMIT_REWARD = 4178;
    int SEARCH_USER_VIA_AUTOCOMPLETE_WITH_GLOBAL_IND = 4240;
    int FETCH_FEED_FILTERS_SCREEN_FIELDS = 4241;
    //Win At Work Reports
    int FETCH_USER_REWARD = 4160;
    //Company Announcement
    int PUSH_ANNOUNCE = 4166;
    int ANNOUNCE_EMAIL_CONFIG = 4167;
    //Appreciation
    int SUBMIT_APPRECIATE = 4176;
    int APPRECIATE_ATTRIBUTES = 4169;
    int APPRECIATE_CONIG = 4168;
    int FETCH_ALL_WALL_FAME = 4097;
    int FETCH_ALL_WALL_FAME_FILTER = 4098;
    int URL_FETCH_REWARD_GROUP= 4100;
    int URL_FETCH_REWARD = 4102;
    int URL_FETCH_REWARD_CORRESPONDING_GROUP =4101;
    int VALIDATE_REWARDEE = 4103;
    int FETCH_POINTS= 4146;

    //Report Card
    int USER_PROFILE = 4153;
    int USER_BADGES = 4161;
    int USER_CERTIFICATE = 4162;
    int USER_SCORE_CARD = 4163;
    int USER_POINT = 4164;
    int UPLOAD_USER_PROFILE = 4165;

    //Wishes
    int APPRECIATE_SCREEN_FIELDS= 4217;

    //Spot
    int FETCH_FOLLOWED_USERS = 4225;
    int FOLLOW_USERS = 4226;
    int UNFOLLOW_USERS = 4227;
    int FEED_FILTERS = 4228;
    int FETCH_GIFT_SCREEN_FIELDS = 4229;
    int FETCH_WISH_SCREEN_FIELDS= 4230;

    //winning wishes
    int FETCH_WISH_USERS = 4214;
    int FETCH_ALL_GROUP = 4244;

    //Wining Wishes Poll Creation
    int CREATE_POLL = 4245;
    /**
     * SUBMIT_POLL has a lower value than CREATE_POLL, so the numbers do not follow the order in
     * which a poll is created and submitted.
     */
    int SUBMIT_POLL = 4242;

    /**
     * This code belongs to no labelled group; like every entry, it must stay distinct, because two
     * requests sharing a value could not be told apart wherever codes are compared.
     */
    int FETCH_APPROVAL_USER_LIST = 4213;

    //ECard
    int SUBMIT_WISH = 4145;
    int FETCH_ECARD = 4136;
    int FETCH_WISH_ECARD= 4215;

    //Monetary Praise
    int SUBMIT_MONETARY_PRAISE = 4150;
    int MONETARY_PRAISE_UTILIZATION= 4148;
    int MONETARY_PRAISE_CONFIG = 4152;
    int MONETARY_PRAISE_ATTRIBUTES=4149;

    //Platform
    int FETCH_THEME_CONFIG = 4209;
    int GET_STORE_TOKEN = 4208;
    int FETCH_SCORE_CARD_LABEL = 4210;
    int FETCH_SCREEN_FIELDS= 4211;
    int FETCH_HELP_INFO = 4197;

    //submitGift
    int SUBMIT_GIFT = 4147;
    int CHECK_USER_NAME = 4248;

    int FETCH_WISH_CATEGORY = 4137;

    //notification
    int GET_NOTIFICATION_COUNT=4354;

    int MARK_AS_READ_NOTIFICATION=4353;


    /**
     * With MARK_AS_READ_NOTIFICATION and GET_NOTIFICATION_COUNT, this forms the consecutive run
     * 4352–4354 below the Setup pair.
     */
    int LOGIN_VIA_REAUTHTOKEN_URL=4352;

    //OTP
    int GET_PASSWORD_CONFIG = 4247;
    int VERIFY_EMP_ID= 4196;
    int VERIFY_ACCESS_CODE = 4246;
    int GET_OTP=4195;
    int CREATE_USER_PASSWORD = 4249;

    int EDIT_REWARD_CITATION = 4243;

    //Upload Progress
    int UPLOAING_MEDIA_DATA = 4232;

    //Widget
    int FETCH_WIDGET_CONFIG = 4233;
}
