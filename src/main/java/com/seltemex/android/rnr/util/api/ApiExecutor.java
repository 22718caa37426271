/*
 * Runs one Volley HTTP call as an AsyncTask and reports the outcome through a ResponseListener.
 * The caller supplies the HTTP method, URL, a request type and the result class. onPreExecute
 * fires onStart, then doInBackground builds either a GsonRequest (with or without a JSON body) or
 * a StringRequest with auth headers. It gives the request a 30-second, single-attempt retry policy
 * and adds it to the app-wide queue. Results reach callers only through the listener's onSuccess
 * or onError, which the Volley callbacks invoke once the server replies.
 */
package com.seltemex.android.rnr.util.api;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.Map;

public class ApiExecutor<T> extends AsyncTask<Void, Void, T> {
    private final String TAG = ApiExecutor.class.getSimpleName();
    private int requestMethod;
    private String url;
    private Constants.RequestType requestType;
    private Context context;
    private Class<T> genericClass;
    private ResponseListener<T> responseListener;
    /**
     * Optional JSON body. The six-argument constructor leaves it null, which steers doInBackground
     * to the GsonRequest constructor that takes no body.
     */
    private String requestBody;
    private T response = null;
    /**
     * Timeout in milliseconds given to each request's DefaultRetryPolicy; 30000 ms is 30 seconds
     * for the single attempt.
     */
    public final static Integer socketTimeout = 30000;


    public ApiExecutor(Context context, ResponseListener<T> callback, int requestMethod, String url,
                       Constants.RequestType requestType, Class<T> className) {
        this.responseListener = callback;
        this.requestMethod = requestMethod;
        this.url = url;
        this.requestType = requestType;
        this.genericClass = className;
        this.context = context;
    }

    public ApiExecutor(Context context, ResponseListener<T> callback, int requestMethod, String url,
                       Constants.RequestType requestType, Class<T> className, String requestBody) {
        this.responseListener = callback;
        this.requestMethod = requestMethod;
        this.url = url;
        this.requestType = requestType;
        this.genericClass = className;
        this.requestBody = requestBody;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs this on the UI thread before doInBackground, so the listener can show
        // progress before the request is queued.
        this.responseListener.onStart();
    }


    @Override
    protected T doInBackground(Void... params) {
        // The queue comes from the app controller singleton. This method only enqueues, so the
        // task finishes as soon as the request is added, not when the server answers.
        RequestQueue queue = VolleyAppController.getInstance(context).getRequestQueue();
        if (requestType == Constants.RequestType.GSONREQUEST) {
            // A null body selects the GsonRequest constructor without a body argument; otherwise
            // requestBody is passed with the same JSON content type.
            if (requestBody == null) {

                GsonRequest<T> gsonRequest = new GsonRequest<T>(requestMethod, url,
                        genericClass, "application/json; charset=utf-8", context,
                        new Response.Listener<T>() {
                            @Override
                            public void onResponse(T response) {
                                Logger.d(TAG, "Gson Response - " + response.toString());
                                responseListener.onSuccess(response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The VolleyError is reduced to its message text before reaching the
                        // listener, so status codes are not passed on.
                        responseListener.onError(error.getMessage());
                    }

                });
                // Zero retries means one attempt: after 30000 ms with no reply, Volley reports a
                // timeout through onErrorResponse instead of resending.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        socketTimeout,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(gsonRequest);
            } else {
                GsonRequest<T> gsonRequest = new GsonRequest<T>(requestMethod, url,
                        genericClass, "application/json; charset=utf-8", requestBody, context,
                        new Response.Listener<T>() {
                            @Override
                            public void onResponse(T response) {
                                Logger.d(TAG, "Gson Response - " + response.toString());
                                responseListener.onSuccess(response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        responseListener.onError(error.getMessage());
                    }

                });
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        socketTimeout,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(gsonRequest);
            }

        } else if (requestType == Constants.RequestType.STRINGREQUEST) {
            // Unlike the Gson branches, this request supplies its own headers by overriding
            // getHeaders below.
            StringRequest stringRequest = new StringRequest(requestMethod, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Logger.d(TAG, "String response is - " + response);
                    // String requests are only used with a String result type
                    responseListener.onSuccess((T) response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.d(TAG, "String response is - " + error.getMessage());
                    responseListener.onError(error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Volley calls this while sending the request, so the auth values are read
                    // from the context at send time, not when the task is built.
                    return Methods.getAuthParams(context, "application/json; charset=utf-8");
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }

        // Request types other than the two handled here queue nothing, so the listener then gets
        // onStart and no later callback.
        return response;
    }

    @Override
    protected void onPostExecute(T o) {
        super.onPostExecute(o);
    }

    /**
     * onStart comes from onPreExecute; onSuccess or onError comes from the Volley listeners once
     * the queued request completes.
     */
    public static interface ResponseListener<T> {

        void onStart();

        void onSuccess(T response);

        void onError(String error);
    }

}
