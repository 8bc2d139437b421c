/*
 * Lets the user enter a phone number and a four-digit SMS code. With a status extra of 1 it binds
 * that phone to the current account; with any other status it binds the phone after a WeChat
 * login. Text watchers on the two fields switch the send and next buttons on and off. Send asks
 * the server for a code and starts a 59-second countdown, run by countdownTask on mHandler. Next
 * submits the number, the code and countryCode, which starts as 86 and is replaced by the result
 * of CountryCheckActivity. On success the bind mode stores the phone and closes, while the WeChat
 * mode stores the returned login data and opens PerfectInfoActivity.
 */
package com.peltafen.kaoyan.ui.account;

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
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

//验证手机号和输入验证码的页面，包括绑定手机号和微信登录绑定手机号
public class InputPhoneActivity extends BaseActivity {
    private static final int MESSAGE_VALIDATE = 1;
    private static final String TAG = InputPhoneActivity.class.getSimpleName();
    /**
     * Set to the live page in init and cleared in onDestroy only while it still points at this
     * page, so destroying an older page does not clear a newer page's reference.
     */
    public static InputPhoneActivity instance;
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
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Bound to the main looper, so countdownTask always runs on the UI thread and may change views
     * directly.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Remaining countdown time in milliseconds: 0 before any code is sent, and below 1000 whenever
     * send may be enabled again.
     */
    private long mMilliSecs;
    private String status = "";
    /**
     * Dialing prefix without the plus sign, passed to phone validation and to every request, and
     * replaced when the country picker returns.
     */
    String countryCode = "86";

    int pageStatus = 1;//1:绑定手机号，其他:微信登录绑定手机号
    /**
     * Dialog shown after a code is sent, and closed by countdownTask on its second tick.
     */
    TipsDialog tipsDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_input_phone;
    }

    @Override
    protected void init() {
        super.init();
        instance = this;
        showInputMethod();
        // Next starts with the dimmed background until both fields hold text.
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
                String phone = s.toString();
                // Runs after every edit and checks the number against the currently selected
                // country code.
                if (AppUtils.isPhoneNum(phone,countryCode)) {
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setClickable(true);
                    // Send is re-enabled only when no countdown is running; during the countdown
                    // mMilliSecs is at least 1000, so the button keeps its disabled look.
                    if (mMilliSecs < 1000) {
                        tvSend.setBackgroundResource(R.drawable.btn_long_shape);
                        tvSend.setEnabled(true);
                    }
                    // Keeps the next background in step with the code field, while enabling next
                    // is left to the code watcher.
                    if (StringUtils.isEmpty(etCode.getText().toString())) {
                        btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
                    } else {
                        btnNext.setBackgroundResource(R.drawable.btn_long_shape);
                    }
                } else {
                    // An invalid number hides and disables send whatever the countdown state.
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
                boolean btnEnable = false;
                // Next is enabled as soon as both fields are non-empty; format and length are
                // checked only on click.
                if (StringUtils.isEmpty(s.toString()) || StringUtils.isEmpty(etPhone.getText().toString())) {
                    btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
                    btnEnable = false;
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_long_shape);
                    btnEnable = true;
                }
                btnNext.setEnabled(btnEnable);
            }
        });
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        // The mode comes from the launching intent, and a missing status extra falls back to
        // bind-phone mode.
        pageStatus = getIntent().getIntExtra("status", 1);
        if (pageStatus == 1) {
            tvTitle.setText(mContext.getString(R.string.title_bind_phone));
            tvTips.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mContext.getString(R.string.title_add_phone));
            tvTips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dLog(TAG,"onActivityResult resultCode = "+resultCode+" requestCode = "+requestCode);
        // Switches on resultCode, not requestCode, so any returned result with code 1 and data
        // updates the prefix; for example, an NUM extra of 44 makes tvPhone show +44.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    countryCode = data.getStringExtra("NUM");
                    dLog(TAG,"name = "+name+" num = "+countryCode);
                    tvPhone.setText("+" + countryCode);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so countdownTask does not update the views of a destroyed page.
        mHandler.removeCallbacks(countdownTask);
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.tv_send, R.id.btn_next, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                dLog(TAG,"send code ");
                // Validation is repeated here because the watcher only controls the button's look;
                // an invalid number or no network shows a toast instead of sending.
                if (AppUtils.isPhoneNum(etPhone.getText().toString(),countryCode) && !etPhone.getText().toString().isEmpty()) {
                    if (NetUtils.isConnected(mContext)) {
                        sendPhoneRequest();
                    } else
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                } else
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                break;
            case R.id.tv_phone:
                // Request code 1 is not read back, because onActivityResult keys on resultCode.
                startActivityForResult(new Intent(mContext, CountryCheckActivity.class), 1);
                break;
            case R.id.btn_next:
                if (AppUtils.isPhoneNum(etPhone.getText().toString(),countryCode) && !etPhone.getText().toString().isEmpty()) {
                    // The code must be exactly four characters before the submit request is made.
                    if (etCode.getText().toString().length() == 4 && !etCode.getText().toString().isEmpty()) {
                        if (NetUtils.isConnected(mContext)) {
                            request();
                        } else
                            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    } else
                        MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_code));
                } else
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                break;
        }
    }

    /**
     * Runs once a second: it subtracts 1000, then either redraws the remaining seconds through
     * showTime, which posts the next tick, or stops and restores the send button.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            // The first tick sees 59000 and only the second sees 58000, so the sent dialog closes
            // about two seconds after the countdown starts.
            if (mMilliSecs == 58 * 1000) {
                if (tipsDialog != null)
                    tipsDialog.dismiss();
            }
            mMilliSecs -= 1000;
            // Trace: after the tick that shows 1S, the next tick takes 1000 down to 0, which ends
            // the countdown about 59 seconds after sending.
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

    private void sendPhoneRequest() {
        // Both branches send the same request and handle the reply the same way; they differ only
        // in the integer, 2 or 1, passed for the current mode.
        if (pageStatus == 1) {
            AccountRequest.verifyCodeRequest(countryCode,etPhone.getText().toString(), 2, new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int code, String msg) {
                    MyToast.showToast(mContext, msg);
                }

                @Override
                public <T> void onSuccess(T result) {
                    BasePhpBean bean = (BasePhpBean) result;
                    // A code of 1 means the SMS went out, so the dialog is shown and the countdown
                    // starts at 59 seconds; any other code shows the server's message.
                    if (bean.code == 1) {
                        tipsDialog = new TipsDialog(mContext, mContext.getString(R.string.code_send_to), etPhone.getText().toString());
                        tipsDialog.show();
                        showTime(59 * 1000);
                    } else {
                        MyToast.showToast(mContext, bean.msg);
                    }
                }
            });
        } else {
            AccountRequest.verifyCodeRequest(countryCode,etPhone.getText().toString(), 1, new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int code, String msg) {
                    MyToast.showToast(mContext, msg);
                }

                @Override
                public <T> void onSuccess(T result) {
                    BasePhpBean bean = (BasePhpBean) result;
                    if (bean.code == 1) {
                        tipsDialog = new TipsDialog(mContext, mContext.getString(R.string.code_send_to), etPhone.getText().toString());
                        tipsDialog.show();
                        showTime(59 * 1000);
                    } else {
                        MyToast.showToast(mContext, bean.msg);
                    }
                }
            });
        }
    }

    /**
     * Stores the new remaining time, shows it in whole seconds, keeps send disabled and schedules
     * the next tick; for example, 59000 is shown as "59S". Each tick calls this at most once, so
     * each tick posts at most one follow-up.
     */
    private void showTime(long time) {
        mMilliSecs = time;
        StringBuffer sBuffer = new StringBuffer();
        long l = time / 1000;
        sBuffer.append(String.format("%d", l)).append("S");
        tvSend.setText(sBuffer.toString());
        tvSend.setEnabled(false);
        tvSend.setBackgroundResource(R.drawable.btn_embar_shape);
        tvSend.setTextColor(mContext.getResources().getColor(R.color.white));
        mHandler.postDelayed(countdownTask, 1000);
    }

    private void request() {
        if (pageStatus == 1) {
            // In bind mode a success reply saves the number and country code to preferences and
            // closes the page.
            AccountRequest.getBindPhone(countryCode, etPhone.getText().toString(), etCode.getText().toString(), new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int code, String msg) {
                    MyToast.showToast(mContext, msg);
                }

                @Override
                public <T> void onSuccess(T result) {
                    BasePhpBean bean = (BasePhpBean) result;
                    GjhySpUtils.saveSP(R.string.sp_phone, etPhone.getText().toString());
                    GjhySpUtils.saveSP(R.string.sp_country_code,countryCode);
                    finish();
                }
            });
        } else {
            // WeChat mode forwards the profile extras from the launching intent, and a missing sex
            // extra becomes -1.
            String wxid = getIntent().getStringExtra("wechat");
            String avaterLarge = getIntent().getStringExtra("avatarLarge");
            int sex = getIntent().getIntExtra("sex", -1);
            String nickName = getIntent().getStringExtra("nickname");
            AccountRequest.getUnionidBindPhone(countryCode, etPhone.getText().toString(), etCode.getText().toString(), wxid, avaterLarge, nickName, sex, new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int code, String msg) {
                    MyToast.showToast(mContext, msg);
                }

                @Override
                public <T> void onSuccess(T result) {
                    // This callback's result is cast to LoginUser, and its user fields are stored
                    // under the matching preference keys before the profile page opens.
                    LoginUser user = (LoginUser) result;
                    MyToast.showToast(mContext, user.msg);
                    GjhySpUtils.saveSP(R.string.sp_login_uid, user.user.uid);
                    GjhySpUtils.saveSP(R.string.sp_token, user.user.token);
                    GjhySpUtils.saveSP(R.string.sp_phone, etPhone.getText().toString());
                    GjhySpUtils.saveSP(R.string.sp_country_code, countryCode);
                    GjhySpUtils.saveSP(R.string.sp_is_first_run, user.user.is_first_login);
                    GjhySpUtils.saveSP(R.string.sp_wechat_unionid, user.user.unionid);
                    GjhySpUtils.saveSP(R.string.sp_smoke_number, user.user.number);
                    GjhySpUtils.saveSP(R.string.sp_wechat_nick_name, user.user.wechat_nickname);
                    GjhySpUtils.saveSP(R.string.sp_wechat_gender, user.user.wechat_gender);
                    GjhySpUtils.saveSP(R.string.sp_wechat_icon, user.user.wechat_icon);
                    GjhySpUtils.saveSP(R.string.sp_is_unfinished, user.user.is_finished);

                    starPerfectInfoActivity();
                }
            });
        }

    }

    /**
     * Passes the same four WeChat extras on to the profile page and closes this page so back does
     * not return here.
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
