/*
 * Request body for posting an announcement. It holds a subject, text, an optional attached file, a
 * flag for sending mail, a tagged-group string and the user the post is made on behalf of. The
 * fields are plain holders with no checks, and the boxed Boolean and Long types mean each one
 * stays null until it is set.
 */
package com.seltemex.android.rnr.announce;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.File;

public class AnnounceData extends ServiceBaseRequest {

    private String subject;
    private User onBehalfOf;
    private File file;
    private String announceText;
    private Boolean triggerMail;
    private String taggedGrpStr;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public User getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(User onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getAnnounceText() {
        return announceText;
    }

    public void setAnnounceText(String announceText) {
        this.announceText = announceText;
    }

    /**
     * Returns the boxed value, so unboxing it when it was never set throws NullPointerException.
     */
    public Boolean isTriggerMail() {
        return triggerMail;
    }

    public void setTriggerMail(Boolean triggerMail) {
        this.triggerMail = triggerMail;
    }

    public String getTaggedGrpStr() {
        return taggedGrpStr;
    }

    public void setTaggedGrpStr(String taggedGrpStr) {
        this.taggedGrpStr = taggedGrpStr;
    }

    /**
     * Holds only the id of the user named in onBehalfOf.
     */
    public static class User {

        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
