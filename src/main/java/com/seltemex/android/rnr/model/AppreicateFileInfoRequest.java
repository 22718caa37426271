/*
 * Holds the state of one media upload linked to a list of feed ids: the source file, a compressed
 * video file, a device URI, progress and status values, and a FileInfo that describes the media.
 * Every method only stores or returns a value. toString reports just the feed ids and the upload
 * status.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AppreicateFileInfoRequest extends ServiceBaseRequest implements Serializable {
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up here.
     */
    private List<Integer> feedIdList;

    private FileInfo fileInfo;

    public List<Integer> getFeedId() {
        return feedIdList;
    }

    public void setFeedId(List<Integer> feedId) {
        feedIdList = feedId;
    }

    /**
     * A boxed Long, so it is null until set, and unboxing it into a long then throws
     * NullPointerException.
     */
    public Long getUplaodProgress() {
        return uplaodProgress;
    }

    public void setUplaodProgress(Long uplaodProgress) {
        this.uplaodProgress = uplaodProgress;
    }

    private Long uplaodProgress;

    public boolean isCompressionStatus() {
        return compressionStatus;
    }

    public void setCompressionStatus(boolean compressionStatus) {
        this.compressionStatus = compressionStatus;
    }

    /**
     * A primitive flag that stays false until set.
     */
    private boolean compressionStatus;

    public File getCompressedVideoFile() {
        return compressedVideoFile;
    }

    public void setCompressedVideoFile(File compressedVideoFile) {
        this.compressedVideoFile = compressedVideoFile;
    }

    private File compressedVideoFile;
    private  String deviceLocalUri;

    public String getDeviceLocalUri() {
        return deviceLocalUri;
    }

    public void setDeviceLocalUri(String deviceLocalUri) {
        this.deviceLocalUri = deviceLocalUri;
    }

    public Integer getUploadingStatus() {
        return uploadingStatus;
    }

    public void setUploadingStatus(Integer uploadingStatus) {
        this.uploadingStatus = uploadingStatus;
    }

    /**
     * Null until set. toString then prints "null" for it.
     */
    private  Integer uploadingStatus;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    private  File file;


    /**
     * Describes the uploaded media with a numeric type, a URL and a type string. It implements
     * Serializable on its own, so it can be serialized together with the enclosing request.
     */
    public static class FileInfo implements Serializable {
        private Integer mediaType;
        private String mediaFileUrl;

        public Integer getMediaType() {
            return mediaType;
        }

        public void setMediaType(Integer mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }

        public void setMediaFileUrl(String mediaFileUrl) {
            this.mediaFileUrl = mediaFileUrl;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        private String fileType;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public String toString() {
        // For an ArrayList holding 3 and 5 with status 2, this returns "Feedid : [3, 5] status 2".
        return "Feedid : " + feedIdList + " status " + uploadingStatus;
    }
}
