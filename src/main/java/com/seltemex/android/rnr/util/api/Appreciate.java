/*
 * Gathers the app's appreciation and monetary-praise network calls behind small listener
 * interfaces. Most methods pass a RequestType, an optional query object and a ResponseCallback to
 * the builder-style ApiExecutor in api_service_executor, then forward the decoded result or the
 * error code and text to a caller-supplied listener, sometimes reshaping it first. Two methods
 * talk to the server directly. getLSAInvitedUsers uses a Volley JsonObjectRequest with a progress
 * dialog. uploadVideo streams a file over HttpURLConnection on a new thread. Both of these report
 * to the VideoUploadingListener stored by the matching constructor rather than to a per-call
 * argument.
 */
package com.seltemex.android.rnr.util.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.AppreciateGlobalRequest;
import com.seltemex.android.rnr.model.AppreciateScreenFields;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.Bean.AppreciateConfig;
import com.seltemex.android.rnr.model.Bean.AppreciateRequest;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.MonetrayPraiseConfig;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.ScreenFieldRequest;
import com.seltemex.android.rnr.model.SpotScreenFields;
import com.seltemex.android.rnr.model.listeners.ServerResponseListener;
import com.seltemex.android.rnr.model.request_bean.EcardRequest;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraise;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appreciate {
    /**
     * Set only by the ServerResponseListener constructor.
     */
    private ServerResponseListener listener;
    static final String TAG = "Appreciate API call";
    /**
     * Receives the results of getLSAInvitedUsers and uploadVideo. Only the VideoUploadingListener
     * constructor sets it, so those two methods need an instance built that way.
     */
    private VideoUploadingListener v_listener;

    public Appreciate(ServerResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves both listener fields null. That suits the builder-based methods, which take their
     * listener as an argument.
     */
    public Appreciate() {
    }

    public Appreciate(VideoUploadingListener listener) {
        this.v_listener = listener;
    }

    public void submitAppreciate(Activity activity, AppreciateRequest appreciateRequest, final AppreciateListener appreciateListener) {
        // Fully qualified because this package has its own ApiExecutor class; this builder form is
        // a different class from the one in this package.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.SUBMIT_APPRECIATE, new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse object, int responseCode) {
                        // Both a missing list and an empty one are reported as null. For example,
                        // a response with feedIdList [] calls success(null), while [12, 15] is
                        // passed through unchanged.
                        if (object != null && object.getFeedIdList() != null &&
                                !object.getFeedIdList().isEmpty()) {
                            appreciateListener.success(object.getFeedIdList());
                        } else {
                            appreciateListener.success(null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        appreciateListener.failed(errorCode, error);
                    }
                })
                .withQuery(appreciateRequest)
                .execute();
    }

    public interface AppreciateListener {
        void success(ArrayList<Integer> feedIdList);

        void failed(int errorCode, String error);
    }

    public void getLSAInvitedUsers(final Context context) {
        // The dialog is dismissed in both the response and error listeners, so it closes whichever
        // way the request ends.
        final ProgressDialog p_dialog = Methods.createProgressDailogue(context, "In Progress...");
        p_dialog.show();
        // Base URL from resources plus the invites path. For example, a base ending in "/api/"
        // gives ".../api/v1/lsa/invites".
        final String url = context.getString(R.string.api_base_url) + "v1/lsa/invites";
        Logger.d(TAG, "getLSAInvitedUsers URL :" + url);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                p_dialog.dismiss();
                Logger.d(TAG, response.toString());
                try {
                    // Only the "data" array of the response goes to the listener.
                    v_listener.onComplete(response.getJSONArray("data"));
                } catch (JSONException e) {
                    // If "data" is missing or is not an array, the error is only logged and
                    // v_listener gets no callback; the dialog has already been dismissed above.
                    Logger.e(TAG, e + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                p_dialog.dismiss();
                // Network and HTTP failures go to the VolleyError overload of onError, unlike
                // uploadVideo, which uses the String and Integer overload.
                v_listener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Same auth header set as the string requests in the util ApiExecutor.
                return Methods.getAuthParams(context, "application/json; charset=utf-8");
            }
        };
        // The request runs asynchronously on the shared queue; this method returns right after
        // enqueueing.
        VolleyAppController.getInstance(context).addToRequestQueue(req);
    }


    public void uploadVideo(final String filePath, final Long userId, final Context context) {
        // The upload blocks on file and network I/O, so it runs on a new thread. Every v_listener
        // callback below is therefore made on that worker thread, not the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set by any failure path and checked in finally, so one error report covers a bad
                // path, a bad URL, an I/O failure or a non-200 reply.
                boolean error = false;
                FileInputStream inputStream = null;
                HttpURLConnection conn = null;
                DataOutputStream dos = null;
                try {
                    File file = new File(filePath);
                    inputStream = new FileInputStream(file);

                    URL url = new URL(context.getString(R.string.api_base_url) + "v1/lsa");
                    Logger.d(TAG, "VIDEO upload url : " + "" + url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    // userId is sent as a header and must be non-null, since toString is called on
                    // it directly.
                    conn.setRequestProperty("userId", userId.toString());
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.setRequestProperty("access-token", PrefUtils.getToken(context));
                    Logger.d(TAG, "VIDEO upload req : " + "" + conn);

                    // The file is sent as the raw request body in chunks of at most 1 MB
                    dos = new DataOutputStream(conn.getOutputStream());
                    // Chunk size is whatever the stream reports as available, capped at 1 MB. For
                    // a 2.5 MB file the chunks are 1 MB, 1 MB and 0.5 MB, and the buffer keeps the
                    // size of the first chunk.
                    int bytesAvailable = inputStream.available();
                    int maxBufferSize = 1024 * 1024;
                    int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    byte[] buffer = new byte[bufferSize];

                    int bytesRead = inputStream.read(buffer, 0, bufferSize);
                    // When available() reaches 0, bufferSize becomes 0 and read of zero bytes
                    // returns 0, which ends the loop. An empty file therefore sends no body bytes.
                    while (bytesRead > 0) {
                        dos.write(buffer, 0, bufferSize);
                        bytesAvailable = inputStream.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        bytesRead = inputStream.read(buffer, 0, bufferSize);
                    }


                    // Reading the response code waits for the server's reply to the streamed body.
                    int serverResponseCode = conn.getResponseCode();
                    inputStream.close();
                    dos.flush();
                    dos.close();
                    // Only HTTP 200 counts as success. Any other code, such as 201 or 500, is
                    // logged and reported as an error in finally.
                    if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                        v_listener.onComplete();
                    } else {
                        error = true;
                        Logger.e(TAG, "Video uploading - server response : " + serverResponseCode);
                    }
                } catch (FileNotFoundException e) {
                    error = true;
                    Logger.e(TAG, e + "");
                } catch (MalformedURLException e) {
                    error = true;
                    Logger.e(TAG, e + "");
                } catch (IOException e) {
                    error = true;
                    Logger.e(TAG, e + "");
                } finally {
                    // closeQuietly tolerates null, so cleanup works even when the file or
                    // connection failed to open before these were assigned.
                    closeQuietly(inputStream);
                    closeQuietly(dos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Failures from every path reach the listener as the same fixed message with
                    // code 0; the actual cause is only in the log.
                    if (error) {
                        v_listener.onError("Video could not be uploaded. Please try again.", 0);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Closes the stream and logs any IOException instead of rethrowing it, so cleanup in a finally
     * block cannot replace the original outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.e(TAG, e + "");
        }
    }

    /**
     * The JSONArray onComplete and the VolleyError onError serve getLSAInvitedUsers; the
     * no-argument onComplete and the String/Integer onError serve uploadVideo.
     */
    public interface VideoUploadingListener {
        void onComplete(JSONArray array);

        void onComplete();

        void onError(String id, Integer code);

        void onError(VolleyError error);
    }


    public void fetchMonetaryPraiseUtilization(Activity activity, final MonetaryPraiseListener monetaryPraiseListener) {
        // No query object is attached here, unlike the submit and screen-field calls.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.MONETARY_PRAISE_UTILIZATION, new ResponseCallback<MonetaryPraise>() {
                    @Override
                    public void onSuccess(MonetaryPraise object, int responseCode) {

                        monetaryPraiseListener.onFetchingUtilization(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        monetaryPraiseListener.onError(errorCode, error);
                    }
                })
                .execute();

    }

    public void fetchMonetaryPraiseAttributes(Activity activity, final MonetaryPraiseAttributesListener monetaryPraiseAttributesListener) {
        // The attribute list is forwarded as decoded, with no null or empty check.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.MONETARY_PRAISE_ATTRIBUTES, new ResponseCallback<List<IdName>>() {
                    @Override
                    public void onSuccess(List<IdName> object, int responseCode) {

                        monetaryPraiseAttributesListener.onFetchingAttributes(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        monetaryPraiseAttributesListener.onError(errorCode, error);
                    }
                })
                .execute();
    }


    public interface MonetaryPraiseListener {
        void onFetchingUtilization(MonetaryPraise object);

        void onError(int errorCode, String error);
    }

    public interface MonetaryPraiseAttributesListener {
        void onFetchingAttributes(List<IdName> object);

        void onError(int errorCode, String error);
    }

    public void fetchMonetaryPraiseConfig(Activity activity, final MonetaryPraiseConfigListener monetaryPraiseConfigListener) {
        // Same pattern as the other config fetch: the decoded config object goes to the listener
        // untouched.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.MONETARY_PRAISE_CONFIG, new ResponseCallback<MonetrayPraiseConfig>() {
                    @Override
                    public void onSuccess(MonetrayPraiseConfig object, int responseCode) {

                        monetaryPraiseConfigListener.success(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        monetaryPraiseConfigListener.onError(errorCode, error);
                    }
                })
                .execute();
    }

    public interface MonetaryPraiseConfigListener {
        void success(MonetrayPraiseConfig object);

        void onError(int errorCode, String error);
    }

    public void submitMonetaryPraise(final Activity activity, MonetaryPraiseRequest recognitionRequest, final SubmitMonetaryPraiseListener submitMonetaryPraiseListener) {
        // The request object goes to the builder as its query, and the server's message is
        // preferred for the success text.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.SUBMIT_MONETARY_PRAISE, new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse object, int responseCode) {
                        // When the response or its message is null, the localized
                        // successfully_appreciated string from the activity's resources is used,
                        // so success always gets some text.
                        if (object != null && object.getMessage() != null) {
                            submitMonetaryPraiseListener.success(object.getMessage());
                        } else {
                            submitMonetaryPraiseListener.success(activity.getString(R.string.successfully_appreciated));
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        submitMonetaryPraiseListener.onError(errorCode, error);
                    }
                })
                .withQuery(recognitionRequest)
                .execute();
    }

    public interface SubmitMonetaryPraiseListener {
        void success(String msg);

        void onError(int errorCode, String error);
    }

    public void getAppreciateConfig(Activity activity, final AppreciateConfigListener appreciateConfigListener) {
        // The request type constant is spelled APPRECIATE_CONIG as declared in RequestType.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.APPRECIATE_CONIG, new ResponseCallback<AppreciateConfig>() {
                    @Override
                    public void onSuccess(AppreciateConfig object, int responseCode) {

                        appreciateConfigListener.getAppreciateConfig(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        appreciateConfigListener.onError(errorCode, error);
                    }
                })
                .execute();
    }

    public interface AppreciateConfigListener {
        void getAppreciateConfig(AppreciateConfig object);

        void onError(int errorCode, String error);
    }

    public void getAppreciateAttributes(Activity activity, AppreciateGlobalRequest appreciateGlobalRequest, final AppreciateAttributeListener appreciateAttributeListener) {
        // Query and callback follow the same shape as fetchMonetaryPraiseAttributes, but the call
        // uses the appreciateGlobalRequest passed in.
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.APPRECIATE_ATTRIBUTES, new ResponseCallback<List<IdName>>() {
                    @Override
                    public void onSuccess(List<IdName> object, int responseCode) {

                        appreciateAttributeListener.getAppreciateAttribute(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        appreciateAttributeListener.onError(errorCode, error);
                    }
                })
                .withQuery(appreciateGlobalRequest)
                .execute();
    }

    public interface AppreciateAttributeListener {
        void getAppreciateAttribute(List<IdName> object);

        void onError(int errorCode, String error);

    }

    public void fetchAppreciateEcards(Activity activity, int activityId, boolean globalInd, final AppreciateEcardResponseListener appreciateEcardResponseListener) {
        // The ecard query is built from the two arguments; no other fields of EcardRequest are
        // set.
        EcardRequest ecardRequest = new EcardRequest();
        ecardRequest.setActivityId(activityId);
        ecardRequest.setGlobalInd(globalInd);
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.FETCH_ECARD, new ResponseCallback<ArrayList<UserResponse.Ecards>>() {
                    @Override
                    public void onSuccess(ArrayList<UserResponse.Ecards> object, int responseCode) {

                        appreciateEcardResponseListener.getEcard(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        appreciateEcardResponseListener.failed(errorCode, error);
                    }
                })
                .withQuery(ecardRequest)
                .execute();
    }

    public interface AppreciateEcardResponseListener {
        void getEcard(ArrayList<UserResponse.Ecards> object);

        void failed(int errorCode, String error);

    }


    public void fetchScreenFields(Activity activity, final AppreciateScreenfieldsResponseListener appreciateScreenfieldsResponseListener, int screenId, long subTypeId, boolean globalInd) {
        // Screen id, subtype id and globalInd go into one ScreenFieldRequest that the builder
        // sends as the query.
        ScreenFieldRequest screenFieldRequest = new ScreenFieldRequest();
        screenFieldRequest.setId(screenId);
        screenFieldRequest.setSubtypeId(subTypeId);
        screenFieldRequest.setGlobalInd(globalInd);
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.APPRECIATE_SCREEN_FIELDS, new ResponseCallback<AppreciateScreenFields>() {
                    @Override
                    public void onSuccess(AppreciateScreenFields object, int responseCode) {

                        appreciateScreenfieldsResponseListener.getScreenFields(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        appreciateScreenfieldsResponseListener.failed(errorCode, error);
                    }
                })
                .withQuery(screenFieldRequest)
                .execute();
    }

    public interface AppreciateScreenfieldsResponseListener {
        void getScreenFields(AppreciateScreenFields appreciateScreenFields);

        void failed(int errorCode, String error);

    }

    public void fetchSpotScreenFields(Activity activity, final SpotScreenfieldsResponseListener spotScreenfieldsResponseListener, int screenId, long subTypeId) {
        // Unlike fetchScreenFields, this sets no globalInd, so the request carries whatever
        // ScreenFieldRequest holds by default.
        ScreenFieldRequest screenFieldRequest = new ScreenFieldRequest();
        screenFieldRequest.setId(screenId);
        screenFieldRequest.setSubtypeId(subTypeId);
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.SPOT_SCREEN_FIELDS, new ResponseCallback<SpotScreenFields>() {
                    @Override
                    public void onSuccess(SpotScreenFields object, int responseCode) {

                        spotScreenfieldsResponseListener.getScreenFields(object);
                    }


                    @Override
                    public void onFailed(int errorCode, String error) {
                        spotScreenfieldsResponseListener.failed(errorCode, error);
                    }
                })
                .withQuery(screenFieldRequest)
                .execute();
    }

    public interface SpotScreenfieldsResponseListener {
        void getScreenFields(SpotScreenFields spotScreenFields);

        void failed(int errorCode, String error);

    }

    /**
     * Reuses SubmitMonetaryPraiseListener as its callback type, even though this call uploads
     * media data rather than submitting praise.
     */
    public void uploadAppreciateMediaData(Activity activity, AppreicateFileInfoRequest appreciateFileInfoRequest, final SubmitMonetaryPraiseListener submitMonetaryPraiseListener) {
        com.seltemex.android.rnr.api_service_executor.ApiExecutor
                .build(activity, RequestType.UPLOAING_MEDIA_DATA, new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse object, int responseCode) {

                        // The response body is ignored; any success reply is reported as the fixed
                        // text "Success".
                        submitMonetaryPraiseListener.success("Success");
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        submitMonetaryPraiseListener.onError(errorCode, error);
                    }
                })
                .withQuery(appreciateFileInfoRequest)
                .execute();
    }
}
