/*
 * Shows the real-name certification status chosen by the "status" intent extra and sets the icon,
 * texts and button label to match it. The button opens CertificationActivity for the unverified
 * and rejected states, and in every state it closes this screen. The static instance field lets
 * other code reach the live screen: initView sets it, and onDestroy clears it only while it still
 * points to this object.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class CertificationReslutActivity extends BaseActivity {
    private int type;//-1 未认证 0 提交审核中 2 认证失败
    /**
     * Each new instance overwrites this; onDestroy clears it while it still points to that instance.
     */
    public static CertificationReslutActivity instance;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    private String cartComment;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_withdrawa_result;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        instance=this;
        //设置状态栏
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.title_realname_auth));
        // A missing extra defaults to 0, so the screen then shows the "submitted, under review"
        // state; any value other than -1, 0 or 2 leaves the layout's default texts and image
        // untouched.
        type = getIntent().getIntExtra("status",0);
        cartComment = getIntent().getStringExtra("remark");
        if (type == -1){//未认证
            tvResult.setVisibility(View.GONE);
            tvContent.setText(mContext.getString(R.string.cer_result_now_tips));
            ivStatus.setImageResource(R.mipmap.cer_now);
            btnBind.setText(mContext.getString(R.string.now_cer));
        }else if (type == 0){//提交审核中
            tvResult.setText(mContext.getString(R.string.cer_result_submit));
            tvContent.setText(mContext.getString(R.string.cer_result_submit_tips));
            ivStatus.setImageResource(R.mipmap.cer_ok);
            btnBind.setText(mContext.getString(R.string.complete));
        }else if (type == 2){//认证失败
            tvResult.setVisibility(View.GONE);
            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getString(R.string.cer_result_fail));
            tvContent.setText(sb.toString());
            // The remark extra is concatenated as is, so when it is absent the reason line shows
            // the text "null".
            tvFail.setText("审核驳回原因：\n"+cartComment);
            ivStatus.setImageResource(R.mipmap.cer_fail);
            btnBind.setText(mContext.getString(R.string.modif_cer));
        }
    }



    @OnClick(R.id.btn_bind)
    public void onViewClicked() {
        // Status 0 only closes the screen. For -1 and 2 it starts CertificationActivity and then
        // finishes, so this result screen is not left on the back stack.
        if (type == -1 || type == 2){
            startActivity(CertificationActivity.class);
        }
        finish();
    }
}
