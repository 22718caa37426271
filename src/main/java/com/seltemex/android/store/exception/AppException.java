/*
 * Exception subclass with one helper that returns a new plain Exception carrying the fixed
 * view-missing message.
 */
package com.seltemex.android.store.exception;

public class AppException extends Exception {

    private static final String VIEW_NOT_FOUND = "view is null";

    public Exception viewNotFoundException () {
        return new Exception(VIEW_NOT_FOUND);
    }


}
