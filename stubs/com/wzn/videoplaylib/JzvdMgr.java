// Stand-in for JiaoZiVideoPlayer 6.4's JzvdMgr (here under com.wzn.videoplaylib): the one player
// that owns the media player now.
package com.wzn.videoplaylib;

public class JzvdMgr {
    private static Jzvd current;

    public static Jzvd getCurrentJzvd() {
        return current;
    }

    public static void setCurrentJzvd(Jzvd jzvd) {
        current = jzvd;
    }

    /** Returns the current player to its normal state and lets the media player go. */
    public static void completeAll() {
        Jzvd jzvd = current;
        current = null;
        if (jzvd != null) jzvd.onCompletion();
    }
}
