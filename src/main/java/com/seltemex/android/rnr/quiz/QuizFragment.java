/*
 * Shows a list of quizzes fetched from the server, switching between a progress view, a retry view
 * and the main content. onCreateView inflates the layout, and setLayoutRef wires the views, the
 * adapter and the presenter before calling reset to load. reset checks connectivity and either
 * shows the retry view at once or asks QuizPresenter for quizzes; its callbacks stop the progress
 * view and pick what to show next. The quiz list object is shared with QuizListAdapter, so results
 * are written into it in place and the adapter is only notified.
 */
package com.seltemex.android.rnr.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.store.helper.Logger;

import java.util.ArrayList;
import java.util.List;

public class QuizFragment extends Fragment {

    static final String TAG = QuizFragment.class.getSimpleName();

    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Layout texts of the two status titles, kept so the retry view can put them back after
     * server-problem text has replaced them.
     */
    private CharSequence defaultNetworkStatusTitle;
    private CharSequence defaultNetworkStatusSubTitle;
    private RecyclerView quizList;
    private View noData;
    private View mainContent;
    private View networkStatus;
    private View retry;
    /**
     * The same list instance the adapter reads. It is changed in place and never reassigned, so
     * the adapter's reference stays valid.
     */
    private List<Quiz> quizs = new ArrayList<Quiz>();
    private QuizListAdapter quizListAdapter;
    private QuizPresenter quizPresenter;


    public QuizFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.quiz_fragment, container, false);
        setLayoutRef(rootView);
        return rootView;
    }

    private void setLayoutRef(View rootView) {

        noData = rootView.findViewById(R.id.no_data);
        networkStatus = rootView.findViewById(R.id.network_status);
        retry = rootView.findViewById(R.id.retry);
        rootView.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the whole load, including the connectivity check.
                reset();

            }
        });
        mainContent = rootView.findViewById(R.id.main_content);
        networkStatusTitle = (TextView) rootView.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) rootView.findViewById(R.id.network_status_subtitle);
        // These are read here, before reset() at the end of this method can overwrite the titles
        // with server-problem text.
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();
        quizList = (RecyclerView) rootView.findViewById(R.id.quiz_list);
        quizList.setLayoutManager(new LinearLayoutManager(getActivity()));
        quizListAdapter = new QuizListAdapter(getActivity(), quizs);
        quizList.setAdapter((quizListAdapter));
        // The presenter must exist before reset() runs, because reset uses it immediately.
        quizPresenter = new QuizPresenter(getActivity());
        ColorFromAPI.setBrandColor(rootView, R.id.retry_bttn);
        reset();

    }

    private void reset() {

        // Without a connection no request is made, and the retry view appears straight away.
        if (Validator.isConnected(getActivity())) {
            startInitProgress();
            quizPresenter.getQuizs(new QuizResponse() {
                @Override
                public void quizList(List<Quiz> quiz) {

                    stopProgress();
                    // Results replace the contents of the shared list.
                    quizs.clear();
                    quizs.addAll(quiz);
                    quizListAdapter.notifyDataSetChanged();
                    visibleMainContent();
                }

                // The list is not cleared here, so the view shown depends on what it already
                // holds. On a first load it is empty and the no-data view appears.
                @Override
                public void noQuiz() {
                    stopProgress();
                    visibleMainContent();
                }

                @Override
                public void errorOccured(VolleyError errorMessage) {
                    stopProgress();
                    Methods.onServerError(errorMessage, getActivity());
                    // 0 is simply a code other than the network one, so the retry view shows the
                    // server-problem titles.
                    visibleRetryUI(0);
                }
            });
        } else {
            // 1001: no network connection
            visibleRetryUI(ResponseCode.network_error);
        }
    }

    private void visibleRetryUI(int NetworkStatusCode) {
        // Callbacks can arrive after the fragment is detached. getResources() would then throw, so
        // nothing is touched.
        if (isAdded()) {
            Logger.e("QuizFragment retry just because of ", String.valueOf(NetworkStatusCode));
            retry.setVisibility(View.VISIBLE);
            networkStatus.setVisibility(View.INVISIBLE);
            mainContent.setVisibility(View.INVISIBLE);

            // With 1001 the layout's own titles are set back, replacing any server-problem text
            // set by an earlier call.
            if (NetworkStatusCode != ResponseCode.network_error) {
                networkStatusTitle.setText(getResources().getString(R.string.server_problem));
                networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
            } else {
                networkStatusTitle.setText(defaultNetworkStatusTitle);
                networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
            }
        }


    }

    private void visibleMainContent() {
        if (isAdded()) {
            networkStatus.setVisibility(View.INVISIBLE);
            retry.setVisibility(View.INVISIBLE);
            mainContent.setVisibility(View.VISIBLE);

            // Inside the main content, the list or the no-data placeholder is chosen by whether
            // the shared list holds anything.
            if (!quizs.isEmpty()) {
                noData.setVisibility(View.GONE);
                quizList.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.VISIBLE);
                quizList.setVisibility(View.GONE);
            }
        }
    }

    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the progress area is hidden; the caller decides whether the retry view or the main view
     * comes next.
     */
    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
    }

}
