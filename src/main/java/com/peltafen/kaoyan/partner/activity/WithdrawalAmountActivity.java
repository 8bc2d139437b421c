/*
 * Lets the user enter a withdrawal amount, trims each keystroke that breaks the limits, and
 * submits the amount with the account and name stored through GjhySpUtils. initView fills the
 * balance label from the stored amount, attaches the amount watcher and builds the account hint.
 * onViewClicked either copies the balance into the amount field, opens the account-change dialog,
 * or sends the request. When a submit succeeds, the certification screens still held in their
 * static instance fields are finished before the result screen opens.
 */
package com.peltafen.kaoyan.partner.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.math.BigDecimal;

/**
 * 提现金额页面
 */
public class WithdrawalAmountActivity extends BaseActivity {
    /**
     * Static handle to the most recent instance. It is assigned in initView and cleared in
     * onDestroy.
     */
    public static WithdrawalAmountActivity instance;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_replace)
    Button btnReplace;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.btn_bind)
    Button btnBind;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only when it still points here, so destroying an older instance
        // cannot wipe the handle of a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_withdrawal_amount;
    }


    @Override
    protected void initView() {
        instance = this;
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.title_withdraw_amount));
        // The balance comes from the same stored key that the amount watcher uses as its upper
        // bound, and it shows empty when nothing is stored.
        tvAmount.setText(GjhySpUtils.getString(R.string.sp_tx_amount, ""));


        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The helper's result, not the raw Editable, is what the rules below check; the
                // deletions still act on the Editable itself.
                String str = GjhyUtils.getWithDrawalAmountValid(s, 2).toString();
                Gjlog.d(TAG, "str = " + str);
                // Text ending in "." is left unparsed so the user can go on typing decimals, as
                // with "12." before its next digit; empty text is skipped too.
                if (!str.endsWith(".") && str.length() > 0) {
                    // With no stored balance the bound falls back to 0, so any positive entry
                    // exceeds it and gets trimmed.
                    BigDecimal sur = BigDecimal.valueOf(Double.parseDouble(GjhySpUtils.getString(R.string.sp_tx_amount, "0")));
                    BigDecimal max = BigDecimal.valueOf(Double.parseDouble("50000"));
                    BigDecimal min = BigDecimal.valueOf(Double.parseDouble("0.1"));
                    BigDecimal num = BigDecimal.valueOf(Double.parseDouble(str));
                    // Each rule removes only the last character, and that edit changes the
                    // Editable, so the watcher runs again on the shorter text. Example: with a
                    // balance of 100, typing 150 fails the balance check and leaves 15.
                    if (max.compareTo(num) < 0) {
                        s.delete(str.length() - 1, str.length());
                        return;
                    }
                    if (sur.compareTo(num) < 0) {
                        s.delete(str.length() - 1, str.length());
                        return;
                    }
                    // The 0.1 minimum is enforced only for text that does not start with "0", so
                    // an entry such as 0.05 is not trimmed here.
                    if (!str.startsWith("0") && num.compareTo(min) < 0) {
                        s.delete(str.length() - 1, str.length());
                    }
                }
            }
        });


        String zfbStr = GjhySpUtils.getString(R.string.sp_alipay_account, "");
        StringBuffer account = new StringBuffer()
                .append(mContext.getString(R.string.ali_pay))
                .append("(")
                .append(GjhyUtils.setPphone(zfbStr))
                .append(")");
        // The account is shown only as a hint, built as the pay label followed by the formatted
        // stored account in parentheses.
        etAccount.setHint(account.toString());
    }

    @OnClick({R.id.tv_extract, R.id.btn_replace, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_extract://全部提现

                // Copying the balance into the field fires the watcher, so the copied value goes
                // through the same limits as typed input.
                etAmount.setText(tvAmount.getText().toString());

                break;
            case R.id.btn_replace://更换账户

                new SecondDialog(mContext, mContext.getString(R.string.title_replace_acount), mContext.getString(R.string.content_replace_acount), mContext.getString(R.string.let_look), mContext.getString(R.string.now_replace), new MyDialgCallBack() {
                    @Override
                    public void onSure(View v) {
                        // Confirming opens the phone certification screen to change the account;
                        // cancelling does nothing.
                        startActivity(CertificationPhoneActivity.class);
                    }

                    @Override
                    public void onCancel(View v) {
                    }
                }).show();

                break;
            case R.id.btn_bind://提交申请记录到服务器
                // The amount is checked here only for being empty, since its range was already
                // enforced while typing.
                if (StringUtils.isEmpty(etAmount.getText().toString())) {
                    MyToast.showToast(mContext, mContext.getString(R.string.input_amount));
                    return;
                }

                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    return;
                }

                String name = GjhySpUtils.getString(R.string.sp_alipay_name, "");
                AccountRequest.getRequestWithdrawal(GjhySpUtils.getString(R.string.sp_alipay_account, ""), name, etAmount.getText().toString(), new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public <T> void onSuccess(T o) {
                        // Any certification screens still open through their static handles are
                        // closed, then the result screen is shown and this screen closes.
                        if (CertificationPhoneActivity.instance != null) {
                            CertificationPhoneActivity.instance.finish();
                        }
                        if (CertificationBindActivity.instance != null) {
                            CertificationBindActivity.instance.finish();
                        }
                        startActivity(WithdrawaResultActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the screen stays open and the server's message is shown.
                        MyToast.showToast(mContext, msg);
                    }
                });

                break;
            default:
                break;
        }
    }
}
