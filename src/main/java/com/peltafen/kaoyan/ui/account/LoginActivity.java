/*
 * Runs the sign-in screen, which offers two routes: a phone number with a 4-character SMS code, or
 * WeChat authorisation. Text watchers on the two inputs restyle the send-code and login buttons as
 * the user types. A Handler-driven countdown locks the send-code button for about a minute after a
 * code is sent. Each successful login saves the returned user and then opens one of three screens:
 * the main screen, profile completion, or phone entry. The choice depends on the server's answer.
 * The country code picked in another activity comes back through onActivityResult and is used by
 * every phone request.
 */
package com.peltafen.kaoyan.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class LoginActivity extends BaseActivity {
    /**
     * Points to the live screen so that callbacks can finish it; init sets it and onDestroy clears
     * it.
     */
    public static LoginActivity instance;
    public static Tencent mTencent;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_phone_login)
    Button btnPhoneLogin;
    TipsDialog tipsDialog;
    /**
     * Starts as true, so login is allowed until the checkbox is unticked; the checkbox listener
     * keeps it in step afterwards.
     */
    boolean termsAgreed = true;
    private IWXAPI api;
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;

    /**
     * Bound to the main looper, so the countdown task runs on the UI thread and may touch views.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sent with every verification and login request, and passed to AppUtils.isPhoneNum.
     * onActivityResult replaces it when a country is picked.
     */
    String countryCode = "86";
    /**
     * Milliseconds left on the send-code countdown. Values below 1000 mean no countdown is
     * running, and the phone watcher checks that before re-enabling the send button.
     */
    private long mMilliSecs;

    private static final int MESSAGE_VALIDATE = 1;

    /**
     * One tick per second, re-armed by showTime. Trace after showTime(59000): on the first run the
     * value is 59000, so it drops to 58000 and shows "58S". On the second run it equals 58000, so
     * the tips dialog closes about two seconds after the send, and the value drops to 57000. When
     * the value finally goes from 1000 to 0, the button is re-enabled and no further run is
     * posted.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (mMilliSecs == 58000 && tipsDialog != null) {
                tipsDialog.dismiss();
            }
            mMilliSecs -= 1000;
            if (mMilliSecs < 1000) {
                // showTime is not called on this path, so nothing re-posts the task; this call
                // also drops any run still queued.
                mHandler.removeCallbacks(this);
                tvSend.setEnabled(true);
                tvSend.setTextColor(mContext.getResources().getColor(R.color.head_color));
                tvSend.setText(mContext.getString(R.string.reacquire_code));
                tvSend.setBackgroundResource(R.drawable.btn_while_shape);
            } else {
                showTime(mMilliSecs);
            }
        }
    };


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        super.init();
        // A later screen replaces this; onDestroy clears it only while it still points to this
        // activity.
        instance = this;
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                termsAgreed = isChecked;
            }
        });
        initEt();
        String terms = mContext.getString(R.string.terms);
        String termsOfService = mContext.getString(R.string.terms_of_service);
        String privacyAgreement = mContext.getString(R.string.privacy_agreement);

        // Both phrases must occur inside the terms string. If one is missing, indexOf returns -1
        // and the setSpan calls below get an invalid start and throw.
        int i = terms.indexOf(termsOfService);
        int j = terms.indexOf(privacyAgreement);
        SpannableString ss = new SpannableString(terms);
        //点击事件
        ClickableSpan clickA = new ClickableSpan() {

            public void onClick(View v) {
                dLog(TAG, "服务条款。。。");
                startActivity(TermsActivity.class);
            }
        };
        ss.setSpan(clickA, i, i + termsOfService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the same terms screen as the first link, but passes id 1 to select the privacy
        // text.
        ClickableSpan clickB = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, TermsActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
            }
        };
        ss.setSpan(clickB, j, j + privacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //控制颜色
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#ffea00"));
        ss.setSpan(blue, i, i + termsOfService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan blue1 = new ForegroundColorSpan(Color.parseColor("#ffea00"));
        ss.setSpan(blue1, j, j + privacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTerms.setText(ss);
        // Without this movement method, touches never reach the ClickableSpans and the links do
        // nothing.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.login_head_color));
        // The WeChat API handle must be created and registered here before onViewClicked calls
        // isWXAppInstalled or sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * edit text监听
     */
    private void initEt() {
        //监听筛选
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
                // Validation depends on the chosen country code, so changing country can change
                // whether the same digits count as valid.
                if (AppUtils.isPhoneNum(s.toString(), countryCode)) {
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setClickable(true);
                    // Only restyles the send button when no countdown is running; otherwise typing
                    // in the phone field would unlock the button mid-countdown.
                    if (mMilliSecs < 1000) {
                        tvSend.setBackgroundResource(R.drawable.btn_while_shape);
                        tvSend.setTextColor(mContext.getResources().getColor(R.color.head_color));
                        tvSend.setEnabled(true);
                    }

                    // Here the login button only changes look; it is enabled or disabled solely by
                    // the code-field watcher below.
                    if (StringUtils.isEmpty(etCode.getText().toString())) {
                        btnPhoneLogin.setBackgroundResource(R.mipmap.bg_btn_long_c_n);
                        btnPhoneLogin.setTextColor(mContext.getResources().getColor(R.color.color_b8));
                    } else {
                        btnPhoneLogin.setBackgroundResource(R.mipmap.bg_btn_long_n);
                        btnPhoneLogin.setTextColor(mContext.getResources().getColor(R.color.head_color));
                    }
                } else {
                    tvSend.setVisibility(View.GONE);
                    tvSend.setBackgroundResource(R.drawable.btn_gray_shape);
                    tvSend.setTextColor(mContext.getResources().getColor(R.color.color_b8));
                    tvSend.setEnabled(false);
                    tvSend.setClickable(false);
                }
            }
        });

        //监听筛选
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only when both fields are non-empty. The code length
                // and phone format are checked later, at click time.
                if (StringUtils.isEmpty(s.toString())) {
                    btnPhoneLogin.setBackgroundResource(R.mipmap.bg_btn_long_c_n);
                    btnPhoneLogin.setTextColor(mContext.getResources().getColor(R.color.color_b8));
                    btnPhoneLogin.setEnabled(false);
                } else {
                    if (StringUtils.isEmpty(etPhone.getText().toString())) {
                        btnPhoneLogin.setBackgroundResource(R.mipmap.bg_btn_long_c_n);
                        btnPhoneLogin.setTextColor(mContext.getResources().getColor(R.color.color_b8));
                        btnPhoneLogin.setEnabled(false);
                    } else {
                        btnPhoneLogin.setBackgroundResource(R.mipmap.bg_btn_long_n);
                        btnPhoneLogin.setTextColor(mContext.getResources().getColor(R.color.head_color));
                        btnPhoneLogin.setEnabled(true);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_phone, R.id.tv_send, R.id.iv_wechat, R.id.btn_phone_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Request code 1 opens the country picker; the result is handled in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, CountryCheckActivity.class), 1);
                break;
            case R.id.tv_send:
                dLog(TAG, "send code ");
                // The send path re-checks the number even though the button is hidden for invalid
                // input. It toasts a network hint when offline and a format hint when the number
                // is bad.
                if (AppUtils.isPhoneNum(etPhone.getText().toString(), countryCode)
                        && !etPhone.getText().toString().isEmpty()) {
                    if (NetUtils.isConnected(mContext)) {
                        sendPhoneRequest();
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                }
                break;
            case R.id.iv_wechat:
                if (api.isWXAppInstalled()) {
                    if (termsAgreed) {
                        // A stored id is tried first, with no round trip to WeChat; only an empty
                        // value goes straight to WeChat authorisation.
                        String openId = GjhySpUtils.getString(R.string.sp_wechat_unionid, "");
                        if (StringUtils.isEmpty(openId))
                            wxLogin();
                        else {
                            AccountRequest.thirdLoginRequest(openId, null, null,
                                    null, new PhpHttpBuild.PHPCallBack() {
                                        @Override
                                        public void onFailure(int code, String message) {
                                            // Any failure of this login shows the message and
                                            // asks the WeChat app to authorise.
                                            MyToast.showToast(mContext, message);
                                            wxLogin();
                                        }

                                        @Override
                                        public <T> void onSuccess(T result) {
                                            LoginUser bean = (LoginUser) result;
                                            GjhySpUtils.saveLoginUser(bean);
                                            // A WeChat account with no phone must add one first;
                                            // otherwise is_finished picks between the main screen
                                            // and profile completion, which is seeded with the
                                            // WeChat profile.
                                            if (StringUtils.isEmpty(bean.user.phone))
                                                starInputPhoneActivity();
                                            else {
                                                if (bean.user.is_finished == 1)
                                                    startActivity(TtcMainActivity.class, true);
                                                else
                                                    starPerfectInfoActivity(bean.user.wechat_nickname,
                                                            bean.user.wechat_gender,
                                                            bean.user.wechat_icon,
                                                            bean.user.unionid);
                                            }

                                        }
                                    });
                        }

                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_not_agree_terms));
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_wechat_no_installation));
                }

                break;
            case R.id.btn_phone_login:
                if (termsAgreed) {
                    if (AppUtils.isPhoneNum(etPhone.getText().toString(), countryCode)
                            && !etPhone.getText().toString().isEmpty()) {
                        // The code must be exactly 4 characters; for example, "123" or "12345"
                        // gets the wrong-code toast. When offline nothing happens at all.
                        if (etCode.getText().toString().length() == 4
                                && !etCode.getText().toString().isEmpty()) {
                            if (NetUtils.isConnected(mContext)) {
                                request();
                            }
                        } else {
                            MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_code));
                        }
                    } else {
                        MyToast.showToast(mContext, mContext.getResources().getString(R.string.tips_correct_phone));
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_not_agree_terms));
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dLog(TAG, "onActivityResult resultCode = " + resultCode + " requestCode = " + requestCode);
        // Only resultCode 1 with data is accepted; requestCode is not checked. The picker returns
        // the dialling code in the "NUM" extra, and it is shown as "+" plus that code.
        if ((1 == resultCode) && (null != data)) {
            String name = data.getStringExtra("name");//选择的国家名字
            countryCode = data.getStringExtra("NUM");//选择的国家区号
            dLog(TAG, "name = " + name + " num = " + countryCode);
            tvPhone.setText("+" + countryCode);
        }
    }

    private void request() {
        // The loading dialog is closed in both callbacks, so it cannot stay up after a server
        // response.
        Dialog dialog = CustomDialog.createLoadingDialog(mContext, "");
        dialog.show();
        AccountRequest.loginRequest(countryCode, etPhone.getText().toString(), etCode.getText().toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String message) {
                dialog.dismiss();
                MyToast.showToast(mContext, message);
            }

            @Override
            public <T> void onSuccess(T result) {
                dialog.dismiss();
                LoginUser bean = (LoginUser) result;
                // The static screen is finished first, whatever the server's code. With code 1 the
                // user is saved and routed; any other code only shows the server message.
                if (instance != null)
                    instance.finish();
                if (bean.code == 1) {
                    GjhySpUtils.saveLoginUser(bean);
                    if (bean.user.is_finished == 1)
                        startActivity(TtcMainActivity.class, true);
                    else
                        starPerfectInfoActivity();
                } else {
                    MyToast.showToast(mContext, bean.msg);
                }
            }
        });
    }

    private void sendPhoneRequest() {
        // The literal 1 is passed through to AccountRequest.verifyCodeRequest as is. A countdown
        // starts only when the server answers with code 1.
        AccountRequest.verifyCodeRequest(countryCode, etPhone.getText().toString(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String message) {
                MyToast.showToast(mContext, message);
            }

            @Override
            public <T> void onSuccess(T result) {
                BasePhpBean bean = (BasePhpBean) result;
                if (bean.code == 1) {
                    tipsDialog = new TipsDialog(mContext, mContext.getString(R.string.code_send_to),
                            etPhone.getText().toString());
                    tipsDialog.show();

                    // Starts the countdown at 59 seconds; the first tick then shows "58S" one
                    // second later.
                    showTime(59000);
                } else {
                    MyToast.showToast(mContext, bean.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches this screen's views after it is destroyed.
        mHandler.removeCallbacks(countdownTask);
        if (instance == this)
            instance = null;
    }

    /**
     * Stores the remaining time and shows whole seconds; for example, 59000 gives 59000 / 1000 =
     * 59, displayed as "59S". It greys out and disables the send button, then schedules one tick
     * one second later. Each tick calls this again, and that is how the countdown keeps going.
     */
    private void showTime(long time) {


        mMilliSecs = time;
        long l = time / 1000;
        StringBuffer sbTime = new StringBuffer();
        sbTime.append(String.format("%d", l));
        sbTime.append("S");
        tvSend.setText(sbTime.toString());
        tvSend.setEnabled(false);
        tvSend.setBackgroundResource(R.drawable.btn_gray_shape);
        tvSend.setTextColor(mContext.getResources().getColor(R.color.color_b8));

        mHandler.postDelayed(countdownTask, 1000);
    }

    private void starInputPhoneActivity() {
        Intent intent = new Intent(mContext, InputPhoneActivity.class);
        // Both starter methods finish this screen after launching the next one, so back navigation
        // does not return to login.
        intent.putExtra("status", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Used by phone login: it forwards the nickname, sex, avatar and wechat extras from the intent
     * that opened this screen. A missing "sex" extra becomes -1.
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

    private void starPerfectInfoActivity(String nickname, int sex, String avatarLarge, String wechat) {
        Intent intent = new Intent(mContext, PerfectInfoActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("avatarLarge", avatarLarge);
        intent.putExtra("wechat", wechat);
        startActivity(intent);
        finish();
    }


    /**
     * Only sends the authorisation request to the WeChat app; no result is handled in this class.
     */
    private void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "koken";
        api.sendReq(req);
    }

    @Override
    public void onNetChange(boolean netMobile) {
        super.onNetChange(netMobile);
    }
}
