/*
 * Holds two flags from the announcement mail config response; AnnouncePresenter reads only
 * sendAnnounceMail and stores it as the mail-allow preference.
 */
package com.seltemex.android.rnr.announce;

public class AnnounceMailConfig {
    private boolean announceImageInd;
    private boolean sendAnnounceMail;

    public boolean isAnnounceImageInd() {
        return announceImageInd;
    }

    public void setAnnounceImageInd(boolean announceImageInd) {
        this.announceImageInd = announceImageInd;
    }

    public boolean isSendAnnounceMail() {
        return sendAnnounceMail;
    }

    public void setSendAnnounceMail(boolean sendAnnounceMail) {
        this.sendAnnounceMail = sendAnnounceMail;
    }
}
