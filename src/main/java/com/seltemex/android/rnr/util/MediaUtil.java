package com.seltemex.android.rnr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Paths and files of the media the app records, picks and uploads.
 */
public class MediaUtil {

    private static final String TAG = "MediaUtil";
    private static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * The file path of a picked or recorded media file. Throws when the Uri names no file on the
     * device.
     */
    public static String getFilePath(Context context, Uri uri) {
        String path = UploadPhotoMethods.getImageGalleryPathFromURI(context, uri);
        if (path == null) {
            throw new IllegalArgumentException("no file for " + uri);
        }
        return path;
    }

    /**
     * Writes the bitmap as a JPEG into a new file and returns it, or null when it can't be written.
     */
    public static File storeBitmap(Bitmap bitmap) {
        File file = new File(UploadPhotoMethods.getNewImageUri().getPath());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            Logger.e(TAG, "" + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(TAG, "" + e);
                }
            }
        }
    }

    /**
     * A new file Uri for the camera to write to: a video for type 2, else a picture.
     */
    public static Uri getOutputMediaFileUri(int type) {
        if (type == MEDIA_TYPE_VIDEO) {
            return UploadPhotoMethods.getNewVideoUri();
        }
        return UploadPhotoMethods.getNewImageUri();
    }
}
