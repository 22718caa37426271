/*
 * Groups the feed calls: loading one feed's details as raw JSON, paging through feed lists, liking
 * a feed, deleting a feed and submitting a poll answer. Feed details go straight onto the Volley
 * queue with auth headers. The other calls build request beans, send them through ApiExecutor and
 * hand the ResponseCallback results to listeners. Only the details listener is held in a field,
 * set by one constructor. The other calls take their listener as a parameter, so an instance from
 * the no-argument constructor can make every call except fetchFeedDetails. The delete and poll
 * calls show a progress dialog that is dismissed on either outcome.
 */
package com.seltemex.android.rnr.util.api;

import com.seltemex.android.rnr.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.DeleteFeedRequest;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Poll;
import com.seltemex.android.rnr.model.request_bean.CommentLikeRequest;
import com.seltemex.android.rnr.model.request_bean.FeedsRequest;
import com.seltemex.android.rnr.model.request_bean.PollRequest;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feeds {

    private static final String TAG = "Feeds API call";
    private FeedsActionListener mListener;
    private FeedsDetailsActionListener detailsActionListener;
    private FeedLikeActionListener likeActionListener;

    public Feeds(FeedsDetailsActionListener feedsDetailsActionListener) {
        this.detailsActionListener = feedsDetailsActionListener;
    }

    /**
     * Leaves detailsActionListener null, so an instance built this way must not call
     * fetchFeedDetails.
     */
    public Feeds() {

    }


    /**
     * Builds the URL from the api_base_url string resource plus v1/feed/ and the id, so feedId 42
     * gives base + v1/feed/42. The parsed JSONObject or the VolleyError goes to
     * detailsActionListener, which must have been passed to the constructor.
     */
    public void fetchFeedDetails(final Context context, long feedId) {
        String url = context.getString(R.string.api_base_url) + "v1/feed/" + feedId;
        JsonObjectRequest fetchFeedDetailsRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                detailsActionListener.onFetchingDetailsComplete(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                detailsActionListener.onDetailsError(error);
            }
        }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() {
                        // The auth headers are rebuilt each time Volley asks for them, with a JSON
                        // content type.
                        return Methods.getAuthParams(context, "application/json; charset=utf-8");
                    }
                };

        // Queued on the app-wide Volley queue; the listeners above are called once the response or
        // error comes back.
        VolleyAppController.getInstance(context).addToRequestQueue(fetchFeedDetailsRequest);
    }

    /**
     * offset picks the page and also decides which listener method gets the result: 0 means a
     * fresh list, any other value means more items for an existing list.
     */
    public void fetchFeeds(final Activity activity, final int offset, String filterType, Integer eventType, Integer userId, final FeedFetchingListener feedFetchingListener) {
        // The user's stored "recent" preference is sent with every feed request.
        boolean recent = PrefUtils.getRecentStatus(activity);

        FeedsRequest feedsRequest = new FeedsRequest();
        feedsRequest.setOffset(offset);

        //filters are passed here

        if ("company".equalsIgnoreCase(filterType))
            feedsRequest.setFilterType(Constants.FEED_TYPE_COMPANY);
        else if ("unit".equalsIgnoreCase(filterType))
            feedsRequest.setFilterType(Constants.FEED_TYPE_UNIT);
        else if ("myfeed".equalsIgnoreCase(filterType))
            feedsRequest.setFilterType(Constants.FEED_TYPE_MY_FEED);
        else if ("globalfeed".equalsIgnoreCase(filterType))
            feedsRequest.setFilterType(Constants.FEED_TYPE_GLOBAL_FEED);
        else if ("countryfeed".equalsIgnoreCase(filterType))
            feedsRequest.setFilterType(Constants.FEED_TYPE_COUNTRY_FEED);
        else
            feedsRequest.setFilterType(Constants.FEED_TYPE_COMPANY);

        // The chain above matches filterType to a feed-type constant, ignoring case. A null or
        // unrecognised value falls back to the company type, the same as "company".
        feedsRequest.setUserId(userId);
        feedsRequest.setEventType(eventType);
        // The raw filterType string is sent as well, unchanged, next to the mapped constant.
        feedsRequest.setFeedFilter(filterType);
        feedsRequest.setRecent(recent);

        ApiExecutor.build(activity, RequestType.FETCH_FEEDS, new ResponseCallback<List<NewFeed>>() {
            @Override
            public void onSuccess(List<NewFeed> data, int statodcode) {
                // For example, offset 0 goes to onFetchingComplete to replace the list, and offset
                // 20 goes to onFetchingMoreComplete to extend it.
                if (offset == 0)
                    feedFetchingListener.onFetchingComplete(data);
                else
                    feedFetchingListener.onFetchingMoreComplete(data);
            }

            @Override
            public void onFailed(int statuscode, String errMsg) {
                // The offset is passed back so the caller can tell a failed first load from a
                // failed later page.
                feedFetchingListener.onError(statuscode, errMsg, offset);
            }
        }).withQuery(feedsRequest).execute();

    }

    /**
     * The feed id travels in the commentId field of a CommentLikeRequest under the COMMENT_LIKE
     * request type, and !hasLiked is the state requested. onFeedLiked updates the UI before
     * sending, and onFeedLikedOnServer confirms the change afterwards.
     */
    public void likeFeed(Activity activity, boolean hasLiked, long id, final int position, final FeedLikeActionListener feedLikeActionListener) {

        CommentLikeRequest request = new CommentLikeRequest();
        request.setCommentId(id);
        request.setHasLiked(!hasLiked);
        request.setUserPlatform("Android");
        feedLikeActionListener.onFeedLiked(position);

        ApiExecutor.build(activity, RequestType.COMMENT_LIKE, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int statodcode) {
                if (data != null) {
                    Logger.i(TAG, data.getMessage() + "");
                } else {
                    Logger.i(TAG, "Response is null");
                }
                // Called only after success, after the message is logged, so the listener can tell
                // a confirmed like from the earlier local one.
                feedLikeActionListener.onFeedLikedOnServer(position);
            }

            @Override
            public void onFailed(int statuscode, String message) {
                // Nothing is reverted here, unlike comment likes: onFeedLikeError is the only
                // signal, and undoing the earlier onFeedLiked is left to the listener.
                feedLikeActionListener.onFeedLikeError(statuscode, message);
            }
        }).withQuery(request).execute();

    }

    /**
     * Shows a dialog and sends the feed id. The dialog is dismissed on either outcome before the
     * listener is called, and on success the listener gets the server's message text.
     */
    public void deleteFeed(Activity context, long feedId, final DeleteFeedResponseListener deleteFeedResponseListener) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "Please wait..");
        progressDialog.show();

        DeleteFeedRequest deleteFeedRequest = new DeleteFeedRequest();
        deleteFeedRequest.setFeedId(feedId);
        ApiExecutor.build(context, RequestType.DELETE_FEED, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int statodcode) {
                progressDialog.dismiss();
                deleteFeedResponseListener.successfullyFeedDeleted(data.getMessage());
            }

            @Override
            public void onFailed(int statuscode, String message) {
                progressDialog.dismiss();
                deleteFeedResponseListener.failedFeedDeletedOperation(statuscode, message);
            }
        }).withQuery(deleteFeedRequest).execute();


    }

    /**
     * Follows the same dialog pattern as deleteFeed: the caller's PollRequest is sent as given,
     * and the Poll returned by the server goes to success.
     */
    public void submitPoll(Activity context, PollRequest pollRequest, final SubmitPollResponse submitPollResponse) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "Please wait..");
        progressDialog.show();
        ApiExecutor.build(context, RequestType.SUBMIT_POLL, new ResponseCallback<Poll>() {
            @Override
            public void onSuccess(Poll data, int statodcode) {
                progressDialog.dismiss();
                submitPollResponse.success(data);
            }

            @Override
            public void onFailed(int statuscode, String message) {
                progressDialog.dismiss();
                submitPollResponse.onError(statuscode, message);
            }
        }).withQuery(pollRequest).execute();


    }

    public interface FeedsActionListener {
        void onFetchingComplete(JSONArray jObject);

        void onError(VolleyError error);

        void onFetchingMoreComplete(JSONArray jObject);
    }

    public interface FeedsDetailsActionListener {
        void onFetchingDetailsComplete(JSONObject jsonObject);

        void onDetailsError(Throwable throwable);
    }

    /**
     * The list-based listener used by fetchFeeds; the offset in onError echoes the page that was
     * requested.
     */
    public interface FeedFetchingListener {
        void onFetchingComplete(List<NewFeed> newFeedList);

        void onError(int statusCode, String errMsg, int offset);

        void onFetchingMoreComplete(List<NewFeed> newFeedList);
    }

    public interface FeedLikeActionListener {
        void onFeedLiked(int position);

        void onFeedLikeError(int status, String message);

        void onFeedLikedOnServer(int position);
    }

    public interface DeleteFeedResponseListener {

        void successfullyFeedDeleted(String message);

        void failedFeedDeletedOperation(int statuscode, String message);
    }

    public interface SubmitPollResponse {

        void success(Poll poll);

        void onError(int code, String message);
    }


}
