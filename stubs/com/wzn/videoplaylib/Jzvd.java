// Stand-in for JiaoZiVideoPlayer 6.4's Jzvd (here under com.wzn.videoplaylib): the player view's
// state machine. It inflates getLayoutId(), plays its JZDataSource through JZMediaManager into a
// TextureView, handles the start, full-screen and seek controls, and moves itself over the activity
// for full screen. Only one player plays at a time (JzvdMgr).
package com.wzn.videoplaylib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "JZVD";
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    /**
     * The library also defines a tiny floating-window screen and a state for a change of url
     * during preparing; this stub has neither.
     */
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int CURRENT_STATE_IDLE = -1;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Set once the user agreed to play over mobile data; then no more asking. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    public int currentState = CURRENT_STATE_IDLE;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public JZDataSource jzDataSource;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView, totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer, bottomContainer;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                long pos = JZMediaManager.getCurrentPosition(), duration = JZMediaManager.getDuration();
                onProgress((int) (pos * 100 / Math.max(1, duration)), pos, duration);
                handler.postDelayed(this, 300);
            }
        }
    };

    // Where the player sat before full screen.
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private View placeholder;
    private int normalScreen;
    private int normalOrientation;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        textureViewContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        if (this == JzvdMgr.getCurrentJzvd() && currentState != CURRENT_STATE_NORMAL) {
            if (jzDataSource != null && dataSource != null && jzDataSource.containsTheUrl(dataSource.getCurrentUrl())) {
                // The same video again (a list row bound anew): it goes on playing.
                jzDataSource = dataSource;
                return;
            }
            releaseAllVideos();
        }
        jzDataSource = dataSource;
        currentScreen = screen;
        currentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
    }

    private boolean isLocal() {
        String url = String.valueOf(jzDataSource.getCurrentUrl());
        return url.startsWith("file") || url.startsWith("/");
    }

    /** Without Wi-Fi (and no consent yet) a remote video does not start; the view may ask. */
    protected boolean mayPlayNow() {
        return isLocal() || JZUtils.isWifiConnected(getContext()) || WIFI_TIP_DIALOG_SHOWED;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            // With no url this stub returns silently, while the library shows a no-url toast
            // before returning.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) return;
            if (currentState == CURRENT_STATE_NORMAL) {
                // Where the library calls showWifiDialog to ask about mobile data, this stub
                // simply returns, so the tap does nothing until WIFI_TIP_DIALOG_SHOWED is true.
                if (!mayPlayNow()) return;
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JZMediaManager.start();
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                startVideo();
            }
        } else if (id == R.id.fullscreen) {
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) return;
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                clearFloatScreen();
            } else {
                startWindowFullscreen();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No gestures here, unlike the library, whose full-screen swipes seek and change volume
        // and brightness; touches go on to the click listener.
        return false;
    }

    /** A hook for user actions (start, retry, ...); nothing listens here. */
    public void onEvent(int type) {
        Log.d(TAG, "onEvent " + type);
    }

    public void startVideo() {
        // Unlike the library, this stub neither requests audio focus nor keeps the screen on while
        // the video plays.
        JzvdMgr.completeAll();
        initTextureView();
        addTextureView();
        JZMediaManager.setDataSource(jzDataSource);
        onStatePreparing();
    }

    public void initTextureView() {
        removeTextureView();
        JZMediaManager.textureView = new TextureView(getContext());
        JZMediaManager.textureView.setSurfaceTextureListener(JZMediaManager.instance());
    }

    public void addTextureView() {
        textureViewContainer.addView(JZMediaManager.textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private static void removeTextureView() {
        TextureView tv = JZMediaManager.textureView;
        if (tv != null && tv.getParent() != null) ((ViewGroup) tv.getParent()).removeView(tv);
    }

    // ---- states ----

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        handler.removeCallbacks(progressTick);
        changeUiToNormal();
    }

    /** Opens the data source that JZMediaManager holds; this player gets its events. */
    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        JzvdMgr.setCurrentJzvd(this);
        onProgress(0, 0, 0);
        changeUiToPreparing();
        JZMediaManager.instance().prepare();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        changeUiToPlayingShow();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        changeUiToPauseShow();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        handler.removeCallbacks(progressTick);
        changeUiToError();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        handler.removeCallbacks(progressTick);
        onProgress(100, JZMediaManager.getDuration(), JZMediaManager.getDuration());
        changeUiToComplete();
    }

    // ---- media player events (from JZMediaManager) ----

    public void onPrepared() {
        // The library first seeks to a preset or saved position here; this stub keeps no saved
        // progress, so play starts from the beginning.
        onStatePlaying();
    }

    public void onAutoCompletion() {
        clearFloatScreen();
        onStateAutoComplete();
    }

    public void onInfo(int what, int extra) {
        Log.d(TAG, "onInfo " + what + " " + extra);
    }

    public void onError(int what, int extra) {
        Log.e(TAG, "onError " + what + " " + extra);
        onStateError();
    }

    /** Another player took over or all players were released: back to normal. */
    public void onCompletion() {
        onStateNormal();
        removeTextureView();
        clearFloatScreen();
        JZMediaManager.instance().releaseMediaPlayer();
    }

    public static void releaseAllVideos() {
        JzvdMgr.completeAll();
        JZMediaManager.instance().releaseMediaPlayer();
    }

    // ---- progress ----

    protected void onProgress(int progress, long position, long duration) {
        if (progressBar != null && !progressBar.isPressed()) progressBar.setProgress(progress);
        if (currentTimeTextView != null) currentTimeTextView.setText(JZUtils.stringForTime(position));
        if (totalTimeTextView != null) totalTimeTextView.setText(JZUtils.stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && currentTimeTextView != null) {
            currentTimeTextView.setText(JZUtils.stringForTime(progress * JZMediaManager.getDuration() / 100));
        }
    }

    /**
     * Empty in this stub; the library stops its progress timer here and keeps parent views from
     * taking the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.seekTo(seekBar.getProgress() * JZMediaManager.getDuration() / 100);
        }
    }

    // ---- screens ----

    /** Moves the player over the whole activity, in landscape; clearFloatScreen brings it back. */
    public void startWindowFullscreen() {
        // For full screen the library leaves this view in place and adds a new instance of the
        // same class over the window; this stub moves this very view and leaves a blank
        // placeholder in its slot.
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity == null || currentScreen == SCREEN_WINDOW_FULLSCREEN || !(getParent() instanceof ViewGroup)) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreen = currentScreen;
        normalOrientation = activity.getRequestedOrientation();
        normalParent.removeView(this);
        placeholder = new View(getContext());
        normalParent.addView(placeholder, normalIndex, normalParams);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** No tiny floating window in this stand-in. */
    public void startWindowTiny() {
    }

    /** Leaves full screen, if the player is in it. */
    public void clearFloatScreen() {
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) return;
        Activity activity = JZUtils.scanForActivity(getContext());
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        int index = normalParent.indexOfChild(placeholder);
        normalParent.removeView(placeholder);
        normalParent.addView(this, index < 0 ? normalIndex : index, normalParams);
        currentScreen = normalScreen;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(normalOrientation);
        }
    }

    // ---- UI per state (JzvdStd draws them) ----

    public void changeUiToNormal() {
    }

    public void changeUiToPreparing() {
    }

    public void changeUiToPlayingShow() {
    }

    public void changeUiToPlayingClear() {
    }

    public void changeUiToPauseShow() {
    }

    public void changeUiToPauseClear() {
    }

    public void changeUiToComplete() {
    }

    public void changeUiToError() {
    }
}
