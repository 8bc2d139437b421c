// Stands in for the app's backend (part of the replacement server): Search/* (searches and their
// history) and Message/* (system and shop notices, comment/reply/like/mention/fan messages).
package com.peltafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SearchMessageApi extends Area {

    SearchMessageApi(Store st) {
        super(st);
    }

    @Override
    void register(Map<String, ReplacementServer.Handler> r) {
        route(r, "Search/searchByKeyword", q -> {
            Store.User me = q.me();
            String kw = keyword(q, me);
            List<Object> topics = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (topics.size() < 3 && matches(t.title, kw)) topics.add(m("topicid", t.id, "topictitle", t.title));
            }
            Store.User best = null;
            for (Store.User u : users(kw)) {
                if (best == null || u.nickname.equals(plain(kw))) best = u;
                if (u.nickname.equals(plain(kw))) break;
            }
            Map<String, Object> user = null;
            if (best != null) {
                user = brief(best);
                user.put("followStatus", st.follows(me.uid, best.uid) ? 1 : 0);
            }
            return ok("ok", "data", m("topicInfo", topics.isEmpty() ? null : topics, "userInfo", user,
                    "dynlist", page(posts(q, me, kw), q.num("page", 1), q.num("pagelenth", 10))));
        });
        route(r, "Search/searchDynamByKeyword", q -> {
            Store.User me = q.me();
            String kw = keyword(q, me);
            return ok("ok", "data", page(posts(q, me, kw), q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "Search/searchUserByKeyword", q -> {
            Store.User me = q.me();
            String kw = keyword(q, me);
            List<Object> list = new ArrayList<>();
            for (Store.User u : users(kw)) {
                Map<String, Object> b = brief(u);
                b.put("followStatus", st.follows(me.uid, u.uid) ? 1 : 0);
                list.add(b);
            }
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "Search/searchTopicByKeyword", q -> {
            Store.User me = q.me();
            String kw = q.str("keyword", "");
            // 话题列表页也用这个接口列出全部话题（关键字为空）
            if (!kw.isEmpty()) kw = keyword(q, me);
            SquareApi sq = new SquareApi(st);
            List<Object> list = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (!kw.isEmpty() && !matches(t.title, kw)) continue;
                Map<String, Object> v = m("topicid", t.id, "topictitle", t.title);
                Map<String, Object> d = sq.topic(q, t);
                v.put("backimg", d.get("backimg"));
                v.put("joiners", d.get("joiners"));
                v.put("readtotals", d.get("readtotals"));
                v.put("dyams", d.get("dyams"));
                list.add(v);
            }
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "Search/searchHistory", q -> {
            Store.User me = q.me();
            List<Object> mine = new ArrayList<>();
            for (String s : me.searches) mine.add(m("skwords", s));
            List<Map.Entry<String, Integer>> counts = new ArrayList<>(st.searchCounts.entrySet());
            counts.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> hot = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts) {
                if (hot.size() < 10) hot.add(m("skwords", e.getKey()));
            }
            // 还没人搜过的时候用预设的热词
            for (JsonElement e : st.seed.getAsJsonArray("hot_words")) {
                if (hot.size() < 10 && !st.searchCounts.containsKey(e.getAsString())) hot.add(m("skwords", e.getAsString()));
            }
            // 没有历史时不带 schHistory（客户端据 null 隐藏历史区）
            return ok("ok", "data", m("schHistory", mine.isEmpty() ? null : mine, "schHot", hot));
        });
        route(r, "Search/clearSearchHistory", q -> {
            q.me().searches.clear();
            return ok("已清空", "data", "");
        });

        route(r, "Message/NewMessage", q -> {
            Store.User me = q.me();
            int sys = unreadSys(me, 1), shop = unreadSys(me, 2);
            return ok("ok", "data", m("is_switch", 1, "statusDetail", m(
                    "newstatus", sys + shop, "normalStatus", sys, "shopmallStatus", shop,
                    "mentionStatus", unread(me, 3), "commt_ment_Status", unread(me, 1) + unread(me, 2),
                    "fansStatus", unread(me, 4), "thumbsStatus", unread(me, 5))));
        });
        route(r, "Message/IsNewMessage", q -> {
            Store.User me = q.me();
            int sys = unreadSys(me, 1), shop = unreadSys(me, 2);
            return ok("ok", "data", m("is_switch", 1, "status", sys + shop > 0 ? 1 : 0,
                    "statusDetail", m("normalStatus", sys, "shopmallStatus", shop)));
        });
        route(r, "Message/NoticeMessageStatus", q -> {
            Store.User me = q.me();
            return ok("ok", "data", m("normalStatus", unreadSys(me, 1), "shopmallStatus", unreadSys(me, 2),
                    "normaltip", tip(me, 1), "shopmalltip", tip(me, 2)));
        });
        route(r, "Message/MessageList", q -> {
            Store.User me = q.me();
            int bustype = q.num("bustype", 1);
            List<Store.SysMsg> all = st.sysMsgsOf(me.uid, bustype);
            List<Object> list = new ArrayList<>();
            for (Store.SysMsg s : all) {
                list.add(m("mge_id", s.id, "uid", me.uid, "title", s.title, "content", s.content,
                        "push_time", time(s.created), "is_read", s.readBy.contains(me.uid) ? 1 : 0,
                        "jumpcode", s.jumpcode, "jumpurl", s.jumpurl, "add_extend", s.extend));
            }
            List<Object> page = page(list, q.num("page", 1), q.num("pagelen", 10));
            return ok("ok", "data", page == null ? null : m("messages", page, "totals", all.size(), "uid", me.uid));
        });
        route(r, "Message/RenewMessage", q -> {
            Store.User me = q.me();
            int id = q.num("mgeid", 0);
            for (Store.SysMsg s : st.sysMsgs) {
                if (s.id == id && (s.uid == 0 || s.uid == me.uid)) {
                    s.readBy.add(me.uid);
                    return ok("ok", "data", "");
                }
            }
            throw fail(-6, "消息不存在");
        });
        route(r, "Message/RenewMessages", q -> {
            Store.User me = q.me();
            for (Store.SysMsg s : st.sysMsgs) if (s.uid == 0 || s.uid == me.uid) s.readBy.add(me.uid);
            return ok("ok", "data", "");
        });
        route(r, "Message/NewMessageList", q -> {
            Store.User me = q.me();
            int type = q.num("type", 1);
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : notices(me, type == 2 ? new int[]{5} : new int[]{1, 2})) list.add(interaction(me, n));
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "Message/NewMessageMetionList", q -> {
            Store.User me = q.me();
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : notices(me, new int[]{3})) {
                Store.Post p = st.posts.get(n.postId);
                Store.Topic t = p == null ? null : st.topics.get(p.topicId);
                Map<String, Object> v = actor(me, n, "在动态中@了你");
                v.put("content", p == null ? "" : p.content);
                v.put("img", cover(p));
                v.put("mentioned", p == null ? null : p.mentioned);
                v.put("dyamid", n.postId);
                if (t != null) {
                    v.put("topicid", t.id);
                    v.put("title", t.title);
                }
                list.add(v);
            }
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "Message/NewMessageFansList", q -> {
            Store.User me = q.me();
            List<Object> list = new ArrayList<>();
            for (Store.Notice n : notices(me, new int[]{4})) list.add(actor(me, n, "关注了你"));
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "Message/RenewMsgStatus", q -> {
            Store.User me = q.me();
            int id = q.num("id", 0);
            for (Store.Notice n : st.notices) {
                if (n.id == id && n.to == me.uid) {
                    n.read = true;
                    return ok("ok", "data", "");
                }
            }
            throw fail(-6, "消息不存在");
        });
        route(r, "Message/RenewMsgAllStatus", q -> {
            Store.User me = q.me();
            for (Store.Notice n : st.notices) if (n.to == me.uid) n.read = true;
            return ok("ok", "data", "");
        });
    }

    // ---- 搜索 ----

    /** 取关键字并记进搜索历史 */
    private String keyword(ReplacementServer.Req q, Store.User me) {
        String kw = q.need("keyword");
        String shown = plain(kw).trim();
        if (shown.isEmpty()) throw fail(-1, "请输入关键字");
        if (me.searches.isEmpty() || !me.searches.getFirst().equals(shown)) {
            me.searches.remove(shown);
            me.searches.addFirst(shown);
            while (me.searches.size() > 10) me.searches.removeLast();
            st.searchCounts.merge(shown, 1, Integer::sum);
        }
        return kw;
    }

    private List<Store.User> users(String kw) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : st.users.values()) if (matches(u.nickname, kw) || u.number.equals(plain(kw))) out.add(u);
        return out;
    }

    private List<Object> posts(ReplacementServer.Req q, Store.User me, String kw) {
        List<Object> out = new ArrayList<>();
        for (Store.Post p : st.visiblePosts()) {
            Store.Topic t = st.topics.get(p.topicId);
            if (matches(p.content, kw) || (t != null && matches(t.title, kw))) out.add(post(p, me, q.base));
        }
        return out;
    }

    // ---- 消息 ----

    private int unreadSys(Store.User me, int bustype) {
        int n = 0;
        for (Store.SysMsg s : st.sysMsgsOf(me.uid, bustype)) if (!s.readBy.contains(me.uid)) n++;
        return n;
    }

    private Map<String, Object> tip(Store.User me, int bustype) {
        List<Store.SysMsg> list = st.sysMsgsOf(me.uid, bustype);
        if (list.isEmpty()) return m("busitype", bustype, "time", "");
        return m("busitype", bustype, "tip", list.get(0).title, "time", ago(list.get(0).created));
    }

    private int unread(Store.User me, int kind) {
        int n = 0;
        for (Store.Notice x : st.notices) if (x.to == me.uid && x.kind == kind && !x.read) n++;
        return n;
    }

    /** 我的某几类互动消息，新的在前 */
    private List<Store.Notice> notices(Store.User me, int[] kinds) {
        List<Store.Notice> out = new ArrayList<>();
        for (Store.Notice n : st.notices) {
            if (n.to != me.uid) continue;
            for (int k : kinds) if (n.kind == k) out.add(0, n);
        }
        return out;
    }

    private Map<String, Object> actor(Store.User me, Store.Notice n, String tip) {
        Store.User a = st.users.get(n.from);
        return m("id", n.id, "uid", n.from, "nickname", a == null ? "" : a.nickname, "icon", a == null ? "" : a.icon,
                "time", ago(n.created), "isread", n.read ? 1 : 0,
                "followStatus", st.follows(me.uid, n.from) ? 1 : 0, "tip_ct", tip);
    }

    /** 评论、回复、点赞消息 */
    private Map<String, Object> interaction(Store.User me, Store.Notice n) {
        Store.Post p = st.posts.get(n.postId);
        Store.Topic t = p == null ? null : st.topics.get(p.topicId);
        Store.Comment c = n.commentId == null ? null : st.comments.get(n.commentId);
        String tip = n.kind == 1 ? "评论了你的动态" : n.kind == 2 ? "回复了你的评论" : c != null ? "赞了你的评论" : "赞了你的动态";
        Map<String, Object> v = actor(me, n, tip);
        v.remove("id");
        v.put("ct_id", n.id);
        v.put("content", n.content);
        v.put("img", cover(p));
        v.put("aim_id", n.postId);
        v.put("aim_ct", p == null ? "" : p.deleted || p.violation != null ? "该动态已删除" : p.content);
        v.put("aim_mentioned", p == null ? null : p.mentioned);
        if (t != null) {
            v.put("aim_topicId", t.id);
            v.put("aim_topicTitle", t.title);
        }
        v.put("aim_commt_id", n.commentId);
        // 回复和赞评论时带上被回复/被赞的那条评论（客户端据此分成"评论"和"回复"两类）
        if (c != null && n.kind != 1) {
            Store.User ca = st.users.get(c.uid);
            v.put("aim_commt", c.content);
            v.put("aim_commt_nickname", ca == null ? "" : ca.nickname);
        }
        return v;
    }

    /** 动态的封面：第一张图片或视频封面 */
    static String cover(Store.Post p) {
        if (p == null) return null;
        try {
            if (p.img != null) {
                return JsonParser.parseString(p.img).getAsJsonObject().getAsJsonArray("list")
                        .get(0).getAsJsonObject().get("imgUrl").getAsString();
            }
            if (p.video != null) {
                return JsonParser.parseString(p.video).getAsJsonObject().get("videoThumbnail").getAsString();
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
