/*
 * Reports a quiz-question load: loaded questions, missing quiz, no questions, or request error.
 */
package com.seltemex.android.rnr.quiz;

import com.android.volley.VolleyError;

interface QuizQuestionResponse {
    void quizQuestion(QuizQuestion quizQuestion);
    void quizNotfound();
    void questionsNotAvailable();
    void errorOccured(VolleyError errorMessage);
}
