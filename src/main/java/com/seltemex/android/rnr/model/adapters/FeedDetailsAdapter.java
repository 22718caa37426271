/*
 * Builds a feed's detail screen as a RecyclerView list. Position 0 is a header with the feed
 * description, badge, attached image and attribute grid, and each later position shows one comment
 * from the list, offset by one. Comment rows let the user open a report-abuse menu, open the list
 * of likers and toggle a like. A like tap stores its row in mItemView, disables that row and shows
 * a shared progress dialog, then sends the request through the Comments API created in the
 * constructor. The API answers through onCommentLikeComplete or onCommentLikeError, which need
 * mItemView to have been set by that tap first.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.abuse.ReportAbuseResponse;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.UserComments;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Comments;
import com.seltemex.android.rnr.util.api.Feeds;
import com.seltemex.android.rnr.util.ui.RoundedImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements the comment-like listener so that it can pass itself to the Comments instance it owns
 * and receive the like results.
 */
public class FeedDetailsAdapter extends RecyclerView.Adapter<FeedDetailsAdapter.ViewHolder> implements Comments.CommentLikeActionListener{

    /**
     * The caller's list is stored, not copied, so like updates made here change that same list;
     * list index equals adapter position minus one.
     */
    private List<UserComments> mCommentList;
    private static final String TAG = "Feed Details Adapter";


    private NewFeed mFeed;
    private ImageLoader mImageLoader;
    /**
     * View types: TYPE_HEADER is also read by ViewHolder's constructor to choose which child views
     * to look up.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Activity mContext;

    private Comments mCommentApi;

    /**
     * Created once in the constructor, shown when a like request starts and dismissed in both like
     * callbacks.
     */
    private ProgressDialog progressDialog;

    /**
     * Row of the most recent like tap, kept so the callbacks can re-enable it and recolor its like
     * icon; a later tap replaces it.
     */
    private View mItemView;


    /**
     * Fresco must be initialized before onBindViewHolder builds a DraweeController for the
     * header's attached image.
     */
    public FeedDetailsAdapter(Activity context, NewFeed feed,
                              List<UserComments> commentList) {
        this.mContext = context;
        this.mFeed = feed;
        this.mCommentList = commentList;
        this.mImageLoader = VolleyAppController.getInstance(context).getImageLoader();
        this.mCommentApi = new Comments(this);

        Fresco.initialize(context);
        progressDialog = Methods.createProgressDailogue(context, "Loading ...");

    }

    @Override
    public FeedDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only TYPE_HEADER gets the description layout; every other view type gets the comment
        // layout.
        ViewHolder vhItem = null;
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_details_description_layout, viewGroup, false);
            vhItem = new ViewHolder(v, viewType);

        } else  {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comments_list_item_layout, viewGroup, false);
            vhItem = new ViewHolder(v, viewType);
        }

        return vhItem;
    }

    @Override
    public void onBindViewHolder(final FeedDetailsAdapter.ViewHolder holder, int position) {


        if (getItemViewType(position) == TYPE_HEADER) {
            // The description is HTML-decoded and wrapped in quotes; when it is empty the view's
            // text is not set here.
            if (!TextUtils.isEmpty(FeedAdapter.getFeedDescription(mFeed))) {
                holder.feedDescriptionView.setText("\" "+ Methods.decodeHtmlText(FeedAdapter.getFeedDescription(mFeed)) + " \"");
            }
            setFeedBadge(holder.feedBadgeImageView);
            // getItemCount counts the header, so a value above 1 means at least one comment exists
            // and the divider line is shown.
            if (getItemCount() > 1) {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            //attached Img
            if (mFeed.getAttachedImage() != null && !TextUtils.isEmpty(mFeed.getAttachedImage().getUrl())) {
                holder.attachedImage.setVisibility(View.VISIBLE);
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(mFeed.getAttachedImage().getUrl().replace("/small/", "/original/")))
                        .setAutoPlayAnimations(true)
                        .build();
                holder.attachedImage.setController(controller);
            } else {
                holder.attachedImage.setVisibility(View.GONE);
            }

            //Attributes

            if (mFeed != null && mFeed.getP2p() != null && mFeed.getP2p().getAttributeList() != null && mFeed.getP2p().getAttributeList().size() > 0) {
                String attributeLabel = getAttributeLabel();
                if (attributeLabel == null || attributeLabel.equals("")) {
                    holder.attributeLabel.setVisibility(View.GONE);
                } else {
                    holder.attributeLabel.setText(attributeLabel);
                    holder.attributeLabel.setVisibility(View.VISIBLE);
                }
                AttributesAdapter attributesAdapter = new AttributesAdapter(mFeed.getP2p().getAttributeList());
                // Attributes are laid out three per row.
                holder.attributesList.setLayoutManager(new GridLayoutManager(mContext, 3));
                holder.attributesList.setHasFixedSize(true);
                holder.attributesList.setAdapter(attributesAdapter);

                holder.attributesList.setVisibility(View.VISIBLE);
            } else {
                holder.attributeLabel.setVisibility(View.GONE);
                holder.attributesList.setVisibility(View.GONE);
            }

        } else {
            // Position 0 is the header, so adapter position 3 reads comment index 2.
            final UserComments comment = mCommentList.get(position-1);

            holder.userImageView.setImageUrl(comment.getFrom().getImage().getUrl(), mImageLoader);

            // Both branches set visibility, because recycled holders keep the state they had for
            // an earlier comment.
            if(FeedAdapter.isReportAbuseAvailable(mFeed)) {
                holder.abuseOptionShow.setVisibility(View.VISIBLE);
            } else {
                holder.abuseOptionShow.setVisibility(View.GONE);
            }

            holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the abuse menu for this comment's id; report results show a toast or a
                    // server error, and delete results show a toast or go to RestClient's error
                    // handling.
                    FeedAdapter.openAbusePopMenu(mContext, v, comment.getId(), new ReportAbuseResponse() {
                        @Override
                        public void onSuccess(String successMessage) {
                            Toast.makeText(mContext,  successMessage, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void errorOccured(VolleyError error) {
                            Methods.onServerError(error, mContext);
                        }
                    }, new Feeds.DeleteFeedResponseListener() {
                        @Override
                        public void successfullyFeedDeleted(String successMessage) {
                            Toast.makeText(mContext, successMessage, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failedFeedDeletedOperation(int errorType, String errorMessage) {
                            RestClient.handleErrorResponse(mContext, errorType, errorMessage);
                        }
                    }, false, FeedAdapter.isReportAbuseAvailable(mFeed));
                }
            });


            // The text is the author name, a space, then the processed comment text; the profile
            // span covers only the name, e.g. characters 0 to 3 of "Ann nice work".
            SpannableStringBuilder commentSpan = new SpannableStringBuilder(comment.getFrom().getName() + " ");
            commentSpan.append(Utils.processMentions(comment.getText(), mContext));

            commentSpan.setSpan(Methods.showBlueProfileSpan(comment.getFrom().getIdX(), comment.getFrom().isGlobalCompanyInd(), mContext), 0, comment.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.commentTextView.setText(commentSpan);
            // LinkMovementMethod is needed for the clickable spans in the text to react to taps.
            holder.commentTextView.setMovementMethod(LinkMovementMethod.getInstance());

            //adding like string

            if (comment.isHasLiked()) {
                if (comment.getLikeCount() == 1) {
                    holder.totalLikesView.setText("You Liked");
                }else {
                    holder.totalLikesView.setText("You & " + String.valueOf(comment.getLikeCount()-1) + " Liked");
                }
                holder.likeIconView.setColorFilter(Color.argb(255, 139, 195, 74));
            }else {
                if (comment.getLikeCount() > 0) {
                    holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " Liked");
                }else {
                    holder.totalLikesView.setText("");
                }
                holder.likeIconView.setColorFilter(Color.argb(255, 96, 125, 139));
            }

            // The likers list opens only when there are likes; the listener is cleared otherwise
            // so a recycled row does not keep an earlier comment's handler.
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

            // When offline only a toast appears; otherwise the row is stored and disabled, the
            // dialog shown, and the current liked state, comment id and list index (position minus
            // one) are sent so the callback can update that entry.
            holder.likeIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Validator.isConnected(mContext)) {
                        mItemView = holder.itemView;
                        mItemView.setEnabled(false);
                        progressDialog.show();
                        mCommentApi.likeFeedComments(mContext, comment.isHasLiked(), comment.getId(), position-1);
                    }else {
                        Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty comment list still yields 1 item.
        return mCommentList.size()+1;
    }



    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Serves both row types; fields for the other type are not looked up and stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        //comment item
        RoundedImageView userImageView;
        TextView commentTextView;
        TextView dateView;
        TextView totalLikesView;
        ImageView likeIconView;
        View parent, abuseOptionShow;

        //Main Feed description
        TextView feedDescriptionView;
        ImageView feedBadgeImageView;
        View lineView;
        SimpleDraweeView attachedImage;
        RecyclerView attributesList;
        TextView attributeLabel;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            if(ViewType == TYPE_HEADER) {
                feedDescriptionView = (TextView) itemView.findViewById(R.id.feed_description);
                feedBadgeImageView = (ImageView) itemView.findViewById(R.id.feed_badge);
                lineView = itemView.findViewById(R.id.line);
                attachedImage = (SimpleDraweeView) itemView.findViewById(R.id.attached_img);
                attributesList = (RecyclerView) itemView.findViewById(R.id.attributes_list);
                attributeLabel = (TextView) itemView.findViewById(R.id.attribute_label);
            } else {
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

    /**
     * Default drawable is the gray like icon. Each listed event type sets its own drawable and
     * tint; case 65 keeps the default drawable with a blue tint, and unlisted types set nothing
     * here. If the feed has an image, the tint becomes white multiply, which leaves colors as they
     * are, and Volley loads the image, using res as both the default and the error image.
     */
    private void setFeedBadge(ImageView feedBadge) {
        int res = R.drawable.icon_like_gray;
        switch (mFeed.getEventType()) {
            case 106:
                res = R.drawable.ic_spot_black;
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255,255,193,7));
                break;
            case 87:
                res = R.drawable.ic_gift;
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255,244,67,67));
                break;
            case 4:
                res = R.drawable.input_icon_badge;
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255,76,175,80));
                break;
            case 69:
                res = R.drawable.input_icon_badge;
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255,76,175,80));
                break;
            case 68:
                res = R.drawable.ic_announce;
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255,255,193,7));
                break;
            case 65:
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255, 79, 195, 247));
                break;
            case 77:
            case 101:
                res = R.drawable.ic_flowers;
                feedBadge.setImageResource(res);
                feedBadge.setColorFilter(Color.argb(255,233,30,99));
                break;
            default:
                break;
        }

        if (mFeed.getImage() != null) {
            feedBadge.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            mImageLoader.get(mFeed.getImage().getUrl(), ImageLoader.getImageListener(feedBadge, res, res));
        }
    }


    /**
     * Position is the list index sent with the request. The state read here is the one before the
     * request: liked with count 3 becomes unliked with 2 and a gray icon; unliked with 0 becomes
     * liked with 1 and a green icon. notifyDataSetChanged then rebinds rows so the like text
     * matches.
     */
    @Override
    public void onCommentLikeComplete(int position) {
        progressDialog.dismiss();
        mItemView.setEnabled(true);
        int count = mCommentList.get(position).getLikeCount();
        boolean hasLiked = mCommentList.get(position).isHasLiked();
        if (hasLiked) {
            mCommentList.get(position).setHasLiked(false);
            count--;
            ((ImageView)mItemView.findViewById(R.id.like)).setColorFilter(Color.argb(255, 96, 125, 139));
        }else {
            count++;
            mCommentList.get(position).setHasLiked(true);
            ((ImageView)mItemView.findViewById(R.id.like)).setColorFilter(Color.argb(255, 139, 195, 74));
        }
        Logger.d(TAG, "Like count " + count);
        mCommentList.get(position).setLikeCount(count);
        notifyDataSetChanged();
    }

    /**
     * Dismisses the dialog and re-enables the row without touching the list, so the comment keeps
     * its previous like state.
     */
    @Override
    public void onCommentLikeError(int errorType, String message) {
        progressDialog.dismiss();
        mItemView.setEnabled(true);
        RestClient.handleErrorResponse(mContext, errorType, message);
    }

    /**
     * Parses the stored user details JSON and returns companyConfig.attributeLabel. A missing key
     * returns null; bad JSON or a missing companyConfig throws, and the exception is logged before
     * null is returned.
     */
    private String getAttributeLabel() {
        try {
            JSONObject userDetailsObject = new JSONObject(PrefUtils.getUserDetails(mContext));
            if (userDetailsObject.getJSONObject("companyConfig").has("attributeLabel")) {
                return userDetailsObject.getJSONObject("companyConfig").getString("attributeLabel");
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return null;
    }
}
