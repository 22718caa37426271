/*
 * HTTP statuses 200, 204 and 401 plus local codes from 1001, above the three-digit HTTP range so
 * they cannot collide.
 */
package com.seltemex.android.store.api_service_executor;

public interface ResponseCode {
    int success = 200;
    int no_content = 204;
    int session_expired = 401;
    int network_error = 1001;
    int conversion_error = 1002;
    int bad_request = 1003;
    int unexpected_error = 1004 ;
    int unknown_error = 1005;
}
