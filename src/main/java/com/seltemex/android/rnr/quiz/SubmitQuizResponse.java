/*
 * Callback for a quiz submission: a response string on success, or a Volley error.
 */
package com.seltemex.android.rnr.quiz;

import com.android.volley.VolleyError;

interface SubmitQuizResponse {
    void onSuccess(String onSuccess);
    void errorOccured(VolleyError error);
}
