/*
 * Sends the quiz API calls and turns their JSON replies into callbacks on listener interfaces.
 * Each method builds a Volley JsonObjectRequest against a base URL from string resources, adds
 * headers from a Methods helper, and queues it on the VolleyAppController instance for the held
 * Activity. Replies are parsed with Gson into model classes and routed to a success, empty or
 * not-found callback, while Volley errors go to errorOccured. The only state kept between calls is
 * the Activity, so the methods have no required call order.
 */
package com.seltemex.android.rnr.quiz;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizPresenter {

    /**
     * Supplies the base URL, fallback strings, header values and the request queue for every call.
     */
    private Activity activity;

    public QuizPresenter(Activity activity) {
        this.activity = activity;
    }

    public void getQuizs(final QuizResponse quizResponse) {

        JSONObject requestObj = new JSONObject();

        try {
            // JSONObject.put declares JSONException, but a fixed non-null key with a boolean value
            // does not trigger it, so the catch only prints.
            requestObj.put("startDateInd", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This POSTs to v1/quiz appended directly to the base string. No separator is added, so
        // the base must end with a slash for the path to be right.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/quiz",

                requestObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The JSONObject is turned back into text so that Gson can map it onto
                    // QuizDataModel.
                    Gson gson = new Gson();
                    QuizDataModel quizdata = gson.fromJson(response.toString(), QuizDataModel.class);
                    // A missing or empty data list is reported as noQuiz instead of an empty
                    // quizList call, so quizList always receives at least one quiz.
                    if (quizdata != null && quizdata.getData() != null && !quizdata.getData().isEmpty()) {
                        quizResponse.quizList(quizdata.getData());
                    } else {
                        quizResponse.noQuiz();
                    }
                } else {
                    quizResponse.noQuiz();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                quizResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                // Headers, including the content type given here, come from the shared helper and
                // are requested by Volley for this request.
                return Methods.getAuthParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);

    }

    public void getQuizQuestions(int quizId, final QuizQuestionResponse quizQuestionResponse) {

        // The quiz id is appended to the path, and unlike getQuizs no request object is passed.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/quiz/" + quizId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QuizQuestion quizQuestion = gson.fromJson(response.toString(), QuizQuestion.class);
                    // There are three outcomes: a parsed quiz with questions goes to quizQuestion,
                    // a parsed quiz without questions goes to questionsNotAvailable, and a reply
                    // that is null or parses to null goes to quizNotfound.
                    if (quizQuestion != null) {
                        if (quizQuestion.getQuestions() != null && !quizQuestion.getQuestions().isEmpty()) {
                            quizQuestionResponse.quizQuestion(quizQuestion);
                        } else {
                            quizQuestionResponse.questionsNotAvailable();
                        }
                    } else {
                        quizQuestionResponse.quizNotfound();
                    }
                } else {
                    quizQuestionResponse.quizNotfound();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                quizQuestionResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // This uses a different header helper from getQuizs; submitQuiz below uses the
                // same one.
                return Methods.getAuthForGetQuizQuestParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);

    }

    public void submitQuiz(int quizIdForSubmitQuiz, final SubmitQuizResponse submitQuizResponse) {

        // This is a PUT to v1/quiz/submit/ followed by the id. Any successful reply reaches
        // onSuccess, with the server's message when the body has one and the quiz_submit string
        // otherwise.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.PUT, activity.getString(R.string.api_base_url) + "v1/quiz/submit/" + quizIdForSubmitQuiz, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    // The reply is parsed as ResponseError only to read its message, which is
                    // still treated as a success.
                    ResponseError responseError = gson.fromJson(response.toString(), ResponseError.class);
                    if (responseError != null && responseError.getMessage() != null) {
                        submitQuizResponse.onSuccess(responseError.getMessage() + "");
                    } else {
                        submitQuizResponse.onSuccess(activity.getString(R.string.quiz_submit));
                    }
                } else {
                    submitQuizResponse.onSuccess(activity.getString(R.string.quiz_submit));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                submitQuizResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                return Methods.getAuthForGetQuizQuestParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);


    }

    public void submitQuizAns(JSONObject requestObject, final SubmitQuizResponse submitQuizResponse) {

        // The caller's JSONObject is sent unchanged as the body to v1/quiz/response.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/quiz/response", requestObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply body is ignored, and any successful response yields an empty message.
                submitQuizResponse.onSuccess("");


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                submitQuizResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                // Null is passed as the content type here, unlike the other calls.
                return Methods.getAuthParams(activity, null);
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);

    }

    public void getQuizResult(int quizResultId, final QuizResultResponse quizResultResponse) {

        // This is a GET for a result by id. A result counts as present only when it parses and
        // includes at least one question; otherwise noQuizResult is called.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, activity.getString(R.string.api_base_url) + "v1/quiz/result/" + quizResultId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    QuizResult quizResultReponse = gson.fromJson(response.toString(), QuizResult.class);
                    if (quizResultReponse != null && quizResultReponse.getQuestions() != null && !quizResultReponse.getQuestions().isEmpty()) {
                        quizResultResponse.getQuizResults(quizResultReponse);
                    } else {
                        quizResultResponse.noQuizResult();
                    }
                } else {
                    quizResultResponse.noQuizResult();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are passed through as the raw VolleyError, leaving the
                // listener to decide how to report them.
                quizResultResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);

    }
}
