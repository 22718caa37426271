/*
 * Shows the comments of one feed post in a RecyclerView, binding for each row the commenter's
 * avatar, a name-and-text span, a relative date, a like total and an abuse menu. A tap on the like
 * icon disables that row, shows the shared progress dialog and asks Comments to like or unlike the
 * comment. Comments reports back through onCommentLikeComplete or onCommentLikeError, because the
 * adapter hands itself to Comments as the listener. Between those calls the tapped row is held in
 * mItemView, and on success the entry's hasLiked and likeCount are flipped and every row is
 * rebound. The comment list is held by reference, so these changes show in the list the caller
 * passed in.
 */
package com.seltemex.android.rnr.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.abuse.ReportAbuseResponse;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.UserComments;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Comments;
import com.seltemex.android.rnr.util.api.Feeds;
import com.seltemex.android.rnr.util.ui.RoundedImageView;

import java.util.List;

public class FeedDetailsCommentAdapter extends RecyclerView.Adapter<FeedDetailsCommentAdapter.ViewHolder> implements Comments.CommentLikeActionListener {
    private static final String TAG = "FeedDetailsCommentAdapter";
    private static final int TYPE_ITEM = 1;
    private List<UserComments> mCommentList;
    private Comments mCommentApi;
    private Activity mContext;
    /**
     * Row view of the most recent like tap; set in the like click handler and read by both like
     * callbacks to re-enable the row and tint its icon.
     */
    private View mItemView;
    /**
     * One dialog for the whole adapter, built once here and shown for each like request.
     */
    private ProgressDialog progressDialog;
    private ImageLoader mImageLoader;
    /**
     * Post the comments belong to; here it only decides whether the report-abuse option is
     * offered.
     */
    private NewFeed mFeed;
    public FeedDetailsCommentAdapter(Activity context,NewFeed feed, List<UserComments> commentList) {
        this.mContext = context;
        this.mFeed = feed;
        this.mCommentList = commentList;
        mImageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // Comments gets this adapter as its CommentLikeActionListener, so like results arrive in
        // onCommentLikeComplete or onCommentLikeError below.
        mCommentApi = new Comments(this);
        Fresco.initialize(context);
        progressDialog = Methods.createProgressDailogue(context, "Loading ...");
    }

    @Override
    public FeedDetailsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_list_item_layout, parent, false);
        ViewHolder vhItem = new ViewHolder(v, viewType);
        return vhItem;
    }

    @Override
    public void onBindViewHolder(final FeedDetailsCommentAdapter.ViewHolder holder, final int position) {
        final UserComments comment = mCommentList.get(position);
        holder.userImageView.setImageUrl(comment.getFrom().getImage().getUrl(), mImageLoader);

        // The check uses the post, not the comment, so every row in one adapter gets the same
        // visibility.
        if(FeedAdapter.isReportAbuseAvailable(mFeed)){
            holder.abuseOptionShow.setVisibility(View.VISIBLE);
        }else {
            holder.abuseOptionShow.setVisibility(View.GONE);
        }

        holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu acts on this comment's id, and the post-level abuse check is passed
                // along as the last argument.
                FeedAdapter.openAbusePopMenu(mContext,v,comment.getId(), new ReportAbuseResponse() {
                    @Override
                    public void onSuccess(String string) {
                        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void errorOccured(VolleyError error) {
                        Methods.onServerError(error,mContext);
                    }
                }, new Feeds.DeleteFeedResponseListener() {

                    @Override
                    public void successfullyFeedDeleted(String string) {
                        Toast.makeText(mContext, string, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void failedFeedDeletedOperation(int errorCode, String errorMessage) {
                        RestClient.handleErrorResponse(mContext, errorCode, errorMessage);
                    }
                },false,FeedAdapter.isReportAbuseAvailable(mFeed));
            }
        });

        // The name is followed by a space, then the mention-processed text; for the name "Ana" the
        // profile span set below covers indices 0 to 3, leaving the space and the text outside it.
        SpannableStringBuilder commentSpan = new SpannableStringBuilder(comment.getFrom().getName() + " ");
        commentSpan.append(Utils.processMentions(comment.getText(),mContext));
        commentSpan.setSpan(Methods.showBlueProfileSpan(comment.getFrom().getIdX(),comment.getFrom().isGlobalCompanyInd(),mContext),0,comment.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.commentTextView.setText(commentSpan);

        // Without LinkMovementMethod, taps on the clickable profile and mention spans would not
        // reach them.
        holder.commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Like label: liked with count 1 shows "You Liked", liked with count 3 shows "You & 2
        // Liked", not liked with count 4 shows "4 Liked", and not liked with count 0 clears the
        // text.
        if (comment.isHasLiked()) {
            if (comment.getLikeCount() == 1) {
                holder.totalLikesView.setText("You Liked");
            } else {
                holder.totalLikesView.setText("You & " + String.valueOf(comment.getLikeCount() - 1) + " Liked");
            }
            holder.likeIconView.setColorFilter(Color.argb(255, 139, 195, 74)); // Green Color filter
        } else {
            if (comment.getLikeCount() > 0) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " Liked");
            } else {
                holder.totalLikesView.setText("");
            }
            // The not-liked tint, the same one onCommentLikeComplete applies after an unlike.
            holder.likeIconView.setColorFilter(Color.argb(255, 96, 125, 139));
        }

        // The listener is cleared when there are no likes because holders are reused across
        // positions and could keep a listener from an earlier bind.
        if (comment.getLikeCount() > 0) {
            holder.totalLikesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.showLikedList(comment.getId(), mContext);
                }
            });
        } else {
            holder.totalLikesView.setOnClickListener(null);
        }

        holder.dateView.setText(IDateUtils.getRelativeTimeSpanString(comment.getStartDate()));

        holder.likeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(mContext)) {
                    // The row is saved and disabled before the request so repeat taps are blocked
                    // until a callback re-enables it.
                    mItemView = holder.itemView;
                    mItemView.setEnabled(false);
                    progressDialog.show();
                    // Sends the comment's current liked state along with its id; position comes
                    // back in onCommentLikeComplete to find the same entry again.
                    mCommentApi.likeFeedComments(mContext, comment.isHasLiked(),comment.getId(),position);
                } else {
                    Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so any holder can be recycled for any position.
        return TYPE_ITEM;
    }

    @Override
    public void onCommentLikeComplete(int position) {
        // Success path: clear the busy state, then flip the entry's liked flag and move its count
        // by one, e.g. liked with 3 becomes unliked with 2, and unliked with 0 becomes liked with
        // 1.
        progressDialog.dismiss();
        mItemView.setEnabled(true);
        int count = mCommentList.get(position).getLikeCount();
        boolean hasLiked = mCommentList.get(position).isHasLiked();
        if (hasLiked) {
            mCommentList.get(position).setHasLiked(false);
            count--;
            ((ImageView) mItemView.findViewById(R.id.like)).setColorFilter(Color.argb(255, 96, 125, 139));
        } else {
            count++;
            mCommentList.get(position).setHasLiked(true);
            ((ImageView) mItemView.findViewById(R.id.like)).setColorFilter(Color.argb(255, 139, 195, 74)); // Green Color filter
        }
        Logger.d(TAG,"Like count "+count);
        mCommentList.get(position).setLikeCount(count);
        // Rebinding every row redraws the label and tint from the updated entry, so the direct
        // tint above is overwritten with the same value.
        notifyDataSetChanged();
    }

    @Override
    public void onCommentLikeError(int errorCode, String errorMesasge) {
        // Same busy state cleanup as on success, but the entry is left unchanged, so the row keeps
        // its previous like state.
        progressDialog.dismiss();
        mItemView.setEnabled(true);
        RestClient.handleErrorResponse(mContext, errorCode, errorMesasge);
    }

    /**
     * Looks up the row's child views once per inflated row so onBindViewHolder can fill them
     * without searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView userImageView;
        TextView commentTextView;
        TextView dateView,totalLikesView;
        ImageView likeIconView;
        View parent,abuseOptionShow;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            userImageView = (RoundedImageView) itemView.findViewById(R.id.image);
            commentTextView = (TextView) itemView.findViewById(R.id.text);
            dateView = (TextView) itemView.findViewById(R.id.date);
            totalLikesView = (TextView) itemView.findViewById(R.id.total_liked_text);
            likeIconView = (ImageView) itemView.findViewById(R.id.like);
            parent = itemView.findViewById(R.id.parent);
            abuseOptionShow = itemView.findViewById(R.id.show_abuse_option);
        }
    }

}
