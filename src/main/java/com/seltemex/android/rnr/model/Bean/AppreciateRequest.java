/*
 * Request payload for an appreciation that extends ServiceBaseRequest with recipients, CC entries,
 * attribute selections, message text, optional media and badge or ecard choices. Every member is a
 * plain accessor pair. Every field has an object type, so any value left unset stays null rather
 * than taking a primitive default. The nested FileInfo carries media URLs and types.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AppreciateRequest extends ServiceBaseRequest {
    private Integer typeId;
    private String message;
    /**
     * Boolean rather than boolean, so it has three states: true, false, and null when never set.
     * Writing if (getHasVideo()) on a null value throws NullPointerException.
     */
    private Boolean hasVideo;
    private Integer groupId;
    private Integer mediaStatus;
    private Boolean globalActivateInd;
    private Boolean unitInd;
    /**
     * The list reference is stored and returned as is, so later changes to the caller's list show
     * up in this request.
     */
    private List<String> ccList;
    /**
     * The accessors are getTo and setTo rather than getToList. Code that reads fields by name sees
     * toList, while code that follows getter names sees a property called to.
     */
    private List<User> toList;
    private List<IdName> attributeList;
    /**
     * A local File kept alongside fileInfo, which holds URLs. The two are set independently, and
     * nothing here keeps them consistent.
     */
    private File file;
    private String attributeText;
    private String teamName;
    private Image badgeImage;
    /**
     * Long, so it can be null. Compare values with equals, because two boxed values of 1000 may be
     * different objects under ==.
     */
    private Long ecardId;
    private FileInfo fileInfo;
    private String userPlatform;

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public List<String> getCcList() {
        return ccList;
    }

    public void setCcList(List<String> ccList) {
        this.ccList = ccList;
    }

    public Integer getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(Integer mediaStatus) {
        this.mediaStatus = mediaStatus;
    }


    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public Boolean getGlobalActivateInd() {
        return globalActivateInd;
    }

    public void setGlobalActivateInd(Boolean globalActivateInd) {
        this.globalActivateInd = globalActivateInd;
    }

    public Boolean getUnitInd() {
        return unitInd;
    }

    public void setUnitInd(Boolean unitInd) {
        this.unitInd = unitInd;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public List<IdName> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<IdName> attributeList) {
        this.attributeList = attributeList;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getAttributeText() {
        return attributeText;
    }

    public void setAttributeText(String attributeText) {
        this.attributeText = attributeText;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(Boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public List<User> getTo() {
        return toList;
    }

    public void setTo(List<User> to) {
        this.toList = to;
    }

    public Image getBadgeImage() {
        return badgeImage;
    }

    public void setBadgeImage(Image badgeImage) {
        this.badgeImage = badgeImage;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getEcardId() {
        return ecardId;
    }

    public void setEcardId(Long ecardId) {
        this.ecardId = ecardId;
    }


    /**
     * Static nested media descriptor. All four of its fields are String or Integer, so the whole
     * object can be written with Java serialization.
     */
    public static class FileInfo implements Serializable {
        private String fileType;
        private String mediaFileUrl;
        /**
         * Integer, so null means unset; no mapping from number to media kind is defined here.
         */
        private Integer mediaType;
        private String videoThumbUrl;

        public String getVideoThumbUrl() {
            return videoThumbUrl;
        }

        public void setVideoThumbUrl(String videoThumbUrl) {
            this.videoThumbUrl = videoThumbUrl;
        }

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
    }
}
