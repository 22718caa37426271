/*
 * Loads lists of users celebrating a wish type from the server, caches three daily lists in shared
 * preferences, fetches e-cards and builds an HTML sentence naming the celebrants. getWishUser is
 * the single user request path: it packs a group id, offset and limit into a GroupUserRequest and
 * forwards ApiExecutor's success or failure to a WishUserResponse. storeTodaysWishUsers starts a
 * strict chain of three steps: birthday (448), then job anniversary (450), then marriage
 * anniversary (449). Each step reads its cached list first, fetches only when the cache is null,
 * and calls the next step only from its own callback, so the requests run one after another. The
 * activity field, set in the constructor, is the context for the chained fetches, the preference
 * access and the e-card request.
 */
package com.seltemex.android.rnr.wishcard;

import android.app.Activity;

import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.GroupUserRequest;
import com.seltemex.android.rnr.model.request_bean.EcardRequest;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.PrefUtils;

import java.util.ArrayList;

public class WishPresenter {
    private static final String TAG="WishPresenter";
    /**
     * Context for preference access, the chained fetches and fetchEcards; getWishUser instead uses
     * the activity passed to it.
     */
    private Activity activity;

    public WishPresenter(Activity activity){
        this.activity = activity;
    }

    /**
     * For Fetching the users based on the wish issue
     * @param activity
     * @param wishCardIds
     * @param offset
     * @param limit
     * @param wishUserResponse
     */
    public void getWishUser(Activity activity,int wishCardIds,int offset,int limit, final WishUserResponse wishUserResponse) {
        // The wish type id goes into the group id field, and offset and limit select one page,
        // such as offset 0 with limit FEED_LIMIT for the first page.
        GroupUserRequest groupUserRequest = new GroupUserRequest();
        groupUserRequest.setGroupId(wishCardIds);
        groupUserRequest.setLimit(limit);
        groupUserRequest.setOffset(offset);
        // Both outcomes are forwarded unchanged, except that the status code on success is
        // dropped.
        ApiExecutor.build(activity, RequestType.FETCH_WISH_USERS, new ResponseCallback<UserData>() {
            @Override
            public void onSuccess(UserData response, int statusCode) {
                wishUserResponse.success(response);

            }

            @Override
            public void onFailed(int errorCode, String reason) {
                wishUserResponse.failed(errorCode,reason);
            }
        }).withQuery(groupUserRequest).execute();

    }

    /**
     * store the Birthday Users in shared pref.
     * @param storeTodaysWishUsersResponse
     */
    private void fetchBirthdayUser(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse){
        // A non-null cached list means this step needs no request; a null one, including after an
        // earlier failure cleared it, triggers a fetch.
        UserData userData = PrefUtils.getBirthdayUsers(activity);
        if(userData == null){
                // Type id 448 is the one getWishUsersBody words as birthdays. Only the first page
                // of up to FEED_LIMIT users is fetched and cached.
                getWishUser(activity, 448, 0, Constants.FEED_LIMIT, new WishUserResponse() {
                    @Override
                    public void success(UserData response){
                        PrefUtils.storeBirthdayUsers(activity, response);
                        fetchJobAnniversaryUser(storeTodaysWishUsersResponse);
                    }

                    @Override
                    public void failed(int errorCode,String reason) {
                        // A failed birthday fetch clears the cache but still continues the chain,
                        // so the caller never hears of this failure.
                        PrefUtils.clearBirthdayUser(activity);
                        fetchJobAnniversaryUser(storeTodaysWishUsersResponse);

                    }
                });
        }else{
            fetchJobAnniversaryUser(storeTodaysWishUsersResponse);
        }
    }

    /**
     * store the Job Anniversary Users in shared pref.
     * @param storeTodaysWishUsersResponse
     */
    private void fetchJobAnniversaryUser(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse){
        UserData userData = PrefUtils.getJobAnniversaryUsers(activity);
        if(userData == null){
            // Type id 450 falls into getWishUsersBody's job anniversary wording. As with
            // birthdays, a failure clears this cache and moves on to the next step without telling
            // the caller.
            getWishUser(activity, 450, 0, Constants.FEED_LIMIT, new WishUserResponse() {
                @Override
                public void success(UserData response){
                    PrefUtils.storeJobAnniversaryUsers(activity, response);
                    fetchMarriageAnniversary(storeTodaysWishUsersResponse);
                }

                @Override
                public void failed(int errorCode,String reason) {
                    PrefUtils.clearJobAnniversaryUser(activity);
                    fetchMarriageAnniversary(storeTodaysWishUsersResponse);

                }
            });
        }
        else{
            //Users are already present in Shared Pref. So, simply move on to the next type.
            fetchMarriageAnniversary(storeTodaysWishUsersResponse);
        }
    }

    /**
     * store the Marriage Anniversary Users in shared pref.
     * @param storeTodaysWishUsersResponse
     */
    private void fetchMarriageAnniversary(final StoreTodaysWishUsersResponse storeTodaysWishUsersResponse){
        UserData userData = PrefUtils.getMarriageAnniversaryUsers(activity);
        if(userData == null){
            // This is the last step of the chain and the only place the caller is notified:
            // success(200) after storing, or the error code and reason from this request alone.
            getWishUser(activity, 449, 0, Constants.FEED_LIMIT, new WishUserResponse() {
                @Override
                public void success(UserData response){
                    PrefUtils.storeMarriageAnniversaryUsers(activity, response);
                    storeTodaysWishUsersResponse.success(200);
                }

                @Override
                public void failed(int errorCode,String reason) {
                    PrefUtils.clearMarriageAnniversaryUser(activity);
                    storeTodaysWishUsersResponse.failed(errorCode, reason);

                }
            });
        }
        else{
            // All three lists were already cached or fetched by this point, so success is reported
            // without a request.
            storeTodaysWishUsersResponse.success(200);
        }
    }

    /**
     * Store the Users those who are celebrating today in shared pref.
     * @param activity
     * @param storeTodaysWishUsersResponse
     */
    public void storeTodaysWishUsers(Activity activity,StoreTodaysWishUsersResponse storeTodaysWishUsersResponse){
        //Fetch Users who are celebrating Birthdays first, the other types follow
        fetchBirthdayUser(storeTodaysWishUsersResponse);
    }


    /**
     * Requests the e-card list for an activity id and a type id, using the presenter's activity as
     * context, and forwards the list or the failure to the EcardResponse.
     */
    public void fetchEcards(Integer activityId,Integer typeId,final EcardResponse ecardResponse){
        EcardRequest ecardRequest = new EcardRequest();
        ecardRequest.setActivityId(activityId);
        ecardRequest.setTypeId(typeId);
        ApiExecutor.build(activity, RequestType.FETCH_WISH_ECARD, new ResponseCallback<ArrayList<UserResponse.Ecards>>() {
            @Override
            public void onSuccess(ArrayList<UserResponse.Ecards> response, int statusCode) {
                ecardResponse.success(response);

            }

            @Override
            public void onFailed(int errorCode, String reason) {
                ecardResponse.failed(errorCode,reason);
            }
        }).withQuery(ecardRequest).execute();
    }

    /**
     * Builds the html message naming the users celebrating today.
     * @param typeId
     * @param userData
     * @return
     */
    public String getWishUsersBody(int typeId, UserData userData){
        // Stays null when userData, its list or the list's contents are empty, so callers must
        // handle a null result.
        String text = null;
        //Here we are getting list of users those who are celebrating today.
        if(userData!=null && userData.getData() != null && !userData.getData().isEmpty()){
            // The wording depends on the size of the returned page, while the count of extra
            // people comes from getRowCount. Each name is wrapped in <b> tags for HTML rendering.
            // typeId 448 gives birthday text, 449 gives marriage anniversary text, and any other
            // value gives job anniversary text.
            if(userData.getData().size() == 1){
               if(typeId == 448) {
                    text = String.format("%s has birthday today", "<b>" + userData.getData().get(0).getName() + "</b>");
                }
                else if(typeId == 449){
                    text = String.format("%s has marriage anniversary today", "<b>" + userData.getData().get(0).getName() + "</b>");
                }
                else{
                    text = String.format("%s has job anniversary today", "<b>" + userData.getData().get(0).getName() + "</b>");
                }
            }
            else if(userData.getData().size() == 2){
                if(typeId == 448) {
                    text = String.format("%s and %s have birthdays today", "<b>" + userData.getData().get(0).getName() + "</b>", "<b>" + userData.getData().get(1).getName() + "</b>");
                }
                else if(typeId == 449){
                    text = String.format("%s and %s have marriage anniversaries today", "<b>" + userData.getData().get(0).getName() + "</b>", "<b>" + userData.getData().get(1).getName() + "</b>");
                }
                else{
                    text = String.format("%s and %s have job anniversaries today", "<b>" + userData.getData().get(0).getName() + "</b>", "<b>" + userData.getData().get(1).getName() + "</b>");
                }
            }
            else if(userData.getData().size() == 3){
                if(typeId == 448) {
                    text = String.format("%s, %s and %s have birthdays today", "<b>" + userData.getData().get(0).getName() + "</b>",
                            "<b>" + userData.getData().get(1).getName() + "</b>",
                            "<b>" + userData.getData().get(2).getName() + "</b>");
                }
                else if(typeId == 449){
                    text = String.format("%s, %s and %s have marriage anniversaries today", "<b>" + userData.getData().get(0).getName() + "</b>",
                            "<b>" + userData.getData().get(1).getName() + "</b>",
                            "<b>" + userData.getData().get(2).getName() + "</b>");
                }
                else{
                    text = String.format("%s, %s and %s have job anniversaries today", "<b>" + userData.getData().get(0).getName() + "</b>",
                            "<b>" + userData.getData().get(1).getName() + "</b>",
                            "<b>" + userData.getData().get(2).getName() + "</b>");
                }
            }
            else{
                // Four or more entries show three names plus rowCount minus 3. For example, a page
                // of 4 with rowCount 10 gives "A, B ,C and 7 others have birthdays today", and
                // rowCount 4 gives "and 1 other".
                if(typeId == 448) {
                    text = String.format("%s, %s ,%s and %s %s have birthdays today", "<b>" + userData.getData().get(0).getName() + "</b>",
                            "<b>" + userData.getData().get(1).getName() + "</b>",
                            "<b>" + userData.getData().get(2).getName() + "</b>", userData.getRowCount() - 3, (userData.getRowCount() - 3) > 1 ? "others" : "other");
                }
                else if(typeId == 449){
                    text = String.format("%s, %s ,%s and %s %s have marriage anniversaries today", "<b>" + userData.getData().get(0).getName() + "</b>",
                            "<b>" + userData.getData().get(1).getName() + "</b>",
                            "<b>" + userData.getData().get(2).getName() + "</b>", userData.getRowCount() - 3, (userData.getRowCount() - 3) > 1 ? "others" : "other");
                }
                else{
                    text = String.format("%s, %s ,%s and %s %s have job anniversaries today", "<b>" + userData.getData().get(0).getName() + "</b>",
                            "<b>" + userData.getData().get(1).getName() + "</b>",
                            "<b>" + userData.getData().get(2).getName() + "</b>", userData.getRowCount() - 3, (userData.getRowCount() - 3) > 1 ? "others" : "other");
                }
            }
        }
        return text;
    }


    //Interfaces
    public interface StoreTodaysWishUsersResponse{
        /**
         * On success, responseCode is always 200.
         */
        void success(int responseCode);
        void failed(int errorCode,String reason);
    }

    /**
     * Callback for a single page of users. It is package-private, and WishUserListActivity
     * implements it for its paging.
     */
    interface WishUserResponse{
        void success(UserData userData);
        void failed(int errorCode,String reason);
    }

    /**
     * Callback for fetchEcards, receiving either the e-card list or an error code and reason.
     */
    interface EcardResponse{
        void success(ArrayList<UserResponse.Ecards> ecards);
        void failed(int errorCode,String reason);
    }

}
