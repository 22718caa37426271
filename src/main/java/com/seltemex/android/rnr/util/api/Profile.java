/*
 * Requests profile data (details, rewards, badges, certificates, scorecard and points) and uploads
 * a profile image, all through ApiExecutor. Each method builds an executor from the caller's
 * Activity, a RequestType and a typed ResponseCallback, sometimes attaches a request bean with
 * withQuery, and then calls execute. The callback's onSuccess hands the decoded body to one of the
 * listener interfaces declared at the bottom of the class, and onFailed passes the error code and
 * message to that listener's failed method. The methods return nothing, so results reach callers
 * only through these listeners. The class keeps no mutable state, so one instance can serve any
 * number of calls.
 */
package com.seltemex.android.rnr.util.api;

import android.app.Activity;

import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.ImageUploadResponse;
import com.seltemex.android.rnr.model.Bean.UserBadges;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserPoint;
import com.seltemex.android.rnr.model.Bean.UserReward;
import com.seltemex.android.rnr.model.Bean.UserScorecard;
import com.seltemex.android.rnr.model.CertificateResponse;
import com.seltemex.android.rnr.model.request_bean.UserInfoReq;
import com.seltemex.android.rnr.model.request_bean.UserProfileImage;
import com.seltemex.android.rnr.util.Logger;

import java.io.File;
import java.util.List;

public class Profile {
    /**
     * Log tag; only the failure path of uploadUserProfileImage writes with it.
     */
    private final static String TAG = "Profile API call";

    /**
     * Sends USER_PROFILE with no query object. fetchOtherProfileIntialDetails reuses the same
     * request type but attaches a UserInfoReq carrying an id. The response code is dropped here,
     * and only the UserDetails body reaches the listener.
     */
    public void fetchProfileIntialDetails(Activity activity, final FetchUserProfileListener fetchUserProfileListener) {
        ApiExecutor.build(activity, RequestType.USER_PROFILE, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails data, int responseCode) {
                fetchUserProfileListener.getUserInfo(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserProfileListener.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * Sends FETCH_USER_REWARD without a query. The decoded List<UserReward> is forwarded unchanged
     * to getUserReward, and a failure goes to failed with the executor's code and message.
     */
    public void fetchReward(Activity activity, final FetchUserRewardsListener fetchUserRewardsListener) {
        ApiExecutor.build(activity, RequestType.FETCH_USER_REWARD, new ResponseCallback<List<UserReward>>() {
            @Override
            public void onSuccess(List<UserReward> data, int responseCode) {
                fetchUserRewardsListener.getUserReward(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardsListener.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * Same shape as fetchReward, but for USER_BADGES, decoding a List<UserBadges> for
     * getUserRewardBadges.
     */
    public void fetchUserRewardBadges(Activity activity, final FetchUserRewardBadgesListener fetchUserRewardBadgesListener) {
        ApiExecutor.build(activity, RequestType.USER_BADGES, new ResponseCallback<List<UserBadges>>() {
            @Override
            public void onSuccess(List<UserBadges> data, int responseCode) {
                fetchUserRewardBadgesListener.getUserRewardBadges(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardBadgesListener.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * The whole CertificateResponse is passed on as decoded, rather than a list, so the caller
     * unpacks it.
     */
    public void fetchRewardCertificates(Activity activity, final FetchUserCertificateListener fetchUserCertificateListener) {
        ApiExecutor.build(activity, RequestType.USER_CERTIFICATE, new ResponseCallback<CertificateResponse>() {
            @Override
            public void onSuccess(CertificateResponse data, int responseCode) {
                fetchUserCertificateListener.getUserCertificate(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserCertificateListener.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * Sends USER_SCORE_CARD with no query and forwards the decoded UserScorecard unchanged.
     */
    public void fetchUserScorecard(Activity activity, final FetchUserScorecardListener fetchUserScorecard) {
        ApiExecutor.build(activity, RequestType.USER_SCORE_CARD, new ResponseCallback<UserScorecard>() {
            @Override
            public void onSuccess(UserScorecard data, int responseCode) {
                fetchUserScorecard.getUserScorecard(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserScorecard.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * This is the only fetch in the class with no id-taking counterpart. The UserPoint body goes
     * straight to getUserPoints.
     */
    public void fetchUserPoint(Activity activity, final FetchUserPointsListener fetchUserPoints) {
        ApiExecutor.build(activity, RequestType.USER_POINT, new ResponseCallback<UserPoint>() {
            @Override
            public void onSuccess(UserPoint data, int responseCode) {
                fetchUserPoints.getUserPoints(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserPoints.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * Wraps the file in a UserProfileImage and sends it as the query of an UPLOAD_USER_PROFILE
     * request. The file is not checked for null or existence before the request is built.
     */
    public void uploadUserProfileImage(Activity activity, File file, final ImageUploadListner imageUploadListner) {
        UserProfileImage userProfileImage = new UserProfileImage();
        userProfileImage.setFile(file);
        ApiExecutor.build(activity, RequestType.UPLOAD_USER_PROFILE, new ResponseCallback<ImageUploadResponse>() {
            @Override
            public void onSuccess(ImageUploadResponse data, int responseCode) {
                // Neither the ImageUploadResponse body nor the response code is read. The listener
                // receives a fixed argument, so its url parameter carries no data from the reply.
                imageUploadListner.onImageUpload("");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Failures are logged under TAG before the listener hears of them, and this is the
                // only logging in the class.
                Logger.e(TAG, message);
                imageUploadListner.onError(errorCode, message);
            }
        }).withQuery(userProfileImage).execute();
    }

    /**
     * Uses the same request type and callback handling as fetchProfileIntialDetails. The only
     * difference is that the id is wrapped in a UserInfoReq and attached with withQuery.
     */
    public void fetchOtherProfileIntialDetails(Activity activity, long id, final FetchUserProfileListener fetchUserProfileListener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(id);

        ApiExecutor.build(activity, RequestType.USER_PROFILE, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails data, int responseCode) {
                fetchUserProfileListener.getUserInfo(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserProfileListener.failed(errorCode, message);
            }
        }).withQuery(userInfoReq).execute();
    }

    /**
     * This method and the three after it mirror their no-id counterparts exactly, adding only a
     * UserInfoReq with the given id as the query. A change to one method's callback handling
     * should be made to its twin as well.
     */
    public void fetchOtherUserReward(Activity activity, long id, final FetchUserRewardsListener fetchUserRewardsListener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(id);
        ApiExecutor.build(activity, RequestType.FETCH_USER_REWARD, new ResponseCallback<List<UserReward>>() {
            @Override
            public void onSuccess(List<UserReward> data, int responseCode) {
                fetchUserRewardsListener.getUserReward(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardsListener.failed(errorCode, message);
            }
        }).withQuery(userInfoReq).execute();
    }

    /**
     * This is the id-carrying twin of fetchUserRewardBadges under USER_BADGES.
     */
    public void fetchOtherUserRewardBadges(Activity activity, long id, final FetchUserRewardBadgesListener fetchUserRewardBadgesListener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(id);
        ApiExecutor.build(activity, RequestType.USER_BADGES, new ResponseCallback<List<UserBadges>>() {
            @Override
            public void onSuccess(List<UserBadges> data, int responseCode) {
                fetchUserRewardBadgesListener.getUserRewardBadges(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserRewardBadgesListener.failed(errorCode, message);
            }
        }).withQuery(userInfoReq).execute();
    }

    /**
     * This is the id-carrying twin of fetchRewardCertificates, and it passes the
     * CertificateResponse on unchanged.
     */
    public void fetchOtherUserRewardCertificates(Activity activity, long id, final FetchUserCertificateListener fetchUserCertificateListener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(id);
        ApiExecutor.build(activity, RequestType.USER_CERTIFICATE, new ResponseCallback<CertificateResponse>() {
            @Override
            public void onSuccess(CertificateResponse data, int responseCode) {
                fetchUserCertificateListener.getUserCertificate(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserCertificateListener.failed(errorCode, message);
            }
        }).withQuery(userInfoReq).execute();
    }

    /**
     * This is the id-carrying twin of fetchUserScorecard under USER_SCORE_CARD.
     */
    public void fetchOtherUserScorecard(Activity activity, long id, final FetchUserScorecardListener fetchUserScorecard) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(id);
        ApiExecutor.build(activity, RequestType.USER_SCORE_CARD, new ResponseCallback<UserScorecard>() {
            @Override
            public void onSuccess(UserScorecard data, int responseCode) {
                fetchUserScorecard.getUserScorecard(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                fetchUserScorecard.failed(errorCode, message);
            }
        }).withQuery(userInfoReq).execute();
    }

    /**
     * Callback pair for uploadUserProfileImage; onError receives the executor's failure code and
     * message.
     */
    public interface ImageUploadListner {

        void onImageUpload(String url);

        void onError( int errorCode, String message);
    }


    /**
     * Both profile-detail fetches share this listener, so the callback alone does not show which
     * variant answered.
     */
    public interface FetchUserProfileListener {
        void getUserInfo(UserDetails userDetails);

        void failed(int errorCode, String message);
    }

    /**
     * Both reward-list fetches share this listener.
     */
    public interface FetchUserRewardsListener {
        void getUserReward(List<UserReward> userReward);

        void failed(int errorCode, String message);
    }


    /**
     * Both badge fetches share this listener.
     */
    public interface FetchUserRewardBadgesListener {
        void getUserRewardBadges(List<UserBadges> userBadges);

        void failed(int errorCode, String message);
    }

    /**
     * Both certificate fetches share this listener; it receives the response wrapper, not a list.
     */
    public interface FetchUserCertificateListener {
        void getUserCertificate(CertificateResponse certificate);

        void failed(int errorCode, String message);
    }


    /**
     * Both scorecard fetches share this listener.
     */
    public interface FetchUserScorecardListener {
        void getUserScorecard(UserScorecard userScorecard);

        void failed(int errorCode, String message);
    }


    /**
     * Used only by fetchUserPoint.
     */
    public interface FetchUserPointsListener {
        void getUserPoints(UserPoint userPoint);

        void failed(int errorCode, String message);
    }

}
