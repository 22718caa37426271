/*
 * Performs reward operations: loading reward configuration, assigning rewards to a person or a
 * team, loading group budgets, searching groups and editing citations. Two transport styles are
 * used. The Volley methods take a Context, build a JsonObjectRequest against the api_base_url
 * resource with headers from Methods.getAuthParams, queue it on VolleyAppController, and report
 * raw JSONObject results to the RewardsActionListener stored at construction. The ApiExecutor
 * methods take an Activity and their own typed listener, attach a request bean with withQuery, and
 * read no stored state. Failures of the Volley submits also go through errorParser, which turns
 * the error body into a dialog or a toast.
 */
package com.seltemex.android.rnr.util.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.model.Bean.RewardBudget;
import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.rnr.model.UpdateCitationRequest;
import com.seltemex.android.rnr.model.request_bean.RewardConfigRequest;
import com.seltemex.android.rnr.model.request_bean.RewardRequest;
import com.seltemex.android.rnr.model.request_bean.SearchGroupsRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Reward {

    /**
     * Log tag used by the Logger calls throughout the class.
     */
    String TAG = "Rewards API call";
    /**
     * Receives the results and errors of every Volley method. Only the one-argument constructor
     * sets it, so the Volley methods must be called on an instance built that way. The ApiExecutor
     * methods never read it.
     */
    private RewardsActionListener mListener;

    /**
     * Leaves mListener unset. This suits callers that use only the ApiExecutor methods, which take
     * their own listeners.
     */
    public Reward() {
    }

    public Reward(RewardsActionListener listener) {
        mListener = listener;
    }

    /**
     * Fetches one reward configuration by GET, with the id appended to the path: id "42" gives
     * api_base_url + "v1/reward/42". The progress dialog is shown before queuing and dismissed
     * first in both the success and error paths, so it closes however the request ends.
     */
    public void fetchRewardConfig(String id, final Context context) {

        Logger.d(TAG, id);

        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();

        String url = context.getString(R.string.api_base_url) + "v1/reward/" + id;

        JsonObjectRequest fetchRewardConfigRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        Logger.d(TAG, response.toString());
                        mListener.onFetchingComplete(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                mListener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers come from Methods.getAuthParams with a JSON content type. Volley asks
                // for them when it sends the request, not when the request is built.
                return Methods.getAuthParams(context, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(context).addToRequestQueue(fetchRewardConfigRequest);

    }


    /**
     * ApiExecutor form of the config fetch. The id travels in a RewardConfigRequest query instead
     * of the URL path, and the result arrives already decoded as RewardDetails. Both outcomes are
     * logged with their code before the listener is told.
     */
    public void fetchRewardConfig(Activity activity, long id, final RewardConfigListener rewardConfigListener) {

        RewardConfigRequest rewardConfigRequest = new RewardConfigRequest();
        rewardConfigRequest.setId(id);

        ApiExecutor.build(activity, RequestType.FETCH_REWARD_CONFIG, new ResponseCallback<RewardDetails>() {
            @Override
            public void onSuccess(RewardDetails data, int responseCode) {
                Logger.e(TAG, "data" + responseCode);
                rewardConfigListener.getDetails(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "error " + message + errorCode);
                rewardConfigListener.failed(errorCode, message);
            }
        }).withQuery(rewardConfigRequest).execute();
    }

    /**
     * Posts the given JSON body to v1/reward/assign without checking it. On error the dialog is
     * dismissed, the listener is told, and errorParser then shows a dialog or toast. An onError
     * handler that also shows UI would therefore give the user two messages.
     */
    public void submitReward(final Context context, JSONObject submitRewardObject) {

       final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();

        JsonObjectRequest submitRewardRequest = new JsonObjectRequest(Request.Method.POST, context.getString(R.string.api_base_url) + "v1/reward/assign", submitRewardObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        progressDialog.dismiss();
                        Logger.d(TAG, jsonObject.toString());

                        mListener.onSubmitCompleted(jsonObject);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                mListener.onError(volleyError);

                errorParser(volleyError, context);
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(context, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(context).addToRequestQueue(submitRewardRequest);
    }


    /**
     * ApiExecutor form of the single assignment. The listener always gets a message string: the
     * name from the returned IdName when a body was decoded, otherwise the
     * reward_successfully_assigned resource text.
     */
    public void submitReward(Activity activity, RewardRequest rewardRequest, final RewardSubmitListener rewardSubmitListener) {

        ApiExecutor.build(activity, RequestType.SUBMIT_REWARD, new ResponseCallback<IdName>() {

            @Override
            public void onSuccess(IdName data, int responseCode) {
                // A success with no decoded body still counts as success; only the source of the
                // message changes.
                if (data != null) {
                    rewardSubmitListener.succces("" + data.getName());
                } else {
                    rewardSubmitListener.succces(activity.getString(R.string.reward_successfully_assigned));
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardSubmitListener.failed(errorCode, message);
            }
        }).withQuery(rewardRequest).execute();
    }

    /**
     * Shows the server's error message to the user. Each guard (null error, no network response,
     * no body) falls through to the same server_error toast. A body that Gson cannot parse, or one
     * with no message field, also ends in that toast. Only a parsed ResponseError with a message
     * produces the alert dialog.
     */
    public void errorParser(VolleyError volleyError, final Context context) {


        if (volleyError != null) {
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.data != null) {

                    Gson gson = new Gson();
                    // The body bytes are decoded with the platform default charset before parsing.
                    String errordata = new String(volleyError.networkResponse.data);

                    ResponseError responseError = null;
                    try {
                        responseError = gson.fromJson(errordata, ResponseError.class);
                    } catch (JsonParseException e) {
                        // The body is not JSON, so the server_error toast below is shown.
                    }
                    // A null responseError here covers both a caught parse failure and Gson
                    // returning no object.
                    if (responseError != null && responseError.getMessage() != null) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogStyle);
                        alertDialogBuilder.setTitle("");
                        alertDialogBuilder.setInverseBackgroundForced(true);
                        // Html.fromHtml interprets markup in the message, and concatenating the
                        // result with a string turns it into plain text, so tags are stripped
                        // rather than shown. Because setCancelable(false) is set, only the Ok
                        // button closes the dialog. Its empty handler is enough because
                        // AlertDialog buttons dismiss the dialog on their own.
                        alertDialogBuilder.setMessage("" + Html.fromHtml(responseError.getMessage())).setCancelable(false).setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // getWindow is called on the created dialog, so this line must stay
                        // between create and show for the white background to apply to the first
                        // display.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        alertDialog.show();

                    } else {
                        Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Team counterpart of submitReward(Context, JSONObject), posting to v1/reward/assign/team with
     * the same dialog, headers, listener and errorParser handling. Here the response is logged
     * before the dialog is dismissed; that order does not change what the listener receives.
     */
    public void submitTeamReward(final Context context, JSONObject submitRewardObject) {

        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();

        JsonObjectRequest submitRewardRequest = new JsonObjectRequest(Request.Method.POST, context.getString(R.string.api_base_url) + "v1/reward/assign/team", submitRewardObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        Logger.d(TAG, jsonObject.toString());

                        progressDialog.dismiss();

                        mListener.onSubmitCompleted(jsonObject);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                mListener.onError(volleyError);
                errorParser(volleyError, context);
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(context, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(context).addToRequestQueue(submitRewardRequest);
    }


    /**
     * Fetches a group's budget with the id as a query parameter: groupId "7" gives api_base_url +
     * "v1/reward/group/?id=7". Unlike the other Volley methods, it shows no progress dialog and
     * does not call errorParser. Errors therefore reach only mListener.onError, and the caller
     * handles any user feedback.
     */
    public void fetchGroupBudget(String groupId, final Context context) {

        Logger.d(TAG, groupId);

        String url = context.getString(R.string.api_base_url) + "v1/reward/group/?id=" + groupId;

        JsonObjectRequest fetchGroupBudgetRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.d(TAG, response.toString());

                        // Budget replies go to onFetchingGroupsComplete rather than
                        // onFetchingComplete, which lets one listener tell them apart from config
                        // replies.
                        mListener.onFetchingGroupsComplete(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Methods.getAuthParams(context, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(context).addToRequestQueue(fetchGroupBudgetRequest);
    }


    /**
     * ApiExecutor form of the budget fetch. The group id is carried by a RewardConfigRequest, the
     * same bean the config fetch uses, and the reply is decoded to RewardBudget.
     */
    public void fetchGroupBudget(Activity activity, long groupId, final RewardBudgetListener rewardBudgetListener) {

        RewardConfigRequest rewardConfigRequest = new RewardConfigRequest();
        rewardConfigRequest.setId(groupId);

        ApiExecutor.build(activity, RequestType.REWARD_BUDGET, new ResponseCallback<RewardBudget>() {
            @Override
            public void onSuccess(RewardBudget data, int responseCode) {
                rewardBudgetListener.succces(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                rewardBudgetListener.failed(errorCode, message);
            }
        }).withQuery(rewardConfigRequest).execute();

    }



    /**
     * Sends the search text in a SearchGroupsRequest under SEARCH_GROUP. searchAllGroups differs
     * only in using FETCH_ALL_GROUP. Both report to the same GroupListener methods, so a listener
     * shared by the two cannot tell which request answered.
     */
    public void searchGroups(Activity activity,String text, final GroupListener groupListener) {

        SearchGroupsRequest searchGroupsRequest = new SearchGroupsRequest();
        searchGroupsRequest.setText(text);

        ApiExecutor.build(activity, RequestType.SEARCH_GROUP, new ResponseCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> data, int responseCode) {
                groupListener.getGroup(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                groupListener.failed(errorCode, message);
            }
        }).withQuery(searchGroupsRequest).execute();

    }



    public void searchAllGroups(Activity activity,String text, final GroupListener groupListener) {

        SearchGroupsRequest searchGroupsRequest = new SearchGroupsRequest();
        searchGroupsRequest.setText(text);

        ApiExecutor.build(activity, RequestType.FETCH_ALL_GROUP, new ResponseCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> data, int responseCode) {
                groupListener.getGroup(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                groupListener.failed(errorCode, message);
            }
        }).withQuery(searchGroupsRequest).execute();

    }


    /**
     * Sends the citation update. On success only the message field of the ServiceBaseResponse
     * reaches the listener. Failures are logged with their message and code first.
     */
    public void editRewardCitation(Activity activity, UpdateCitationRequest updateCitationRequest, final RewardEditResponse rewardEditResponse) {

        ApiExecutor.build(activity, RequestType.EDIT_REWARD_CITATION, new ResponseCallback<ServiceBaseResponse>() {

            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                rewardEditResponse.succces(data.getMessage());
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "error " + message + errorCode);
                rewardEditResponse.failed(errorCode, message);
            }
        }).withQuery(updateCitationRequest).execute();

    }

    /**
     * Adds no methods to RewardSubmitListener, so any RewardEditResponse can also be passed where
     * a RewardSubmitListener is expected.
     */
    public interface RewardEditResponse extends RewardSubmitListener{

    }



    /**
     * Shared by searchGroups and searchAllGroups.
     */
    public interface GroupListener {
        void getGroup(List<Group> groupList);

        void failed(int errorCode, String message);
    }

    /**
     * Receives the decoded RewardBudget from the ApiExecutor form of fetchGroupBudget.
     */
    public interface RewardBudgetListener {
        void succces(RewardBudget data);

        void failed(int errorCode, String message);
    }


    public interface RewardConfigListener {
        void getDetails(RewardDetails data);

        void failed(int errorCode, String message);
    }

    /**
     * Receives a ready-to-show message string on success rather than a response object.
     */
    public interface RewardSubmitListener {
        void succces(String message);

        void failed(int errorCode, String message);
    }

    /**
     * Receiver for the Volley methods. onFetchingComplete answers the config GET,
     * onSubmitCompleted answers both the single and team assignment POSTs,
     * onFetchingGroupsComplete answers the group budget GET, and onError receives every Volley
     * failure. Replies arrive as raw JSONObject, so parsing is left to the implementer.
     */
    public interface RewardsActionListener {

        void onFetchingComplete(JSONObject response);

        void onSubmitCompleted(JSONObject response);

        /**
         * Declared with Throwable; the Volley methods pass VolleyError instances here.
         */
        void onError(Throwable volleyError);

        void onFetchingGroupsComplete(JSONObject response);
    }
}
