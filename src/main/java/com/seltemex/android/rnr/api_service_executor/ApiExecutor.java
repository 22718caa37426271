/*
 * Turns a numeric request type plus an optional request object into exactly one call on the REST
 * service interface. A caller gets an instance from build, may attach a body with withQuery, and
 * then calls execute. execute makes a fresh RestClient from the stored Activity and picks the
 * ServiceApi method for the request type in one switch. Each case casts the stored body to the
 * class it expects and either passes it whole, unpacks its fields into separate arguments, or
 * wraps its file in a TypedFile. Nothing is returned: each call gets the caller's ResponseCallback
 * wrapped in a new RestClient.RetrofitResponseCallbackWithList, so results reach the caller only
 * through that callback.
 */
package com.seltemex.android.rnr.api_service_executor;

import android.app.Activity;

import com.google.gson.Gson;
import com.seltemex.android.rnr.announce.AnnounceData;
import com.seltemex.android.rnr.model.AppreciateGlobalRequest;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.Bean.AppreciateRequest;
import com.seltemex.android.rnr.model.Bean.DeleteFeedRequest;
import com.seltemex.android.rnr.model.Bean.Notification;
import com.seltemex.android.rnr.model.Bean.ValidateRewardeeRequest;
import com.seltemex.android.rnr.model.FollowUserRequest;
import com.seltemex.android.rnr.model.GroupUserRequest;
import com.seltemex.android.rnr.model.RewardAttributeRequest;
import com.seltemex.android.rnr.model.ScreenFieldRequest;
import com.seltemex.android.rnr.model.UpdateCitationRequest;
import com.seltemex.android.rnr.model.UserMobileNumber;
import com.seltemex.android.rnr.model.request_bean.AuthRequest;
import com.seltemex.android.rnr.model.request_bean.CommentLikeRequest;
import com.seltemex.android.rnr.model.request_bean.CommentsRequest;
import com.seltemex.android.rnr.model.request_bean.EcardRequest;
import com.seltemex.android.rnr.model.request_bean.FeedsRequest;
import com.seltemex.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.seltemex.android.rnr.model.request_bean.FetchNotificationDetails;
import com.seltemex.android.rnr.model.request_bean.FetchNotificationRequest;
import com.seltemex.android.rnr.model.request_bean.GetRewardsRequest;
import com.seltemex.android.rnr.model.request_bean.GiftPointRequest;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.seltemex.android.rnr.model.request_bean.PollRequest;
import com.seltemex.android.rnr.model.request_bean.PostCommentsRequest;
import com.seltemex.android.rnr.model.request_bean.RewardApproveRequest;
import com.seltemex.android.rnr.model.request_bean.RewardConfigRequest;
import com.seltemex.android.rnr.model.request_bean.RewardRequest;
import com.seltemex.android.rnr.model.request_bean.SearchGroupsRequest;
import com.seltemex.android.rnr.model.request_bean.ShowTeamMemberRequest;
import com.seltemex.android.rnr.model.request_bean.SsoConfigRequest;
import com.seltemex.android.rnr.model.request_bean.UpdateGCMIdRequest;
import com.seltemex.android.rnr.model.request_bean.UserInfoReq;
import com.seltemex.android.rnr.model.request_bean.UserProfileImage;
import com.seltemex.android.rnr.model.request_bean.ValidateGift;
import com.seltemex.android.rnr.model.request_bean.WishRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.wall_of_fame.SearchUserRequest;
import com.seltemex.android.rnr.wall_of_fame.WallOfFameRequest;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import retrofit.mime.TypedFile;

/**
 * One instance carries one request. The type code and callback are fixed at construction, and
 * nothing in execute resets them. Executing the same instance twice therefore sends the same call
 * again, using whatever the body holds at that moment. Some cases clear fields on the body before
 * sending, so the second body can differ from the first.
 */
public class ApiExecutor extends Request {
    /**
     * The caller's handler. It is never called directly here. Each dispatched case wraps it in a
     * new RestClient.RetrofitResponseCallbackWithList and hands that to the ServiceApi method.
     */
    private ResponseCallback responseCallbacks;
    /**
     * Used to build the RestClient on every execute. Media uploads also pass it into each
     * InstapatTypedFile they create.
     */
    private Activity context;
    /**
     * Selects the switch case in execute and is set only by the constructor. The switch has no
     * default branch, so a value that matches no case makes execute return without sending
     * anything or touching the callback.
     */
    private int requestType = 0;
    /**
     * Body attached by withQuery; it stays null if withQuery is never called. The profile-style
     * cases treat null as the variant without a user id. Cases that call a getter on the body
     * throw NullPointerException when it is null.
     */
    private ServiceBaseRequest queryBody = null;


    /**
     * Private, so build is the only way to create an instance, and callers see it only through the
     * Request type.
     */
    private ApiExecutor(Activity context, int requestType, ResponseCallback responseCallbacks) {
        this.context = context;
        this.requestType = requestType;
        this.responseCallbacks = responseCallbacks;
    }

    /**
     * Start of the fluent chain: build, then an optional withQuery, then execute. For example,
     * build(activity, RequestType.FETCH_FEEDS, cb).withQuery(feedsRequest).execute() sends one
     * feeds request, and its outcome reaches cb through the wrapper.
     */
    public static Request build(Activity context, int requestType, ResponseCallback responseCallbacks) {
        return new ApiExecutor(context, requestType, responseCallbacks);
    }

    /**
     * Stores the reference it is given and returns this for chaining; a second call replaces the
     * first body. execute reads the body only when it runs, so the body must be attached before
     * execute. Any changes the caller makes to the object in between are what gets sent.
     */
    @Override
    public Request withQuery(ServiceBaseRequest query) {
        queryBody = query;
        return this;
    }

    /**
     * execute reads the body through this getter, which returns null until withQuery has been
     * called.
     */
    public ServiceBaseRequest getQueryBody() {
        return queryBody;
    }

    /**
     * Dispatches at most one ServiceApi call per invocation. Each case casts the body to its own
     * class, so a body of the wrong class throws ClassCastException at the cast, before any
     * request goes out. A null body passes the cast and only fails if a getter is called on it.
     */
    @Override
    public void execute() {
        // A new RestClient and API are made on every call; nothing network-related is kept in this
        // object between executions.
        ServiceApi api = new RestClient(this.context).getApi();
        // Every case below works on this same reference, so fields a case clears stay cleared on
        // the caller's object after execute returns.
        ServiceBaseRequest request = getQueryBody();

        switch (requestType) {

            case RequestType.FETCH_ALL_WALL_FAME:
                // The whole body is sent, and its type id is also passed as a separate argument. A
                // null body throws NullPointerException when getTypeId is called.
                WallOfFameRequest wallOfFameRequest = (WallOfFameRequest) request;
                api.fetchWallOffame(wallOfFameRequest, wallOfFameRequest.getTypeId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            // Cases that call the API with only the callback, like this one, ignore any body set
            // with withQuery.
            case RequestType.FETCH_ALL_WALL_FAME_FILTER:
                api.fetchWallOfFameFilter(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SEARCH_USER:
                // SEARCH_USER and SEARCH_USER_ACTIVITY both send the SearchUserRequest unchanged;
                // only the API method differs.
                SearchUserRequest searchUserRequest = (SearchUserRequest) request;
                api.fetchUser(searchUserRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SEARCH_USER_ACTIVITY:
                SearchUserRequest searchUserOnActivityRequest = (SearchUserRequest) request;
                api.fetchUserOnActivity(searchUserOnActivityRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.URL_FETCH_REWARD_GROUP:
                RewardRequest teamRewardGroupRequest = (RewardRequest) request;
                // Picks an overload. When the body is non-null and its reward type id is set, the
                // id is passed; when the body or the id is null, the call is made without it. For
                // example, executing without withQuery, or with rewardTypeId null, takes the else
                // branch.
                if (teamRewardGroupRequest != null && teamRewardGroupRequest.getRewardTypeId() != null) {
                    api.fetchRewardGroup(teamRewardGroupRequest.getRewardTypeId(), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                } else {
                    api.fetchRewardGroup(new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                }
                break;
            case RequestType.URL_FETCH_REWARD_CORRESPONDING_GROUP:
                GetRewardsRequest getRewardsRequest = (GetRewardsRequest) request;
                // This case needs a non-null GetRewardsRequest, because getRewardTypeId is called
                // on it directly. In both branches the group id is passed through Long.valueOf,
                // and the reward type id is added only when it is set.
                if (getRewardsRequest.getRewardTypeId() != null) {
                    api.fetchRewards(getRewardsRequest.getRewardTypeId(), Long.valueOf(getRewardsRequest.getGroupId()), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                } else {
                    api.fetchRewards(Long.valueOf(getRewardsRequest.getGroupId()), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                }
                break;
            case RequestType.URL_FETCH_REWARD:
                RewardRequest teamRewardRequest = (RewardRequest) request;
                // Uses the same rule as the reward-group case: the typed overload only when both
                // the body and its reward type id are non-null.
                if (teamRewardRequest != null && teamRewardRequest.getRewardTypeId() != null) {
                    api.fetchRewards(teamRewardRequest.getRewardTypeId(), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                } else {
                    api.fetchRewards(new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                }
                break;

            case RequestType.VALIDATE_REWARDEE:
                ValidateRewardeeRequest validateRewardeeRequest = (ValidateRewardeeRequest) request;
                // The reward id and the rewardee are read from the body and sent as separate
                // arguments; the body object itself is not passed.
                api.validateRewardee(validateRewardeeRequest.getRewardId(), validateRewardeeRequest.getRewardee(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.PING:
                api.getAppVersion(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SSO_CONFIG:
                SsoConfigRequest ssoConfigRequest = (SsoConfigRequest) request;
                // Only the email is taken from the body. GET_EMAIL_CONFIG further down reuses the
                // same request class for a different API method.
                api.getSsoConfig(ssoConfigRequest.getEmail(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.AUTH:
                AuthRequest authRequest = (AuthRequest) request;
                // The whole AuthRequest is passed. The same class also serves AUTH_ADFS,
                // access-code checks, password creation, user-name checks and reauth-token login
                // below, each with its own API method.
                api.login(authRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_USER_DETAILS:
                api.fetchUserDetails(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.UPDATE_GCM_ID:
                UpdateGCMIdRequest updateGCMIdRequest = (UpdateGCMIdRequest) request;
                // Only the name field of the body is sent.
                api.updateGCMId(updateGCMIdRequest.getName(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.LOGOUT:
                api.logoutAccount(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.GET_COMPANY_HAPPINESS_WIDGET:
                api.getComapanyHappinessWidget(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            //------------------------------------------HomeScreen--------------------------------------------------------------------------------

            case RequestType.FETCH_USER_MENUS:
                // The first argument is the fixed value 4 for every menu fetch, and any body set
                // with withQuery is ignored.
                api.getUserMenu(4, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.FETCH_FEEDS:
                FeedsRequest feedsRequest = (FeedsRequest) request;
                // The FeedsRequest is sent whole, with no fields read or changed here.
                api.fetchFeeds(feedsRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_USER_COMMENTS:
                CommentsRequest commentsRequest = (CommentsRequest) request;
                // Four values are unpacked from the body in this order: feed id, limit, offset,
                // global flag. They must stay in the order of the matching ServiceApi declaration.
                api.fetchUserComments(commentsRequest.getFeedId(), commentsRequest.getLimmit(), commentsRequest.getOffset(), commentsRequest.isGlobalInd(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.POST_USER_COMMENTS:
                PostCommentsRequest postCommentsRequest = (PostCommentsRequest) request;
                api.postComments(postCommentsRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.GET_COMPANY_HAPPINESS_CONFIG:
                api.gethappinessConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.COMMENT_LIKE:
                CommentLikeRequest commentLikeRequest = (CommentLikeRequest) request;
                // The liked flag and the comment id are passed as separate arguments, and the same
                // object is also sent whole after them.
                api.commentLike(commentLikeRequest.isHasLiked(), commentLikeRequest.getCommentId(), commentLikeRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_NOTIFICATION:
                FetchNotificationRequest fetchNotificationRequest = (FetchNotificationRequest) request;
                // Only the offset is sent. The caller pages by changing the offset on the request
                // before each execution.
                api.fetchUserNotification(fetchNotificationRequest.getOffset(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_NOTIFICATION_DETAILS:
                FetchNotificationDetails fetchNotificationDetails = (FetchNotificationDetails) request;
                api.fetchUserNotificationDetails(fetchNotificationDetails.getFeedId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS:
                api.updateSocialAccountsSharingStatus(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.USER_CONFIG:
                api.getUserConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.REPORT_ABUSE_LIST:
                api.getReportAbuseList(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.DELETE_FEED:
                DeleteFeedRequest deleteFeedRequest = (DeleteFeedRequest) request;
                // Only the feed id is read; the rest of the DeleteFeedRequest is not sent.
                api.deleteFeed(deleteFeedRequest.getFeedId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_ECARD:
                EcardRequest ecardRequest = (EcardRequest) request;
                // Sends the activity id together with the global indicator. FETCH_WISH_ECARD below
                // sends the activity id with a type id instead.
                api.fetchEcards(ecardRequest.getActivityId(), ecardRequest.getGlobalInd(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            //----------------------------------------------------------------------Wish---------------------------------------------------
            case RequestType.FETCH_WISH_CATEGORY:
                api.fetchWishCategory(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SEARCH_USER_VIA_AUTOCOMPLETE:
                SearchUserRequest searchUser = (SearchUserRequest) request;
                // Sends the SearchUserRequest whole. SEARCH_USER_VIA_AUTOCOMPLETE_WITH_GLOBAL_IND
                // below uses the same class with another method.
                api.fetchUserViaComplete(searchUser, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SUBMIT_WISH:
                WishRequest wishRequest = (WishRequest) request;
                api.submitWish(wishRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            //-----------------------------------------------------------GiftPoint--------------------------------------------------------------------
            case RequestType.FETCH_POINTS:
                api.fetchGiftPoints(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SUBMIT_GIFT:
                GiftPointRequest giftPointRequest = (GiftPointRequest) request;
                // The GiftPointRequest is sent whole; VALIDATE_GIFT below checks a gift by user id
                // and amount through a separate request type.
                api.submitGift(giftPointRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            //----------------------------------------------------MonetaryPraise------------------------------------------------------------------------
            case RequestType.MONETARY_PRAISE_UTILIZATION:
                api.getMonetaryPraise(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.MONETARY_PRAISE_ATTRIBUTES:
                api.getMonetaryPraiseAttributes(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SUBMIT_MONETARY_PRAISE:
                MonetaryPraiseRequest monetaryPraiseRequest = (MonetaryPraiseRequest) request;
                // The monetary praise body is sent whole; the other monetary praise cases here
                // take no body.
                api.submitMonetaryPraise(monetaryPraiseRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.MONETARY_PRAISE_CONFIG:
                api.getMonetaryPraiseConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            //-----------------------Profile Screen----------------------------------------------------------------------------------
            case RequestType.USER_PROFILE:
                UserInfoReq userInfoReq = (UserInfoReq) request;
                // A null body calls the variant without an id; a UserInfoReq calls the other-user
                // variant with its id. Rewards, badges, certificates and scorecards below repeat
                // this split. For example, build(activity, RequestType.USER_BADGES, cb).execute()
                // with no withQuery reaches fetchUserBadges.
                if (userInfoReq == null) {
                    api.getUserProfile(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                } else {
                    api.getOtherUserProfile(userInfoReq.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                }
                break;
            case RequestType.FETCH_USER_REWARD:
                UserInfoReq userRewardInfoReq = (UserInfoReq) request;
                if (userRewardInfoReq == null) {
                    api.fetchUserReward(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                } else {
                    api.fetchOtherUserReward(userRewardInfoReq.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                }
                break;

            case RequestType.USER_BADGES:
                UserInfoReq userBadgesInfoReq = (UserInfoReq) request;
                if (userBadgesInfoReq == null) {
                    api.fetchUserBadges(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                } else {
                    api.fetchOtherUserBadges(userBadgesInfoReq.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                }
                break;

            case RequestType.USER_CERTIFICATE:
                UserInfoReq userCertificateInfoReq = (UserInfoReq) request;
                if (userCertificateInfoReq == null) {
                    api.fetchUserCertificate(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                } else {
                    api.fetchOtherUserCertificate(userCertificateInfoReq.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                }
                break;

            case RequestType.USER_SCORE_CARD:
                UserInfoReq userScorecardInfoReq = (UserInfoReq) request;
                if (userScorecardInfoReq == null) {
                    api.fetchUserScorecard(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                } else {
                    api.fetchOtherUserScorecard(userScorecardInfoReq.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                }
                break;

            case RequestType.USER_POINT:
                // Unlike the profile cases above, there is no per-user variant, and any body is
                // ignored.
                api.fetchUserPoint(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            // --------------------------EditProfile---------------------------------------------------------------------------
            case RequestType.UPLOAD_USER_PROFILE:
                UserProfileImage userProfileImage = (UserProfileImage) request;
                // Only the file is sent, wrapped as multipart/form-data; no other field of the
                // UserProfileImage is passed. A null body throws when getFile is called.
                TypedFile typedFile = new TypedFile("multipart/form-data", userProfileImage.getFile());
                api.uploadImage(typedFile, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.PUSH_ANNOUNCE:
                AnnounceData announceData = (AnnounceData) request;
                TypedFile typedAnnounceImageFile = null;
                // The image is optional: with no file the part stays null and the call still goes
                // out.
                if (announceData.getFile() != null)
                    typedAnnounceImageFile = new TypedFile("multipart/form-data", announceData.getFile());
                // The file is cleared on the caller's AnnounceData after it has been wrapped, so
                // the object is sent without it. Set the file again before executing the same
                // object a second time, or no image part is built.
                announceData.setFile(null);
                api.pushAnnounce(typedAnnounceImageFile, announceData, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.ANNOUNCE_EMAIL_CONFIG:
                api.getAnnounceEmailConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.APPRECIATE_CONIG:
                api.getAppreciateConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.APPRECIATE_ATTRIBUTES:
                AppreciateGlobalRequest appreciateGlobalRequest = (AppreciateGlobalRequest) request;
                api.getAppreciateAttributes(appreciateGlobalRequest.isGlobalInd(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SUBMIT_APPRECIATE:
                AppreciateRequest appreciateRequest = (AppreciateRequest) request;
                TypedFile typedAppreciateImageFile = null;
                // Uses the same pattern as announcements: an optional image part, with the file
                // cleared on the shared request object before sending.
                if (appreciateRequest.getFile() != null) {
                    typedAppreciateImageFile = new TypedFile("multipart/form-data", appreciateRequest.getFile());
                }
                appreciateRequest.setFile(null);
                api.submitAppreciate(typedAppreciateImageFile, appreciateRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_REWARD_CONFIG:
                RewardConfigRequest rewardConfigRequest = (RewardConfigRequest) request;
                // Only the id is read from the RewardConfigRequest; REWARD_BUDGET below reads the
                // same field for a different API method.
                api.fetchRewardDetails(rewardConfigRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SUBMIT_REWARD:
                TypedFile typedRewardImageFile = null;
                RewardRequest rewardRequest = (RewardRequest) request;
                if (rewardRequest.getFile() != null) {
                    typedRewardImageFile = new TypedFile("image/*", rewardRequest.getFile());
                }
                // Clearing the file here means a second execute of the same RewardRequest sends no
                // image unless the file is set again.
                rewardRequest.setFile(null);
                api.submitReward(typedRewardImageFile, rewardRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.REWARD_BUDGET:
                RewardConfigRequest rewardBudgetRequest = (RewardConfigRequest) request;
                api.fetchRewardBudget(rewardBudgetRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SEARCH_GROUP:
                SearchGroupsRequest searchGroupsRequest = (SearchGroupsRequest) request;
                // Only the search text comes from the body; the second argument is the literal
                // false for every group search.
                api.searchGroup(searchGroupsRequest.getText(), false, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SHOW_APPRECIATE_TEAM_MEMBER:
                ShowTeamMemberRequest showTeamMemberRequest = (ShowTeamMemberRequest) request;
                // Feed id, offset and limit are passed in that order. FETCH_USER_COMMENTS above
                // passes limit before offset, so each call follows its own ServiceApi signature.
                api.showTeamMember(showTeamMemberRequest.getFeedId(), showTeamMemberRequest.getOffset(), showTeamMemberRequest.getLimmit(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SHOW_REWARD_TEAM_MEMBER:
                ShowTeamMemberRequest showRewardTeamMember = (ShowTeamMemberRequest) request;
                api.showRewardTeamMember(showRewardTeamMember.getFeedId(), showRewardTeamMember.getOffset(), showRewardTeamMember.getLimmit(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_APPROVALS:
                FetchApprovalsRequest fetchApprovalsRequest = (FetchApprovalsRequest) request;
                // The approval filter object is sent whole.
                api.fetchApprovals(fetchApprovalsRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.APPROVE_REWARD:
                RewardApproveRequest rewardApproveRequest = (RewardApproveRequest) request;
                // Approve, reject and approve-with-denomination all send a RewardApproveRequest
                // whole; the request type alone picks the API method.
                api.approveReward(rewardApproveRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.REJECT_REWARD:
                RewardApproveRequest rewardRejectRequest = (RewardApproveRequest) request;
                api.rejectReward(rewardRejectRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.APPROVE_REWARD_WITH_DENOMINATION:
                RewardApproveRequest rewardApproveWithDenominationRequest = (RewardApproveRequest) request;
                api.approveRewardWithDenomination(rewardApproveWithDenominationRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.VALIDATE_GIFT:
                ValidateGift validateGift = (ValidateGift) request;
                // The user id and the amount are sent as separate arguments.
                api.validateGift(validateGift.getUserId(), validateGift.getAmount(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.GET_EMAIL_CONFIG:
                SsoConfigRequest emailConfigRequest = (SsoConfigRequest) request;
                // Reuses SsoConfigRequest, reading only its email.
                api.getEmailConfig(emailConfigRequest.getEmail(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.GET_OTP:
                UserMobileNumber userMobileNumber = (UserMobileNumber) request;
                // GET_OTP and VERIFY_EMP_ID both send a UserMobileNumber whole to different API
                // methods.
                api.getOtp(userMobileNumber, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.VERIFY_EMP_ID:
                UserMobileNumber userEmpInfo = (UserMobileNumber) request;
                api.verifyEmpId(userEmpInfo, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_HELP_INFO:
                api.fetchHelpInfo(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.AUTH_ADFS:
                AuthRequest authADFSRequest = (AuthRequest) request;
                // Sends the AuthRequest whole, the same as AUTH, but to the ADFS login method.
                api.loginAdfs(authADFSRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_COMMON_REWARD_GROUP:
                GetRewardsRequest getRewardRequest = (GetRewardsRequest) request;
                // All three common-reward cases read the user id from a GetRewardsRequest.
                api.fetchCommonRewardGroup(getRewardRequest.getUserId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.URL_FETCH_COMMON_REWARD_CORRESPONDING_GROUP:
                GetRewardsRequest getGroupRewardsRequest = (GetRewardsRequest) request;
                // Only this common-reward case also sends the group id, and it passes it as
                // returned rather than through Long.valueOf.
                api.fetchCommonReward(getGroupRewardsRequest.getUserId(), getGroupRewardsRequest.getGroupId(), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                break;
            case RequestType.URL_FETCH_COMMON_REWARD:
                GetRewardsRequest getIndividualRewardsRequest = (GetRewardsRequest) request;
                api.fetchCommonReward(getIndividualRewardsRequest.getUserId(), new RestClient.RetrofitResponseCallbackWithList(responseCallbacks));
                break;
            case RequestType.GET_STORE_TOKEN:
                api.fetchStoreToken(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_THEME_CONFIG:
                api.fetchThemeConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_SCORE_CARD_LABEL:
                api.fetchScorcardLabel(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_SCREEN_FIELDS:
                api.fetchScreenFields(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_GROUP_USERS:
                GroupUserRequest groupUser = (GroupUserRequest) request;
                // Group id, offset and limit are sent in that order; FETCH_WISH_USERS uses the
                // same three fields.
                api.fetchGroupUsers(groupUser.getGroupId(), groupUser.getOffset(), groupUser.getLimit(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_APPROVAL_USER_LIST:
                GroupUserRequest users = (GroupUserRequest) request;
                // Uses the approval transaction id in place of the group id, followed by the same
                // offset and limit.
                api.fetchApprovalUsers(users.getApprovalTransactionId(), users.getOffset(), users.getLimit(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_WISH_USERS:
                GroupUserRequest fetchWishUsers = (GroupUserRequest) request;
                api.fetchWishUsers(fetchWishUsers.getGroupId(), fetchWishUsers.getOffset(), fetchWishUsers.getLimit(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_WISH_ECARD:
                EcardRequest wishEcard = (EcardRequest) request;
                // Sends the activity id with the type id; FETCH_ECARD above sends the global
                // indicator instead.
                api.fetchWishEcard(wishEcard.getActivityId(), wishEcard.getTypeId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.APPRECIATE_SCREEN_FIELDS:
                ScreenFieldRequest screenFieldRequest = (ScreenFieldRequest) request;
                // Sends the id, the subtype id and the global indicator. The spot case sends the
                // same without the global indicator, and the gift, wish and feed-filter
                // screen-field cases send only the id.
                api.fetchAppreciateScreenFields(screenFieldRequest.getId(), screenFieldRequest.getSubtypeId(), screenFieldRequest.getGlobalInd(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SPOT_SCREEN_FIELDS:
                ScreenFieldRequest spotScreenFieldRequest = (ScreenFieldRequest) request;
                api.fetchSpotScreenFields(spotScreenFieldRequest.getId(), spotScreenFieldRequest.getSubtypeId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_FOLLOWED_USERS:
                FollowUserRequest followedUsersRequest = (FollowUserRequest) request;
                // The followed-user list sends the id with offset and limit; follow and unfollow
                // send only the id.
                api.fetchFollowedUserList(followedUsersRequest.getId(), followedUsersRequest.getOffset(), followedUsersRequest.getLimit(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FOLLOW_USERS:
                FollowUserRequest followUserRequest = (FollowUserRequest) request;
                api.followUser(followUserRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.UNFOLLOW_USERS:
                FollowUserRequest unfollowUserRequest = (FollowUserRequest) request;
                api.unfollowUser(unfollowUserRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FEED_FILTERS:
                api.fetchFeedFilter(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_GIFT_SCREEN_FIELDS:
                ScreenFieldRequest giftSceenRequest = (ScreenFieldRequest) request;
                api.fetchGiftScreenFields(giftSceenRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_WISH_SCREEN_FIELDS:
                ScreenFieldRequest wishSceenRequest = (ScreenFieldRequest) request;
                api.fetchWishScreenFields(wishSceenRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_REWARD_ATTRIBUTE:
                RewardAttributeRequest rewardAttributeRequest = (RewardAttributeRequest) request;
                // The reward id and the receiver id are read from the body and passed as two
                // arguments.
                api.fetchRewardAttribute(rewardAttributeRequest.getRewardId(), rewardAttributeRequest.getReceiverId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.UPLOAING_MEDIA_DATA:
                AppreicateFileInfoRequest appreicateFileInfoRequest = (AppreicateFileInfoRequest) request;
                // The device-local URI is cleared first, so it is missing from both the logged
                // JSON and the request that is sent. This also changes the caller's object.
                appreicateFileInfoRequest.setDeviceLocalUri(null);
                InstapatTypedFile typedAppreciateVideoFile = null;
                // media type 852 uploads the compressed video when one is available
                if (appreicateFileInfoRequest.getFileInfo().getMediaType().equals(852) && appreicateFileInfoRequest.getCompressedVideoFile() != null) {
                    typedAppreciateVideoFile = new InstapatTypedFile("multipart/form-data", appreicateFileInfoRequest.getCompressedVideoFile(), appreicateFileInfoRequest, this.context);
                } else if (appreicateFileInfoRequest.getFile() != null) {
                    typedAppreciateVideoFile = new InstapatTypedFile("multipart/form-data", appreicateFileInfoRequest.getFile(), appreicateFileInfoRequest, this.context);
                }
                // Serializes the whole request with Gson and passes it to Logger.e just before the
                // upload call.
                Logger.e("AppreciateRequest", new Gson().toJson(appreicateFileInfoRequest));
                api.uploadAppreciateMediaFile(typedAppreciateVideoFile, appreicateFileInfoRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_WIDGET_CONFIG:
                api.fetchWidgetConfig(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.SEARCH_USER_VIA_AUTOCOMPLETE_WITH_GLOBAL_IND:
                SearchUserRequest searchUserOnBasisOfGlobalIndi = (SearchUserRequest) request;
                // Sends the SearchUserRequest whole to the autocomplete method that takes the
                // global indicator into account.
                api.fetchUserViaCompleteWithGlobalIndi(searchUserOnBasisOfGlobalIndi, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_FEED_FILTERS_SCREEN_FIELDS:
                ScreenFieldRequest feedFiltersScreenFieldRequest = (ScreenFieldRequest) request;
                api.fetchFeedFiltersScreenFields(feedFiltersScreenFieldRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.SUBMIT_POLL:
                PollRequest pollRequest = (PollRequest) request;
                // Casts to the PollRequest from the request_bean package, which is imported at the
                // top.
                api.submitPoll(pollRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.EDIT_REWARD_CITATION:
                UpdateCitationRequest updateCitationRequest = (UpdateCitationRequest) request;
                // The citation update body is sent whole.
                api.updateRewardCitation(updateCitationRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.FETCH_ALL_GROUP:
                SearchGroupsRequest groupsRequest = (SearchGroupsRequest) request;
                // Sends only the search text. Unlike SEARCH_GROUP, there is no extra boolean
                // argument.
                api.fetchAllGroup(groupsRequest.getText(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.CREATE_POLL:
                // Casts to the PollRequest in the model package, a different class from the one
                // SUBMIT_POLL uses, so callers must build the matching class for each case.
                com.seltemex.android.rnr.model.PollRequest createPollRequest = (com.seltemex.android.rnr.model.PollRequest) request;
                api.createPoll(createPollRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.VERIFY_ACCESS_CODE:
                AuthRequest accessCodeRequest = (AuthRequest) request;
                // VERIFY_ACCESS_CODE, CREATE_USER_PASSWORD and CHECK_USER_NAME each send an
                // AuthRequest whole to their own method.
                api.verifyAccessCode(accessCodeRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.CREATE_USER_PASSWORD:
                AuthRequest createPasswordRequest = (AuthRequest) request;
                api.createUserNameOrPassword(createPasswordRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.CHECK_USER_NAME:
                AuthRequest userNameCheckRequest = (AuthRequest) request;
                api.getUserExistanceStatus(userNameCheckRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.GET_PASSWORD_CONFIG:
                UserInfoReq passwordConfigRequest = (UserInfoReq) request;
                // Unlike the profile cases, a null body is not treated as a special case here;
                // getId is called directly, so a UserInfoReq is required.
                api.getPasswordConfig(passwordConfigRequest.getId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.LOGIN_VIA_REAUTHTOKEN_URL:
                AuthRequest loginViaReauthToken = (AuthRequest) request;
                // The token is read, cleared on the body, and then sent as its own argument next
                // to the rest of the body. After execute the caller's AuthRequest no longer holds
                // the token, so it must be set again before a repeat execution.
                String reauthToken = loginViaReauthToken.getReauthToken();
                loginViaReauthToken.setReauthToken(null);
                api.loginViaReauthToken(reauthToken, loginViaReauthToken, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.MARK_AS_READ_NOTIFICATION:
                Notification notification = (Notification) request;
                // Only the notification id is read; the Notification object itself is not sent.
                api.markAsReadNotification(notification.getNotificationId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.GET_NOTIFICATION_COUNT:
                api.getNotificationCount(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;

            case RequestType.FETCH_COMPANY:
                // Company and mobile-code lists are fetched without a body, and an attached body
                // is ignored.
                api.fetchCompany(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RequestType.FETCH_MOBILE_CODES:
                api.fetchMobileCode(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
        }
    }
}
