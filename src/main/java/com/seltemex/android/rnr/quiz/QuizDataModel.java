package com.seltemex.android.rnr.quiz;

import java.util.List;

/**
 * The quiz list as the server sends it.
 */
public class QuizDataModel {

    private List<Quiz> data;

    public List<Quiz> getData() {
        return data;
    }

    public void setData(List<Quiz> data) {
        this.data = data;
    }
}
