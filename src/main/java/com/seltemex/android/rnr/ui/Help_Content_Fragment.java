/*
 * Loads help contact details from the API and shows them, keeping a cached copy for when the
 * request fails. onCreateView binds the two text views, then starts the fetch under a progress
 * dialog. A successful non-null result is saved as JSON in preferences before it is shown. On
 * failure the error is reported and the last cached JSON, if any, is parsed and shown instead.
 * populateUI fills the contact line and shows or hides the remarks block.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.HelpInfo;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;

public class Help_Content_Fragment extends Fragment {

    private static String helpInfoWithEmailAndNumberString = "If you have any queries please contact us at %s or call us %s \n %s";

    /**
     * Captured in onCreate, which runs before onCreateView, so it is set by the time fetchHelpInfo
     * passes it to ApiExecutor.build.
     */
    private Activity activity;
    private TextView helpContent;
    private TextView remarks;

    public Help_Content_Fragment() {
    }

    public static Help_Content_Fragment newInstance() {
        Help_Content_Fragment fragment = new Help_Content_Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help__content_, container, false);
        // The views must be bound before the fetch starts, because both callbacks write to
        // helpContent and remarks through populateUI.
        setLayoutRef(view);
        fetchHelpInfo();
        return view;
    }

    private void setLayoutRef(View view) {
        helpContent=(TextView)view.findViewById(R.id.help_content);
        // Links in the help text take the brand color from ColorFromAPI.
        helpContent.setLinkTextColor(ColorFromAPI.getBrandColor());
        remarks=(TextView)view.findViewById(R.id.remarks);

    }


    private void fetchHelpInfo() {
        final ProgressDialog progressDialog= Methods.createProgressDailogue(getActivity(),"In Progress...");
        progressDialog.show();
        ApiExecutor.build(activity, RequestType.FETCH_HELP_INFO, new ResponseCallback<HelpInfo>() {
            @Override
            public void onSuccess(HelpInfo data, int responseCode) {
                progressDialog.dismiss();
                if(data!=null) {
                    // Only a non-null result is cached, so a null success never overwrites the
                    // copy that onFailed falls back to.
                    PrefUtils.storeHelpInfo(getActivity(),new Gson().toJson(data));
                }
                populateUI(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(), errorCode, message);
                // Falls back to the last cached result; with no cache populateUI gets null and
                // leaves the layout as inflated.
                String helpData=PrefUtils.getHelpInfo(getActivity());
                if(helpData!=null) {
                    Gson gson=new Gson();
                    HelpInfo data = gson.fromJson(helpData, HelpInfo.class);
                    populateUI(data);
                }else{
                    populateUI(null);
                }

            }
        }).execute();
    }

    private void populateUI(HelpInfo data) {
        // A null result changes nothing, so both views keep their layout defaults.
        if(data!=null){
            // All three values are needed for the template; if any one is null the whole line
            // becomes "NA".
            if(data.getEmail()!=null && data.getMobile()!=null && data.getTiming()!=null){
                helpContent.setText(String.format(helpInfoWithEmailAndNumberString,data.getEmail(),data.getMobile(),data.getTiming()));
            }else{
                helpContent.setText("NA");
            }

            if(data.getRemarks()!=null){
                remarks.setVisibility(View.VISIBLE);
                // The remarks parent is toggled together with the text view, so its container
                // appears or collapses with it.
                View parentView=(View)remarks.getParent();
                parentView.setVisibility(View.VISIBLE);
                remarks.setText(data.getRemarks());
            }else{
                remarks.setVisibility(View.GONE);
                View parentView=(View)remarks.getParent();
                parentView.setVisibility(View.GONE);
            }



        }
    }


}
