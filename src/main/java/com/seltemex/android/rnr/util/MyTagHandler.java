package com.seltemex.android.rnr.util;

/**
 * Shows the lists of the server's HTML texts: the same handler as the store's.
 */
public class MyTagHandler extends com.seltemex.android.store.ui_components.MyTagHandler {
}
