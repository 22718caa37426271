package com.seltemex.android.rnr.util;

import android.content.Context;

import com.seltemex.android.store.utils.CommonUtils;

public class Validator {

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        return CommonUtils.isConnected(context);
    }
}
