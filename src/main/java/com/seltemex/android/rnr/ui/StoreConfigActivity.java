/*
 * Fetches a store access token as soon as the screen opens and, when one arrives, launches the
 * home screen with it while this screen stays behind. The request runs only if TourScreenActivity
 * reports a store for the company. Otherwise, or when the request fails or returns no token, a
 * retry panel is shown with a message chosen by error code. The retry button repeats the whole
 * fetch, and the logout button logs out only while a connection is present. The progress dialog is
 * kept in a field so onDestroy can close it if the activity goes away during a request.
 */
package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.AuthResponse;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;

public class StoreConfigActivity extends AppCompatActivity {

    private static String TAG = "StoreConfigActivity";

    private View retry, networkStatus;

    private View networkLayout;

    private TextView networkStatusTitle, networkStatusSubTitle;

    /**
     * The latest dialog shown by getStoreToken, held so onDestroy can dismiss one that is still
     * showing and avoid a leaked window.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_config_layout);
        setLayoutRef();
        getStoreToken();
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void setLayoutRef() {
        networkLayout = findViewById(R.id.network_layout);
        // Hidden until the first fetch decides between the spinner and the retry panel.
        networkLayout.setVisibility(View.GONE);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);

        // Retry starts the full fetch again, including the store check and a new progress dialog.
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStoreToken();
            }
        });

        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs the network; without a connection only a long toast is shown.
                if (CommonUtils.isConnected(StoreConfigActivity.this))
                    Methods.logout(StoreConfigActivity.this);
                else
                    AppToast.makeAppText(StoreConfigActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getStoreToken() {
        if (TourScreenActivity.isStoreAvaliable(this)) {
            networkRequestIsProcessing();
            // A new dialog is created for each attempt; the field points at the newest one, while
            // each callback dismisses the dialog it captured.
            final ProgressDialog progressDialog = Methods.createProgressDailogue(this, "Please wait..");
            mProgressDialog = progressDialog;
            progressDialog.show();

            ApiExecutor.build(StoreConfigActivity.this, RequestType.GET_STORE_TOKEN, new ResponseCallback<AuthResponse>() {
                @Override
                public void onSuccess(AuthResponse data, int responseCode) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // Success needs both a body and a token; a reply without a token goes to the
                    // retry panel with code 500, the same as a failure.
                    if (data != null && data.getAccessToken() != null) {
                        Intent intent = new Intent(StoreConfigActivity.this, HomeActivity.class);
                        intent.putExtra("Token", data.getAccessToken());
                        MyperksApplication myperksApplication = (MyperksApplication) StoreConfigActivity.this
                                .getApplicationContext();
                        // Records the requesting package name before starting the home screen, and
                        // that same value is then sent as an attribute of the store visit event.
                        myperksApplication.setmRequestedStoreClientAppPackagename("com.seltemex.android.rnr.ui.TourScreenActivity");
                        StoreConfigActivity.this.startActivity(intent);
                        // The analytics event is skipped when the application has no instance, so
                        // a missing one does not stop navigation.
                        if (myperksApplication.getFabricAnswerInstance() != null) {
                            myperksApplication.getFabricAnswerInstance().logCustom(new CustomEvent("Store Visit")
                                    .putCustomAttribute("Requested_App_Name", myperksApplication.getmRequestedStoreClientAppPackagename
                                            ()));
                        }
                        // This screen stays under the home screen with neither the spinner nor the
                        // retry button visible, so returning to it shows neither.
                        visibleMainContent();
                    } else {
                        visibleRetryUI(500);
                        Logger.e(TAG, "store token response is null");
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    RestClient.handleErrorResponse(StoreConfigActivity.this, errorCode, message);
                    visibleRetryUI(500);
                }
            }).execute();
        } else {
            // No store for this company: no request is sent, and code 555 selects the redemption
            // message.
            visibleRetryUI(555);
        }
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", "" + errorCode);
        networkLayout.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);

        // 555: store not available for this company
        if (errorCode == 555) {
            networkStatusTitle.setText("Currently Redemption is not available for your company");
            networkStatusSubTitle.setText("");
        } else if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }
    }

    /**
     * Shows the spinner in place of the retry button and makes logout reachable while the request
     * runs.
     */
    private void networkRequestIsProcessing() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        findViewById(R.id.logout).setVisibility(View.VISIBLE);
    }

    private void visibleMainContent() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
    }
}
