// Stands in for the app's backend (part of the replacement server): Square/* (posts with
// images/video/topics/mentions, comments, replies, likes, follows, collections, topics, reports).
package com.peltafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SquareApi extends Area {

    SquareApi(Store st) {
        super(st);
    }

    @Override
    void register(Map<String, ReplacementServer.Handler> r) {
        route(r, "Square/GetDynamList", this::list);
        route(r, "Square/GetDetailsInfo", this::detail);
        route(r, "Square/GetCommentList", q -> {
            Store.User me = q.me();
            Store.Post p = st.post(q.num("ctid", 0));
            List<Store.Comment> cs = st.commentsOf(p.id);
            if (q.num("sort", 1) == 1) java.util.Collections.reverse(cs);
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : cs) list.add(comment(c, me));
            List<Object> page = page(list, q.num("page", 1), q.num("pagelenth", 10));
            return ok("ok", "data", page == null ? new ArrayList<>() : page);
        });
        route(r, "Square/GetReplyList", q -> {
            Store.User me = q.me();
            Store.Comment c = st.comments.get(q.num("ctid", 0));
            if (c == null) throw fail(-6, "评论不存在或已删除");
            List<Object> list = new ArrayList<>();
            for (Store.Reply rp : st.repliesOf(c.id)) list.add(reply(rp, true));
            List<Object> page = page(list, q.num("page", 1), q.num("pagelenth", 10));
            Map<String, Object> data = comment(c, me);
            data.remove("commentid");
            data.remove("replys");
            Map<String, Object> out = m("id", c.id);
            out.putAll(data);
            out.put("replys", page == null ? new ArrayList<>() : page);
            return ok("ok", "data", out);
        });
        route(r, "Square/SqaPublish", this::publish);
        route(r, "Square/delDynam", q -> {
            Store.User me = q.me();
            Store.Post p = st.posts.get(q.num("dynamid", 0));
            if (p == null || p.deleted) throw fail(-6, "动态不存在或已删除");
            if (p.uid != me.uid) throw fail(-4, "只能删除自己的动态");
            p.deleted = true;
            return ok("删除成功", "data", "");
        });
        route(r, "Square/SqaComment", q -> {
            Store.User me = q.me();
            Store.Post p = st.post(q.num("id", 0));
            String content = q.need("content");
            Store.Comment c = new Store.Comment();
            c.id = st.next("comment");
            c.postId = p.id;
            c.uid = me.uid;
            c.content = content;
            st.comments.put(c.id, c);
            st.notice(p.uid, 1, me.uid, p.id, c.id, content);
            return ok("评论成功", "data", String.valueOf(c.id));
        });
        route(r, "Square/SqaReply", q -> {
            Store.User me = q.me();
            Store.Comment c = st.comments.get(q.num("commentid", 0));
            if (c == null) throw fail(-6, "评论不存在或已删除");
            st.post(c.postId);
            Store.Reply rp = new Store.Reply();
            rp.id = st.next("reply");
            rp.commentId = c.id;
            rp.uid = me.uid;
            int to = q.num("replyeduid", c.uid);
            rp.replyedUid = st.users.containsKey(to) ? to : c.uid;
            rp.content = q.need("replyct");
            st.replies.put(rp.id, rp);
            st.notice(rp.replyedUid, 2, me.uid, c.postId, c.id, rp.content);
            return ok("回复成功", "data", String.valueOf(rp.id));
        });
        route(r, "Square/SqaDeleteReply", q -> {
            Store.User me = q.me();
            Store.Reply rp = st.replies.get(q.num("replyid", 0));
            if (rp == null) throw fail(-6, "回复不存在或已删除");
            if (rp.uid != me.uid) throw fail(-4, "只能删除自己的回复");
            st.replies.remove(rp.id);
            return ok("删除成功", "data", "");
        });
        route(r, "Square/SqaThumbsUp", q -> {
            Store.User me = q.me();
            int type = q.num("type", 1);
            int id = q.num("id", 0);
            int owner, postId;
            Integer commentId = null;
            if (type == 2) {
                Store.Comment c = st.comments.get(id);
                if (c == null) throw fail(-6, "评论不存在或已删除");
                owner = c.uid;
                postId = c.postId;
                commentId = c.id;
            } else {
                Store.Post p = st.post(id);
                owner = p.uid;
                postId = p.id;
            }
            if (st.liked(me.uid, type, id)) return ok("已赞过", "data", String.valueOf(st.likeCount(type, id)));
            Store.Like l = new Store.Like();
            l.uid = me.uid;
            l.type = type;
            l.target = id;
            st.likes.add(l);
            st.notice(owner, 5, me.uid, postId, commentId, null);
            return ok("点赞成功", "data", String.valueOf(st.likeCount(type, id)));
        });
        route(r, "Square/SqaStore", q -> {
            Store.User me = q.me();
            Store.Post p = st.post(q.num("id", 0));
            for (Iterator<Store.Collect> it = st.collects.iterator(); it.hasNext(); ) {
                Store.Collect c = it.next();
                if (c.uid == me.uid && c.postId == p.id) {
                    it.remove();
                    return ok("已取消收藏", "data", "0");
                }
            }
            Store.Collect c = new Store.Collect();
            c.id = st.next("collect");
            c.uid = me.uid;
            c.postId = p.id;
            st.collects.add(c);
            return ok("收藏成功", "data", "1");
        });
        route(r, "Square/SqaFollow", q -> {
            Store.User me = q.me();
            int to = q.num("followeduid", 0);
            if (!st.users.containsKey(to)) throw fail(-6, "用户不存在");
            if (to == me.uid) throw fail(-4, "不能关注自己");
            for (Iterator<Store.Follow> it = st.followList.iterator(); it.hasNext(); ) {
                Store.Follow f = it.next();
                if (f.from == me.uid && f.to == to) {
                    it.remove();
                    return ok("已取消关注", "data", "0");
                }
            }
            Store.Follow f = new Store.Follow();
            f.from = me.uid;
            f.to = to;
            st.followList.add(f);
            st.notice(to, 4, me.uid, 0, null, null);
            return ok("关注成功", "data", "1");
        });
        route(r, "Square/SqaCumulaVideoPlay", q -> {
            Store.Post p = st.post(q.num("id", 0));
            p.playNums++;
            return ok("ok", "data", String.valueOf(p.playNums));
        });
        route(r, "Square/GetUserInfoDetail", this::userDetail);
        route(r, "Square/GetFollowUserList", q -> {
            Store.User me = q.me();
            List<Object> list = new ArrayList<>();
            for (int uid : st.followsOf(me.uid)) list.add(brief(st.users.get(uid)));
            return ok("ok", "data", list.isEmpty() ? null : list);
        });
        route(r, "Square/searchFollowKeyWord", q -> {
            Store.User me = q.me();
            String kw = q.str("keyword", "");
            List<Object> list = new ArrayList<>();
            for (int uid : st.followsOf(me.uid)) {
                Store.User u = st.users.get(uid);
                if (matches(u.nickname, kw)) list.add(brief(u));
            }
            return ok("ok", "data", list.isEmpty() ? null : list);
        });
        route(r, "Square/GetTopicList", q -> {
            List<Object> hot = new ArrayList<>(), newest = new ArrayList<>();
            List<Store.Topic> byPosts = new ArrayList<>(st.topics.values());
            byPosts.sort(Comparator.comparingInt((Store.Topic t) -> -topicPosts(t.id).size()).thenComparing(t -> !t.hot));
            for (Store.Topic t : byPosts) if (t.hot || !topicPosts(t.id).isEmpty()) hot.add(m("id", t.id, "title", t.title));
            List<Store.Topic> byDate = new ArrayList<>(st.topics.values());
            byDate.sort(Comparator.comparing((Store.Topic t) -> t.created).reversed());
            for (Store.Topic t : byDate) newest.add(m("id", t.id, "title", t.title));
            return ok("ok", "data", m("hot", hot, "newest", newest));
        });
        route(r, "Square/GetTopicInfoDetail", q -> {
            Store.Topic t = st.topics.get(q.num("topicid", 0));
            if (t == null) throw fail(-6, "话题不存在");
            t.reads++;
            return ok("ok", "data", m("detail", topic(q, t),
                    "sharehelp", m("shareurl", q.url("Square/shareTopic?id=" + t.id), "title", "#" + t.title + "#")));
        });
        route(r, "Square/sqaReportFlag", q -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("report_flags")) list.add(m("flag", e.getAsString()));
            return ok("ok", "data", list);
        });
        route(r, "Square/sqaReport", this::report);
        route(r, "Square/sqaReportInfo", q -> {
            Store.User me = q.me();
            Store.Report rp = st.reports.get(q.num("id", 0));
            if (rp == null || rp.reporter != me.uid) throw fail(-6, "举报记录不存在");
            List<Object> flags = new ArrayList<>(), shots = new ArrayList<>();
            for (String f : rp.flags) flags.add(m("flag", f));
            for (String s : rp.evidence) shots.add(m("img", s));
            return ok("ok", "data", m("reportobj", m("reporttype", rp.type, "reportinfo", rp.snapshot),
                    "flag", flags, "evidenshot", shots, "content", rp.content, "time", time(rp.created)));
        });
        route(r, "Square/sqaViolatDynam", q -> {
            Store.User me = q.me();
            Store.Post p = st.posts.get(q.num("id", 0));
            if (p == null) {
                // 没带 id：我最近一条违规的动态
                for (Store.Post x : st.posts.values()) if (x.uid == me.uid && x.violation != null) p = x;
            }
            if (p == null || p.violation == null || p.uid != me.uid) throw fail(-6, "违规记录不存在");
            Store.Topic t = st.topics.get(p.topicId);
            return ok("ok", "data", m("content", p.content, "mentioned", p.mentioned, "topicid", p.topicId,
                    "topictitle", t == null ? null : t.title, "delreson", p.violation, "update_time", time(p.violationTime)));
        });
    }

    // ---- 动态列表 ----

    List<Store.Post> topicPosts(int topicId) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : st.visiblePosts()) if (p.topicId == topicId) out.add(p);
        return out;
    }

    /** 热度：赞 + 评论×2 + 阅读/10 */
    private int heat(Store.Post p) {
        return st.likeCount(1, p.id) + 2 * st.commentsOf(p.id).size() + p.reads / 10;
    }

    private Map<String, Object> list(ReplacementServer.Req q) {
        Store.User me = q.me();
        int busitype = q.num("busitype", 2);
        List<Store.Post> posts;
        Integer isfollow = null;
        switch (busitype) {
            case 1: // 推荐：热度高的在前
                posts = st.visiblePosts();
                posts.sort(Comparator.comparingInt(this::heat).reversed());
                break;
            case 3: { // 关注的人；谁也没关注时给推荐的（isfollow 0，客户端在前面空出一行）
                List<Integer> following = st.followsOf(me.uid);
                isfollow = following.isEmpty() ? 0 : 1;
                posts = new ArrayList<>();
                for (Store.Post p : st.visiblePosts()) if (following.isEmpty() || following.contains(p.uid)) posts.add(p);
                if (following.isEmpty()) posts.sort(Comparator.comparingInt(this::heat).reversed());
                break;
            }
            case 4: { // 某人的动态
                int uid = q.num("uid", me.uid);
                posts = new ArrayList<>();
                for (Store.Post p : st.visiblePosts()) if (p.uid == uid) posts.add(p);
                break;
            }
            case 5: // 话题：最热或最新
                posts = topicPosts(q.num("topicid", 0));
                if (q.num("ishot", 0) == 1) posts.sort(Comparator.comparingInt(this::heat).reversed());
                break;
            default: // 最新
                posts = st.visiblePosts();
        }
        List<Object> views = new ArrayList<>();
        for (Store.Post p : posts) views.add(post(p, me, q.base));
        return ok("ok", "data", m("isfollow", isfollow, "list", page(views, q.num("page", 1), q.num("pagelenth", 10))));
    }

    private Map<String, Object> detail(ReplacementServer.Req q) {
        Store.User me = q.me();
        Store.Post p = st.post(q.num("id", 0));
        p.reads++;
        Map<String, Object> info = post(p, me, q.base);
        info.remove("timedescrip");
        info.put("publish_time", ago(p.created));
        info.put("read_nums", p.reads);
        int stores = 0;
        boolean mine = false;
        for (Store.Collect c : st.collects) {
            if (c.postId == p.id) {
                stores++;
                if (c.uid == me.uid) mine = true;
            }
        }
        info.put("store_nums", stores);
        info.put("store_status", mine ? 1 : 0);
        // 热门评论：被赞过的评论里赞最多的前 3 条
        List<Store.Comment> cs = st.commentsOf(p.id);
        cs.removeIf(c -> st.likeCount(2, c.id) == 0);
        cs.sort(Comparator.comparingInt((Store.Comment c) -> -st.likeCount(2, c.id)));
        List<Object> hot = new ArrayList<>();
        for (Store.Comment c : cs.subList(0, Math.min(3, cs.size()))) hot.add(comment(c, me));
        Store.User a = st.users.get(p.uid);
        return ok("ok", "data", m("dynamInfo", info, "hotcomment", hot,
                "sharehelp", m("shareurl", q.url("Square/shareDynamDetail?id=" + p.id),
                        "title", (a == null ? "" : a.nickname) + "的动态")));
    }

    private Map<String, Object> publish(ReplacementServer.Req q) {
        Store.User me = q.me();
        String content = q.str("sqacontent", "");
        String img = q.str("img");
        String video = q.str("video");
        if (plain(content).trim().isEmpty() && (img == null || img.isEmpty()) && (video == null || video.isEmpty())) {
            throw fail(-1, "请输入内容");
        }
        Store.Post p = new Store.Post();
        p.id = st.next("post");
        p.uid = me.uid;
        p.content = content;
        p.img = img == null || img.isEmpty() ? null : img;
        p.video = video == null || video.isEmpty() ? null : video;
        p.mentioned = q.str("mentioned");
        if (p.mentioned != null && p.mentioned.isEmpty()) p.mentioned = null;
        int topic = q.num("topicid", 0);
        p.topicId = st.topics.containsKey(topic) ? topic : 0;
        p.province = q.str("province", "");
        p.city = q.str("city", "");
        p.position = q.str("position", "");
        st.posts.put(p.id, p);
        // 被 @ 的人收到提醒
        if (p.mentioned != null) {
            try {
                Set<Integer> done = new HashSet<>();
                for (JsonElement e : JsonParser.parseString(p.mentioned).getAsJsonObject().getAsJsonArray("list")) {
                    int uid = e.getAsJsonObject().get("uid").getAsInt();
                    if (done.add(uid)) st.notice(uid, 3, me.uid, p.id, null, null);
                }
            } catch (RuntimeException ignored) {
                // mentioned 不是 {"list":[{"uid":..}]}：原样保存，不提醒
            }
        }
        return ok("发布成功", "data", String.valueOf(p.id));
    }

    private Map<String, Object> userDetail(ReplacementServer.Req q) {
        Store.User me = q.me();
        Store.User u = st.users.get(q.num("uid", me.uid));
        if (u == null) throw fail(-6, "用户不存在");
        int dynams = 0, dynThumbs = 0, comThumbs = 0;
        for (Store.Post p : st.visiblePosts()) {
            if (p.uid != u.uid) continue;
            dynams++;
            dynThumbs += st.likeCount(1, p.id);
        }
        for (Store.Comment c : st.comments.values()) if (c.uid == u.uid) comThumbs += st.likeCount(2, c.id);
        int age = 0;
        try {
            String[] b = u.birthday.split(" ")[0].split("-"); // the date part of "1990-01-01 00:00"
            age = Period.between(LocalDate.of(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2])), LocalDate.now()).getYears();
        } catch (RuntimeException ignored) {
        }
        boolean self = u.uid == me.uid;
        return ok("ok", "data", m("uid", u.uid, "nickname", u.nickname, "icon", u.icon, "autograph", u.autograph,
                "number", u.number, "gender", u.gender == 1 ? "男" : u.gender == 2 ? "女" : "",
                "age", age, "birthday", u.birthday, "smoke_age", u.smokeAge,
                "region", (u.privince + " " + u.city).trim(), "privicity", u.privince, "city", u.city,
                "follow_status", self ? null : st.follows(me.uid, u.uid) ? 1 : 0,
                "currtuser", self ? 1 : 0,
                "dynams", dynams, "follows", st.followsOf(u.uid).size(), "fans", st.fansOf(u.uid).size(),
                "thumbeds", dynThumbs + comThumbs, "dynamthumbeds", dynThumbs, "commtthumbeds", comThumbs));
    }

    Map<String, Object> topic(ReplacementServer.Req q, Store.Topic t) {
        List<Store.Post> posts = topicPosts(t.id);
        Set<Integer> joiners = new HashSet<>();
        for (Store.Post p : posts) joiners.add(p.uid);
        return m("title", t.title, "descrip", t.descrip, "backimg", q.url(t.backimg),
                "dyams", posts.size(), "joiners", joiners.size(), "readtotals", t.reads);
    }

    // ---- 举报 ----

    private Map<String, Object> report(ReplacementServer.Req q) {
        Store.User me = q.me();
        int type = q.num("type", 1);
        int target = q.num("reportedid", 0);
        Store.Report rp = new Store.Report();
        rp.reporter = me.uid;
        rp.type = type;
        rp.reportedId = target;
        rp.content = q.str("content", "");
        for (JsonElement e : array(q.str("flag"))) rp.flags.add(e.isJsonObject() ? e.getAsJsonObject().get("flag").getAsString() : e.getAsString());
        for (JsonElement e : array(q.str("upevidence"))) rp.evidence.add(e.isJsonObject() ? e.getAsJsonObject().get("img").getAsString() : e.getAsString());
        if (rp.flags.isEmpty()) throw fail(-1, "请选择举报理由");
        Store.Post post = null;
        if (type == 1) {
            post = st.post(target);
            Store.User a = st.users.get(post.uid);
            Store.Topic t = st.topics.get(post.topicId);
            JsonObject snap = new JsonObject();
            snap.addProperty("dynid", post.id);
            snap.addProperty("nickname", a == null ? "" : a.nickname);
            snap.addProperty("dyncnt", post.content);
            snap.addProperty("topictitle", t == null ? "" : t.title);
            snap.addProperty("topicid", post.topicId);
            snap.addProperty("mentionuser", post.mentioned == null ? "" : post.mentioned);
            rp.snapshot = snap.toString();
        } else {
            Store.User u = st.users.get(target);
            if (u == null) throw fail(-6, "用户不存在");
            JsonObject snap = new JsonObject();
            snap.addProperty("uid", u.uid);
            snap.addProperty("nickname", u.nickname);
            snap.addProperty("icon", u.icon);
            snap.addProperty("autograph", u.autograph);
            rp.snapshot = snap.toString();
        }
        rp.id = st.next("report");
        st.reports.put(rp.id, rp);
        st.sysMsg(me.uid, 1, type == 1 ? 501 : 502, "举报已受理", "您的举报已收到，我们会尽快核实处理。", "", rp.id);
        // 一条动态被多个人举报：按违规下架，通知作者
        if (post != null) {
            Set<Integer> reporters = new HashSet<>();
            for (Store.Report x : st.reports.values()) if (x.type == 1 && x.reportedId == post.id) reporters.add(x.reporter);
            int limit = st.seed.get("report_limit").getAsInt();
            if (reporters.size() >= limit) {
                post.violation = "被多位用户举报：" + String.join("、", rp.flags);
                post.violationTime = LocalDateTime.now();
                st.sysMsg(post.uid, 1, 503, "动态违规", "您发布的动态因违规已被删除。", "", post.id);
            }
        }
        return ok("举报成功", "data", String.valueOf(rp.id));
    }

    private static JsonArray array(String json) {
        if (json == null || json.isEmpty()) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }
}
