/*
 * Shows one feed item passed in through the launching Intent: who acted on whom, its like state,
 * description, attached image, attribute grid and comments, and lets the user like it and post
 * comments. onCreate reads the feed and, only if it is present, initActivityConfig runs a fixed
 * setup order: API objects and the progress dialog first, then view lookups and listeners, then
 * theming and data binding. Comment fetching and posting are asynchronous and answer through the
 * Comments.CommentActionListener callbacks at the end of the class. mFeed and mUserCommentsList
 * are shared, mutable state: like and post callbacks change the feed's counts locally, and every
 * comment result is appended and rebuilt into a fresh adapter. Leaving the screen goes through
 * closeButtonClicked, which may open HomeActivity first.
 */
package com.seltemex.android.rnr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.feed.FeedDetailsCommentAdapter;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.UserComments;
import com.seltemex.android.rnr.model.adapters.AttributesAdapter;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.model.request_bean.PostCommentsRequest;
import com.seltemex.android.rnr.util.ColorFromAPI;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The FeedDetailsActivity ,shows the details of a particular feed.
 **/
public class FeedDetailsActivity extends AppCompatActivity implements Comments.CommentActionListener {
    /**
     * Log tag used by getAttributeLabel and the like callback.
     */
    private static final String TAG = "Feed Detail Activity";
    /**
     * One dialog shared by the like and post requests; it is created in initPresenter, so it is
     * null until initActivityConfig has run.
     */
    private Dialog mProgressDialog;
    private RecyclerView mRecyclerView;
    private ImageLoader imageLoader;
    private View feedDescParentView;
    private TextView feedDescriptionView;
    private SimpleDraweeView attachedImage;
    private RecyclerView attributesList;
    private TextView attributeLabel;
    private ImageView mLikeFeedIcon;
    private TextView mLikedCount;
    /**
     * Holds fetched comments followed by ones posted here; it is never cleared in this class, and
     * each callback appends to it before building a new adapter.
     */
    private List<UserComments> mUserCommentsList = new ArrayList<>();
    private Comments mCommentApi;
    private TextView mCommentTxt;
    private ImageView mPostCommentBtn;
    private TextView feedText;
    private Feeds mFeedApi;
    /**
     * Deserialized from the Intent; its liked flag, like count and comment count are updated
     * locally after successful actions rather than reloaded.
     */
    private NewFeed mFeed;
    private RoundedImageView userImage;
    /**
     * Read from the "name" extra and defaults to true when that extra is absent, so callers must
     * pass false explicitly to avoid opening HomeActivity on close.
     */
    private boolean startHomeActivity;

    /**
     * Routes Back through the same path as the close button, so Back may launch HomeActivity
     * instead of just returning.
     */
    @Override
    public void onBackPressed() {
        closeButtonClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_details_activity_layout);
                /*Retrieving the Feed data from the intent*/
        startHomeActivity = getIntent().getBooleanExtra("name", true);
        // The feed is expected as a Serializable stored under the key from R.string.feed_data.
        Bundle extras = getIntent().getExtras();
        mFeed = (NewFeed) extras.getSerializable(getString(R.string.feed_data));
        // Without a feed only a toast is shown; no views are looked up and no listeners attached,
        // so the bare layout stays on screen.
        if (mFeed != null) {
            initActivityConfig();
        } else {
            Toast.makeText(this, R.string.feed_not_avaliable, Toast.LENGTH_LONG).show();
        }
    }

    /*Applying brand colors to the layout and the status bar**/
    private void setAppTheme() {
        // Must run after setLayoutRef, because feedDescParentView is only assigned there.
        ColorFromAPI.setBrandColor(findViewById(R.id.main_layout));
        ColorFromAPI.setBrandColor(findViewById(R.id.commentor_name));
        new ColorFromAPI().setStatusBarColor(this);
        ColorFromAPI.setBrandColor(feedDescParentView);

    }

    /*Creating reference for api functionality and progress dialog**/
    private void initPresenter() {
        // Passing this registers the activity as the listener that receives comment results and
        // errors.
        mCommentApi = new Comments(this);
        mFeedApi = new Feeds();
        mProgressDialog = Methods.createProgressDailogue(this, getString(R.string.in_progress));
        // Used by setFeedText to load the author or recipient profile picture.
        imageLoader = VolleyAppController.getInstance(FeedDetailsActivity.this).getImageLoader();
    }

    /**
     * Fetching the comments of the feed.
     */
    private void fetchComments() {
        // Results arrive later in displayComments, or in onCommentError on failure.
        mCommentApi.fetchFeedComments(mFeed.getId(), this,mFeed.isGlobalInd());
    }

    /**
     * If user having description, attachImage and p2p details, setting those details in respective views
     */
    private void setUserData() {
        // The description is HTML-decoded and wrapped in quotes; Utils.makeTextViewResizable is
        // given 3 lines and a "See More" label. If the description is empty the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(FeedAdapter.getFeedDescription(mFeed))) {
            feedDescriptionView.setText("\" " + Methods.decodeHtmlText(FeedAdapter.getFeedDescription(mFeed)) + " \"");
            Utils.makeTextViewResizable(feedDescriptionView, 3, "See More", true);
        }
        if(mFeed.getAttachedImage()!=null&& !TextUtils.isEmpty(mFeed.getAttachedImage().getUrl())){
            attachedImage.setVisibility(View.VISIBLE);
            // Requests the full-size image by swapping the "/small/" path segment, e.g.
            // ".../small/a.jpg" becomes ".../original/a.jpg"; URLs without that segment load
            // unchanged. Auto-play lets animated images run.
            DraweeController controller= Fresco.newDraweeControllerBuilder().setUri(Uri.parse(mFeed.getAttachedImage().getUrl().replace("/small/","/original/"))).setAutoPlayAnimations(true).build();
            attachedImage.setController(controller);
        }
        else{
            attachedImage.setVisibility(View.GONE);
        }
        // The attribute section shows only when the feed has a non-empty attribute list; otherwise
        // both the label and the grid are hidden.
        if (mFeed != null && mFeed.getP2p() != null && mFeed.getP2p().getAttributeList() != null && mFeed.getP2p().getAttributeList().size() > 0) {
            String mattributeLabel=getAttributeLabel();
            // A null or empty label hides just the label; the attribute grid below is still shown.
            if (mattributeLabel != null && !mattributeLabel.equals(""))
            {
                attributeLabel.setText(mattributeLabel);
                attributeLabel.setVisibility(View.VISIBLE);
            }
            else
                attributeLabel.setVisibility(View.GONE);
            AttributesAdapter attributesAdapter = new AttributesAdapter(mFeed.getP2p().getAttributeList());
            // Attributes are laid out three per row.
            attributesList.setLayoutManager(new GridLayoutManager(FeedDetailsActivity.this,3));
            attributesList.setHasFixedSize(true);
            attributesList.setAdapter(attributesAdapter);
            attributesList.setVisibility(View.VISIBLE);
        } else {
            attributeLabel.setVisibility(View.GONE);
            attributesList.setVisibility(View.GONE);
        }
    }
    /**
     * Parses the stored user-details JSON and returns companyConfig.attributeLabel. It returns
     * null when the key is absent, and also when parsing fails or companyConfig is missing, since
     * the exception is only logged.
     */
    private String getAttributeLabel() {
        String attributeLabel;
        try {
            JSONObject userDetailsObject = new JSONObject(PrefUtils.getUserDetails(FeedDetailsActivity.this));
            if (userDetailsObject.getJSONObject("companyConfig").has("attributeLabel")) {
                attributeLabel = userDetailsObject.getJSONObject("companyConfig").getString("attributeLabel");
                return attributeLabel;
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return null;
    }

    /**
     * Creating layout reference and click listeners.
     */
    private void setLayoutRef() {
        feedDescParentView = findViewById(R.id.feed_desc_parent_view);
        feedDescriptionView = (TextView) findViewById(R.id.feed_description);
        attachedImage=(SimpleDraweeView)findViewById(R.id.attached_img);
        attributesList = (RecyclerView)findViewById(R.id.attributes_list);
        attributeLabel=(TextView)findViewById(R.id.attribute_label);
        // Report-abuse and share controls from the shared layout are hidden on this screen.
        findViewById(R.id.report_abuse_parent).setVisibility(View.GONE);
        findViewById(R.id.social_share_parent).setVisibility(View.GONE);
        mLikedCount = (TextView) findViewById(R.id.feed_like_count);
        mLikeFeedIcon = (ImageView) findViewById(R.id.feed_like_icon);
        userImage = (RoundedImageView) findViewById(R.id.feed_profile_pic);
        feedText = (TextView) findViewById(R.id.text);
        mPostCommentBtn = (ImageView) findViewById(R.id.post_comment_btn);
        mCommentTxt = (TextView) findViewById(R.id.comment_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.feed_details_list);
        mRecyclerView.setNestedScrollingEnabled(false); /*this default value is true*/
        mRecyclerView.setLayoutManager(new LinearLayoutManager(FeedDetailsActivity.this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.like_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first; offline, only a toast appears and the dialog is
                // never shown.
                if (Validator.isConnected(getApplicationContext())) {
                    mProgressDialog.show();
                    // The current liked state is sent so the call can act as a toggle; 0 is passed
                    // as the position and comes back in the callbacks.
                    mFeedApi.likeFeed(FeedDetailsActivity.this, mFeed.isHasLiked(), mFeed.getId(), 0, new Feeds.FeedLikeActionListener() {
                        @Override
                        public void onFeedLikeError(int errorCode, String errorMessage) {
                            mProgressDialog.dismiss();
                            RestClient.handleErrorResponse(FeedDetailsActivity.this, errorCode, errorMessage);
                        }

                        @Override
                        public void onFeedLiked(int position) {
                            // Flips the local liked flag and adjusts the count to match. For
                            // example, 3 likes and not liked becomes 4 and shows "You & 3 Liked";
                            // unliking from 1 gives 0 and clears the text.
                            int count = mFeed.getLikeCount();
                            mFeed.setHasLiked(!mFeed.isHasLiked());
                            if (mFeed.isHasLiked()) {
                                count++;
                                if (count == 1) {
                                    mLikedCount.setText(R.string.you_liked);
                                } else {
                                    mLikedCount.setText("You & " + String.valueOf(count - 1) + " Liked");
                                }
                                mLikeFeedIcon.setColorFilter(Color.argb(255, 220, 231, 117));
                            } else {
                                count--;
                                if (count != 0)
                                    mLikedCount.setText(String.valueOf(count) + " Liked");
                                else
                                    mLikedCount.setText("");
                                mLikeFeedIcon.setColorFilter(Color.argb(255, 207, 216, 220));
                            }
                            // Storing the new count keeps later toggles starting from the updated
                            // value.
                            mFeed.setLikeCount(count);
                            mProgressDialog.dismiss();

                        }

                        @Override
                        public void onFeedLikedOnServer(int position) {
                            // Only logs; the dialog was already dismissed in onFeedLiked.
                            Logger.d(TAG, "Feed liked and position is " + position);
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });

        mCommentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The post button appears only when the text has non-whitespace content, so input
                // of just spaces keeps it hidden.
                if (!TextUtils.isEmpty(mCommentTxt.getText()) && !TextUtils.isEmpty(mCommentTxt.getText().toString().trim())) {
                    mPostCommentBtn.setVisibility(View.VISIBLE);
                } else {
                    mPostCommentBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPostCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the connectivity check, so it closes even when
                // offline.
                Methods.hideSoftKeyboard(getApplicationContext(), mCommentTxt);
                if (Validator.isConnected(getApplicationContext())) {
                    // Hidden while the request is in flight so one tap can't post twice. Clearing
                    // the text on success keeps it hidden via the watcher. After an error,
                    // onCommentError shows it again if text remains.
                    mPostCommentBtn.setVisibility(View.GONE);
                    mProgressDialog.show();
                    PostCommentsRequest postCommentsRequest = new PostCommentsRequest();
                    postCommentsRequest.setFeedId(mFeed.getId());
                    // The raw text is sent, including any leading or trailing spaces; the trim
                    // above only decides visibility.
                    postCommentsRequest.setText(mCommentTxt.getText().toString());
                    mCommentApi.postFeedComments(postCommentsRequest, FeedDetailsActivity.this);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The close button shares the Back path, including the optional HomeActivity launch.
        findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButtonClicked();
            }
        });

    }

    /*Setting like count for the particular feed**/
    private void setLikeCount() {
        // Sets the initial like display with the same rules as the like callback. For example, 5
        // likes including the user's shows "You & 4 Liked", and 0 likes shows empty text.
        if (mFeed.isHasLiked()) {
            mLikeFeedIcon.setColorFilter(Color.argb(255, 220, 231, 117));
            if (mFeed.getLikeCount() == 1) {
                mLikedCount.setText(R.string.you_liked);
            } else {
                mLikedCount.setText("You & " + String.valueOf(mFeed.getLikeCount() - 1) + " Liked");
            }
        } else {
            if (mFeed.getLikeCount() != 0)
                mLikedCount.setText(String.valueOf(mFeed.getLikeCount()) + " Liked");
            else
                mLikedCount.setText("");
            mLikeFeedIcon.setColorFilter(Color.argb(255, 207, 216, 220));
        }
        // The liked-list listener is attached only if the count is above zero at setup; later like
        // toggles neither add nor remove it.
        if (mFeed.getLikeCount() > 0) {
            mLikedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.showLikedList(mFeed.getId(), FeedDetailsActivity.this);
                }
            });
        }
        ((TextView) findViewById(R.id.date)).setText(IDateUtils.getRelativeTimeSpanString(mFeed.getStartDate()));
    }

    /*Setting Feed description that contains details of the feed**/
    private void setFeedText() {
        // With a sender, the switch has only a default branch, so every event type takes the same
        // path; eventType is still passed on to the team span.
        if (mFeed.getFrom() != null) {
            int eventType = mFeed.getEventType();
            switch (eventType) {
                default:
                    if (mFeed.getFrom().getImage() != null && mFeed.getFrom().getImage().getUrl() != null) {
                        userImage.setImageUrl(mFeed.getFrom().getImage().getUrl(), imageLoader);
                    }
                    // Sender spans always cover characters 0 to the sender's name length. For
                    // example, "Ann" + "praised" + "Bob" gives "Ann praised Bob", with spans at
                    // 0–3 and 12–15.
                    String feedFromText = mFeed.getFrom().getName() + " " + mFeed.getActionText();
                    SpannableString feedString = new SpannableString(feedFromText);
                    // A team takes precedence over a recipient; the team span starts just after
                    // the space that follows the action text.
                    if (mFeed.getTeam() != null) {
                        String text = feedFromText + " " + mFeed.getTeam().getName();
                        feedString = new SpannableString(text);
                        feedString.setSpan(Methods.showWhiteProfileSpan(mFeed.getFrom().getId(),mFeed.getFrom().isGlobalCompanyInd(), this), 0, mFeed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        feedString.setSpan(Methods.showTeamMembersSpan(eventType, mFeed.getId(), this, R.color.white_text), (feedFromText + " ").length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (mFeed.getTo() != null) {
                        String text = feedFromText + " " + mFeed.getTo().getName();
                        feedString = new SpannableString(text);
                        feedString.setSpan(Methods.showWhiteProfileSpan(mFeed.getFrom().getId(),mFeed.getFrom().isGlobalCompanyInd(), this), 0, mFeed.getFrom().getName().length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        feedString.setSpan(Methods.showWhiteProfileSpan(mFeed.getTo().getId(),mFeed.getTo().isGlobalCompanyInd(), this), (feedFromText + " ").length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        feedString.setSpan(Methods.showWhiteProfileSpan(mFeed.getFrom().getId(),mFeed.getFrom().isGlobalCompanyInd(), this), 0, mFeed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    feedText.setText(feedString);
                    // LinkMovementMethod is what lets the clickable spans respond to taps.
                    feedText.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
            }
        } else {
            // With no sender, the text is the action followed by the recipient's name, and only
            // the name is clickable; with neither a sender nor a recipient, feedText is left
            // unchanged.
            if (mFeed.getTo() != null) {
                if (mFeed.getTo().getImage() != null && mFeed.getTo().getImage().getUrl() != null) {
                    userImage.setImageUrl(mFeed.getTo().getImage().getUrl(), imageLoader);
                }
                String text = mFeed.getActionText() + " " + mFeed.getTo().getName();
                SpannableString feedString = new SpannableString(text);
                feedString.setSpan(Methods.showWhiteProfileSpan(mFeed.getTo().getId(),mFeed.getTo().isGlobalCompanyInd(), this), (mFeed.getActionText() + " ").length(), text.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                feedText.setText(feedString);
                feedText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    /*Initialising the screen**/
    private void initActivityConfig() {
        // Order matters: the dialog, APIs and imageLoader must exist before views are bound, and
        // views must be found before theming and data binding. fetchComments only starts a
        // request, so setUserData runs before the comments arrive.
        initPresenter();
        setLayoutRef();
        setAppTheme();
        setLikeCount();
        setFeedText();
        fetchComments();
        setUserData();

    }

    /*Closing Feed Detail Activity, opening HomeActivity first when required**/
    private void closeButtonClicked() {
        // HomeActivity is started before finishing so the app is not left without a screen behind
        // this one.
        if (startHomeActivity) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        } else
            finish();
    }

    /*Displaying Feed Comments**/
    @Override
    public void displayComments(List<UserComments> results) {
        // Null or empty results still install an adapter over the current list; each call replaces
        // the adapter instead of notifying the old one.
        if (results != null && !results.isEmpty()) mUserCommentsList.addAll(results);
        mRecyclerView.setAdapter(new FeedDetailsCommentAdapter(FeedDetailsActivity.this, mFeed, mUserCommentsList));
    }

    /*For Error Handling of Comments**/
    @Override
    public void onCommentError(int errorCode, String errorMessage) {
        mProgressDialog.dismiss();
        // The post button comes back only if non-blank text remains. The null checks cover the
        // case where the views were never assigned.
        if (mPostCommentBtn != null && mCommentTxt != null && !TextUtils.isEmpty(mCommentTxt.getText().toString().trim())) {
            mPostCommentBtn.setVisibility(View.VISIBLE);
        }
        RestClient.handleErrorResponse(this, errorCode, errorMessage);
    }

    /*Displaying Comments Posted by the user **/
    @Override
    public void onPostingComplete(UserComments commentObject) {
        // Clearing the text fires the watcher, which keeps the post button hidden.
        mCommentTxt.setText("");
        // The comment count is raised locally and the new comment is appended at the end of the
        // list; the adapter is rebuilt so it picks up both changes.
        mFeed.setCommentCount(mFeed.getCommentCount() + 1);
        mUserCommentsList.add(commentObject);
        mRecyclerView.setAdapter(new FeedDetailsCommentAdapter(FeedDetailsActivity.this, mFeed, mUserCommentsList));
        mProgressDialog.dismiss();
        Toast.makeText(this,R.string.comment_successfully_posted,Toast.LENGTH_SHORT).show();
    }
}
