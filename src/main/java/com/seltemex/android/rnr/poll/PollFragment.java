/*
 * Builds the create-poll screen. It has a question field, a list of answer options that may each
 * carry a link, a validity date taken from a date picker, and group tags picked by typing into an
 * autocomplete field that searches groups on the server. Typing in the group field starts a
 * search, and its results refill the autocomplete adapter's backing list in place. Each chosen
 * token is copied into a separate selected-groups list, whose ids go into the request. Submit
 * checks the form in a fixed order, turns it into a PollRequest, sends it, and returns to the home
 * screen on success.
 */
package com.seltemex.android.rnr.poll;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.AddedPollQuestion;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.GroupNameCompletion;
import com.seltemex.android.rnr.model.PollOptionUrl;
import com.seltemex.android.rnr.model.PollRequest;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.HomeFragment;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Reward;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PollFragment extends Fragment{

    private RecyclerView pollOptionRecyclerView;
    private TextInputLayout pollQuestionParent, pollValidityParent, groupNameCompletionParent;
    private EditText pollQuestion, pollValidity;
    private PollQuestionAdapter pollQuestionAdapter;
    /**
     * Backing list given to PollQuestionAdapter; validatePollOption and getPollRequest read the
     * question text and link of each entry from this same list.
     */
    private List<AddedPollQuestion> pollQuestionList = new ArrayList<>();
    private Button submit;
    private Reward reward;
    private FilteredArrayAdapter groupNameUserArrayAdapter;
    private View rootView;
    private ProgressDialog progressDialog;
    /**
     * Backing list of the autocomplete adapter. Group search results are written into it in place,
     * so the adapter shows them without being rebuilt.
     */
    private List<Group> searchedGroupUserList = new ArrayList<>();
    /**
     * Groups currently tagged, kept in step with the tokens by the token listener; getPollRequest
     * sends only their ids.
     */
    private List<Group> selectedGroupUserList = new ArrayList<>();
    private GroupNameCompletion groupNameCompletion;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Poll");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. setLayoutRef must run before setPollOptionAdapter, which needs the
        // recycler view, and before setAppTheme, which needs the submit button. The default option
        // is added before the adapter exists so the form opens with one empty option; a recreated
        // view keeps the options already there.
        rootView = inflater.inflate(R.layout.create_poll, container, false);
        initPresenter();
        setLayoutRef();
        if (pollQuestionList.isEmpty())
            addDefalutPollOption();
        setPollOptionAdapter();
        setAppTheme();
        return rootView;
    }

    private void setAppTheme() {
        ColorFromAPI.setButtonTintColor(submit);
    }

    private void initPresenter() {
        VolleyAppController.getInstance(getActivity()).getImageLoader();
        reward = new Reward();
        // Created once per view and shown and dismissed around each create-poll call.
        progressDialog=Methods.createProgressDailogue(getActivity(),"In Progress...");
    }


    private void setLayoutRef() {
        pollQuestionParent = (TextInputLayout) rootView.findViewById(R.id.poll_question_parent);
        pollValidityParent = (TextInputLayout) rootView.findViewById(R.id.poll_validity_parent);
        groupNameCompletionParent = (TextInputLayout) rootView.findViewById(R.id.group_name_completion_parent);
        groupNameCompletion = (GroupNameCompletion) rootView.findViewById(R.id.group_edit_text);
        setTokenListenerOnGroup();
        setTextChangeListenerOnGroup();
        pollQuestion = (EditText) rootView.findViewById(R.id.poll_question);
        pollValidity = (EditText) rootView.findViewById(R.id.poll_validity);
        // The picker's starting day is read once, when the view is built. Every time the picker
        // opens it starts on that day, not on a date already chosen.
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        pollValidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, the dd/MM/yyyy text is not
                        pollValidity.setText(Constants.numberFormat.format(dayOfMonth) + "/"
                                + Constants.numberFormat.format(monthOfYear + 1) + "/" + year);

                    }
                });
                dialog.show();
            }


        });

        pollOptionRecyclerView = (RecyclerView) rootView.findViewById(R.id.poll_option_list);
        pollOptionRecyclerView.setNestedScrollingEnabled(false);
        pollOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        submit = (Button) rootView.findViewById(R.id.create_poll_button);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClicked();
            }
        });


    }

    private void submitClicked() {
        // The request is built only after validation passes, so the validity text is non-empty by
        // the time getPollRequest parses it.
        if (validateInputs()) {
            progressDialog.show();
            PollRequest pollRequest = getPollRequest();
            ApiExecutor.build(getActivity(), RequestType.CREATE_POLL, new ResponseCallback<ServiceBaseResponse>() {

                @Override
                public void onSuccess(ServiceBaseResponse result, int requestCode) {
                    // The dialog is dismissed before the isAdded check, so it closes even when the
                    // fragment has already been detached.
                    progressDialog.dismiss();
                    // A fragment left before the answer came has no context for the toast.
                    if (!isAdded())
                        return;
                    // The server's message is shown when there is one; the local success string is
                    // used only when the result or its message is null.
                    if (result != null && result.getMessage() != null) {
                        Toast.makeText(getActivity(), "" + result.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.successfully_created_poll), Toast.LENGTH_LONG).show();
                    }
                    // Only a successful create leaves the form. On failure the user stays on the
                    // form with all input kept.
                    attachHomeFragment();
                }

                @Override
                public void onFailed(int code, String errorMessage) {
                    progressDialog.dismiss();
                    if (!isAdded())
                        return;
                    Toast.makeText(getActivity(), "" + errorMessage, Toast.LENGTH_LONG).show();
                }
            })
                    .withQuery(pollRequest)
                    .execute();
        } else {
            Logger.e("SubmitRequest", "Failed");
        }
    }

    private void attachHomeFragment() {

        HomeFragment homeFragment = new HomeFragment();
        // getActivity can be null once the fragment is detached, hence the check; the cast expects
        // the host to be HomeActivity.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null)
            homeActivity.attachHomeFragment();
    }

    /**
     * Old errors are cleared first, so a corrected field loses its message. The checks are nested
     * and stop at the first group that fails: question length, then whether any option exists,
     * then each option, then the validity date. For example, the four-letter question "Best" fails
     * the length check, so options and date are not looked at and no other error appears.
     */
    private boolean validateInputs() {
        pollValidityParent.setError(null);
        pollQuestionParent.setError(null);
        pollQuestionParent.setError(null);

        boolean validatePollInputs = true;
        String mPollQuestion = pollQuestion.getText().toString();
        String mPollValidity = pollValidity.getText().toString();

        // Questions shorter than five characters fail: "Lunch" (5) passes, "Best" (4) does not.
        if (mPollQuestion == null || mPollQuestion.equals("") || mPollQuestion.length() < 5) {
            validatePollInputs = false;
            pollQuestionParent.setError(getString(R.string.please_enter_poll_question));
        } else {
            if (pollQuestionList.isEmpty()) {
                validatePollInputs = false;
                // A toast is used here because an empty option list has no single field to put an
                // error on.
                Toast.makeText(getActivity(), getString(R.string.please_enter_option), Toast.LENGTH_SHORT).show();
            } else {
                if (validatePollOption()) {
                    if (mPollValidity == null || mPollValidity.equals("")) {
                        validatePollInputs = false;
                        pollValidityParent.setError(getString(R.string.please_select_valid_date));
                    }
                } else {

                    validatePollInputs = false;
                }
            }

        }
        return validatePollInputs;
    }


    /**
     * The date is parsed first. If parsing throws, the exception is logged and the request comes
     * back with none of its fields set, because every setter runs after the parse. The validity
     * date is sent as epoch milliseconds from Date.getTime.
     */
    private PollRequest getPollRequest() {
        PollRequest pollRequest = new PollRequest();
        try {
            Date date = Constants.DATE_FORMAT_DD_MM_YYYY.parse(pollValidity.getText().toString());
            ArrayList<Integer> groupList = new ArrayList<>();
            // With no groups tagged, the request carries an empty group list.
            for (Group group : selectedGroupUserList) {
                groupList.add(group.getId());
            }
            ArrayList<PollOptionUrl> pollOptionUrls= new ArrayList<>();

            // Each option's text becomes the name and its link the url, in the same order as the
            // list.
            for (AddedPollQuestion addedPollQuestion : pollQuestionList) {
                PollOptionUrl pollOptionUrl = new PollOptionUrl();
                pollOptionUrl.setName(addedPollQuestion.getQuestion());
                pollOptionUrl.setUrl(addedPollQuestion.getSharedLink());
                pollOptionUrls.add(pollOptionUrl);
            }
            pollRequest.setValidityDate(date.getTime());
            pollRequest.setName(pollQuestion.getText().toString());
            pollRequest.setOptions(pollOptionUrls);
            pollRequest.setTaggedGroupList(groupList);
        } catch (Exception e) {
            Logger.e("getPollRequest",e.toString());
        }
        return pollRequest;
    }


    /**
     * Walks the options in order and clears each row's errors just before checking it. It returns
     * false at the first row whose text is null or empty, or whose non-empty link fails
     * URLUtil.isValidUrl, and puts the error on that row. A link is optional: null or empty skips
     * the URL check. For example, with "Yes" and no link, then "No" with link "abc", row 0 passes
     * and row 1 gets the URL error. It returns true only when every row passes.
     */
    private boolean validatePollOption() {
        boolean isPollOptionValidated = false;
        for (int i = 0; i < pollQuestionList.size(); i++) {
            pollQuestionAdapter.clearPollOptionErrorMessage(i, pollOptionRecyclerView);
            pollQuestionAdapter.clearUrlError(i, pollOptionRecyclerView);
            AddedPollQuestion addedPollQuestion = pollQuestionList.get(i);
            if (addedPollQuestion.getQuestion() == null || addedPollQuestion.getQuestion().equals("")) {
                pollQuestionAdapter.setPollOptionErrorMessage(getString(R.string.please_enter_option), i, pollOptionRecyclerView);
                return isPollOptionValidated;
            } else {
                if (addedPollQuestion.getSharedLink() != null && !addedPollQuestion.getSharedLink().equals(""))
                    if (!URLUtil.isValidUrl(addedPollQuestion.getSharedLink())) {
                        pollQuestionAdapter.setUrlErrorMessage(getString(R.string.please_provide_valid_url), i, pollOptionRecyclerView);
                        return isPollOptionValidated;
                    }
            }


        }
        isPollOptionValidated = true;
        return isPollOptionValidated;
    }

    /**
     * Wraps the values in a DatePickerDialog; the month is zero-based, as Calendar gives it.
     */
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener callback) {

        DatePickerDialog mDate = new DatePickerDialog(getActivity(), callback, year, month,
                day);
        return mDate;
    }


    /**
     * The adapter filters searchedGroupUserList through keepObject, and TokenClickStyle.Delete
     * makes a tapped token remove itself.
     */
    private void setTokenListenerOnGroup() {

        groupNameUserArrayAdapter = new FilteredArrayAdapter<Group>(getActivity(), R.layout.person_layout, searchedGroupUserList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when there is one and inflates person_layout only when
                // there is none.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }
                // Both text rows show the group name. The placeholder icon is set before the
                // loader call, so a recycled row starts from the default picture.
                Group u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getName());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                ImageLoader imageLoader = VolleyAppController.getInstance(getActivity()).getImageLoader();
                imageLoader.get("", ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic), R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(Group user, String mask) {
                // Case-insensitive substring match on the group name: typing "sal" keeps a group
                // named "Sales Team".
                mask = mask.toLowerCase();
                return user.getName().toLowerCase().contains(mask) ||
                        user.getName().toLowerCase().contains(mask);
            }

        };
        groupNameCompletion.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        groupNameCompletion.setAdapter(groupNameUserArrayAdapter);
        groupNameCompletion.setTokenListener(new TokenCompleteTextView.TokenListener() {

            @Override
            public void onTokenAdded(Object token) {

                // Duplicates are found by group id through isSelectedGroupAlreadyAdded.
                Group u = (Group) token;
                if (isSelectedGroupAlreadyAdded(u)) {
                    groupNameCompletion.removeObject(u);
                }
                selectedGroupUserList.add(u);

            }

            @Override
            public void onTokenRemoved(Object token) {
                Logger.e("onTokenRemoved", "true");

                // The entry is found with indexOf, so it relies on Group equality rather than on
                // id.
                Group u = (Group) token;
                if (selectedGroupUserList.size() > 0) {
                    selectedGroupUserList.remove(selectedGroupUserList.indexOf(u));
                }

            }

        });
    }


/**
 * Matches on id rather than object identity, so the same group coming back in a fresh search
 * result counts as already tagged. An empty or null selected list gives false.
 */
private boolean isSelectedGroupAlreadyAdded(Group selectedGroup)
        {
        if (selectedGroupUserList!=null&&!selectedGroupUserList.isEmpty())
        {
        for (Group group:selectedGroupUserList)
        {
        if (group.getId()==selectedGroup.getId())
        {
        return true;
        }
        }
        }
        return false;
        }


    /**
     * Search as you type: every change that leaves non-empty text starts a group search when a
     * connection is available; otherwise it shows a no-internet toast.
     */
    private void setTextChangeListenerOnGroup() {
        groupNameCompletion.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each ",, " sequence is removed first, so text made up only of those sequences
                // counts as empty and starts no search.
                String edit = s.toString().replace(",, ", "");
                if (!TextUtils.isEmpty(edit) && edit.length() >= 0) {

                    if (Validator.isConnected(getActivity())) {
                        reward.searchAllGroups(getActivity(), edit, new Reward.GroupListener() {
                            @Override
                            public void getGroup(List<Group> userList) {
                                {

                                    // The list is cleared and refilled in place because the
                                    // adapter holds this same list object; assigning a new list
                                    // would leave the adapter showing old results.
                                    searchedGroupUserList.clear();
                                    groupNameUserArrayAdapter.notifyDataSetChanged();
                                    searchedGroupUserList.addAll(userList);
                                    groupNameUserArrayAdapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                // Search errors are passed to RestClient.handleErrorResponse
                                // together with the activity.
                                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                    }


                }
            }

        });
    }

    /**
     * Adds one blank option. Its text is empty, so validatePollOption rejects it until the user
     * fills it in.
     */
    private void addDefalutPollOption() {
        AddedPollQuestion pollOption = new AddedPollQuestion();
        pollQuestionList.add(pollOption);

    }

    /**
     * The first call creates the adapter over pollQuestionList. Later calls, for a recreated view,
     * give the same adapter to the new recycler view, so that list must be changed in place.
     */
    private void setPollOptionAdapter() {

        if (pollQuestionAdapter == null) {
            pollQuestionAdapter = new PollQuestionAdapter(getActivity(), pollQuestionList);
        }
        pollOptionRecyclerView.setAdapter(pollQuestionAdapter);
    }


}
