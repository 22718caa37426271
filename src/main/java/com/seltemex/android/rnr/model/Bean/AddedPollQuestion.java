/*
 * Mutable holder for one poll question's text, a shared link and a flag for showing an attachment,
 * whose accessors store and return each value unchanged.
 */
package com.seltemex.android.rnr.model.Bean;

public class AddedPollQuestion {
    private String question;
    private String sharedLink;
    /**
     * Reads false until setShowAttachment(true) is called.
     */
    private boolean showAttachment;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }

    public boolean isShowAttachment() {
        return showAttachment;
    }

    public void setShowAttachment(boolean showAttachment) {
        this.showAttachment = showAttachment;
    }
}
