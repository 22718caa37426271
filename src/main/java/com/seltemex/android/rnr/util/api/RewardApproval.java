/*
 * Sends reward approval requests to the backend in two styles. The first group builds Volley
 * requests against the base URL string resource, adds auth headers from Methods.getAuthParams,
 * queues them on VolleyAppController and passes raw JSON to the RewardApprovalListener held in
 * mListener. The second group hands typed request beans and a RequestType to ApiExecutor and
 * forwards decoded results to a listener passed with each call. The Volley methods read mContext
 * and mListener, so they need an instance from the two-argument constructor. The ApiExecutor
 * methods take their own Activity and listener, so they also work on an instance from the
 * no-argument constructor.
 */
package com.seltemex.android.rnr.util.api;

import com.seltemex.android.rnr.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.seltemex.android.rnr.model.request_bean.RewardApprovalData;
import com.seltemex.android.rnr.model.request_bean.RewardApproveRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardApproval {

    /**
     * Log tag used by the Logger calls in the reject and accept flows.
     */
    private static final String TAG = "Reward Approval Api";
    /**
     * Set only by the two-argument constructor; every Volley method calls mContext.getString to
     * build its URL.
     */
    private Context mContext;
    /**
     * Receives the outcome of all five Volley-based calls; errors from any of them go to the
     * single onError callback.
     */
    private RewardApprovalListener mListener;

    public RewardApproval(Context context, RewardApprovalListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Leaves mContext and mListener null, so only the methods that take an Activity and their own
     * listener can be called on this instance.
     */
    public RewardApproval() {
    }

    /**
     * accountId and userId are not used: the three-argument JsonArrayRequest sends a GET with no
     * body to the fixed approval URL. The result arrives later through fetchingMyApprovalsResponse
     * or onError.
     */
    public void fetchMyApprovals(Long accountId, Long userId) {
        JsonArrayRequest request = new JsonArrayRequest(mContext.getString(R.string.api_base_url) + "v1/reward/approval", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mListener.fetchingMyApprovalsResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onError(error);
            }
        }) {
            // Overriding getHeaders makes the auth parameters go with this request; the same
            // override appears on every Volley request in this class.
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(mContext, "application/json; charset=utf-8");
            }
        };
        // Queuing is asynchronous, so the method returns before any response.
        VolleyAppController.getInstance(mContext).addToRequestQueue(request);
    }

    public void fetchGroups() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mContext.getString(R.string.api_base_url) + "v1/reward/approval/groups", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mListener.fetchingGroupsResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(mContext, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(mContext).addToRequestQueue(request);
    }

    public void changeGroup(Long groupId) {
        // The group id is appended straight into the query string, so a null groupId sends
        // "group=null".
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mContext.getString(R.string.api_base_url) + "v1/reward/approval/budget?group=" + groupId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mListener.changeGroup(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(mContext, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(mContext).addToRequestQueue(request);
    }

    public void rejectNomination(Long actionId, String reason) {
        // The dialog is shown before the request is queued, and both callbacks dismiss it, so it
        // closes on success and on error alike.
        final ProgressDialog progressDialog = Methods.createProgressDailogue(mContext, "In Progress...");
        progressDialog.show();
        JSONObject object = new JSONObject();
        // If a put throws, the exception is only logged and the request is still sent with
        // whatever fields were added. A null reason makes org.json drop the "remarks" key instead
        // of sending a null value.
        try {
            object.put("approvalId", actionId);
            object.put("remarks", reason);
        } catch (JSONException e) {
            Logger.e(TAG, e + "");
        }
        Logger.d(TAG, "reject " + object.toString());
        // POSTs the JSON body built above to the reject endpoint; a successful response goes to
        // onRejectApproval.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mContext.getString(R.string.api_base_url) + "v1/reward/approval/reject", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.d(TAG, "reject response" + response.toString());
                // Dismissing before calling the listener means the listener runs with the dialog
                // already gone.
                progressDialog.dismiss();
                mListener.onRejectApproval(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                mListener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(mContext, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(mContext).addToRequestQueue(request);
    }

    public void acceptNomination(Long actionId, String reason) {
        // Same flow as the reject call above, but it posts to the approve endpoint and reports
        // through onAcceptApproval.
        final ProgressDialog progressDialog = Methods.createProgressDailogue(mContext, "In Progress...");
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("approvalId", actionId);
            object.put("remarks", reason);
        } catch (JSONException e) {
            Logger.e(TAG, e + "");
        }
        Logger.d(TAG, "accept " + object.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, mContext.getString(R.string.api_base_url) + "v1/reward/approval/approve", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Logger.d(TAG, "accept response" + response.toString());
                mListener.onAcceptApproval(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                mListener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(mContext, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * The FetchApprovalsRequest bean is passed to ApiExecutor as the query. Success and failure go
     * to the separate RewardApprovalsListListener, not to mListener.
     */
    public void fetchApprovals(final Activity context,
                               final RewardApprovalsListListener rewardApprovalsListListener,
                               FetchApprovalsRequest fetchApprovalsRequest
    ) {
        ApiExecutor.build(context, RequestType.FETCH_APPROVALS, new ResponseCallback<RewardApprovalData>() {
            @Override
            public void onSuccess(RewardApprovalData fetchApprovalResponse, int code) {
                // A null response body becomes a null list rather than an exception, so
                // fetchApprovalsList must handle null as well as an empty list.
                rewardApprovalsListListener.fetchApprovalsList(fetchApprovalResponse != null ? fetchApprovalResponse.getData() : null);
            }

            @Override
            public void onFailed(int rCode, String message) {
                rewardApprovalsListListener.error(rCode, message);
            }
        }).withQuery(fetchApprovalsRequest).execute();
    }

    /**
     * Overload that goes through ApiExecutor with APPROVE_REWARD instead of posting JSON through
     * Volley. It shows no progress dialog of its own.
     */
    public void acceptNomination(final Activity context,
                                 RewardApproveRequest rewardApproveRequest,
                                 final RewardApproveListener rewardApproveListener
    ) {
        ApiExecutor.build(context, RequestType.APPROVE_REWARD, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse apiBaseResponse, int code) {
                rewardApproveListener.succces(apiBaseResponse);
            }

            @Override
            public void onFailed(int rCode, String message) {
                rewardApproveListener.error(rCode, message);
            }
        }).withQuery(rewardApproveRequest).execute();
    }


    /**
     * Identical to the APPROVE_REWARD overload except for the request type. It reports through the
     * same succces and error callbacks, so a listener cannot tell from the callback which endpoint
     * was used.
     */
    public void acceptNominationWithDenomination(final Activity context,
                                 RewardApproveRequest rewardApproveRequest,
                                 final RewardApproveListener rewardApproveListener
    ) {
        ApiExecutor.build(context, RequestType.APPROVE_REWARD_WITH_DENOMINATION, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse apiBaseResponse, int code) {
                rewardApproveListener.succces(apiBaseResponse);
            }

            @Override
            public void onFailed(int rCode, String message) {
                rewardApproveListener.error(rCode, message);
            }
        }).withQuery(rewardApproveRequest).execute();
    }

    /**
     * Rejection reuses the RewardApproveRequest bean and RewardApproveListener of the approve
     * calls; only REJECT_REWARD tells the calls apart.
     */
    public void rejectNomination(final Activity context,
                                 RewardApproveRequest rewardApproveRequest,
                                 final RewardApproveListener rewardApproveListener
    ) {
        ApiExecutor.build(context, RequestType.REJECT_REWARD, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse apiBaseResponse, int code) {
                rewardApproveListener.succces(apiBaseResponse);
            }

            @Override
            public void onFailed(int rCode, String message) {
                rewardApproveListener.error(rCode, message);
            }
        }).withQuery(rewardApproveRequest).execute();
    }

    /**
     * Callbacks for the Volley-based methods, each given the raw response JSON; onError is shared
     * by all of them.
     */
    public interface RewardApprovalListener {
        void onError(VolleyError error);

        void fetchingMyApprovalsResponse(JSONArray response);

        void fetchingGroupsResponse(JSONObject response);

        void changeGroup(JSONObject response);

        void onAcceptApproval(JSONObject response);

        void onRejectApproval(JSONObject response);
    }


    /**
     * Result callbacks for fetchApprovals; error gets the code and message from ApiExecutor's
     * failure callback.
     */
    public interface RewardApprovalsListListener {
        void fetchApprovalsList(List<RewardApprovalData.DataBean> list);

        void error(int errorCode, String message);

    }

    /**
     * Shared by both ApiExecutor approve calls and the ApiExecutor reject call.
     */
    public interface RewardApproveListener {
        void error(int errorCode, String errorMsg);

        void succces(ServiceBaseResponse apiBaseResponse);

    }
}
