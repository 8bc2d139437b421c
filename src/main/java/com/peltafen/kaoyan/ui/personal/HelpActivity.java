/*
 * Help screen with three rows that share this activity as their click listener; onClick tells them
 * apart by view id. The guide row opens HelpDetActivity on a server FAQ page. The contact row
 * shows a ContactDialog whose two callbacks either copy text to the clipboard or open the phone
 * dialer. The feedback row opens FeedbackActivity.
 */
package com.peltafen.kaoyan.ui.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltafen.dialog.controller.ContactDialog;
import com.peltafen.dialog.lmp.ContactDialgCallBack;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.utils.GjhyUtils;

/**
 * 帮助与客服：设备使用说明(帮助详情页)、联系客服(复制公众号、拨打客服电话)和意见反馈
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        findViewById(R.id.tv_help_guide).setOnClickListener(this);
        findViewById(R.id.tv_help_contact).setOnClickListener(this);
        findViewById(R.id.tv_help_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help_guide:
                Intent intent = new Intent(mContext, HelpDetActivity.class);
                //设备使用说明，服务器的常见问题页
                intent.putExtra("id", MyApiConfig.BASE_URL + "Set/showFaq?id=1");
                startActivity(intent);
                break;
            case R.id.tv_help_contact:
                new ContactDialog(mContext, new ContactDialgCallBack() {
                    @Override
                    public void onCopy(String content) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip label is null; only the text is used, and the toast echoes
                        // exactly what was copied.
                        cm.setPrimaryClip(ClipData.newPlainText(null, content));
                        MyToast.showToast(mContext, "已复制：" + content);
                    }

                    @Override
                    public void onPhone(String phone) {
                        // ACTION_DIAL only fills the number into the dialer and needs no call
                        // permission; the user still has to press call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }).show();
                break;
            case R.id.tv_help_feedback:
                // This is the class-taking startActivity from BaseActivity, since the platform
                // Activity has no such overload.
                startActivity(FeedbackActivity.class);
                break;
            default:
                break;
        }
    }
}
