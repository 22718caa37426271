/*
 * Payload for a praise aimed at one user: the chosen e-card id, the recipient as a User, a list of
 * IdName attributes, a message and a platform string.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.util.List;

public class MonetaryPraiseRequest extends ServiceBaseRequest {

    /**
     * Boxed, so ecardId is null until setEcardId is called.
     */
    private Long ecardId;
    private User to;
    /**
     * The setter keeps the caller's list reference as given, so later changes to that list show up
     * in this request.
     */
    private List<IdName> attributeList;
    private String message;
    private String userPlatform;

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public Long getEcardId() {
        return ecardId;
    }

    public void setEcardId(Long ecardId) {
        this.ecardId = ecardId;
    }

    public User getTo() {
        return to;
    }

    public void setTo(User to) {
        this.to = to;
    }

    public List<IdName> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<IdName> attributeList) {
        this.attributeList = attributeList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
