/*
 * Shows comments in a ListView. Each row has the author's picture, the author's name as a
 * clickable profile link followed by the comment text, a relative date, a like icon and a like
 * count. Per-row like state lives in hasLikedList, which is kept parallel to commentList by index.
 * Tapping the like icon sends the request through Comments, which reports back to
 * onCommentLikeComplete or onCommentLikeError on this adapter. A completed like flips the flag,
 * adjusts the count and refreshes the list, and new comments arrive through add, which appends to
 * both lists.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.Comment;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Comments;
import com.seltemex.android.rnr.util.ui.RoundedImageView;
import com.nhaarman.listviewanimations.itemmanipulation.AnimateAdditionAdapter;

import java.util.ArrayList;
import java.util.List;

/* Manages the comments feed item */
public class CommentsAdapter extends BaseAdapter implements Comments.CommentLikeActionListener, AnimateAdditionAdapter.Insertable {

    Activity activity;
    /**
     * Holds the holder of the row most recently bound by getView. setupCommentsView and
     * onCommentLikeComplete write to these views.
     */
    CommentsViewHolder commentsViewHolder;
    RelativeLayout commentListItemLayout;
    Comments comments;
    /**
     * Like commentsViewHolder, this refers to the row bound last. It is looked up again on every
     * getView call because the holder does not store it.
     */
    private TableRow showLikedBox;
    List<Comment> commentList = new ArrayList<>();
    LayoutInflater inflater;
    static final String TAG = "Comments Adapter";
    private ProgressDialog progressDialog;
    /**
     * One flag per comment, in the same order as commentList. It is seeded from each comment's own
     * flag in the constructor and drives the like icon from then on.
     */
    private List<Boolean> hasLikedList = new ArrayList<Boolean>();
    private ImageLoader imageLoader;

    public CommentsAdapter(Activity activity, List<Comment> commentList) {
        this.activity = activity;
        this.commentList = commentList;
        this.inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        for (Comment comment : commentList)
            hasLikedList.add(comment.isHasLiked());
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    public List<Boolean> getHasLikedList() {
        return hasLikedList;
    }

    public void setHasLikedList(List<Boolean> hasLikedList) {
        this.hasLikedList = hasLikedList;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return commentList.get(i).getCommentId();
    }

    @Override
    public void add(int position, Object obj) {
        Comment comment = (Comment) obj;
        commentList.add(comment);
        hasLikedList.add(comment.isHasLiked());
        notifyDataSetChanged();
    }

    public class CommentsViewHolder {
        RoundedImageView commentProfilePic;
        TextView text, date, likeCount;
        ImageView likeIcon;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new Comments is built with this adapter as its listener on every call. Click handlers
        // read the field only when tapped, so a request goes through the instance from the latest
        // getView.
        comments = new Comments(this);
        if (view == null) {
            view = inflater.inflate(R.layout.comments_list_item, null);
            commentListItemLayout = (RelativeLayout) view.findViewById(R.id.comment_list_layout);
            commentsViewHolder = new CommentsViewHolder();
            commentsViewHolder.commentProfilePic = (RoundedImageView) view.findViewById(R.id.comment_profile_pic);
            commentsViewHolder.text = (TextView) view.findViewById(R.id.comment_text);
            commentsViewHolder.date = (TextView) view.findViewById(R.id.comment_date);
            commentsViewHolder.likeCount = (TextView) view.findViewById(R.id.comment_like_count);
            commentsViewHolder.likeIcon = (ImageView) view.findViewById(R.id.comment_like_icon);
            showLikedBox = (TableRow) view.findViewById(R.id.show_liked_box);
            view.setTag(commentsViewHolder);
        } else {
            commentsViewHolder = (CommentsViewHolder) view.getTag();
            showLikedBox = (TableRow) view.findViewById(R.id.show_liked_box);
            // Resets the recycled row's image URL to null before setupCommentsView sets this
            // comment's URL.
            commentsViewHolder.commentProfilePic.setImageUrl(null, imageLoader);
        }

        setupCommentsView(position);
        return view;
    }

    public void setupCommentsView(final int position) {

        final Comment comment = commentList.get(position);
        commentsViewHolder.commentProfilePic.setImageUrl(comment.getFrom().getUserImage().getImageUrl(), imageLoader);

        // The name and the decoded comment are joined with a space, and the span covers only the
        // name. Example: for the name "Ann", the span covers characters 0 to 3 (end exclusive) and
        // the comment starts at index 4.
        SpannableString text = new SpannableString(comment.getFrom().getName() + " "+ Methods.decodeHtmlText(comment.getCommentText()));
        text.setSpan(Methods.showBlueProfileSpan(comment.getFrom().getUserId(), comment.getFrom().isGlobalCompanyInd(), activity), 0, comment.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        commentsViewHolder.text.setText(text);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        commentsViewHolder.text.setMovementMethod(LinkMovementMethod.getInstance());

        // hasLiked is captured when the row is bound and passed with the request, so the request
        // reflects the state shown at that moment.
        final boolean hasLiked = hasLikedList.get(position);
        if (hasLiked)
            commentsViewHolder.likeIcon.setImageResource(R.drawable.icon_like_green);
        else
            commentsViewHolder.likeIcon.setImageResource(R.drawable.icon_like_gray);

        commentsViewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is kept in a field so whichever callback arrives can dismiss it. It
                // is dismissed at once when there is no connection.
                progressDialog = Methods.createProgressDailogue(activity, "In Progress");

                if (Validator.isConnected(activity)) {
                    comments.likeFeedComments(activity, hasLiked, commentList.get(position).getCommentId(), position);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The liked list opens only for comments that have likes. Otherwise the listener is
        // cleared, so a recycled row does not keep a previous comment's handler.
        if (commentList.get(position).getLikeCount() > 0) {
            showLikedBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.showLikedList(commentList.get(position).getCommentId(), activity);
                }
            });
        } else {
            showLikedBox.setOnClickListener(null);
        }

        //Getting relative units (Ex:- 1 minute ago)
        CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(comment.getStartDate(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        commentsViewHolder.date.setText(relativeDate);
        commentsViewHolder.likeCount.setText(String.valueOf(comment.getLikeCount()));
    }

    @Override
    public void onCommentLikeComplete(int position) {
        // Toggles from the stored flag: a liked comment loses one like and an unliked one gains
        // one. Example: a count of 5 with the flag false becomes 6, and the flag becomes true.
        int likeCount = commentList.get(position).getLikeCount();
        boolean hasLiked = hasLikedList.get(position);
        if (hasLiked) {
            likeCount--;
            commentsViewHolder.likeIcon.setImageResource(R.drawable.icon_like_green);
        } else {
            likeCount++;
            commentsViewHolder.likeIcon.setImageResource(R.drawable.icon_like_gray);
        }
        // The flags are copied into a new list, changed there and set back, which replaces the
        // list returned earlier by getHasLikedList.
        List<Boolean> updatedHasLikedList = new ArrayList<Boolean>();
        updatedHasLikedList.addAll(hasLikedList);
        updatedHasLikedList.set(position, !hasLiked);
        setHasLikedList(updatedHasLikedList);
        commentsViewHolder.likeCount.setText("" + likeCount);
        commentList.get(position).setLikeCount(likeCount);
        // Rebinding rows from the updated lists redraws the icon and count of every visible row.
        notifyDataSetChanged();
        progressDialog.dismiss();
    }

    @Override
    public void onCommentLikeError(int statusCode, String errorMessage) {
        // Dismisses the dialog and passes the status and message to RestClient. The like flag and
        // count stay as they were.
        progressDialog.dismiss();
        RestClient.handleErrorResponse(activity, statusCode, errorMessage);
    }
}
