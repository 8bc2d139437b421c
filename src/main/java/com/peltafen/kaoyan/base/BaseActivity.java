/*
 * Provides a base activity that inflates the layout the subclass names, binds views with
 * ButterKnife, locks the screen to portrait, and adds itself to NetWorkReceiver's listener list
 * until it is destroyed. onCreate runs in a fixed order: set the content view, bind, call
 * initView, register for network changes, attach the status-view click, then call the init hook.
 * The status view gets its retry click only if the subclass has assigned mMultipleStatusView by
 * then. Runtime permission requests are tracked by an increasing request code mapped to a
 * GrantedResult, which is run on the UI thread with the outcome. A nested scroll listener starts
 * the first fully visible video in a RecyclerView once scrolling stops.
 */
package com.peltafen.kaoyan.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.peltafen.gjhylibrary.layout.MultipleStatusView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.interfacelmp.BleChangeCallBack;
import com.peltafen.kaoyan.interfacelmp.NetChangeCallBack;
import com.peltafen.kaoyan.receiver.NetWorkReceiver;
import com.peltafen.kaoyan.view.VideoJzvdStd;
import com.umeng.analytics.MobclickAgent;
import com.wzn.videoplaylib.JZUtils;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BleChangeCallBack, NetChangeCallBack {
    protected static final boolean DEBUG = false;
    protected static final String TAG = "BaseActivity";
    //所有activity 的父类 上下文,也可以使用this
    protected Context mContext;
    //状态提示布局
    public MultipleStatusView mMultipleStatusView;
    //吐丝
    protected Toast toast;

    //获取布局文件
    @LayoutRes
    protected abstract int getLayoutRes();

    //初始化控件
    protected abstract void initView();


    /**
     * Subclasses supply the layout and view setup through getLayoutRes and initView, and can hook
     * in after everything is wired by overriding init.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Portrait is forced on every SDK level except Android 8.0 (O), where the requested
        // orientation is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //上下文赋值
        mContext = this;
        // Binding has to come after setContentView so the views exist, and before initView so
        // subclasses can use the bound fields there.
        ButterKnife.bind(this);
        //初始化控件
        initView();
        //添加注册网络监听
        NetWorkReceiver.mListeners.add(this);
        // The field is non-null here only if binding or initView assigned it; otherwise no retry
        // click is attached and loading() cannot be used.
        if (null != mMultipleStatusView) {
            mMultipleStatusView.setOnClickListener(statusClickListener);
        }
        init();
    }

    protected void init() {
    }


    /**
     * 具体的状态提示栏位置点击处理
     */
    View.OnClickListener statusClickListener = new View.OnClickListener() {
        // An offline tap switches the status view to its no-network state and stops; a status of 0
        // is ignored; any other status calls the refresh hook.
        @Override
        public void onClick(View v) {
            dLog(TAG, "status = " + mMultipleStatusView.getViewStatus());
            //判断网络状态
            if (!NetUtils.isConnected(mContext)) {
                mMultipleStatusView.showNoNetwork();
                return;
            }
            //状态为0时不刷新
            if (mMultipleStatusView.getViewStatus() == 0) {
                return;
            }
            refresh();
        }
    };

    /**
     * 刷新
     */
    protected void refresh() {
    }

    /**
     * Empty defaults, so subclasses only override the change callbacks they care about.
     */
    @Override
    public void onNetChange(boolean isNetworkConnected) {
    }

    @Override
    public void onBleChanage(int status) {
    }

    /**
     * 对普通的activityj进行跳转
     * 是否杀死此activity
     *
     * @param cls
     */
    protected void startActivity(Class<?> cls, boolean isKill) {
        // Passes a null bundle, so the started intent carries no "bundle" extra.
        startActivity(cls, null, isKill);
    }

    /**
     * 显示软键盘
     */
    protected void showInputMethod() {
        // The soft keyboard is tied to the focused view's window token, so nothing happens when no
        // view has focus.
        if (getCurrentFocus() != null) {
            //获取键盘管理类
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //显示键盘
            if (imm != null) {
                imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        // Closes the keyboard for the currently focused view; with no focus or no input service
        // this does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            //关闭当前焦点窗口的软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 跳转到指定Activity
     *
     * @param cls
     * @param bundle
     * @param isKill
     *          是否杀死此Activity
     */
    protected void startActivity(Class<?> cls, Bundle bundle, boolean isKill) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // The target activity reads this data back with getBundleExtra("bundle").
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
        // finish() is called after the new activity starts, so this one leaves the back stack and
        // Back does not return to it.
        if (isKill) {
            finish();
        }
    }

    /**
     * 启动activty
     *
     * @param cls
     */
    protected void startActivity(Class<?> cls) {
        startActivity(cls, false);
    }

    /**
     * 返回按钮返回键监听
     *
     * @param view
     */
    public void onBack(View view) {
        // Public with a single View parameter, so a layout can name it in an onClick attribute.
        finish();
    }

    /**
     * 状态栏显示toast ,先判断是否已经穿件Toast如果么有直接进行赋值
     * 并展示toast;如果已经存在直接进行文本替换在进行tosat展示
     *
     * @param result
     */
    protected void showToast(String result) {
        // A single Toast is reused, so calls made in quick succession replace the text shown
        // instead of queueing more toasts.
        if (null == toast) {
            toast = Toast.makeText(mContext, result, Toast.LENGTH_SHORT);
        } else {
            toast.setText(result);
        }
        toast.show();
    }

    protected void loading() {
        // Requires mMultipleStatusView to be set; the loading view always switches to content
        // after 1000 ms, whether or not any data has arrived.
        mMultipleStatusView.showLoading();
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMultipleStatusView.showContent();
            }
        }, 1000);
    }

    /**
     * 调试日志,默认不输出
     * @param clz
     * @param content 打印内容
     */
    protected void dLog(Class<?> clz , String content){

    }
    /**
     * Both dLog overloads have empty bodies, so calls such as the one in the status click produce
     * no output.
     */
    protected void dLog(String tag ,String content){

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired so analytics can measure the time
        // spent in each activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the static listener list before destruction, so it gets no
        // more network callbacks and the list no longer holds it.
        NetWorkReceiver.mListeners.remove(this);
        super.onDestroy();
    }

    /**
     * Request codes start at 16 and go up by one for each request that gets past the early
     * returns: the first gets 16, the next 17.
     */
    private int mPermissionIdx = 0x10;

    /**
     * Holds each pending callback under its request code until onRequestPermissionsResult takes it
     * out.
     */
    private SparseArray<GrantedResult> mPermissions = new SparseArray<>();

    /**
     * 权限申请请求及结果返回
     *
     * @param permissions 权限列表
     * @param title       标题(未使用)
     * @param callback
     */
    public void requestPermission(String[] permissions, String title, GrantedResult callback) {
        // A null callback ends the call at once, with no request and no result.
        if (callback == null) return;
        callback.mGranted = false;
        // Before Android M there are no runtime permissions, so the result is reported as granted
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.mGranted = true;
            runOnUiThread(callback);
            return;
        }
        // A null or empty list also counts as granted and does not use up a request code.
        if (permissions == null || permissions.length == 0) {
            callback.mGranted = true;
            runOnUiThread(callback);
            return;
        }
        int idx = mPermissionIdx++;//自加1,先赋值
        mPermissions.put(idx, callback);

        boolean granted = true;
        // The check is cumulative: once one permission is missing, granted stays false, e.g.
        // CAMERA granted then LOCATION denied gives false.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = granted && (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
                Gjlog.d(TAG, "permission = "+permission+" granted = "+ granted);
            }
        }
        Gjlog.d(TAG," granted = "+granted);
        if (!granted) {//存在未授予的权限
            // flagRequest ends true only when no permission in the list calls for a rationale.
            boolean flagRequest = true;
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (flagRequest && !shouldShowRequestPermissionRationale(permission)) {
                        flagRequest = true;
                    } else {
                        flagRequest = false;
                    }
                }
            }

            //无论是否需要向用户解释,均直接发起权限请求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Passing idx as the request code lets onRequestPermissionsResult find the stored
                // callback.
                requestPermissions(permissions, idx);
            }
            return;
        }
        // When everything is already granted, the pending entry is dropped and the callback runs
        // with true.
        mPermissions.remove(idx);
        callback.mGranted = true;
        runOnUiThread(callback);
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int idx, String[] permissions, int[] grantResults) {
        Gjlog.d(TAG,"onRequestPermissionsResult permissions ="+permissions.toString()+" grantResults ="+grantResults.toString());
        // Results for codes not in the map, such as those from requests made elsewhere, are
        // ignored.
        GrantedResult callback = mPermissions.get(idx);
        if (callback == null) return;
        mPermissions.remove(idx);
        // The result is true only if every entry is granted. An empty grantResults array counts as
        // not granted.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; ++i)
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                granted = false;
        callback.mGranted = granted;
        runOnUiThread(callback);
    }

    /**
     * A Runnable so it can go to runOnUiThread; the outer class sets the private mGranted before
     * posting, and run passes it to onResult.
     */
    public static abstract class GrantedResult implements Runnable {
        private boolean mGranted;

        public abstract void onResult(boolean granted);

        @Override
        public void run() {
            onResult(mGranted);
        }
    }

    /**
     * 滑动自动播放第一个视频Scroll listener(想要实现页面不断滑动，进行视频可见判断并播放功能，必须调用此滑动监听)
     */
    public static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        /**
         * These positions are updated on every scroll and read when scrolling settles.
         */
        private int firstVisibleItem = 0;
        private int lastVisibleItem = 0;
        private int visibleCount = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Videos are examined only once the list has come to rest, not during flings or drags.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
            // With any other layout manager the counts keep their last values; they start at 0, so
            // no video is ever examined.
            if (layoutManager1 instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) layoutManager1;
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // For example, with first 3 and last 6, visibleCount is 4 and child views 0 to 3
                // are examined.
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        }


        /**
         * 屏幕滑动停止时，找到第一个在可视区内完整显示的视频并进行处理
         */
        private void autoPlayVideo(RecyclerView view, VideoTagEnum tagEnum) {
            // The index is into the RecyclerView's child views, which are its laid-out children,
            // not adapter positions, so it covers children 0 to visibleCount-1.
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlayer) != null) {
                    VideoJzvdStd videoPlayer = view.getChildAt(i).findViewById(R.id.videoPlayer);
                    Rect videoRect = new Rect();
                    videoPlayer.getLocalVisibleRect(videoRect);
                    int videoHeight = videoPlayer.getHeight();
                    // A player counts as fully visible only if its local visible rect runs from 0
                    // to its full height; clipping at the top makes top greater than 0.
                    if (videoRect.top == 0 && videoRect.bottom == videoHeight) {
                        // Returns after the first match, so at most one video is handled per
                        // scroll stop.
                        handleVideo(tagEnum, videoPlayer);
                        return;
                    }
                }
            }
        }

        private void handleVideo(VideoTagEnum tagEnum, VideoJzvdStd videoPlayer) {
            switch (tagEnum) {
                case TAG_AUTO_PLAY_VIDEO:
                    //非播放状态且连接WiFi时自动播放
                    if (videoPlayer.currentState != 3 && JZUtils.isWifiConnected(GjhyApplication.getApplication())) {
                        videoPlayer.startVideo();
                    }
                    break;
                case TAG_PAUSE_VIDEO:
                    // For a currentState other than 5, taps the player's start button
                    // programmatically.
                    if (videoPlayer.currentState != 5) {
                        videoPlayer.startButton.performClick();
                    }
                    break;
            }

        }

        private enum VideoTagEnum {
            TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO
        }

    }


}
