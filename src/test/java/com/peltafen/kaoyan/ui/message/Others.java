package com.peltafen.kaoyan.ui.message;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.CommentRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.textlib.model.UserModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What users do on the replacement server, through the app's own requests and in the forms its screens send them
 * (ReleaseDynamicActivity, SquareDetActivity, ReportActivity): whoever is signed in (as(user)) acts.
 */
public final class Others {
    private Others() {
    }

    /** Makes {@code user} the signed-in one (the requests carry its uid and token). */
    public static LoginUser as(LoginUser user) {
        GjhySpUtils.saveLoginUser(user);
        return user;
    }

    public static int uid(LoginUser user) {
        return user.user.uid;
    }

    private static int me() {
        return GjhySpUtils.getInt(R.string.sp_login_uid, 0);
    }

    /** Publishes a post in topic 1 ("控烟打卡") mentioning {@code mentioned}; returns its id. */
    public static int publish(String text, LoginUser... mentioned) {
        List<UserModel> at = new ArrayList<>();
        for (LoginUser u : mentioned) {
            UserModel m = new UserModel();
            m.setUser_id(String.valueOf(u.user.uid));
            m.setUser_name(u.user.nickname);
            at.add(m);
        }
        TestHost.Reply r = new TestHost.Reply();
        SquareRequest.sendSquare(GjhyUtils.sendSquareStr(text), 1, JsonUtils.getAtUserStr(at), null, null,
                "广东省", "深圳市", "", r);
        return Integer.parseInt(data(r.await().bean));
    }

    /** Comments on a post; returns the comment's id. */
    public static int comment(int postId, String text) {
        TestHost.Reply r = new TestHost.Reply();
        CommentRequest.sqaComment(me(), postId, GjhyUtils.sendSquareStr(text), 1, 1, r);
        return Integer.parseInt(data(r.await().bean));
    }

    /** Replies to a comment (to its author {@code replyedUid}). */
    public static void reply(int commentId, int replyedUid, String text) {
        TestHost.Reply r = new TestHost.Reply();
        CommentRequest.sqaReply(commentId, me(), replyedUid, GjhyUtils.sendSquareStr(text), r);
        r.await();
    }

    /** Likes a post. */
    public static void like(int postId) {
        TestHost.Reply r = new TestHost.Reply();
        SquareRequest.userSqaThumbs(me(), postId, 1, r);
        r.await();
    }

    /** Follows (or unfollows) a user. */
    public static void follow(LoginUser user) {
        TestHost.Reply r = new TestHost.Reply();
        SquareRequest.userSqaFollow(me(), user.user.uid, r);
        r.await();
    }

    /** Reports a post (type 1) with these labels and evidence picture URLs; returns the report's id. */
    public static int report(int postId, String text, List<String> flags, String... evidence) {
        TestHost.Reply r = new TestHost.Reply();
        AccountRequest.sendReport(me(), postId, 1, JsonUtils.getReportLabel(flags), text,
                evidence.length == 0 ? null : JsonUtils.getReportImg(Arrays.asList(evidence)), r);
        return Integer.parseInt(data(r.await().bean));
    }

    /** The {@code data} string of a reply bean (the new id). */
    private static String data(Object bean) {
        try {
            Field f = bean.getClass().getField("data");
            return String.valueOf(f.get(bean));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
