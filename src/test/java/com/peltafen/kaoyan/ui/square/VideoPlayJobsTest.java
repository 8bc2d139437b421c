/*
 * Checks that a feed video's play count on the server rises when the player is released, not when
 * the video ends. ShadowMediaPlayer is given a clip for the post's URL, so the player can prepare
 * and finish without real media. Square.detail reads play_nums back before and after the tab
 * switch.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J37 a video watched in the feed counts as a play once the player lets it go (leaving the tab). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Test
    public void aWatchedVideoIsCounted() {
        String url = MyApiConfig.BASE_URL + "oss/RELEASE/1/squareVideo/jump.mp4";
        // MediaInfo(8000, 100): the clip is 8000 ms long and is prepared after 100 ms; the same
        // 8000 goes into the post's upload string.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 100));
        Square.user("13800140111");
        int post = Square.post("跳绳八秒", null, null,
                JsonUtils.getUploadVideoStr(url, 3 * 1024 * 1024, 8000, MyApiConfig.BASE_URL + "files/img/topic1.png", 640, 360));
        Square.user("13800140112");
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        View row = Square.row(Square.fragment(main, NewSquareFragment.class).recyclerView, 0);
        // A fresh post starts at zero plays.
        assertEquals("0次播放", Square.text(row, R.id.tv_play_nums));

        Square.click(row, R.id.start); // on mobile data the player asks first
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_net).getVisibility());
        Square.click(row, R.id.btn_continue);
        Square.later(9); // prepared, played to the end
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_share).getVisibility());
        // Playing to the end, with the share layer showing, still leaves the count at 0.
        assertEquals(0, Square.detail(post).play_nums);

        Square.click(main, R.id.btn_personal); // leaving the square lets the player go
        assertEquals(1, Square.detail(post).play_nums);
    }
}
