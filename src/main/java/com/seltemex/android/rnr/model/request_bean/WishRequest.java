package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.Serializable;

/**
 * Body of a wish: the receiver, the message, the ecard and the wish category (attribute).
 * typeId (448 birthday, 449 marriage anniversary, 450 job anniversary) is set only from a wish
 * card and left out otherwise.
 */
public class WishRequest extends ServiceBaseRequest {

    private Long ecardId;
    private String message;
    private String userPlatform;
    private Integer typeId;
    private ToBean to;
    private AttributeBean attribute;

    public Long getEcardId() {
        return ecardId;
    }

    public void setEcardId(Long ecardId) {
        this.ecardId = ecardId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public AttributeBean getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeBean attribute) {
        this.attribute = attribute;
    }

    /**
     * The receiver; only the id is sent.
     */
    public static class ToBean implements Serializable {

        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * The wish category; only the id is sent.
     */
    public static class AttributeBean implements Serializable {

        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
