package com.seltemex.android.rnr.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Date picker shown from a framework FragmentManager. It opens on today's date and hands the
 * picked date to the listener set with setCallback; without one the pick is only closed.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener callback;

    public DatePickerFragment() {

    }

    /**
     * Must be set before show(), because the dialog takes the listener when it is built.
     */
    public void setCallback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Today's date; the month is 0-based, as DatePickerDialog expects.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), callback, year, month, day);
    }
}
