package com.seltemex.android.rnr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.seltemex.android.rnr.R;

/**
 * The app's one Volley request queue and image loader, made on first use from the application
 * context so no activity is held.
 */
public class VolleyAppController {

    private static VolleyAppController instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleyAppController(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // The default avatars live on the same image server as the other pictures
        Constants.ImageUrls.setImageHost(context.getString(R.string.cdn_base_url));
    }

    public static synchronized VolleyAppController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyAppController(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Keeps decoded bitmaps in memory, up to an eighth of the memory the app may use.
     */
    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache() {
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
