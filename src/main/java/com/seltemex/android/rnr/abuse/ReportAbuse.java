/*
 * Request body for an abuse report, turned into JSON by Gson. Field names, not accessor names, set
 * the keys, so the type id is sent as abuseType.
 */
package com.seltemex.android.rnr.abuse;

public class ReportAbuse {
  private Long feedId;
  private int abuseType;
  private String remarks;

  public Long getFeedId() {
    return feedId;
  }

  public void setFeedId(Long feedId) {
    this.feedId = feedId;
  }

  public int getAbuseTypeId() {
    return abuseType;
  }

  public void setAbuseTypeId(int abuseTypeId) {
    this.abuseType = abuseTypeId;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }
}
