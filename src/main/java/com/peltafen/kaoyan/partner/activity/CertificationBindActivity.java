/*
 * Second step of binding an Alipay account, where the user enters a real name and an account. The
 * trimmed length of the name, 2 to 12 characters, decides whether the bind button is enabled. A
 * click checks for empty fields and a connection, then sends both values through AccountRequest.
 * On success the values are saved to shared preferences, the phone verification screen is closed
 * through its static instance, and the withdrawal amount screen opens.
 */
package com.peltafen.kaoyan.partner.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

//绑定支付宝 输入账号 姓名
public class CertificationBindActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_bind)
    Button btnBind;
    /**
     * Set in initView and cleared in onDestroy.
     */
    public static CertificationBindActivity instance = null;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_certification_bind;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points at this object, so a newer instance that has
        // already replaced it is not lost.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        instance = this;
        GjhyUtils.setStatusBar(CertificationBindActivity.this, mContext.getResources().getColor(R.color.head_color));

        tvTitle.setText(mContext.getString(R.string.title_bind_account));
        showInputMethod();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString().trim();
                // The trimmed length decides: "a" (1) keeps the button disabled, "Li Ming" (7)
                // enables it, and 13 or more characters disable it again. Only the name field is
                // watched, so the account field does not affect the button.
                if (name.length() >= 2 && name.length() <= 12) {
                    btnBind.setBackgroundResource(R.drawable.btn_long_shape);
                    btnBind.setEnabled(true);
                } else {
                    btnBind.setBackgroundResource(R.drawable.btn_embar_shape);
                    btnBind.setEnabled(false);
                }
            }
        });
    }


    @OnClick({R.id.btn_bind})
    public void onViewClicked() {
        // Checked on the raw text. The first failing check shows its toast and returns, so no
        // request is sent until the name, the account and the network are all present.
        if(StringUtils.isEmpty(etName.getText().toString())){
            MyToast.showToast(mContext,mContext.getString(R.string.input_name));
            return;
        }

        if(StringUtils.isEmpty(etAccount.getText().toString())){
            MyToast.showToast(mContext,mContext.getString(R.string.input_alipay));
            return;
        }

        if(! NetUtils.isConnected(mContext)){
            MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
            return;
        }

        // The account is passed first and the name second.
        AccountRequest.getBindAlipayAcount(etAccount.getText().toString(), etName.getText().toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext,msg);
            }

            @Override
            public <T> void onSuccess(T o) {
                BasePhpBean basePhpBean = (BasePhpBean) o;
                MyToast.showToast(mContext, basePhpBean.msg);
                // Both values are read from the fields when the callback runs, so the saved text
                // is whatever the fields hold at that moment.
                GjhySpUtils.saveSP(R.string.sp_alipay_account,etAccount.getText().toString());
                GjhySpUtils.saveSP(R.string.sp_alipay_name,etName.getText().toString());
                // Finishing the earlier verification screen removes it from the back stack before
                // the withdrawal screen opens.
                if(CertificationPhoneActivity.instance != null) {
                    CertificationPhoneActivity.instance.finish();
                }
                startActivity(WithdrawalAmountActivity.class);
            }
        });

    }
}
