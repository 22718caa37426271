/*
 * Sends wish, gift, e-card, wish-category and points requests through ApiExecutor, and caches the
 * e-card and wish-category lists in preferences as JSON. fetchEcards and fetchWishCategory
 * serialize the server lists with Gson into PrefUtils. getEcardFromLocal and
 * getWishCategoryFromLocal read them back, and getEcardList filters the cached e-cards, so it only
 * finds cards after fetchEcards has stored some. The submit calls report one message string to
 * WishListener and fall back to default text when the response has none.
 */
package com.seltemex.android.rnr.util.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.GiftPoints;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.request_bean.EcardRequest;
import com.seltemex.android.rnr.model.request_bean.GiftPointRequest;
import com.seltemex.android.rnr.model.request_bean.WishRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to deal with wish api and other utility methods
 */
public class Wish {
    /**
     * Log tag for the failure messages each ApiExecutor call logs.
     */
    private static String TAG = "Wish";

    public void submitWish(final Activity activity, WishRequest wishRequest, final WishListener wishListener) {
        ApiExecutor.build(activity, RequestType.SUBMIT_WISH, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse apiBaseResponse, int code) {
                // A missing response or message still counts as success and uses the
                // successfully_wished string resource as the message.
                if (apiBaseResponse != null && apiBaseResponse.getMessage() != null) {
                    wishListener.success(apiBaseResponse.getMessage());
                } else {
                    wishListener.success(activity.getString(R.string.successfully_wished));
                }
            }

            @Override
            public void onFailed(int rCode, String message) {
                Logger.e(TAG, "submitWish api failed");
                wishListener.failed(rCode, message);
            }
        }).withQuery(wishRequest).execute();
    }

    public void submitGift(final Activity activity, GiftPointRequest giftPointRequest, final WishListener wishListener) {
        ApiExecutor.build(activity, RequestType.SUBMIT_GIFT, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse apiBaseResponse, int code) {
                if (apiBaseResponse != null && apiBaseResponse.getMessage() != null) {
                    wishListener.success(apiBaseResponse.getMessage() + "");
                } else {
                    // Unlike submitWish, the fallback here is a fixed literal, not a string
                    // resource.
                    wishListener.success("Successfully gifted");
                }
            }

            @Override
            public void onFailed(int rCode, String message) {
                Logger.e(TAG, "submitGift api failed");
                wishListener.failed(rCode, message);
            }
        }).withQuery(giftPointRequest).execute();
    }

    public void fetchEcards(final Activity activity, int activityId, final EcardResponseListener ecardResponseListener) {
        // Only the activity id is set on the request, so the server decides which e-cards to
        // return for that activity.
        EcardRequest ecardRequest = new EcardRequest();
        ecardRequest.setActivityId(activityId);
        ApiExecutor.build(activity, RequestType.FETCH_ECARD, new ResponseCallback<List<UserResponse.Ecards>>() {
            @Override
            public void onSuccess(List<UserResponse.Ecards> ecards, int code) {
                // A null list leaves any earlier cached e-cards in place. success is still called,
                // so the listener cannot tell a stored list from an empty reply.
                if (ecards != null) {
                    Gson gson = new Gson();
                    String userMenu = gson.toJson(ecards);
                    PrefUtils.storeEcard(activity, userMenu);
                } else {
                    Logger.e(TAG, "ecard list is blank");
                }
                ecardResponseListener.success();
            }

            @Override
            public void onFailed(int rCode, String message) {
                Logger.e(TAG, "fetchEcards api failed");
                ecardResponseListener.failed(rCode, message);
            }
        }).withQuery(ecardRequest).execute();
    }

    /**
     * No query bean is attached; the request type alone defines the call.
     */
    public void fetchWishCategory(final Activity activity, final EcardResponseListener ecardResponseListener) {
        ApiExecutor.build(activity, RequestType.FETCH_WISH_CATEGORY, new ResponseCallback<List<Badge>>() {
            @Override
            public void onSuccess(List<Badge> badges, int code) {
                if (badges != null) {
                    Gson gson = new Gson();
                    String wishCategory = gson.toJson(badges);
                    PrefUtils.storeWishCategory(activity, wishCategory);
                } else {
                    Logger.e(TAG, "wish category list is blank");
                }
                // As with e-cards, success fires even when nothing was stored.
                ecardResponseListener.success();
            }

            @Override
            public void onFailed(int rCode, String message) {
                Logger.e(TAG, "fetchWishCategory api failed");
                ecardResponseListener.failed(rCode, message);
            }
        }).execute();
    }

    public List<Badge> getWishCategoryFromLocal(Context context) {
        String wishCategoryList = PrefUtils.getWishCategory(context);
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic type, so Gson builds Badge objects instead of
        // generic maps.
        Type type = new TypeToken<List<Badge>>() {
        }.getType();
        // Gson returns null when the stored string is null or empty, so callers must check for
        // null before iterating.
        return gson.fromJson(wishCategoryList, type);
    }

    public List<UserResponse.Ecards> getEcardFromLocal(Context context) {
        String ecardList = PrefUtils.getEcard(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<UserResponse.Ecards>>() {
        }.getType();
        return gson.fromJson(ecardList, type);
    }

    /**
     * Filters the cached e-cards by activity and category. A category id of -1 selects cards whose
     * attribute id is 0; any other id must match the attribute id exactly. For cached cards (attr
     * 0, act 5), (attr 7, act 5) and (attr 7, act 3), the call (-1, 5) returns the first card and
     * (7, 5) returns the second. The result is a new list and is empty, never null, when nothing
     * is cached or nothing matches.
     */
    public ArrayList<UserResponse.Ecards> getEcardList(Context context, long ecardCategoryId, int activityId) {
        ArrayList<UserResponse.Ecards> ecardList = new ArrayList<>();
        List<UserResponse.Ecards> allEcardList = getEcardFromLocal(context);
        if (allEcardList != null && allEcardList.size() > 0) {
            if (ecardCategoryId == -1) {
                for (int i = 0; i < allEcardList.size(); i++) {
                    if (allEcardList.get(i).getAttributeId() == 0 && activityId == allEcardList.get(i).getActivityId()) {
                        ecardList.add(allEcardList.get(i));
                    }
                }
            } else {
                for (int i = 0; i < allEcardList.size(); i++) {
                    if (ecardCategoryId == allEcardList.get(i).getAttributeId() && activityId == allEcardList.get(i).getActivityId()) {
                        ecardList.add(allEcardList.get(i));
                    }
                }
            }
        }
        return ecardList;
    }

    public void fetchPoints(final Activity activity, final GiftPointsListener giftPointsListener) {
        ApiExecutor.build(activity, RequestType.FETCH_POINTS, new ResponseCallback<GiftPoints>() {
            @Override
            public void onSuccess(GiftPoints giftPoints, int code) {
                // The decoded GiftPoints object is passed on unchecked, so getGiftPoints may
                // receive null.
                giftPointsListener.getGiftPoints(giftPoints);
            }

            @Override
            public void onFailed(int rCode, String message) {
                Logger.e(TAG, "fetchPoints api failed");
                giftPointsListener.failed(rCode, message);
            }
        }).execute();
    }

    /**
     * Receives one message string on success and the code and message on failure, for both
     * submitWish and submitGift.
     */
    public interface WishListener {
        void success(String message);

        void failed(int rCode, String message);
    }

    /**
     * Signals only whether the fetch finished; the data itself is read back from preferences with
     * the local getters.
     */
    public interface EcardResponseListener {
        void success();

        void failed(int rCode, String message);
    }

    /**
     * Delivers the decoded points object from fetchPoints, or the failure code and message.
     */
    public interface GiftPointsListener {
        void getGiftPoints(GiftPoints giftPoints);

        void failed(int rCode, String message);
    }
}
