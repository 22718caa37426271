/*
 * Sends announcements and fetches the announcement mail settings through ApiExecutor, sharing one
 * progress dialog created in the constructor. pushAnnounce shows the dialog, sends the
 * AnnounceData as the request query, dismisses the dialog on either outcome and reports to the
 * AnnounceResponse, always with a non-null success message. getEmailConfig shows no dialog and
 * stores whether announcement mail is allowed in PrefUtils, saving false on a null body or a
 * failure.
 */
package com.seltemex.android.rnr.announce;

import android.app.Activity;
import android.app.ProgressDialog;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

public class AnnouncePresenter {
    private Activity activity;
    private ProgressDialog mProgressDialog;
    private static String TAG = AnnouncePresenter.class.getSimpleName();

    public AnnouncePresenter(Activity activity) {
        this.activity = activity;
        // Created once per presenter, so repeated pushAnnounce calls reuse the same dialog.
        mProgressDialog = Methods.createProgressDailogue(activity, "In Progress...");
    }

    /**
     * The activity passed here, not the field, is used to build the request and to look up the
     * fallback string.
     */
    public void pushAnnounce(final Activity activity, AnnounceData announceData, final AnnounceResponse announceResponse) {
        mProgressDialog.show();
        // 4166: push announcement api
        ApiExecutor.build(activity, RequestType.PUSH_ANNOUNCE, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                mProgressDialog.dismiss();
                if (data != null) {
                    if (data.getMessage() != null) {
                        // Concatenating with "" turns the message into a String; a missing body or
                        // message falls back to the successfully_announced string.
                        announceResponse.success("" + data.getMessage());
                    } else {
                        announceResponse.success(activity.getString(R.string.successfully_announced));
                    }
                } else {
                    announceResponse.success(activity.getString(R.string.successfully_announced));
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                mProgressDialog.dismiss();
                announceResponse.failed(errorCode, msg);
            }
        }).withQuery(announceData)
                .execute();
    }

    /**
     * Sends no query, and only its result in PrefUtils is visible to other code.
     */
    public void getEmailConfig() {
        // 4167: announcement e-mail config api
        ApiExecutor.build(activity, RequestType.ANNOUNCE_EMAIL_CONFIG, new ResponseCallback<AnnounceMailConfig>() {
            @Override
            public void onSuccess(AnnounceMailConfig data, int responseCode) {
                if (data != null) {
                    PrefUtils.storeMailAllowStatus(activity, data.isSendAnnounceMail());
                } else {
                    PrefUtils.storeMailAllowStatus(activity, false);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                PrefUtils.storeMailAllowStatus(activity, false);
            }
        })
                .execute();
    }
}
