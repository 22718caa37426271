/*
 * Holds a flat set of on/off display switches, label and heading texts, icon strings, two numeric
 * identifiers and a list of integers. Each value sits in a private field behind its own getter and
 * setter. No method reads or changes any field but its own, so the fields are independent and can
 * be set in any order. Nothing is validated or defaulted beyond Java's own defaults: unset
 * booleans read false, unset ints read 0, and unset strings and the list read null.
 */
package com.seltemex.android.rnr.model;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field keeps its
 * Java default until a setter runs.
 */
public class ScoreCardLabel {
    /**
     * The icon strings are stored exactly as given, with no check on format, and stay null until
     * set.
     */
    private String birthdayWidgetIcon;
    private String jobAnniversaryWidgetIcon;
    private String marriageAnniversaryWidgetIcon;
    /**
     * Both ids are primitive ints, so a value that was never set reads 0 and cannot be told apart
     * from a real 0.
     */
    private int widgetConfigId;
    private int companyId;
    /**
     * All twelve flags on this line are primitive booleans that start false, so a caller cannot
     * tell a flag that was never set from one set to false.
     */
    private boolean birthdayDisplay,lsaDisplay,anniversaryDisplay,jobAnniversaryDisplay,imageGalleryDisplay,videoGalleryDisplay,monetaryAppreciationWidgetDisplay,announcementDisplay,surveyDisplay,quizDisplay,pollDisplay,pointsLeaderboardDisplay;
    private String monetaryAppreciationLabel;
    /**
     * These three flags follow the same rule: false until a setter stores true.
     */
    private boolean myrewardPointDisplay,socialScorecardDisplay,appreciationWidgetDisplay;
    private String appreciationLabel;
    private boolean valueLeaderboardDisplay;
    private boolean monetaryAppreciationReminderDisplay;
    private boolean showRewardPenetrationWidget;
    /**
     * The heading and the four scoreCard label strings are returned exactly as stored, null
     * included, so any caller that displays them has to handle null itself.
     */
    private String myRewardPointDisplayHeading;
    private String scoreCardRewardLabel;
    private String scoreCardWishLabel;
    private String scoreCardGiftLabel;
    private String scoreCardShareLabel;
    private boolean happinessMeterDisplay;
    private String happinessWidgetIcon;
    private boolean userRewardBudgetDisplay;
    private String valueLeaderboardName;
    private String pointLeaderboardName;
    private boolean rewardScorecardDisplay;
    /**
     * Holds whatever list reference the setter received, with no copy and no check on its
     * contents.
     */
    private List<Integer> lsaYearsList;

    public String getBirthdayWidgetIcon() {
        return birthdayWidgetIcon;
    }

    public void setBirthdayWidgetIcon(String birthdayWidgetIcon) {
        this.birthdayWidgetIcon = birthdayWidgetIcon;
    }

    public String getJobAnniversaryWidgetIcon() {
        return jobAnniversaryWidgetIcon;
    }

    public void setJobAnniversaryWidgetIcon(String jobAnniversaryWidgetIcon) {
        this.jobAnniversaryWidgetIcon = jobAnniversaryWidgetIcon;
    }

    public String getMarriageAnniversaryWidgetIcon() {
        return marriageAnniversaryWidgetIcon;
    }

    public void setMarriageAnniversaryWidgetIcon(String marriageAnniversaryWidgetIcon) {
        this.marriageAnniversaryWidgetIcon = marriageAnniversaryWidgetIcon;
    }

    public int getWidgetConfigId() {
        return widgetConfigId;
    }

    public void setWidgetConfigId(int widgetConfigId) {
        this.widgetConfigId = widgetConfigId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Each boolean getter uses the is prefix on the field name and returns the stored flag
     * unchanged.
     */
    public boolean isBirthdayDisplay() {
        return birthdayDisplay;
    }

    public void setBirthdayDisplay(boolean birthdayDisplay) {
        this.birthdayDisplay = birthdayDisplay;
    }

    public boolean isAnniversaryDisplay() {
        return anniversaryDisplay;
    }

    public void setAnniversaryDisplay(boolean anniversaryDisplay) {
        this.anniversaryDisplay = anniversaryDisplay;
    }

    public boolean isLsaDisplay() {
        return lsaDisplay;
    }

    public void setLsaDisplay(boolean lsaDisplay) {
        this.lsaDisplay = lsaDisplay;
    }

    public boolean isImageGalleryDisplay() {
        return imageGalleryDisplay;
    }

    public void setImageGalleryDisplay(boolean imageGalleryDisplay) {
        this.imageGalleryDisplay = imageGalleryDisplay;
    }

    public boolean isVideoGalleryDisplay() {
        return videoGalleryDisplay;
    }

    public void setVideoGalleryDisplay(boolean videoGalleryDisplay) {
        this.videoGalleryDisplay = videoGalleryDisplay;
    }

    public boolean isMonetaryAppreciationWidgetDisplay() {
        return monetaryAppreciationWidgetDisplay;
    }

    public void setMonetaryAppreciationWidgetDisplay(boolean monetaryAppreciationWidgetDisplay) {
        this.monetaryAppreciationWidgetDisplay = monetaryAppreciationWidgetDisplay;
    }

    public String getMonetaryAppreciationLabel() {
        return monetaryAppreciationLabel;
    }

    public void setMonetaryAppreciationLabel(String monetaryAppreciationLabel) {
        this.monetaryAppreciationLabel = monetaryAppreciationLabel;
    }

    /**
     * The lowercase r in this name matches the field myrewardPointDisplay; the heading accessors
     * further down use a capital R for a different field, so the flag and the heading are separate
     * values.
     */
    public boolean isMyrewardPointDisplay() {
        return myrewardPointDisplay;
    }

    public void setMyrewardPointDisplay(boolean myrewardPointDisplay) {
        this.myrewardPointDisplay = myrewardPointDisplay;
    }

    public boolean isSocialScorecardDisplay() {
        return socialScorecardDisplay;
    }

    public void setSocialScorecardDisplay(boolean socialScorecardDisplay) {
        this.socialScorecardDisplay = socialScorecardDisplay;
    }

    public boolean isAppreciationWidgetDisplay() {
        return appreciationWidgetDisplay;
    }

    public void setAppreciationWidgetDisplay(boolean appreciationWidgetDisplay) {
        this.appreciationWidgetDisplay = appreciationWidgetDisplay;
    }

    public String getAppreciationLabel() {
        return appreciationLabel;
    }

    public void setAppreciationLabel(String appreciationLabel) {
        this.appreciationLabel = appreciationLabel;
    }

    public boolean isValueLeaderboardDisplay() {
        return valueLeaderboardDisplay;
    }

    public void setValueLeaderboardDisplay(boolean valueLeaderboardDisplay) {
        this.valueLeaderboardDisplay = valueLeaderboardDisplay;
    }

    public boolean isMonetaryAppreciationReminderDisplay() {
        return monetaryAppreciationReminderDisplay;
    }

    public void setMonetaryAppreciationReminderDisplay(boolean monetaryAppreciationReminderDisplay) {
        this.monetaryAppreciationReminderDisplay = monetaryAppreciationReminderDisplay;
    }

    /**
     * The getter name keeps the field's own show prefix after is, giving
     * isShowRewardPenetrationWidget rather than a shorter form.
     */
    public boolean isShowRewardPenetrationWidget() {
        return showRewardPenetrationWidget;
    }

    public void setShowRewardPenetrationWidget(boolean showRewardPenetrationWidget) {
        this.showRewardPenetrationWidget = showRewardPenetrationWidget;
    }

    /**
     * Reads the heading string, which is independent of the myrewardPointDisplay flag; setting one
     * does not change the other.
     */
    public String getMyRewardPointDisplayHeading() {
        return myRewardPointDisplayHeading;
    }

    public void setMyRewardPointDisplayHeading(String myRewardPointDisplayHeading) {
        this.myRewardPointDisplayHeading = myRewardPointDisplayHeading;
    }

    public String getScoreCardRewardLabel() {
        return scoreCardRewardLabel;
    }

    public void setScoreCardRewardLabel(String scoreCardRewardLabel) {
        this.scoreCardRewardLabel = scoreCardRewardLabel;
    }

    public String getScoreCardWishLabel() {
        return scoreCardWishLabel;
    }

    public void setScoreCardWishLabel(String scoreCardWishLabel) {
        this.scoreCardWishLabel = scoreCardWishLabel;
    }

    public String getScoreCardGiftLabel() {
        return scoreCardGiftLabel;
    }

    public void setScoreCardGiftLabel(String scoreCardGiftLabel) {
        this.scoreCardGiftLabel = scoreCardGiftLabel;
    }

    public String getScoreCardShareLabel() {
        return scoreCardShareLabel;
    }

    public void setScoreCardShareLabel(String scoreCardShareLabel) {
        this.scoreCardShareLabel = scoreCardShareLabel;
    }

    public boolean isHappinessMeterDisplay() {
        return happinessMeterDisplay;
    }

    public void setHappinessMeterDisplay(boolean happinessMeterDisplay) {
        this.happinessMeterDisplay = happinessMeterDisplay;
    }

    public String getHappinessWidgetIcon() {
        return happinessWidgetIcon;
    }

    public void setHappinessWidgetIcon(String happinessWidgetIcon) {
        this.happinessWidgetIcon = happinessWidgetIcon;
    }

    public boolean isUserRewardBudgetDisplay() {
        return userRewardBudgetDisplay;
    }

    public void setUserRewardBudgetDisplay(boolean userRewardBudgetDisplay) {
        this.userRewardBudgetDisplay = userRewardBudgetDisplay;
    }

    public boolean isAnnouncementDisplay() {
        return announcementDisplay;
    }

    public void setAnnouncementDisplay(boolean announcementDisplay) {
        this.announcementDisplay = announcementDisplay;
    }

    public boolean isSurveyDisplay() {
        return surveyDisplay;
    }

    public void setSurveyDisplay(boolean surveyDisplay) {
        this.surveyDisplay = surveyDisplay;
    }

    public boolean isQuizDisplay() {
        return quizDisplay;
    }

    public void setQuizDisplay(boolean quizDisplay) {
        this.quizDisplay = quizDisplay;
    }

    public boolean isPollDisplay() {
        return pollDisplay;
    }

    public void setPollDisplay(boolean pollDisplay) {
        this.pollDisplay = pollDisplay;
    }

    public boolean isPointsLeaderboardDisplay() {
        return pointsLeaderboardDisplay;
    }

    public void setPointsLeaderboardDisplay(boolean pointsLeaderboardDisplay) {
        this.pointsLeaderboardDisplay = pointsLeaderboardDisplay;
    }

    public String getValueLeaderboardName() {
        return valueLeaderboardName;
    }

    public void setValueLeaderboardName(String valueLeaderboardName) {
        this.valueLeaderboardName = valueLeaderboardName;
    }

    public String getPointLeaderboardName() {
        return pointLeaderboardName;
    }

    public void setPointLeaderboardName(String pointLeaderboardName) {
        this.pointLeaderboardName = pointLeaderboardName;
    }

    /**
     * rewardScorecardDisplay and socialScorecardDisplay are separate flags, and neither accessor
     * reads the other.
     */
    public boolean isRewardScorecardDisplay() {
        return rewardScorecardDisplay;
    }

    public void setRewardScorecardDisplay(boolean rewardScorecardDisplay) {
        this.rewardScorecardDisplay = rewardScorecardDisplay;
    }

    /**
     * jobAnniversaryDisplay is a flag of its own, separate from anniversaryDisplay, even though
     * its accessors sit apart from the others here.
     */
    public boolean isJobAnniversaryDisplay() {
        return jobAnniversaryDisplay;
    }

    public void setJobAnniversaryDisplay(boolean jobAnniversaryDisplay) {
        this.jobAnniversaryDisplay = jobAnniversaryDisplay;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object
     * too; it returns null if the setter never ran.
     */
    public List<Integer> getLsaYearsList() {
        return lsaYearsList;
    }

    /**
     * Stores the caller's reference as it is, so later changes to the passed list are visible
     * here; null is accepted.
     */
    public void setLsaYearsList(List<Integer> lsaYearsList) {
        this.lsaYearsList = lsaYearsList;
    }
}
