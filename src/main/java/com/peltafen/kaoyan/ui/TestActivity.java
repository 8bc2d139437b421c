/*
 * Test screen that shows a background image, three battery indicators set to fixed levels, and an
 * amount field whose watcher trims input that falls outside an allowed range. The view fields are
 * filled by the binding class. initView sets up the image and battery views first and then
 * attaches the watcher, which re-checks the text after every edit.
 */
package com.peltafen.kaoyan.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.BatteryView;

import java.math.BigDecimal;

public class TestActivity extends BaseActivity {

    protected static final String TAG = "TestActivity";

    @BindView(R.id.batteryView)
    BatteryView batteryView;
    @BindView(R.id.et_amount)
    EditText etAmount;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.batteryView1)
    BatteryView batteryView1;
    @BindView(R.id.batteryView2)
    BatteryView batteryView2;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        GjhyUtils.setHomeBg(mContext, img);

        batteryView1.setPower(50);
        batteryView2.setPower(19);
        batteryView.setPower(90);

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Drops the last typed character when the amount leaves the allowed range
            @Override
            public void afterTextChanged(Editable s) {
                // The helper's result, not the raw Editable, is what gets parsed and
                // range-checked. The deletions below use its length as the end index into s.
                String str = GjhyUtils.getWithDrawalAmountValid(s, 2).toString();
                Gjlog.d(TAG, "str = " + str);
                // Text ending in "." is not range-checked yet, so the user can go on typing its
                // decimals.
                if (str.endsWith(".")) {
                } else if (str.length() > 0) {
                    // The upper limit comes from the stored preference and defaults to "0". With
                    // that default, any positive amount fails the last check below.
                    BigDecimal spValue = BigDecimal.valueOf(Double.parseDouble(GjhySpUtils.getString(R.string.sp_tx_amount, "0")));

                    BigDecimal maxValue = BigDecimal.valueOf(Double.parseDouble("50000"));
                    BigDecimal minValue = BigDecimal.valueOf(Double.parseDouble("0.1"));
                    BigDecimal curValue = BigDecimal.valueOf(Double.parseDouble(str));

                    Gjlog.d(TAG, "str === " + s.toString() + " maxValue = " + maxValue + " minValue = " + minValue);

                    // For example, "50001" is above 50000, so its last digit is dropped, leaving
                    // "5000". Editing s inside afterTextChanged runs this watcher again on the
                    // shorter text.
                    if (curValue.compareTo(maxValue) > 0) {
                        Gjlog.d(TAG, "delete....");
                        s.delete(str.length() - 1, str.length());
                        return;
                    }
                    Gjlog.d(TAG, "str ===== " + s.toString() + " maxValue = " + maxValue + " minValue = " + minValue + " curValue = " + curValue);
                    // Text starting with "0" skips the 0.1 minimum, so partial input such as "0"
                    // or "0.0" survives while typing. This also lets a value like "0.05" stand.
                    if (str.startsWith("0")) {
                    } else if (curValue.compareTo(minValue) < 0) {
                        Gjlog.d(TAG, "delete.................");
                        s.delete(str.length() - 1, str.length());
                        return;
                    }
                    // For example, with a stored value of 100 and typed text "150", 100 < 150, so
                    // "150" becomes "15". There is no return here, so the log line that follows
                    // shows the trimmed text.
                    if (spValue.compareTo(curValue) < 0) {
                        s.delete(str.length() - 1, str.length());
                    }
                    Gjlog.d(TAG, "str ========== " + s.toString());

                }
            }
        });

    }
}
