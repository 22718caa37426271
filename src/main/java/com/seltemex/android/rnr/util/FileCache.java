package com.seltemex.android.rnr.util;

import android.content.Context;

import java.io.File;

/**
 * The folder where downloaded images (the company logo) are kept, inside the app's cache folder.
 */
public class FileCache {

    private static final String TAG = "FileCache";
    private static final String FOLDER_NAME = "images";

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), FOLDER_NAME);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Logger.e(TAG, "cache folder could not be made: " + cacheDir);
        }
    }
}
