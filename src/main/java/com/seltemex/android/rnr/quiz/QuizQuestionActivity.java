/*
 * Runs one quiz as a sequence of question pages. onCreate reads the quiz id and name from the
 * intent, and only with an id does it wire the views and call reset, which fetches questions
 * through QuizPresenter into questionsBeanList. That one list backs both the fragment pager and
 * the horizontal indicator strip, so bean state changes show in both after notifyDataSetChanged.
 * Moving forward first posts the current answers and advances only on success; moving back makes
 * no request. On the last page Next becomes Submit, which posts the answers, submits the quiz and
 * opens HomeActivity.
 */
package com.seltemex.android.rnr.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestionActivity extends AppCompatActivity {

    private static final String TAG = "QuizQuestionActivity";

    private TextView titleTextView;

    private ViewPager questionViewPager;

    private QuestionPagerAdapter questionPagerAdapter;

    private Button nextQuestion;

    private View nextArrowImage;

    private View prevArrowImage;

    private Button prevQuestion;

    private RecyclerView totalQuestionIndRecycleView;

    private TotalQuestionIndicatorAdapter totalQuestionIndicatorAdapter;

    private View networkStatus;

    private View retry;

    private View mainContent;

    private TextView networkStatusTitle;

    private TextView networkStatusSubTitle;

    private CharSequence defaultNetworkStatusTitle;

    private CharSequence defaultNetworkStatusSubTitle;

    /**
     * Holds -1 when the intent has no "quiz" extra; then setLayoutRef is skipped and nothing is
     * loaded.
     */
    private int quizId;

    private String quizTitle;

    private ProgressDialog progressDialog;

    /**
     * Both adapters hold this same list, so it is changed in place with addAll and
     * setQuestionState; reassigning the field would leave the pager and indicator on the old list.
     */
    private List<QuizQuestion.QuestionsBean> questionsBeanList = new ArrayList<>();

    /**
     * Stays null until reset's success callback runs; getAnsweredSheet and finalQuizSubmit read
     * its quiz id, so they depend on a completed load.
     */
    private QuizQuestion quizQuestion;

    private QuizPresenter quizPresenter;

    private TextView toolSubmitButton;

    private View questionNotFoundView;

    private TextView questionNotFoundText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quizId = getIntent().getIntExtra("quiz", -1);
        quizTitle = getIntent().getStringExtra("name");
        setContentView(R.layout.quiz_question);
        // Without an id the layout and toolbar still appear, but every view field set in
        // setLayoutRef stays null.
        if (quizId != -1) {
            setLayoutRef();
        }
        setToolBar();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleTextView = (TextView) findViewById(R.id.title);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        if (quizTitle != null)
            titleTextView.setText(quizTitle);
        else
            titleTextView.setText(getString(R.string.quiz));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    private void setLayoutRef() {

        progressDialog = Methods.createProgressDailogue(this, "Please wait..");

        nextArrowImage = findViewById(R.id.next_question_image);
        prevArrowImage = findViewById(R.id.next_question_image);
        titleTextView = (TextView) findViewById(R.id.title);

        networkStatus = findViewById(R.id.network_status);

        questionNotFoundText = (TextView) findViewById(R.id.quiz_not_found_text);
        questionNotFoundView = findViewById(R.id.quiz_not_found);

        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Saved so visibleRetryUI can put the layout's own texts back after a server failure has
        // replaced them.
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();
        toolSubmitButton = (TextView) findViewById(R.id.submit_answered);
        findViewById(R.id.submit_answered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(QuizQuestionActivity.this))
                    currentQuestionSubmit();
                else
                    Toast.makeText(QuizQuestionActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        });

        totalQuestionIndRecycleView = (RecyclerView) findViewById(R.id.total_question_list);
        // Horizontal, and its smoothScrollToPosition snaps the target indicator to the start edge
        // when scrollListToCurrentPosition runs.
        totalQuestionIndRecycleView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this, LinearLayoutManager.HORIZONTAL, false));
        totalQuestionIndicatorAdapter = new TotalQuestionIndicatorAdapter(this, questionsBeanList);
        totalQuestionIndRecycleView.setAdapter(totalQuestionIndicatorAdapter);

        questionViewPager = (ViewPager) findViewById(R.id.question_view_pager);
        // While a fake drag is active, ViewPager consumes real touch events, so here pages change
        // only through setCurrentItem calls from the buttons and setSelectedItem.
        questionViewPager.beginFakeDrag();
        questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == questionsBeanList.size() - 1)
                    changeNextToSubmit();
                else
                    changeSubmitToNext();

                if (position == 0)
                    invisiblePreviousButton();
                else
                    visiblePreviousButton();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), questionsBeanList);
        questionViewPager.setAdapter(questionPagerAdapter);

        quizPresenter = new QuizPresenter(this);
        // Its callbacks use nextQuestion and prevQuestion, assigned below, so they rely on being
        // delivered after setLayoutRef returns.
        reset();

        prevQuestion = (Button) findViewById(R.id.prev_question);
        prevQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousBttnClickd();
            }
        });

        // The parent container is clickable too, so a tap beside the button has the same effect.
        findViewById(R.id.prev_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousBttnClickd();
            }
        });

        nextQuestion = (Button) findViewById(R.id.next_question);
        nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextBttnClicked();
            }
        });

        findViewById(R.id.next_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextBttnClicked();
            }
        });
    }

    /**
     * Chooses by the button's label: if it contains "next" after lower-casing, this is a middle
     * page; otherwise changeNextToSubmit relabelled it on the last page and the whole quiz is
     * submitted.
     */
    private void nextBttnClicked() {
        if (Validator.isConnected(QuizQuestionActivity.this)) {
            if (nextQuestion.getText().toString().toLowerCase().contains("next")) {
                // With 3 questions, current item 1 gives 3 > 2 and proceeds; at item 2 nothing
                // happens.
                if (questionsBeanList.size() > questionViewPager.getCurrentItem() + 1) {
                    JSONObject ansSheet = getAnsweredSheet();
                    if (ansSheet != null) {
                        progressDialog.show();
                        // The page moves only after the server accepts this question's answers; on
                        // an error the user stays on the same question.
                        quizPresenter.submitQuizAns(ansSheet, new SubmitQuizResponse() {
                            @Override
                            public void onSuccess(String message) {
                                progressDialog.dismiss();
                                // The move must come first, because updatePreviousIndicator reads
                                // the new current item, marks it current and then rates the page
                                // just left.
                                setNextItem();
                                updatePreviousIndicator();
                                scrollListToCurrentPosition();
                            }

                            @Override
                            public void errorOccured(VolleyError e) {
                                progressDialog.dismiss();
                                Methods.onServerError(e, QuizQuestionActivity.this);
                            }
                        });
                    } else
                        Logger.e(TAG, "ans sheet request is null");
                }
            } else
                currentQuestionSubmit();
        } else
            Toast.makeText(QuizQuestionActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    private void previousBttnClickd() {
        // Going back posts nothing, so answers changed on the page being left are not sent.
        if (questionViewPager.getCurrentItem() > 0) {
            setPreviousItem();
            // Called after the move, so the new page is marked current and the page at current +
            // 1, the one just left, is rated answered or visited.
            updateNextIndicator();
            scrollListToCurrentPosition();
        }
    }

    private void scrollListToCurrentPosition() {
        // Uses the pager index as the indicator position, which holds because both adapters show
        // one row per entry of the same list.
        totalQuestionIndRecycleView.smoothScrollToPosition(questionViewPager.getCurrentItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;


        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides the whole parent, so the tappable prev_parent area disappears as well.
     */
    public void invisiblePreviousButton() {
        ((View) (prevQuestion.getParent())).setVisibility(View.GONE);
    }

    public void visiblePreviousButton() {
        ((View) (prevQuestion.getParent())).setVisibility(View.VISIBLE);
    }

    /**
     * The bottom button now submits, so the toolbar submit button is hidden to avoid two controls
     * for one action.
     */
    public void changeNextToSubmit() {
        nextQuestion.setText(getString(R.string.submit));
        nextQuestion.setTextColor(getResources().getColor(R.color.white_text));
        ((View) (nextQuestion.getParent())).setBackgroundColor(ColorFromAPI.getBrandColor());
        nextQuestion.setBackgroundColor(ColorFromAPI.getBrandColor());
        nextArrowImage.setVisibility(View.GONE);
        findViewById(R.id.submit_answered).setVisibility(View.GONE);
    }

    public void changeSubmitToNext() {
        nextQuestion.setText(getString(R.string.next));
        nextArrowImage.setVisibility(View.VISIBLE);
        nextQuestion.setTextColor(getResources().getColor(R.color.black));
        ((View) (nextQuestion.getParent())).setBackgroundColor(getResources().getColor(R.color.white_text));
        nextQuestion.setBackgroundColor(getResources().getColor(R.color.white_text));
        findViewById(R.id.submit_answered).setVisibility(View.VISIBLE);
    }

    /**
     * Builds the request for the current page only: question id, quiz id and just the options the
     * user selected. A question with nothing selected yields an empty options list. The object is
     * serialized with Gson and re-parsed into a JSONObject; if that parse fails the error is
     * logged and null is returned, which callers treat as nothing to send.
     */
    protected JSONObject getAnsweredSheet() {
        QuizQuestion.QuestionsBean ansSheet = questionsBeanList.get(questionViewPager.getCurrentItem());
        QuizAnswered quizAnswered = new QuizAnswered();
        quizAnswered.setQuestionId(ansSheet.getQuestionId());
        quizAnswered.setQuizId(quizQuestion.getQuizId());
        List<QuizAnswered.OptionsBean> optionsBeenList = new ArrayList<>();
        // With options A, B and C where B and C are selected, the list gets two entries holding
        // the option ids of B and C.
        for (int i = 0; i < ansSheet.getOptions().size(); i++) {
            QuizAnswered.OptionsBean ans = new QuizAnswered.OptionsBean();
            if (ansSheet.getOptions().get(i).isUserResponse()) {
                ans.setOptionId(ansSheet.getOptions().get(i).getOptionId());
                optionsBeenList.add(ans);
            }
        }
        quizAnswered.setOptions(optionsBeenList);

        Gson gson = new Gson();
        String finalRequest = gson.toJson(quizAnswered);
        JSONObject reqObject = null;
        try {
            reqObject = new JSONObject(finalRequest);
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
        return reqObject;
    }

    /**
     * Requires current + 1 to exist, which holds after a move back from that page.
     */
    private void updateNextIndicator() {
        questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(QuizQuestion.QuestionState.current);
        QuizQuestion.QuestionState questionState = getQuestionState(questionViewPager.getCurrentItem() + 1);
        // A null result means no option on that page is selected, so it is shown as visited.
        if (questionState == null)
            questionsBeanList.get(questionViewPager.getCurrentItem() + 1).setQuestionState(QuizQuestion.QuestionState.visited);
        else
            questionsBeanList.get(questionViewPager.getCurrentItem() + 1).setQuestionState(questionState);

        totalQuestionIndicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Requires current - 1 to be at least 0, which holds right after advancing.
     */
    private void updatePreviousIndicator() {
        questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(QuizQuestion.QuestionState.current);
        QuizQuestion.QuestionState questionState = getQuestionState(questionViewPager.getCurrentItem() - 1);
        if (questionState == null)
            questionsBeanList.get(questionViewPager.getCurrentItem() - 1).setQuestionState(QuizQuestion.QuestionState.visited);
        else
            questionsBeanList.get(questionViewPager.getCurrentItem() - 1).setQuestionState(questionState);
        totalQuestionIndicatorAdapter.notifyDataSetChanged();
    }

    private void setNextItem() {
        questionViewPager.setCurrentItem(questionViewPager.getCurrentItem() + 1);
    }

    private void setPreviousItem() {
        questionViewPager.setCurrentItem(questionViewPager.getCurrentItem() - 1);
    }

    /**
     * Expects a non-empty list, so it runs only after questions have been added.
     */
    private void markFirstItemIsSelected() {
        questionsBeanList.get(0).setQuestionState(QuizQuestion.QuestionState.current);
    }

    /**
     * Returns answered if any option of the question is selected, otherwise null; it never returns
     * current or visited, so callers map null to visited.
     */
    private QuizQuestion.QuestionState getQuestionState(int position) {
        QuizQuestion.QuestionState questionState = null;
        QuizQuestion.QuestionsBean questionsBeen = questionsBeanList.get(position);
        for (int i = 0; i < questionsBeen.getOptions().size(); i++) {
            if (questionsBeen.getOptions().get(i).isUserResponse()) {
                questionState = QuizQuestion.QuestionState.answered;
                break;
            }
        }
        return questionState;
    }

    /**
     * Chains two requests: the current page's answers, then finalQuizSubmit on success. No
     * progress dialog is shown during the first request.
     */
    private void currentQuestionSubmit() {
        JSONObject ansSheet = getAnsweredSheet();
        if (ansSheet != null) {
            quizPresenter.submitQuizAns(ansSheet, new SubmitQuizResponse() {
                @Override
                public void onSuccess(String message) {
                    finalQuizSubmit();
                }

                @Override
                public void errorOccured(VolleyError e) {
                    Methods.onServerError(e, QuizQuestionActivity.this);
                }
            });
        } else
            Logger.e(TAG, " Ans sheet request is null");
    }

    private void finalQuizSubmit() {
        progressDialog.show();
        // On success it opens HomeActivity with FLAG_ACTIVITY_SINGLE_TOP; this activity is not
        // finished here.
        quizPresenter.submitQuiz(quizQuestion.getQuizId(), new SubmitQuizResponse() {
            @Override
            public void onSuccess(String message) {
                progressDialog.dismiss();
                Toast.makeText(QuizQuestionActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(QuizQuestionActivity.this, HomeActivity.class);
                intent.putExtra("https://api.myperks.in/v1/quiz", 113);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void errorOccured(VolleyError e) {
                progressDialog.dismiss();
                Methods.onServerError(e, QuizQuestionActivity.this);
            }
        });
    }

    /**
     * Jumps straight to any question without posting answers. Example: at question 0 with nothing
     * selected, choosing position 3 marks 0 visited and 3 current.
     */
    public void setSelectedItem(final int postion) {
        QuizQuestion.QuestionState questionState = getQuestionState(questionViewPager.getCurrentItem());
        if (questionState == null)
            questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(QuizQuestion.QuestionState.visited);
        else
            questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(questionState);

        // The state update below reads the current item after this call, so it marks the target
        // page and not the one left.
        questionViewPager.setCurrentItem(postion);

        questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(QuizQuestion.QuestionState.current);
        totalQuestionIndicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the navigation and submit buttons so nothing can be posted for a quiz that failed to
     * load.
     */
    private void disableAllUIListener() {
        toolSubmitButton.setVisibility(View.GONE);
        nextQuestion.setVisibility(View.GONE);
        prevQuestion.setVisibility(View.GONE);
    }

    /**
     * Loads the quiz questions, and is also the retry button's action. Without a connection no
     * request is made and the retry view shows the layout's no-network text; otherwise the status
     * view shows until a callback picks the content, not-found or retry view.
     */
    private void reset() {
        if (Validator.isConnected(this)) {
            startInitProgress();
            quizPresenter.getQuizQuestions(quizId, new QuizQuestionResponse() {
                @Override
                public void quizQuestion(QuizQuestion question) {
                    stopProgress();
                    quizQuestion = question;
                    // addAll appends to whatever the list already holds.
                    questionsBeanList.addAll(quizQuestion.getQuestions());
                    // Runs before markFirstItemIsSelected, so the first question shows as current
                    // even when already answered.
                    setQuestionAnsState();
                    markFirstItemIsSelected();
                    // Undo disableAllUIListener of an earlier failed load before the pager is
                    // notified, so its page listener can still hide the toolbar submit on the last page.
                    toolSubmitButton.setVisibility(View.VISIBLE);
                    nextQuestion.setVisibility(View.VISIBLE);
                    prevQuestion.setVisibility(View.VISIBLE);
                    questionPagerAdapter.notifyDataSetChanged();
                    totalQuestionIndicatorAdapter.notifyDataSetChanged();
                    visibleMainContent();
                }

                @Override
                public void quizNotfound() {
                    stopProgress();
                    Logger.e(TAG, " Quiz not found");
                    disableAllUIListener();
                    quizNotFound();
                }

                @Override
                public void questionsNotAvailable() {
                    stopProgress();
                    Logger.e(TAG, " Questions not found");
                    disableAllUIListener();
                    questionNotFound();
                }

                @Override
                public void errorOccured(VolleyError errorMessage) {
                    stopProgress();
                    Methods.onServerError(errorMessage, QuizQuestionActivity.this);
                    disableAllUIListener();
                    // Any code other than the network one, here 0, makes the retry view show the
                    // server-problem texts.
                    visibleRetryUI(0);
                }
            });
        } else {
            visibleRetryUI(ResponseCode.network_error);
        }
    }

    /**
     * Restores progress from responses already saved on the server: each question with a selected
     * option becomes answered, and the rest keep the state their bean came with.
     */
    private void setQuestionAnsState() {
        for (int i = 0; i < questionsBeanList.size(); i++) {
            List<QuizQuestion.QuestionsBean.OptionsBean> optionsBeanList = questionsBeanList.get(i).getOptions();
            for (int j = 0; j < optionsBeanList.size(); j++) {
                if (optionsBeanList.get(j).isUserResponse()) {
                    questionsBeanList.get(i).setQuestionState(QuizQuestion.QuestionState.answered);
                }
            }
        }
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", String.valueOf(errorCode));
        // The title and subtitle are replaced for server failures. For 1001 the layout's own
        // no-network text is shown.
        retry.setVisibility(View.VISIBLE);
        // The loading indicator and questions are hidden so only the retry view is visible.
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001 means no network connection; anything else is a server failure
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(QuizQuestionActivity.this.getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(QuizQuestionActivity.this.getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
        }
    }

    /**
     * Also hides the not-found view, so a successful retry after a not-found result shows the
     * questions again.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        questionViewPager.setVisibility(View.VISIBLE);
        questionNotFoundView.setVisibility(View.GONE);
    }

    /**
     * Keeps the main content area visible but swaps the pager for the not-found message.
     */
    private void quizNotFound() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        questionViewPager.setVisibility(View.GONE);
        questionNotFoundView.setVisibility(View.VISIBLE);
        questionNotFoundText.setText("Quiz is not available");
    }

    private void questionNotFound() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        questionViewPager.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        questionNotFoundView.setVisibility(View.VISIBLE);
        questionNotFoundText.setText("Question is not available");
    }

    /**
     * networkStatus serves as the loading view during the fetch; stopProgress removes it with GONE
     * while the other views use INVISIBLE.
     */
    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
    }

    /**
     * Builds a new QuestionFragment from the bean at each position. getCount reads the shared list
     * live, so notifyDataSetChanged after addAll exposes the new pages.
     */
    class QuestionPagerAdapter extends FragmentStatePagerAdapter {

        private List<QuizQuestion.QuestionsBean> questionsBeanList;

        public QuestionPagerAdapter(FragmentManager fm, List<QuizQuestion.QuestionsBean> questionsBeanList) {
            super(fm);
            this.questionsBeanList = questionsBeanList;
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionFragment.newInstance(questionsBeanList.get(position));
        }

        @Override
        public int getCount() {
            return questionsBeanList.size();
        }
    }

    /**
     * A LinearLayoutManager whose smooth scroll puts the target item at the start edge rather than
     * just bringing it into view.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            // A new scroller is created for each call, since a SmoothScroller is set to one target
            // position.
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView
                    .getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            /**
             * Direction toward the target is taken from the enclosing layout manager, which knows
             * the orientation.
             */
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            /**
             * SNAP_TO_START on both axes aligns the target with the top or left edge, whichever
             * orientation is in use.
             */
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        }
    }
}
