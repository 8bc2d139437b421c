/*
 * Extends the JzvdStd player with three overlays: a play-count and duration panel shown by setUp
 * and hidden when playback starts, a mobile-data warning that holds back non-local URLs until the
 * user continues, and a share panel shown on completion. Clicks pass to the base player first,
 * then onClick reads the video's metadata from the urlsMap of jzDataSource by fixed keys. The
 * status bar colour follows the screen mode. Preparing, playing and normal states are forwarded to
 * an optional VideoStatusListener, and each return to normal reports the id from setVideoId to the
 * server.
 */
package com.peltafen.kaoyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.TencentShareUtils;
import com.peltafen.kaoyan.utils.WeiBoShareUtils;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wzn.videoplaylib.JZDataSource;
import com.wzn.videoplaylib.JZMediaManager;
import com.wzn.videoplaylib.JZUtils;
import com.wzn.videoplaylib.JzvdStd;

public class VideoJzvdStd extends JzvdStd {

    protected static final String TAG = "VideoJzvdStd";
    /**
     * Panel with play count and duration; shown by setUp, hidden by startVideo, by full screen, by
     * the fullscreen button and by retry.
     */
    private RelativeLayout rlPlay;
    private TextView tvPlayNums, tvTime;
    /**
     * Mobile-data warning panel; tvNet shows the estimated size and btnSuspend or btnContinue
     * closes it.
     */
    private RelativeLayout rlNet;
    private TextView tvNet;
    Button btnSuspend, btnContinue;
    /**
     * Share panel, shown on auto-complete and hidden when preparing starts or replay is pressed.
     */
    private RelativeLayout rlShare;
    private TextView tvReplay, tvWb, tvWechat, tvQqIfrends, tvWechatMoments, tvQqSpace;

    /**
     * Share clients built in init and reused by the share buttons in onClick.
     */
    private WbShareHandler shareHandler;
    private IWXAPI msgApi;
    private Tencent tencent;

    /**
     * Video id reported to the server in onStateNormal; 0 until setVideoId is called.
     */
    private int id;

    private Context context;

    public VideoJzvdStd(Context context) {
        super(context);
        this.context = context;

        Gjlog.d(TAG, "VideoJzvdStd 。");
        // Only logs metadata already attached; each of the three keys must be present, since
        // toString is called on the lookup result.
        if(jzDataSource != null) {
            String size = jzDataSource.urlsMap.get("video_size").toString();
            String duration = jzDataSource.urlsMap.get("video_duration").toString();
            String num = jzDataSource.urlsMap.get("video_play_num").toString();
            Gjlog.d(TAG, "VideoJzvdStd size = " + size + " duration = " + duration + " num = " + num);
        }
    }

    public VideoJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Gjlog.d(TAG, "VideoJzvdStd 。。。。。。。");
        if(jzDataSource != null) {
            String size = jzDataSource.urlsMap.get("video_size").toString();
            String duration = jzDataSource.urlsMap.get("video_duration").toString();
            String num = jzDataSource.urlsMap.get("video_play_num").toString();
            Gjlog.d(TAG, "VideoJzvdStd ... size = " + size + " duration = " + duration + " num = " + num);
        }
    }

    /**
     * Supplies this app's layout, which must contain every id looked up in init.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_jz_std;
    }

    @Override
    public void init(Context context) {
        // Assigned again here, before super.init and the share setup below, so those steps use the
        // context passed to init.
        this.context = context;
        super.init(context);
        rlPlay = findViewById(R.id.rl_play);
        tvPlayNums = findViewById(R.id.tv_play_nums);
        tvTime = findViewById(R.id.tv_time);
        rlNet = findViewById(R.id.rl_net);
        btnSuspend = findViewById(R.id.btn_suspend);
        btnContinue = findViewById(R.id.btn_continue);
        tvNet = findViewById(R.id.tv_net);
        rlShare = findViewById(R.id.rl_share);
        tvReplay = findViewById(R.id.tv_replay);
        tvWb = findViewById(R.id.tv_wb);
        tvWechat = findViewById(R.id.tv_wechat);
        tvQqIfrends = findViewById(R.id.tv_qq_ifrends);
        tvWechatMoments = findViewById(R.id.tv_wechat_moments);
        tvQqSpace = findViewById(R.id.tv_qq_space);

        // All extra buttons share onClick, which also runs the base player's click handling first.
        tvWb.setOnClickListener(this::onClick);
        tvWechat.setOnClickListener(this::onClick);
        tvQqIfrends.setOnClickListener(this::onClick);
        tvWechatMoments.setOnClickListener(this::onClick);
        tvQqSpace.setOnClickListener(this::onClick);

        btnSuspend.setOnClickListener(this::onClick);
        btnContinue.setOnClickListener(this::onClick);
        tvReplay.setOnClickListener(this::onClick);

        // The Weibo handler is bound to the main activity's static instance rather than this
        // view's context.
        shareHandler = new WbShareHandler(TtcMainActivity.instance);
        shareHandler.registerApp();
        //设置进度条颜色
        shareHandler.setProgressColor(0xff33b5e5);

        if(jzDataSource != null) {
            String size = jzDataSource.urlsMap.get("video_size").toString();
            String duration = jzDataSource.urlsMap.get("video_duration").toString();
            String num = jzDataSource.urlsMap.get("video_play_num").toString();
            Gjlog.d(TAG, "init size = " + size + " duration = " + duration + " num = " + num);
        }

        // WeChat and QQ clients are created per view from app ids and passed to the share helpers
        // in onClick.
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the branches below add to it rather than
        // replace it.
        super.onClick(v);
        int i = v.getId();

        // Builds a log line comparing the start button id from the player library with the one in
        // this app's R class.
        StringBuffer sb = new StringBuffer();
        sb.append(" com.wzn.videoplaylib.R.id.start = " + com.wzn.videoplaylib.R.id.start);
        sb.append(" R.id.start = " + R.id.start);

        Gjlog.d(TAG, "onClick i = " + i + " currentScreen " + currentScreen  + " sb = " + sb.toString());
        // 2: full screen
        if(currentScreen == 2) {
            // In full screen the info panel is hidden and the status bar turned black; in any
            // other mode the status bar gets the header colour.
            rlPlay.setVisibility(View.GONE);
            GjhyUtils.setStatusBar(TtcMainActivity.instance, context.getResources().getColor(R.color.black));
        }else {
            GjhyUtils.setStatusBar(TtcMainActivity.instance, context.getResources().getColor(R.color.head_color_1));
        }

        if (i == R.id.fullscreen) {
            Gjlog.d(TAG, "onClick fullscreen " + R.id.fullscreen + " currentScreen = " + currentScreen );

            rlPlay.setVisibility(View.GONE); //点击全屏按钮
        } else if (i == R.id.thumb) {
            // The thumbnail only acts in the normal state; for a remote URL without Wi-Fi and with
            // the warning not yet accepted, it shows the data panel instead of playing.
            if (currentState == CURRENT_STATE_NORMAL) {
                //tj 界面的  播放按钮
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    // An empty size string becomes 0; otherwise it must be an integer string, e.g.
                    // "5242880" reaches initNet as 5242880.
                    String size = jzDataSource.urlsMap.get("video_size").toString();
                    if (StringUtils.isEmpty(size)) {
                        size = "0";
                    }
                    int isize = Integer.valueOf(size);
                    Gjlog.d(TAG, "thumb initNet size = " + isize);
                    initNet(VISIBLE, isize);
                    return;
                }
                startVideo();
                onEvent(101);
            }
        } else if (i == R.id.start) {
            Gjlog.d(TAG, "onClick start currentState = " + currentState);
            // Unlike thumb, start rejects a missing data source, an empty urlsMap or a null
            // current URL with a toast before anything else.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL) {

                // Same gate as thumb: a URL starting with neither "file" nor "/" counts as remote,
                // so an http URL on mobile data is held back while "/videos/v.mp4" plays directly.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    String size = jzDataSource.urlsMap.get("video_size").toString();
                    if (StringUtils.isEmpty(size)) {
                        size = "0";
                    }
                    int isize = Integer.valueOf(size);
                    // The start button is hidden while the warning shows; btnSuspend and
                    // btnContinue bring it back.
                    startButton.setVisibility(GONE);
                    Gjlog.d(TAG, "start initNet size = " + isize);
                    initNet(VISIBLE, isize);
                    return;
                }

                startVideo();
                onEvent(0);
            }
        } else if (i == R.id.retry_btn) {

            // Hides the info panel before any check, so it stays hidden even when the toast or the
            // data panel ends the click.
            rlPlay.setVisibility(GONE);

            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                String size = jzDataSource.urlsMap.get("video_size").toString();
                if (StringUtils.isEmpty(size)) {
                    size = "0";
                }
                int isize = Integer.valueOf(size);
                Gjlog.d(TAG, "retry_btn initNet size = " + isize);
                initNet(VISIBLE, isize);
                return;
            }
            // Rebuilds the rendering surface and hands the data source to JZMediaManager, then
            // enters preparing directly rather than through startVideo.
            initTextureView();
            addTextureView();
            JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(1);

        } else if (i == R.id.btn_suspend) {

            // Suspend declines mobile playback: the start button returns and the panel closes, and
            // the accept flag is left unchanged, so a later tap still meets the warning.
            startButton.setVisibility(View.VISIBLE);

            clearFloatScreen();
            initNet(View.GONE, 0);

        } else if (i == R.id.btn_continue) {
            //开始播放
            startButton.setVisibility(View.VISIBLE);

            // Continue accepts mobile playback: the panel closes, the video starts, and
            // WIFI_TIP_DIALOG_SHOWED is set so the data-usage gates in this handler are skipped
            // afterwards.
            initNet(View.GONE, 0);

            onEvent(103);
            startVideo();

            //标记为wifi
            WIFI_TIP_DIALOG_SHOWED = true;
        } else if (i == R.id.tv_replay) {

            // Replay follows the retry path, but also closes the share panel on both the warning
            // branch and the restart branch.
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                String size = jzDataSource.urlsMap.get("video_size").toString();
                if (StringUtils.isEmpty(size)) {
                    size = "0";
                }
                int isize = Integer.valueOf(size);
                Gjlog.d(TAG, "tv_replay initNet size = " + isize);
                initNet(VISIBLE, isize);
                rlShare.setVisibility(GONE);
                return;
            }
            rlShare.setVisibility(GONE);
            initTextureView();
            addTextureView();
            JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(1);
        } else if (i == R.id.tv_wb) {

            // Each share button does nothing when urlsMap is empty; otherwise video_title and
            // video_share_url must be present.
            if (jzDataSource.urlsMap.isEmpty()) {
                return;
            }
            // The title goes through displaySquareStr and is cut to its first 29 characters when
            // longer than 30, so a 40-character title becomes 29 while a 30-character one is kept
            // whole.
            String title = GjhyUtils.displaySquareStr(jzDataSource.urlsMap.get("video_title").toString());
            if(title.length() > 30) {
                title = title.substring(0, 29);
            }
            Gjlog.d(TAG, "title = " + title);
            String content = context.getString(R.string.share_square_content);
            String url = jzDataSource.urlsMap.get("video_share_url").toString();
            WeiBoShareUtils.sendMultiMessage(context, 2, title, content, null, url, shareHandler);
        } else if (i == R.id.tv_wechat) {
            if (jzDataSource.urlsMap.isEmpty()) {
                return;
            }
            String title = GjhyUtils.displaySquareStr(jzDataSource.urlsMap.get("video_title").toString());
            if(title.length() > 30) {
                title = title.substring(0, 29);
            }
            Gjlog.d(TAG, "title = " + title);
            String content = context.getString(R.string.share_square_content);
            String url = jzDataSource.urlsMap.get("video_share_url").toString();
            // WeChat chat and Moments differ only in the second argument, 0 here and 1 for
            // Moments.
            TencentShareUtils.shareWechat(2, 0, title, content, null, url, msgApi);
        } else if (i == R.id.tv_wechat_moments) {
            if (jzDataSource.urlsMap.isEmpty()) {
                return;
            }
            String title = GjhyUtils.displaySquareStr(jzDataSource.urlsMap.get("video_title").toString());
            if(title.length() > 30) {
                title = title.substring(0, 29);
            }
            String content = context.getString(R.string.share_square_content);
            String url = jzDataSource.urlsMap.get("video_share_url").toString();
            TencentShareUtils.shareWechat(2, 1, title, content, null, url, msgApi);
        } else if (i == R.id.tv_qq_ifrends) {
            if (jzDataSource.urlsMap.isEmpty()) {
                return;
            }
            String title = GjhyUtils.displaySquareStr(jzDataSource.urlsMap.get("video_title").toString());
            if(title.length() > 30) {
                title = title.substring(0, 29);
            }
            Gjlog.d(TAG, "title = " + title);
            String content = context.getString(R.string.share_square_content);
            String url = jzDataSource.urlsMap.get("video_share_url").toString();
            // Both QQ shares use the main activity's static instance and the Tencent client from
            // init.
            TencentShareUtils.shareQQ(2,TtcMainActivity.instance, title, content, null, url, tencent);
        } else if (i == R.id.tv_qq_space) {
            if (jzDataSource.urlsMap.isEmpty()) {
                return;
            }
            String title = GjhyUtils.displaySquareStr(jzDataSource.urlsMap.get("video_title").toString());
            if(title.length() > 30) {
                title = title.substring(0, 29);
            }
            Gjlog.d(TAG, "title = " + title);
            String content = context.getString(R.string.share_square_content);
            String url = jzDataSource.urlsMap.get("video_share_url").toString();
            TencentShareUtils.shareQQSpace(2,TtcMainActivity.instance, title, content, null, url, tencent);
        }
    }


    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);

        // Play count is shown as the raw video_play_num value plus a fixed suffix; video_duration
        // must read as a whole number, since its string form goes through Long.valueOf before
        // formatting.
        if (jzDataSource != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(jzDataSource.urlsMap.get("video_play_num")).append("次播放");
            tvPlayNums.setText(sb.toString());
            Object o = jzDataSource.urlsMap.get("video_duration");
            tvTime.setText(ConversionUtils.getFormatMinute(Long.valueOf(String.valueOf(o))));
        }

        // The info panel is shown even when no data source is given.
        rlPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Gjlog.d(TAG, "startVideo id = " + id);
        // Hidden after the base call, so the panel disappears whichever branch started playback.
        rlPlay.setVisibility(View.GONE);
    }


    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();

    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();

    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void startWindowFullscreen() {
        // Recolours the status bar black after the base switches to full screen, matching the
        // full-screen branch of onClick.
        super.startWindowFullscreen();
        Gjlog.d(TAG, "startWindowFullscreen currentScreen = " + currentScreen);
        GjhyUtils.setStatusBar(TtcMainActivity.instance, context.getResources().getColor(R.color.black));
    }

    // Tiny window mode is not used
    @Override
    public void startWindowTiny() {
    }

    //弹出提示播放网络框
    private void initNet(int res, int size) {
        Gjlog.d(TAG, "initNet size = " + size + " view = " + res);
        // res is a View visibility constant; callers pass VISIBLE with a size or GONE with 0.
        rlNet.setVisibility(res);

        // Integer division twice by 1024, so 5242880 gives 5 and anything under 1048576 gives 0 in
        // the tips text.
        int nums = (int) (size / 1024 / 1024);

        tvNet.setText(context.getString(R.string.tips_net_no_wifi, nums));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void onStateAutoComplete() {
        // On completion the start button is hidden and the share panel shown, which holds replay
        // and the share buttons.
        super.onStateAutoComplete();
        Gjlog.d(TAG, "onStateAutoComplete id = " + id);
        startButton.setVisibility(GONE);
        rlShare.setVisibility(View.VISIBLE);

        cancelDismissControlViewTimer();
        bottomProgressBar.setProgress(100);

        // The status bar returns to the header colour once playback ends.
        GjhyUtils.setStatusBar(TtcMainActivity.instance, context.getResources().getColor(R.color.head_color_1));
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Gjlog.d(TAG, "onStatePause id = " + id);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // A new preparation hides the share panel left by a previous completion.
        rlShare.setVisibility(View.GONE);
        // The listener is optional; each forward is null-checked.
        if (statusListener != null) {
            statusListener.onStatePreparing();
        }
        Gjlog.d(TAG, "onStatePreparing id = " + id);

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (statusListener != null) {
            statusListener.onStatePlaying();
        }
        Gjlog.d(TAG, "onStatePlaying id = " + id);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Gjlog.d(TAG, "onStateError id = " + id);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (statusListener != null) {
            statusListener.onStateNormal();
        }
        Gjlog.d(TAG, "onStateNormal id = " + id);
        // Each entry into the normal state posts a play for id, which is 0 when setVideoId was
        // never called.
        request(id);
    }


    /**
     * Lets a host follow preparing, playing and normal transitions; each is invoked after the base
     * handling of that state.
     */
    public interface VideoStatusListener {
        void onStatePreparing();

        void onStatePlaying();

        void onStateNormal();
    }

    /**
     * Null until setVideoListener is called; passing null turns forwarding off.
     */
    VideoStatusListener statusListener;

    public void setVideoListener(VideoStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Must be set before onStateNormal runs for the report to carry this id.
     */
    public void setVideoId(int id) {
        this.id = id;
    }

    private void request(int id) {
        // Sends only when a network is connected; both callbacks are empty, so success and failure
        // are ignored and nothing retries.
        if (NetUtils.isConnected(context)) {
            //发送播放数量给服务器
            SquareRequest.postSqaCumulaVideoPlay(id, new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int errCode, String msg) {

                }

                @Override
                public <T> void onSuccess(T object) {

                }
            });
        }
    }


}
