/*
 * Holds one quiz as the list receives it, together with a nested creator bean and that creator's
 * image bean. All three levels implement Serializable, so a whole Quiz can be written out as one
 * object. Fields are set one by one through the setters and read back unchanged; nothing here is
 * computed or parsed.
 */
package com.seltemex.android.rnr.quiz;

import java.io.Serializable;

/**
 * A quiz of the quiz list. The dates are strings as the server writes them; quizStartDate and
 * quizCompletedDate are null until the user started or finished it. quizStatus is boxed and
 * compared with the Constants.QuizStatus values.
 */
@SuppressWarnings("serial")
public class Quiz implements Serializable {

    /**
     * The quiz id is a primitive int, so an unset id reads as 0.
     */
    private int quizId;
    private String name;
    private String description;
    private String topic;
    /**
     * The dates are kept exactly as received, so sorting or comparing them needs parsing first.
     */
    private String validDate;
    private String startDate;
    private String quizStartDate;
    private String quizCompletedDate;
    private int questionCount;
    /**
     * Compare this with equals or after unboxing, because == on two Integer objects checks
     * identity. Unboxing a null status throws NullPointerException.
     */
    private Integer quizStatus;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean showResultsInd;
    /**
     * This is null when no creator was set. Reaching the image url goes through two nested
     * getters, and either of them may return null.
     */
    private CreatedByUserBean createdByUser;

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getQuizStartDate() {
        return quizStartDate;
    }

    public void setQuizStartDate(String quizStartDate) {
        this.quizStartDate = quizStartDate;
    }

    public String getQuizCompletedDate() {
        return quizCompletedDate;
    }

    public void setQuizCompletedDate(String quizCompletedDate) {
        this.quizCompletedDate = quizCompletedDate;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public Integer getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(Integer quizStatus) {
        this.quizStatus = quizStatus;
    }

    public boolean isShowResultsInd() {
        return showResultsInd;
    }

    public void setShowResultsInd(boolean showResultsInd) {
        this.showResultsInd = showResultsInd;
    }

    public CreatedByUserBean getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(CreatedByUserBean createdByUser) {
        this.createdByUser = createdByUser;
    }

    /**
     * The class is static so it can be built and serialized without an outer Quiz. It must
     * implement Serializable itself, or writing a Quiz that holds one throws
     * NotSerializableException.
     */
    public static class CreatedByUserBean implements Serializable {

        private String name;
        private String email;
        private ImageBean image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        /**
         * Wraps the creator's image url in its own object, matching the nested shape of the data.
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
    }
}
