/*
 * Date picker dialog that keeps the platform DatePickerDialog behaviour, except for the stop
 * callback, which is overridden with an empty body.
 */
package com.peltafen.dialog.controller;

import android.app.DatePickerDialog;
import android.content.Context;

public class MyDatePickerDialog extends DatePickerDialog {

    /**
     * The theme is a style resource passed straight to the platform dialog; the other constructor
     * uses the default theme.
     */
    public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
                              int monthOfYear, int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
    }

    public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year,
                              int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }


    @Override
    protected void onStop() {
        // Deliberately does not call the superclass implementation.
    }
}
