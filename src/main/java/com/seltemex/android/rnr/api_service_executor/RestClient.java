/*
 * Builds a Retrofit adapter over an OkHttp client with 180-second timeouts, Gson conversion and an
 * interceptor that adds Accept and access-token headers to each request, and exposes the resulting
 * ServiceApi. RetrofitResponseCallbackWithList forwards 2xx responses to onSuccess and sends
 * failures to handleError, which turns them into ResponseCode values and logs out on 401 when
 * remember-user is set. The Activity is kept in a static field shared by every instance, so the
 * interceptor and handleError use whichever Activity the latest constructor received.
 * handleErrorResponse then turns an error code and body into a toast.
 */
package com.seltemex.android.rnr.api_service_executor;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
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
    /**
     * Static and overwritten by each constructor; handleError reads it for the remember-user check
     * and logout, so a RestClient must exist before a 401 is handled.
     */
    private static Activity context;
    private ServiceApi api;
    private static String TAG = "RestClient";
    private static AlertDialog dialog;

    public RestClient(Activity context) {
        // Must be assigned before getGsonConverter, which reads the base URL string resource
        // through this field.
        RestClient.context = context;
        RestAdapter adapter = getGsonConverter();
        api = adapter.create(ServiceApi.class);
    }

    private RestAdapter getGsonConverter() {
        // The endpoint is the base URL resource with "v1/" appended by plain concatenation, so the
        // resource must end in a slash for "v1" to form its own path segment.
        RestAdapter build = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(newHttpClient()))
                .setConverter(new GsonConverter(new Gson()))
                .setEndpoint(context.getString(R.string.api_base_url) + "v1/")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs for every request, so the token is read from
                        // preferences at call time, and a changed token takes effect on the next
                        // call without rebuilding the adapter.
                        request.addHeader("Accept", "application/json;versions=1");
                        request.addHeader("access-token", PrefUtils.getToken(context));
                    }
                })
                .build();

        return build;

    }

    /* To return Service API */
    public ServiceApi getApi() {
        return api;
    }

    /* Custom callback. Use this callback for success and failure */
    public static class RetrofitResponseCallbackWithList<T> implements Callback {

        private ResponseCallback responseCallbacks;
        private T t = null;

        public RetrofitResponseCallbackWithList( ResponseCallback responseCallbacks) {
            this.responseCallbacks = responseCallbacks;
        }

        @Override
        public void failure(RetrofitError error) {
            handleError(error, responseCallbacks);
        }

        /**
         * Retrofit passes the converted body here; the checks below reduce to the 200–299 range,
         * and a status outside it reaches neither onSuccess nor onFailed.
         */
        @Override
        public void success(Object object, Response response) {
            // Any 2xx status, for example 201, is passed to onSuccess.
            if (response.getStatus() == ResponseCode.no_content || response.getStatus() == ResponseCode.success
                    || (response.getStatus() >= 200 && response.getStatus() < 300)) {
                responseCallbacks.onSuccess(object, response.getStatus());
            }
        }
    }

    /* handle Error Response */
    public static void handleError(RetrofitError error, ResponseCallback responseCallbacks) {
        // Stays empty when there is no response body, so callers receive an empty string rather
        // than null.
        String errorResponse = "";
        if (error != null) {
            if (error.getResponse() != null) {
                // On 401 the caller is told first, with the body text, and then the session is
                // ended only when remember-user is set; otherwise the failure is just logged.
                if (error.getResponse().getStatus() == ResponseCode.session_expired) {
                    responseCallbacks.onFailed(ResponseCode.session_expired, getErrorMessage(error));
                    boolean rememberStatus = PrefUtils.getRememberUserStatus(context);
                    if (rememberStatus) {
                        Methods.logout(context);
                    } else {
                        Logger.i(TAG, "No need to logout");
                    }
                } else {
                    if (error.getResponse().getBody() != null) {
                        // The body bytes are decoded with the platform default charset.
                        errorResponse = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    }
                    // Maps the failure kind to an app code: NETWORK 1001, CONVERSION 1002, HTTP
                    // 1003, UNEXPECTED 1004, anything else 1005. A 500 response has kind HTTP, so
                    // the caller sees 1003 with the server's body, not 500.
                    RetrofitError.Kind kind = error.getKind();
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
                // Without a response, as on a failed connection, the same kind mapping applies but
                // the body text stays empty.
                RetrofitError.Kind kind = error.getKind();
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
            // A null error still produces a callback, with 1005 and an empty body.
            responseCallbacks.onFailed(ResponseCode.unknown_error, errorResponse);
        }
    }

    /* Get the error message as string */
    private static String getErrorMessage(RetrofitError error) {
        String errorResponse = "";
        if (error != null && error.getResponse() != null && error.getResponse().getBody() != null) {
            errorResponse = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
        }
        return errorResponse;
    }

    // Applies read and connect timeouts to the OkHttp client
    public static OkHttpClient configureClient(final OkHttpClient client) {

        try {
            // Read and connect timeouts are both 180 seconds; if setting them throws, the
            // exception is logged and the client is returned with whatever was already applied.
            client.setReadTimeout(180, TimeUnit.SECONDS);
            client.setConnectTimeout(180, TimeUnit.SECONDS);
        } catch (final Exception e) {
            Logger.e(TAG, "" + e);
        }

        return client;
    }

    // Creates the OkHttp client used by the adapter
    public static OkHttpClient newHttpClient() {
        // Each RestClient builds its own OkHttpClient through this method, so clients are not
        // shared between instances.
        OkHttpClient clientss = new OkHttpClient();
        clientss = configureClient(clientss);
        return clientss;
    }

    /**
     * A null Activity shows nothing. network_error always shows the no-internet text, ignoring the
     * body. Otherwise the body is parsed as ServiceBaseResponse: a body such as
     * {"message":"Invalid user"} shows that message, while a body without a message, or one that
     * fails to parse, shows the generic error text.
     */
    public static void handleErrorResponse(Activity context, int errorCode, String errorResponse) {
        if (context != null) {
            if (errorCode == ResponseCode.network_error) {
                Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else if (errorResponse != null) {
                Gson gson = new Gson();
                try {
                    ServiceBaseResponse baseResponce = gson.fromJson(errorResponse, ServiceBaseResponse.class);
                    if (baseResponce != null && baseResponce.getMessage() != null) {
                        Toast.makeText(context, baseResponce.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
