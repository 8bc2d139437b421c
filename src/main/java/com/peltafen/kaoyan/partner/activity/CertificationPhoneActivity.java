/*
 * Phone verification step before the Alipay binding screen, in which the stored phone number is
 * shown read-only. Tapping send requests a code and starts a 59-second countdown on the send
 * button. Tapping next checks a four-character code with the server, then opens
 * CertificationBindActivity. Text watchers on the phone and code fields switch the button
 * backgrounds and enabled states as the input changes. A main-thread handler drives the countdown
 * through countdownRunnable and is cleared on destroy. The country code defaults to 86, can be
 * replaced by an activity result, and is used for phone validation and for both requests.
 */
package com.peltafen.kaoyan.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.TipsDialog;
import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.ui.account.InputPhoneActivity;
import com.peltafen.kaoyan.ui.account.PerfectInfoActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class CertificationPhoneActivity extends BaseActivity {

    private static final String TAG = InputPhoneActivity.class.getSimpleName();
    private static final int MESSAGE_VALIDATE = 0x01;
    /**
     * Set in init and cleared in onDestroy. CertificationBindActivity finishes this screen through
     * it after a successful binding.
     */
    public static CertificationPhoneActivity instance = null;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Bound to the main looper, so countdownRunnable can change the send button's views directly.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Remaining countdown time in milliseconds, shared between showTime and countdownRunnable.
     */
    private long mMilliSecs;
    private String status = "";
    /**
     * Passed to AppUtils.isPhoneNum and to both requests; onActivityResult may overwrite it.
     */
    String countryCode = "86";

    int step = 1;
    TipsDialog tipsDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_certification_phone;
    }

    @Override
    protected void init() {
        super.init();
        instance = this;
        showInputMethod();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A valid number enables send. The next button's background then follows whether a
                // code has been typed, but its enabled state is set only by the code watcher.
                if (AppUtils.isPhoneNum(editable.toString(), countryCode)) {
                    tvSend.setBackgroundResource(R.drawable.btn_long_shape);
                    tvSend.setClickable(true);
                    tvSend.setEnabled(true);

                    //手机号正确 验证码有值
                    if (StringUtils.isEmpty(etCode.getText().toString())) {
                        btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
                    } else {
                        btnNext.setBackgroundResource(R.drawable.btn_long_shape);
                    }
                } else {
                    //手机号码不正确
                    tvSend.setBackgroundResource(R.drawable.btn_embar_shape);
                    tvSend.setEnabled(false);
                    tvSend.setClickable(false);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next needs both fields to be non-empty; the four-character rule is checked only
                // when it is clicked.
                if (!StringUtils.isEmpty(editable.toString()) && !StringUtils.isEmpty(etPhone.getText().toString())) {
                    btnNext.setBackgroundResource(R.drawable.btn_long_shape);
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
                    btnNext.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(CertificationPhoneActivity.this, mContext.getResources().getColor(R.color.head_color));

        tvTitle.setText(mContext.getString(R.string.title_v_phone));
        // Prefills the saved phone number, or empty text if none is saved, and blocks focus so the
        // stored number is the one that gets verified.
        etPhone.setText(GjhySpUtils.getString(R.string.sp_phone, ""));
        etPhone.setClickable(false);
        etPhone.setFocusable(false);
        etPhone.setTextColor(mContext.getResources().getColor(R.color.et_hint_color));

        // Send is enabled up front, without running the phone check on the prefilled number.
        tvSend.setClickable(true);
        tvSend.setEnabled(true);
        tvSend.setBackgroundResource(R.drawable.btn_long_shape);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dLog(TAG, "onActivityResult resultCode = " + resultCode + " requestCode = " + requestCode);

        // Only a result code of 1 with data updates the country code. The NUM extra becomes
        // countryCode and is shown with a leading plus, so 852 appears as "+852".
        if (1 == resultCode) {
            if (data != null) {
                String name = data.getStringExtra("name");
                countryCode = data.getStringExtra("NUM");
                dLog(TAG, "name = " + name + " num = " + countryCode);
                tvPhone.setText("+" + countryCode);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Stops a running countdown so the runnable does not update the views of a destroyed
        // screen.
        mHandler.removeCallbacks(countdownRunnable);
    }

    @OnClick({R.id.tv_phone, R.id.btn_next, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                break;
            case R.id.btn_next:
                // Checks run in order: a valid phone, then a code of exactly four characters, then
                // a connection. Only when all pass is the code sent to the server, so "123" or
                // "12345" stop at the code toast.
                if (!AppUtils.isPhoneNum(etPhone.getText().toString(), countryCode) || etPhone.getText().toString().isEmpty()) {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                } else if (etCode.getText().toString().length() != 4 || etCode.getText().toString().isEmpty()) {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_code));
                } else {
                    if (NetUtils.isConnected(mContext)) {
                        request();
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }

                }
                break;
            case R.id.tv_send:
                dLog(TAG, "send code ");
                // Sending a code needs only a valid phone and a connection; the countdown then
                // disables the button until it ends.
                if (!AppUtils.isPhoneNum(etPhone.getText().toString(), countryCode) || etPhone.getText().toString().isEmpty()) {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                } else {
                    if (NetUtils.isConnected(mContext)) {
                        sendPhoneRequest();
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                }
                break;
        }
    }

    private void request() {
        // Sends the country code, phone and code. A successful callback opens the binding screen,
        // and this screen stays open until that screen finishes it.
        AccountRequest.getCheckVerificationCode(countryCode, etPhone.getText().toString(), etCode.getText().toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext,msg);
            }

            @Override
            public <T> void onSuccess(T o) {
                BasePhpBean basePhpBean = (BasePhpBean) o;
                MyToast.showToast(mContext,basePhpBean.msg);
                startActivity(CertificationBindActivity.class);
            }
        });

    }

    private final class DateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }

    private void sendPhoneRequest() {
        AccountRequest.verifyCodeRequest(countryCode, etPhone.getText().toString(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T o) {
                BasePhpBean basePhpBean = (BasePhpBean) o;
                // Only a response code of 1 counts as sent: it shows the confirmation dialog with
                // the number and starts the countdown at 59000 ms. Any other code just shows the
                // server message.
                if(basePhpBean.code ==1){
                    tipsDialog = new TipsDialog(mContext,mContext.getString(R.string.code_send_to),etPhone.getText().toString());
                    tipsDialog.show();
                    showTime(59 * 1000);
                }else{
                    MyToast.showToast(mContext,basePhpBean.msg);
                }

            }
        });
    }


    /**
     * Shows whole seconds, so 59000 gives "59S", then disables the button and schedules the next
     * tick one second later. Removing pending callbacks first keeps a repeated send from running
     * two countdowns at once.
     */
    private void showTime(long milliseconds) {
        mMilliSecs = milliseconds;
        long seconds = mMilliSecs / 1000;
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%d", seconds)).append("S");
        tvSend.setText(sb.toString());
        tvSend.setEnabled(false);
        tvSend.setBackgroundResource(R.drawable.btn_embar_shape);
        tvSend.setTextColor(mContext.getResources().getColor(R.color.white));
        mHandler.removeCallbacks(countdownRunnable);
        mHandler.postDelayed(countdownRunnable, 1000);
    }

    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace from showTime(59000): the first tick sees 59000 and moves to 58000, and the
            // second sees 58000 and dismisses the dialog. The dialog therefore closes about two
            // seconds after the code is sent.
            if (mMilliSecs == 58000 && tipsDialog != null) {
                tipsDialog.dismiss();
            }
            mMilliSecs -= 1000;
            // The tick that takes 1000 to 0 re-enables the button with the reacquire text. The
            // label counts from 59S down to 1S, and the button unlocks about 59 seconds after the
            // send.
            if (mMilliSecs < 1000) {
                mHandler.removeCallbacks(this);
                tvSend.setEnabled(true);
                tvSend.setTextColor(mContext.getResources().getColor(R.color.white));
                tvSend.setText(mContext.getString(R.string.reacquire_code));
                tvSend.setBackgroundResource(R.drawable.btn_long_shape);

            } else {
                // showTime both updates the label and posts the next tick, so the loop continues
                // only through this call.
                showTime(mMilliSecs);

            }

        }
    };

    /**
     * Forwards the nickname, sex (default -1), large avatar and wechat extras this screen was
     * started with to PerfectInfoActivity, then finishes this screen.
     */
    private void starPerfectInfoActivity() {
        Intent intent = new Intent(mContext, PerfectInfoActivity.class);
        intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
        intent.putExtra("sex", getIntent().getIntExtra("sex", -1));
        intent.putExtra("avatarLarge", getIntent().getStringExtra("avatarLarge"));
        intent.putExtra("wechat", getIntent().getStringExtra("wechat"));
        startActivity(intent);
        finish();
    }

}
