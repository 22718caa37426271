package com.seltemex.android.store.api_service_executor;

public interface ResponseCallback<T> {
    /**
     * responseCode is the HTTP status of the response; RestClient calls this only for 2xx
     * statuses.
     */
    void onSuccess(T response, int responseCode);
    void onFailed(int responseCode, String message);
}
