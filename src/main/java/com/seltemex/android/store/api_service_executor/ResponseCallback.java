package com.seltemex.android.store.api_service_executor;

public interface ResponseCallback<T> {
    /**
     * requestType is passed back so one callback can serve several requests and tell their results
     * apart.
     */
    void onSuccess(T response, int requestType);
    void onFailed(int responseCode, String message);
}
