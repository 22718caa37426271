/*
 * Holds a finished quiz as a list of questions. Each question has its text, a right-or-wrong flag
 * and its options, and each option has its text and two flags. Unlike QuizQuestion, none of these
 * classes hold question or option ids or implement Serializable.
 */
package com.seltemex.android.rnr.quiz;

import java.util.List;

/**
 * The result of a finished quiz: per question whether the user answered it right, and per option
 * whether it is correct (answerInd) and whether the user chose it (userResponse).
 */
public class QuizResult {

    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * This shares its name with QuizQuestion.QuestionsBean but is a separate class, so imports
     * must name the right outer class.
     */
    public static class QuestionsBean {

        private String text;
        /**
         * False both for a wrong answer and when the flag was never set.
         */
        private boolean questionResponse;
        private List<OptionsBean> options;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isQuestionResponse() {
            return questionResponse;
        }

        public void setQuestionResponse(boolean questionResponse) {
            this.questionResponse = questionResponse;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean {

            private String text;
            /**
             * Each option falls into one of three cases by comparing its two flags: chosen and
             * correct, chosen and wrong (userResponse true, answerInd false), or correct but not
             * chosen.
             */
            private boolean userResponse;
            private boolean answerInd;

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

            public boolean isAnswerInd() {
                return answerInd;
            }

            public void setAnswerInd(boolean answerInd) {
                this.answerInd = answerInd;
            }
        }
    }
}
