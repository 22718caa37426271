/*
 * Sends and fetches company happiness data over the network and reports each outcome through a
 * HappinessSharingResponse. pushHappinessValue posts the chosen value with Volley while a progress
 * dialog is shown, then turns the server's reply or error body into a message for the listener.
 * getHappinessValue and fetchHappinessConfig go through ApiExecutor: the first stores the
 * user-active flag in preferences, and the second stores the configuration as JSON. The
 * user-active flag in PrefUtils is shared state: a status fetch sets it from the server, and a
 * successful push sets it to false.
 */
package com.seltemex.android.rnr.happiness_sharing;

import android.app.Activity;
import android.app.ProgressDialog;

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
import com.seltemex.android.rnr.model.Bean.HappinessConfig;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.helper.ProgressController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HappinessPresenter {

    private static final String TAG = "HappinessPresenter";
    private Activity activity;
    /**
     * Created once per presenter and reused by every push; it is shown when a push starts and
     * dismissed in either Volley callback.
     */
    private ProgressDialog mProgressDialog;

    public HappinessPresenter(Activity activity) {
        this.activity = activity;
        mProgressDialog = Methods.createProgressDailogue(activity, "In Progress...");
    }


    public void pushHappinessValue(int id, final HappinessSharingResponse companyHappinessResponse){
        mProgressDialog.show();
        try {
            JSONObject happinessRequest = new JSONObject();
            // The body carries a single field, so an option value of 3 is sent as a happinessValue
            // of 3.
            happinessRequest.put("happinessValue",id);
            Logger.d("happiness request",happinessRequest.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/happiness", happinessRequest,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            mProgressDialog.dismiss();
                            // Any successful push sets the stored user-active flag to false.
                            PrefUtils.storeUserActiveIndicator(activity,false);
                            if(jsonObject != null) {
                                Gson gson = new Gson();
                                // A success body is read as a ResponseError, so a server message,
                                // if present, reaches the listener in place of the stock success
                                // text.
                                ResponseError responseError = gson.fromJson(jsonObject.toString(), ResponseError.class);
                                if(responseError != null && responseError.getMessage() != null ) {
                                    companyHappinessResponse.success(""+responseError.getMessage());
                                } else {
                                    companyHappinessResponse.success(activity.getString(R.string.successfully_shared));
                                }
                            } else {
                                companyHappinessResponse.success(activity.getString(R.string.successfully_shared));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.i(TAG, "failed : " + error.toString());
                    mProgressDialog.dismiss();
                    // Without a response body, such as when the request never reached the server,
                    // the generic server-problem text is reported.
                    if(error.networkResponse!= null && error.networkResponse .data != null){
                        Gson gson = new Gson();
                        ResponseError responseError = null;
                        try {
                            // A body that is not valid JSON throws JsonParseException, which is
                            // logged and leaves responseError null, so the generic text is used.
                            responseError = gson.fromJson(new String(error.networkResponse.data), ResponseError.class);
                        } catch (JsonParseException e) {
                            Logger.i(TAG, e.toString());
                        }
                        if(responseError != null && responseError.getMessage() != null ) {
                            // Failures from this request always report status code 0, not the HTTP
                            // status.
                            companyHappinessResponse.failed(0, "" + responseError.getMessage());
                        }else {
                            companyHappinessResponse.failed(0, activity.getString(R.string.server_problem));
                        }
                    }else {
                        companyHappinessResponse.failed(0, activity.getString(R.string.server_problem));
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Each request carries the auth headers from Methods with a JSON content type.
                    return Methods.getAuthParams(activity,  "application/json; charset=utf-8");
                }
            };
            VolleyAppController.getInstance(activity).addToRequestQueue(jsonObjectRequest);
        }catch (JSONException e){
            Logger.i(TAG, ""+e);
            ProgressController.dismissProgressDialog();
        }

    }



    public void getHappinessValue( final HappinessSharingResponse companyHappinessResponse ){
        // 4116: happiness submission status request
        ApiExecutor.build(activity, RequestType.GET_COMPANY_HAPPINESS_WIDGET, new ResponseCallback<HappinessSubmissionStatus>() {
            @Override
            public void onSuccess(HappinessSubmissionStatus data, int responseCode) {
                if(data != null){
                    if (data != null) {
                        PrefUtils.storeUserActiveIndicator(activity,data.isUserActiveInd());
                    } else {
                        PrefUtils.storeUserActiveIndicator(activity,false);
                    }
                }else {
                    PrefUtils.storeUserActiveIndicator(activity,false);
                }
                // The listener is told of success with an empty message whether or not data came
                // back.
                companyHappinessResponse.success("");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // A failed status check stores the user-active flag as false before reporting the
                // error code and message.
                PrefUtils.storeUserActiveIndicator(activity,false);
                companyHappinessResponse.failed(errorCode,message);
            }
        }).execute();

    }

    /**
     * Uses the activity passed in, not the one held by the presenter, for both the request and the
     * stored preference.
     */
    public void fetchHappinessConfig(final Activity activity, final HappinessSharingResponse happinessConfigResponse){
        // 4119: happiness config request
        ApiExecutor.build(activity, RequestType.GET_COMPANY_HAPPINESS_CONFIG, new ResponseCallback<HappinessConfig>() {
            @Override
            public void onSuccess(HappinessConfig data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    // The configuration is saved in its Gson JSON form; a null result stores
                    // nothing but is still reported as success.
                    String happinessConfig = gson.toJson(data);
                    PrefUtils.storeHappinessConfig(activity,happinessConfig);
                }else {
                    Logger.e(TAG,"Happiness Config is blank");
                }
                happinessConfigResponse.success("");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG,"fetchHappinessConfig api failed");
                happinessConfigResponse.failed(errorCode,message);
            }
        }).execute();

    }

}
