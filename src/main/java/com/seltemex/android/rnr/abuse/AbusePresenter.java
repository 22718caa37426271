/*
 * Drives the report-abuse flow. abuseOptionsDialog shows a full-width list of abuse types loaded
 * from local storage at the bottom of the screen. The adapter then calls remarksDialog to collect
 * optional text, and reportAbuse posts the report as JSON. A progress dialog covers the network
 * call and is dismissed on either outcome. On success the ReportAbuseResponse gets the server's
 * message, or a fixed string if there is none; on failure it gets the Volley error. Every dialog,
 * string and request uses the activity given to the constructor.
 */
package com.seltemex.android.rnr.abuse;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.ReportAbuseItem;
import com.seltemex.android.rnr.model.Bean.ResponseError;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AbusePresenter {
  private static final String TAG = "AbusePresenter";
  private Activity activity;

  public AbusePresenter(Activity activity) {
    this.activity = activity;
  }

  public void reportAbuse(final long feedId, int abuseId, final String remarks,
      final ReportAbuseResponse reportAbuseResponse) {
    final ProgressDialog progressDialog =
        Methods.createProgressDailogue(activity, "Please wait..");
    progressDialog.show();
    ReportAbuse reportAbuse = new ReportAbuse();
    reportAbuse.setAbuseTypeId(abuseId);
    // Null or empty remarks leave the field null, and Gson leaves null fields out of its output.
    // Example: remarks "" gives JSON with no remarks key.
    if ((remarks != null) && !"".equals(remarks)) {
      reportAbuse.setRemarks(remarks);
    }
    reportAbuse.setFeedId(feedId);
    Gson gson = new Gson();
    // Keys come from ReportAbuse's field names, so the type id is sent as abuseType. Example:
    // feedId 42, abuseId 3, remarks "spam" gives {"feedId":42,"abuseType":3,"remarks":"spam"}.
    String finalRequest = gson.toJson(reportAbuse);
    Logger.e(TAG, "abuse report request " + finalRequest);

    try {

      // The Gson string is parsed back into a JSONObject because JsonObjectRequest takes its body
      // in that form.
      JSONObject jsonRequest = new JSONObject(finalRequest);

      if (jsonRequest != null) {

        // The endpoint is the api_base_url string resource followed by v1/report-abuse.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
            activity.getString(R.string.api_base_url) + "v1/report-abuse", jsonRequest,
            new Response.Listener<JSONObject>() {

              @Override
              public void onResponse(JSONObject response) {

                progressDialog.dismiss();

                if (response != null) {
                  Gson gson = new Gson();

                  // Any successful response body is read as a ResponseError. If it has a message,
                  // that message is what onSuccess receives, so the server's wording replaces the
                  // fixed text.
                  final ResponseError responseError =
                      gson.fromJson(response.toString(), ResponseError.class);

                  if ((responseError != null) && (responseError.getMessage() != null)) {

                    reportAbuseResponse.onSuccess(responseError.getMessage() + "");
                  } else {
                    reportAbuseResponse.onSuccess(
                        activity.getString(R.string.feed_reported));
                  }
                } else {
                  reportAbuseResponse.onSuccess(
                      activity.getString(R.string.feed_reported));
                }
              }
            }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            // The raw VolleyError is passed on; it is up to the callback to turn it into text for
            // the user.
            reportAbuseResponse.errorOccured(error);
          }
        }) {
          /**
           * Passing some request headers
           */
          @Override
          public Map<String, String> getHeaders() {
            // Headers, including the content type given here, are built by Methods.getAuthParams
            // for every attempt of this request.
            return Methods.getAuthParams(activity, "application/json; charset=utf-8");
          }
        };

        // Adding request to request queue
        VolleyAppController.getInstance(activity).addToRequestQueue(request);
      }
    } catch (JSONException e) {
      Logger.e(TAG, "" + e);
    }
  }

  /**
   * Builds and shows the dialog that lists abuse types for one feed. Picking a type leads on to
   * the remarks dialog and then the network report, all through AbuseListAdapter.
   */
  public void abuseOptionsDialog(final long feedId,
      final ReportAbuseResponse reportAbuseResponse) {
    AlertDialog.Builder alertDialogBuilder =
        new AlertDialog.Builder(activity, R.style.AbuseDialogAnimation);
    final AlertDialog abuseDialog = alertDialogBuilder.create();

    LayoutInflater inflater =
        (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.abuse, null, false);
    abuseDialog.setView(layout, -40, -40, -20, -40);

    RecyclerView abuseList = (RecyclerView) layout.findViewById(R.id.abuse_list);
    abuseList.setLayoutManager(new LinearLayoutManager(activity));
    List<ReportAbuseItem> abuseTypesList = UserActions.getReportAbuseListFromLocal(activity);

    // If the stored list is null or empty, no adapter is set and the dialog opens with an empty
    // list.
    if ((abuseTypesList != null) && !abuseTypesList.isEmpty()) {
      AbuseListAdapter abuseListAdapter =
          new AbuseListAdapter(activity, abuseTypesList, feedId, reportAbuseResponse,
              abuseDialog);
      abuseList.setAdapter(abuseListAdapter);
    }

    abuseDialog.getWindow().setWindowAnimations(R.style.AbuseDialogAnimation);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    Window window = abuseDialog.getWindow();
    // Starting from the window's current attributes keeps its other settings; only gravity and
    // width are changed before they are written back.
    lp.copyFrom(window.getAttributes());
    //This makes the dialog take up the full width
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    abuseDialog.show();
  }

  /**
   * Shows a dialog for optional remarks text. Cancel dismisses it and calls cancel(). Submit, only
   * while connected, passes the typed text, possibly empty, to setMessage and then dismisses the
   * dialog. When offline, submit shows a toast and the dialog stays open with its text kept.
   */
  public void remarksDialog(final Remarks remarks) {
    final Dialog abuseDialog = new Dialog(activity);
    abuseDialog.setContentView(R.layout.abuse_remarks);
    // Not cancelable, so back and outside taps do nothing; only the two buttons close the dialog.
    abuseDialog.setCancelable(false);
    abuseDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        abuseDialog.dismiss();
        remarks.cancel();
      }
    });

    abuseDialog.findViewById(R.id.main_content).requestFocus();
    abuseDialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        if (Validator.isConnected(activity)) {
          EditText abuseRemarks = (EditText) abuseDialog.findViewById(R.id.abuse_remarks);
          // setMessage runs before this dialog closes. In the adapter's flow it dismisses the
          // options dialog and starts reportAbuse.
          remarks.setMessage(abuseRemarks.getText().toString());
          abuseDialog.dismiss();
        } else {
          Toast.makeText(activity, activity.getString(R.string.no_internet_connection),
              Toast.LENGTH_SHORT).show();
        }
      }
    });
    abuseDialog.getWindow().setWindowAnimations(R.style.AbuseDialogAnimation);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    Window window = abuseDialog.getWindow();
    lp.copyFrom(window.getAttributes());
    //This makes the dialog take up the full width
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    abuseDialog.show();
  }

  /**
   * Callback for remarksDialog: setMessage gets the submitted text and cancel runs when the cancel
   * button is pressed.
   */
  interface Remarks {
    void setMessage(String message);

    void cancel();
  }
}
