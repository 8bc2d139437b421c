/*
 * Runs the phone-number login screen, where the user enters a phone number, requests an SMS
 * verification code and submits both to log in. Two text watchers keep the send-code link and the
 * next button enabled or disabled as the user types, and `mMilliSecs` is the state they share with
 * the countdown. After a successful code request, `showTime` and `countdownTask` call each other
 * once a second on the main-thread handler until the resend link comes back. A login reply either
 * opens the main screen or forwards the profile extras this activity was started with to
 * `PerfectInfoActivity`.
 */
package com.peltafen.kaoyan.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.controller.TipsDialog;
import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class InputVerCodeActivity extends BaseActivity {
    /**
     * Static reference to the live screen; `onDestroy` clears it only if it still points at this
     * instance, so a newer instance keeps its reference.
     */
    public static InputVerCodeActivity instance;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Bound to the main looper, so `countdownTask` runs on the UI thread and may touch views
     * directly.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds left in the resend countdown. Any value under 1000, including the initial 0,
     * means no countdown is running, and the phone watcher then re-enables the send link.
     */
    private long mMilliSecs;
    private static final int MESSAGE_VALIDATE = 1;
    private static final String TAG = "InputVerCodeActivity";
    private String status = "";


    public InputVerCodeActivity() {
        super();
    }

    /**
     * Dialing code passed with every request and to phone validation; it is replaced by the `NUM`
     * extra from the country picker in `onActivityResult`.
     */
    String countryCode = "86";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_input_ver_code;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.phone_login));
    }

    @Override
    protected void init() {
        super.init();
        instance = this;
        // Assigning `instance` first lets other screens reach this one as soon as it is set up.
        showInputMethod();
        // The next button starts with the disabled-look background; the watchers below switch it
        // when both fields have text.
        btnNext.setBackgroundResource(R.drawable.btn_embar_shape);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dLog(TAG, "phone Editable s = " + s.toString());
                // The send link is shown only for a number valid under the current `countryCode`.
                // Its enabled state is left alone while a countdown runs, so typing cannot cut the
                // wait short.
                if (AppUtils.isPhoneNum(s.toString(), countryCode)) {
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setClickable(true);
                    if (mMilliSecs < 1000) {
                        tvSend.setBackgroundResource(R.drawable.btn_long_shape);
                        tvSend.setEnabled(true);
                    }
                    if (StringUtils.isEmpty(etCode.getText().toString())) {
                        btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
                        btnNext.setEnabled(false);
                    } else {
                        btnNext.setBackgroundResource(R.drawable.btn_long_shape);
                        btnNext.setEnabled(true);
                    }
                } else {
                    tvSend.setVisibility(View.GONE);
                    tvSend.setBackgroundResource(R.drawable.btn_embar_shape);
                    tvSend.setEnabled(false);
                    tvSend.setClickable(false);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only checks that both fields are non-empty; `onViewClicked` checks the
                // number format and the 4-character code length again before any request is sent.
                if (StringUtils.isEmpty(s.toString()) || StringUtils.isEmpty(etPhone.getText().toString())) {
                    btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_long_shape);
                    btnNext.setEnabled(true);
                }

            }
        });
    }

    @OnClick({R.id.tv_send, R.id.btn_next, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Request code 1 is sent here, but `onActivityResult` checks the result code, not
                // this request code.
                startActivityForResult(new Intent(mContext, CountryCheckActivity.class), 1);
                break;
            case R.id.tv_send:
                dLog(TAG, "send code ");
                if (AppUtils.isPhoneNum(etPhone.getText().toString(), countryCode) && !etPhone.getText().toString().isEmpty()) {
                    if (NetUtils.isConnected(mContext)) {
                        sendPhoneRequest();
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                }
                break;
            case R.id.btn_next:
                if (AppUtils.isPhoneNum(etPhone.getText().toString(), countryCode) && !etPhone.getText().toString().isEmpty()) {
                    // A code is accepted only when it is exactly 4 characters; for example "123"
                    // or "12345" shows the invalid-code toast.
                    if (etCode.getText().toString().length() == 4 && !etCode.getText().toString().isEmpty()) {//合法
                        if (NetUtils.isConnected(mContext)) {
                            request();
                        }
                    } else {
                        MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_code));
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                }


                break;
        }
    }

    TipsDialog tipsDialog;

    /**
     * 请求验证码
     */
    private void sendPhoneRequest() {
        AccountRequest.verifyCodeRequest(countryCode, etPhone.getText().toString(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errCode, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T response) {
                BasePhpBean basePhpBean = (BasePhpBean) response;
                // A reply with `code == 1` means the SMS was sent. It shows the confirmation
                // dialog and starts a 59-second countdown; any other code shows the server's
                // `msg`.
                if (basePhpBean.code == 1) {
                    tipsDialog = new TipsDialog(mContext, mContext.getString(R.string.code_send_to),
                            etPhone.getText().toString());
                    tipsDialog.show();
                    showTime(59000);
                } else {
                    MyToast.showToast(mContext, basePhpBean.msg);
                }
            }
        });
    }

    /**
     * Shows the remaining whole seconds as, for example, "59S" for 59000, greys out the send link,
     * and schedules `countdownTask` one second later. `countdownTask` calls back here, so each
     * pass schedules exactly one next tick.
     */
    private void showTime(long time) {
        mMilliSecs = time;
        time = time / 1000;

        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%d", time));
        sb.append("S");

        tvSend.setText(sb.toString());
        tvSend.setEnabled(false);
        tvSend.setBackgroundResource(R.drawable.btn_embar_shape);
        tvSend.setTextColor(mContext.getResources().getColor(R.color.white));

        mHandler.postDelayed(countdownTask, 1000);
    }

    /**
     * Each tick subtracts 1000 from `mMilliSecs`. Starting from 59000, the second tick sees 58000
     * and dismisses the confirmation dialog, which is therefore about two seconds after it opened.
     * Labels run from "59S" down to "1S"; the tick that takes 1000 to 0 restores the enabled
     * "reacquire" label and stops rescheduling.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {

            if (mMilliSecs == 58000 && tipsDialog != null) {
                tipsDialog.dismiss();
            }
            mMilliSecs -= 1000;
            if (mMilliSecs < 1000) {
                mHandler.removeCallbacks(this);
                tvSend.setEnabled(true);
                tvSend.setTextColor(mContext.getResources().getColor(R.color.white));
                tvSend.setText(mContext.getString(R.string.reacquire_code));
                tvSend.setBackgroundResource(R.drawable.btn_long_shape);
            } else {
                showTime(mMilliSecs);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dLog(TAG, "onActivityResult resultCode = " + resultCode + " requestCode = " + requestCode);
        // The country picker signals a choice with result code 1 and returns the dialing code in
        // the `NUM` extra; the label then shows it as, for example, "+86".
        if (1 == resultCode) {
            if (null != data) {
                String name = data.getStringExtra("name");//姓名
                countryCode = data.getStringExtra("NUM");//数字
                dLog(TAG, "name = " + name + " num = " + countryCode);
                tvPhone.setText("+" + countryCode);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown tick so it cannot update views after the activity is gone.
        mHandler.removeCallbacks(countdownTask);
        if (instance == this) {
            instance = null;
        }
    }

    private void request() {
        // Blocks the screen during the login call; both callbacks dismiss it before doing anything
        // else.
        Dialog loadingDialog = CustomDialog.createLoadingDialog(mContext, "");
        loadingDialog.show();
        AccountRequest.loginRequest(countryCode, etPhone.getText().toString(), etCode.getText().toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errCode, String msg) {
                loadingDialog.dismiss();
                MyToast.showToast(mContext, msg);

            }

            @Override
            public <T> void onSuccess(T response) {
                loadingDialog.dismiss();
                LoginUser loginUser = (LoginUser) response;
                // The login screen is closed on any successful HTTP reply, even when
                // `loginUser.code` is not 1.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                if (loginUser.code == 1) {
                    GjhySpUtils.saveLoginUser(loginUser);
                    // The stored user goes to the main screen when `is_finished == 1`; otherwise
                    // the profile-completion screen opens.
                    if (loginUser.user.is_finished == 1) {
                        startActivity(TtcMainActivity.class, true);
                    } else {
                        starPerfectInfoActivity();
                    }

                } else {
                    MyToast.showToast(mContext, loginUser.msg);
                }

            }
        });
    }

    /**
     * Copies `nickname`, `sex`, `avatarLarge` and `wechat` from the intent that started this
     * screen, with -1 for a missing `sex`, so the profile screen can prefill them. It then
     * finishes this screen.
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
