/*
 * Streams a file into an upload request body in 4096-byte chunks and computes the whole-number
 * percentage sent after each chunk is read. When a request record is attached, that percentage is
 * saved on it and persisted through UploadAppreciateMediaData with the Activity, and the home
 * screen is notified at multiples of ten.
 */
package com.seltemex.android.rnr.api_service_executor;

import android.app.Activity;

import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.reward.UploadAppreciateMediaData;
import com.seltemex.android.rnr.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class InstapatTypedFile extends TypedFile {

    private static final int BUFFER_SIZE = 4096;
    /**
     * Optional; when null the file still streams and progress is only logged, not stored or
     * broadcast.
     */
    private AppreicateFileInfoRequest appreicateFileInfoRequest;
    private Activity activity;


    public InstapatTypedFile(String mimeType, File file, AppreicateFileInfoRequest appreicateFileInfoRequest, Activity activity) {
        super(mimeType, file);
        this.appreicateFileInfoRequest = appreicateFileInfoRequest;
        this.activity = activity;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream in = new FileInputStream(super.file());
        long total = 0;

        try {
            while (true) {

                int read = in.read(buffer);

                if (read == -1) {
                    break;
                }

                total += read;
                Logger.e("Progress Video",((total * 100) / super.file().length())+"progress");
                if (appreicateFileInfoRequest != null) {
                    // Integer division truncates: after 3,000 of 8,000 bytes, 300000 / 8000 gives
                    // 37.
                    Long progress = ((total * 100) / super.file().length());
                    appreicateFileInfoRequest.setUplaodProgress(progress);
                    UploadAppreciateMediaData.storeUploadingAppreciateMediaProgress(activity, appreicateFileInfoRequest);
                    // Notify the home screen at every 10% step
                    if (progress != null && progress % 10 == 0) {
                        UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
                    }
                }

                // Progress is recorded before the chunk is written, so it reflects bytes read
                // rather than bytes accepted by the output stream.
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
