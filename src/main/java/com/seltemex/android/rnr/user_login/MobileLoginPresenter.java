/*
 * Fetches the list of mobile dialing codes from the server, caches it in preferences, and answers
 * lookups against that cache. startMobileVerificationActivity runs fetchMobileCode and opens the
 * verification screen only after a successful fetch, while failures go to the shared REST error
 * handler. bindMobileCodeWithSpinner, validateMobileCode, getCountryId and getMobileCodeForCountry
 * all read the list back through PrefUtils, so they see only what was stored there. The activity
 * given to the constructor serves as context for dialogs, strings, preferences, window metrics and
 * navigation.
 */
package com.seltemex.android.rnr.user_login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.MobileCodeBean;
import com.seltemex.android.rnr.model.adapters.MobileCodeAdapter;
import com.seltemex.android.rnr.ui.MobileVerificationActivity;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.Iterator;
import java.util.List;

public class MobileLoginPresenter {

    private static final String TAG = "MobileLoginPresenter";
    /**
     * Kept for the presenter's lifetime and used by every method, including inside asynchronous
     * callbacks that run after the request completes.
     */
    private Activity activity;
    private ImageLoader imageLoader;

    public MobileLoginPresenter(Activity activity) {
        this.activity = activity;
        // One loader from the shared Volley controller, reused for every flag image chosen in the
        // drop-down.
        imageLoader = VolleyAppController.getInstance(this.activity).getImageLoader();
    }

    /**
     * The codes are fetched and stored before the verification screen starts, so the cache is
     * filled first; on failure no screen is opened.
     */
    public void startMobileVerificationActivity() {
        fetchMobileCode(new MobileCodeListener() {
            @Override
            public void onSuccess(List<MobileCodeBean> data) {
                activity.startActivity(new Intent(activity, MobileVerificationActivity.class));
            }

            @Override
            public void onFailed(int errorCode, String message) {
                RestClient.handleErrorResponse(activity, errorCode, message);
            }
        });
    }

    /**
     * Shows a progress dialog, runs the FETCH_MOBILE_CODES request, and on either outcome cancels
     * the dialog before passing control to the caller's listener.
     */
    public void fetchMobileCode(final MobileCodeListener mobileCodeListener) {
        final Dialog dialog = Methods.createProgressDailogue(activity, activity.getString(R.string.please_wait));
        dialog.show();
        ApiExecutor.build(activity, RequestType.FETCH_MOBILE_CODES, new ResponseCallback<List<MobileCodeBean>>() {
            @Override
            public void onSuccess(List<MobileCodeBean> data, int responseCode) {
                // Stored before the listener runs, so listener code that reads PrefUtils already
                // sees the new list.
                PrefUtils.storeMobileCodes(activity, data);
                dialog.cancel();
                mobileCodeListener.onSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "fetchMobileCode - failed to fetch data");
                dialog.cancel();
                mobileCodeListener.onFailed(errorCode, message);
            }
        }).execute();
    }

    /**
     * Attaches the cached codes to the auto-complete field: choosing a suggestion shows its flag
     * image, and clearing the text hides it again.
     */
    public void bindMobileCodeWithSpinner(AutoCompleteTextView autoCompleteTextView
            , final NetworkImageView networkImageView) {
        autoCompleteTextView.setHint(activity.getString(R.string.mobile_code));

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                networkImageView.setVisibility(View.VISIBLE);
                // The cast relies on MobileCodeAdapter supplying MobileCodeBean items.
                MobileCodeBean code = (MobileCodeBean) parent.getItemAtPosition(position);
                networkImageView.setImageUrl(code.getImage().getImageUrl(), imageLoader);

                Object item = parent.getItemAtPosition(position);
            }
        };

        // The list is read once, at bind time, and handed to the adapter.
        List<MobileCodeBean> mobileCodeList = PrefUtils.getMobileCodes(activity);
        MobileCodeAdapter mobileCodeAdapter = new MobileCodeAdapter(activity, mobileCodeList);
        // A threshold of 1 makes suggestions appear after the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setAdapter(mobileCodeAdapter);
        autoCompleteTextView.setOnItemClickListener(itemClickListener);

        // The drop-down is half the screen width in pixels, e.g. a 1080 px wide display gives a
        // 540 px drop-down.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        autoCompleteTextView.setDropDownWidth(width/2);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field hides the flag; it becomes visible again only when a new
                // suggestion is picked.
                if(s == null || s.length() == 0){
                    networkImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Exact, case-sensitive match against the cached codes; null entries and entries with an empty
     * code are skipped, and a missing cache or no match gives false.
     */
    public boolean validateMobileCode(String code) {

        List<MobileCodeBean> mobileCodeList = PrefUtils.getMobileCodes(activity);
        if (mobileCodeList != null) {
            for (MobileCodeBean mobileCode : mobileCodeList) {
                if (mobileCode != null
                        && !TextUtils.isEmpty(mobileCode.getMobileCode())) {
                    if (mobileCode.getMobileCode().equals(code))
                        return true;
                    else
                        continue;
                } else
                    continue;
            }
            return false;
        } else
            return false;
    }

    /**
     * Uses the same matching as validateMobileCode and returns the id of the first matching entry,
     * or -1 when the cache is missing or nothing matches.
     */
    public int getCountryId(String code) {
        List<MobileCodeBean> mobileCodeList = PrefUtils.getMobileCodes(activity);
        if (mobileCodeList != null) {
            for (MobileCodeBean mobileCode : mobileCodeList) {
                if (mobileCode != null
                        && !TextUtils.isEmpty(mobileCode.getMobileCode())) {
                    if (mobileCode.getMobileCode().equals(code))
                        return mobileCode.getId();
                    else
                        continue;
                } else
                    continue;
            }
            return -1;
        } else
            return -1;
    }

    /**
     * Reverse lookup by id: the first entry with that id wins. A null code, no match and a missing
     * cache all give an empty string, so callers cannot tell these cases apart.
     */
    public String getMobileCodeForCountry(int countryCode) {
        List<MobileCodeBean> mobileCodeList = PrefUtils.getMobileCodes(activity);
        if (mobileCodeList != null) {
            for (MobileCodeBean mobileCode : mobileCodeList) {
                if (mobileCode != null) {
                    if (mobileCode.getId() == countryCode)
                        return ((mobileCode.getMobileCode() == null) ? "" : mobileCode.getMobileCode());
                    else
                        continue;
                } else
                    continue;
            }
            return "";
        } else
            return "";

    }


    /**
     * fetchMobileCode forwards the request outcome here after its progress dialog has been
     * cancelled.
     */
    public interface MobileCodeListener {
        void onSuccess(List<MobileCodeBean> data);

        void onFailed(int errorCode, String message);
    }
}
