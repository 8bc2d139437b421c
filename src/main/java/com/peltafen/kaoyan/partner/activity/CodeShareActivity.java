/*
 * Shows an invitation QR code for the logged-in user and lets them save or share a screenshot of
 * the page. initView builds a link from the API base URL and the stored uid, draws it as a 95dp QR
 * bitmap, asks for storage write permission and registers the Weibo share handler. The save and
 * share clicks both depend on storagePermitted, which the permission callback sets. Saving
 * captures lllayout to a file; sharing reuses the last captured path in photoStr and opens a
 * ShareDialog at the bottom of the screen. QQ results arrive through onActivityResult and Weibo
 * results through onNewIntent, and each outcome is shown as a toast.
 */
package com.peltafen.kaoyan.partner.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.CodeUtils;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.ShareDialog;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * 邀请二维码
 */
public class CodeShareActivity extends BaseActivity implements WbShareCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_layout)
    LinearLayout lllayout;

    /**
     * Created in initView, passed to ShareDialog and used again in onNewIntent, so initView must
     * run before a Weibo result can be handled.
     */
    private WbShareHandler shareHandler;
    /**
     * Path returned by the latest screenshot; stays empty until a capture succeeds, and its
     * emptiness decides whether a share tap captures or opens the dialog.
     */
    private String photoStr;
    /**
     * Starts true, so both buttons act before the permission result arrives; each permission
     * result overwrites it.
     */
    boolean storagePermitted = true;
    /**
     * Static, and it shows toasts through the application context rather than this activity.
     */
    static IUiListener tencentShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_cancel));
        }

        @Override
        public void onComplete(Object response) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_success));
        }

        @Override
        public void onError(UiError e) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_failure));
        }

    };

    /**
     * Called from initView and from the "allow" button of the permission dialog, so a user who
     * denied access can try again; the rationale text is empty.
     */
    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(permissions, "",
                new GrantedResult() {
                    @Override
                    public void onResult(boolean isPermissionGranted) {
                        CodeShareActivity.this.storagePermitted = isPermissionGranted;

                    }
                });
    }

    /**
     * 截屏
     */
    private void shareImage(boolean isSave) {
        // The name is "code_" followed by the current time in milliseconds, so each capture writes
        // a new file instead of replacing the last one.
        StringBuffer path = new StringBuffer();
        path.append("code_").append(System.currentTimeMillis());
        File dir = new File(FileUtils.getGjhyScreenshotFolderPath());
        // Stored even when isSave is false, so a share tap reuses this same file.
        photoStr = ScreenUtils.viewScreenshots(mContext, dir, lllayout, path.toString());
        Gjlog.d(TAG, "photoStr = " + photoStr);
        // Only the save path shows a toast; an empty result selects the failure message.
        if (isSave)
            MyToast.showToast(mContext, StringUtils.isEmpty(photoStr) ? mContext.getString(R.string.tips_picture_save_fail) : mContext.getString(R.string.tips_picture_save_success));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_code_share1;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.code_invitation));
        requestPermission();
        StringBuffer stringBuffer = new StringBuffer();
        // With a stored uid of 42 this gives BASE_URL + "Set/userShare?uid=42"; a missing uid
        // falls back to 0.
        stringBuffer.append(MyApiConfig.BASE_URL).append("Set/userShare?").append("uid=").append(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        Gjlog.d(TAG, "width = " + ScreenUtils.getScreenWidth(mContext) + " height = " + ScreenUtils.getScreenHeight(mContext));
        // Both sides are 95dp converted to pixels, so the code stays square and scales with screen
        // density.
        Bitmap bitmap = CodeUtils.generateBitmap(stringBuffer.toString(), DensityUtils.dp2px(mContext, 95), DensityUtils.dp2px(mContext, 95));
        CodeUtils.addLogoBp(bitmap, BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_dev));
        ivCode.setImageBitmap(bitmap);
        // 创建微博分享接口实例
        shareHandler = new WbShareHandler(this);
        // Registered here so that later shares through ShareDialog can use the handler.
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33B5E5);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / QQ空间分享回调
        if (requestCode == 10103 || requestCode ==
                10104) {
            // Only these two request codes reach the Tencent SDK and its toast listener; any other
            // result goes to super alone.
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentShareListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo reports the share result with a new intent; the handler passes it to this
        // activity's onWbShare callbacks.
        shareHandler.doResultIntent(intent, this);
    }

    @OnClick({R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        SecondDialog dialog;
        switch (view.getId()) {
            case R.id.tv_save:
                // Without permission, both buttons show the same dialog: "not allow" closes the
                // activity, "allow" asks again, and touching outside does not dismiss it. After
                // granting, the user must tap the button again.
                if (storagePermitted) {
                    shareImage(true);
                } else {
                    String title = mContext.getString(R.string.title_file_auth);
                    String content = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, title, content, mContext.getString(R.string.not_allow),
                            mContext.getString(R.string.allow), new MyDialgCallBack() {

                        @Override
                        public void onCancel(View v) {
                            CodeShareActivity.this.finish();
                        }

                        @Override
                        public void onSure(View v) {
                            CodeShareActivity.this.requestPermission();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.tv_share:
                if (storagePermitted) {
                    // The first share tap only captures the screenshot and opens no dialog; the
                    // dialog appears on a later tap once photoStr is set. If the capture failed,
                    // each tap tries again.
                    if (StringUtils.isEmpty(photoStr)) {
                        shareImage(false);
                    } else {
                        // Gets the activity, the Weibo handler, a share type, title and
                        // description strings, the screenshot path and a link.
                        ShareDialog diaShare = new ShareDialog(mContext, this, shareHandler, 1, getString(R.string.share_title_tips), getString(R.string.share_description_tips), photoStr, "http://www.sample.example");
                        diaShare.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
                        diaShare.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //设置窗口弹出动画
                        DisplayMetrics d = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(d);
                        WindowManager.LayoutParams p = diaShare.getWindow().getAttributes();  //获取对话框当前的参数值
                        // y 0 with the full display width makes the dialog sit flush at the bottom
                        // and span the screen. The attributes are applied before show.
                        p.y = 0;
                        p.width = d.widthPixels;
                        diaShare.getWindow().setAttributes(p);     //设置生效
                        diaShare.show();
                    }
                } else {
                    String title = mContext.getString(R.string.title_file_auth);
                    String content = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, title, content, mContext.getString(R.string.not_allow),
                            mContext.getString(R.string.allow), new MyDialgCallBack() {

                        @Override
                        public void onCancel(View v) {
                            CodeShareActivity.this.finish();
                        }

                        @Override
                        public void onSure(View v) {
                            CodeShareActivity.this.requestPermission();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }


                break;
        }
    }

    /**
     * Called through shareHandler.doResultIntent in onNewIntent.
     */
    @Override
    public void onWbShareSuccess() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_success));
    }

    @Override
    public void onWbShareCancel() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_cancel));
    }

    @Override
    public void onWbShareFail() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_failure));
    }


}
