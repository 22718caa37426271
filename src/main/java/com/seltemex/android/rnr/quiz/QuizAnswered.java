/*
 * Carries the answer to one question: the quiz id, the question id and a list of chosen options.
 * Each chosen option is wrapped in its own object that holds only its id.
 */
package com.seltemex.android.rnr.quiz;

import java.util.List;

/**
 * Body of /quiz/response: the options the user chose for one question.
 */
public class QuizAnswered {

    private int quizId;
    private int questionId;
    /**
     * The list can hold several entries when a question allows several options. It is kept as
     * passed to setOptions, not copied.
     */
    private List<OptionsBean> options;

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * Because this holds only an id, each chosen option is written as an object with a single
     * optionId.
     */
    public static class OptionsBean {

        private int optionId;

        public int getOptionId() {
            return optionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }
    }
}
