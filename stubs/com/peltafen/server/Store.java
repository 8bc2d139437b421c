// Stands in for the app's backend (part of the replacement server): the in-memory state that the
// requests build up (users, sessions, codes, devices, smoke records, posts, messages, money).
package com.peltafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** 内存里的全部状态 */
final class Store {

    static final class User {
        int uid;
        String countryCode = "86";
        String phone = "";
        String nickname = "";
        String icon = "";
        int gender;
        String birthday = "";
        String smokeAge = "";
        String privince = "";
        String city = "";
        String autograph = "";
        String number;
        LocalDateTime registered = LocalDateTime.now();
        int isFinished;
        int isFirstLogin = 1;
        String unionid = "";
        String wechatNickname = "";
        String wechatIcon = "";
        int wechatGender;
        int target;
        String alipayAccount = "";
        String alipayName = "";
        String cardId = "", cardName = "", cardNation = "", cardBirth = "", cardAddress = "";
        int cardSex;
        String cardFront = "", cardBack = "", cardHandheld = "";
        int cardStatus = -1;
        String cardComment = "";
        Integer inviter;
        final LinkedList<String> searches = new LinkedList<>();
    }

    static final class Code {
        String code;
        LocalDateTime expires;
    }

    static final class Device {
        String mac, name = "", model = "", version = "";
        int uid;
        LocalDateTime bound;
    }

    static final class Smoke {
        int uid;
        String mac;
        LocalDateTime start, end;
        int cigs, puffs;
    }

    static final class Topic {
        int id;
        String title, descrip, backimg;
        boolean hot;
        int reads;
        LocalDateTime created;
    }

    static final class Post {
        int id, uid, topicId, playNums, reads, kcoins;
        String content = "", img, video, mentioned, province, city, position;
        LocalDateTime created = LocalDateTime.now();
        boolean deleted;
        String violation;
        LocalDateTime violationTime;
    }

    static final class Comment {
        int id, postId, uid;
        String content;
        LocalDateTime created = LocalDateTime.now();
    }

    static final class Reply {
        int id, commentId, uid, replyedUid;
        String content;
        LocalDateTime created = LocalDateTime.now();
    }

    static final class Like {
        int uid, type, target;
        LocalDateTime created = LocalDateTime.now();
    }

    static final class Collect {
        int id, uid, postId;
        LocalDateTime created = LocalDateTime.now();
    }

    static final class Follow {
        int from, to;
        LocalDateTime created = LocalDateTime.now();
    }

    /** 互动消息：1 评论了我的动态，2 回复了我的评论，3 提到了我，4 关注了我，5 赞了我 */
    static final class Notice {
        int id, to, kind, from, postId;
        Integer commentId;
        String content;
        boolean read;
        LocalDateTime created = LocalDateTime.now();
    }

    /** 系统/商城通知；uid 0 = 发给所有人 */
    static final class SysMsg {
        int id, uid, bustype, jumpcode;
        String title, content, jumpurl = "", extend;
        LocalDateTime created = LocalDateTime.now();
        final java.util.Set<Integer> readBy = new java.util.HashSet<>();
    }

    static final class Report {
        int id, reporter, type, reportedId;
        List<String> flags = new ArrayList<>();
        List<String> evidence = new ArrayList<>();
        String content, snapshot;
        LocalDateTime created = LocalDateTime.now();
    }

    static final class Withdrawal {
        String orderNo, account;
        int uid, status;
        BigDecimal amount;
        String remark = "";
        LocalDateTime created = LocalDateTime.now();
    }

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    Code lastCode;
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Smoke> smokes = new ArrayList<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final List<Like> likes = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Follow> followList = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<SysMsg> sysMsgs = new ArrayList<>();
    final Map<Integer, Report> reports = new LinkedHashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** 各类 id 的下一个值 */
    final Map<String, Integer> seq = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("id").getAsInt();
            t.title = o.get("title").getAsString();
            t.descrip = o.get("descrip").getAsString();
            t.backimg = o.get("backimg").getAsString();
            t.hot = o.get("hot").getAsBoolean();
            t.created = LocalDateTime.now().minusDays(topics.size() + 1);
            topics.put(t.id, t);
            seq.put("topic", Math.max(seq.getOrDefault("topic", 1), t.id + 1));
        }
        // 发给所有人的商城通知（来自商城，App 里造不出来）
        for (JsonElement e : seed.getAsJsonArray("shop_messages")) {
            JsonObject o = e.getAsJsonObject();
            sysMsg(0, 2, o.get("jumpcode").getAsInt(), o.get("title").getAsString(), o.get("content").getAsString(),
                    o.has("jumpurl") ? o.get("jumpurl").getAsString() : "", 0);
        }
    }

    int next(String kind) {
        int v = seq.getOrDefault(kind, 1);
        seq.put(kind, v + 1);
        return v;
    }

    static String phoneKey(String countryCode, String phone) {
        String cc = countryCode == null ? "86" : countryCode.replace("+", "").trim();
        return (cc.isEmpty() ? "86" : cc) + "|" + (phone == null ? "" : phone.trim());
    }

    // ---- 用户与会话 ----

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    User userByPhone(String countryCode, String phone) {
        String key = phoneKey(countryCode, phone);
        for (User u : users.values()) {
            if (!u.phone.isEmpty() && phoneKey(u.countryCode, u.phone).equals(key)) return u;
        }
        return null;
    }

    User userByUnionid(String unionid) {
        if (unionid == null || unionid.isEmpty()) return null;
        for (User u : users.values()) if (unionid.equals(u.unionid)) return u;
        return null;
    }

    User newUser() {
        User u = new User();
        u.uid = 10000 + next("user");
        u.number = String.valueOf(800000 + u.uid);
        u.nickname = "用户" + u.number;
        u.target = 0; // 控烟目标未设置：App 只让设置一次（目标不为 0 即已设置）
        users.put(u.uid, u);
        return u;
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return token;
    }

    /** 校验并用掉验证码 */
    void checkCode(String countryCode, String phone, String vcode) {
        Code c = codes.get(phoneKey(countryCode, phone));
        if (c == null || vcode == null || !c.code.equals(vcode.trim())) throw Area.fail(-3, "验证码错误");
        if (c.expires.isBefore(LocalDateTime.now())) throw Area.fail(-3, "验证码已过期，请重新获取");
        codes.remove(phoneKey(countryCode, phone));
    }

    // ---- 关注、点赞、评论 ----

    boolean follows(int from, int to) {
        for (Follow f : followList) if (f.from == from && f.to == to) return true;
        return false;
    }

    List<Integer> fansOf(int uid) {
        List<Integer> out = new ArrayList<>();
        for (int i = followList.size() - 1; i >= 0; i--) if (followList.get(i).to == uid) out.add(followList.get(i).from);
        return out;
    }

    List<Integer> followsOf(int uid) {
        List<Integer> out = new ArrayList<>();
        for (int i = followList.size() - 1; i >= 0; i--) if (followList.get(i).from == uid) out.add(followList.get(i).to);
        return out;
    }

    boolean liked(int uid, int type, int target) {
        for (Like l : likes) if (l.uid == uid && l.type == type && l.target == target) return true;
        return false;
    }

    int likeCount(int type, int target) {
        int n = 0;
        for (Like l : likes) if (l.type == type && l.target == target) n++;
        return n;
    }

    List<Comment> commentsOf(int postId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.postId == postId) out.add(c);
        return out;
    }

    List<Reply> repliesOf(int commentId) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : replies.values()) if (r.commentId == commentId) out.add(r);
        return out;
    }

    /** 能看到的动态（未删除、未违规），新的在前 */
    List<Post> visiblePosts() {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) if (!p.deleted && p.violation == null) out.add(0, p);
        return out;
    }

    Post post(int id) {
        Post p = posts.get(id);
        if (p == null || p.deleted || p.violation != null) throw Area.fail(-6, "动态不存在或已删除");
        return p;
    }

    // ---- 消息 ----

    void notice(int to, int kind, int from, int postId, Integer commentId, String content) {
        if (to == from || !users.containsKey(to)) return;
        Notice n = new Notice();
        n.id = next("notice");
        n.to = to;
        n.kind = kind;
        n.from = from;
        n.postId = postId;
        n.commentId = commentId;
        n.content = content;
        notices.add(n);
    }

    SysMsg sysMsg(int uid, int bustype, int jumpcode, String title, String content, String jumpurl, int extendId) {
        SysMsg m = new SysMsg();
        m.id = next("sysmsg");
        m.uid = uid;
        m.bustype = bustype;
        m.jumpcode = jumpcode;
        m.title = title;
        m.content = content;
        m.jumpurl = jumpurl == null ? "" : jumpurl;
        m.extend = "{\"id\":" + extendId + "}";
        sysMsgs.add(m);
        return m;
    }

    /** 某用户能看到的系统/商城通知，新的在前 */
    List<SysMsg> sysMsgsOf(int uid, int bustype) {
        List<SysMsg> out = new ArrayList<>();
        User u = users.get(uid);
        for (SysMsg m : sysMsgs) {
            if (m.bustype != bustype || (m.uid != 0 && m.uid != uid)) continue;
            out.add(0, m);
        }
        return u == null ? new ArrayList<>() : out;
    }

    // ---- 烟 ----

    List<Smoke> smokesOf(int uid) {
        List<Smoke> out = new ArrayList<>();
        for (Smoke s : smokes) if (s.uid == uid) out.add(s);
        return out;
    }
}
