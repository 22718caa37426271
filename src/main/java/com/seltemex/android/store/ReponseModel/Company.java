/*
 * Holds company-level settings as a serializable bean: label and email header text, domain and
 * logo URLs, a numeric registration status and several boolean flags, with getters and setters and
 * no logic. Every field is a primitive or a String and none is transient, so Java serialization
 * writes all of them.
 */
package com.seltemex.android.store.ReponseModel;

import java.io.Serializable;

public class Company implements Serializable
{
	private boolean cashoutInd;
    private String defaultEmailHeaderText;
    private String domainUrl;
    private String logoUrl;
    /**
     * The int values this may take are not defined here; an unset status reads 0.
     */
    private int registrationStatus;
    private boolean rnrFlag;
    /**
     * Set independently of rnrFlag; nothing here makes one depend on the other.
     */
    private boolean userRnrFlag; // user level
    private String pointsLabel;
	public String getPointsLabel() {
		return pointsLabel;
	}
	public void setPointsLabel(String pointsLabel) {
		this.pointsLabel = pointsLabel;
	}
	public boolean isCashoutInd() {
		return cashoutInd;
	}
	public void setCashoutInd(boolean cashoutInd) {
		this.cashoutInd = cashoutInd;
	}
	public String getDefaultEmailHeaderText() {
		return defaultEmailHeaderText;
	}
	public void setDefaultEmailHeaderText(String defaultEmailHeaderText) {
		this.defaultEmailHeaderText = defaultEmailHeaderText;
	}
	public String getDomainUrl() {
		return domainUrl;
	}
	public void setDomainUrl(String domainUrl) {
		this.domainUrl = domainUrl;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public int getRegistrationStatus() {
		return registrationStatus;
	}
	public void setRegistrationStatus(int registrationStatus) {
		this.registrationStatus = registrationStatus;
	}
	public boolean isRnrFlag() {
		return rnrFlag;
	}
	public void setRnrFlag(boolean rnrFlag) {
		this.rnrFlag = rnrFlag;
	}
	public boolean isUserRnrFlag() {
		return userRnrFlag;
	}
	public void setUserRnrFlag(boolean userRnrFlag) {
		this.userRnrFlag = userRnrFlag;
	}
	

}
