/*
 * Settings screen that restores three on/off switches from shared preferences, lets the user
 * toggle them, and sends the other rows to other screens or the app market. Each switch is stored
 * as an int code: 1 means on, 2 means off, and a missing value (-1) takes a per-switch default.
 * Turning the connection-status switch on posts a custom notification under id 100, built by
 * sendNotification. Turning that switch off, or logging out, cancels the same id. Logging out
 * needs a network connection, a confirmation dialog and a successful server call before user data
 * is cleared and open screens are finished.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.account.TermsActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.NotificationUtils;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {
    /**
     * Log tag; in this class it is used only by the score row's debug line.
     */
    protected static final String TAG = "SetActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.cb_connect_status)
    CheckBox cbConnectStatus;
    @BindView(R.id.cb_voice)
    CheckBox cbVoice;
    @BindView(R.id.cb_wake)
    CheckBox cbWake;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Bluetooth proxy singleton taken in initView; sendNotification reads its connected devices to
     * pick the status text.
     */
    LeProxy leProxy;

    /**
     * Layout resource for this screen; every id looked up in SetActivity_ViewBinding must exist in
     * it, or binding throws.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_set;
    }

    /**
     * Sets the header colour and title, shows the version label and restores the three switches;
     * it reads fields filled by SetActivity_ViewBinding, so those must already be set.
     */
    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.title_set));

        leProxy = LeProxy.getInstance();

        // 设置版本号
        StringBuffer sb_version = new StringBuffer();
        // The version label is the localized prefix followed directly by the app's version name,
        // with no separator added here.
        sb_version.append(mContext.getString(R.string.curr_version))
                .append(AppUtils.getAppVersionName(mContext));

        tvVersion.setText(sb_version.toString());

        // 通知权限 是否开关
        int con_status = GjhySpUtils.getInt(R.string.sp_con_status,-1);
        // Codes -1 (never saved) and 1 check the box, and 2 unchecks it; any other stored value
        // leaves the checkbox as the layout set it. The voice switch below follows the same
        // default-on rule.
        if (-1 == con_status || 1 == con_status) {// 默认是开
            cbConnectStatus.setChecked(true);
        } else if (2 == con_status) {
            cbConnectStatus.setChecked(false);
        }

        // 设备声音 是否开关
        int dev_voice_status = GjhySpUtils.getInt(R.string.sp_dev_voice_status,-1);
        if (-1 == dev_voice_status || 1 == dev_voice_status) {// 默认是开
            cbVoice.setChecked(true);
        } else if (2 == dev_voice_status) {
            cbVoice.setChecked(false);
        }

        // 设置语音唤醒 开关
        int wake_status = GjhySpUtils.getInt(R.string.sp_wake_switch,-1);
        // Wake is default-off: only an explicit 1 checks it, so -1 and 2 both leave it unchecked.
        if (-1 == wake_status || 2 == wake_status) {// 默认是关
            cbWake.setChecked(false);
        } else if (1 == wake_status) {
            cbWake.setChecked(true);
        }
    }

    /**
     * One handler for all eight rows and the logout button, chosen by view id; the binding class
     * attaches a debounced listener for each id that forwards here.
     */
    @OnClick({R.id.ll_notif, R.id.ll_voice, R.id.ll_wake, R.id.rl_score,
            R.id.rl_update, R.id.rl_feedback, R.id.rl_service,
            R.id.rl_privacy, R.id.btn_logout})
    public void onViewClicked(View view) {
        Intent intent;
        String title;
        String content;

        switch (view.getId()) {
            case R.id.ll_notif:
                // Turning off needs confirmation, while turning on happens at once. The checkbox
                // and the preference change only in onSure, so cancelling leaves both untouched.
                if (cbConnectStatus.isChecked()) {// 此时是开
                    title = mContext.getString(R.string.title_notif);
                    content = mContext.getString(R.string.content_notif);
                    SecondDialog notifDialog = new SecondDialog(mContext, title, content,
                            mContext.getString(R.string.cancel),
                            mContext.getString(R.string.sure), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onSure(View view) {
                            // 设置状态为关闭
                            GjhySpUtils.saveSP(R.string.sp_con_status,2);
                            // Cancels id 100, the same id sendNotification posts under, so the
                            // status notification goes away together with the switch.
                            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.cancel(100);

                            cbConnectStatus.setChecked(false);
                        }
                    });
                    notifDialog.show();
                } else {// 当前是关闭
                    // Turning on skips the dialog: check the box, store 1 and post the
                    // notification immediately.
                    cbConnectStatus.setChecked(true);
                    GjhySpUtils.saveSP(R.string.sp_con_status,1);
                    sendNotification();
                }
                break;
            case R.id.ll_voice:
                // 关闭时 给用户提示 打开默认是开
                if (cbVoice.isChecked()) {// 此时是开
                    title = mContext.getString(R.string.title_voice);
                    content = mContext.getString(R.string.content_voice);
                    SecondDialog notifDialog = new SecondDialog(mContext, title, content,
                            mContext.getString(R.string.cancel),
                            mContext.getString(R.string.sure), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onSure(View view) {
                            // On confirm only the preference and the checkbox change; no device
                            // command is sent from this screen.
                            GjhySpUtils.saveSP(R.string.sp_dev_voice_status,2);
                            cbVoice.setChecked(false);
                        }
                    });
                    notifDialog.show();
                } else {// 当前是关闭
                    cbVoice.setChecked(true);
                    GjhySpUtils.saveSP(R.string.sp_dev_voice_status,1);
                }
                break;
            case R.id.ll_wake:
                // This is the reverse of the other two rows: disabling wake is immediate, while
                // enabling it requires confirmation and stores 1 only in onSure.
                if (cbWake.isChecked()) {// 此时 关闭设置
                    cbWake.setChecked(false);
                    GjhySpUtils.saveSP(R.string.sp_wake_switch,2);
                } else {
                    title = mContext.getString(R.string.title_wake);
                    content = mContext.getString(R.string.content_wake);
                    SecondDialog wakeDialog = new SecondDialog(mContext, title, content,
                            mContext.getString(R.string.cancel),
                            mContext.getString(R.string.sure), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onSure(View view) {
                            GjhySpUtils.saveSP(R.string.sp_wake_switch,1);
                            cbWake.setChecked(true);
                        }
                    });
                    wakeDialog.show();
                }
                break;
            case R.id.rl_score:
                // Logs how many installed market apps AppUtils finds, then opens this package's
                // store page through a fixed market package name; the count does not affect which
                // market is used.
                Gjlog.d(TAG, "score = "+AppUtils.getInstallAppMarkets(mContext).size());

                AppUtils.goAppShop(mContext,mContext.getPackageName(),"com.xiaomi.market");

                break;
            case R.id.rl_update:
                startActivity(VersionManageActivity.class);
                break;
            case R.id.rl_feedback:
                intent = new Intent(mContext, ContactActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_service:
                intent = new Intent(mContext, TermsActivity.class);
                // The service and privacy rows open the same TermsActivity and differ only in the
                // "id" extra: 2 here, 1 for privacy.
                intent.putExtra("id",2);
                startActivity(intent);
                break;
            case R.id.rl_privacy:
                intent = new Intent(mContext, TermsActivity.class);
                intent.putExtra("id",1);
                startActivity(intent);
                break;
            // Logout checks connectivity first. When offline it shows a toast and returns, so no
            // dialog appears and no request is made.
            case R.id.btn_logout:
                // 检查网络
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
                    return;
                }

                title = mContext.getString(R.string.title_logout);
                content = mContext.getString(R.string.content_logout);
                SecondDialog warningDialog = new SecondDialog(mContext, title, content,
                        mContext.getString(R.string.cancel),
                        mContext.getString(R.string.sure), new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onSure(View view) {// 退出登录
                        // Only the confirm button starts the request; cancelling does nothing.
                        logoutRequest();
                    }
                });
                warningDialog.show();
                break;
        }
    }

    /**
     * Builds the custom status notification from stored counters and the current Bluetooth
     * connection, then posts it under id 100 through NotificationUtils.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.N)
    private void sendNotification() {
        // The counter defaults to 0 and the day count to 1 when nothing has been stored.
        int register_cigarette = GjhySpUtils.getInt(R.string.sp_smoke_already_num,0);
        // The derived value is four times the stored count; for example, 5 stored gives 20,
        // followed by the minute label.
        int register_time = register_cigarette * 4;
        int register_days = GjhySpUtils.getInt(R.string.sp_register_days,1);

        StringBuffer ci = new StringBuffer();
        // Each text is number, unit, newline, caption, so each notification cell shows two lines.
        ci.append(register_cigarette).append(mContext.getString(R.string.ke)).append("\n").append(mContext.getString(R.string.u_smoke_bombs));

        StringBuffer time = new StringBuffer();
        time.append(register_time).append(mContext.getString(R.string.minute)).append("\n").append(mContext.getString(R.string.u_length));

        StringBuffer days = new StringBuffer();
        days.append(register_days).append(mContext.getString(R.string.days)).append("\n").append(mContext.getString(R.string.register_days));

        RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.layout_notification);

        // The day text goes to tv_ci and the count text to tv_ke; this mapping must stay in step
        // with layout_notification.
        remoteViews.setTextViewText(R.id.tv_ci,days.toString());
        remoteViews.setTextViewText(R.id.tv_ke,ci.toString());
        remoteViews.setTextViewText(R.id.tv_minute,time.toString());

        boolean connect = false;
        // Connected means the proxy exists and reports a non-null, non-empty device list. A null
        // at any step falls back to the not-connected text.
        if (null != leProxy && null != leProxy.getConnectedDevices() && leProxy.getConnectedDevices().size() != 0) {
            connect = true;
        }

        if (connect) {
            remoteViews.setTextViewText(R.id.tv_status,mContext.getString(R.string.scan_connected));
        } else {// 未连接设备
            remoteViews.setTextViewText(R.id.tv_status,mContext.getString(R.string.scan_not_connected));
        }
        remoteViews.setImageViewResource(R.id.iv_avatar,R.mipmap.icon_logo_green);

        Intent intent = new Intent(SetActivity.this,TtcMainActivity.class);
        intent.putExtra("status",1);
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent
        // the system already holds instead of adding another one. Tapping rl_notifi opens
        // TtcMainActivity with status 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(SetActivity.this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_notifi,pendingIntent);

        NotificationUtils utils = new NotificationUtils(mContext);
        utils.sendNotification(100,remoteViews);
    }

    /**
     * 退出登录请求
     */
    private void logoutRequest() {
        // Sends the server logout. Local data is cleared only on success; a failure just shows the
        // server's message and leaves the stored login in place.
        AccountRequest.logout(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T thisData) {
                // 清空登录信息
                GjhySpUtils.cleanPreUser(mContext);
                // 跳转登录
                startActivity(LoginActivity.class);

                // Finishes other screens reachable through their static instance fields, so Back
                // from the login screen does not return to them. Only ModifyPersonalActivity's
                // reference is reset to null here.
                if (null != TtcMainActivity.instance) {
                    TtcMainActivity.instance.finish();
                }

                if (null != ModifyPersonalActivity.instance) {
                    ModifyPersonalActivity.instance.finish();
                    ModifyPersonalActivity.instance = null;
                }


                // Removes the notification posted under id 100 so it does not outlive the session.
                NotificationUtils utils = new NotificationUtils(mContext);
                utils.cancelNotification(100);


                // Closes this screen last, after LoginActivity has been started.
                finish();
            }
        });
    }

}
