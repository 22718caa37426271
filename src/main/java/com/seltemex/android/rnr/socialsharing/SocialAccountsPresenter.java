/*
 * Sends the app's social-sharing calls to the backend through the shared Volley queue and hands
 * each outcome to a callback interface supplied by the caller. Each public method builds one
 * request, attaches auth headers from Methods, queues it and returns at once. The result arrives
 * later in that request's listeners. All methods except shareFeedOnFacebook and getWhatsAppContent
 * show the one shared progress dialog before queuing and dismiss it in both listeners. Response
 * bodies are mapped with Gson into result types, and some HTTP status codes trigger an extra
 * callback before the general failure callback runs.
 */
package com.seltemex.android.rnr.socialsharing;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.model.SocialAccountResponse;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Activity, which supplies string resources, auth headers and the request queue. An
 * instance owns a single progress dialog, so overlapping calls share it and the first response to
 * arrive dismisses it for all of them.
 */
public class SocialAccountsPresenter {
    private static final String TAG = "SocialAccountsPresenter";
    private Activity activity;
    private ProgressDialog mProgressDialog;

    public SocialAccountsPresenter(Activity activity) {
        this.activity = activity;
         // Built once here and reused by every request method, so each call shows and dismisses
         // the same dialog instead of creating a new one.
         mProgressDialog = Methods.createProgressDailogue(activity, "Please wait...");
    }

    public void shareFeedOnSocial(String url, SharingContent sharingContent, final FeedShareResponse feedShareResponse) {
        // The platform is written into the caller's own SharingContent before serialization, so
        // the object passed in is changed as a side effect.
        sharingContent.setUserPlatform("Android");
        mProgressDialog.show();
        JSONObject request = null;
        Gson gson = new Gson();
        // Gson turns the content into a string, which is then parsed into a JSONObject because
        // JsonObjectRequest takes an org.json body.
        String jsonString = gson.toJson(sharingContent);
        try {
            request = new JSONObject(jsonString);
        } catch (JSONException e) {
            // The error is only logged. The request is still built and queued with request left
            // null.
            Logger.e(TAG, "" + e);
        }
        JsonObjectRequest shareRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        mProgressDialog.dismiss();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            // The body is read as a ResponseError whatever the server sent. For
                            // example, {"message":"Shared"} gives success("Shared"); a body
                            // without a message gives the localized default text.
                            ResponseError responseError = gson.fromJson(jsonObject.toString(), ResponseError.class);
                            if (responseError != null && responseError.getMessage() != null) {
                                feedShareResponse.success("" + responseError.getMessage());
                            } else {
                                feedShareResponse.success(activity.getString(R.string.feed_successfully_shared));
                            }
                        } else {
                            // A null body still counts as success and gets the default text, so
                            // callers never receive a null message from this listener.
                            feedShareResponse.success(activity.getString(R.string.feed_successfully_shared));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressDialog.dismiss();
                        // A 412 status calls disconnected() first. failed() still runs afterwards
                        // for every error, so on 412 the caller receives both callbacks in that
                        // order.
                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 412) {
                            feedShareResponse.disconnected();
                        }
                        feedShareResponse.failed(volleyError);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so the auth values are read
                // at send time rather than when this method was called.
                return Methods.getAuthParams(activity,"application/json; charset=utf-8");
            }
        };
        // Queuing returns immediately; every result is delivered through the listeners above.
        VolleyAppController.getInstance(activity).addToRequestQueue(shareRequest);
    }

    /**
     * Posts to the fixed Facebook endpoint without a dialog or a callback, so the caller never
     * learns the outcome. Unlike shareFeedOnSocial, it does not set userPlatform.
     */
    public void shareFeedOnFacebook(SharingContent sharingContent) {
        JSONObject request = null;
        Gson gson = new Gson();
        String jsonString = gson.toJson(sharingContent);
        try {
            request = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
        // The path has no leading slash, so the api_base_url resource must end with "/" for the
        // URL to join correctly.
        JsonObjectRequest shareRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/facebook/post", request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // Success is only logged; the response body is ignored.
                        Logger.i(TAG,"Post successfully shared");

                            }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                            Logger.i(TAG,"Post sharing failed");

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity,"application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(shareRequest);
    }


    /**
     * Fetches the state of the user's linked accounts with a GET and maps the whole JSON body onto
     * SocialAccountStatus.
     */
    public void getSocialAccounts(final SocialAccountStatusResponse socialAccountStatusResponse) {
        mProgressDialog.show();
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, activity.getString(R.string.api_base_url) + "v1/user/socialAccounts",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        mProgressDialog.dismiss();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            SocialAccountStatus socialAccountStatus = gson.fromJson(jsonObject.toString(), SocialAccountStatus.class);
                            socialAccountStatusResponse.success(socialAccountStatus);
                        } else {
                            // A null body is passed on as success(null), so callers must handle a
                            // null status.
                            socialAccountStatusResponse.success(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressDialog.dismiss();
                        socialAccountStatusResponse.failed(volleyError);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity,"application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);
    }

    /**
     * The disconnect is a GET to the URL the caller gives. The response is read as a
     * ResponseError, and its message becomes the success text.
     */
    public void disconnectAccount(String url, final SocialAccountDisconnectResponse socialAccountDisconnectResponse) {
        mProgressDialog.show();
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        mProgressDialog.dismiss();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            ResponseError responseError = gson.fromJson(jsonObject.toString(), ResponseError.class);
                            socialAccountDisconnectResponse.success(responseError.getMessage());
                        } else {
                            // With no body, the localized "disconnected" string is reported
                            // instead.
                            socialAccountDisconnectResponse.success(activity.getString(R.string.disconnected));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressDialog.dismiss();
                        // A 422 status maps to alreadyDisconnected(), which is again followed by
                        // failed().
                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 422) {
                            socialAccountDisconnectResponse.alreadyDisconnected();
                        }
                        socialAccountDisconnectResponse.failed(volleyError);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity,"application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);
    }

    /**
     * Unlike the other calls, this uses a StringRequest, so Gson parses the raw body string
     * directly. Its headers come from getAuthForGetQuizQuestParams rather than getAuthParams.
     */
    public void connectAccount(String url, final SocialAccountConnectResponse socialAccountConnectResponse) {
        mProgressDialog.show();
        StringRequest connectToAccountRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        mProgressDialog.dismiss();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            SocialAccountResponse socialAccountResponse = gson.fromJson(jsonObject, SocialAccountResponse.class);
                            // Success carries the redirect URL from SocialAccountResponse. When
                            // the body or the URL is missing, success receives "", so callers test
                            // for an empty string rather than null.
                            if (socialAccountResponse != null && socialAccountResponse.getRedirectUrl() != null) {
                                socialAccountConnectResponse.success(socialAccountResponse.getRedirectUrl());

                            } else {
                                socialAccountConnectResponse.success("");
                            }
                        } else {
                            socialAccountConnectResponse.success("");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressDialog.dismiss();
                        // Here 412 means alreadyConnected(), even though the other methods map the
                        // same status to disconnected(). failed() still follows.
                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 412) {
                            socialAccountConnectResponse.alreadyConnected();
                        }
                        socialAccountConnectResponse.failed(volleyError);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthForGetQuizQuestParams(activity,"application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(connectToAccountRequest);
    }

    public void getFacebookPreview(long feedId, final FacebookPreviewResponse facebookPreviewResponse) {
        mProgressDialog.show();
        // The feed id goes into the query string; for example, feedId 42 ends the URL with
        // getPostPreview?feedId=42.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, activity.getString(R.string.api_base_url) + "v1/facebook/getPostPreview" + "?feedId=" + feedId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        mProgressDialog.dismiss();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            FacebookPreview facebookPreview = gson.fromJson(jsonObject.toString(), FacebookPreview.class);
                            facebookPreviewResponse.success(facebookPreview);
                        } else {
                            // A null body is reported as success(null) rather than as a failure.
                            facebookPreviewResponse.success(null);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressDialog.dismiss();
                        // As in shareFeedOnSocial, 412 calls disconnected() and then failed().
                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 412) {
                            facebookPreviewResponse.disconnected();
                        }
                        facebookPreviewResponse.failed(volleyError);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity,"application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);
    }

    public void getWhatsAppContent(long feedId,final WhatsAppContentResponse whatsAppContentResponse) {
        // The POST body is assembled by hand from the id and a fixed platform, not serialized from
        // an object.
        JSONObject shareRequest = new JSONObject();
        try {
            shareRequest.put("id",feedId);
            shareRequest.put("userPlatform","Android");
        } catch (JSONException e) {
            // Only logged. The request still goes out with whatever keys were added before the
            // exception.
            Logger.e(TAG,""+e);
        }
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/whatsApp/share", shareRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            Logger.d("whatsapp content",jsonObject.toString());
                            Gson gson = new Gson();
                            // The WhatsApp response is mapped onto FacebookPreview, the same type
                            // the Facebook preview uses, to match the WhatsAppContentResponse
                            // signature.
                            FacebookPreview facebookPreview = gson.fromJson(jsonObject.toString(), FacebookPreview.class);
                            whatsAppContentResponse.success(facebookPreview);
                        } else {
                            whatsAppContentResponse.success(null);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // No dialog was shown, so there is nothing to dismiss, and no status code
                        // is mapped; every error goes straight to failed().
                        whatsAppContentResponse.failed(volleyError);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity,"application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);
    }

}
