/*
 * Makes a Volley request that sends an optional string body with the app's auth headers and turns
 * the response bytes into an object of a given class using Gson. The constructors fix the target
 * class, the headers and both listeners. While sending, Volley calls getHeaders and getBody. It
 * then calls parseNetworkResponse to decode the reply and deliverResponse to pass the parsed value
 * to the listener. Parse failures go to the error listener instead.
 */
package com.seltemex.android.rnr.util.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Make an HTTP request and return a parsed object from JSON.
 *
 */
public class GsonRequest<T> extends Request<T> {
    private static final String TAG = GsonRequest.class.getSimpleName();
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Gson object
     */
    private Gson gson = new Gson();
    /**
     * Class type for the response
     */
    private Class<T> genericClass;
    /**
     * Map of request headers
     */
    private Map<String, String> headers;
    private Response.Listener<T> listener;
    /**
     * Null when the first constructor is used, which makes getBody send no body.
     */
    private String requestBody;

    /**
     * The headers are fetched once here, with type as the content type, and reused for every
     * getHeaders call.
     */
    public GsonRequest(int method, String url, Class<T> className,
                       String type,
                       Context context,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {

        super(method, url, errorListener);
        this.genericClass = className;
        headers = Methods.getAuthParams(context, type);
        this.listener = listener;
    }

    public GsonRequest(int method, String url, Class<T> className, String type, String body,
                       Context context,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {

        super(method, url, errorListener);
        this.genericClass = className;
        headers = Methods.getAuthParams(context, type);
        this.listener = listener;
        this.requestBody = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Falls back to Volley's default headers when getAuthParams returned null.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A non-null body is encoded as UTF-8; a null body means the request carries none.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, uee);
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the response's Content-Type header.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Logger.d(TAG, "Response is - " + json);
            // Gson maps the JSON onto genericClass. Only a plain Class is kept, so a generic
            // target such as a list of beans can't be named. The cache headers come from the
            // response so Volley can cache it.
            return Response.success(
                    gson.fromJson(json, genericClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A decoding failure and malformed JSON are both turned into a ParseError, which
            // Volley passes to the error listener instead of deliverResponse.
            Logger.e(TAG, e.toString());
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, e.toString());
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

}
