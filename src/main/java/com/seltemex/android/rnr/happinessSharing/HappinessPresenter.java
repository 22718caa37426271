/*
 * Talks to the v2/happiness endpoint through the shared Volley queue: a POST submits a chosen
 * happiness value, and a GET fetches the user's submission status. Both requests send auth headers
 * from Methods.getAuthParams. Both record the outcome in the "userActiveInd" flag of the
 * "Instapat" preferences through one shared editor. Each call reports to the given
 * HappinessSharingResponse through success or failed. The POST shows a progress dialog until the
 * reply arrives and passes on the server's message or a fallback string; the GET shows no dialog
 * and reports an empty message.
 */
package com.seltemex.android.rnr.happinessSharing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.helper.ProgressController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HappinessPresenter {
    private static String TAG = HappinessPresenter.class.getSimpleName();
    private Context activity;
    private ProgressDialog mProgressDialog;
    private SharedPreferences.Editor editor;

    public HappinessPresenter(Context activity) {
        this.activity = activity;
        SharedPreferences preferences = activity.getSharedPreferences("Instapat", Context.MODE_PRIVATE);
        editor=preferences.edit();
        // The dialog is created once and shown again on each push, so overlapping pushes share one
        // dialog, and the first reply dismisses it.
        mProgressDialog = Methods.createProgressDailogue(activity, "In Progress...");
    }

    public void pushHappinessValue(int value,final HappinessSharingResponse companyHappinessResponse) {
        mProgressDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a single field, for example {"happinessValue":3} for a value of
            // 3.
            jsonObject.put("happinessValue", value);
            Logger.d("happiness request",jsonObject.toString());

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v2/happiness", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    mProgressDialog.dismiss();
                    // Any successful reply clears the flag, whatever the body holds; commit writes
                    // to storage on the UI thread before the callback runs.
                    editor.putBoolean("userActiveInd", false).commit();
                    if (response != null) {
                        Gson gson = new Gson();
                        // A success body is read with the same shape as an error body, so a server
                        // "message" becomes the text shown to the user; without one, the generic
                        // success string is used.
                        ResponseError statusResponse = gson.fromJson(response.toString(), ResponseError.class);
                        if (statusResponse != null && statusResponse.getMessage() != null) {
                            companyHappinessResponse.success(""+statusResponse.getMessage());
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

                    // Failures with no HTTP response, such as timeouts or no connection, have no
                    // networkResponse and go straight to the generic server-problem message.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        // The body bytes are decoded with the platform default charset.
                        String resp = new String(error.networkResponse.data);
                        Gson gson = new Gson();
                        ResponseError errorResponse = null;
                        // Malformed JSON is caught here, so errorResponse stays null and the
                        // generic message is used rather than the listener throwing.
                        try {
                            errorResponse = gson.fromJson(resp, ResponseError.class);
                        } catch (JsonParseException e) {
                            Logger.i(TAG, e.toString());
                        }
                        if (errorResponse != null && errorResponse.getMessage() != null) {
                            companyHappinessResponse.failed(""+errorResponse.getMessage());
                        } else {
                            companyHappinessResponse.failed(activity.getString(R.string.server_problem) );
                        }
                    } else {
                        companyHappinessResponse.failed(activity.getString(R.string.server_problem));
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Methods.getAuthParams(activity, "application/json; charset=utf-8");
                }
            };
            VolleyAppController.getInstance(activity).addToRequestQueue(request);
        } catch (JSONException e) {
            Logger.i(TAG, e.toString());
            ProgressController.dismissProgressDialog();
        }
    }

    /**
     * No progress dialog is shown here; the reply only updates the flag and then notifies the
     * caller with an empty message.
     */
    public void getHappinessValue(final HappinessSharingResponse companyHappinessResponse) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, activity.getString(R.string.api_base_url) + "v2/happiness", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if(response!=null){
                        Gson gson = new Gson();
                        // If the JSON has no userActiveInd field, Gson leaves the primitive at
                        // false.
                        HappinessSubmissionStatus status = gson.fromJson(response.toString(), HappinessSubmissionStatus.class);
                        if(status!=null){
                            editor.putBoolean("userActiveInd", status.isUserActiveInd()).commit();
                        }else
                            editor.putBoolean("userActiveInd", false).commit();
                    }else{
                        editor.putBoolean("userActiveInd", false).commit();
                    }
                    companyHappinessResponse.success("");
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error, including a network failure, clears the flag, so the stored value is
                // true only after a successful GET that returns true.
                editor.putBoolean("userActiveInd", false).commit();
                companyHappinessResponse.failed("");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(activity).addToRequestQueue(request);


    }
}
