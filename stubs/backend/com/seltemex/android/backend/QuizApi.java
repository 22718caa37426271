/*
 * Backend replacement (see BackendServer): quizzes: the list with the caller's
 * start and completion dates, the questions with the caller's saved answers, answering, submitting,
 * and the results scored from the answers. The quizzes are kept in FeedDb.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import static com.seltemex.android.backend.BackendServer.Answer;
import static com.seltemex.android.backend.BackendServer.Call;
import static com.seltemex.android.backend.FeedApi.lng;

final class QuizApi {

    private QuizApi() {
    }

    static void register(BackendServer server) {
        // the list; startDateInd = only the quizzes that have begun
        server.on("POST", "/v1/quiz", call -> {
            JsonObject body = call.json();
            boolean started = !body.has("startDateInd") || body.get("startDateInd").isJsonNull()
                    || body.get("startDateInd").getAsBoolean();
            long now = System.currentTimeMillis();
            JsonArray data = new JsonArray();
            call.db.feed.quizzes.values().stream()
                    .filter(q -> q.published && (!started || q.startDate <= now))
                    .sorted((a, b) -> Long.compare(b.startDate, a.startDate))
                    .forEach(q -> data.add(quizJson(call.db, q, call.user)));
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Answer.ok(o);
        });

        // registered before /v1/quiz/{quizId}, which would take it otherwise
        server.on("POST", "/v1/quiz/response", call -> {
            JsonObject body = call.json();
            FeedDb.Quiz quiz = call.db.feed.quizzes.get(lng(body, "quizId", -1));
            Answer refused = refused(quiz, call);
            if (refused != null) {
                return refused;
            }
            FeedDb.Question question = quiz.question(lng(body, "questionId", -1));
            if (question == null) {
                return Answer.error(404, "This question is not part of the quiz.");
            }
            Set<Long> chosen = new LinkedHashSet<>();
            if (body.has("options") && body.get("options").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("options")) {
                    long optionId = e.isJsonObject() ? lng(e.getAsJsonObject(), "optionId", -1) : -1;
                    boolean known = question.options.stream().anyMatch(o -> o.id == optionId);
                    if (!known) {
                        return Answer.error(400, "This answer is not one of the question's options.");
                    }
                    chosen.add(optionId);
                }
            }
            if (chosen.size() > 1 && question.typeId != FeedDb.QUESTION_MULTIPLE) {
                return Answer.error(400, "Please choose one answer.");
            }
            quiz.started.putIfAbsent(call.user.id, System.currentTimeMillis());
            question.responses.put(call.user.id, chosen);
            return Answer.done("Your answer has been saved.");
        });

        // the questions; opening them starts the quiz for the caller
        server.on("POST", "/v1/quiz/{quizId}", call -> {
            FeedDb.Quiz quiz = call.db.feed.quizzes.get(call.longParam("quizId"));
            Answer refused = refused(quiz, call);
            if (refused != null) {
                return refused;
            }
            quiz.started.putIfAbsent(call.user.id, System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.addProperty("quizId", quiz.id);
            JsonArray questions = new JsonArray();
            for (FeedDb.Question q : quiz.questions) {
                Set<Long> chosen = q.responses.getOrDefault(call.user.id, Collections.emptySet());
                JsonObject question = new JsonObject();
                question.addProperty("questionId", q.id);
                question.addProperty("text", q.text);
                question.addProperty("typeId", q.typeId);
                JsonArray options = new JsonArray();
                for (FeedDb.QuizOption option : q.options) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("optionId", option.id);
                    opt.addProperty("text", option.text);
                    opt.addProperty("userResponse", chosen.contains(option.id));
                    options.add(opt);
                }
                question.add("options", options);
                questions.add(question);
            }
            o.add("questions", questions);
            return Answer.ok(o);
        });

        server.on("PUT", "/v1/quiz/submit/{quizId}", call -> {
            FeedDb.Quiz quiz = call.db.feed.quizzes.get(call.longParam("quizId"));
            Answer refused = refused(quiz, call);
            if (refused != null) {
                return refused;
            }
            if (!quiz.started.containsKey(call.user.id)) {
                return Answer.error(400, "Please answer the questions first.");
            }
            quiz.completed.put(call.user.id, System.currentTimeMillis());
            return Answer.done("Quiz submitted. You scored " + score(quiz, call.user.id) + " out of "
                    + quiz.questions.size() + ".");
        });

        server.on("GET", "/v1/quiz/result/{quizId}", call -> {
            FeedDb.Quiz quiz = call.db.feed.quizzes.get(call.longParam("quizId"));
            if (quiz == null || !quiz.published) {
                return Answer.error(404, "This quiz is not available.");
            }
            long me = call.user.id;
            boolean closed = quiz.status(System.currentTimeMillis()) == FeedDb.STATUS_CLOSED;
            if (!quiz.completed.containsKey(me) && !(closed && quiz.started.containsKey(me))) {
                return Answer.error(400, "Submit the quiz to see your results.");
            }
            if (!quiz.showResultsInd) {
                return Answer.error(403, "The results of this quiz are not shown.");
            }
            JsonArray questions = new JsonArray();
            for (FeedDb.Question q : quiz.questions) {
                Set<Long> chosen = q.responses.getOrDefault(me, Collections.emptySet());
                JsonObject question = new JsonObject();
                question.addProperty("questionId", q.id);
                // QuizResultAdapter shows the text as it comes (the questions screen reads it as HTML)
                question.addProperty("text", q.text.replaceAll("<[^>]+>", "").trim());
                question.addProperty("questionResponse", q.answeredRight(me));
                JsonArray options = new JsonArray();
                for (FeedDb.QuizOption option : q.options) {
                    JsonObject opt = new JsonObject();
                    opt.addProperty("optionId", option.id);
                    opt.addProperty("text", option.text);
                    opt.addProperty("answerInd", option.correct);
                    opt.addProperty("userResponse", chosen.contains(option.id));
                    options.add(opt);
                }
                question.add("options", options);
                questions.add(question);
            }
            JsonObject o = new JsonObject();
            o.addProperty("quizId", quiz.id);
            o.addProperty("score", score(quiz, me));
            o.addProperty("questionCount", quiz.questions.size());
            o.add("questions", questions);
            return Answer.ok(o);
        });
    }

    /** Why the caller may not answer this quiz now, or null. */
    private static Answer refused(FeedDb.Quiz quiz, Call call) {
        long now = System.currentTimeMillis();
        if (quiz == null || !quiz.published || quiz.startDate > now) {
            return Answer.error(404, "This quiz is not available.");
        }
        if (quiz.status(now) == FeedDb.STATUS_CLOSED) {
            return Answer.error(400, "This quiz is closed.");
        }
        if (quiz.completed.containsKey(call.user.id)) {
            return Answer.error(400, "You have already submitted this quiz.");
        }
        return null;
    }

    static int score(FeedDb.Quiz quiz, long userId) {
        int score = 0;
        for (FeedDb.Question q : quiz.questions) {
            score += q.answeredRight(userId) ? 1 : 0;
        }
        return score;
    }

    static JsonObject quizJson(Db db, FeedDb.Quiz q, Db.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("quizId", q.id);
        o.addProperty("name", q.name);
        o.addProperty("description", q.description);
        o.addProperty("topic", q.topic);
        o.addProperty("questionCount", q.questions.size());
        o.addProperty("quizStatus", q.status(System.currentTimeMillis()));
        o.addProperty("startDate", Db.date(q.startDate));
        o.addProperty("validDate", Db.date(q.validDate));
        Long started = q.started.get(viewer.id);
        Long completed = q.completed.get(viewer.id);
        o.addProperty("quizStartDate", started == null ? null : Db.date(started));
        o.addProperty("quizCompletedDate", completed == null ? null : Db.date(completed));
        o.addProperty("showResultsInd", q.showResultsInd);
        Db.User by = db.users.get(q.createdByUserId);
        if (by != null) {
            JsonObject createdBy = new JsonObject();
            createdBy.addProperty("name", by.name);
            createdBy.addProperty("email", by.email);
            createdBy.add("image", Db.image(by.imageUrl));
            o.add("createdByUser", createdBy);
        }
        return o;
    }
}
