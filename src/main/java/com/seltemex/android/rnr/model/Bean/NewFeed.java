/*
 * Models every kind of feed item in one flat holder. Its optional parts are object references that
 * stay null unless set, so a reader must check eventType and null before reading p2p, reward,
 * announce, idea or poll. The nested beans split the payload: FromBean names a user, TeamBean a
 * team, ImageBean wraps a url, and ActionItemsBean lists the allowed actions. Through
 * wishCardFeedList a NewFeed can hold other NewFeed items, so the type is recursive.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.model.Poll;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the feed (/feed, /feed/notificationDetails/{feedId}). eventType says what happened
 * (65 appreciate, 4 reward, 69 team reward, 106 spot, 77 wish, 87 gift, 68 announce, 53 poll,
 * 84 idea) and which of p2p, reward, announce, idea or poll carries the text. Serializable because
 * an item travels to the feed details screen, so every nested type is Serializable too.
 */
@SuppressWarnings("serial")
public class NewFeed implements Serializable {

    /**
     * A long, the same type DeleteFeedRequest.feedId takes, so an item's id passes there without
     * narrowing.
     */
    private long id;
    /**
     * A plain int rather than an enum. An unknown code is stored unchanged, and none of the listed
     * values is checked here.
     */
    private int eventType;
    private String actionText;
    /**
     * from and to share FromBean, so both carry an id, name, image and globalCompanyInd, and
     * either may be null.
     */
    private FromBean from;
    private FromBean to;
    private TeamBean team;
    /**
     * Held as text, unlike Comment.startDate, which is a long of epoch milliseconds. This class
     * never parses it, so a caller must convert it before relative-time formatting.
     */
    private String startDate;
    /**
     * The counters are plain ints with no bounds. Updating one after a like or a comment does not
     * touch hasLiked or the other count.
     */
    private int likeCount;
    private int commentCount;
    private boolean hasLiked;
    private boolean globalInd;
    private ImageBean image;
    private ImageBean attachedImage;
    private P2pBean p2p;
    private RewardBean reward;
    private AnnounceBean announce;
    private IdeaBean idea;
    private Poll poll;
    /**
     * A null list and an empty list are different states here. A caller that loops over it must
     * check for null first.
     */
    private List<ActionItemsBean> actionItems;

    /**
     * Set on the device only, for the cards FeedFragment adds to the list: the users of a wish
     * card, the wish cards grouped into one item, and the happiness card.
     */
    private UserData userData;
    /**
     * Serializing an item writes every NewFeed in this list as well. The list object itself must
     * also be Serializable, or writing the item throws NotSerializableException.
     */
    private List<NewFeed> wishCardFeedList;
    /**
     * A boolean that defaults to false, so only items the device marks report true.
     */
    private boolean happinessViewDraw;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public FromBean getFrom() {
        return from;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public FromBean getTo() {
        return to;
    }

    public void setTo(FromBean to) {
        this.to = to;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public boolean isGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(boolean globalInd) {
        this.globalInd = globalInd;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public ImageBean getAttachedImage() {
        return attachedImage;
    }

    public void setAttachedImage(ImageBean attachedImage) {
        this.attachedImage = attachedImage;
    }

    public P2pBean getP2p() {
        return p2p;
    }

    public void setP2p(P2pBean p2p) {
        this.p2p = p2p;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public AnnounceBean getAnnounce() {
        return announce;
    }

    public void setAnnounce(AnnounceBean announce) {
        this.announce = announce;
    }

    public IdeaBean getIdea() {
        return idea;
    }

    public void setIdea(IdeaBean idea) {
        this.idea = idea;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public List<ActionItemsBean> getActionItems() {
        return actionItems;
    }

    public void setActionItems(List<ActionItemsBean> actionItems) {
        this.actionItems = actionItems;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public List<NewFeed> getWishCardFeedList() {
        return wishCardFeedList;
    }

    public void setWishCardFeedList(List<NewFeed> wishCardFeedList) {
        this.wishCardFeedList = wishCardFeedList;
    }

    public boolean isHappinessViewDraw() {
        return happinessViewDraw;
    }

    public void setHappinessViewDraw(boolean happinessViewDraw) {
        this.happinessViewDraw = happinessViewDraw;
    }

    /**
     * A user of the story: who did it (from) or for whom (to).
     */
    public static class FromBean implements Serializable {

        /**
         * An id that is never set stays 0, which cannot be told apart from a real id of 0.
         */
        private long id;
        private String name;
        private ImageBean image;
        private boolean globalCompanyInd;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public boolean isGlobalCompanyInd() {
            return globalCompanyInd;
        }

        public void setGlobalCompanyInd(boolean globalCompanyInd) {
            this.globalCompanyInd = globalCompanyInd;
        }
    }

    /**
     * The team an appreciation or reward went to, instead of a single user.
     */
    public static class TeamBean implements Serializable {

        private String name;
        private boolean globalCompanyInd;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isGlobalCompanyInd() {
            return globalCompanyInd;
        }

        public void setGlobalCompanyInd(boolean globalCompanyInd) {
            this.globalCompanyInd = globalCompanyInd;
        }
    }

    /**
     * Holds only a url, which may be null. It is shared by image, attachedImage and
     * FromBean.image.
     */
    public static class ImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The text of a person-to-person item (appreciation, spot, wish, gift) with its values and
     * the video or audio attached to it; mediaStatus is null when nothing was attached.
     */
    public static class P2pBean implements Serializable {

        private String message;
        /**
         * Uses IdName, which is Serializable, so the values travel with the item. Its selected
         * flag is not part of what this list describes.
         */
        private List<IdName> attributeList;
        /**
         * Boxed so that null can mean no media. Unboxing a null into an int throws
         * NullPointerException, so compare it against null first.
         */
        private Integer mediaStatus;
        /**
         * The type is shared with AppreciateRequest. Writing a P2pBean that holds one needs
         * FileInfo to be Serializable as well.
         */
        private AppreciateRequest.FileInfo fileInfo;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<IdName> getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(List<IdName> attributeList) {
            this.attributeList = attributeList;
        }

        public Integer getMediaStatus() {
            return mediaStatus;
        }

        public void setMediaStatus(Integer mediaStatus) {
            this.mediaStatus = mediaStatus;
        }

        public AppreciateRequest.FileInfo getFileInfo() {
            return fileInfo;
        }

        public void setFileInfo(AppreciateRequest.FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }
    }

    public static class RewardBean implements Serializable {

        private String citation;

        public String getCitation() {
            return citation;
        }

        public void setCitation(String citation) {
            this.citation = citation;
        }
    }

    public static class AnnounceBean implements Serializable {

        private String announceText;

        public String getAnnounceText() {
            return announceText;
        }

        public void setAnnounceText(String announceText) {
            this.announceText = announceText;
        }
    }

    public static class IdeaBean implements Serializable {

        /**
         * The topic text sits two levels down (idea, then ideaTopic, then topicText), and any step
         * may be null.
         */
        private IdeaTopicBean ideaTopic;

        public IdeaTopicBean getIdeaTopic() {
            return ideaTopic;
        }

        public void setIdeaTopic(IdeaTopicBean ideaTopic) {
            this.ideaTopic = ideaTopic;
        }

        public static class IdeaTopicBean implements Serializable {

            private String topicText;

            public String getTopicText() {
                return topicText;
            }

            public void setTopicText(String topicText) {
                this.topicText = topicText;
            }
        }
    }

    /**
     * What the viewer may do with the item: 1 delete, 2 report abuse.
     */
    public static class ActionItemsBean implements Serializable {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
