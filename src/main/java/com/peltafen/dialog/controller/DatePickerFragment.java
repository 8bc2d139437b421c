/*
 * Date-picker fragment that opens MyDatePickerDialog set to today and turns the chosen date into a
 * string for an optional listener. The dialog is built in onCreateDialog with this fragment as its
 * date-set listener, so onDateSet runs when the user confirms.
 */
package com.peltafen.dialog.controller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private OnDateTimeSetListener mOnDateTimeSetListener;

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(String dateTime);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
        mOnDateTimeSetListener = onDateTimeSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so this value is passed on unchanged and corrected only
        // when formatting.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        MyDatePickerDialog dportpickerdialog=new MyDatePickerDialog(getActivity(),this,year, month, day);
        return dportpickerdialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Builds year-MM-dd with zero padding: month index 8 and day 7 append "-09-07" after the
        // year.
        StringBuffer sb=new StringBuffer().append(year).append(month+1<10?"-0"+(month+1):"-"+(month+1)).append(day<10?"-0"+day:"-"+day);
        // Without a listener the chosen date is dropped.
        if(mOnDateTimeSetListener!=null){
            mOnDateTimeSetListener.OnDateTimeSet(sb.toString());
        }


    }
}
