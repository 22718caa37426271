/*
 * Reports a quiz-list load: the loaded quizzes, no quizzes, or request error.
 */
package com.seltemex.android.rnr.quiz;

import com.android.volley.VolleyError;

import java.util.List;

interface QuizResponse {
    void quizList(List<Quiz> quizList);
    void noQuiz();
    void errorOccured(VolleyError errorMessage);
}
