/*
 * Holds a quiz's id and its questions; each question carries its options, and each option carries
 * an earlier-answer flag. The QuestionState enum gives the three values a question's device-side
 * state can take. QuizQuestion itself is not Serializable, while its nested beans are. A single
 * question can therefore be written out with its options, but the outer holder cannot.
 */
package com.seltemex.android.rnr.quiz;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of one quiz with the answers the user already gave (userResponse).
 */
public class QuizQuestion {

    private int quizId;
    /**
     * The list passed to setQuestions is kept as is. A state change made on one question is seen
     * by every holder of that list.
     */
    private List<QuestionsBean> questions;

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * Where a question stands in the question indicator: answered, seen, or the one shown now.
     */
    public enum QuestionState {
        /**
         * The constants have lower-case names, so their name() strings are exactly answered,
         * visited and current.
         */
        answered, visited, current
    }

    /**
     * One question; typeId 420 allows several options. questionState is kept on the device.
     */
    public static class QuestionsBean implements Serializable {

        private int questionId;
        private String text;
        /**
         * A primitive int, so an unset type reads as 0 and never matches the multi-option type.
         */
        private int typeId;
        private List<OptionsBean> options;
        /**
         * An enum field, so it stays null until setQuestionState is called. Code that switches on
         * it must handle null first.
         */
        private QuestionState questionState;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public QuestionState getQuestionState() {
            return questionState;
        }

        public void setQuestionState(QuestionState questionState) {
            this.questionState = questionState;
        }

        /**
         * This class is nested and Serializable too, so a serialized question carries its options
         * along with it.
         */
        public static class OptionsBean implements Serializable {

            private int optionId;
            private String text;
            /**
             * A primitive boolean, so an option with no recorded response reads false.
             */
            private boolean userResponse;

            public int getOptionId() {
                return optionId;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public boolean isUserResponse() {
                return userResponse;
            }

            public void setUserResponse(boolean userResponse) {
                this.userResponse = userResponse;
            }
        }
    }
}
