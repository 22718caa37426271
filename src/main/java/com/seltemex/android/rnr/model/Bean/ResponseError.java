package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message of a status or error body. Read with Gson, or from a JSONObject where the caller
 * already holds one.
 */
public class ResponseError {

    private static final String TAG = "ResponseError";

    private String message;

    public ResponseError() {

    }

    /**
     * A missing or unreadable "message" leaves the message null.
     */
    public ResponseError(JSONObject error) {
        try {
            if (error.has("message") && !error.isNull("message")) {
                message = error.getString("message");
            }
        } catch (JSONException ex) {
            Logger.e(TAG, ex.getMessage());
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
