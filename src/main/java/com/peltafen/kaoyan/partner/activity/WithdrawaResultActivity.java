/*
 * Shows a fixed withdrawal-result screen. Only the status bar and title are set; ivStatus,
 * tvResult and tvContent keep whatever the layout gives them, and the btn_bind button closes the
 * screen.
 */
package com.peltafen.kaoyan.partner.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class WithdrawaResultActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_content)
    TextView tvContent;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_withdrawa_result;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.title_withdraw_result));
    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked() {
        // No result is set before finishing, so a caller waiting for one receives RESULT_CANCELED.
        finish();
    }
}
