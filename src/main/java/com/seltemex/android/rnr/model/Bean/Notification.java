/*
 * Carries one notification: its type and event type, the linked feed id and post URL, the sender,
 * a visited flag, raw text content and a placeholder object of named values. Text is stored
 * exactly as set. Every read of content, the sender name and most placeholder strings passes
 * through Methods.decodeHtmlText, so a getter can return something other than what its setter
 * received. Ids, dates, URLs and the visited flag are returned unchanged. The class extends
 * ServiceBaseRequest, so it also carries whatever that base type defines.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.Serializable;

public class Notification extends ServiceBaseRequest implements Serializable {
    /**
     * type and eventType are separate ints with separate accessors, and this class never relates
     * one to the other.
     */
    private int type;
    private long feedId;
    /**
     * The date is kept as a string; nothing here parses or formats it, and getAddDate returns it
     * unchanged.
     */
    private String addDate;
    private String content;
    static final String TAG = "Notifications Object";
    /**
     * This stays null until setFrom is called. getFrom returns the same reference, so changes made
     * to it show through this notification.
     */
    private FromBean from;
    private String postUrl;
    /**
     * This is boxed, so it stays null until set, unlike type, eventType and feedId, which default
     * to 0.
     */
    private Integer notificationId;
    private int eventType;
    private NotificationPlaceholder notificationPlaceholder;
    /**
     * This is false until setPostVisitedFlag(true) is called; nothing here sets it automatically.
     */
    private boolean postVisitedFlag;
    /**
     * The URL is returned as stored, with no decoding, unlike content.
     */
    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing Notification. Every
     * String getter decodes on read, while redirectId and commentId are Integers returned as
     * stored and may be null.
     */
    public class NotificationPlaceholder {
        private String point;
        private String awardedTo;
        private String rewardName;
        private String wish;
        private String approver;
        private String fromUser;
        private String actionText;
        private String status;
        private Integer redirectId;
        private String feedOwner;
        private Integer commentId;
        private String comment;
        private String teamName;

        public String getPoint() {
            // Decoding runs on each call and the result is not cached, so repeated reads repeat
            // the work.
            return Methods.decodeHtmlText(point);
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getAwardedTo() {
            return Methods.decodeHtmlText(awardedTo);
        }

        public void setAwardedTo(String awardedTo) {
            this.awardedTo = awardedTo;
        }

        public String getRewardName() {
            return Methods.decodeHtmlText(rewardName);
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getWish() {
            return Methods.decodeHtmlText(wish);
        }

        public void setWish(String wish) {
            this.wish = wish;
        }

        public String getApprover() {
            return Methods.decodeHtmlText(approver);
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public String getFromUser() {
            return Methods.decodeHtmlText(fromUser);
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }

        public String getActionText() {
            return Methods.decodeHtmlText(actionText);
        }

        public void setActionText(String actionText) {
            this.actionText = actionText;
        }

        public String getStatus() {
            return Methods.decodeHtmlText(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getRedirectId() {
            return redirectId;
        }

        public void setRedirectId(Integer redirectId) {
            this.redirectId = redirectId;
        }

        public String getFeedOwner() {
            return Methods.decodeHtmlText(feedOwner);
        }

        public void setFeedOwner(String feedOwner) {
            this.feedOwner = feedOwner;
        }

        public Integer getCommentId() {
            return commentId;
        }

        public void setCommentId(Integer commentId) {
            this.commentId = commentId;
        }

        public String getComment() {
            return Methods.decodeHtmlText(comment);
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTeamName() {
            return Methods.decodeHtmlText(teamName);
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }

    public NotificationPlaceholder getNotificationPlaceholder() {
        return notificationPlaceholder;
    }

    public void setNotificationPlaceholder(NotificationPlaceholder notificationPlaceholder) {
        this.notificationPlaceholder = notificationPlaceholder;
    }

    public int getEventType() {
        return eventType;
    }
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
    public Integer getNotificationId() {
        return notificationId;
    }
    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public boolean isPostVisitedFlag() {
        return postVisitedFlag;
    }

    public void setPostVisitedFlag(boolean postVisitedFlag) {
        this.postVisitedFlag = postVisitedFlag;
    }

    public String getContent() {
        // Content follows the same decode-on-read rule as the placeholder strings, while
        // setContent stores the raw text.
        return Methods.decodeHtmlText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FromBean getFrom() {
        return from;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    /**
     * This nested class is static, so it can be created without a Notification. Only getName
     * decodes; id is a primitive that defaults to 0, and image may be null.
     */
    public static class FromBean {

        private ImageBean image;
        private int id;
        private String name;

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public ImageBean getImage() {
            return image;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Holds only a URL, which is returned exactly as set with no decoding.
         */
        public static class ImageBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
