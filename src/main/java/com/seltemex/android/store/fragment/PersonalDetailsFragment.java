/*
 * Shows the stored user's email and mobile number with their notes and validates them on request.
 * onCreateView reads the user from PrefUtils and reveals each row only when its value is set. It
 * then hides the number row again for users whose country id is not 1. The validate methods mark
 * the fields with errors and return the result.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

//-------------------------------------------------------------------------------------
// this is the implementation of personal details  fragment . it is used to hold the
// behaviour of the personal details fragment
//-------------------------------------------------------------------------------------
public class PersonalDetailsFragment extends Fragment {

    private static final String TAG = "PersonalDetailsFragment";

    private TextView userEmail;
    private TextView userNumber;
    private User user;
    private View noteEmail;
    private View notePhoneNumber;
    private MasterActivity activity ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        activity = (MasterActivity)getActivity() ;
        setContentRef(view);
        // A null user leaves the rows at the layout's default visibility, and validation then
        // checks only the email.
        user = PrefUtils.getUser(activity);
        if (user != null) {
            if (user.getEmail () != null) {
                ((View) userEmail.getParent()).setVisibility(View.VISIBLE);
                noteEmail.setVisibility (View.VISIBLE);
                userEmail.setText("" + user.getEmail());
            }
            if (user.getMobileNumber() != null) {
                ((View) userNumber.getParent()).setVisibility(View.VISIBLE);
                notePhoneNumber.setVisibility (View.VISIBLE);
                userNumber.setText("" + user.getMobileNumber());
            }
            // Runs last so it overrides the visibility set just above.
            setMobileNumberVisibilty();
        } else {
            Logger.e(TAG, "user object that is stored in local is null");
        }
        return view;
    }

    public void setContentRef(View view) {
        userEmail = (TextView) view.findViewById(R.id.user_email);
        userNumber = (TextView) view.findViewById(R.id.user_number);
        noteEmail = view.findViewById(R.id.note_email);
        notePhoneNumber = view.findViewById(R.id.note_mobile_number);
    }

    public String getUserEnteredUserEmail() {
        return userEmail.getText().toString();
    }

    public String getEnteredNumber() {
        return userNumber.getText().toString();
    }

    /**
     * The number is checked only for country id 1 and only when the email passed, so at most one
     * error is set per call. With a valid email, country 1 and "98765", it fails on length 5.
     */
    public boolean validateUserEnteredDetails() {
        boolean valid = true;

        if (!CommonUtils.isValidEmail(getUserEnteredUserEmail())) {
            valid = false;
            userEmail.setError(getString(R.string.error_invalid_email));
        }
        if (user != null) {
            if (user.getCountryId() == 1 && valid == true) {
                if (getEnteredNumber().length() != 10) {
                    valid = false;
                    userNumber.setError(getString(R.string.error_invalid_mobile_number));
                }
            }
        }
        return valid;
    }
    /**
     * Email-only check, ignoring the number and the country.
     */
    public boolean validateUserEmail() {
        boolean valid = true;

        if (!CommonUtils.isValidEmail(getUserEnteredUserEmail())) {
            valid = false;
            userEmail.setError(getString(R.string.error_invalid_email));
        }
        return valid;
    }

    /**
     * Country id 1 keeps whatever visibility onCreateView gave the row; any other id hides it even
     * when a number is stored.
     */
    public void setMobileNumberVisibilty ()
    {
        if (user != null) {
            if (user.getCountryId() != 1) {
                ((View) userNumber.getParent()).setVisibility(View.GONE);
                notePhoneNumber.setVisibility (View.GONE);
            }
        }
    }
}
