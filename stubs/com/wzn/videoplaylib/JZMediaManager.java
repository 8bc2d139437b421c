// Stand-in for JiaoZiVideoPlayer 6.4's JZMediaManager (here under com.wzn.videoplaylib): the one
// android MediaPlayer, the data source it plays and the TextureView it draws into. Its events go to
// the current player (JzvdMgr).
package com.wzn.videoplaylib;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

public class JZMediaManager implements TextureView.SurfaceTextureListener {
    private static JZMediaManager instance;
    public static TextureView textureView;

    private MediaPlayer mediaPlayer;
    private JZDataSource dataSource;
    private Surface surface;

    public static JZMediaManager instance() {
        if (instance == null) instance = new JZMediaManager();
        return instance;
    }

    public static void setDataSource(JZDataSource source) {
        instance().dataSource = source;
    }

    public static JZDataSource getDataSource() {
        return instance().dataSource;
    }

    public static Object getCurrentUrl() {
        JZDataSource ds = instance().dataSource;
        return ds == null ? null : ds.getCurrentUrl();
    }

    /** Opens the data source; the current player hears onPrepared, onAutoCompletion, onError, onInfo. */
    public void prepare() {
        // Runs on the calling thread and opens the player at once, with or without a surface; the
        // library posts this work to its own handler thread and starts it from
        // onSurfaceTextureAvailable for a fresh texture.
        releaseMediaPlayer();
        if (dataSource == null || dataSource.getCurrentUrl() == null) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(dataSource.looping);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) jzvd.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) jzvd.onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                JZMediaManager.this.onError(what, extra);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) jzvd.onInfo(what, extra);
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(dataSource.getCurrentUrl().toString());
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void onError(int what, int extra) {
        releaseMediaPlayer();
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        if (jzvd != null) jzvd.onError(what, extra);
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
    }

    public static void start() {
        MediaPlayer mp = instance().mediaPlayer;
        if (mp != null) mp.start();
    }

    public static void pause() {
        MediaPlayer mp = instance().mediaPlayer;
        if (mp != null && mp.isPlaying()) mp.pause();
    }

    public static void seekTo(long ms) {
        MediaPlayer mp = instance().mediaPlayer;
        if (mp != null) mp.seekTo((int) ms);
    }

    public static long getCurrentPosition() {
        MediaPlayer mp = instance().mediaPlayer;
        try {
            return mp == null ? 0 : mp.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public static long getDuration() {
        MediaPlayer mp = instance().mediaPlayer;
        try {
            return mp == null ? 0 : mp.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The library keeps the first texture and hands it to later TextureViews, so playback
        // survives a view being moved; this stub makes a new Surface each time.
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // This stub releases the surface and returns true, so the texture is destroyed; the
        // library returns false while it keeps its saved texture.
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
