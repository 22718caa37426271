/*
 * Static helpers shared by many screens: they crop bitmaps to circles, build Volley header maps
 * around the stored access token, read checked rows from ListViews, make ClickableSpans, build
 * dialogs, turn Volley errors into toasts, run the logout sequence, and handle the keyboard,
 * analytics, text decoding and hashing. The member and liked-list flows chain together: a span
 * click or direct call sends a request through ApiExecutor or Volley, the result is bound to a
 * ShowProfileListAdapter in a dialog, and a row click opens EveryUserProfileActivity with an "id"
 * extra. The dialog factories return dialogs that are not yet shown, so the caller must call
 * show(). The class holds no mutable state; its only fields are string constants.
 */
package com.seltemex.android.rnr.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.fcm.DeleteTokenService;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.adapters.ShowProfileListAdapter;
import com.seltemex.android.rnr.model.request_bean.ShowTeamMemberRequest;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Here all the functions which have to call from multiple place are defined
 */
public class Methods extends DialogFragment {

    /**
     * Header key that the three header builders place next to the access token.
     */
    private static final String API_CONTENT_TYPE = "Content-Type";
    /**
     * Font family passed to Typeface.create in every span's updateDrawState; each span picks its
     * own style, NORMAL or BOLD.
     */
    private static final String SANS_SERIF_REGULAR_FONT = "sans-serif-regular";
    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = "Methods function call";

    /**
     * Scales bmp so its shorter side equals radius, then masks the top-left radius-by-radius
     * square with a circle, giving a new ARGB_8888 bitmap whose width and height are both radius.
     * Example: a 200x100 input with radius 50 gives factor 100/50 = 2, a 100x50 scaled copy, and a
     * 50x50 circular crop of its left part.
     */
    public static Bitmap getRoundedBitmap(Bitmap bmp, int radius) {
        Bitmap sbmp;
        if (bmp != null) {
            // Only rescales when a side differs from radius; a bitmap that is already
            // radius-square is drawn as it is.
            if (bmp.getWidth() != radius || bmp.getHeight() != radius) {
                float smallest = Math.min(bmp.getWidth(), bmp.getHeight());
                // Dividing both sides by the same factor keeps the aspect ratio, and the int casts
                // below truncate any fraction.
                float factor = smallest / radius;
                sbmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / factor), (int) (bmp.getHeight() / factor), false);
            } else {
                sbmp = bmp;
            }
        } else {
            // A null input returns a blank 20x20 alpha-only bitmap, not a circle of the requested
            // size.
            return Bitmap.createBitmap(20, 20, Bitmap.Config.ALPHA_8);
        }

        Bitmap output = Bitmap.createBitmap(radius, radius,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, radius, radius);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Fills the canvas with full transparency, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The circle serves only as a mask: under SRC_IN its colour is replaced by the bitmap, and
        // only its coverage, including the anti-aliased edge, carries through.
        paint.setColor(Color.parseColor("#BAB399"));
        canvas.drawCircle(radius / 2.0f + 0.7f, radius / 2.0f + 0.7f,
                radius / 2.0f + 0.1f, paint);
        // SRC_IN keeps source pixels only where the canvas already has alpha, that is, inside the
        // circle. It must be set after the circle is drawn, or the circle itself would be
        // composited onto an empty canvas and vanish.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sbmp, rect, rect, paint);

        return output;
    }


    /**
     * Header map for authenticated Volley calls. The access-token entry comes from PrefUtils, and
     * Content-Type is added only when applicationType differs from the exact JSON string, so JSON
     * requests keep the body content type Volley already sends.
     */
    public static Map<String, String> getAuthParams(Context context, String applicationType) {
        Map<String, String> params = new HashMap<>();
        params.put("access-token", PrefUtils.getToken(context));

        // The comparison is exact, so "application/json" without the charset suffix is still added
        // as a header.
        if (!("application/json; charset=utf-8".equals(applicationType))) {
            params.put(API_CONTENT_TYPE, applicationType);
        }

        return params;
    }

    /**
     * Same as getAuthParams, except that Content-Type is always added, even for the JSON type.
     */
    public static Map<String, String> getAuthForGetQuizQuestParams(Context context, String applicationType) {
        Map<String, String> params = new HashMap<>();
        params.put("access-token", PrefUtils.getToken(context));
        params.put(API_CONTENT_TYPE, applicationType);

        return params;
    }

    /**
     * Header map for calls made without a token; for the JSON type the returned map is empty.
     */
    public static Map<String, String> getHeaderWithoutToken(Context context, String applicationType) {
        Map<String, String> params = new HashMap<>();

        if (!("application/json; charset=utf-8".equals(applicationType))) {
            params.put(API_CONTENT_TYPE, applicationType);
        }
        return params;
    }


    /**
     * Joins toString of the attribute at every checked row, in list order; for example, rows 0 and
     * 2 checked in [A, B, C] with "," give "A,C", and no checked rows give "". The attributes list
     * must line up with the list rows and hold at least getCount() entries, and the ListView needs
     * a choice mode so that checked positions exist.
     */
    public static String getSelectedAttributes(ListView attributesLv, List<?> attributes, String separator) {
        // A null buffer means no item has been added yet, so the separator goes only between items
        // and never before the first one.
        StringBuilder buffer = null;
        SparseBooleanArray checked = attributesLv.getCheckedItemPositions();

        for (int i = 0; i < attributesLv.getCount(); i++) {

            // SparseBooleanArray.get returns false for positions never recorded, so rows that were
            // never touched are skipped.
            if (checked.get(i)) {
                if (buffer == null)
                    buffer = new StringBuilder(attributes.get(i).toString());
                else
                    buffer.append(separator).append(attributes.get(i));

            }
        }
        return buffer == null ? "" : buffer.toString();
    }

    /**
     * Same walk as getSelectedAttributes, but it collects the ids themselves in row order; the
     * result is an empty list when nothing is checked.
     */
    public static List<Long> getAllSelectedAttributes(ListView attributesLv, List<Long> attributes) {
        List<Long> selectedAttribuesList = new ArrayList<>();

        SparseBooleanArray checked = attributesLv.getCheckedItemPositions();

        for (int i = 0; i < attributesLv.getCount(); i++) {

            if (checked.get(i)) {
                selectedAttribuesList.add(attributes.get(i));
            }
        }
        return selectedAttribuesList;
    }

    /**
     * Wraps each checked id in an IdName with a null name, keeping row order.
     */
    public static List<IdName> getAllSelectedAttributesWithIdName(ListView attributesLv, List<Long> attributes) {
        List<IdName> selectedAttribuesList = new ArrayList<>();
        IdName idName;

        SparseBooleanArray checked = attributesLv.getCheckedItemPositions();

        for (int i = 0; i < attributesLv.getCount(); i++) {

            if (checked.get(i)) {
                idName = new IdName(attributes.get(i), null);
                selectedAttribuesList.add(idName);
            }
        }
        return selectedAttribuesList;
    }

    /**
     * to show the profiles of user if callin fragment or activity support ClickableSpan class
     *
     * @param userId            id of user whose profile need to show
     * @param showProfileStatus to Show the profile to the feed
     * @param context           callin fragment or activity reference
     **/
    public static ClickableSpan showBlueProfileSpan(final long userId, final boolean showProfileStatus, final Context context) {

        ClickableSpan showProfile = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // When showProfileStatus is false, the span still takes clicks but does nothing;
                // the styling below applies either way.
                if (showProfileStatus) {
                    Intent showProfileIntent = new Intent(context, EveryUserProfileActivity.class);
                    // All profile openers in this class pass the user id under the same "id" extra
                    // key.
                    showProfileIntent.putExtra("id", userId);
                    context.startActivity(showProfileIntent);
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                // Opaque blue, alpha 255 and RGB 25, 118, 210, in the regular weight, unlike the
                // bold white and team spans.
                ds.setARGB(255, 25, 118, 210);
                ds.setTypeface(Typeface.create(SANS_SERIF_REGULAR_FONT, Typeface.NORMAL));
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        return showProfile;
    }

    /**
     * to show the profiles of user if callin fragment or activity support ClickableSpan class
     *
     * @param userId            id of user whose profile need to show
     * @param showProfileStatus to Show the profile to the feed
     * @param context           callin fragment or activity reference
     **/
    public static ClickableSpan showWhiteProfileSpan(final long userId, final boolean showProfileStatus, final Context context) {

        ClickableSpan showProfile = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (showProfileStatus) {
                    Intent showProfileIntent = new Intent(context, EveryUserProfileActivity.class);
                    showProfileIntent.putExtra("id", userId);
                    context.startActivity(showProfileIntent);
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setTypeface(Typeface.create(SANS_SERIF_REGULAR_FONT, Typeface.BOLD));
                // Bold text in the white_text colour resource, looked up again each time the span
                // is drawn.
                ds.setColor(context.getResources().getColor(R.color.white_text));
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        return showProfile;
    }

    /**
     * To show a list of team member on feed who need to join challenges or activity
     *
     * @param feedTypeId feedype id (challenges or activities)id
     * @param feedId     feed id(challenges id or activity id)
     * @param context    callin fragment or activity reference
     * @param color      which color to show on text
     **/
    public static ClickableSpan showTeamMembersSpan(final int feedTypeId, final long feedId, final Activity context, final int color) {
        ClickableSpan fetchTeamMembersSpan = new ClickableSpan() {
            // Only feed types 65 and 69 start a member request; any other feedTypeId makes the
            // click do nothing.
            @Override
            public void onClick(View view) {
                // 65: challenge feed, 69: reward feed
                if (feedTypeId == 65)
                    showTeamMember(feedId, context, color);
                else if (feedTypeId == 69)
                    showRewardTeamMember(feedId, context, color);
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setTypeface(Typeface.create(SANS_SERIF_REGULAR_FONT, Typeface.BOLD));
                // color is a colour resource id, not an ARGB value; it is resolved through the
                // activity's resources at draw time.
                ds.setColor(context.getResources().getColor(color));
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        return fetchTeamMembersSpan;
    }

    //Show the list of team which are joined the challenges
    private static void showTeamMember(long feedId, final Activity activity, final int color) {

        // Asks for one page of up to 1000 members, starting at offset 0.
        ShowTeamMemberRequest showTeamMemberRequest = new ShowTeamMemberRequest();
        showTeamMemberRequest.setFeedId(feedId);
        showTeamMemberRequest.setLimmit(1000);
        showTeamMemberRequest.setOffset(0);

        // The dialog is built before the request but not shown here; bindProfileListAdapter shows
        // it only after a non-empty success, so an empty or failed result puts nothing on screen.
        final Dialog showMembersDialog = new Dialog(activity);
        showMembersDialog.getWindow().getAttributes().windowAnimations = R.style.windowAnimation;
        // requestWindowFeature has to run before setContentView, which the platform requires.
        showMembersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        showMembersDialog.setContentView(R.layout.dialog_view_team);
        final ListView teamListView = (ListView) showMembersDialog.findViewById(R.id.team_list);

        // 4181: users joined to a challenge or activity
        ApiExecutor.build(activity, RequestType.SHOW_APPRECIATE_TEAM_MEMBER, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, int responseCode) {
                // A null or empty list leaves the dialog hidden.
                if (data != null && !data.isEmpty()) {
                    bindProfileListAdapter(data, teamListView, activity, showMembersDialog);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Failures are only logged; the user sees no message.
                Logger.e(TAG, " error code is " + errorCode + " error message is " + message);
            }
        }).withQuery(showTeamMemberRequest).execute();

    }

    //Show the list of team which are joined the rewards
    private static void showRewardTeamMember(long feedId, final Activity activity, final int color) {
        // Same flow as showTeamMember; only the request type sent to ApiExecutor differs.
        ShowTeamMemberRequest showTeamMemberRequest = new ShowTeamMemberRequest();
        showTeamMemberRequest.setFeedId(feedId);
        showTeamMemberRequest.setLimmit(1000);
        showTeamMemberRequest.setOffset(0);

        final Dialog showMembersDialog = new Dialog(activity);
        showMembersDialog.getWindow().getAttributes().windowAnimations = R.style.windowAnimation;
        showMembersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        showMembersDialog.setContentView(R.layout.dialog_view_team);
        final ListView teamListView = (ListView) showMembersDialog.findViewById(R.id.team_list);

        // 4182: users joined to a reward
        ApiExecutor.build(activity, RequestType.SHOW_REWARD_TEAM_MEMBER, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, int responseCode) {
                if (data != null && !data.isEmpty()) {
                    bindProfileListAdapter(data, teamListView, activity, showMembersDialog);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, " error code is " + errorCode + " error message is " + message);
            }
        }).withQuery(showTeamMemberRequest).execute();
    }

    //Bind the listview for the respective feed type
    private static void bindProfileListAdapter(final List<User> userList, final ListView teamListView, final Context context, Dialog showMembersDialog) {

        // The adapter is set before show() below, so the dialog opens already filled.
        ShowProfileListAdapter adapter = new ShowProfileListAdapter(context, userList);
        teamListView.setAdapter(adapter);

        teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the same userList the adapter was built from.
                long userId = userList.get(position).getUserId();
                //check if user is in same company
                if (userList.get(position).isGlobalCompanyInd()) {
                    openUserProfile(context, userId);
                }
            }
        });
        // The only place the member dialogs become visible.
        showMembersDialog.show();
    }


    /**
     * Unlike the member dialogs, this one is shown at once and filled when the response arrives;
     * on error it stays open and empty.
     */
    public static void showLikedList(long feedId, final Context context) {

        Dialog showLikedListDialog = new Dialog(context);
        showLikedListDialog.getWindow().getAttributes().windowAnimations = R.style.windowAnimation;
        showLikedListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showLikedListDialog.setContentView(R.layout.dialog_view_team);
        showLikedListDialog.show();
        final ListView listView = (ListView) showLikedListDialog.findViewById(R.id.team_list);

        // The path is appended straight to the api_base_url string, so that resource must end with
        // a slash; feedId is sent as a query parameter.
        String url = context.getString(R.string.api_base_url) + "v1/like?feedId=" + feedId;

        // A JsonArrayRequest built without a body is sent by Volley as a GET.
        JsonArrayRequest fetchLikedListRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                bindLikedListAdapter(response, listView, context);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Passing the JSON type means only the access-token header is sent.
                return getAuthParams(context, "application/json; charset=utf-8");
            }
        };

        // Queued on the queue held by VolleyAppController; Volley delivers the listeners above on
        // the main thread.
        VolleyAppController.getInstance(context).addToRequestQueue(fetchLikedListRequest);

    }

    private static void bindLikedListAdapter(JSONArray response, ListView listView, final Context context) {
        final List<User> userList = new ArrayList<>();

        // Entries that fail to parse are logged and skipped, so row positions match the parsed
        // list, not the raw array.
        for (int i = 0; i < response.length(); i++) {
            try {
                userList.add(new User(response.getJSONObject(i)));
            } catch (JSONException e) {
                Logger.e(TAG, "" + e);
            }
        }

        ShowProfileListAdapter adapter = new ShowProfileListAdapter(context, userList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // There is no company check here, unlike bindProfileListAdapter: every row opens a
                // profile.
                long userId = userList.get(position).getUserId();
                Intent showProfileIntent = new Intent(context, EveryUserProfileActivity.class);
                showProfileIntent.putExtra("id", userId);
                context.startActivity(showProfileIntent);
            }
        });
    }

    /**
     * Returns an indeterminate spinner that is not shown; the caller shows and dismisses it.
     */
    public static ProgressDialog createProgressDailogue(Context context, String message) {
        ProgressDialog progressDailog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // message is placed inside a font tag and parsed as HTML, so any markup characters in it
        // are interpreted.
        progressDailog.setMessage(Html.fromHtml("<font color='black'>" + message + "</font>"));
        progressDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are blocked; the Back key can still cancel the dialog.
        progressDailog.setCanceledOnTouchOutside(false);
        progressDailog.setIndeterminate(true);
        progressDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return progressDailog;
    }

    /**
     * Full-screen look comes from the AppTheme style and the progress layout; the dialog is
     * returned unshown.
     */
    public static Dialog createProgressFullDialog(Activity context, String message) {
        Dialog progressDailog = new Dialog(context, R.style.AppTheme);
        progressDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDailog.setContentView(R.layout.full_screen_progress_dialog);
        return progressDailog;
    }

    /**
     * Logout the user by cleaning internal storage data and clearing cache and shared preference
     **/
    public static void logout(Context context) {
        // Removes every key in the preferences file, including the token. commit writes
        // synchronously, so the data is gone before the steps below run.
        SharedPreferences.Editor editor = PrefUtils.getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();

        Intent i = new Intent(context, TourScreenActivity.class);
        // CLEAR_TOP plus NEW_TASK; NEW_TASK is needed because the activity is started from the
        // application context at the end.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //Clears all previously created activities. That is you cant go back to such activities, like you couldnt go from Secondpage to FirstPage again.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Deletes the four cached JSON files; delete returns false when a file is absent, and then
        // only the log line is skipped.
        File cacheDir = context.getCacheDir();

        final File feedCacheFile = new File(cacheDir.getPath() + "/companyfeedCache.json");
        if (feedCacheFile.delete()) {
            Logger.i(TAG, "Company's feed file deleted");
        }

        final File feedCacheFile1 = new File(cacheDir.getPath() + "/unitfeedCache.json");
        if (feedCacheFile1.delete()) {
            Logger.i(TAG, "Unit's feed file deleted");
        }

        final File feedCacheFile2 = new File(cacheDir.getPath() + "/myfeedfeedCache.json");
        if (feedCacheFile2.delete()) {
            Logger.i(TAG, "WallOfFameUser's feed file deleted");
        }

        File notificationCachedFile = new File(cacheDir.getPath() + "/notificationCache.json");
        if (notificationCachedFile.delete()) {
            Logger.i(TAG, "Notification file deleted");
        }

        // Ends the Facebook SDK login session.
        LoginManager.getInstance().logOut();
        // Resets the application-wide cancelled flag to false.
        MyperksApplication.setIsHappinessCardCancelled(false);
        //Removing shortcuts for AppIcon after logout
        removeAllShortcutFromAppIcon(context);
        // Starts DeleteTokenService before the tour screen is launched.
        context.startService(new Intent(context, DeleteTokenService.class));

        // The tour screen is launched last, after all cleanup calls have been made.
        context.getApplicationContext().startActivity(i);
    }

    /**
     * Call API to delete all AppIcon Shortcuts on Logout
     * // TODO: Handling for method below SDK 25
     *
     * @param context this is the context of activity from where we call
     */
    public static void removeAllShortcutFromAppIcon(Context context) {
        // ShortcutManager exists only from API 25 (N_MR1); older devices skip this step. Only
        // dynamic shortcuts are removed, not manifest or pinned ones.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcutManager.removeAllDynamicShortcuts();
        }


    }

    /**
     * Shows the error message from api with status code, which were shown as toast
     *
     * @param networkResponse Volley response which will get when server throw error status code
     * @param context         Context from where this function is called
     */

    public static void onServerError(VolleyError networkResponse, Context context) {
        // A null context is ignored without any log or toast.
        if (context != null) {
            // Errors with no HTTP response, such as a failed connection, go to the else branch at
            // the end.
            if (networkResponse.networkResponse != null) {

                String statusText = "";
                try {
                    String json;
                    // The body bytes are decoded with the platform default charset.
                    json = new String(networkResponse.networkResponse.data);

                    // Any failure, such as a non-JSON body, is caught and leaves statusText as "",
                    // so each case below uses its fallback string.
                    ResponseError responseError = new ResponseError(new JSONObject(json));

                    statusText = responseError.getMessage();
                } catch (Exception e) {
                    Logger.e(TAG, "" + e);
                }

                // Example: a 500 whose body does not parse shows the server_error string, while a
                // 500 carrying a parsed message shows that message.
                switch (networkResponse.networkResponse.statusCode) {

                    case 400:
                        //happen when the client sends (to the server) a request data that have some error.
                        if (statusText != null && !"".equals(statusText)) {
                            // A 400 with no message shows nothing.
                            Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 401:
                        //error occurs when the accessToken is missing or invalid
                        if ("".equals(statusText) || statusText == null) {
                            statusText = context.getString(R.string.authentication_failure);
                        }

                        Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();

                        // Logs out only when the remember-user preference is set; otherwise the
                        // user sees only the toast.
                        if (PrefUtils.getRememberUserStatus(context)) {
                            logout(context);
                        } else {
                            Logger.i(TAG, "No need to logout");
                        }

                        //and send the user to the login screen to generate an accessToken
                        break;

                    case 403:
                        //error occurs when the to access the requested resource is forbidden
                        if ("".equals(statusText) || statusText == null) {
                            statusText = context.getString(R.string.app_not_available);
                        }
                        Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
                        break;

                    case 404:
                        //error occurs when the requested resource is unavailable
                        Toast.makeText(context, "The request could not be processed.", Toast.LENGTH_SHORT).show();
                        break;

                    case 500:
                        //error occurs when server got internal error
                        if ("".equals(statusText) || statusText == null) {
                            statusText = context.getString(R.string.server_error);
                        }
                        Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();

                        break;
                    // Any other status code uses the server message or falls back to
                    // server_problem.
                    default:
                        //error occurs when server do not know error
                        if ("".equals(statusText) || statusText == null) {
                            statusText = context.getString(R.string.server_problem);
                        }
                        Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();

                }

            } else {
                Logger.e(TAG, "Response not found error : " + networkResponse);
                // With no response, the server_problem string is shown.
                Toast.makeText(context, context.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * this will redirect the current page to the feed page
     */
    public static void redirectToFeed(Context context) {
        // Opens HomeActivity in a new task, since the start comes from the application context;
        // existing activities are not cleared.
        Intent i = new Intent(context, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(i);
    }

    /**
     * this will hides the keyboard after activity loaded
     **/
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given view, so the view must be attached; HIDE_NOT_ALWAYS
        // leaves a keyboard open if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * this will shows the keyboard after activity loaded
     **/
    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses toggleSoftInput with SHOW_FORCED, so a keyboard shown this way stays up until it is
        // explicitly hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hitGA(Activity activity, String gaScreenName) {
        // The cast requires the app's Application class to be MyperksApplication, or it throws
        // ClassCastException.
        MyperksApplication application = (MyperksApplication) activity.getApplication();
        Tracker t = application.getTracker(
                MyperksApplication.TrackerName.APP_TRACKER);
        // The screen name stays set on the tracker and applies to later hits sent through it.
        t.setScreenName(gaScreenName);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Repairs text whose UTF-8 bytes were read as Latin-1, then strips HTML. Example: "Ã©" becomes
     * "é", and "a &amp; b\n" becomes "a & b".
     */
    public static String decodeHtmlText(String text) {

        // Null, empty or single-space input is returned unchanged.
        if (!TextUtils.isEmpty(text) && !" ".equals(text)) {
            String name = "";
            try {
                // Turning each char back into one ISO-8859-1 byte restores the original bytes, and
                // those are decoded as UTF-8. Chars outside Latin-1 become '?' bytes.
                name = new String(text.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG, "" + e);
            }
            // Newlines become <br /> so Html.fromHtml keeps the line breaks; trim removes the
            // trailing whitespace it produces.
            text = Html.fromHtml(name.replace("\n", "<br />")).toString().trim();
        }
        return text;
    }

    /**
     * Returns SHA-1 of input as Base64 with no line wrap: 20 digest bytes encode to 28 characters,
     * ending in one '='. Null input returns null.
     */
    public static String hash(String input) {
        String hashedString = null;
        if (null != input) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                // getBytes uses the platform default charset, so the hash depends on that
                // encoding.
                hashedString = Base64.encodeToString(md.digest(input.getBytes()), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException exc) {
                Logger.e(TAG, "" + exc);
                // Rethrown as an unchecked exception, so callers do not have to handle
                // NoSuchAlgorithmException.
                throw new IllegalArgumentException(exc);
            }
        }
        return hashedString;
    }

    /**
     * Dialog that fills the screen with no dim and a transparent window background; animation is a
     * style resource for window animations. It is returned unshown.
     */
    public static Dialog createFullScreenDialogue(Context context, int layoutId, int animation) {
        Dialog dialogue = new Dialog(context);
        dialogue.getWindow().getAttributes().windowAnimations = animation;
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.setContentView(layoutId);
        dialogue.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from darkening.
        dialogue.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // For these five layouts only, the named title bar is tinted with the brand colour; any
        // other layoutId is left as inflated. Each listed layout must contain its title-bar id,
        // and switching on R.layout values needs them to be compile-time constants.
        switch (layoutId) {
            case R.layout.layout_recyclerview:
                dialogue.findViewById(R.id.rewards_title_bar).setBackgroundColor(ColorFromAPI.brandColorCode(dialogue.getContext()));
                break;
            case R.layout.profile_scorecard_layout:
                dialogue.findViewById(R.id.score_card_title_bar).setBackgroundColor(ColorFromAPI.brandColorCode(dialogue.getContext()));
                break;
            case R.layout.appreciate_badge_popup:
                dialogue.findViewById(R.id.badge_title_bar).setBackgroundColor(ColorFromAPI.brandColorCode(dialogue.getContext()));
                break;
            case R.layout.attribute_list:
                dialogue.findViewById(R.id.attribute_title_bar).setBackgroundColor(ColorFromAPI.brandColorCode(dialogue.getContext()));
                break;
            case R.layout.profile_points_layout:
                dialogue.findViewById(R.id.points_title_bar).setBackgroundColor(ColorFromAPI.brandColorCode(dialogue.getContext()));
                break;
        }

        return dialogue;
    }

    public static Dialog createImageChoser(Context context) {
        Dialog chooserDialog = new Dialog(context);
        chooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooserDialog.setContentView(R.layout.image_source_chooser_dialog);
        // White window background taken from the white_text colour resource.
        chooserDialog.getWindow().setBackgroundDrawableResource(R.color.white_text);
        // Passes indices 0 and 1 for the two buttons; ColorFromAPI decides what each index means.
        ColorFromAPI.setBrandColor(chooserDialog, R.id.chooseAppreciateImage_btn, 0);
        ColorFromAPI.setBrandColor(chooserDialog, R.id.chooseAppreciateCamera_btn, 1);

        return chooserDialog;
    }


    /**
     * error is a string resource id shown as the hint, so it is visible only while the box is
     * empty. The box gets the error colour and background and takes focus.
     */
    public static void setEditBoxError(Context context, EditText view, int error) {
        view.setHint(error);
        view.setHintTextColor(context.getResources().getColor(R.color.error));
        view.setBackgroundResource(R.drawable.edit_text_error);
        view.requestFocus();
    }

    /**
     * Same as the int overload, but it takes literal text.
     */
    public static void setEditBoxError(Context context, EditText view, String error) {
        view.setHint(error);
        view.setHintTextColor(context.getResources().getColor(R.color.error));
        view.setBackgroundResource(R.drawable.edit_text_error);
        view.requestFocus();
    }

    /**
     * Plain startActivity with no NEW_TASK flag, so an Activity context is expected.
     */
    public static void openUserProfile(Context activity, long userId) {
        Intent showProfileIntent = new Intent(activity, EveryUserProfileActivity.class);
        showProfileIntent.putExtra("id", userId);
        activity.startActivity(showProfileIntent);
    }

    /**
     * to show the profiles of user if callin fragment or activity support ClickableSpan class
     *
     * @param userId            id of user whose profile i need to show
     * @param context           fragment or activity reference
     * @param showProfileStatus true to show user profile else false
     */
    public static ClickableSpan showProfileSpan(final long userId, final Context context, final boolean showProfileStatus) {
        // Both branches below draw bold black text, so showProfileStatus changes only whether a
        // click opens the profile.
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (showProfileStatus) {
                    Intent showProfileIntent = new Intent(context, EveryUserProfileActivity.class);
                    showProfileIntent.putExtra("id", userId);
                    context.startActivity(showProfileIntent);
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                if (showProfileStatus) {
                    ds.setTypeface(Typeface.create(SANS_SERIF_REGULAR_FONT, Typeface.BOLD));
                    ds.setColor(context.getResources().getColor(R.color.black));
                } else {
                    ds.setTypeface(Typeface.create(SANS_SERIF_REGULAR_FONT, Typeface.BOLD));
                    ds.setColor(context.getResources().getColor(R.color.black));
                }
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
    }

    /**
     * Clicks do nothing; the span only draws its text darker gray with no underline.
     */
    public static ClickableSpan darkerGraySpan(final Activity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.darker_gray));
                ds.setUnderlineText(false);// set to false to remove underline
            }
        };
    }
}
