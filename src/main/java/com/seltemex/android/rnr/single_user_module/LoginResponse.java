package com.seltemex.android.rnr.single_user_module;

import com.android.volley.VolleyError;

/**
 * Outcome of EmailAuthenticationPresenter.loginUser: the access token is stored before success is
 * called, and failed carries the Volley error of the request.
 */
public interface LoginResponse {

    void success();

    void failed(VolleyError errorMessage);
}
