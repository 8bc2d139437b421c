/*
 * Shows a dialog with two wheel pickers filled from TestData's year and month lists, and keeps the
 * last item picked on each wheel. The confirm button closes the dialog and passes the kept year
 * and month to the SmokeAgeCallBack given at construction. Both values start at 1, so confirming
 * without a selection reports 1 and 1.
 */
package com.peltafen.kaoyan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.peltafen.dialog.lmp.SmokeAgeCallBack;
import com.peltafen.dialog.widget.scrollView.WheelView;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.TestData;

import java.util.List;

public class SmokeAgeDialog extends Dialog {
    private Context context;
    private SmokeAgeCallBack callBack;
    private WheelView yearView, monthView;
    private Button btnSure;
    /**
     * Used first as the starting wheel index for the year list, then replaced by the parsed year
     * text once the wheel reports a selection.
     */
    private int year = 1;
    private int month = 1;

    public SmokeAgeDialog(@NonNull Context context, SmokeAgeCallBack callBack) {
        super(context, R.style.Dialog);
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.smoke_age_dialog);
        yearView = findViewById(R.id.yearView);
        monthView = findViewById(R.id.monthView);
        btnSure = findViewById(R.id.btn_sure);
        List<String> yearData = TestData.getYearList();
        yearView.setOffset(3);
        yearView.setItems(yearData);
        yearView.setSeletion(year);
        yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Items must be integer strings; the selected index is ignored and the label text
                // itself becomes the value.
                year = Integer.valueOf(item);
            }
        });

        List<String> monthData = TestData.getMonthList();
        monthView.setOffset(3);
        monthView.setItems(monthData);
        monthView.setSeletion(0);
        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                month = Integer.valueOf(item);
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.setData(year, month);
            }
        });
    }


}
