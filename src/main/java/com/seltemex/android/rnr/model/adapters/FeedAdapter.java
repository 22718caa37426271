/*
 * Renders a mixed feed in a RecyclerView: ordinary posts, open and answered polls, a mood card and
 * a wish-card strip, each with its own layout and ViewHolder picked in getItemViewType and filled
 * in onBindViewHolder. feedsList holds the rows and hasLikedList holds one liked flag per row at
 * the same index; every removal rebuilds hasLikedList so the two stay aligned. Tapping a row opens
 * one full-screen detail dialog, whose comment traffic goes through a Comments helper that calls
 * back displayComments, onPostingComplete and onCommentError on this adapter. Share and abuse
 * popup menus, poll submission and upload-status display of attached videos hang off each row. The
 * static imageLoader and onLikeEventRowOuter are shared with the static holder classes, so the
 * adapter must be constructed before any holder is created.
 */
package com.seltemex.android.rnr.model.adapters;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JzvdStd;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.abuse.AbusePresenter;
import com.seltemex.android.rnr.abuse.ReportAbuseResponse;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.feed.PollOptionAdapter;
import com.seltemex.android.rnr.feed.UnselectedPollOptionAdapter;
import com.seltemex.android.rnr.happiness_sharing.HappinessListAdapter;
import com.seltemex.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.Bean.HappinessConfig;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.ReportAbuseItem;
import com.seltemex.android.rnr.model.Bean.UserComments;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Poll;
import com.seltemex.android.rnr.model.request_bean.PollOption;
import com.seltemex.android.rnr.model.request_bean.PollRequest;
import com.seltemex.android.rnr.model.request_bean.PostCommentsRequest;
import com.seltemex.android.rnr.socialsharing.ConnectAccountsActivity;
import com.seltemex.android.rnr.socialsharing.FacebookPreview;
import com.seltemex.android.rnr.socialsharing.FeedShareResponse;
import com.seltemex.android.rnr.socialsharing.SharingContent;
import com.seltemex.android.rnr.socialsharing.SocialAccountsActivity;
import com.seltemex.android.rnr.socialsharing.SocialAccountsPresenter;
import com.seltemex.android.rnr.socialsharing.WhatsAppContentResponse;
import com.seltemex.android.rnr.ui.AppreciateFragment;
import com.seltemex.android.rnr.ui.FeedFragment;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.user_profile.FeedItemClickListener;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.MediaUtil;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Comments;
import com.seltemex.android.rnr.util.api.Feeds;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.RoundedImageView;
import com.seltemex.android.rnr.wishcard.WishActivity;
import com.seltemex.android.rnr.wishcard.WishCardAdapter;
import com.seltemex.android.rnr.wishcard.WishPresenter;
import com.seltemex.android.rnr.wishcard.WishUserListActivity;
import com.seltemex.android.store.adapters.ProductsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own FeedItemClickListener, so every holder routes taps back to onItemClick here.
 * It is also the CommentActionListener handed to each new Comments instance, which means comment
 * results arrive in this class's displayComments, onPostingComplete and onCommentError.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FeedItemClickListener, Comments.CommentActionListener {
    private static final String TAG =  "Feed Adapter";
    /**
     * Request code passed to startActivityForResult when the connect-accounts screen is opened
     * after a share finds the account disconnected; the hosting activity sees results under this
     * code.
     */
    public static final int ACCOUNT_CONNECTED_CODE = 1001;
    /**
     * Request code used when the send intent for the messaging share is started for result.
     */
    public static final int WHATSAPP_SHARED_CDOE = 1111;

    /**
     * View type values returned by getItemViewType for event type 53. Other rows use -1 for the
     * mood card, -2 for the wish-card strip and 1 for an ordinary feed row.
     */
    public static final int POLL_VIEW = 2 ;
    public static final int POLL_SUBMIT = 3;

    /**
     * Static so the static ViewHolder classes can reach it. The constructor assigns it, so any
     * holder created before an adapter exists would see null.
     */
    private static ImageLoader imageLoader;
    /**
     * Static and overwritten in every Simple, Poll and SubmitPoll holder constructor, so it always
     * points at the like row of the most recently created holder, not at the row that was tapped.
     * The like callbacks disable it when the local state flips and enable it again when the server
     * confirms.
     */
    private static TableRow onLikeEventRowOuter;
    /**
     * Format patterns with one %s slot for a person's name.
     */
    private static String JOB_ANNIVERSARY_WISH = "%s has job anniversary today";
    private static String MARRIAGE_ANNIVERSARY_WISH = "%s has marriage anniversary today";
    private static String BIRTHDAY_WISH = "%s has birthday today";

    /**
     * The feed shown in the open detail dialog. onItemClick sets it, and onPostingComplete and
     * displayComments read it when they rebuild the comment list.
     */
    private NewFeed feed;
    /**
     * Replaced with a new Feeds instance on every bind of a feed or poll row. The like click
     * listeners read this field when they are tapped, not when they are bound.
     */
    private Feeds feedsLiker;
    private FeedAdapter feedAdapter;
    private List<NewFeed> feedsArray;
    /**
     * One liked flag per entry of feedsList, at the same index. Bind code reads it by layout
     * position, and the like callbacks flip single entries. prepareLikedList must be called
     * whenever feedsList changes length, or later lookups will hit the wrong row or go out of
     * range.
     */
    private List<Boolean> hasLikedList;
    /**
     * These detail-dialog views are looked up again each time setFeedDetailsDialogLayoutRef runs,
     * so they always refer to the dialog opened most recently.
     */
    private EditText mCommentTxt;
    private TextView mLikedCount;
    private ImageView mPostCommentBtn, mLikeFeedIcon;
    /**
     * Index of the feed shown in the detail dialog. onPostingComplete writes the updated comment
     * count back to feedsList at this index.
     */
    private int selectedPosition;
    /**
     * Comment list inside the detail dialog. It must be assigned before comments arrive, because
     * displayComments sets its adapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Non-null only while the detail dialog is open. onItemClick opens a new one only when this is
     * null, and the dismiss listener clears it.
     */
    private Dialog feedDetailDialog;
    /**
     * Created anew for each detail dialog with this adapter as the listener. Both fetching and
     * posting comments go through it.
     */
    private Comments comments;
    /**
     * Running list of comments for the open dialog. fetchFeedComments clears it, displayComments
     * appends each fetched batch, and onPostingComplete appends the new comment.
     */
    private List<UserComments> mUserCommentsList = new ArrayList<UserComments>();
    /**
     * Shown during comment posting, the detail-dialog like request and the messaging-share fetch.
     * onCreateViewHolder replaces it with a fresh dialog whenever it is not currently showing.
     */
    private ProgressDialog progressDialog;
    /**
     * A second progress dialog with a different message, created in the constructor.
     */
    private ProgressDialog progress;
    /**
     * Feeds helper for the detail-dialog like request and for poll submission. onCreateViewHolder
     * replaces it on every call.
     */
    private Feeds feeds;
    private AbusePresenter abusePresenter;
    private SocialAccountsPresenter socialAccountsPresenter;
    /**
     * True when the locally stored list of abuse types is non-empty. The detail dialog uses it to
     * decide whether the report-abuse entry is shown at all.
     */
    private boolean isReportAbuseAvailable;
    private WishPresenter wishPresenter;
    private Animation uplaodStatusAnimation;
    /**
     * The adapter's row data. It is the caller's list object, so removals made here also change
     * the caller's list.
     */
    private List<NewFeed> feedsList;
    private Activity context;
    private FeedFragment feedFragment;
    /**
     * Set by initShareMenu from the story line and decoded description just before the share menu
     * opens.
     */
    private String shareableFeedText = "";
    private String shareableDesc = "";
    private Animation scaleAnim;
    @SuppressWarnings("unused")
    private RecyclerView recycler;
    @SuppressWarnings("unused")
    private Button newFeedsButton;
    @SuppressWarnings("unused")
    private SwipeRefreshLayout feedLayout;
    @SuppressWarnings("unused")
    private File feedCacheFile;
    @SuppressWarnings("unused")
    private boolean newFeedsAvailable = false;
    @SuppressWarnings("unused")
    private boolean cacheAvailable = true;
    @SuppressWarnings("unused")
    private String feedFilter = "company";
    @SuppressWarnings("unused")
    private LayoutInflater inflater = null;
   /**
    * Video cache proxy from the application. Remote video URLs are passed through it before they
    * reach the player.
    */
   private HttpProxyCacheServer proxy;

    /**
     * Constructor to initialize all the params of feed UI
     *
     * @param feedsArray
     * @param activity
     * @param mFeedFragment
     */
    public FeedAdapter(List<NewFeed> feedsArray, Activity activity, FeedFragment mFeedFragment) {
        // The list is kept by reference, not copied, so feedsList and the caller's list are one
        // object.
        this.feedsList = feedsArray;
        this.context = activity;
        this.feedFragment = mFeedFragment;
        // Must run after feedsList is assigned, because it iterates that list to build one liked
        // flag per feed.
        prepareLikedList();
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Writes the shared static loader that the holder constructors also read.
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // Two dialogs with different messages. Only progressDialog is shown or dismissed by the
        // code paths that follow.
        progress = Methods.createProgressDailogue(context, "Please wait ...");
        progressDialog = Methods.createProgressDailogue(context, "Loading ...");
        feeds = new Feeds();
        // Fresco has to be initialized before any SimpleDraweeView is inflated. The constructor
        // runs before the first onCreateViewHolder, so the feed row layout can use attachedImage
        // safely.
        Fresco.initialize(context);
        abusePresenter = new AbusePresenter(context);
        socialAccountsPresenter = new SocialAccountsPresenter(context);
        // An empty or missing local list of abuse types turns the report option off adapter-wide.
        final List<ReportAbuseItem> abuseTypesList = UserActions.getReportAbuseListFromLocal(activity);
        if (abuseTypesList != null && !abuseTypesList.isEmpty()) {
            isReportAbuseAvailable = true;
        } else {
            isReportAbuseAvailable = false;
        }
        wishPresenter = new WishPresenter(context);
        uplaodStatusAnimation = AnimationUtils.loadAnimation(context, R.anim.update_anim);
        // Shared proxy instance taken from the application, used to build cached playback URLs for
        // feed videos.
        proxy=MyperksApplication.getProxy(context);
    }

    /**
     * Display comments from the server on the UI on comments dialog view
     */
    @Override
    public void displayComments(List<UserComments> userCommentsList) {

        // Null or empty batches are ignored, but a new adapter is still attached so the dialog
        // shows whatever has been collected so far.
        if (userCommentsList != null && !userCommentsList.isEmpty()) {
            mUserCommentsList.addAll(userCommentsList);
        }

        // Builds a new adapter over the shared list on every callback instead of notifying the old
        // one.
        FeedDetailsAdapter comments = new FeedDetailsAdapter(context, feed, mUserCommentsList);
        mRecyclerView.setAdapter(comments);
    }

    /**
     * this will show message to the user in case server side any error, particularly
     */
    @Override
    public void onCommentError(int errorType, String message) {
        // Restores the post button only when the box still holds non-blank text. The send click
        // hides the button, so without this the user could not retry after a failure.
        progressDialog.dismiss();
        // The null checks cover errors that arrive before the dialog views have been looked up.
        if (mPostCommentBtn != null && mCommentTxt != null && !TextUtils.isEmpty(mCommentTxt.getText().toString().trim())) {
            mPostCommentBtn.setVisibility(View.VISIBLE);
        }
        // Shows a generic toast first, then passes the error type and message to RestClient for
        // its own handling.
        Toast.makeText(context, context.getString(R.string.server_problem) , Toast.LENGTH_SHORT).show();
        RestClient.handleErrorResponse(context ,errorType ,message);
    }

    /**
     * Display the comment posted by user after completing server side operation in UI.
     *
     * @param commentObject
     */
    @Override
    public void onPostingComplete(UserComments commentObject) {
        // Called after a comment is saved on the server. It clears the input, bumps the count and
        // appends the returned comment locally instead of fetching the list again.
        progressDialog.dismiss();
        mCommentTxt.setText("");
        // Example: a feed with 2 comments becomes 3, and the write-back at selectedPosition lets
        // the row show "3 Comments" after notifyDataSetChanged rebinds it.
        feed.setCommentCount(feed.getCommentCount() + 1);
        feedsList.set(selectedPosition, feed);
        notifyDataSetChanged();
        // Appends to the same list that displayComments fills, so the dialog shows earlier
        // comments followed by the new one.
        mUserCommentsList.add(commentObject);
        FeedDetailsAdapter comments = new FeedDetailsAdapter(context, feed, mUserCommentsList);
        mRecyclerView.setAdapter(comments);
        Toast.makeText(context, R.string.comment_post_successfully, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the wish screen for a wish-card row. The feed id picks among three wish-type
     * constants. When the card holds more than one user, the list activity opens; otherwise the
     * single user is passed to WishActivity. Each branch forwards its own fixed "id" extra. Feeds
     * whose id matches none of the constants, or that lack user data, open nothing.
     */
    private void navigateToWishUsersUI(int position) {
        NewFeed userFeed = feedsList.get(position);

        // All three levels are checked, because the branches below read the user list size and its
        // first element.
        if (userFeed != null && userFeed.getUserData() != null && userFeed.getUserData().getData() != null) {
            if (userFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_MARRIAGE_ANNIVERSARY) {
                // More than 1 user has wishes
                if (userFeed.getUserData().getData().size() > 1) {
                    // Several users: only the type id is passed, and the list screen works out
                    // which users to show.
                    Intent intent = new Intent(context, WishUserListActivity.class);
                    intent.putExtra("id", 449);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WishActivity.class);
                    // The user object is cast to Serializable to go into the intent extra. It must
                    // actually implement Serializable or the cast fails at runtime.
                    intent.putExtra("user", (Serializable) userFeed.getUserData().getData().get(0));
                    intent.putExtra("id", 449);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.right_to_left ,R.anim.static_anim);
                }
            } else if (userFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY) {
                // More than 1 user has wishes
                if (userFeed.getUserData().getData().size() > 1) {
                    Intent intent = new Intent(context, WishUserListActivity.class);
                    intent.putExtra("id", 450);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WishActivity.class);
                    intent.putExtra("user", (Serializable) userFeed.getUserData().getData().get(0));
                    intent.putExtra("id", 450);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.right_to_left ,R.anim.static_anim);
                }
            } else if (userFeed.getId() == Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY) {
                // More than 1 user has wishes
                if (userFeed.getUserData().getData().size() > 1) {
                    Intent intent = new Intent(context, WishUserListActivity.class);
                    intent.putExtra("id", 448);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WishActivity.class);
                    intent.putExtra("user", (Serializable) userFeed.getUserData().getData().get(0));
                    intent.putExtra("id", 448);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.right_to_left ,R.anim.static_anim);
                }
            }
        }
    }


    /**
     * Builds the share popup for one feed. Menu visibility follows the per-app sharing settings,
     * and each item either delegates to the home activity, starts the messaging share, or posts to
     * a server-side social endpoint.
     */
    public void openSharePopMenu(final Activity context, View v, final long feedId) {

        // The popup is built on a themed wrapper so it picks up popupMenuStyle instead of the
        // activity theme.
        final Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, v);
        // Must run before the menu is shown for the item icons to appear.
        setForceShowIcon(popup);
        popup.getMenuInflater().inflate(R.menu.share, popup.getMenu());
        // The Yammer item is hidden unless SocialAccountsActivity reports it enabled. The
        // messaging item's visibility is set directly from its own flag.
        if (!SocialAccountsActivity.isYammerEnabled(context)) {
            popup.getMenu().findItem(R.id.yammer_share).setVisible(false);
        }
        MenuItem menuItem =  popup.getMenu().findItem(R.id.whatsapp_share);
        menuItem.setVisible(SocialAccountsActivity.isWhatsupEnabled(context));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.facebook_share:
                        // Casts the fragment's host activity to HomeActivity, so this item works
                        // only while the feed fragment is attached to a HomeActivity.
                        HomeActivity activity = (HomeActivity) feedFragment.getActivity();
                        activity.shareFeedOnFacebook(feedId);
                        break;
                    case R.id.whatsapp_share:
                        // Requires a connection first, then the storage permission, because an
                        // image may have to be written to disk before sharing. Without the
                        // permission the request is fired and nothing is shared on this tap.
                        if (Validator.isConnected(context)) {
                            if (getPermissionForWriteExternalStorage())
                                getWhatsAppContent(feedId);
                        } else {
                            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.linkedin_share:
                        // Each social item passes a post endpoint, an account endpoint (both built
                        // from api_base_url) and a fixed integer account id. The last two are used
                        // only if the server reports the account disconnected.
                        shareFeedonSocial(feedId, context.getString(R.string.api_base_url) + "v1/linkedin/post", context.getString(R.string.api_base_url) + "v1/linkedin", 3);
                        break;
                    case R.id.yammer_share:
                        shareFeedonSocial(feedId, context.getString(R.string.api_base_url) + "v1/yammer/post", context.getString(R.string.api_base_url) + "v1/yammer", 4);
                        break;
                    case R.id.twitter_share:
                        shareFeedonSocial(feedId, context.getString(R.string.api_base_url) + "v1/twitter/post", context.getString(R.string.api_base_url) + "v1/twitter", 2);
                        break;
                    default:
                        break;
                }

                // Returning true marks every click as handled, including ones that fall to the
                // default branch.
                return true;
            }
        });

        popup.show();
    }

    /**
     * Fetches shareable text and an optional image for the feed. With an image URL, the image is
     * downloaded and saved before sharing; otherwise the text goes out alone. The message is
     * wrapped in single quotes, so "Great work" is sent as 'Great work'.
     */
    private void getWhatsAppContent(long feedId) {
        progressDialog.show();
        socialAccountsPresenter.getWhatsAppContent(feedId, new WhatsAppContentResponse() {
            @Override
            public void success(FacebookPreview result) {
                if (result != null && result.getMessage() != null) {
                    // A null or empty image URL both mean text-only sharing.
                    if (result.getAttachedImageURL() != null && ! "".equals(result.getAttachedImageURL())) {
                        // The progress dialog stays up here, and downloadImage dismisses it when
                        // the image request responds.
                        downloadImage(result.getAttachedImageURL(), "'" + result.getMessage() + "'");
                    } else {
                        progressDialog.dismiss();
                        shareOnWhatsapp(null, "'" + result.getMessage() + "'");
                    }
                } else {
                    // A missing result or message just closes the progress dialog, with no toast.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failed(VolleyError error) {
                progressDialog.dismiss();
                Methods.onServerError(error, context);
            }
        });
    }

    /**
     * Returns true at once below API 23, where the permission is granted at install time. On newer
     * versions it returns true only when already granted; otherwise it fires the runtime request
     * with code 100 and returns false, and the caller drops the share.
     */
    private boolean getPermissionForWriteExternalStorage() {
        boolean resp = true;
        // Storage Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Logger.i( "PERMISSION_GRANTED", "PERMISSION_GRANTED");
            } else {
                // The request is asynchronous. The grant result goes to the activity's permission
                // callback and does not resume the share here.
                context.requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 100);
                resp = false;
            }
        }
        return resp;
    }

    /**
     * Loads the image through the shared Volley ImageLoader, saves the bitmap to a file and shares
     * it with the message.
     */
    private void downloadImage(String imageUrl, final String msg) {
        imageLoader.get(imageUrl, new ImageLoader.ImageListener() {

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                progressDialog.dismiss();
                // Volley can call onResponse at once with a null bitmap while the network request
                // is still pending. Only a real bitmap continues to saving and sharing.
                if (response.getBitmap() != null) {
                    Uri uri = savePhoto(response.getBitmap());
                    Logger.e(TAG, uri.toString() + "");
                    shareOnWhatsapp( uri,msg);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg) {
                Toast.makeText(context,  "Image Downloading Failed" , Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a file URI from UploadPhotoMethods.storeImage.
     * The URI is returned even when writing fails, because failures are only logged.
     */
    private Uri savePhoto(Bitmap bmp) {
        Uri imgUri = UploadPhotoMethods.storeImage(context.getString(R.string.new_image), context);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imgUri.getPath());
            // Quality 100 keeps the most detail at the cost of file size.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.e(TAG, e + "");
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.e(TAG, e + "");
            }
        }
        return imgUri;
    }


    /**
     * Sends an ACTION_SEND intent restricted to one package, with the text always included.
     */
    private void shareOnWhatsapp(final Uri imagePath, String msgToShare) {
        Logger.i(TAG, msgToShare);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Grants the receiving app read access to the attached URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, msgToShare);
        share.setType("text/plain");
        if (imagePath != null) {
            share.putExtra(Intent.EXTRA_STREAM, imagePath);
            share.setType("image/*");
        }
        // Restricting the package makes the intent fail with ActivityNotFoundException when that
        // app is missing, which the catch below turns into a toast.
        share.setPackage("com.whatsapp");
        try {
            context.startActivityForResult(share, WHATSAPP_SHARED_CDOE);
        } catch (ActivityNotFoundException ex) {
            Logger.e(TAG, ex + "");
            Toast.makeText(context, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses reflection on the support PopupMenu's private "mPopup" field so that menu icons show.
     * Any failure, such as a renamed field, is logged and the menu simply shows without icons.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field mFieldPopup = null;
            // getDeclaredField finds private fields, but setAccessible is still needed before
            // reading one.
            mFieldPopup = popupMenu.getClass().getDeclaredField("mPopup");

            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popupMenu);
            mPopup.setForceShowIcon(true);
        } catch (Exception e) {
            Logger.e(TAG,"" + e);
        }
    }

    /**
     * Posts the feed id and platform to a social endpoint. The listener has three outcomes: a
     * message toast on success, the account-connect screen when the account is not linked, and the
     * shared error handler on failure.
     */
    private void shareFeedonSocial(long feedId, String socialUrl, final String accoutUrl, final int accountId) {
        final SharingContent content = new SharingContent();
        content.setId(feedId);
        // The platform is always sent as the literal "Android".
        content.setUserPlatform("Android");
        socialAccountsPresenter.shareFeedOnSocial(socialUrl, content, new FeedShareResponse() {
            @Override
            public void success(String message) {
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void disconnected() {
                // Passes the account endpoint, the account id and the prepared sharing content, so
                // the connect screen has what it needs to finish the share.
                Intent connectAccount = new Intent(context, ConnectAccountsActivity.class);
                connectAccount.putExtra("social_accouts_url", accoutUrl);
                connectAccount.putExtra("social_accout_id", accountId);
                connectAccount.putExtra("sharing_content",content);
                context.startActivityForResult(connectAccount, ACCOUNT_CONNECTED_CODE);
            }

            @Override
            public void failed(VolleyError error) {
                Methods.onServerError(error, context);
            }
        });

    }

    /**
     * Static so other screens can reuse it. Each entry's visibility comes from the caller's flags,
     * reporting goes through a new AbusePresenter, and deletion needs a confirmation dialog before
     * the delete request is sent.
     */
    public static void openAbusePopMenu(final Activity context, View v, final long feedId,
                                        final ReportAbuseResponse reportAbuseResponse,
                                        final Feeds.DeleteFeedResponseListener deleteFeedResponseListener,
                                        final boolean showDeleteFeedOption, final boolean isReportAbuseAvailable) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.getMenuInflater().inflate(R.menu.abuse, popup.getMenu());

        // Both items are hidden or shown independently. When both flags are false the popup still
        // opens, just empty.
        popup.getMenu().findItem(R.id.delete).setVisible(showDeleteFeedOption);
        popup.getMenu().findItem(R.id.abuse).setVisible(isReportAbuseAvailable);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.abuse:
                        // A new presenter is created for each report, bound to the passed
                        // activity.
                        AbusePresenter abusePresenter = new AbusePresenter(context);
                        abusePresenter.abuseOptionsDialog(feedId, reportAbuseResponse);
                        break;
                    case R.id.delete:
                        // The delete request is sent only from the confirm button, and the result
                        // goes to the caller's DeleteFeedResponseListener.
                        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("Are you sure?");
                        dialog.setContentText("Won't be able to recover this feed!");
                        dialog.setCancelText("Cancel");
                        dialog.setConfirmText("Ok");

                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Dismisses before the network call, so the dialog does not stay
                                // open while deletion runs.
                                dialog.dismiss();
                                // Delete feed code
                                Feeds feeds = new Feeds();
                                feeds.deleteFeed(context ,feedId, deleteFeedResponseListener);
                            }
                        });

                        dialog.show();

                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        popup.show();
    }

    /**
     * Method to Create UI Views of the feed.
     *
     * @param parent
     * @param viewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps an existing dialog that is currently showing and replaces any dialog that is not.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Methods.createProgressDailogue(context, "Loading ...");
        }
        // Swaps the Feeds helper used by the detail-dialog like and by poll submission.
        feeds = new Feeds();
        RecyclerView.ViewHolder vh;
        // View types -1 and -2 are checked before the poll types. Any other value, including 1,
        // inflates the standard feed row.
        if (viewType == -1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.happiness_row, parent, false);
            vh = new MoodViewHolder(v);
        } else if (viewType == -2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_card_list, parent, false);
            vh = new WishViewHolder(v);
        } else if (viewType == POLL_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_view, parent, false);
            vh = new PollViewHolder(v, this);
        } else if (viewType == POLL_SUBMIT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_submit_view, parent, false);
            vh = new SubmitPollViewHolder(v, this);
        }else {
            // The standard row gets this adapter as its click listener, so card and comment taps
            // come back to onItemClick.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_layout, parent, false);
            vh = new SimpleViewHolder(v, this);
        }

        return vh;
    }

    /**
     * Fills a standard row: count labels, like tint, date, story line, attachment or upload state,
     * then description, like listener, clickable profile spans and share button. Values come from
     * the feed object, and the liked tint comes from hasLikedList at the holder's layout position.
     */
    private void bindFeedsRow(NewFeed feed, final SimpleViewHolder view) {

        // Zero shows nothing, one uses the singular, anything else the plural. Example: 1 gives "1
        // Comment" and 7 gives "7 Comments".
        if (feed.getCommentCount() == 0) {
            view.commentCount.setText("");
        } else if (feed.getCommentCount() == 1) {
            view.commentCount.setText(String.valueOf(feed.getCommentCount()) + " Comment");
        } else {
            view.commentCount.setText(String.valueOf(feed.getCommentCount()) + " Comments");
        }

        if (feed.getLikeCount() == 0) {
            view.likeCount.setText("");
        } else if (feed.getLikeCount() == 1) {
            view.likeCount.setText(String.valueOf(feed.getLikeCount()) + " Like");
        } else {
            view.likeCount.setText(String.valueOf(feed.getLikeCount()) + " Likes");
        }

        // The null check guards an unset entry. Otherwise the stored Boolean decides between the
        // blue and gray tint.
        if (hasLikedList.get(view.getLayoutPosition()) != null && hasLikedList.get(view.getLayoutPosition())) {
            view.feedLikeIcon.setColorFilter(context.getResources().getColor(R.color.blue_like));
        } else {
            view.feedLikeIcon.setColorFilter(context.getResources().getColor(R.color.gray));
        }

        // Shows the start date as relative time through IDateUtils.
        view.feedDate.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));

        if (feed.getFrom() != null) {
            if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null)
                view.feedProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
            // Builds a plain story first: "<from> <action> <team>" when there is a team, else
            // "<from> <action> <to>" when a recipient name exists. setProfileLink later replaces
            // this text with a version that has clickable spans.
            String story = feed.getFrom().getName() +
                    " " + feed.getActionText();
            if (feed.getTeam() != null) {
                story = story +
                        " " + feed.getTeam().getName();
            } else {
                if (feed.getTo() != null && feed.getTo().getName() != null) {
                    story = story + " " + feed.getTo().getName();
                }
            }

            // Without a sender but with a recipient, the line reads "<action> <recipient>".
            view.feedStory.setText(story);
        } else if (feed.getTo() != null) {
            if (feed.getTo().getImage() != null && feed.getTo().getImage().getUrl() != null)
                view.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
            view.feedStory.setText(feed.getActionText() + " " + feed.getTo().getName());
        }

        // An attached image takes priority over video. Fresco loads it with animation autoplay on,
        // so animated images play in the feed.
        if (feed.getAttachedImage() != null && !TextUtils.isEmpty(feed.getAttachedImage().getUrl())) {
            view.attachedImage.setVisibility(View.VISIBLE);
            view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.GONE);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(feed.getAttachedImage().getUrl()))
                    .setAutoPlayAnimations(true)
                    .build();
            view.attachedImage.setController(controller);
        } else if (feed.getP2p() != null && feed.getP2p().getMediaStatus() != null) {
            view.attachedImage.setVisibility(View.GONE);
            if (feed.getP2p().getMediaStatus().equals(Constants.MEDIA_STATUS_MEDIA_SUCCESSFUL)) {
                // Once the server reports the media successful, the pending local upload request
                // for this feed is removed, so the upload-status lookup no longer finds it.
                HomeActivity.removeAppreciateMediaRequestFromLocal(context, feed.getId());
                if (feed.getP2p() != null
                        && feed.getP2p().getFileInfo() != null
                        && feed.getP2p().getFileInfo().getMediaFileUrl() != null) {

                    view.attachedImage.setVisibility(View.GONE);

                    // This is a static setting on the player class, so it affects every JzvdStd
                    // instance, not only this row.
                    JzvdStd.setVideoImageDisplayType(0);
                    // The media URL goes through ProductsAdapter.appendHttps, then through the
                    // caching proxy, so playback reads via the local video cache.
                    String proxyUrl=proxy.getProxyUrl(ProductsAdapter.appendHttps(feed.getP2p().getFileInfo().getMediaFileUrl()));
                    view.jzvdStd.setUp(proxyUrl, "", 1);
                    if (feed.getP2p().getFileInfo().getVideoThumbUrl() != null) {
                        Logger.e(TAG, feed.getP2p().getFileInfo().getVideoThumbUrl());
                        // The thumbnail is fetched separately with Volley and set on the player's
                        // thumbnail view when the bitmap arrives. The thumbnail view is made
                        // visible at once, before the load finishes.
                        imageLoader.get(ProductsAdapter.appendHttps(feed.getP2p().getFileInfo().getVideoThumbUrl()),
                                new ImageLoader.ImageListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Logger.e(TAG, "Image Load Error: " + error.getMessage());
                                    }

                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                        if (response.getBitmap() != null) {
                                            view.jzvdStd.thumbImageView.setImageBitmap(response.getBitmap());
                                        }
                                    }
                                });
                        view.jzvdStd.thumbImageView.setVisibility(View.VISIBLE);
                    }
                    // The status layout stays visible but every indicator inside it is cleared, so
                    // only the player shows.
                    view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.VISIBLE);
                    view.failedRetry.setVisibility(View.GONE);
                    view.uploadStatusImageProgress.setVisibility(View.GONE);
                    view.fileUploadStatusText.setText("");
                    view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
                } else {
                    Logger.e(TAG, "Media uri is null");
                    view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.GONE);
                }
            } else {
                // Media still pending goes to the upload-status display, which reads locally
                // stored upload requests.
                configureUplaodingAppreciateMediaFileStatusUI(feed, view);
            }
        } else {
            view.attachedImage.setVisibility(View.GONE);
            view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.GONE);
        }

        // setProfileLink overwrites the feedStory text set above with a spanned copy of the same
        // words, so any change to the story format has to be made in both places.
        setFeedDesc(feed, view);
        setLikeListener(view);
        setProfileLink(context, view.feedStory, feed);
        feedShareConfig(feed, view);
    }


    /**
     * Same header, counts and story logic as bindFeedsRow, for a poll that can still be answered.
     * Description, like handling and share use the SubmitPollViewHolder variants.
     */
    private void setSubmitPollData(NewFeed feed, final SubmitPollViewHolder view) {

        if (feed.getCommentCount() == 0) {
            view.commentCount.setText("");
        } else if (feed.getCommentCount() == 1) {
            view.commentCount.setText(String.valueOf(feed.getCommentCount()) + " Comment");
        } else {
            view.commentCount.setText(String.valueOf(feed.getCommentCount()) + " Comments");
        }

        if (feed.getLikeCount() == 0) {
            view.likeCount.setText("");
        } else if (feed.getLikeCount() == 1) {
            view.likeCount.setText(String.valueOf(feed.getLikeCount()) + " Like");
        } else {
            view.likeCount.setText(String.valueOf(feed.getLikeCount()) + " Likes");
        }

        if (hasLikedList.get(view.getLayoutPosition()) != null && hasLikedList.get(view.getLayoutPosition())) {
            view.feedLikeIcon.setColorFilter(context.getResources().getColor(R.color.blue_like));
        } else {
            view.feedLikeIcon.setColorFilter(context.getResources().getColor(R.color.gray));
        }

        view.feedDate.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));

        if (feed.getFrom() != null) {
            if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null)
                view.feedProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);

            String story = feed.getFrom().getName() +
                    " " + feed.getActionText();
            if (feed.getTeam() != null) {
                story = story +
                        " " + feed.getTeam().getName();
            } else {
                if (feed.getTo() != null && feed.getTo().getName() != null) {
                    story = story + " " + feed.getTo().getName();
                }
            }

            view.feedStory.setText(story);
        } else if (feed.getTo() != null) {
            if (feed.getTo().getImage() != null && feed.getTo().getImage().getUrl() != null)
                view.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
            view.feedStory.setText(feed.getActionText() + " " + feed.getTo().getName());
        }


        // setProfileLink again replaces the plain story text set above.
        setSubmitPollFeedDesc(feed, view);
        setSubmitPollFeedLikeListener(view);
        setProfileLink(context, view.feedStory, feed);
        submitPollFeedShareConfig(feed, view);
    }

    /**
     * Same header, counts and story logic as bindFeedsRow, for a poll that is answered or closed.
     */
    private void setPollData(NewFeed feed, final PollViewHolder view) {

        if (feed.getCommentCount() == 0) {
            view.commentCount.setText("");
        } else if (feed.getCommentCount() == 1) {
            view.commentCount.setText(String.valueOf(feed.getCommentCount()) + " Comment");
        } else {
            view.commentCount.setText(String.valueOf(feed.getCommentCount()) + " Comments");
        }

        if (feed.getLikeCount() == 0) {
            view.likeCount.setText("");
        } else if (feed.getLikeCount() == 1) {
            view.likeCount.setText(String.valueOf(feed.getLikeCount()) + " Like");
        } else {
            view.likeCount.setText(String.valueOf(feed.getLikeCount()) + " Likes");
        }

        if (hasLikedList.get(view.getLayoutPosition()) != null && hasLikedList.get(view.getLayoutPosition())) {
            view.feedLikeIcon.setColorFilter(context.getResources().getColor(R.color.blue_like));
        } else {
            view.feedLikeIcon.setColorFilter(context.getResources().getColor(R.color.gray));
        }

        view.feedDate.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));

        if (feed.getFrom() != null) {
            if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null)
                view.feedProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);

            String story = feed.getFrom().getName() +
                    " " + feed.getActionText();
            if (feed.getTeam() != null) {
                story = story +
                        " " + feed.getTeam().getName();
            } else {
                if (feed.getTo() != null && feed.getTo().getName() != null) {
                    story = story + " " + feed.getTo().getName();
                }
            }

            view.feedStory.setText(story);
        } else if (feed.getTo() != null) {
            if (feed.getTo().getImage() != null && feed.getTo().getImage().getUrl() != null)
                view.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
            view.feedStory.setText(feed.getActionText() + " " + feed.getTo().getName());
        }


        // Runs after the story text is set, and setProfileLink then turns it into the clickable
        // version.
        setPollFeedDesc(feed, view);
        setPollFeedLikeListener(view);
        setProfileLink(context, view.feedStory, feed);
        pollFeedShareConfig(feed, view);
    }


    /**
     * For polls the description is the poll name from getFeedDescription. The layout is hidden
     * when that is empty or null.
     */
    private void setSubmitPollFeedDesc(NewFeed feed, SubmitPollViewHolder view) {
        if (!TextUtils.isEmpty(getFeedDescription(feed))) {
            view.feedDescriptionLayout.setVisibility(View.VISIBLE);
            String description = "";

            description += Methods.decodeHtmlText(getFeedDescription(feed));
            view.feedDescription.setText(description);

            if (feed.getImage() != null && feed.getImage().getUrl() != null) {
                // A white MULTIPLY filter leaves colors unchanged, so it clears any tint left on a
                // recycled view before the network badge loads.
                view.feedBadge.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                // android.R.attr.resource is passed as both the default and error image ids, the
                // values the image listener sets while loading and on failure.
                imageLoader.get(feed.getImage().getUrl(), ImageLoader.getImageListener(view.feedBadge, android.R.attr.resource, android.R.attr.resource));
            }
        } else {
            view.feedDescriptionLayout.setVisibility(View.GONE);
        }
    }

    private void setPollFeedDesc(NewFeed feed, PollViewHolder view) {
        if (!TextUtils.isEmpty(getFeedDescription(feed))) {
            view.feedDescriptionLayout.setVisibility(View.VISIBLE);
            String description = "";

            description += Methods.decodeHtmlText(getFeedDescription(feed));
            view.feedDescription.setText(description);

            if (feed.getImage() != null && feed.getImage().getUrl() != null) {
                view.feedBadge.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                imageLoader.get(feed.getImage().getUrl(), ImageLoader.getImageListener(view.feedBadge, android.R.attr.resource, android.R.attr.resource));
            }
        } else {
            view.feedDescriptionLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Shows the decoded description in a background chosen from the brand theme, then sets a badge
     * picked by event type, or a network image when the feed carries one. An empty description
     * hides the layout and clears the text.
     */
    private void setFeedDesc(NewFeed feed, SimpleViewHolder view) {
        if (!TextUtils.isEmpty(getFeedDescription(feed))) {
            view.feedDescriptionLayout.setVisibility(View.VISIBLE);
            String description = "";


            int drawTheme;

            // Maps the theme name to -1, 0 or 1 and then to a background drawable. Unknown names,
            // like "bluetheme", end up with the blue background.
            switch (new ColorFromAPI().brandColorName()) {
                case "bluetheme":
                    drawTheme = -1;
                    break;
                case "blacktheme":
                    drawTheme = 0;
                    break;
                case "redtheme":
                    drawTheme = 1;
                    break;
                //Default theme is blue
                default:
                    drawTheme = -1;
                    break;
            }
            switch (drawTheme) {
                //Blue Theme background color
                case -1:
                    view.feedDescriptionLayout.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_blue_100_round_cornor));
                    break;
                //Black Theme background color
                case 0:
                    view.feedDescriptionLayout.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_black_100_round_cornor));
                    break;
                //Red Theme background color
                case 1:
                    view.feedDescriptionLayout.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_red_100_round_cornor));
                    break;
                default:
                    view.feedDescriptionLayout.setBackground(context.getResources()
                            .getDrawable(R.drawable.bg_blue_100_round_cornor));
                    break;
            }

            // Prefixes the decoded text with a quote mark and a space. "Well done" is shown as "
            // Well done with a leading quote character.
            if (getFeedDescription(feed) != null) {
                description = "\" " + Methods.decodeHtmlText(getFeedDescription(feed));
                view.feedDescription.setText(description);
            } else {
                view.feedDescription.setText("");
            }

            // The default stays icon_like_gray and serves only as the network-image placeholder
            // when the event type has no case below.
            int badge = R.drawable.icon_like_gray;
            // Each listed event type sets its own drawable and tint. Types not listed leave the
            // badge view as it was.
            switch (feed.getEventType()) {
                case 77:
                    badge = R.drawable.ic_flowers;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 233, 30, 99));
                    break;
                case 4:
                    badge = R.drawable.input_icon_badge;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 76, 175, 80));
                    break;
                case 65:
                    badge = R.drawable.icon_like_gray;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 79, 195, 247));
                    break;
                case 87:
                    badge = R.drawable.ic_gift;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 244, 67, 67));
                    break;
                case 68:
                    badge = R.drawable.ic_announce;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 255, 193, 7));
                    break;
                case 106:
                    badge = R.drawable.ic_spot_black;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 255, 193, 7));

                    break;
                case 101:
                    badge = R.drawable.ic_flowers;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 233, 30, 99));
                    break;
                case 69:
                    badge = R.drawable.input_icon_badge;
                    view.feedBadge.setImageResource(badge);
                    view.feedBadge.setColorFilter(Color.argb(255, 76, 175, 80));
                    break;
            }
            // A feed image replaces the badge. The type's drawable is used as both the loading and
            // error placeholder, and the white MULTIPLY filter neutralizes the type tint set just
            // above.
            if (feed.getImage() != null && feed.getImage().getUrl() != null) {
                view.feedBadge.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                imageLoader.get(feed.getImage().getUrl(), ImageLoader.getImageListener(view.feedBadge, badge, badge));
            }


        } else {
            view.feedDescriptionLayout.setVisibility(View.GONE);
            view.feedDescription.setText("");
        }
    }

    /**
     * Like toggle for open polls. It disables the row, sends the current liked state with the feed
     * id and position, and on local success flips the liked flag and count. Rebinding sets the row
     * enabled again.
     */
    private void setSubmitPollFeedLikeListener(final SubmitPollViewHolder view) {
        view.onLikeEventRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(context)) {
                    // Disabled until the request finishes. A later rebind through
                    // onBindViewHolder, or the error path, enables it again.
                    view.onLikeEventRow.setEnabled(false);
                    // Position, liked flag and feed id are all read at tap time from the holder's
                    // current layout position, so they match the row after earlier removals.
                    feedsLiker.likeFeed(context, hasLikedList.get(view.getLayoutPosition()), feedsList.get(view.getLayoutPosition()).getId(), view.getLayoutPosition(), new Feeds.FeedLikeActionListener() {
                        @Override
                        public void onFeedLikeError(int errorType, String message) {
                            view.onLikeEventRow.setEnabled(true);
                            progressDialog.dismiss();
                            RestClient.handleErrorResponse(context, errorType, message);
                        }

                        @Override
                        public void onFeedLiked(int postitionInList) {
                            // Called when the like is applied locally. It works on the position
                            // reported by Feeds rather than on the holder.
                            if (feedsList != null && !feedsList.isEmpty()) {

                                // Disable the like container layout
                                onLikeEventRowOuter.setEnabled(false);


                                // A copy is flipped and then installed with setHasLikedList, which
                                // replaces the list and triggers a rebind.
                                List<Boolean> currentList = new ArrayList<Boolean>();
                                currentList.addAll(hasLikedList);

                                // A previously liked feed loses one like and an unliked one gains
                                // one. Example: 4 likes, not liked, becomes 5 likes and liked.
                                int likeCount = feedsList.get(postitionInList).getLikeCount();
                                boolean isHasLiked = hasLikedList.get(postitionInList);

                                if (isHasLiked) {
                                    likeCount--;
                                } else {
                                    likeCount++;
                                }

                                currentList.set(postitionInList, !isHasLiked);
                                // This rebind already refreshes the rows. The notifyDataSetChanged
                                // below runs a second full refresh after the feed object is
                                // updated.
                                setHasLikedList(currentList);

                                NewFeed feedToUpdate = feedsList.get(postitionInList);
                                feedToUpdate.setLikeCount(likeCount);
                                feedToUpdate.setHasLiked(!isHasLiked);
                                feedsList.set(postitionInList, feedToUpdate);

                                notifyDataSetChanged();
                            }
                        }

                        // Server confirmation enables the shared last-created like row again.
                        @Override
                        public void onFeedLikedOnServer(int postitionInList) {
                            // Enable the like container layout

                            onLikeEventRowOuter.setEnabled(true);
                        }
                    });

                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Like toggle for answered or closed polls, with the same flow as the open-poll version:
     * disable, request, flip the local flag and count, rebind.
     */
    private void setPollFeedLikeListener(final PollViewHolder view) {
        view.onLikeEventRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(context)) {

                    // Disable the like container layout
                    view.onLikeEventRow.setEnabled(false);

                    // Sends the liked state before the toggle. Feeds uses it to decide which way
                    // to switch.
                    feedsLiker.likeFeed(context ,hasLikedList.get(view.getLayoutPosition()) ,feedsList.get(view.getLayoutPosition()).getId(), view.getLayoutPosition(), new Feeds.FeedLikeActionListener() {
                        @Override
                        public void onFeedLikeError(int errorType, String message) {


                            // Enable the like container layout
                            view.onLikeEventRow.setEnabled(true);

                            progressDialog.dismiss();
                            RestClient.handleErrorResponse(context ,errorType ,message);
                        }

                        @Override
                        public void onFeedLiked(int postitionInList) {
                            if (feedsList != null && !feedsList.isEmpty()) {

                                // Disable the like container layout
                                onLikeEventRowOuter.setEnabled(false);

                                List<Boolean> currentList = new ArrayList<Boolean>();
                                currentList.addAll(hasLikedList);

                                int likeCount = feedsList.get(postitionInList).getLikeCount();
                                boolean isHasLiked = hasLikedList.get(postitionInList);

                                if (isHasLiked) {
                                    likeCount--;
                                } else {
                                    likeCount++;
                                }

                                currentList.set(postitionInList, !isHasLiked);
                                setHasLikedList(currentList);

                                NewFeed feedToUpdate = feedsList.get(postitionInList);
                                feedToUpdate.setLikeCount(likeCount);
                                feedToUpdate.setHasLiked(! isHasLiked);
                                feedsList.set(postitionInList, feedToUpdate);

                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFeedLikedOnServer(int postitionInList) {
                            // Enable the like container layout
                            onLikeEventRowOuter.setEnabled(true);
                        }
                    });
                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Like toggle for standard rows. Apart from the holder type it matches the poll variants
     * above, so changes to the counting rule have to be made in all three.
     */
    private void setLikeListener(final SimpleViewHolder view) {
        view.onLikeEventRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(context)) {
                    view.onLikeEventRow.setEnabled(false);
                    // Reads hasLikedList at the layout position at tap time, which is unboxed to
                    // the boolean sent to the server.
                    feedsLiker.likeFeed(context, hasLikedList.get(view.getLayoutPosition()), feedsList.get(view.getLayoutPosition()).getId(), view.getLayoutPosition(), new Feeds.FeedLikeActionListener() {
                        @Override
                        public void onFeedLikeError(int errorType, String message) {
                            view.onLikeEventRow.setEnabled(true);
                            progressDialog.dismiss();
                            RestClient.handleErrorResponse(context ,errorType ,message);
                        }

                        @Override
                        public void onFeedLiked(int postitionInList) {
                            if (feedsList != null && !feedsList.isEmpty()) {

                                // Disable the like container layout
                                onLikeEventRowOuter.setEnabled(false);


                                List<Boolean> currentList = new ArrayList<Boolean>();
                                currentList.addAll(hasLikedList);

                                int likeCount = feedsList.get(postitionInList).getLikeCount();
                                // Unboxing this entry throws if it is null. bindFeedsRow tolerates
                                // a null entry, but this path does not.
                                boolean isHasLiked = hasLikedList.get(postitionInList);

                                if (isHasLiked) {
                                    likeCount--;
                                } else {
                                    likeCount++;
                                }

                                currentList.set(postitionInList, !isHasLiked);
                                setHasLikedList(currentList);

                                NewFeed feedToUpdate = feedsList.get(postitionInList);
                                feedToUpdate.setLikeCount(likeCount);
                                feedToUpdate.setHasLiked(!isHasLiked);
                                feedsList.set(postitionInList, feedToUpdate);

                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFeedLikedOnServer(int postitionInList) {
                            // Enable the like container layout

                            onLikeEventRowOuter.setEnabled(true);
                        }
                    });

                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Shows the overflow button only when the feed has action items. Its popup offers delete when
     * an action item has id 1 and report when one has id 2, and deletion removes the row locally.
     */
    private void configureSubmitPollFeedAbuse(final NewFeed feeds, SubmitPollViewHolder view, final int position) {
        if (feeds.getActionItems() != null && !feeds.getActionItems().isEmpty()) {
            // Show abuse
            view.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            // hide abuse
            view.abuseOptionShow.setVisibility(View.GONE);
        }

        view.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed id is read from feedsList at the bound position at tap time.
                openAbusePopMenu(context, v ,feedsList.get(position).getId(), new ReportAbuseResponse() {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void errorOccured(VolleyError error) {
                        Methods.onServerError(error, context);
                    }
                }, new Feeds.DeleteFeedResponseListener() {
                    @Override
                    public void successfullyFeedDeleted(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        // Removes by the position captured at bind. Each removal rebinds every
                        // row, so captured positions are refreshed after it.
                        removeFeedFromList(position);
                    }

                    @Override
                    public void failedFeedDeletedOperation(int errorType, String errorMessage) {
                        RestClient.handleErrorResponse(context ,errorType ,errorMessage);

                    }
                }, isFeedDeletble(feeds), isReportAbuseAvailable(feeds));
            }
        });
    }

    /**
     * Same overflow handling as the open-poll version, for answered or closed poll rows.
     */
    private void configurePollFeedAbuse(final NewFeed feeds, PollViewHolder view, final int position) {
        if (feeds.getActionItems() != null && !feeds.getActionItems().isEmpty()) {
            // Show abuse
            view.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            // hide abuse
            view.abuseOptionShow.setVisibility(View.GONE);
        }

        view.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAbusePopMenu(context, v ,feedsList.get(position).getId(), new ReportAbuseResponse() {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void errorOccured(VolleyError error) {
                        Methods.onServerError(error, context);
                    }
                }, new Feeds.DeleteFeedResponseListener() {
                    @Override
                    public void successfullyFeedDeleted(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        removeFeedFromList(position);
                    }

                    @Override
                    public void failedFeedDeletedOperation(int errorType, String errorMessage) {
                        RestClient.handleErrorResponse(context ,errorType ,errorMessage);

                    }
                }, isFeedDeletble(feeds), isReportAbuseAvailable(feeds));
            }
        });
    }


    /**
     * Same overflow handling, for standard feed rows.
     */
    private void configureFeedAbuse(final NewFeed feeds, SimpleViewHolder view, final int position) {
        if (feeds.getActionItems() != null && !feeds.getActionItems().isEmpty()) {
            // Show abuse
            view.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            // hide abuse
            view.abuseOptionShow.setVisibility(View.GONE);
        }

        view.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAbusePopMenu(context, v ,feedsList.get(position).getId(), new ReportAbuseResponse() {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void errorOccured(VolleyError error) {
                        Methods.onServerError(error, context);
                    }
                }, new Feeds.DeleteFeedResponseListener() {
                    @Override
                    public void successfullyFeedDeleted(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        removeFeedFromList(position);
                    }

                    @Override
                    public void failedFeedDeletedOperation(int errorType, String errorMessage) {
                        RestClient.handleErrorResponse(context ,errorType ,errorMessage);

                    }
                }, isFeedDeletble(feeds), isReportAbuseAvailable(feeds));
            }
        });
    }

    /**
     * Removes one row and rebuilds the liked flags from the shortened list, so hasLikedList stays
     * index-aligned with feedsList.
     */
    private void removeFeedFromList(int position) {
        if (feedsList != null && !feedsList.isEmpty()) {
            feedsList.remove(position);
            // Must run before the rebind. Otherwise the stale flags would be shifted by one after
            // the removed index.
            prepareLikedList();
            notifyDataSetChanged();
        }
    }



    /**
     * The share button appears only for event types 65, 4, 106 and 69, and only when the stored
     * user config allows social sharing. The click listener is attached even while hidden.
     */
    private void submitPollFeedShareConfig(final NewFeed feed, final SubmitPollViewHolder view) {
        // Any other event type, including the poll type 53 this method serves, hides the share
        // button.
        if (feed.getEventType() == 65 || feed.getEventType() == 4
                || feed.getEventType() == 106
                || feed.getEventType() == 69) {

            // Show share button only if social sharing is allowed
            UserConfig userInfo = UserActions.getUserConfiguration(context);
            if (userInfo != null && userInfo.isAllowSocialShareInd()) {
                view.shareFeedView.setVisibility(View.VISIBLE);
            } else {
                view.shareFeedView.setVisibility(View.GONE);
            }
        } else {
            //Hide Social share button
            view.shareFeedView.setVisibility(View.GONE);
        }


        // Passes the feed captured at bind time to initShareMenu.
        view.shareFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareMenu(feed, v);
            }
        });
    }

    /**
     * Share button rules for answered or closed polls, the same as the other share configs.
     */
    private void pollFeedShareConfig(final NewFeed feed, final PollViewHolder view) {
        if (feed.getEventType() == 65 || feed.getEventType() == 4
                || feed.getEventType() == 106
                || feed.getEventType() == 69) {

            // Show share button only if social sharing is allowed
            UserConfig userInfo = UserActions.getUserConfiguration(context);
            if (userInfo != null && userInfo.isAllowSocialShareInd()) {
                view.shareFeedView.setVisibility(View.VISIBLE);
            } else {
                view.shareFeedView.setVisibility(View.GONE);
            }
        } else {
            //Hide Social share button
            view.shareFeedView.setVisibility(View.GONE);
        }


        view.shareFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareMenu(feed, v);
            }
        });
    }

    /**
     * Share button rules for standard rows. The detail dialog uses a shorter list without 69.
     */
    private void feedShareConfig(final NewFeed feed, final SimpleViewHolder view) {
        if (feed.getEventType() == 65 || feed.getEventType() == 4
                || feed.getEventType() == 106
                || feed.getEventType() == 69) {

            // Show share button only if social sharing is allowed
            UserConfig userInfo = UserActions.getUserConfiguration(context);
            if (userInfo != null && userInfo.isAllowSocialShareInd()) {
                view.shareFeedView.setVisibility(View.VISIBLE);
            } else {
                view.shareFeedView.setVisibility(View.GONE);
            }
        } else {
            //Hide Social share button
            view.shareFeedView.setVisibility(View.GONE);
        }


        view.shareFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareMenu(feed, v);
            }
        });
    }


    /**
     * Setting component values to the UI for the respective event types
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. Feed and poll rows read feedsList at the position,
        // while the mood card reads its config from preferences instead of from the feed.
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            // Refreshed on every bind, so the like click listeners use whichever instance was
            // assigned last.
            feedsLiker = new Feeds();
            // Makes sure a row disabled by an earlier like tap becomes tappable again after any
            // rebind.
            simpleViewHolder.onLikeEventRow.setEnabled(true);
            NewFeed feed = feedsList.get(position);
            bindFeedsRow(feed, simpleViewHolder);

            // Abuse option check
            configureFeedAbuse(feed, simpleViewHolder, position);

        } else if (holder instanceof PollViewHolder) {
            final PollViewHolder pollViewHolder = (PollViewHolder) holder;
            feedsLiker = new Feeds();
            pollViewHolder.onLikeEventRow.setEnabled(true);
            NewFeed feed = feedsList.get(position);


            // A non-null user option shows "your answer" with the chosen option's text. Otherwise
            // that block is hidden and cleared, since the view may be recycled from another poll.
            if (feed.getPoll().getUserOption() != null) {
                pollViewHolder.yourAnsParentLayout.setVisibility(View.VISIBLE);
                pollViewHolder.yourChoice.setText(feed.getPoll().getUserOption());
            } else {
                pollViewHolder.yourAnsParentLayout.setVisibility(View.GONE);
                pollViewHolder.yourChoice.setText("");
            }

            setPollData(feed, pollViewHolder);
            // Abuse option check
            configurePollFeedAbuse(feed, pollViewHolder, position);
            setPollOptionList(feed ,pollViewHolder);
            // Tints the choice image with the brand color and selects it, which drives any
            // selected-state styling in its drawable.
            ColorFromAPI.setBrandTintColorText(pollViewHolder.yourChoiceImage);
            pollViewHolder.yourChoiceImage.setSelected(true);

        } else if( holder instanceof SubmitPollViewHolder ) {


            final SubmitPollViewHolder submitPollViewHolder = (SubmitPollViewHolder) holder;
            feedsLiker = new Feeds();
            submitPollViewHolder.onLikeEventRow.setEnabled(true);
            final NewFeed feed = feedsList.get(position);

            setSubmitPollData(feed, submitPollViewHolder);
            // Abuse option check
            configureSubmitPollFeedAbuse(feed, submitPollViewHolder, position);
            setSubmitPollOptionList(feed ,submitPollViewHolder);
            // Found at bind time and captured by the click listener. The option adapter's callback
            // triggers a rebind, which recomputes it and shows the submit button once an option is
            // selected.
            final PollOption selectedPollOption = getSelectedPollOption(feed.getPoll().getOptions());
            if (selectedPollOption != null) {
                submitPollViewHolder.submitPoll.setVisibility(View.VISIBLE);
            } else {
                submitPollViewHolder.submitPoll.setVisibility(View.GONE);
            }
            submitPollViewHolder.submitPoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is hidden without a selection, so this check only stops a tap on
                    // a stale listener.
                    if (selectedPollOption != null) {

                        PollRequest pollRequest = new PollRequest();
                        pollRequest.setId(selectedPollOption.getId());
                        pollRequest.setPollId(feed.getPoll().getId());

                        // The request carries only the option id and poll id.
                        feeds.submitPoll(context, pollRequest, new Feeds.SubmitPollResponse() {
                            @Override
                            public void success(Poll poll) {
                                // Updates the existing poll in place: the server's options (with
                                // their results), participation, and the chosen option's name.
                                // With getUserOption no longer null, getItemViewType now returns
                                // POLL_VIEW, so the rebind shows the answered layout.
                                Poll oldPoll = feed.getPoll();
                                oldPoll.setOptions(poll.getOptions());
                                oldPoll.setUserParticipated(true);
                                oldPoll.setUserOption(selectedPollOption.getName());
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int errorType, String message) {
                                RestClient.handleErrorResponse(context, errorType, message);
                            }
                        });

                    }


                }
            });

        } else if (holder instanceof MoodViewHolder) {
            final MoodViewHolder moodViewHolder = (MoodViewHolder) holder;
            // Parsed from preferences on each bind. A null config leaves the card's texts and list
            // as the layout or a recycled row had them.
            HappinessConfig happinessConfig = getHappinessConfig(context);
            if (happinessConfig != null) {

                // Set title & desc
                if (happinessConfig.getTitle() != null) {
                    moodViewHolder.happinessTitle.setText("" + happinessConfig.getTitle());
                }

                if (happinessConfig.getDescription() != null) {
                    moodViewHolder.happinessDesc.setText("" + happinessConfig.getDescription());
                }

                // Set mood list here
                List<HappinessConfig.OptionsBean> moodOptions = happinessConfig.getOptions();
                if (moodOptions != null && !moodOptions.isEmpty()) {
                    //  Setup recycler list adapter

                    HappinessListAdapter listAdapter = new HappinessListAdapter(context, moodOptions, new
                            HappinessSharingResponse() {
                                @Override
                                public void success(String successMsg) {
                                    Toast.makeText(context, "" + successMsg, Toast.LENGTH_SHORT).show();
                                    // After a mood is shared, the card slides out and is removed
                                    // from the list.
                                    removeHappinessCard(moodViewHolder.parentView);
                                }

                                @Override
                                public void failed(int errorType, String errorMessage) {
                                    Toast.makeText(context, "" + errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                    // A one-row horizontal grid lays the mood options out side by side.
                    moodViewHolder.moodList.setLayoutManager(new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false));
                    moodViewHolder.moodList.setAdapter(listAdapter);

                }

            }

        } else if (holder instanceof WishViewHolder) {
            NewFeed feed = feedsList.get(position);

            // Attaches a card adapter only when the feed has wish cards. Otherwise the horizontal
            // list keeps whatever adapter it already had.
            if (feed != null && feed.getWishCardFeedList() != null && !feed.getWishCardFeedList().isEmpty()) {
                WishViewHolder wishViewHolder = (WishViewHolder) holder;
                WishCardAdapter cardAdapter = new WishCardAdapter(context, feed.getWishCardFeedList());
                wishViewHolder.cardList.setAdapter(cardAdapter);
            }

        }

    }




    /**
     * Lists the poll options with an adapter for picking one. Each pick calls back into a full
     * rebind, which recomputes the selected option and the submit button's visibility.
     */
    private void setSubmitPollOptionList(final NewFeed feed, SubmitPollViewHolder pollViewHolder) {
        if (feed != null && feed.getPoll() != null && feed.getPoll().getOptions() != null) {
            // Setting option list
           pollViewHolder.pollOptionList.setLayoutManager(new LinearLayoutManager(context));
            pollViewHolder.pollOptionList.setAdapter(new UnselectedPollOptionAdapter(context ,feed.getPoll().getOptions() ,
                    new SelectedPollOptionItem() {
                        @Override
                        public void pollOption(PollOption pollOption) {
                            // The picked option is not used here. The rebind reads selection state
                            // back from the options list itself.
                            notifyDataSetChanged();
                        }
                    }));
        }
    }


    /**
     * Callback from the option-picking adapter, used only to trigger a rebind after a pick.
     */
    public interface SelectedPollOptionItem {
        void pollOption(PollOption pollOption);
    }

    /**
     * Shows the options with the read-only PollOptionAdapter, for answered or closed polls.
     */
    private void setPollOptionList(NewFeed feed, PollViewHolder pollViewHolder) {
        if (feed != null && feed.getPoll() != null && feed.getPoll().getOptions() != null) {
            // Setting option list
         pollViewHolder.pollOptionList.setLayoutManager(new LinearLayoutManager(context));
            pollViewHolder.pollOptionList.setAdapter(new PollOptionAdapter(context ,feed.getPoll().getOptions()));
        }
    }


    /**
     * Plays a slide-out animation, waits 350 ms, then removes entry 0 of feedsList. That works
     * only while the mood card sits at the top of the list.
     */
    protected void removeHappinessCard(final View rowView) {
        Animation slideBtoA = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
        rowView.startAnimation(slideBtoA);
        final Animation finalSlide = slideBtoA;
        final Handler handler = new Handler();
        // The 350 ms delay lets the slide-out play before the row disappears. The animation is
        // cancelled right before removal.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalSlide.cancel();
                MyperksApplication.setIsHappinessCardCancelled(true);
                // Records in the application that the card was dismissed, removes the first row
                // and rebuilds the liked flags before refreshing.
                feedsList.remove(0);
                prepareLikedList();
                notifyDataSetChanged();
            }
        }, 350);
    }


    /**
     * Returns null when the stored preference is null, because Gson maps null input to null.
     * Malformed JSON makes Gson throw.
     */
    public static HappinessConfig getHappinessConfig( Context context) {
        Gson gson = new Gson();
        return gson.fromJson(PrefUtils.getHappinessConfig(context), HappinessConfig.class);
    }

    /**
     * Computes the shareable story and description the same way the row's story is built. Without
     * sender or recipient, shareableFeedText keeps its previous value. Then the share popup opens
     * for the feed's id.
     */
    private void initShareMenu(NewFeed feed, View v) {
        if (feed.getFrom() != null) {
            String story = feed.getFrom().getName() +
                    " " + feed.getActionText();
            if (feed.getTeam() != null) {
                story = story +
                        " " + feed.getTeam().getName();
            } else {
                if (feed.getTo() != null) {
                    story = story + " " + feed.getTo().getName();
                }
            }
            shareableFeedText = story;

        } else if (feed.getTo() != null) {
            shareableFeedText = feed.getActionText() + " " + feed.getTo().getName();
        }
        // The description may be null for event types that getFeedDescription does not list, and
        // it is passed to decodeHtmlText as is.
        shareableDesc = Methods.decodeHtmlText(getFeedDescription(feed));

        // Uses the adapter's activity as the context, whatever view was tapped.
        openSharePopMenu(context, v, feed.getId());
    }


    /**
     * Wires the open detail dialog: report and share entries, like state and toggle, story with
     * profile links, comment list and input, and close and dismiss handling. With
     * getFocusOnKeyBoard true, the comment box is focused and the keyboard shown.
     */
    private void setFeedDetailsDialogLayoutRef(final NewFeed feed, final int position, boolean getFocusOnKeyBoard) {

        // The listener is attached before visibility is decided below, and it always passes false
        // for the delete option, so delete is never offered from the dialog.
        feedDetailDialog.findViewById(R.id.report_abuse_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A successful delete from here only shows a toast and does not remove the row
                // from feedsList.
                FeedAdapter.openAbusePopMenu(context, view, feed.getId(), new ReportAbuseResponse() {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void errorOccured(VolleyError error) {
                        Methods.onServerError(error, context);
                    }
                }, new Feeds.DeleteFeedResponseListener() {
                    @Override
                    public void successfullyFeedDeleted(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void failedFeedDeletedOperation(int errorType, String errorMessage) {
                        RestClient.handleErrorResponse(context ,errorType ,errorMessage);
                    }
                }, false, isReportAbuseAvailable(feed));
            }
        });

        // The dialog shares only event types 65, 4 and 106, a shorter list than the row share
        // buttons use.
        if (feed.getEventType() == 65 || feed.getEventType() == 4
                || feed.getEventType() == 106) {

            // Show share button only if social sharing is allowed
            UserConfig userInfo = UserActions.getUserConfiguration(context);
            if (userInfo != null && userInfo.isAllowSocialShareInd()) {
                feedDetailDialog.findViewById(R.id.social_share_parent).setVisibility(View.VISIBLE);
            } else {
                feedDetailDialog.findViewById(R.id.social_share_parent).setVisibility(View.GONE);
            }
        } else {
            feedDetailDialog.findViewById(R.id.social_share_parent).setVisibility(View.GONE);

        }


       // Report is hidden on the user's own feeds. It shows only when the sender differs from the
       // stored user id and abuse types exist locally. A null user id or sender hides it too.
       if (feed.getFrom() != null && getUserId() != null) {
            // getUserId returns a Long and the sender id is compared with equals, so the
            // comparison is by value.
            if (!getUserId().equals(feed.getFrom().getId()) && isReportAbuseAvailable) {
                feedDetailDialog.findViewById(R.id.report_abuse_parent).setVisibility(View.VISIBLE);
            } else {
                feedDetailDialog.findViewById(R.id.report_abuse_parent).setVisibility(View.GONE);
            }
        } else {
            feedDetailDialog.findViewById(R.id.report_abuse_parent).setVisibility(View.GONE);
        }

        feedDetailDialog.findViewById(R.id.social_share_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareMenu(feed, view);
            }
        });


        // Assigned to fields so the like callbacks below can update the dialog after the request
        // finishes.
        mLikedCount = (TextView) feedDetailDialog.findViewById(R.id.feed_like_count);
        mLikeFeedIcon = (ImageView) feedDetailDialog.findViewById(R.id.feed_like_icon);

        RoundedImageView profile = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_profile_pic);
        TextView feedText = (TextView) feedDetailDialog.findViewById(R.id.text);

        mPostCommentBtn = (ImageView) feedDetailDialog.findViewById(R.id.post_comment_btn);
        mCommentTxt = (EditText) feedDetailDialog.findViewById(R.id.comment_text);
        // Asks the window to show the soft keyboard when it takes input focus.
        feedDetailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Uses the feed object's own liked flag, not hasLikedList. Example: liked with 3 likes
        // shows "You & 2 Liked", and liked with 1 shows "You Liked".
        if (feed.isHasLiked()) {
            mLikeFeedIcon.setColorFilter(Color.argb(255, 220, 231, 117));
            if (feed.getLikeCount() == 1) {
                mLikedCount.setText("You Liked");
            } else {
                mLikedCount.setText("You & " + String.valueOf(feed.getLikeCount() - 1) + " Liked");
            }
        } else {

            if (feed.getLikeCount() != 0) {
                mLikedCount.setText(String.valueOf(feed.getLikeCount()) + " Liked");
            } else {
                mLikedCount.setText("");
            }

            mLikeFeedIcon.setColorFilter(Color.argb(255, 207, 216, 220));
        }

        // The liked-users list is reachable only when there is at least one like.
        if (feed.getLikeCount() > 0) {
            mLikedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.showLikedList(feed.getId(), context);
                }
            });
        }

        TextView date = (TextView) feedDetailDialog.findViewById(R.id.date);
        date.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));


        // A local loader from VolleyAppController for the dialog's profile picture.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        if (feed.getFrom() != null) {

            // Only the default branch exists, so every event type takes this path.
            switch (feed.getEventType()) {
                default:
                    if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null)
                        profile.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
                    String story = feed.getFrom().getName()
                            + " " + feed.getActionText();
                    SpannableString textstory = new SpannableString(story);
                    if (feed.getTeam() != null) {
                        story = story +
                                " " + feed.getTeam().getName();
                        textstory = new SpannableString(story);
                        // White profile span over the sender name, from index 0 to the name's
                        // length, using the team's global-company flag.
                        textstory.setSpan(Methods.showWhiteProfileSpan(feed.getFrom().getId(), feed.getTeam().isGlobalCompanyInd(), context), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The team span starts just after "<from> <action> ". Example: "Sam
                        // thanked Ops" gives 12 for "Sam thanked " and ends at 15.
                        textstory.setSpan(Methods.showTeamMembersSpan(feed.getEventType(), feed.getId(), context, R.color.white_text), (feed.getFrom().getName() + " " + feed.getActionText() + " ").length(),
                                story.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        feedText.setText(textstory);
                    } else {
                        if (feed.getTo() != null) {
                            story = story +
                                    " " + feed.getTo().getName();
                            textstory = new SpannableString(story);
                            textstory.setSpan(Methods.showWhiteProfileSpan(feed.getFrom().getId(), feed.getFrom().isGlobalCompanyInd(), context), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textstory.setSpan(Methods.showWhiteProfileSpan(feed.getTo().getId(), feed.getTo().isGlobalCompanyInd(), context), (feed.getFrom().getName() + " " + feed.getActionText() + " ").length(),
                                    story.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            feedText.setText(textstory);
                        } else {
                            textstory.setSpan(Methods.showWhiteProfileSpan(feed.getFrom().getId(), feed.getFrom().isGlobalCompanyInd(), context), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            feedText.setText(textstory);
                        }
                    }
                    feedText.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
            }
        } else if (feed.getTo() != null) {


            // Unlike the row code, only the image object is checked before its URL is used.
            if (feed.getTo().getImage() != null)
                profile.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);

            String story = feed.getActionText() + " "
                    + feed.getTo().getName();
            SpannableString textstory = new SpannableString(story);
            // The recipient span starts after "<action> ". Example: "Welcome Sam" puts the span on
            // characters 8 to 11.
            textstory.setSpan(Methods.showWhiteProfileSpan(feed.getTo().getId(), feed.getTo().isGlobalCompanyInd(), context),
                    (feed.getActionText() + " ").length(), story.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            feedText.setText(textstory);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Set up before fetchFeedComments runs in onItemClick, because displayComments needs this
        // list to attach its adapter.
        mRecyclerView = (RecyclerView) feedDetailDialog.findViewById(R.id.feed_details_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        feedDetailDialog.findViewById(R.id.like_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(context)) {
                    // The progress dialog covers the request, and the success path dismisses it.
                    progressDialog.show();
                    // Uses the position captured when the dialog opened, and the feed's own liked
                    // state, as the toggle input.
                    feeds.likeFeed(context, feed.isHasLiked(), feed.getId(), position, new Feeds.FeedLikeActionListener() {
                        @Override
                        public void onFeedLikeError(int errorType, String message) {
                            onLikeEventRowOuter.setEnabled(true);
                            progressDialog.dismiss();
                            RestClient.handleErrorResponse(context ,errorType ,message);
                        }

                        @Override
                        public void onFeedLiked(int postitionInList) {
                            onLikeEventRowOuter.setEnabled(false);

                            if (feedsList != null && !feedsList.isEmpty()) {
                                if (feed != null) {
                                    int likeCount = feed.getLikeCount();
                                    // Updates the row's liked flag in place at the dialog's
                                    // position, so the list and the dialog agree after the rebind.
                                    hasLikedList.set(position, !feed.isHasLiked());
                                    feed.setHasLiked(!feed.isHasLiked());
                                    if (feed.isHasLiked()) {
                                        // After liking, 1 like reads "You Liked" and 4 likes read
                                        // "You & 3 Liked". After unliking, 0 clears the text and 2
                                        // shows "2 Liked".
                                        likeCount++;

                                        if (mLikedCount != null && mLikeFeedIcon != null) {
                                            if (likeCount == 1)
                                                mLikedCount.setText("You Liked");
                                            else
                                                mLikedCount.setText("You & " + String.valueOf(likeCount - 1) + " Liked");
                                            mLikeFeedIcon.setColorFilter(Color.argb(255, 220, 231, 117));
                                        }
                                    } else {
                                        likeCount--;

                                        if (mLikedCount != null && mLikeFeedIcon != null) {
                                            if (likeCount != 0)
                                                mLikedCount.setText(String.valueOf(likeCount) + " Liked");
                                            else
                                                mLikedCount.setText("");
                                            mLikeFeedIcon.setColorFilter(Color.argb(255, 207, 216, 220));
                                        }
                                    }
                                    feed.setLikeCount(likeCount);
                                    feedsList.set(position, feed);
                                    notifyDataSetChanged();
                                }
                                // Runs only when feedsList is non-empty. With an empty list the
                                // progress dialog stays up.
                                progressDialog.dismiss();
                            }

                        }

                        @Override
                        public void onFeedLikedOnServer(int postitionInList) {
                            onLikeEventRowOuter.setEnabled(true);

                        }
                    });

                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });

        mCommentTxt.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The post button shows only while the trimmed text is non-empty, so whitespace-only
            // input cannot be sent.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mCommentTxt.getText()) && !TextUtils.isEmpty(mCommentTxt.getText().toString().trim())) {
                    mPostCommentBtn.setVisibility(View.VISIBLE);
                } else {
                    mPostCommentBtn.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        mPostCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* post comments to server */
                Methods.hideSoftKeyboard(context, mCommentTxt);
                if (Validator.isConnected(context)) {
                    // Hidden during posting, and shown again by onCommentError if the request
                    // fails.
                    mPostCommentBtn.setVisibility(View.GONE);
                    progressDialog.show();
                    PostCommentsRequest postCommentsRequest = new PostCommentsRequest();
                    postCommentsRequest.setFeedId(feed.getId());
                    postCommentsRequest.setText(mCommentTxt.getText().toString());
                    // The result comes back asynchronously through onPostingComplete or
                    // onCommentError on this adapter.
                    comments.postFeedComments(postCommentsRequest, context);

                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });

        feedDetailDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedDetailDialog.dismiss();
            }
        });

        feedDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field lets the next row tap open a new dialog through onItemClick.
                feedDetailDialog = null;
            }
        });
        // Focus the comment box when opened from the comment action
        if (getFocusOnKeyBoard) {
            // Set when the row's comment action was tapped rather than the card itself.
            mCommentTxt.requestFocus();
            Methods.showSoftKeyboard(context);
        }
    }

    /**
     * Empties the collected comments before fetching, so displayComments fills the list from
     * scratch. Offline, the list stays empty and only a toast is shown.
     */
    private void fetchFeedComments(final long feedId, Activity context, boolean isFeedGlobal) {
        clearUserCommentList();
        if (Validator.isConnected(context)) {
            comments.fetchFeedComments(feedId, context, isFeedGlobal);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * to show system global configurations
     */
    public static boolean getGlobalConfig(Activity activity) {

        // Reads the appreciate flag from the stored global config, or false when either config
        // level is missing.
        UserConfig userConfig = UserActions.getUserConfiguration(activity);

        if (userConfig != null && userConfig.getGlobalConfig() != null) {
            return userConfig.getGlobalConfig().isAppreciateInd();
        } else {
            return false;
        }

    }

    private void clearUserCommentList() {
        mUserCommentsList.clear();
    }

    /**
     * Opens the detail dialog for a tapped row. Nothing happens while a dialog is already open,
     * and a new Comments helper is created for each dialog.
     */
    @Override
    public void onItemClick(View view, int position, boolean getFocusOnKeyBoard) {

        if (feedDetailDialog == null) {
            // A new helper per dialog, with this adapter as its listener.
            comments = new Comments(this);
            feedDetailDialog = Methods.createFullScreenDialogue(context, R.layout.feed_detail_layout, R.style.rightToLeftAnim);
            feedDetailDialog.show();
            ColorFromAPI.setBrandColor(feedDetailDialog, R.id.main_layout, true);

            // feed and selectedPosition must be set before wiring, because the posting callbacks
            // read them.
            this.feed = feedsList.get(position);
            selectedPosition = position;
            // Wiring comes before fetching so mRecyclerView exists when displayComments runs.
            setFeedDetailsDialogLayoutRef(feed, position, getFocusOnKeyBoard);
            fetchFeedComments(feed.getId(), context, feed.isGlobalInd());
        }
    }

    /**
     * Replaces the liked-flags list and refreshes all rows. The caller must pass exactly one flag
     * per entry in feedsList.
     */
    public void setHasLikedList(List<Boolean> hasLiked) {
        hasLikedList = hasLiked;
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list in place without refreshing the rows. The passed list has to match
     * feedsList row for row.
     */
    public void updateHasLikedList(List<NewFeed> feedsList) {
        hasLikedList.clear();
        for (NewFeed feed : feedsList) {
            hasLikedList.add(feed.isHasLiked());
        }
    }

    /**
     * Builds a new list instead of clearing, so a list previously passed to setHasLikedList is not
     * modified.
     */
    private void prepareLikedList() {
        hasLikedList = new ArrayList<>();
        for (NewFeed feed : feedsList) {
            hasLikedList.add(feed.isHasLiked());
        }
    }

    /**
     * List-style accessors over feedsList, alongside getItemCount and the RecyclerView contract.
     */
    public int getCount() {
        return feedsList.size();
    }

    public Object getItem(int i) {
        return feedsList.get(i);
    }

    /**
     * Returns the feed's server id for the position.
     */
    @Override
    public long getItemId(int i) {
        return feedsList.get(i).getId();
    }

    /**
     * Holder for the standard feed row. Card and comment taps become onItemClick calls, with
     * keyboard focus requested only for the comment action.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RoundedImageView feedProfilePic ;
        TextView feedStory;
        TextView commentCount;
        ImageView feedLikeIcon;
        TextView feedDate;
        TextView likeCount;
        TextView feedDescription;
        ImageView feedBadge;
        TableRow onLikeEventRow;
        SimpleDraweeView attachedImage ;
        JzvdStd jzvdStd;
        FeedItemClickListener mListener;
        CardView container;
        LinearLayout feedDescriptionLayout;
        View abuseOptionShow;
        View shareFeedView;
        View commentView;
        View uploadAppreciateMediaFileLayoutStatus;
        View failedRetry;
        ProgressBar uploadStatusImageProgress;
        ProgressBar uploadStatusImageProgressCompress;
        TextView fileUploadStatusText;
        public   boolean isMuted;

        public SimpleViewHolder(View itemView, FeedItemClickListener listener) {
            super(itemView);

            mListener = listener;

            View view = itemView;
            jzvdStd = (JzvdStd) view.findViewById(R.id.videoplayer);
            // A 1:1 width-to-height ratio for the embedded video player.
            jzvdStd.widthRatio=1;
            jzvdStd.heightRatio=1;

            feedProfilePic = (RoundedImageView) view.findViewById(R.id.feed_profile_pic);
            feedDescriptionLayout = (LinearLayout) view.findViewById(R.id.feed_description_layout);
            // Reads the static loader set by the adapter constructor and starts the picture
            // cleared.
            feedProfilePic.setImageUrl(null, imageLoader);
            feedStory = (TextView) view.findViewById(R.id.feed_text);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count);
            feedLikeIcon = (ImageView) view.findViewById(R.id.feed_like_icon);
            feedDate = (TextView) view.findViewById(R.id.feed_date);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count);
            feedDescription = (TextView) view.findViewById(R.id.feed_description);
            feedBadge = (ImageView) view.findViewById(R.id.feed_badge);
            onLikeEventRow = (TableRow) view.findViewById(R.id.on_feed_like_click_id);

            attachedImage = (SimpleDraweeView) view.findViewById(R.id.attached_img);

            container = (CardView) itemView.findViewById(R.id.feed_container);

            abuseOptionShow = itemView.findViewById(R.id.show_abuse_option);

            shareFeedView = itemView.findViewById(R.id.on_feed_share_click_id);
            commentView = itemView.findViewById(R.id.on_feed_comment_click_id);

            uploadAppreciateMediaFileLayoutStatus=itemView.findViewById(R.id.upload_layout);
            failedRetry=itemView.findViewById(R.id.failed_retry);
            uploadStatusImageProgress= (ProgressBar) itemView.findViewById(R.id.upload_status_image_progress);
            uploadStatusImageProgressCompress= (ProgressBar) itemView.findViewById(R.id.upload_status_image_progress_compress);
            ColorFromAPI.setProgressBarGreenColor(uploadStatusImageProgressCompress);
            fileUploadStatusText= (TextView) itemView.findViewById(R.id.file_upload_status_text);

            // Both views share the holder's onClick, which tells them apart by view id.
            commentView.setOnClickListener(this);
            container.setOnClickListener(this);

            // Overwrites the shared static reference with this holder's like row.
            onLikeEventRowOuter = onLikeEventRow;
        }


        /**
         * getAdapterPosition is read at tap time, so the position reflects pending list changes. A
         * comment tap opens the dialog with keyboard focus and a card tap opens it without.
         */
        @Override
        public void onClick(View view) {

            if (mListener != null) {
                if( view.getId() == R.id.on_feed_comment_click_id){
                    mListener.onItemClick(view, getAdapterPosition(),true);
                }else {
                    mListener.onItemClick(view, getAdapterPosition(),false);
                }
            }
        }
    }

    /**
     * Holder for answered or closed polls. It adds the option list and the "your answer" views,
     * and its clicks work like the standard row's.
     */
    public static class PollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RoundedImageView feedProfilePic ;
        TextView feedStory;
        TextView commentCount;
        ImageView feedLikeIcon;
        TextView feedDate;
        TextView likeCount;
        TextView feedDescription;
        ImageView feedBadge;
        TableRow onLikeEventRow;
        RecyclerView pollOptionList ;
        FeedItemClickListener mListener;
        CardView container;
        LinearLayout feedDescriptionLayout;
        View abuseOptionShow;
        View shareFeedView;
        View commentView;
        private View yourAnsParentLayout;
        private TextView yourChoice;
        private ImageView yourChoiceImage;


        public PollViewHolder(View itemView, FeedItemClickListener listener) {
            super(itemView);

            mListener = listener;

            View view = itemView;
            yourChoiceImage = (ImageView) view.findViewById(R.id.your_choice_image);
            yourChoice = (TextView) view.findViewById(R.id.your_choice);
            pollOptionList = (RecyclerView) view.findViewById(R.id.option_list_item);
            feedProfilePic = (RoundedImageView) view.findViewById(R.id.feed_profile_pic);
            feedDescriptionLayout = (LinearLayout) view.findViewById(R.id.feed_description_layout);
            feedProfilePic.setImageUrl(null, imageLoader);
            feedStory = (TextView) view.findViewById(R.id.feed_text);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count);
            feedLikeIcon = (ImageView) view.findViewById(R.id.feed_like_icon);
            feedDate = (TextView) view.findViewById(R.id.feed_date);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count);
            feedDescription = (TextView) view.findViewById(R.id.feed_description);
            feedBadge = (ImageView) view.findViewById(R.id.feed_badge);
            onLikeEventRow = (TableRow) view.findViewById(R.id.on_feed_like_click_id);

            container = (CardView) itemView.findViewById(R.id.feed_container);

            abuseOptionShow = itemView.findViewById(R.id.show_abuse_option);

            shareFeedView = itemView.findViewById(R.id.on_feed_share_click_id);
            commentView = itemView.findViewById(R.id.on_feed_comment_click_id);
            yourAnsParentLayout = itemView.findViewById(R.id.your_ans_parent_layout);


            commentView.setOnClickListener(this);
            container.setOnClickListener(this);

            // Also overwrites the shared static like-row reference.
            onLikeEventRowOuter = onLikeEventRow;
        }


        @Override
        public void onClick(View view) {

            if (mListener != null) {
                if( view.getId() == R.id.on_feed_comment_click_id){
                    mListener.onItemClick(view, getAdapterPosition(),true);
                }else {
                    mListener.onItemClick(view, getAdapterPosition(),false);
                }
            }
        }
    }



    /**
     * Holder for polls that can still be answered, with an option list and a submit button.
     */
    public static class SubmitPollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView feedProfilePic ;
        TextView feedStory;
        TextView commentCount;
        ImageView feedLikeIcon;
        TextView feedDate;
        TextView likeCount;
        TextView feedDescription;
        ImageView feedBadge;
        TableRow onLikeEventRow;
        RecyclerView pollOptionList ;
        FeedItemClickListener mListener;
        CardView container;
        LinearLayout feedDescriptionLayout;
        View abuseOptionShow;
        View shareFeedView;
        View commentView;
        private Button submitPoll;

        public SubmitPollViewHolder(View itemView, FeedItemClickListener listener) {
            super(itemView);

            mListener = listener;

            View view = itemView;
            submitPoll = (Button) view.findViewById(R.id.submit_poll);
           pollOptionList = (RecyclerView) view.findViewById(R.id.option_list_item);
            feedProfilePic = (RoundedImageView) view.findViewById(R.id.feed_profile_pic);
            feedDescriptionLayout = (LinearLayout) view.findViewById(R.id.feed_description_layout);
            feedProfilePic.setImageUrl(null, imageLoader);
            feedStory = (TextView) view.findViewById(R.id.feed_text);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count);
            feedLikeIcon = (ImageView) view.findViewById(R.id.feed_like_icon);
            feedDate = (TextView) view.findViewById(R.id.feed_date);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count);
            feedDescription = (TextView) view.findViewById(R.id.feed_description);
            feedBadge = (ImageView) view.findViewById(R.id.feed_badge);
            onLikeEventRow = (TableRow) view.findViewById(R.id.on_feed_like_click_id);

            container = (CardView) itemView.findViewById(R.id.feed_container);

            abuseOptionShow = itemView.findViewById(R.id.show_abuse_option);

            shareFeedView = itemView.findViewById(R.id.on_feed_share_click_id);
            commentView = itemView.findViewById(R.id.on_feed_comment_click_id);

            commentView.setOnClickListener(this);
            container.setOnClickListener(this);

            onLikeEventRowOuter = onLikeEventRow;
        }


        @Override
        public void onClick(View view) {

            if (mListener != null) {
                if( view.getId() == R.id.on_feed_comment_click_id){
                    mListener.onItemClick(view, getAdapterPosition(),true);
                }else {
                    mListener.onItemClick(view, getAdapterPosition(),false);
                }
            }
        }
    }

    /**
     * Inner class, so it can use the adapter's context for its horizontal user list.
     */
    public class MultipleUserWishViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        NetworkImageView wishImage;
        RecyclerView userImages;
        TextView userWishMessage;

        public MultipleUserWishViewHolder(View itemView, FeedItemClickListener listener) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            wishImage = (NetworkImageView) itemView.findViewById(R.id.wishimage);
            userImages = (RecyclerView) itemView.findViewById(R.id.userlist);
            userImages.setHasFixedSize(true);
            userImages.setItemAnimator(new DefaultItemAnimator());
            userImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            userWishMessage = (TextView) itemView.findViewById(R.id.subject_person_wish_title);
        }
    }

    /**
     * Inner holder for the wish-card strip. Cards scroll horizontally with a fixed-size list.
     */
    public class WishViewHolder extends RecyclerView.ViewHolder {
        RecyclerView cardList;

        public WishViewHolder(View itemView) {
            super(itemView);
            cardList = (RecyclerView) itemView.findViewById(R.id.cardlist);
            cardList.setHasFixedSize(true);
            cardList.setItemAnimator(new DefaultItemAnimator());
            cardList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }


    }

    /**
     * Inner holder for the mood card. It needs the enclosing adapter so its dismiss button can
     * call removeHappinessCard.
     */
    public class  MoodViewHolder extends RecyclerView.ViewHolder {
        RecyclerView moodList;
        View removeCard;
        TextView happinessTitle;
        TextView happinessDesc;
        View parentView;

        public MoodViewHolder(final View itemView) {
            super(itemView);
            removeCard = itemView.findViewById(R.id.remove_card);
            moodList = (RecyclerView) itemView.findViewById(R.id.mood_list);
            happinessTitle = (TextView) itemView.findViewById(R.id.happiness_title);
            happinessDesc = (TextView) itemView.findViewById(R.id.happiness_desc);
            parentView = itemView.findViewById(R.id.happy_container);
            // Dismissing slides out the whole item view, then removes entry 0 of feedsList after
            // the delay.
            removeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeHappinessCard(itemView);
                }
            });
        }


    }

    /**
     * Picks the layout in priority order: the mood flag first, then the wish-card id, then event
     * type 53 as a poll. Everything else is type 1, a standard row.
     */
    @Override
    public int getItemViewType(int position) {
        if (feedsList.get(position).isHappinessViewDraw()) {
            return -1;
        }
        if (feedsList.get(position).getId() == Constants.FeedWishCardIds.WISH_CARD_ID) {
            return -2;
        }
        if (feedsList.get(position).getEventType() == 53) {
            // && binds tighter than ||, so this is POLL_VIEW when the poll has a user option or
            // the poll is closed. Example: an open poll without an answer gives POLL_SUBMIT.
            if (feedsList.get(position).getPoll() != null && feedsList.get(position).getPoll().getUserOption() != null
                    || feedsList.get(position).getPoll() != null
                    && feedsList.get(position).getPoll().getPollStatus() == Constants.PollStatus.CLOSED.intValue()) {
                return POLL_VIEW;
            } else {
                return POLL_SUBMIT;
            }


        } else {
            return 1;
        }
    }


    @Override
    public int getItemCount() {
        return feedsList.size();
    }


    /**
     * Rebuilds the story text with clickable profile spans and enables link movement so the spans
     * receive taps. Any exception, such as a null name, is logged and leaves the text as it was.
     */
    public static void setProfileLink(Activity activity, TextView feedText, NewFeed feed) {
        try {
            if (feed.getFrom() != null) {
                // The switch has only a default branch, so all event types take it.
                switch (feed.getEventType()) {
                    default:
                        String story = feed.getFrom().getName() + " " + feed.getActionText();
                        SpannableString feedStoryString = new SpannableString(story);

                        if (feed.getTeam() != null) {
                            story = story + " " + feed.getTeam().getName();
                            feedStoryString = new SpannableString(story);
                            // Profile span over the sender name, from 0 to its length.
                            feedStoryString.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), activity, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The team span covers the text after "<from> <action> " up to the
                            // end. Example: "Sam thanked Ops" puts the team span on 12 to 15,
                            // using black link color.
                            feedStoryString.setSpan(Methods.showTeamMembersSpan(feed.getEventType(), feed.getId(), activity, R.color.black), (feed.getFrom().getName() + " " + feed.getActionText() + " ").length(),
                                    story.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (feed.getTo() != null) {
                            story = story +
                                    " " + feed.getTo().getName();
                            feedStoryString = new SpannableString(story);
                            feedStoryString.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), activity, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The recipient span uses the same start. With "Sam thanked Alex" it
                            // covers 12 to 16.
                            feedStoryString.setSpan(Methods.showProfileSpan(feed.getTo().getId(), activity, feed.getTo().isGlobalCompanyInd()), (feed.getFrom().getName() + " " + feed.getActionText() + " ").length(),
                                    story.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // With neither team nor recipient, only the sender name becomes a
                            // link.
                            feedStoryString.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), activity, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        feedText.setText(feedStoryString);
                        feedText.setMovementMethod(LinkMovementMethod.getInstance());
                        break;

                }
            } else if (feed.getTo() != null) {

                String story = feed.getActionText() + " " + feed.getTo().getName();
                SpannableString feedStoryString = new SpannableString(story);
                // Without a sender, only the recipient after "<action> " is linked.
                feedStoryString.setSpan(Methods.showProfileSpan(feed.getTo().getId(), activity, feed.getTo().isGlobalCompanyInd()), (feed.getActionText() + " ").length(), story.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                feedText.setText(feedStoryString);
                feedText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
           // Catching Exception covers nulls in names and span ranges, which would otherwise crash
           // the bind.
           Logger.e(TAG, "" + e);

        }
    }

    /**
     * Parses the stored user config JSON and reads its "id". A parse failure or a missing key
     * returns null, which the detail dialog treats as hiding report.
     */
    private Long getUserId() {
        Long id = null;
        try {
            JSONObject user = new JSONObject(UserActions.getUserConfig(context));
            id = user.getLong("id");
        } catch (JSONException e) {
            Logger.d(TAG, "Exception - " + e);
        }
        return id;
    }

    /**
     * Picks the description source by event type: poll name for 53, the reward citation for 4 and
     * 69, announcement text for 68, idea topic text for 84, and the p2p message for the others
     * listed. Any unlisted type yields null, which callers treat as empty.
     */
    public static String getFeedDescription(NewFeed feed) {
        String description = null;


        switch (feed.getEventType()) {

            case 53:
                description = getPollName(feed);
                break;
            case 42:
                description = getDescfromP2P(feed);
                break;
            case 65:
                description = getDescfromP2P(feed);
                break;
            case 4:
                description = getTeamReward(feed);
                break;

            case 69:
                description = getTeamReward(feed);
                break;
            case 106:
               description = getDescfromP2P(feed);
               break;
            case 68:
                // Stays null unless both the announcement and its text exist.
                if (feed.getAnnounce() != null && feed.getAnnounce().getAnnounceText() != null)
                    description = feed.getAnnounce().getAnnounceText();
                break;

            case 84:
                // Checks each level of the idea chain before reading the topic text.
                if (feed.getIdea() != null && feed.getIdea().getIdeaTopic() != null &&
                        feed.getIdea().getIdeaTopic().getTopicText() != null)
                    description = feed.getIdea().getIdeaTopic().getTopicText();
                break;
            case 77:
                description = getDescfromP2P(feed);
                break;

            case 87:
                description = getDescfromP2P(feed);
                break;

            case 101:
                 description=getDescfromP2P(feed);
                break;
        }
        return description;
    }


    /**
     * Returns the poll's name, or null when there is no poll or no name.
     */
    private static String getPollName(NewFeed feed) {
        String description = null;


        if (feed.getPoll() != null && feed.getPoll().getName() != null) {
            description = feed.getPoll().getName();
        }


        return description;
    }

    /**
     * Returns the p2p message, or null when either is missing.
     */
    private static String getDescfromP2P(NewFeed feed) {
        String description = null;


        if (feed.getP2p() != null) {
            if (feed.getP2p().getMessage() != null) {
                description = feed.getP2p().getMessage();
            }
        }

        return description;
    }
    private static String getTeamReward(NewFeed feed) {
        String description = null;


        if (feed.getReward() != null) {

            // A citation that is exactly one space counts as absent. Other blank values, like an
            // empty string, are returned and then hide the layout through TextUtils.isEmpty.
            if ((feed.getReward().getCitation()) != null
                    && !" ".equals(feed.getReward().getCitation())) {
                description = feed.getReward().getCitation() ;
            }
        }

        return description;
    }

    /**
     * True when any action item has id 1. That flag controls the delete entry in the abuse popup.
     */
    private boolean isFeedDeletble(NewFeed feed) {
        if (feed != null && feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            for (NewFeed.ActionItemsBean item : feed.getActionItems()) {
                if (item.getId() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any action item has id 2. That flag controls the report entry in the abuse popup.
     */
    public static boolean isReportAbuseAvailable(NewFeed feed) {
        if (feed != null && feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            for (NewFeed.ActionItemsBean item : feed.getActionItems()) {
                if (item.getId() == 2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows the local upload state of a feed's video from the stored pending request: compressing,
     * uploading with progress, failed with retry, or done. Then it points the player at the local
     * file. With no stored request for the feed, the whole status area and the player are hidden.
     */
    private void configureUplaodingAppreciateMediaFileStatusUI(final NewFeed feeds, SimpleViewHolder view) {
        // Looks up the pending request by feed id in preferences on every bind.
        AppreicateFileInfoRequest uploadingStatus = getAnyPendingUploadMediaFileRequestStatus(feeds.getId());
        if (uploadingStatus != null) {
            Logger.e(TAG, "Pending request file path " + uploadingStatus.getDeviceLocalUri());
            view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.VISIBLE);
            Logger.e(TAG, "Compression status " + uploadingStatus.isCompressionStatus() + " uploading status " + uploadingStatus.getUploadingStatus());
            // Compression comes first: only the compression spinner shows, and the upload status
            // is ignored while it runs.
            if (uploadingStatus.isCompressionStatus()) {
                view.fileUploadStatusText.setText("");
                view.fileUploadStatusText.setTextColor(context.getResources().getColor(R.color.green_pressed));
                view.failedRetry.setVisibility(View.GONE);
                view.uploadStatusImageProgress.setVisibility(View.GONE);
                view.uploadStatusImageProgressCompress.setVisibility(View.VISIBLE);
                view.fileUploadStatusText.setText("");
                view.jzvdStd.setVisibility(View.VISIBLE);


            } else if(uploadingStatus.getUploadingStatus() != null) {
                // uploading process started..
                if(uploadingStatus.getUploadingStatus().equals(Constants.UploadingStatus.PROCESSING)) {
                    // During upload the progress bar gets the stored percentage. At exactly 100 it
                    // swaps to the compression spinner. Example: 40 shows the bar at 40, 100 shows
                    // the spinner.
                    view.fileUploadStatusText.setText("Uploading..");
                    view.fileUploadStatusText.setTextColor(context.getResources().getColor(R.color.green_pressed));
                    view.failedRetry.setVisibility(View.GONE);
                    view.uploadStatusImageProgress.setVisibility(View.VISIBLE);
                    view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
                    if(uploadingStatus.getUplaodProgress() != null) {
                        view.uploadStatusImageProgress.setProgress(uploadingStatus.getUplaodProgress().intValue());
                        if (uploadingStatus.getUplaodProgress().longValue() == 100L) {
                            view.uploadStatusImageProgressCompress.setVisibility(View.VISIBLE);
                            view.uploadStatusImageProgress.setVisibility(View.GONE);
                        } else {
                            view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
                            view.uploadStatusImageProgress.setVisibility(View.VISIBLE);
                        }
                    }
                    view.jzvdStd.setVisibility(View.VISIBLE);

                } // Failed status
                else if(uploadingStatus.getUploadingStatus().equals(Constants.UploadingStatus.FAILED)) {
                    // On failure only the retry control shows, with red "Retry" text.
                    view.failedRetry.setVisibility(View.VISIBLE);
                    view.uploadStatusImageProgress.setVisibility(View.GONE);
                    view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
                    view.failedRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.e(TAG, "Retry request for appreciate media upload");
                            // The row is refreshed only when the retry call returns false. A true
                            // result leaves the view as it is until something else rebinds.
                            if(!AppreciateFragment.retryForAppreciateMediaFileUplaod(feeds.getId(), context))
                            notifyDataSetChanged();
                        }
                    });
                    view.fileUploadStatusText.setText("Retry");
                    view.jzvdStd.setVisibility(View.VISIBLE);
                    view.fileUploadStatusText.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));

                } // success status
                else if(uploadingStatus.getUploadingStatus().equals(Constants.UploadingStatus.SUCCESS)) {
                    // On success every indicator hides, but the status layout itself stays
                    // visible.
                    view.jzvdStd.setVisibility(View.VISIBLE);
                    view.failedRetry.setVisibility(View.GONE);
                    view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
                    view.uploadStatusImageProgress.setVisibility(View.GONE);
                    view.fileUploadStatusText.setText("");
                    Logger.e(TAG, "success");
                }

            } else {
                // A request with neither compression nor an upload status hides the status area
                // but keeps the player.
                view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.GONE);
                view.fileUploadStatusText.setText("");
                view.fileUploadStatusText.setTextColor(context.getResources().getColor(R.color.green_pressed));
                view.failedRetry.setVisibility(View.GONE);
                view.uploadStatusImageProgress.setVisibility(View.GONE);
                view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
                view.fileUploadStatusText.setText("");
                view.jzvdStd.setVisibility(View.VISIBLE);
            }

            // Plays the local file while the upload is pending. A null local URI hides the player
            // regardless of the branch above.
            if (uploadingStatus.getDeviceLocalUri() != null) {
                try {
                    // Resolves the content URI to a file path. If that throws, the raw URI string
                    // is given to the player instead.
                    String mUrl = MediaUtil.getFilePath(context, Uri.parse(uploadingStatus.getDeviceLocalUri()));
                    view.jzvdStd.setUp(mUrl, "", 0);
                } catch (Exception e) {
                    view.jzvdStd.setUp(uploadingStatus.getDeviceLocalUri(), "", 0);
                }
            } else {
                view.jzvdStd.setVisibility(View.GONE);
            }
        } else {
            // No pending request: everything, including the player, is hidden so a recycled row
            // shows no stale state.
            view.uploadAppreciateMediaFileLayoutStatus.setVisibility(View.GONE);
            view.fileUploadStatusText.setText("");
            view.fileUploadStatusText.setTextColor(context.getResources().getColor(R.color.green_pressed));
            view.failedRetry.setVisibility(View.GONE);
            view.uploadStatusImageProgress.setVisibility(View.GONE);
            view.uploadStatusImageProgressCompress.setVisibility(View.GONE);
            view.fileUploadStatusText.setText("");
            view.jzvdStd.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every stored request, each holding a list of feed ids, and returns the first whose
     * list contains the id. Otherwise it returns null.
     */
    private AppreicateFileInfoRequest getAnyPendingUploadMediaFileRequestStatus(long feedId) {
        List<AppreicateFileInfoRequest> pendingUploadList = PrefUtils.getUploadAppreciateMediaFileRequestInList(context);
        if(pendingUploadList != null && !pendingUploadList.isEmpty()) {
            Logger.e(TAG, "upload request size is  " + pendingUploadList.size());
            for(AppreicateFileInfoRequest request : pendingUploadList) {
                if(request != null && request.getFeedId() != null && !request.getFeedId().isEmpty()) {
                    for(int i=0; i < request.getFeedId().size(); i++) {
                        // The Long element is unboxed against the primitive feedId, so values are
                        // compared, not references.
                        if(request.getFeedId().get(i) == feedId) {
                            return request;
                        }
                    }
                }
            }
        } else {
            Logger.e(TAG, "upload request size is empty");
        }

        return null;
    }

   /**
    * Returns the first non-null option marked selected, or null when the list is null, empty or
    * has no selection.
    */
   public PollOption getSelectedPollOption(List<PollOption> options) {
        if(options != null && !options.isEmpty()) {
            for (int i=0; i < options.size(); i++) {
                PollOption option = options.get(i);
                if (option != null && option.isSelected()) {
                    return option;
                }
            }
        }
        return null;
    }



    /**
     * Loads update_anim fresh on each call and starts it on the given view.
     */
    private void setAnimOnUpdateImage(ImageView v) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.update_anim);
        v.startAnimation(anim);
    }
}
