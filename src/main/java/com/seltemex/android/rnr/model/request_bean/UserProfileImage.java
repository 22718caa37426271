package com.seltemex.android.rnr.model.request_bean;

import java.io.File;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * The picture to upload as the profile image. It is sent as a file part, never as JSON.
 */
public class UserProfileImage extends ServiceBaseRequest {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
