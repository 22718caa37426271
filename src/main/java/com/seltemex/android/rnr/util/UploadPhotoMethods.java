package com.seltemex.android.rnr.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.seltemex.android.rnr.announce.AnnounceFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for the pictures, videos and recordings the user takes, and the decoding of pictures
 * before they are shown or uploaded. New files go to the app's folder in the shared Pictures,
 * Movies and Music folders, so the camera and other apps can write and read them; their Uris are
 * file Uris (getPath() is the file's path).
 */
public class UploadPhotoMethods {

    private static final String TAG = "UploadPhotoMethods";
    private static final String APP_FOLDER = "Rewards";
    // Pictures are decoded at about this size at most
    private static final int MAX_IMAGE_SIDE = 1024;

    public static Uri getNewImageUri() {
        return Uri.fromFile(newFile(Environment.DIRECTORY_PICTURES, "IMG_", ".jpg"));
    }

    public static Uri getNewVideoUri() {
        return Uri.fromFile(newFile(Environment.DIRECTORY_MOVIES, "VID_", ".mp4"));
    }

    // The audio recorder writes WAV
    public static Uri getNewAudioUri() {
        return Uri.fromFile(newFile(Environment.DIRECTORY_MUSIC, "AUD_", ".wav"));
    }

    /**
     * The file for a picture the app saves itself under a given name (e.g. one shared to another
     * app). An earlier picture of the same name is replaced.
     */
    public static Uri storeImage(String name, Context context) {
        String fileName = name.toLowerCase(Locale.US).endsWith(".jpg") ? name : name + ".jpg";
        File file = new File(appFolder(Environment.DIRECTORY_PICTURES), fileName);
        if (file.exists() && !file.delete()) {
            Logger.e(TAG, "could not replace " + file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Decodes the picture at path, scaled down by a power of two so that neither side is much
     * larger than MAX_IMAGE_SIDE. Null when there is no path or the file is no picture.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_IMAGE_SIDE
                || options.outHeight / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The file path of a picture picked from the gallery (a content Uri) or taken with the
     * camera (a file Uri). Null when it can't be found.
     */
    public static String getImageGalleryPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Activity activity = activityOf(context);
        return activity != null ? AnnounceFragment.getPath(activity, uri) : null;
    }

    // The activity a (possibly wrapped) context belongs to
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    private static File newFile(String type, String prefix, String extension) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(appFolder(type), prefix + timeStamp + extension);
    }

    private static File appFolder(String type) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(type), APP_FOLDER);
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.e(TAG, "folder could not be made: " + folder);
        }
        return folder;
    }
}
