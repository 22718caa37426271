/*
 * Groups usage metrics into one bean: a list of per-value entries, an appreciation attrition
 * index, and one object each for recognition, login, social media, engagement, reward and
 * nomination figures. Each group pairs raw counts with one or two ratio values, all stored as
 * given. Nothing here computes a ratio from its counts, so changing a count leaves the ratio as it
 * was. Every nested metric class is a non-static inner class, so instances can only be created
 * through an enclosing Penetration. Unset counts and ratios read as 0, and unset groups and the
 * list read as null.
 */
package com.seltemex.android.rnr.model.Bean;

import java.util.ArrayList;

public class Penetration {
    /**
     * This is null until set. The getter returns the same list, so a caller's edits change this
     * object's contents.
     */
    private ArrayList<KeyValuePenetration> keyValuePenetration;
    private RecognitionPenetration recognitionPenetration;
    /**
     * This is a primitive double, so an index that was never set reads 0.0 and can't be told apart
     * from a real zero.
     */
    private double appreciationAttritionIndex;
    private SocialMediaPenetration socialMediaPenetration;
    private EngagementPenetration engagementPenetration;
    private RewardPenetration rewardPenetration;
    private NominationEffectiveness nominationEffectiveness;
    private LoginPenetration loginPenetration;

    public ArrayList<KeyValuePenetration> getKeyValuePenetration() {
        return keyValuePenetration;
    }

    public void setKeyValuePenetration(ArrayList<KeyValuePenetration> keyValuePenetration) {
        this.keyValuePenetration = keyValuePenetration;
    }

    /**
     * Each group getter returns the stored instance, or null when its setter was never called.
     */
    public RecognitionPenetration getRecognitionPenetration() {
        return recognitionPenetration;
    }

    public void setRecognitionPenetration(RecognitionPenetration recognitionPenetration) {
        this.recognitionPenetration = recognitionPenetration;
    }

   public LoginPenetration getLoginPenetration() {
        return loginPenetration;
    }

    public void setLoginPenetration(LoginPenetration loginPenetration) {
        this.loginPenetration = loginPenetration;
    }

    public SocialMediaPenetration getSocialMediaPenetration() {
        return socialMediaPenetration;
    }

    public void setSocialMediaPenetration(SocialMediaPenetration socialMediaPenetration) {
        this.socialMediaPenetration = socialMediaPenetration;
    }

    public double getAppreciationAttritionIndex() {
        return appreciationAttritionIndex;
    }

    public void setAppreciationAttritionIndex(double appreciationAttritionIndex) {
        this.appreciationAttritionIndex = appreciationAttritionIndex;
    }

    public EngagementPenetration getEngagementPenetration() {
        return engagementPenetration;
    }

    public void setEngagementPenetration(EngagementPenetration engagementPenetration) {
        this.engagementPenetration = engagementPenetration;
    }

    public RewardPenetration getRewardPenetration() {
        return rewardPenetration;
    }

    public void setRewardPenetration(RewardPenetration rewardPenetration) {
        this.rewardPenetration = rewardPenetration;
    }

    public NominationEffectiveness getNominationEffectiveness() {
        return nominationEffectiveness;
    }

    public void setNominationEffectiveness(NominationEffectiveness nominationEffectiveness) {
        this.nominationEffectiveness = nominationEffectiveness;
    }


    /**
     * One named value with its count and a ratio.
     */
    public class KeyValuePenetration{
        private String valueName;
        /**
         * This is a long count that defaults to 0 until setValuesCount is called.
         */
        private long valuesCount;
        /**
         * This field shares its name with the outer list field. Inside this class the name refers
         * to this double, so the setter here never touches the outer list.
         */
        private double keyValuePenetration;

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }

        public long getValuesCount() {
            return valuesCount;
        }

        public void setValuesCount(long valuesCount) {
            this.valuesCount = valuesCount;
        }

        public double getKeyValuePenetration() {
            return keyValuePenetration;
        }

        public void setKeyValuePenetration(double keyValuePenetration) {
            this.keyValuePenetration = keyValuePenetration;
        }
    }

    /**
     * Holds a recognition count, a user count and a ratio, each set separately; the ratio is not
     * checked against the two counts.
     */
    public class RecognitionPenetration{
        /**
         * The counts are longs, so values past the int range fit.
         */
        private long recognitions;
        private long users;
        private double recognitionPenetration;

        public double getRecognitionPenetration() {
            return recognitionPenetration;
        }

        public void setRecognitionPenetration(double recognitionPenetration) {
            this.recognitionPenetration = recognitionPenetration;
        }

        public long getUsers() {
            return users;
        }

        public void setUsers(long users) {
            this.users = users;
        }

        public long getRecognitions() {
            return recognitions;
        }

        public void setRecognitions(long recognitions) {
            this.recognitions = recognitions;
        }
    }

    /**
     * Same shape as RecognitionPenetration, with logins in place of recognitions. The users field
     * here is separate from every other group's users.
     */
    public class LoginPenetration{
        private long logins;
        private long users;
        private double loginPenetration;

        public double getLoginPenetration() {
            return loginPenetration;
        }

        public void setLoginPenetration(double loginPenetration) {
            this.loginPenetration = loginPenetration;
        }

        public long getUsers() {
            return users;
        }

        public void setUsers(long users) {
            this.users = users;
        }

        public long getLogins() {
            return logins;
        }

        public void setLogins(long logins) {
            this.logins = logins;
        }
    }

    /**
     * Holds socialUsers, users and a ratio; nothing here checks that socialUsers is at most users.
     */
    public class SocialMediaPenetration{
        private long socialUsers;
        private long users;
        private double socialMediaPenetration;

        public long getSocialUsers() {
            return socialUsers;
        }

        public void setSocialUsers(long socialUsers) {
            this.socialUsers = socialUsers;
        }

        public double getSocialMediaPenetration() {
            return socialMediaPenetration;
        }

        public void setSocialMediaPenetration(double socialMediaPenetration) {
            this.socialMediaPenetration = socialMediaPenetration;
        }

        public long getUsers() {
            return users;
        }

        public void setUsers(long users) {
            this.users = users;
        }
    }

    /**
     * Same shape for engaged users: engagedUsers, users and the engagement ratio, all independent
     * fields.
     */
    public class EngagementPenetration{
        private long engagedUsers;
        private long users;
        /**
         * Like every ratio here, this is stored exactly as passed to its setter, with no rounding.
         */
        private double engagementPenetration;

        public long getEngagedUsers() {
            return engagedUsers;
        }

        public void setEngagedUsers(long engagedUsers) {
            this.engagedUsers = engagedUsers;
        }

        public double getEngagementPenetration() {
            return engagementPenetration;
        }

        public void setEngagementPenetration(double engagementPenetration) {
            this.engagementPenetration = engagementPenetration;
        }

        public long getUsers() {
            return users;
        }

        public void setUsers(long users) {
            this.users = users;
        }
    }
    /**
     * Holds a rewards count, users and a ratio. As in the other groups, a ratio left unset reads
     * 0.0 even when the counts are filled.
     */
    public class RewardPenetration{
        private long rewards;
        private long users;
        private double rewardPenetration;

        public double getRewardPenetration() {
            return rewardPenetration;
        }

        public void setRewardPenetration(double rewardPenetration) {
            this.rewardPenetration = rewardPenetration;
        }

        public long getUsers() {
            return users;
        }

        public void setUsers(long users) {
            this.users = users;
        }

        public long getRewards() {
            return rewards;
        }

        public void setRewards(long rewards) {
            this.rewards = rewards;
        }
    }

    /**
     * This is the only group with two ratios, nominationPenetration and
     * effectiveNominationPenetration, alongside three counts. Each of the five fields is set on
     * its own, so the two ratios can disagree with the counts and with each other.
     */
    public class NominationEffectiveness{
        private long users;
        private long approvals;
        /**
         * approvals and approvedNominations are separate longs, and nothing here relates one to
         * the other.
         */
        private long approvedNominations;
        private double nominationPenetration;
        /**
         * Both ratios are plain doubles, and their range and scale come from whoever sets them.
         */
        private double effectiveNominationPenetration;

        public double getNominationPenetration() {
            return nominationPenetration;
        }

        public void setNominationPenetration(double nominationPenetration) {
            this.nominationPenetration = nominationPenetration;
        }

        public long getUsers() {
            return users;
        }

        public void setUsers(long users) {
            this.users = users;
        }

        public long getApprovals() {
            return approvals;
        }

        public void setApprovals(long approvals) {
            this.approvals = approvals;
        }

        public long getApprovedNominations() {
            return approvedNominations;
        }

        public void setApprovedNominations(long approvedNominations) {
            this.approvedNominations = approvedNominations;
        }

        public double getEffectiveNominationPenetration() {
            return effectiveNominationPenetration;
        }

        public void setEffectiveNominationPenetration(double effectiveNominationPenetration) {
            this.effectiveNominationPenetration = effectiveNominationPenetration;
        }
    }

}
