/*
 * Builds a Retrofit 1 client for the store API and turns its failures into ResponseCode values for
 * callers. The constructor stores the activity in a static field, builds a RestAdapter on an
 * OkHttp client with 180-second timeouts, and creates the ServiceApi proxy that getApi returns.
 * Every request passes through an interceptor that adds a versioned Accept header and the saved
 * access token. Failed calls reach handleError through RetrofitResponseCallbackWithList, which
 * either shows one session-expired dialog on the static activity or maps the error kind to a
 * failure code; successful 2xx replies go to onSuccess.
 */
package com.seltemex.android.store.api_service_executor;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.utils.PrefUtils;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public class RestClient {

    private ServiceApi api;
    /**
     * Static, so the activity passed to the most recent constructor is the one used by handleError
     * and by every interceptor, including interceptors of clients built earlier.
     */
    private static MasterActivity context;
    /**
     * Shared across all calls so that several session-expired failures arriving together raise at
     * most one visible dialog.
     */
    private static AlertDialog dialog;

    private static String TAG = "RestClient";

    public RestClient(MasterActivity context) {

        // Must be set before getGsonConverter runs, because the endpoint URL is read from this
        // activity's string resources.
        this.context = context;
        RestAdapter adapter = getGsonConverter();
        api = adapter.create(ServiceApi.class);
    }

    private RestAdapter getGsonConverter() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(RestClient.newHttpClient()))
                .setConverter(new GsonConverter(new Gson()))
                .setEndpoint(context.getString(R.string.store_api_base_url))
                .setRequestInterceptor(new RequestInterceptor(){
                    // Runs for each request, so the token is read from preferences at send time
                    // and a token saved after the client was built is still sent.
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept",  "application/json;versions=1");
                        request.addHeader("access-token", PrefUtils.getToken(context));
                    }
                })
                .build();
        return adapter;
    }


    public ServiceApi getApi() {
        return api;
    }


    /**
     * Always ends in exactly one onFailed call, so responseCallbacks must not be null. With an
     * HTTP response the body text is passed along as the message; without a response, or with a
     * null error, the message is empty.
     */
    public static void handleError(RetrofitError retrofitError,
                                   ResponseCallback responseCallbacks) {
        String errorResponse = "";
        if (retrofitError != null) {
            if (retrofitError.getResponse() != null) {
                // The session-expired path reports an empty message and never reads the response
                // body.
                if (retrofitError.getResponse().getStatus() == ResponseCode.session_expired) {
                    responseCallbacks.onFailed(ResponseCode.session_expired, "");
                    // A dialog still on screen from an earlier failure is left in place rather
                    // than stacked. The new one cannot be cancelled, so its OK button, which calls
                    // goToRequestedAppHome, is the only way out.
                    if (dialog == null || !dialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getString(R.string.session_expired));
                        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.goToRequestedAppHome();
                            }
                        });
                        dialog = builder.create();
                        dialog.setCancelable(false);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } else {
                    // Reads the raw body bytes into a string with the platform default charset, so
                    // the caller can show the server's own error text.
                    if (retrofitError.getResponse().getBody() != null)
                        errorResponse = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                    RetrofitError.Kind kind = retrofitError.getKind();
                    if (kind == RetrofitError.Kind.NETWORK) {
                        responseCallbacks.onFailed(ResponseCode.network_error, errorResponse);
                    } else if (kind == RetrofitError.Kind.CONVERSION) {
                        responseCallbacks.onFailed(ResponseCode.conversion_error, errorResponse);
                    } else if (kind == RetrofitError.Kind.HTTP) {
                        // Every non-2xx status other than session expiry lands here, so a 404 and
                        // a 500 both report bad_request.
                        responseCallbacks.onFailed(ResponseCode.bad_request, errorResponse);
                    } else if (kind == RetrofitError.Kind.UNEXPECTED) {
                        responseCallbacks.onFailed(ResponseCode.unexpected_error, errorResponse);
                    } else {
                        responseCallbacks.onFailed(ResponseCode.unknown_error, errorResponse);
                    }
                }
            } else {
                // No response exists here, so errorResponse stays empty whichever kind is matched.
                RetrofitError.Kind kind = retrofitError.getKind();
                if (kind == RetrofitError.Kind.NETWORK) {
                    responseCallbacks.onFailed(ResponseCode.network_error, errorResponse);
                } else if (kind == RetrofitError.Kind.CONVERSION) {
                    responseCallbacks.onFailed(ResponseCode.conversion_error, errorResponse);
                } else if (kind == RetrofitError.Kind.HTTP) {
                    responseCallbacks.onFailed(ResponseCode.bad_request, errorResponse);
                } else if (kind == RetrofitError.Kind.UNEXPECTED) {
                    responseCallbacks.onFailed(ResponseCode.unexpected_error, errorResponse);
                } else {
                    responseCallbacks.onFailed(ResponseCode.unknown_error, errorResponse);
                }
            }
        } else {
            Logger.e(TAG, "Retrofit error is found null");
            responseCallbacks.onFailed(ResponseCode.unknown_error, errorResponse);
        }
    }

    /**
     * Sets the read and connect timeouts to 180 seconds each and returns the same instance it was
     * given.
     */
    public static OkHttpClient configureClient(final OkHttpClient client) {
        try {
            client.setReadTimeout(180, TimeUnit.SECONDS);
            client.setConnectTimeout(180, TimeUnit.SECONDS);

        } catch (final Exception e) {
        }
        return client;
    }

    public static OkHttpClient newHttpClient() {
        OkHttpClient client = new OkHttpClient();
        return configureClient(client);
    }

    /**
     * Adapts Retrofit's raw Callback to ResponseCallback: failure delegates to handleError, and
     * success passes the parsed object and the status code on.
     */
    public static class RetrofitResponseCallbackWithList<T> implements Callback {

        private ResponseCallback responseCallbacks;

        private T t = null;

        public RetrofitResponseCallbackWithList(ResponseCallback responseCallbacks) {
            this.responseCallbacks = responseCallbacks;
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            RestClient.handleError(retrofitError, responseCallbacks);

        }

        @Override
        public void success(Object object, Response response) {
            Logger.i(TAG, "" + response.getStatus());
            // Any 2xx status reaches onSuccess. Any other status delivered here is logged, and the
            // caller gets neither callback.
            if (response.getStatus() >= 200 && response.getStatus() < 300) {
                responseCallbacks
                        .onSuccess(object, response.getStatus());
            }
        }

    }
}
