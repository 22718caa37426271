/*
 * Wraps three comment calls to the backend: listing a feed's comments, posting a comment and
 * toggling a like on a comment. Each call builds a request bean, sends it through ApiExecutor and
 * forwards the ResponseCallback outcome to a listener interface. Each constructor stores only one
 * of the two listeners and leaves the other null. So an instance built with a
 * CommentActionListener serves the fetch and post calls, and one built with a
 * CommentLikeActionListener serves only likeFeedComments. Likes are shown in the UI before the
 * request is sent and flipped back if it fails.
 */
package com.seltemex.android.rnr.util.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.UserComments;
import com.seltemex.android.rnr.model.request_bean.CommentLikeRequest;
import com.seltemex.android.rnr.model.request_bean.CommentsRequest;
import com.seltemex.android.rnr.model.request_bean.PostCommentsRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.List;

public class Comments {

    public static final int socketTimeout = 30000;
    static final String TAG = "Comments API Call";
    /**
     * Set only by the first constructor and read by fetchFeedComments and postFeedComments; on a
     * like-only instance it stays null.
     */
    private CommentActionListener mListener;
    /**
     * Set only by the second constructor and read only by likeFeedComments.
     */
    private CommentLikeActionListener likeListener;

    public Comments(CommentActionListener commentActionListener) {
        mListener = commentActionListener;
    }

    public Comments(CommentLikeActionListener commentLikeActionListener) {
        likeListener = commentLikeActionListener;
    }

    /**
     * Shows a progress dialog, then asks for up to 1000 comments of feedId, passing
     * isFromGlobalFeed as the global indicator. The dialog is closed on either outcome before the
     * listener is told.
     */
    public void fetchFeedComments(final long feedId, final Activity activity, boolean isFromGlobalFeed) {

        final ProgressDialog progressDialog = Methods.createProgressDailogue(activity, "In Progress...");
        progressDialog.show();

        CommentsRequest commentsRequest = new CommentsRequest();
        commentsRequest.setFeedId(feedId);
        commentsRequest.setLimmit(1000);
        commentsRequest.setGlobalInd(isFromGlobalFeed);

        ApiExecutor.build(activity, RequestType.FETCH_USER_COMMENTS, new ResponseCallback<List<UserComments>>() {
            @Override
            public void onSuccess(List<UserComments> data, int statodcode) {
                // The dialog is cancelled only while the activity is still alive and the dialog is
                // showing, but the listener is called either way.
                if (activity != null && !activity.isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
                mListener.displayComments(data);
            }

            @Override
            public void onFailed(int statuscode, String message) {
                if (activity != null && !activity.isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
                mListener.onCommentError(statuscode, message);
            }
        }).withQuery(commentsRequest).execute();

    }

    public void postFeedComments(PostCommentsRequest commentResponses, final Activity activity) {
        // Sets the platform on the caller's own request object before sending it; no progress
        // dialog is shown for posting.
        commentResponses.setUserPlatform("Android");
        ApiExecutor.build(activity, RequestType.POST_USER_COMMENTS, new ResponseCallback<UserComments>() {
            @Override
            public void onSuccess(UserComments data, int statodcode) {
                mListener.onPostingComplete(data);
            }

            @Override
            public void onFailed(int statuscode, String message) {
                mListener.onCommentError(statuscode, message);
            }
        }).withQuery(commentResponses).execute();


    }

    /**
     * hasLiked is the current state and the request carries its opposite, so true sends false
     * (unlike) and false sends true. The listener flips the item at position right away, before
     * the server answers.
     */
    public void likeFeedComments(Activity activity, boolean hasLiked, long commentId, int position) {

        // A final copy is kept so the anonymous failure callback can use the position to flip the
        // item back.
        final int sentposition = position;
        CommentLikeRequest request = new CommentLikeRequest();
        request.setCommentId(commentId);
        request.setHasLiked(!hasLiked);
        request.setUserPlatform("Android");
        likeListener.onCommentLikeComplete(position);
        ApiExecutor.build(activity, RequestType.COMMENT_LIKE, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int statodcode) {
                if (data != null) {
                    Logger.i(TAG, data.getMessage() + "");
                } else {
                    Logger.i(TAG, "Liked response is null");
                }
            }

            @Override
            public void onFailed(int statuscode, String message) {
                // toggle the like back on failure
                likeListener.onCommentLikeComplete(sentposition);
                // The revert above runs before the error is reported, so the item is back in its
                // old state when the listener handles the error.
                likeListener.onCommentLikeError(statuscode, message);
            }
        }).withQuery(request).execute();

    }

    public interface CommentActionListener {
        void displayComments(List<UserComments> userComments);

        void onPostingComplete(UserComments userComment);

        void onCommentError(int status, String errorMsg);

    }

    public interface CommentLikeActionListener {
        void onCommentLikeComplete(int position);

        void onCommentLikeError(int status, String errorMsg);
    }

}
