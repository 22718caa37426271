/*
 * Receives either a converted response with its HTTP status or an error code with the raw error
 * body.
 */
package com.seltemex.android.rnr.api_service_executor;

public interface ResponseCallback<T> {
    void onSuccess(T responseObject, int statusCode);
    void onFailed(int errorCode, String errorResponse);
}
