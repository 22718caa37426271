// Stand-in for VideoCompressor (com.github.fishwjy:VideoCompressor), which is not served and whose
// MediaCodec transcoding does not run on the JVM. "Compressing" copies the source file to the
// destination on a worker thread; the listener hears onStart at once and onProgress(100), then
// onSuccess (or onFail if the copy fails) on the main thread, as the library reports.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    private static final String TAG = "VideoCompress";

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean copied = copy(srcPath, destPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (copied) {
                            listener.onProgress(100f);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static boolean copy(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            Log.e(TAG, "no source or destination path");
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy " + srcPath + " -> " + destPath + " failed: " + e);
            return false;
        }
    }
}
