/*
 * Draws one numbered bubble per quiz question and fills its background with a colour for the
 * question's state: answered, visited, current, or not visited for any other state. States are
 * read from the held question list at bind time. Tapping a bubble passes its position to
 * QuizQuestionActivity.setSelectedItem; under any other host activity the tap does nothing.
 */
package com.seltemex.android.rnr.quiz;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;

import java.util.List;

public class TotalQuestionIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QuizQuestion.QuestionsBean> questionsBeanList;
    private Activity activity;

    public TotalQuestionIndicatorAdapter(Activity activity,
                                         List<QuizQuestion.QuestionsBean> questionsBeanList) {
        this.activity = activity;
        this.questionsBeanList = questionsBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_indicator, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // Positions are zero-based, so the label is position + 1, e.g. the first bubble reads "1".
        simpleViewHolder.count.setText(String.valueOf(position + 1));
        // The layout's background for the count must be a GradientDrawable, or this cast fails.
        // mutate() gives each bubble its own state, or one colour would recolour them all.
        GradientDrawable bgShape = (GradientDrawable) simpleViewHolder.count.getBackground().mutate();
        // Checked in the order answered, visited, current; any other state, null included, falls
        // to the not-visited colour.
        if (questionsBeanList.get(position).getQuestionState() == QuizQuestion.QuestionState.answered) {
            bgShape.setColor(activity.getResources().getColor(R.color.answered));
        } else if (questionsBeanList.get(position).getQuestionState() == QuizQuestion.QuestionState.visited) {
            bgShape.setColor(activity.getResources().getColor(R.color.not_answered));
        } else if (questionsBeanList.get(position).getQuestionState() == QuizQuestion.QuestionState.current) {
            bgShape.setColor(activity.getResources().getColor(R.color.current));
        } else {
            bgShape.setColor(activity.getResources().getColor(R.color.not_visited));
        }
    }

    @Override
    public int getItemCount() {
        return questionsBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position means holders are never shared between positions.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView count;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.question_count);
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the index matches the bubble's
                    // current place in the list rather than the one it was bound at.
                    if(activity instanceof QuizQuestionActivity) {
                        QuizQuestionActivity quizQuestionActivity = (QuizQuestionActivity)activity;
                        quizQuestionActivity.setSelectedItem(getAdapterPosition());
                    }
                }
            });
        }
    }
}
