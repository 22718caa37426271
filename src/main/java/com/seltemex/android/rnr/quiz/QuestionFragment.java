/*
 * Shows one quiz question in a fragment and records the user's choices in the option beans passed
 * in through the arguments. newInstance stores the question bean in the argument bundle;
 * onCreateView reads it back and, when present, sets the question text and inflates one row per
 * option into a LinearLayout. Each row's click handler updates the option's userResponse flag and
 * redraws tick images. Child i of the container is built from option i, and the multi-redraw loop
 * depends on that match.
 */
package com.seltemex.android.rnr.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltemex.android.rnr.R;

import java.util.List;

public class QuestionFragment extends Fragment {
    private LinearLayout questionPlace;
    private QuizQuestion.QuestionsBean questionsBean;
    private static final String TAG = QuestionFragment.class.getSimpleName();

    /**
     * The bean goes into the arguments under the key "question", the same key onCreateView reads.
     */
    public static QuestionFragment newInstance(QuizQuestion.QuestionsBean questionsBean) {
        QuestionFragment questionFragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionsBean);
        questionFragment.setArguments(bundle);
        return questionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.question, container, false);
        // A null bean leaves the inflated layout with no question text and no option rows.
        questionsBean = (QuizQuestion.QuestionsBean) getArguments().getSerializable("question");
        if (questionsBean != null) {
            setLayoutRef(rootView);
        }
        return rootView;
    }

    private void setLayoutRef(View view) {
        TextView question = (TextView) view.findViewById(R.id.question);
        if (questionsBean.getText() != null) {
            // The question text is read as HTML, so markup in it is rendered rather than shown.
            question.setText(Html.fromHtml("" + questionsBean.getText()));
        }
        questionPlace = (LinearLayout) view.findViewById(R.id.question_place_holder);
        populateQuestions();
    }

    private void populateQuestions() {
        final List<QuizQuestion.QuestionsBean.OptionsBean> optionsBeen = questionsBean.getOptions();
        if (optionsBeen != null) {
            for (int i = 0; i < optionsBeen.size(); i++) {
                 final QuizQuestion.QuestionsBean.OptionsBean optionsBean = optionsBeen.get(i);
                LayoutInflater inflater =  (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View questionLayout = inflater.inflate(R.layout.question_status, null);
                // The tag stores the option's index so the click handler can tell
                // unselectedOtherOptions which option to keep.
                questionLayout.setTag(i);
                final ImageView questionStatusImage = (ImageView) questionLayout.findViewById(R.id.question_selection_status);
                final TextView questionStatusText = (TextView) questionLayout.findViewById(R.id.question_option_text);
                questionStatusText.setText("" + Html.fromHtml(optionsBean.getText()));

                questionLayout.findViewById(R.id.quiz_question_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For type 420 each option toggles on its own; otherwise selecting one clears the rest
                        if (questionsBean.getTypeId() == 420) {
                            optionsBean.setUserResponse(optionsBean.isUserResponse() ? false : true);
                            setQuestionAnsStatus(questionStatusImage, optionsBean.isUserResponse());
                        } else{
                            // Clicking a selected option just clears it and redraws its own tick.
                            // Clicking an unselected one selects it, clears all others and redraws
                            // every row. Example: four options with option 1 selected, click
                            // option 2, which leaves only option 2 true and all four images
                            // redrawn.
                            if(optionsBean.isUserResponse()){
                                optionsBean.setUserResponse(optionsBean.isUserResponse() ? false : true);
                                setQuestionAnsStatus(questionStatusImage, optionsBean.isUserResponse());
                            }else{
                                optionsBean.setUserResponse(optionsBean.isUserResponse() ? false : true);
                                unselectedOtherOptions((int)questionLayout.getTag());
                                setMultiSelectionQuestionAnsStatus();
                            }

                        }
                    }
                });
                // The first draw uses the stored response, so a rebuilt fragment shows answers
                // already given.
                setQuestionAnsStatus(questionStatusImage, optionsBeen.get(i).isUserResponse());
                questionPlace.addView(questionLayout);
            }
        }
    }

    /**
     * Walks the container's children by index and reads option i for child i, which matches the
     * order populateQuestions added them in.
     */
    private void setMultiSelectionQuestionAnsStatus() {
        List<QuizQuestion.QuestionsBean.OptionsBean> optionsBeanList = questionsBean.getOptions();
        for (int i = 0; i < questionPlace.getChildCount(); i++) {
            ImageView questionStatusImage = (ImageView) questionPlace.getChildAt(i).findViewById(R.id.question_selection_status);
            if (optionsBeanList.get(i).isUserResponse()) {
                questionStatusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gray_tick));
            } else {
                questionStatusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gray_untick));
            }
        }
    }

    /**
     * Sets every option except the given index to false, leaving the chosen one as the caller set
     * it.
     */
    private void unselectedOtherOptions(int setSelectedOption) {
        List<QuizQuestion.QuestionsBean.OptionsBean> optionsBeanList = questionsBean.getOptions();
        for (int i=0;i<optionsBeanList.size();i++){
            if(i!=setSelectedOption){
                 optionsBeanList.get(i).setUserResponse(false);
            }
        }
    }

    /**
     * Shared by the single-row update and the initial draw: a tick drawable for true, an untick
     * drawable for false.
     */
    private void setQuestionAnsStatus(ImageView questionStatusImage, boolean userResponse) {
        if (userResponse) {
            questionStatusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gray_tick));
        } else {
            questionStatusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gray_untick));

        }
    }
}
