/*
 * Drives the post composer under Robolectric against a shared test server: pictures, a video, text
 * with an emoji code, a #topic, an @user, a place and the draft. Screens that the composer starts
 * for a result are built from the intent it sent and then finished, and their result is passed
 * back by hand, so the opened and returned steps always run as a pair. After sending, the tests
 * ask the server for the user's newest post and compare each field. Network state, media metadata
 * and the host location are set on the shadows before the screens that read them are opened.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.bean.VideoInfo;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.ListData;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.PerfectInfoJobsTest;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.textlib.model.UserModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** J33 publish a post: text with emoji, a #topic, an @user, a place, photos (OSS), the draft. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDynamicJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    /** The screen the activity started for a result is driven, and its result goes back. */
    private static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> type) {
        // Peeks without removing the pending intent, so returned() can later take the same intent
        // and answer it.
        IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, started.intent).setup().get();
        Square.settle();
        return next;
    }

    private static void returned(android.app.Activity from, android.app.Activity to) {
        // Removes the pending intent, checks that the child screen finished, and delivers the
        // child's result code and data to the composer as the result of that intent.
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        Square.settle();
    }

    /** J33: from Main's send button: two photos, empty text refused, text with emoji, #topic, @user, a place; sent with the uploads. */
    @Test
    public void publishAPost() throws Exception {
        int friend = Square.user("13800140061");
        int me = Square.user("13800140062");
        TestHost.Reply follow = new TestHost.Reply();
        // Following the friend puts them in the @ list that the composer opens.
        SquareRequest.userSqaFollow(me, friend, follow);
        Square.await(follow);
        Square.grantMedia();
        Square.picture("a.png");
        Square.picture("b.png");

        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        Square.click(main, R.id.rl_send);
        Intent next = shadowOf(main).getNextStartedActivity();
        ReleaseDynamicActivity send = Robolectric.buildActivity(ReleaseDynamicActivity.class, next).setup().get();
        Square.settle();

        Square.tap(Square.row(send.recyclerView, 0));
        Dialog kind = ShadowDialog.getLatestDialog();
        ((ListView) kind.findViewById(R.id.listView)).performItemClick(null, 0, 0); // 图片
        Square.pick(send, 0, 1);
        assertEquals(3, send.recyclerView.getAdapter().getItemCount());
        Square.click(send, R.id.tv_edit);
        // Pictures without text are refused with a toast, and the activity does not finish.
        assertEquals(Square.string(R.string.tips_content_no), Square.toast());

        // Typing a trailing # opens the topic list for a result.
        Square.type(send.editText, "戒烟第一天[e1]#");
        TopicListActivity topics = opened(send, TopicListActivity.class);
        String hot = ((TopicInfo) topics.gvHot.getItemAtPosition(0)).getTopicName();
        topics.gvHot.performItemClick(null, 0, 0);
        returned(send, topics);
        assertEquals(hot, send.tvTopic.getText().toString());
        // Removes the trailing # that opened the list; the chosen topic is shown in tvTopic, not
        // in the text.
        send.editText.getText().delete(send.editText.length() - 1, send.editText.length());
        Square.type(send.editText, "，谢谢@");
        AttentionUserListActivity users = opened(send, AttentionUserListActivity.class);
        Square.click(Square.row(users.mRecyclerView, 0), R.id.relativeLayout);
        returned(send, users);
        // The chosen user is added after the @ as the nickname followed by a space.
        assertEquals("戒烟第一天[e1]，谢谢@用户00140061 ", send.editText.getText().toString());
        // The count treats the emoji code as typed text: five characters, the four characters of
        // [e1], ，, 谢谢, @, 用户, eight digits and a space make 24.
        assertEquals("24/500", send.tvNum.getText().toString());
        // Sets the position the location client reports, so the place list is built around it.
        AMapLocationClient.setHostLocation(22.5405, 113.9530, "广东省", "深圳市");
        Square.click(send, R.id.rl_location);
        LocationListActivity places = opened(send, LocationListActivity.class);
        View nearest = Square.row(places.mRecyclerView, 1); // after "不显示位置": the nearest place holding the keyword
        assertEquals("科技园大厦", Square.text(nearest, R.id.tv_name));
        Square.click(nearest, R.id.relativeLayout);
        returned(send, places);
        assertEquals("科技园大厦", send.tvLocation.getText().toString());

        Square.later(2);
        Square.click(send, R.id.tv_edit);
        assertEquals(Square.string(R.string.tips_square_send_success), Square.toast());
        assertTrue(send.isFinishing());
        // A successful send removes the saved draft text.
        assertNull(GjhySpUtils.getString(R.string.sp_square_content, null));

        TestHost.Reply mine = new TestHost.Reply();
        SquareRequest.getDynamList(4, 1, 10, null, me, null, mine);
        // list[0] is taken as the post just sent.
        ListData post = ((SquareGetDynamList) Square.await(mine).bean).data.list[0];
        // Content is stored in a send form and turned back into display text before it is
        // compared.
        assertEquals("戒烟第一天[e1]，谢谢@用户00140061 ", GjhyUtils.displaySquareStr(post.content));
        assertEquals(hot, post.topicname);
        assertEquals("科技园大厦", post.position);
        assertEquals("深圳市", post.city);
        assertTrue(post.mentioned, post.mentioned.contains(String.valueOf(friend)));
        List<String> imgs = JsonUtils.getSquarePictureList(post.img);
        // Two distinct addresses show that each photo was uploaded separately.
        assertEquals(2, new HashSet<>(imgs).size());
        assertTrue(imgs.get(0), imgs.get(0).contains("/squareImg/"));
        assertTrue("the server serves the picture at its address", PerfectInfoJobsTest.uploaded(imgs.get(0)).length > 0);
    }

    /** J33 with a video: its thumbnail, then the video, go to OSS in turn, and the post carries both. */
    @Test
    public void publishAVideo() {
        Square.user("13800140063");
        Square.grantMedia();
        // The video file is 2048 zero bytes; only its metadata matters here.
        String clip = Square.media(android.os.Environment.DIRECTORY_MOVIES, "clip.mp4", new byte[2048]).getAbsolutePath();
        // Robolectric decodes no video: the file's size, length and middle frame are told to its retriever.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The frame is registered at 2,000,000 microseconds, that is 2 s, half of the 4000 ms
        // duration set above.
        ShadowMediaMetadataRetriever.addFrame(clip, 2000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        ReleaseDynamicActivity send = open();
        Square.tap(Square.row(send.recyclerView, 0));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1); // 视频
        Square.pick(send, 0);
        Square.type(send.editText, "跑步十分钟");
        Square.click(send, R.id.tv_edit);
        assertEquals(Square.string(R.string.tips_square_send_success), Square.toast());

        TestHost.Reply mine = new TestHost.Reply();
        // The user id is read from the preference the sign-in saved.
        SquareRequest.getDynamList(4, 1, 10, null, GjhySpUtils.getInt(R.string.sp_login_uid, 0), null, mine);
        VideoInfo video = JsonUtils.getVideoInfo(((SquareGetDynamList) Square.await(mine).bean).data.list[0].video);
        assertTrue(video.getVideoUrl(), video.getVideoUrl().contains("/squareVideo/"));
        assertTrue(video.getVideoThumbnail(), video.getVideoThumbnail().contains("/squareVideoThumbnail/"));
        assertEquals(4000, video.getVideoDuration());
    }

    /** J33: the picture picker closed without a pick leaves a text post to send. */
    @Test
    public void pickerClosedThenTextPost() {
        Square.user("13800140064");
        Square.grantMedia();
        ReleaseDynamicActivity send = open();
        Square.tap(Square.row(send.recyclerView, 0));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0); // 图片
        // Takes the pending intent, so the picker is built from exactly what the composer sent.
        IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        android.app.Activity picker = Robolectric.buildActivity(com.guoxiaoxing.phoenix.picker.PickerActivity.class, started.intent).setup().get();
        picker.onBackPressed();
        // Whatever result the picker set when it was closed goes back to the composer, which must
        // still send text alone.
        shadowOf(send).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Square.settle();
        Square.type(send.editText, "今天少抽一支");
        Square.click(send, R.id.tv_edit);
        assertEquals(Square.string(R.string.tips_square_send_success), Square.toast());
        assertTrue(send.isFinishing());
    }

    /** J33's @ list opened offline: after the network is back its retry text loads the followed users. */
    @Test
    public void atListRetriesAfterOffline() {
        int friend = Square.user("13800140065");
        int me = Square.user("13800140066");
        TestHost.Reply follow = new TestHost.Reply();
        SquareRequest.userSqaFollow(me, friend, follow);
        Square.await(follow);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the list opens on its base error view.
        shadowOf(cm).setActiveNetworkInfo(null);
        AttentionUserListActivity users = Robolectric.buildActivity(AttentionUserListActivity.class).setup().get();
        Square.settle();
        assertEquals(View.VISIBLE, users.rlBase.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        users.tvBaseRefresh.performClick();
        Square.settle();
        // After a retry with the network back, the error view is gone and the followed user fills
        // row 0.
        assertEquals(View.GONE, users.rlBase.getVisibility());
        assertEquals("用户00140065", Square.text(Square.row(users.mRecyclerView, 0), R.id.tv_name));
    }

    private static ReleaseDynamicActivity open() {
        ReleaseDynamicActivity send = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
        Square.settle();
        return send;
    }

    private static void back(ReleaseDynamicActivity send, int button) {
        // Back is sent as a key press so the composer can ask about the draft before it closes.
        send.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertTrue(send.isFinishing());
    }

    /** J33 rules: leaving with text keeps it as a draft or drops it; with three @users in the text a fourth is refused. */
    @Test
    public void draftAndAtMostThreeUsers() {
        Square.user("13800140071");
        Square.grantMedia();
        ReleaseDynamicActivity send = open();
        Square.type(send.editText, "明天继续[e2]");
        // Back with text and btn_sure keeps the text as a draft that reopens in the composer.
        back(send, R.id.btn_sure); // 保存草稿
        send = open();
        assertEquals("明天继续[e2]", send.editText.getText().toString());
        back(send, R.id.btn_cancel); // 不保存
        // btn_cancel drops the draft, so the preference is removed and a fresh composer starts
        // empty.
        assertNull(GjhySpUtils.getString(R.string.sp_square_content, null));
        assertEquals("", open().editText.getText().toString());

        List<UserModel> three = Arrays.asList(new UserModel("甲", "1"), new UserModel("乙", "2"), new UserModel("丙", "3"));
        // The draft text and its list of users are stored together, each in the format the app
        // writes, so the composer loads three @users.
        GjhySpUtils.saveSP(R.string.sp_square_content, GjhyUtils.sendSquareStr("@甲 @乙 @丙 "));
        GjhySpUtils.saveSP(R.string.sp_square_user, JsonUtils.getAtUserStr(three));
        send = open();
        // A fourth @ is refused with a toast and starts no user list.
        Square.type(send.editText, "@");
        assertEquals(Square.string(R.string.tips_at_most), Square.toast());
        assertNull(shadowOf(send).getNextStartedActivity());
    }
}
