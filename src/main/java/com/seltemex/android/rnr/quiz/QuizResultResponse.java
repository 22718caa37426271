package com.seltemex.android.rnr.quiz;

import com.android.volley.VolleyError;

/**
 * Listens the response of callback
 * the calls back the after result is received
 */
public interface QuizResultResponse {
    /**
     * Receives the quiz result object when one is returned.
     */
    void getQuizResults(QuizResult quizResultObject);

    void noQuizResult();

    /**
     * Receives the Volley error when the request fails.
     */
    void errorOccured(VolleyError error);
}
