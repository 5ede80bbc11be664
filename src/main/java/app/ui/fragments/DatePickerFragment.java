package app.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import app.drawable.StyleIds;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Dialog fragment that shows a date picker. The latest date it allows is 13 years before today.
 */
public class DatePickerFragment extends DialogFragment {

    private static final String ARG_DEFAULT_DAY = "ARG_DEFAULT_DAY";
    private static final String ARG_DEFAULT_MONTH = "ARG_DEFAULT_MONTH";
    private static final String ARG_DEFAULT_YEAR = "ARG_DEFAULT_YEAR";

    private DatePickerDialog.OnDateSetListener listener;
    private int day, month, year;

    /**
     * True only for one manufacturer at API level 22. Only that combination gets a differently
     * themed context for the dialog.
     */
    private static boolean isSamsungLollipop51() {
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                (android.os.Build.VERSION.SDK_INT == 22);
    }

    /**
     * The default day, month and year go into the arguments bundle, and onCreate reads them back.
     * The listener is kept as a field; a recreated picker takes its host instead, so it must be
     * shown from the listener's own child fragment manager, or the listener's activity's.
     */
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener,
            int day, int month, int year) {
        Bundle arg = new Bundle();
        arg.putInt(ARG_DEFAULT_DAY, day);
        arg.putInt(ARG_DEFAULT_MONTH, month);
        arg.putInt(ARG_DEFAULT_YEAR, year);

        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener(listener);
        fragment.setArguments(arg);
        return fragment;
    }

     public void setListener(DatePickerDialog.OnDateSetListener listener) {
     this.listener = listener;
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the listener is gone; the host (parent fragment or activity) is it.
        if (listener == null) {
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            if (host instanceof DatePickerDialog.OnDateSetListener) listener = (DatePickerDialog.OnDateSetListener) host;
        }
        // Without arguments the fields stay 0, so onCreateDialog fills in today's values.
        if (getArguments() != null) {
            day = getArguments().getInt(ARG_DEFAULT_DAY);
            month = getArguments().getInt(ARG_DEFAULT_MONTH);
            year = getArguments().getInt(ARG_DEFAULT_YEAR);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();

        // A zero field means "unset" and is replaced from today. Calendar.MONTH is zero-based, so
        // a month of 0 is only treated as unset when the day is unset too.
        if (month == 0 && day == 0) {
            month = c.get(Calendar.MONTH);
        }
        if (day == 0) {
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        if (year == 0) {
            year = c.get(Calendar.YEAR);
        }
        ContextWrapper context = requireActivity();
        if (isSamsungLollipop51()) {
            context = new ContextThemeWrapper(requireActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(context, StyleIds.DialogTheme, listener, year, month, day);

        // Example: opened on any day of year Y, the latest pickable date is the same day in year
        // Y-13.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -13);
        long maxDate = cal.getTime().getTime();
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        return datePickerDialog;
    }
}
