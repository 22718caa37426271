/*
 * Binds one row per quiz question on the results list, showing the question text, a status of
 * correct, incorrect or not attempted, the user's chosen answer and, for questions not answered
 * correctly, the right answer. onBindViewHolder calls myAns to fold a question's options into a
 * single "chosen~correct~attempted" string, splits it, and uses the three parts with the
 * question's own response flag to pick the status text, its colour and which answer rows to show.
 * An answer row is hidden by setting the parent of its TextView to GONE.
 */
package com.seltemex.android.rnr.quiz;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;

import java.util.List;

/**
 * Shows the result of each quiz question (correct, incorrect or not attempted)
 * on quiz end page
 */
public class QuizResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only for string and colour lookups while binding.
     */
    private Activity activity;
    private List<QuizResult.QuestionsBean> quizAnsList;

    public QuizResultAdapter(Activity activity,
                             List<QuizResult.QuestionsBean> quizAnsList) {
        this.activity = activity;
        this.quizAnsList = quizAnsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_result_row, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // The last row has no divider below it, so dividers separate rows but never trail the
        // list; every other row sets it visible again.
        if (position == quizAnsList.size() - 1) {
            simpleViewHolder.devider.setVisibility(View.GONE);
        } else {
            simpleViewHolder.devider.setVisibility(View.VISIBLE);
        }
        if (quizAnsList.get(position) != null) {
            if (quizAnsList.get(position).getText() != null) {
                simpleViewHolder.question.setText(activity.getString(R.string.Question_label) + quizAnsList.get(position).getText());
            }
            // myAns always returns three "~"-separated parts whose last is "true" or "false", so
            // index 2 exists even when both answer texts are empty, e.g. "~~false" splits into "",
            // "" and "false".
            String[] myAns = myAns(position).split("~");
            // A correct response wins over the attempted flag; otherwise a question with no chosen
            // option text reads as not attempted and any other as incorrect.
            if (quizAnsList.get(position).isQuestionResponse() == true) {
                simpleViewHolder.questionStatus.setText(R.string.correct);
                simpleViewHolder.questionStatus.setTextColor(activity.getResources().getColor(R.color.green_complete));
            } else {
                if ("false".equalsIgnoreCase(myAns[2])) {
                    simpleViewHolder.questionStatus.setText(R.string.not_attempt);
                    simpleViewHolder.questionStatus.setTextColor(activity.getResources().getColor(R.color.red_error));
                } else {
                    simpleViewHolder.questionStatus.setText(R.string.incorrect);
                    simpleViewHolder.questionStatus.setTextColor(activity.getResources().getColor(R.color.red_error));
                }
            }
            if (myAns[0] != null && !"".equals(myAns[0])) {
                simpleViewHolder.myAnsTextView.setText("" + myAns[0]);
                ((View) simpleViewHolder.myAnsTextView.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) simpleViewHolder.myAnsTextView.getParent()).setVisibility(View.GONE);
            }
            // The right answer is shown only for questions not answered correctly, so a correct
            // row shows just the user's answer.
            if (myAns[1] != null && !"".equals(myAns[1]) && quizAnsList.get(position)
                    .isQuestionResponse() == false) {
                simpleViewHolder.rightAnsTextView.setText("" + myAns[1]);
                ((View) simpleViewHolder.rightAnsTextView.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) simpleViewHolder.rightAnsTextView.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks every option once, appending the text of each option flagged as the user's response
     * and of each flagged as the answer, with no separator, so picks "A" and "B" give "AB".
     * isAttempted becomes true only when a chosen option has non-null text. A null bean gives
     * "~~false".
     */
    private String myAns(int pos) {
        String myAns = "";
        String correctAns = "";
        boolean isAttempted;
        isAttempted = false;
        QuizResult.QuestionsBean questionsBean = quizAnsList.get(pos);
        if (questionsBean != null) {
            if (questionsBean.getOptions() != null && !questionsBean.getOptions().isEmpty()) {
                for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                    if (questionsBean.getOptions().get(i).isUserResponse() == true) {
                        if (questionsBean.getOptions().get(i).getText() != null) {
                            myAns = myAns + questionsBean.getOptions().get(i).getText();
                            isAttempted = true;
                        }
                    }
                    if (questionsBean.getOptions().get(i).isAnswerInd() == true) {
                        if (questionsBean.getOptions().get(i).getText() != null) {
                            correctAns = correctAns + questionsBean.getOptions().get(i).getText();
                        }
                    }
                }
            }
        }
        return (myAns + "~" + correctAns + "~" + isAttempted);
    }

    @Override
    public int getItemCount() {
        return quizAnsList.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        TextView questionStatus;
        TextView myAnsTextView;
        TextView rightAnsTextView;
        View devider;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            questionStatus = itemView.findViewById(R.id.question_status);
            myAnsTextView = itemView.findViewById(R.id.my_ans);
            rightAnsTextView = itemView.findViewById(R.id.right_my_ans);
            devider = itemView.findViewById(R.id.devider);
        }
    }
}
