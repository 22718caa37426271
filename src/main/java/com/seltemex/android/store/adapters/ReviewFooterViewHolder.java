/*
 * Footer row under a review that lets the user post a reply to it. render attaches a click handler
 * to the reply view; the handler opens a dialog with a text field, checks connectivity and
 * non-empty input, builds a Comment for this product and review, and hands it to postComment.
 * postComment sends it as a POST_COMMENT request behind a progress dialog. On HTTP 200 it adds a
 * locally built reply to the review's comment list and asks the UserReviewAdapter to update that
 * position. Failures show a toast, except for 401.
 */
package com.seltemex.android.store.adapters;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import com.google.gson.Gson;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.RequestModel.Comment;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Date;

class ReviewFooterViewHolder extends RecyclerView.ViewHolder {
    private View mReply;
    private MasterActivity allReviewActivity;
    private int productId;
    private UserReviewAdapter adapter;


    /**
     * productId and the adapter come from the creating adapter and are reused for every reply
     * posted from this footer.
     */
    public ReviewFooterViewHolder(View itemView, MasterActivity activity, int productId, UserReviewAdapter adapter) {
        super(itemView);
        mReply = itemView.findViewById(R.id.reply);
        allReviewActivity = activity;
        this.productId = productId;
        this.adapter = adapter;

    }

    public void render(final ProductLikesAndReviews.ReviewsBean headerReview, final int position) {
        // Each render call replaces the listener, so the dialog always posts against the review
        // and position from the latest render.
        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(allReviewActivity);
                // Inflated with no parent because the dialog hosts the view; the OK handler reads
                // reply_input from this same inflated view.
                final View replyPromptsView = li.inflate(R.layout.reply, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(allReviewActivity);
                builder.setView(replyPromptsView);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked before the text, so with no connection the
                        // no-network toast appears even when the input is empty.
                        if (CommonUtils.isConnected(allReviewActivity)) {
                            EditText replyEditText = (EditText) replyPromptsView.findViewById(R.id.reply_input);
                            // toString() never returns null, so only the length matters here. Only
                            // non-empty text is posted; empty input shows a toast instead.
                            if (replyEditText.getText().toString() != null && replyEditText.getText().toString().length() > 0) {
                                // The review ID ties the reply to headerReview; productId comes
                                // from the constructor.
                                final Comment mComment = new Comment();
                                mComment.setBody(replyEditText.getText().toString());
                                mComment.setProductId(productId);
                                mComment.setReviewId(headerReview.getReviewId());
                                postComment(mComment, headerReview, adapter, allReviewActivity, position);
                            } else {
                                AppToast.makeAppText(allReviewActivity, "Please enter text", 1).show();
                            }
                        } else {
                            AppToast.makeAppText(allReviewActivity, allReviewActivity.getString(R.string.no_netork), 1).show();
                        }
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling drops the typed text and sends nothing.
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }

    private void postComment(final Comment comment, final ProductLikesAndReviews.ReviewsBean headerReview, final UserReviewAdapter adapter, final MasterActivity activity, final int position) {
        // Shown before the request and dismissed in both onSuccess and onFailed.
        ProgressController.showProgressDialog(allReviewActivity);
        // The comment is passed in through withQuery, and the result comes back through the
        // callback below.
        ApiExecutor.build(allReviewActivity, RequestType.POST_COMMENT,
                new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse data, int responseCode) {
                        ProgressController.dismissProgressDialog();
                        // Only 200 updates the list; any other code delivered to onSuccess just
                        // closes the progress dialog.
                        if (responseCode == 200) {
                            // The reply is built on the device rather than read from the response:
                            // the body comes from the comment, the name and image from the stored
                            // user when present, and the date from the current time.
                            ProductLikesAndReviews.ReviewsBean reviewsBean = new ProductLikesAndReviews.ReviewsBean();
                            reviewsBean.setBody("" + comment.getBody());
                            User user = PrefUtils.getUser(activity);
                            if (user != null && user.getName() != null) {
                                reviewsBean.setUserName("" + user.getName());
                            }
                            if (user != null && user.getImageUrl() != null) {
                                reviewsBean.setUserImagePath(user.getImageUrl());
                            }
                            // The current time, as Date.toString() text, goes through the same
                            // formatter used for review dates.
                            reviewsBean.setDate(CommonUtils.ddmmyyyyFormatwithTime(new Date(System.currentTimeMillis()).toString()));
                            // headerReview is changed in place, with its comment list created on
                            // the first reply, before the adapter is told to update the row at
                            // position.
                            if (headerReview.getReviewComments() != null) {
                                headerReview.getReviewComments().add(reviewsBean);
                            } else {
                                ArrayList<ProductLikesAndReviews.ReviewsBean> reviewList = new ArrayList<ProductLikesAndReviews.ReviewsBean>();
                                reviewList.add(reviewsBean);
                                headerReview.setReviewComments(reviewList);
                            }
                            adapter.updateReviewList(headerReview, position);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // Every failure closes the progress dialog. A 401 is answered by RestClient's
                        // session dialog; any other failure shows a message to the user.
                        ProgressController.dismissProgressDialog();
                        // 1001: no internet connection
                        if (errorCode == ResponseCode.network_error) {
                            AppToast.makeAppText(allReviewActivity, allReviewActivity.getString(R.string.no_netork), 1).show();
                        } else if (errorCode != 401) {
                            // message is the raw error body, {"code":..,"message":..}, or ""
                            String text = null;
                            try {
                                // Gson returns null for an empty string and throws on malformed
                                // text; both cases fall back to the server_problem string.
                                ServiceBaseResponse response = new Gson().fromJson(message, ServiceBaseResponse.class);
                                if (response != null) {
                                    text = response.getMessage();
                                }
                            } catch (Exception e) {
                                // not a JSON body
                            }
                            AppToast.makeAppText(allReviewActivity, text != null ? text : allReviewActivity.getString(R.string.server_problem), 1).show();
                        }
                    }
                }).withQuery(comment).execute();
    }

}
