package com.seltemex.android.rnr.util;

/**
 * The app's log output: the same d/e/i as the store's Logger.
 */
public class Logger extends com.seltemex.android.store.helper.Logger {
}
