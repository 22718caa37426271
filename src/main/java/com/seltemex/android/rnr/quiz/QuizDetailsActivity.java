/*
 * Shows a quiz summary from a serializable Quiz extra and decides from its status and dates
 * whether to offer start, resume or results. onCreate sets the layout and toolbar first;
 * setLayoutRef then fills the text fields, looks up the views and calls setQuizStatus, which picks
 * the button label and visibility and may call getQuizResult. getQuizResult asks QuizPresenter for
 * results over the network and fills the RecyclerView with a QuizResultAdapter when they arrive.
 * The open/resume button starts QuizQuestionActivity with the quiz id and name.
 */
package com.seltemex.android.rnr.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;

public class QuizDetailsActivity extends AppCompatActivity{
    private RecyclerView quizResultsRecycleView;
    private Button startquiz;
    private ProgressBar progress;
    private View indicatorParent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, in which case only the toolbar is set up and the fields stay
        // as laid out.
        Quiz quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        // The content view must be set before setToolBar, since it looks up the toolbar and button
        // by id.
        setContentView(R.layout.quiz_details);
        setToolBar();
        if(quiz!=null) {
            setLayoutRef(quiz);
            new ColorFromAPI().setStatusBarColor(this);
        }
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        toolbar.setTitle(R.string.summary);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Brand colour is also applied to the open/resume button found from the window's root
        // view.
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(),R.id.tool_bar);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(),R.id.quiz_open_resume);
    }
    private void setLayoutRef(final Quiz quiz){
        // These views must be assigned here, before setQuizStatus and getQuizResult use them.
        progress = (ProgressBar) findViewById(R.id.progress);
        indicatorParent = findViewById(R.id.indicator_parent);
        quizResultsRecycleView = (RecyclerView) findViewById(R.id.quiz_result);
        quizResultsRecycleView.setLayoutManager(new LinearLayoutManager(this));
        quizResultsRecycleView.setHasFixedSize(true);
        quizResultsRecycleView.setNestedScrollingEnabled(false);
        TextView quizName = (TextView) findViewById(R.id.quiz_name);
        TextView quizTitle = (TextView) findViewById(R.id.quiz_title);
        TextView quizTopic = (TextView) findViewById(R.id.quiz_topic);
        TextView quizValidTill = (TextView) findViewById(R.id.quiz_valid_till);
        TextView quizCreatedBy = (TextView) findViewById(R.id.quiz_created_by);
        TextView quizCreatedByEmail = (TextView) findViewById(R.id.quiz_created_by_email);
        TextView quizNoOfQuestion = (TextView) findViewById(R.id.quiz_no_of_ques);
        TextView quizStatus = (TextView) findViewById(R.id.quiz_status);
        if(quiz.getName()!=null){
            quizName.setText(""+quiz.getName());
        }
        if(quiz.getDescription()!=null){
            quizTitle.setText(""+Html.fromHtml(quiz.getDescription()));
        }
        if(quiz.getTopic()!=null){
            quizTopic.setText(""+Html.fromHtml(quiz.getTopic().trim()));
        }
        // A missing valid date shows the blank string rather than leaving the layout's default
        // text.
        if(quiz.getValidDate()!=null){
            quizValidTill.setText(""+IDateUtils.getFormattedDate_d_MMM_YYYY(quiz.getValidDate()));
        }else{
            quizValidTill.setText(R.string.blank);
        }
        if(quiz.getCreatedByUser()!=null){
            if(quiz.getCreatedByUser().getName()!=null){
                quizCreatedBy.setText(""+quiz.getCreatedByUser().getName());
            }
        }
        if(quiz.getCreatedByUser()!=null){
            if(quiz.getCreatedByUser().getEmail()!=null){
                quizCreatedByEmail.setText(""+quiz.getCreatedByUser().getEmail());
            }
        }
        quizNoOfQuestion.setText(""+quiz.getQuestionCount());
        // The status text comes from QuizListAdapter; it is red when it matches the closed string
        // ignoring case, green otherwise.
        String status = QuizListAdapter.quizStatus(this,quiz.getQuizStatus());
        quizStatus.setText(""+status);
        if(status.equalsIgnoreCase(getString(R.string.closed))){
            quizStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        }else{
            quizStatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        }
        startquiz = (Button) findViewById(R.id.quiz_open_resume);
        setQuizStatus(quiz);
        findViewById(R.id.quiz_open_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent =  new Intent(QuizDetailsActivity.this,QuizQuestionActivity.class);
                intent.putExtra("quiz",quiz.getQuizId());
                intent.putExtra("name",""+quiz.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Choice of state: closed and never started shows the expired label, and closed but started
     * fetches results, both with the button row hidden. Open with neither date shows start, and
     * started but not completed shows resume. Any other case, such as both dates set, reaches the
     * results branch.
     */
    private void setQuizStatus(Quiz quiz) {
        if (quiz != null) {
            quiz.setShowResultsInd(true);
            String startQuizDate = quiz.getQuizStartDate() ;
            String endQuizDate = quiz.getQuizCompletedDate();
            String status = QuizListAdapter.quizStatus(this, quiz.getQuizStatus());
            if (status.equalsIgnoreCase(getString(R.string.closed))) {
                invisibleIndicatorParent();
                if (startQuizDate == null) {
                    startquiz.setText(R.string.quiz_expired);
                    ((View) startquiz.getParent()).setVisibility(View.GONE);
                } else {
                    startquiz.setText(R.string.show_result);
                    ((View) startquiz.getParent()).setVisibility(View.GONE);
                    getQuizResult(quiz);
                }
            } else if (startQuizDate == null && endQuizDate == null) {
                startquiz.setText(R.string.start_quiz);
                visibleIndicatorParent();
            } else if(startQuizDate != null && endQuizDate == null){
                visibleIndicatorParent();
                startquiz.setText(R.string.resume_quiz);
            }else{
                if(quiz.isShowResultsInd()) {
                    startquiz.setText(R.string.show_result);
                    ((View) startquiz.getParent()).setVisibility(View.GONE);
                    invisibleIndicatorParent();
                    getQuizResult(quiz);
                }else {
                    ((View) startquiz.getParent()).setVisibility(View.GONE);
                    visibleIndicatorParent();
                }
            }
        }else {
            ((View) startquiz.getParent()).setVisibility(View.GONE);
            visibleIndicatorParent();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline, it only shows a toast and the results list stays as laid out. Online, it shows the
     * progress container while QuizPresenter loads, and each callback hides progress when it
     * answers.
     */
    private void getQuizResult(Quiz quiz){
        if(Validator.isConnected(this)) {
            QuizPresenter quizPresenter = new QuizPresenter(this);
            ((View)progress.getParent()).setVisibility(View.VISIBLE);
            quizPresenter.getQuizResult(quiz.getQuizId(), new QuizResultResponse() {
                @Override
                public void getQuizResults(QuizResult quizResult) {
                    progress.setVisibility(View.GONE);
                    quizResultsRecycleView.setVisibility(View.VISIBLE);
                  // A new adapter is built from the returned questions each time results arrive.
                  QuizResultAdapter  quizResultAdapter = new QuizResultAdapter(QuizDetailsActivity.this, quizResult.getQuestions());
                    quizResultsRecycleView.setAdapter(quizResultAdapter);
                }

                @Override
                public void noQuizResult() {
                    ((View) progress.getParent()).setVisibility(View.GONE);
                }

                @Override
                public void errorOccured(VolleyError error) {
                    Methods.onServerError(error,QuizDetailsActivity.this);
                    ((View) progress.getParent()).setVisibility(View.GONE);
                }
            });
        }else{
            Toast.makeText(this, ""+getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void invisibleIndicatorParent(){
        indicatorParent.setVisibility(View.GONE);
    }
    private void visibleIndicatorParent(){
        indicatorParent.setVisibility(View.VISIBLE);
    }

}
