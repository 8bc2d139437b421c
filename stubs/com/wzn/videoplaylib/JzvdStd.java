// Stand-in for JiaoZiVideoPlayer 6.4's JzvdStd (here under com.wzn.videoplaylib): the standard
// player UI over Jzvd: thumbnail, loading spinner, top and bottom bars, thin bottom progress bar and
// retry button (in retry_layout), shown per state; while playing the bars hide after 2.5 s and a
// tap on the picture shows them again. Its default layout is the app's layout_jz_std, which holds
// the ids it looks up.
package com.wzn.videoplaylib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Each changeUiTo method sets the visibility of the seven control groups through setControls, then
 * cancels the 2.5 s hide timer or, for the shown playing and paused states, restarts it; when the
 * timer fires, dismissControls switches to the matching clear state.
 */
public class JzvdStd extends Jzvd {
    public ImageView thumbImageView;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public TextView titleTextView;
    public ImageView backButton;
    public View retryButton;
    public View retryLayout;

    private final Runnable dismissControls = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING) changeUiToPlayingClear();
            else if (currentState == CURRENT_STATE_PAUSE) changeUiToPauseClear();
        }
    };

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jz_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = findViewById(R.id.thumb);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        loadingProgressBar = findViewById(R.id.loading);
        titleTextView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        retryButton = findViewById(R.id.retry_btn);
        retryLayout = findViewById(R.id.retry_layout);
        thumbImageView.setOnClickListener(this);
        if (backButton != null) backButton.setOnClickListener(this);
        if (retryButton != null) retryButton.setOnClickListener(this);
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen) {
        super.setUp(dataSource, screen);
        if (titleTextView != null && dataSource != null) titleTextView.setText(dataSource.title);
        if (backButton != null) backButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.thumb) {
            // With no url, a thumbnail tap returns silently in this stub, unlike
            // JiaoZiVideoPlayer's JzvdStd, which shows a "no url" toast.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) return;
            if (currentState == CURRENT_STATE_NORMAL) {
                if (mayPlayNow()) startVideo();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                toggleControls();
            }
        } else if (id == R.id.surface_container) {
            toggleControls();
        } else if (id == R.id.back) {
            clearFloatScreen();
        }
    }

    private void toggleControls() {
        boolean shown = bottomContainer != null && bottomContainer.getVisibility() == VISIBLE;
        if (currentState == CURRENT_STATE_PLAYING) {
            if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
        }
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        handler.postDelayed(dismissControls, 2500);
    }

    public void cancelDismissControlViewTimer() {
        handler.removeCallbacks(dismissControls);
    }

    @Override
    protected void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (bottomProgressBar != null) bottomProgressBar.setProgress(progress);
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        if (backButton != null) backButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void clearFloatScreen() {
        super.clearFloatScreen();
        if (backButton != null) backButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    private static void show(View v, int visibility) {
        if (v != null) v.setVisibility(visibility);
    }

    private void setControls(int top, int bottom, int start, int loading, int thumb, int bottomProgress, int retry) {
        show(topContainer, top);
        show(bottomContainer, bottom);
        show(startButton, start);
        show(loadingProgressBar, loading);
        show(thumbImageView, thumb);
        show(bottomProgressBar, bottomProgress);
        show(retryLayout != null ? retryLayout : retryButton, retry);
        // Only the platform's play and pause icons are used, so the complete and error states get
        // the play icon, unlike JiaoZiVideoPlayer's JzvdStd, which shows its own replay and error
        // images there.
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void changeUiToNormal() {
        cancelDismissControlViewTimer();
        setControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, GONE);
    }

    @Override
    public void changeUiToPreparing() {
        cancelDismissControlViewTimer();
        setControls(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        setControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, GONE);
        startDismissControlViewTimer();
    }

    @Override
    public void changeUiToPlayingClear() {
        cancelDismissControlViewTimer();
        setControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, GONE);
    }

    @Override
    public void changeUiToPauseShow() {
        setControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, GONE);
        startDismissControlViewTimer();
    }

    @Override
    public void changeUiToPauseClear() {
        cancelDismissControlViewTimer();
        setControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, GONE);
    }

    @Override
    public void changeUiToComplete() {
        cancelDismissControlViewTimer();
        setControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, GONE);
    }

    @Override
    public void changeUiToError() {
        cancelDismissControlViewTimer();
        setControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }
}
