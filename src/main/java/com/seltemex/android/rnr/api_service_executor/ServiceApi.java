/*
 * Declares the app's server calls as a Retrofit 1 interface, and Retrofit generates its
 * implementation at run time. Each method pairs one HTTP verb with a relative path taken from the
 * string constants at the top. Each method returns void and takes a Callback last, so every
 * request runs asynchronously and hands either the parsed model or an error to that callback.
 * Parameters shape the request through their annotations: @Path fills {placeholders}, @Query
 * appends query pairs, @Body is serialized by the adapter's converter, and @Part builds multipart
 * bodies. Several constants share one path, so the verb, the parameters and the response type are
 * what tell those calls apart.
 */
package com.seltemex.android.rnr.api_service_executor;

import com.seltemex.android.rnr.announce.AnnounceData;
import com.seltemex.android.rnr.announce.AnnounceMailConfig;
import com.seltemex.android.rnr.happiness_sharing.HappinessSubmissionStatus;
import com.seltemex.android.rnr.model.AppreciateScreenFields;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.AuthResponse;
import com.seltemex.android.rnr.model.Bean.AppVersionInfo;
import com.seltemex.android.rnr.model.Bean.AppreciateConfig;
import com.seltemex.android.rnr.model.Bean.AppreciateRequest;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.Company;
import com.seltemex.android.rnr.model.Bean.EmailConfiguration;
import com.seltemex.android.rnr.model.Bean.GiftPoints;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.Bean.HappinessConfig;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.ImageUploadResponse;
import com.seltemex.android.rnr.model.Bean.LogoutResponse;
import com.seltemex.android.rnr.model.Bean.MobileCodeBean;
import com.seltemex.android.rnr.model.Bean.MonetrayPraiseConfig;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.Notification;
import com.seltemex.android.rnr.model.Bean.ReportAbuseItem;
import com.seltemex.android.rnr.model.Bean.RewardBadge;
import com.seltemex.android.rnr.model.Bean.RewardBudget;
import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.rnr.model.Bean.RewardGroup;
import com.seltemex.android.rnr.model.Bean.SocialAccounts;
import com.seltemex.android.rnr.model.Bean.SsoConfig;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserAuthResponse;
import com.seltemex.android.rnr.model.Bean.UserBadges;
import com.seltemex.android.rnr.model.Bean.UserComments;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserMenu;
import com.seltemex.android.rnr.model.Bean.UserPoint;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.Bean.UserReward;
import com.seltemex.android.rnr.model.Bean.UserScorecard;
import com.seltemex.android.rnr.model.Bean.ValidateRewardeeResponse;
import com.seltemex.android.rnr.model.CertificateResponse;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.model.GiftScreenFields;
import com.seltemex.android.rnr.model.HelpInfo;
import com.seltemex.android.rnr.model.NotificationCount;
import com.seltemex.android.rnr.model.PasswordConfig;
import com.seltemex.android.rnr.model.Poll;
import com.seltemex.android.rnr.model.PollRequest;
import com.seltemex.android.rnr.model.ProfileScreenFields;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.model.ScreenFieldsFilterLabel;
import com.seltemex.android.rnr.model.SpotScreenFields;
import com.seltemex.android.rnr.model.ThemeConfig;
import com.seltemex.android.rnr.model.UpdateCitationRequest;
import com.seltemex.android.rnr.model.UserMobileNumber;
import com.seltemex.android.rnr.model.WishScreenFields;
import com.seltemex.android.rnr.model.request_bean.AuthRequest;
import com.seltemex.android.rnr.model.request_bean.CommentLikeRequest;
import com.seltemex.android.rnr.model.request_bean.FeedsRequest;
import com.seltemex.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.seltemex.android.rnr.model.request_bean.GiftPointRequest;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraise;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.seltemex.android.rnr.model.request_bean.PostCommentsRequest;
import com.seltemex.android.rnr.model.request_bean.RewardApprovalData;
import com.seltemex.android.rnr.model.request_bean.RewardApproveRequest;
import com.seltemex.android.rnr.model.request_bean.RewardRequest;
import com.seltemex.android.rnr.model.request_bean.WishRequest;
import com.seltemex.android.rnr.wall_of_fame.SearchUserRequest;
import com.seltemex.android.rnr.wall_of_fame.WalOfFameFilter;
import com.seltemex.android.rnr.wall_of_fame.WallOfFame;
import com.seltemex.android.rnr.wall_of_fame.WallOfFameRequest;
import com.seltemex.android.rnr.wall_of_fame.WallOfFameUser;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Package-private, so only classes in this package can reference it. Its fields are implicitly
 * public static final compile-time constants, which is what allows them inside annotations and in
 * the concatenations that some annotations use.
 */
interface ServiceApi {

     /**
      * This is the only constant that holds an absolute URL, and no method annotation in the
      * interface refers to it. Every other constant is a path starting with a slash.
      */
     String BASE_URL = "https://api.service-host.example/v1/";
    /**
     * Password login posts an AuthRequest here, and the reply is parsed as a UserAuthResponse.
     */
    String AUTH = "/auth/password";

    String AUTH_ADFS = "/auth/session-id";

    String VERIFY_EMP_ID = "/auth/verify-number";

    String GET_OTP = "/auth/send-otp";


    String VERIFY_ACCESS_CODE = "/auth/verify-access-code";

    String CREATE_USER_NAME = "/login-access-code/user-name";

    String CHECK_USER_NAME = "/login-access-code/check-user-name";

    String FETCH_COMPANY = "/company";

    String USER = "/user";

    String USER_PROFILE = "/user/profile";

    String FETCH_WALL_OF_FAME = "/wall-of-fame/list";

    String FETCH_WALL_OF_FAME_FILTER = "/wall-of-fame/filters";

    String SUBMIT_POLL = "/poll/vote";

    String APPROVE_REWARD = "/pending-reward/approve";

    String REJECT_REWARD = "/pending-reward/reject";

    String APPROVE_REWARD_WITH_DENOMINATION = "/pending-reward/approve/amount";

    String ANNOUNCE = "/announce";

    String GET_EMAIL_CONFIG = "/auth/validate/email";

    String GET_SSO_CONFIG = "/auth/sso";

    String COMMENT_LIKE = "/like/{isLiked}/{commentId}";

    String LOGIN_VIA_REAUTH_TOKEN_URL = "/sso/access-token/{reauthToken}";

    String GET_NOTIFICATION_COUNT_URL = "/notifications/count";

    String FETCH_NOTIFICATION_DETAILS = "/feed/notificationDetails/{feedId}";

    /**
     * The {userId} segment is filled from getPasswordConfig's long argument. For example, 42 gives
     * /account/password-config/42.
     */
    String GET_PASSWORD_CONFIG= "/account/password-config/{userId}";

    String URL_STORE_TOKEN = "/store/accessToken";


    /********************* in app message ******************************/

    String FETCH_USER_NOTIFICATION = "/notifications";

    String FETCH_FEEDS = "/feed";

    /**
     * An alias of FETCH_FEEDS, so fetching and deleting use the same /feed path. Only the verb
     * differs: POST with a FeedsRequest body lists feeds, while DELETE with a feedId query removes
     * one.
     */
    String DELETE_FEED = FETCH_FEEDS;

    String FETCH_APPROVALS = "/pending-reward/list";

    String FETCH_HELP_INFO = "/help";

    String MARK_AS_READ_NOTIFICATION = "/notifications/mark-read";

    String FETCH_FOLLOWED_USERS = "/network/followers";

    String FOLLOW_USERS = "/network/follow/{userId}";

    String UNFOLLOW_USERS = "/network/unfollow/{followId}";

    String FETCH_USER_BADGES = "/user/badges";

    String FETCH_USER_POINT = "/point";

    String FETCH_USER_CERTIFICATE = "/certificate";

    String FETCH_USER_REWARD = "/user/wallOfFame";

    String FETCH_USER_COMMENTS="/comment";

    /**
     * The trailing segment is fixed in the constant rather than passed in. Both scorecard calls
     * therefore hit the same path, and only the optional userId query tells them apart.
     */
    String FETCH_USER_SCORECARD = "/widget/dashboard/1";

    String FETCH_USER_MENUS = "/menu";

    String SEARCH_USER = "/user/auto-complete";

    String APPRECIATE = "/appreciate";

    String APPRECIATE_ATTRIBUTES = "/appreciate/attributes";

    String APPRECIATE_CONFIG = "/appreciate/config";

    String MONETARY_PRAISE_CONFIG = "/monetaryPraise/config";

    String MONETARY_PRAISE_ATTRIBUTES = "/monetaryPraise/attributes";

    String MONETARY_PRAISE_UTILIZATION = "/monetaryPraise";
    
    String GCM_REGISTRATION_ID_UPDATE = "/notifications/addToken";

    String SUBMIT_WISH = "/wish";

    String FETCH_ECARD = "/ecard";

    /**
     * Same path as FETCH_USER_POINT, and both are requested with GET. fetchUserPoint and
     * fetchGiftPoints send identical requests, and only the response type they parse into differs.
     */
    String GIFT_POINT = "/point";

    String SUBMIT_GIFT = "/gift";

    String NOTIFICATION_SETTING = "/notifications";

    String USER_CONFIG = "/company/config";

    /**
     * The {screenId} placeholder is shared by five screen-field calls. Each call decides both the
     * id it sends and the model it parses the response into.
     */
    String APPRECIATE_SCREEN_FIELDS = "/company/screenFields/{screenId}";

    /**
     * The screen id is fixed inside the path, unlike APPRECIATE_SCREEN_FIELDS, so
     * fetchScreenFields takes no arguments.
     */
    String URL_SCREEN_FIELDS = "/company/screenFields/11";

    String URL_SCORECARD_LABEL = "/widget/config";

    String SHOW_APPRECIATE_TEAM_MEMBER = "/appreciate/members";

    String SHOW_REWARD_TEAM_MEMBER = "/reward/members";

    String LOGOUT = "/logout";

    String FETCH_REWARD_ATTRIBUTE_URL = "/reward/common-attribute";

    String UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS = "/user/socialAccounts";

    /**
     * Holds the same value as FETCH_ECARD. Method annotations here use FETCH_ECARD.
     */
    String URL_GET_WISH_ECARDS = "/ecard";

    String URL_GET_WISH_USERS = "/widget/wish-user/{wishTypeId}";

    String URL_FETCH_REWARD = "/reward";

    String URL_FETCH_COMMON_REWARD = "/reward/common-reward";

    String URL_FETCH_COMMON_REWARD_GROUP = "/reward/common-reward-group";

    String URL_FETCH_REWARD_GROUP = "/reward/reward-group";

    /**
     * Holds the same value as URL_FETCH_REWARD. fetchRewardDetails appends "/{rewardId}" to it
     * through constant concatenation, so details go to /reward/{id} while the listing uses plain
     * /reward.
     */
    String REWARD_DETAILS = "/reward";

    String SEARCH_GROUP = "/group";

    String SEARCH_ALL_GROUP = "/group/list";

    String UPDATE_REWARD_CITATION = "/pending-reward";

    String URL_GET_GROUP_USERS = "/manage-group/tagged-users/{groupId}";

    String URL_GET_APPROVAL_USERS = "/pending-reward/members/{approvalTransactionId}";

    String REWARD_BUDGET = "/budget/group";

    String FETCH_WISH_CATEGORY = "/wish/category";

    String SEARCH_REWARD_USER = "/search/users";

    String FETCH_APP_CONFIG = "/company/appConfig";

    String CREATE_POLL = "/poll/add";

    String UPLOAD_IMAGE = "/user/upload-pic";

    String ANNOUNCE_MAIL_CONFIG = "/announce/config";

    String UPLOAD_APPRECIATE_VIDEO = "/appreciate/upload-media";

    String FEED_FILTER = "/company/features";

    String REPORT_ABUSE_LIST = "/report-abuse/types";

    String FETCH_MOBILE_CODE = "/admin/common/country";

    String GET_COMPANY_HAPPINESS_WIDGET = "/happiness";

    String FETCH_HAPPINESS_CONFIG = "/happiness/config";

    /**
     * The rewardId placeholder sits in the middle of the path. validateRewardee must supply it,
     * and it also sends the rewardee as a query.
     */
    String VALIDATE_REWARDEE = "/reward/{rewardId}/validateRewardee";

    String VALIDATE_GIFT = "/gift/validateGift";

    /**
     * getAppVersion calls this path and reads the reply as AppVersionInfo.
     */
    String PING = "/ping" ;

    String URL_THEME_CONFIG = "/theme";

    /******************************* Auth **************************************************/
    @POST(AUTH)
    void login(@Body AuthRequest loginRequest, Callback<UserAuthResponse> callback);

    /**
     * Posts the same AuthRequest type as password login and receives the same UserAuthResponse.
     * Only the path differs.
     */
    @POST(AUTH_ADFS)
    void loginAdfs(@Body AuthRequest loginRequest, Callback<UserAuthResponse> callback);

    /**
     * This call and getOtp both post a UserMobileNumber and get a generic ServiceBaseResponse
     * back. They differ only in path.
     */
    @POST(VERIFY_EMP_ID)
    void verifyEmpId(@Body UserMobileNumber num, Callback<ServiceBaseResponse> callback);

    @POST(GET_OTP)
    void getOtp(@Body UserMobileNumber number, Callback<ServiceBaseResponse> callback);

    /**
     * Access-code verification returns a UserAuthResponse, the same type returned by both login
     * calls.
     */
    @POST(VERIFY_ACCESS_CODE)
    void verifyAccessCode(@Body AuthRequest authRequest, Callback<UserAuthResponse> callback);

    /**
     * Sends a POST with no body and no parameters.
     */
    @POST(LOGOUT)
    void logoutAccount(Callback<LogoutResponse> logoutCallback);

    @GET(URL_THEME_CONFIG)
    void fetchThemeConfig(Callback<ThemeConfig> themeConfigCallback);

    /***************************** FETCH COMPANY *****************************************/
    @GET(FETCH_COMPANY)
    void fetchCompany(Callback<Company> callback);

    @GET(FETCH_REWARD_ATTRIBUTE_URL)
    void fetchRewardAttribute(@Query("rewardId") Long rewardId,
                              @Query("receiverId") Long receiverId,
                              Callback<List<RewardDetails.RewardBean.AttributesBean>> callback);

    /***************************** USER **************************************************/
    @GET(FETCH_USER_SCORECARD)
    void fetchUserScorecard(Callback<UserScorecard> callback);

    /**
     * Plain GET on /point with no parameters. fetchGiftPoints sends the same request.
     */
    @GET(FETCH_USER_POINT)
    void fetchUserPoint(Callback<UserPoint> callback);

    /**
     * Uses POST with no body. fetchOtherUserCertificate reaches the same path with GET and a
     * userId query.
     */
    @POST(FETCH_USER_CERTIFICATE)
    void fetchUserCertificate(Callback<CertificateResponse> callback);

    /**
     * With no userId query this loads the caller's own records. fetchOtherUserReward adds userId
     * for another person.
     */
    @GET(FETCH_USER_REWARD)
    void fetchUserReward(Callback<List<UserReward>> callback);

    /**
     * menuTypeId is a primitive int, so it is always sent. A value of 0 appears as menuTypeId=0.
     */
    @GET(FETCH_USER_MENUS)
    void getUserMenu(@Query("menuTypeId") int menuTypeId, Callback<List<UserMenu>> callback);

    @GET(FETCH_USER_BADGES)
    void fetchUserBadges(Callback<List<UserBadges>> callback);

    /**
     * feedId, limit and offset are primitives and are always sent. globalInd is a Boolean, so
     * passing null drops it from the query. For example, feedId 7, limit 10, offset 20 and null
     * produce /comment?feedId=7&limit=10&offset=20.
     */
    @GET(FETCH_USER_COMMENTS)
    void fetchUserComments(@Query("feedId") long feedId,@Query("limit") int limit,@Query("offset") int offset, @Query("globalInd") Boolean globalInd, retrofit.Callback<List<UserComments>> callback);

    /**
     * This call and fetchScorcardLabel send identical GET requests to /widget/config and parse
     * into the same ScoreCardLabel type.
     */
    @GET(URL_SCORECARD_LABEL)
    void fetchWidgetConfig(Callback<ScoreCardLabel> callback);

    @GET(URL_SCORECARD_LABEL)
    void fetchScorcardLabel(Callback<ScoreCardLabel> callback);

    @GET(USER)
    void fetchUserDetails(Callback<UserDetails> callback);

    /**
     * POST submits a MonetaryPraiseRequest to this path. getMonetaryPraise below reads from the
     * same path with GET.
     */
    @POST(MONETARY_PRAISE_UTILIZATION)
    void submitMonetaryPraise(@Body MonetaryPraiseRequest monetaryPraiseRequest, Callback<ServiceBaseResponse> callback);

    @GET(MONETARY_PRAISE_UTILIZATION)
    void getMonetaryPraise(Callback<MonetaryPraise> callback);

    @GET(MONETARY_PRAISE_ATTRIBUTES)
    void getMonetaryPraiseAttributes(Callback<List<IdName>> callback);

    @GET(MONETARY_PRAISE_CONFIG)
    void getMonetaryPraiseConfig(Callback<MonetrayPraiseConfig> callback);

    /*************************** WALL OF FAME ********************************************/
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST(FETCH_WALL_OF_FAME)
    void fetchWallOffame(@Body WallOfFameRequest request, @Query("typeId") Integer typeId, Callback<List<WallOfFame>> callback);

    /**
     * The filter list is fetched with a plain GET and no parameters.
     */
    @GET(FETCH_WALL_OF_FAME_FILTER)
    void fetchWallOfFameFilter(Callback<WalOfFameFilter> callback);

    /*************************** PULL TO REFRESH ********************************************/
    @POST(FETCH_FEEDS)
    void fetchFeeds(@Body FeedsRequest feedsRequest, Callback<List<NewFeed>> callback);

    /*************************** NOTIFICATION ********************************************/
    @GET(FETCH_USER_NOTIFICATION)
    void fetchUserNotification(@Query("offset") int offset, Callback<List<Notification>> callback);

    /**
     * feedId is a primitive long, so the path segment always holds a number. For example, 15 gives
     * /feed/notificationDetails/15.
     */
    @GET(FETCH_NOTIFICATION_DETAILS)
    void fetchUserNotificationDetails(@Path("feedId") long feedId,
                                      Callback<NewFeed> callback);

    /**
     * notificationId is an Integer. When it is null, Retrofit 1 omits the query and the PUT goes
     * out with no id.
     */
    @PUT(MARK_AS_READ_NOTIFICATION)
    void markAsReadNotification(@Query("notificationId") Integer notificationId,
                                Callback<ServiceBaseResponse> callback);

    /**
     * The token travels as the fcmToken query on a PUT with no body. The response is handed to the
     * converter as an org.json JSONObject.
     */
    @PUT(GCM_REGISTRATION_ID_UPDATE)
    void updateGCMId(@Query("fcmToken") String gcmToken,
                     Callback<JSONObject> callback);

    /**
     * Sent on the same /feed path that fetchFeeds posts to. The DELETE verb and the feedId query
     * select deletion.
     */
    @DELETE(DELETE_FEED)
    void deleteFeed(@Query("feedId") long feedId, Callback<ServiceBaseResponse> callback);

    /**
     * Pending approvals are requested with POST so that the FetchApprovalsRequest filter can
     * travel in the body.
     */
    @POST(FETCH_APPROVALS)
    void fetchApprovals(@Body FetchApprovalsRequest requestBean, Callback<RewardApprovalData> callback);

    @GET(FETCH_HELP_INFO)
    void fetchHelpInfo(retrofit.Callback<HelpInfo> pHelpInfoCallback);

    /*************************** FOLLOW USERS ********************************************/

    @GET(FETCH_FOLLOWED_USERS)
    void fetchFollowedUserList(@Query("userId") long id,
                               @Query("offset") long offset,
                               @Query("limit") long limit,
                               Callback<List<User>> callback);

    /**
     * follow adds a relation using the target's user id, while unfollow removes it by a separate
     * followId. The two ids are not interchangeable.
     */
    @POST(FOLLOW_USERS)
    void followUser(@Path("userId") long userId, Callback<ServiceBaseResponse> callback);

    @DELETE(UNFOLLOW_USERS)
    void unfollowUser(@Path("followId") long followId, Callback<ServiceBaseResponse> callback);

    /*************************  APPRECIATE *********************************************/
    @POST(SEARCH_USER)
    void fetchUser(@Body SearchUserRequest searchUserRequest, Callback<List<WallOfFameUser>> callback);

    /**
     * Posts the same body to the same path as fetchUser, but parses each element as User instead
     * of WallOfFameUser. The same JSON is mapped onto different models.
     */
    @POST(SEARCH_USER)
    void fetchUserOnActivity(@Body SearchUserRequest searchUserRequest, Callback<List<User>> callback);

    @GET(APPRECIATE_ATTRIBUTES)
    void getAppreciateAttributes(@Query("globalInd") boolean globalInd, Callback<List<IdName>> callback);

    @GET(APPRECIATE_CONFIG)
    void getAppreciateConfig(Callback<AppreciateConfig> callback);

    @Multipart
    @POST(APPRECIATE)
    void submitAppreciate(@Part("appreciateImg") TypedFile appreciateImg,
                          @Part("appreciateBody") AppreciateRequest appreciateRequest,
                          Callback<ServiceBaseResponse> callback);

    /**
     * Uses the same multipart layout as submitAppreciate, with an image part and a converted
     * AnnounceData part. A null image leaves only the announcement body.
     */
    @Multipart
    @POST(ANNOUNCE)
    void pushAnnounce(@Part("announcementImg") TypedFile announcementImg,
                      @Part("announceBody") AnnounceData data,
                      Callback<ServiceBaseResponse> callback);

    @GET(ANNOUNCE_MAIL_CONFIG)
    void getAnnounceEmailConfig(Callback<AnnounceMailConfig> announceMailConfigCallback);

    /**
     * The media part uses InstapatTypedFile, a type resolved from this package because it is not
     * imported. The request info is sent as a converted part alongside it.
     */
    @Multipart
    @POST(UPLOAD_APPRECIATE_VIDEO)
    void uploadAppreciateMediaFile(@Part("appreciateMedia")InstapatTypedFile file,
                               @Part("appreciateBody")AppreicateFileInfoRequest reqObj,
                               Callback<ServiceBaseResponse> callback);

    /*************************  WISH ********************************************************/

    @POST(SUBMIT_WISH)
    void submitWish(@Body WishRequest wishRequest, Callback<ServiceBaseResponse> callback);

    /***************************** OTHER USERS ********************************************/
    @GET(FETCH_USER_CERTIFICATE)
    void fetchOtherUserCertificate(@Query("userId") long userId, Callback<CertificateResponse> callback);

    /**
     * The other-user calls reuse the own-profile paths and add a userId query. Here a GET with
     * userId replaces the query-less fetchUserBadges.
     */
    @GET(FETCH_USER_BADGES)
    void fetchOtherUserBadges(@Query("userId") long userId, Callback<List<UserBadges>> callback);

    @GET(FETCH_USER_REWARD)
    void fetchOtherUserReward(@Query("userId") long userId, Callback<List<UserReward>> callback);

    /**
     * Same fixed dashboard path as fetchUserScorecard with a userId query added. For example, 9
     * gives /widget/dashboard/1?userId=9.
     */
    @GET(FETCH_USER_SCORECARD)
    void fetchOtherUserScorecard(@Query("userId") long userId, Callback<UserScorecard> callback);

    /************************* VOTE AND GIFT *********************************************/
    @GET(FETCH_ECARD)
    void fetchEcards(@Query("activityId") long activityId,
                                          @Query("globalInd") Boolean globalInd,
                                          Callback<ArrayList<UserResponse.Ecards>> callback);

    /**
     * Both filters are Integers, so either can be null and left out. For example, activityId 3
     * with a null typeId requests /ecard?activityId=3.
     */
    @GET(FETCH_ECARD)
    void fetchWishEcard(@Query("activityId") Integer activityId,
                        @Query("typeId") Integer typeId,
                        Callback<ArrayList<UserResponse.Ecards>> callback);

    @GET(GIFT_POINT)
    void fetchGiftPoints(Callback<GiftPoints> callback);

    /**
     * groupId is primitive and always sent. The budget is looked up per group through the query.
     */
    @GET(REWARD_BUDGET)
    void fetchRewardBudget(@Query("groupId") long groupId,Callback<RewardBudget> callback);

    @POST(SUBMIT_GIFT)
    void submitGift(@Body GiftPointRequest giftPointRequest, Callback<ServiceBaseResponse> callback);

    /**************************** Other User **********************************************/
    @GET(USER_PROFILE)
    void getOtherUserProfile(@Query("userId") long userId,
                             Callback<UserDetails> callback);

    /**
     * Loads UserConfig from /company/config with no parameters.
     */
    @GET(USER_CONFIG)
    void getUserConfig(Callback<UserConfig> callback);

    /**
     * The PING path is the source of AppVersionInfo, so this is the call that returns version
     * data.
     */
    @GET(PING)
    void getAppVersion(Callback<AppVersionInfo> callback);

    /************************* Screen Fields *******************************************/
    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchAppreciateScreenFields(@Path("screenId")int screenId,
                                     @Query("subTypeId")long subTypeId,
                                     @Query("globalInd") Boolean globalInd,
                                     Callback<AppreciateScreenFields> callback);

    /**
     * No arguments are needed because the screen id is fixed inside URL_SCREEN_FIELDS.
     */
    @GET(URL_SCREEN_FIELDS)
    void fetchScreenFields(Callback<ProfileScreenFields> callback);

    /**
     * Gift, spot, wish and feed-filter screens share one endpoint. Each passes its own screenId
     * and parses the same kind of JSON into a different model. Only the spot variant also sends
     * subTypeId.
     */
    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchGiftScreenFields(@Path("screenId") int screenId,
                               Callback<GiftScreenFields> callback);

    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchSpotScreenFields(@Path("screenId") int screenId,
                               @Query("subTypeId") long subTypeId,
                               Callback<SpotScreenFields> callback);

    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchWishScreenFields(@Path("screenId") int screenId,
                               Callback<WishScreenFields> callback);

    /**
     * Any screenId the caller passes is accepted here. The response must match
     * ScreenFieldsFilterLabel, or conversion fails and the callback receives an error.
     */
    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchFeedFiltersScreenFields(@Path("screenId") int screenId,
                                      Callback<ScreenFieldsFilterLabel> callback);

    /**
     * Uploads a single file part named file. The callback receives the ImageUploadResponse.
     */
    @Multipart
    @POST(UPLOAD_IMAGE)
    void uploadImage(@Part("file") TypedFile file, retrofit.Callback<ImageUploadResponse> callback);

    /**
     * POST to /reward creates an assignment, while GET on the same path lists rewards. The file
     * and the converted RewardRequest go as two parts, and the reply is read as an IdName.
     */
    @Multipart
    @POST(URL_FETCH_REWARD)
    void submitReward(@Part("uploadImage") TypedFile file,
                      @Part("assignmentData") RewardRequest requestObj,
                      Callback<IdName> idCallback);

    /************************* Reward **************************************************/
    @GET(URL_FETCH_REWARD)
    void fetchRewards(@Query("typeId") Integer typeId, @Query("groupId") Long groupId, Callback<List<RewardBadge>> callback);

    /**
     * Four overloads share /reward and differ only in which filters are sent. Passing a bare null
     * literal as the first argument matches both the Integer and Long versions and will not
     * compile without a cast. For example, fetchRewards(2, 8L, cb) requests
     * /reward?typeId=2&groupId=8.
     */
    @GET(URL_FETCH_REWARD)
    void fetchRewards(@Query("typeId") Integer typeId, Callback<List<RewardBadge>> callback);

    @GET(URL_FETCH_REWARD)
    void fetchRewards(@Query("groupId") Long groupId, Callback<List<RewardBadge>> callback);

    /**
     * The unfiltered variant sends no query at all.
     */
    @GET(URL_FETCH_REWARD)
    void fetchRewards(Callback<List<RewardBadge>> callback);

    /**
     * userId is always sent. The overload below also sends groupId, and since groupId is primitive
     * there it cannot be left out.
     */
    @GET(URL_FETCH_COMMON_REWARD)
    void fetchCommonReward(@Query("userId") long userId,Callback<List<RewardBadge>> callback);

    @GET(URL_FETCH_COMMON_REWARD)
    void fetchCommonReward(@Query("userId") long userId,@Query("groupId") long groupId, Callback<List<RewardBadge>> callback);

    @GET(URL_FETCH_COMMON_REWARD_GROUP)
    void fetchCommonRewardGroup(@Query("userId") long userId,Callback<List<RewardGroup>> callback);

    /**
     * This overload and the next one differ only in whether typeId is sent. A null typeId here
     * produces the same request as the callback-only version.
     */
    @GET(URL_FETCH_REWARD_GROUP)
    void fetchRewardGroup(@Query("typeId") Integer typeId, Callback<List<RewardGroup>> callback);

    @GET(URL_FETCH_REWARD_GROUP)
    void fetchRewardGroup( Callback<List<RewardGroup>> callback);

    /**
     * The path is built at compile time as "/reward" plus "/{rewardId}". An id of 12 therefore
     * requests /reward/12.
     */
    @GET(REWARD_DETAILS + "/{rewardId}")
    void fetchRewardDetails(@Path("rewardId") long rewardeId, Callback<RewardDetails> callback);

    /**
     * groupAdmin is a primitive boolean and always appears as true or false. searchTxt is left out
     * when null.
     */
    @GET(SEARCH_GROUP)
    void searchGroup(@Query("searchTxt")String searchTxt, @Query("groupAdmin")boolean groupAdmin, Callback<List<Group>> callback);

    /**
     * The search string is sent under the query name searchTerm, not searchTxt as in searchGroup.
     */
    @GET(SEARCH_ALL_GROUP)
    void fetchAllGroup(@Query("searchTerm")String searchTxt, Callback<List<Group>> callback);

    /**
     * PUT on /pending-reward sends the whole UpdateCitationRequest as the body.
     */
    @PUT(UPDATE_REWARD_CITATION)
    void updateRewardCitation(@Body UpdateCitationRequest request, Callback<ServiceBaseResponse> callback);

    /**
     * groupId is a boxed Integer used as a path value. Retrofit 1 rejects a null path replacement,
     * so the callback receives an error instead of a request being sent. offset and limit always
     * page the result.
     */
    @GET(URL_GET_GROUP_USERS)
    void fetchGroupUsers(@Path("groupId")Integer groupId, @Query("offset") long offset, @Query("limit") long limit, Callback<UserData> callback);

    /**
     * Uses the same paging shape as fetchGroupUsers. The id placed in the path is an approval
     * transaction id.
     */
    @GET(URL_GET_APPROVAL_USERS)
    void fetchApprovalUsers(@Path("approvalTransactionId")Integer approvalTransactionId, @Query("offset") long offset, @Query("limit") long limit, Callback<UserData> callback);


    /**
     * wishTypeId fills the path. offset and limit are always sent, and the result is a UserData
     * page.
     */
    @GET(URL_GET_WISH_USERS)
    void fetchWishUsers(@Path("wishTypeId")Integer wishTypeId, @Query("offset") long offset, @Query("limit")
    long limit, Callback<UserData> callback);

    @GET(FETCH_WISH_CATEGORY)
    void fetchWishCategory(Callback<List<Badge>> callback);


    /**
     * This call and the next send identical requests to the same search path and parse into the
     * same type. The only difference is the method name.
     */
    @POST(SEARCH_USER)
    void fetchUserViaComplete(@Body SearchUserRequest request, Callback<List<User>> callback);

    @POST(SEARCH_USER)
    void fetchUserViaCompleteWithGlobalIndi(@Body SearchUserRequest request, Callback<List<User>> callback);

    /**
     * The feed id fills the path appended to /appreciate/members. Both paging values are boxed, so
     * a null leaves that query out, and they go out under the names written in the annotations.
     */
    @GET(SHOW_APPRECIATE_TEAM_MEMBER + "/{feedId}")
    void showTeamMember(@Path("feedId")long feedId,
                        @Query("offset")Integer offset,
                        @Query("limmit")Integer limmit,
                        Callback<List<User>> callback);

    /**
     * Same shape as showTeamMember, but under /reward/members.
     */
    @GET(SHOW_REWARD_TEAM_MEMBER + "/{feedId}")
    void showRewardTeamMember(@Path("feedId")long feedId,
                              @Query("offset")Integer offset,
                              @Query("limmit")Integer limmit,
                              Callback<List<User>> callback);

    /**
     * Takes the model PollRequest imported at the top. submitPoll below uses a different class
     * with the same simple name.
     */
    @POST(CREATE_POLL)
    void createPoll(@Body PollRequest pollObject,Callback<ServiceBaseResponse> callback);

    /**
     * This call and the next both post an AuthRequest to separate login-access-code paths. Both
     * answer with a generic ServiceBaseResponse.
     */
    @POST(CREATE_USER_NAME)
    void createUserNameOrPassword(@Body  AuthRequest authRequest,Callback<ServiceBaseResponse> callback);

    @POST(CHECK_USER_NAME)
    void getUserExistanceStatus(@Body AuthRequest authRequest,Callback<ServiceBaseResponse> callback);

    /**
     * Requested with GET and no parameters, and the reply is read as SocialAccounts. No sharing
     * state is sent.
     */
    @GET(UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS)
    void updateSocialAccountsSharingStatus(Callback<SocialAccounts> callback);

    @GET(FEED_FILTER)
    void fetchFeedFilter(Callback<List<FeedFilter>> cb);

    @GET(REPORT_ABUSE_LIST)
    void getReportAbuseList(Callback<List<ReportAbuseItem>> reportAbuseCallback);

    @GET(FETCH_MOBILE_CODE)
    void fetchMobileCode(Callback<List<MobileCodeBean>> listCallback);


    @GET(GET_COMPANY_HAPPINESS_WIDGET)
    void getComapanyHappinessWidget(Callback<HappinessSubmissionStatus> widgetCallback);

    @GET(FETCH_HAPPINESS_CONFIG)
    void gethappinessConfig(Callback<HappinessConfig> callback);

    /**
     * The user id is a primitive in the path. For example, 42 gives /account/password-config/42.
     */
    @GET(GET_PASSWORD_CONFIG)
    void getPasswordConfig(@Path("userId")long userId,Callback<PasswordConfig> configCallback);

    @GET(URL_STORE_TOKEN)
    void fetchStoreToken(Callback<AuthResponse> authResponseCallback);

    /**
     * This call and getSsoConfig both send the email as a query. A null email is omitted from the
     * URL.
     */
    @GET(GET_EMAIL_CONFIG)
    void getEmailConfig(@Query("email")String email,Callback<EmailConfiguration> callback);

    @GET(GET_SSO_CONFIG)
    void getSsoConfig(@Query("email")String email,Callback<SsoConfig> callback);

    /**
     * Sends the token in the path and an AuthRequest in the body on one POST. The result is the
     * same UserAuthResponse type as the other login calls.
     */
    @POST(LOGIN_VIA_REAUTH_TOKEN_URL)
    void loginViaReauthToken(@Path("reauthToken")String reauthToken, @Body AuthRequest authRequest, Callback<UserAuthResponse> callback);

    @GET(GET_NOTIFICATION_COUNT_URL)
    void getNotificationCount(Callback<NotificationCount> callback);

    /**
     * The boolean path value is turned into text. For example, true and comment 31 give
     * /like/true/31, with a CommentLikeRequest as the body.
     */
    @POST(COMMENT_LIKE)
    void commentLike(@Path("isLiked") boolean isLiked, @Path("commentId") long commentId, @Body CommentLikeRequest commentLikeRequest,Callback<ServiceBaseResponse> serviceBaseResponseCallback);

    /**
     * POST on /comment adds a comment and returns the created UserComments. GET on the same path
     * lists comments.
     */
    @POST(FETCH_USER_COMMENTS)
    void postComments(@Body PostCommentsRequest pPostCommentsRequest, Callback<UserComments> pUserCommentCallback);

    /**
     * rewardId is a path value and must not be null. rawRewardeeId goes out as the rewardee query
     * and is dropped when null.
     */
    @GET(VALIDATE_REWARDEE)
    void validateRewardee(@Path("rewardId") Long rewardId, @Query("rewardee") Long rawRewardeeId, Callback<ValidateRewardeeResponse> pResponseCallback);

    /**
     * Both queries are boxed and dropped when null. The result uses the same
     * ValidateRewardeeResponse type as validateRewardee.
     */
    @GET(VALIDATE_GIFT)
    void validateGift(@Query("rewardee") Long rewardeeId, @Query("amount") Integer amount, Callback<ValidateRewardeeResponse> pResponseCallback);

    /**
     * Approve, reject and approve-with-amount all post the same RewardApproveRequest. Only the
     * path decides the action.
     */
    @POST(APPROVE_REWARD)
    void approveReward(@Body RewardApproveRequest request,Callback<ServiceBaseResponse> callback);

    @POST(REJECT_REWARD)
    void rejectReward(@Body RewardApproveRequest request,Callback<ServiceBaseResponse> callback);

    @POST(APPROVE_REWARD_WITH_DENOMINATION)
    void approveRewardWithDenomination(@Body RewardApproveRequest request,Callback<ServiceBaseResponse> callback);

    /**
     * Fully qualified because this PollRequest from request_bean shares its simple name with the
     * imported model.PollRequest used by createPoll. The reply is parsed as a Poll.
     */
    @POST(SUBMIT_POLL)
    void submitPoll(@Body com.seltemex.android.rnr.model.request_bean.PollRequest pollRequest, retrofit.Callback<Poll> callback);

    /**
     * Same path as getOtherUserProfile, but without the userId query.
     */
    @GET(USER_PROFILE)
    void getUserProfile(retrofit.Callback<UserDetails> pUserDetailsCallback);
}
