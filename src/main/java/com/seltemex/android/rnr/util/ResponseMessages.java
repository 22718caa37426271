package com.seltemex.android.rnr.util;

/**
 * an interface to maintain all the response message like error messages or failure messages
 */
public interface ResponseMessages {
    /**
     * Interface fields are implicitly static final, so this is a constant.
     */
    String MESSAGE_IN_PROGRESS = "In Progress...";
}
