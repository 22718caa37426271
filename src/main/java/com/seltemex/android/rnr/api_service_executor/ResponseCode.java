/*
 * Codes passed to onFailed and onSuccess: 200, 204, 401, 403 and 422 are HTTP statuses, while
 * 1001–1005 are app codes set by RetrofitError kind.
 */
package com.seltemex.android.rnr.api_service_executor;

public interface ResponseCode {
    int success = 200;
    int no_content = 204;
    int network_error = 1001;
    int conversion_error = 1002;
    int bad_request = 1003;
    int unexpected_error = 1004;
    int unknown_error = 1005;
    int session_expired= 401;
    int error_code_403 = 403;
    int error_code_422=422;
}
