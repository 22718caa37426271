/*
 * Receives the outcome of a report: a message to show, or the Volley error.
 */
package com.seltemex.android.rnr.abuse;

import com.android.volley.VolleyError;

public interface ReportAbuseResponse {
   void onSuccess(String message);

   void errorOccured(VolleyError error);
}
