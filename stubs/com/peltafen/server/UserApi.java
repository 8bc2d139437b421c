// Stands in for the app's backend (part of the replacement server): User/*, Init/*, Set/*, Test/*
// (sign-in by SMS code, sessions, profiles, identity card, Alipay, client configuration, feedback).
package com.peltafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserApi extends Area {
    private final Random random = new Random();

    UserApi(Store st) {
        super(st);
    }

    @Override
    void register(Map<String, ReplacementServer.Handler> r) {
        route(r, "User/sendVerificationCode", this::sendCode);
        route(r, "User/login", this::login);
        route(r, "User/thirdPartyLogin", this::thirdPartyLogin);
        route(r, "User/loginWithUnionid", this::loginWithUnionid);
        route(r, "User/tokenLogin", q -> ok("登录成功", "user", user(q.me(), q.token)));
        route(r, "User/getUser", q -> ok("ok", "user", user(q.me(), q.token)));
        route(r, "User/setUser", this::setUser);
        route(r, "User/logout", q -> {
            if (q.token != null) st.tokens.remove(q.token);
            return ok("已退出登录");
        });
        route(r, "User/bindPhone", q -> setPhone(q, "绑定成功"));
        route(r, "User/setUserPhone", q -> setPhone(q, "手机号已修改"));
        route(r, "User/unbindPhone", q -> {
            Store.User u = q.me();
            if (u.unionid.isEmpty()) throw fail(-4, "请先绑定微信，否则解绑后无法登录");
            u.phone = "";
            return ok("解绑成功");
        });
        route(r, "User/checkVerificationCode", q -> {
            st.checkCode(q.str("country_code"), q.need("phone"), q.need("vcode"));
            return ok("验证成功");
        });
        route(r, "User/bindUnionid", q -> {
            Store.User u = q.me();
            String unionid = q.need("unionid");
            Store.User other = st.userByUnionid(unionid);
            if (other != null && other != u) throw fail(-4, "该微信已绑定其他账号");
            u.unionid = unionid;
            u.wechatNickname = q.str("wechat_nickname", u.wechatNickname);
            return ok("绑定成功");
        });
        route(r, "User/unbindUnionid", q -> {
            Store.User u = q.me();
            if (u.phone.isEmpty()) throw fail(-4, "请先绑定手机号，否则解绑后无法登录");
            u.unionid = "";
            u.wechatNickname = "";
            u.wechatIcon = "";
            u.wechatGender = 0;
            return ok("解绑成功");
        });
        route(r, "User/getCountryPhones", q -> ok("ok", "country_phones", st.seed.get("country_phones")));
        route(r, "User/GetRegionCitys", q -> ok("ok", "data", st.seed.get("regions")));
        route(r, "User/getUserFollowList", q -> {
            Store.User me = q.me();
            List<Object> list = new ArrayList<>();
            for (int uid : st.followsOf(me.uid)) list.add(brief(st.users.get(uid)));
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "User/getUserFansList", q -> {
            Store.User me = q.me();
            List<Object> list = new ArrayList<>();
            for (int uid : st.fansOf(me.uid)) {
                Map<String, Object> b = brief(st.users.get(uid));
                b.put("follow_status", st.follows(me.uid, uid) ? 1 : 0);
                list.add(b);
            }
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
        });
        route(r, "User/getUserCollection", this::collections);
        route(r, "User/delUserCollection", q -> {
            Store.User me = q.me();
            JsonArray ids = JsonParser.parseString(q.need("idstr")).getAsJsonArray();
            int n = 0;
            for (JsonElement e : ids) {
                int id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : e.getAsInt();
                Iterator<Store.Collect> it = st.collects.iterator();
                while (it.hasNext()) {
                    Store.Collect c = it.next();
                    if (c.id == id && c.uid == me.uid) {
                        it.remove();
                        n++;
                    }
                }
            }
            return ok("已删除" + n + "条收藏", "data", String.valueOf(n));
        });
        route(r, "User/setUserIdentityCard", this::setIdentityCard);
        route(r, "User/getUserIdentityCard", q -> {
            Store.User u = q.me();
            return ok("ok", "data", m("card_id", u.cardId, "card_name", u.cardName, "card_sex", u.cardSex,
                    "card_nation", u.cardNation, "card_birth", u.cardBirth, "card_address", u.cardAddress,
                    "card_front_image", u.cardFront, "card_back_image", u.cardBack,
                    "card_handheld_image", u.cardHandheld, "card_status", u.cardStatus));
        });
        route(r, "User/takeCoupon", this::takeCoupon);
        route(r, "User/bindAlipay", q -> {
            Store.User u = q.me();
            String account = q.need("alipay_account");
            String name = q.need("alipay_name");
            if (u.cardStatus == 1 && !u.cardName.isEmpty() && !u.cardName.equals(name)) {
                throw fail(-4, "支付宝姓名须与实名认证姓名一致");
            }
            u.alipayAccount = account;
            u.alipayName = name;
            return ok("支付宝账户绑定成功");
        });

        route(r, "Init/getClientParams", this::clientParams);
        route(r, "Init/clientInit", this::clientInit);
        route(r, "Set/GenerConfigs", q -> {
            JsonObject g = st.seed.getAsJsonObject("gener_configs");
            return ok("ok", "data", m("popupGd", ad(q, g.getAsJsonObject("popupGd")), "susGd", ad(q, g.getAsJsonObject("susGd"))));
        });
        route(r, "Set/getBanner", this::banners);
        route(r, "Set/feedback", q -> {
            Store.User u = q.meOrNull();
            JsonObject d = JsonParser.parseString(q.need("data")).getAsJsonObject();
            String content = d.has("content") ? d.get("content").getAsString().trim() : "";
            if (content.isEmpty()) throw fail(-1, "请填写反馈内容");
            Map<String, String> f = new HashMap<>();
            f.put("uid", u == null ? "0" : String.valueOf(u.uid));
            for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            f.put("time", time(LocalDateTime.now()));
            st.feedbacks.add(f);
            System.out.println("[反馈] " + f);
            return ok("感谢您的反馈，我们会尽快处理");
        });
        route(r, "Test/pushNotification", q -> {
            Store.User u = q.me();
            int type = q.num("type", 0);
            st.sysMsg(u.uid, type >= 200 && type < 400 ? 2 : 1, type, q.str("title", ""), q.str("content", ""), "", 0);
            return ok("已推送");
        });
    }

    // ---- 登录 ----

    private Map<String, Object> sendCode(ReplacementServer.Req q) {
        String cc = q.str("country_code", "86");
        String phone = q.need("phone");
        if (!phone.matches("\\d{5,15}")) throw fail(-1, "请输入正确的手机号");
        int type = q.num("type", 1);
        if (type == 2) {
            Store.User owner = st.userByPhone(cc, phone);
            Store.User me = q.meOrNull();
            if (owner != null && owner != me) throw fail(-4, "该手机号已被其他账号绑定");
        }
        Store.Code c = new Store.Code();
        c.code = String.format("%04d", random.nextInt(10000));
        c.expires = LocalDateTime.now().plusMinutes(10);
        st.codes.put(Store.phoneKey(cc, phone), c);
        st.lastCode = c;
        System.out.println("[短信] +" + cc + " " + phone + " 验证码：" + c.code + "（10分钟内有效）");
        return ok("验证码已发送", "vcode", Integer.parseInt(c.code));
    }

    private Map<String, Object> login(ReplacementServer.Req q) {
        String cc = q.str("country_code", "86");
        String phone = q.need("phone");
        st.checkCode(cc, phone, q.need("vcode"));
        Store.User u = st.userByPhone(cc, phone);
        if (u == null) {
            u = st.newUser();
            u.countryCode = cc;
            u.phone = phone;
            welcome(u);
        } else {
            u.isFirstLogin = 0;
        }
        return ok("登录成功", "user", user(u, st.newToken(u)));
    }

    private Map<String, Object> thirdPartyLogin(ReplacementServer.Req q) {
        String unionid = q.need("unionid");
        Store.User u = st.userByUnionid(unionid);
        if (u == null) {
            u = st.newUser();
            u.unionid = unionid;
            welcome(u);
        } else {
            u.isFirstLogin = 0;
        }
        wechat(q, u);
        return ok("登录成功", "user", user(u, st.newToken(u)));
    }

    private Map<String, Object> loginWithUnionid(ReplacementServer.Req q) {
        String cc = q.str("country_code", "86");
        String phone = q.need("phone");
        // 微信登录后补手机号时 App 不一定带 unionid：取 thirdPartyLogin 刚给的会话里的
        Store.User session = q.meOrNull();
        String unionid = q.str("unionid", session == null ? null : session.unionid);
        if (unionid == null || unionid.isEmpty()) unionid = q.need("unionid");
        st.checkCode(cc, phone, q.need("vcode"));
        Store.User byPhone = st.userByPhone(cc, phone);
        Store.User byUnion = st.userByUnionid(unionid);
        Store.User u;
        if (byPhone != null) {
            if (byPhone.unionid.length() > 0 && !byPhone.unionid.equals(unionid)) throw fail(-4, "该手机号已绑定其他微信");
            u = byPhone;
            if (byUnion != null && byUnion != byPhone && byUnion.phone.isEmpty()) {
                // 只有微信、没有手机号的那个账号并到手机号账号上
                st.users.remove(byUnion.uid);
                st.tokens.values().removeIf(v -> v == byUnion.uid);
            }
            u.isFirstLogin = 0;
        } else if (byUnion != null) {
            u = byUnion;
        } else {
            u = st.newUser();
            welcome(u);
        }
        u.countryCode = cc;
        u.phone = phone;
        u.unionid = unionid;
        wechat(q, u);
        return ok("绑定成功", "user", user(u, st.newToken(u)));
    }

    private void wechat(ReplacementServer.Req q, Store.User u) {
        u.wechatIcon = q.str("wechat_icon", u.wechatIcon);
        u.wechatNickname = q.str("wechat_nickname", u.wechatNickname);
        int g = q.num("wechat_gender", -1);
        if (g >= 0) u.wechatGender = g;
    }

    private void welcome(Store.User u) {
        st.sysMsg(u.uid, 1, 0, "欢迎加入", "欢迎使用！绑定设备后即可记录每天的吸烟情况，设定目标，一步步减少吸烟。", "", 0);
    }

    private Map<String, Object> setPhone(ReplacementServer.Req q, String msg) {
        Store.User u = q.me();
        String cc = q.str("country_code", "86");
        String phone = q.need("phone");
        st.checkCode(cc, phone, q.need("vcode"));
        Store.User owner = st.userByPhone(cc, phone);
        if (owner != null && owner != u) throw fail(-4, "该手机号已被其他账号绑定");
        u.countryCode = cc;
        u.phone = phone;
        return ok(msg);
    }

    private Map<String, Object> setUser(ReplacementServer.Req q) {
        Store.User u = q.me();
        if (q.str("nickname") != null) {
            String nick = q.str("nickname");
            if (nick.isEmpty()) throw fail(-1, "昵称不能为空");
            for (Store.User o : st.users.values()) {
                if (o != u && nick.equals(o.nickname)) throw fail(-4, "该昵称已被使用");
            }
            u.nickname = nick;
        }
        if (q.str("icon") != null) u.icon = q.str("icon");
        if (q.str("gender") != null) {
            int g = q.num("gender", 0);
            if (g != 1 && g != 2) throw fail(-1, "请选择性别");
            u.gender = g;
        }
        if (q.str("birthday") != null) u.birthday = q.str("birthday");
        if (q.str("smoke_age") != null) u.smokeAge = q.str("smoke_age");
        if (q.str("privince") != null) u.privince = q.str("privince");
        if (q.str("city") != null) u.city = q.str("city");
        if (q.str("autograph") != null) u.autograph = q.str("autograph");
        if (!u.nickname.isEmpty() && u.gender > 0 && !u.birthday.isEmpty()) u.isFinished = 1;
        return ok("保存成功", "user", user(u, q.token));
    }

    private Map<String, Object> setIdentityCard(ReplacementServer.Req q) {
        Store.User u = q.me();
        if (u.cardStatus == 1) throw fail(-4, "您已通过实名认证");
        u.cardFront = q.need("card_front_image");
        u.cardBack = q.need("card_back_image");
        u.cardHandheld = q.need("card_handheld_image");
        u.cardId = q.need("card_id").toUpperCase();
        u.cardName = q.need("card_name");
        u.cardSex = q.num("card_sex", 0);
        u.cardNation = q.str("card_nation", "");
        u.cardBirth = q.str("card_birth", "");
        u.cardAddress = q.str("card_address", "");
        // 审核：身份证号校验位正确即通过，否则驳回并说明原因
        if (idCardValid(u.cardId)) {
            u.cardStatus = 1;
            u.cardComment = "";
            st.sysMsg(u.uid, 1, 0, "实名认证通过", "您的实名认证已通过审核，可以提现佣金了。", "", 0);
        } else {
            u.cardStatus = 2;
            u.cardComment = "身份证号码有误，请核对后重新提交";
            st.sysMsg(u.uid, 1, 0, "实名认证未通过", "审核驳回原因：" + u.cardComment, "", 0);
        }
        return ok("提交成功，请等待审核");
    }

    /** 18 位身份证号的校验位 */
    static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    private Map<String, Object> takeCoupon(ReplacementServer.Req q) {
        String cc = q.str("country_code", "86");
        String phone = q.need("phone");
        st.checkCode(cc, phone, q.need("vcode"));
        if (st.userByPhone(cc, phone) != null) throw fail(-4, "该手机号已注册，优惠券仅限新用户领取");
        Store.User inviter = st.users.get(q.num("invite_uid", 0));
        Store.User u = st.newUser();
        u.countryCode = cc;
        u.phone = phone;
        if (inviter != null) u.inviter = inviter.uid;
        welcome(u);
        JsonObject c = st.seed.getAsJsonObject("coupon");
        LocalDate today = LocalDate.now();
        return ok("领取成功，下载App并用此手机号登录即可使用", "coupon", m(
                "promocard_id", u.uid, "title", c.get("title").getAsString(), "value", c.get("value").getAsString(),
                "condition", c.get("condition").getAsString(), "background_color", c.get("background_color").getAsString(),
                "start_at", D.format(today), "end_at", D.format(today.plusDays(c.get("days").getAsInt()))));
    }

    private Map<String, Object> collections(ReplacementServer.Req q) {
        Store.User me = q.me();
        List<Object> list = new ArrayList<>();
        for (int i = st.collects.size() - 1; i >= 0; i--) {
            Store.Collect c = st.collects.get(i);
            if (c.uid != me.uid) continue;
            Store.Post p = st.posts.get(c.postId);
            if (p == null) continue;
            Store.User a = st.users.get(p.uid);
            Store.Topic t = st.topics.get(p.topicId);
            list.add(m("storeid", c.id, "dynaid", p.id, "uid", p.uid,
                    "nickname", a == null ? "" : a.nickname, "icon", a == null ? "" : a.icon,
                    "content", p.deleted || p.violation != null ? "该动态已删除" : p.content,
                    "img", SearchMessageApi.cover(p), "mentioned", p.mentioned, "title", t == null ? null : t.title,
                    "topic_id", p.topicId, "position", p.position, "city", p.city,
                    "timedescrip", ago(p.created), "collecttime", time(c.created),
                    "follow_status", st.follows(me.uid, p.uid) ? 1 : 0,
                    "thumb_status", st.liked(me.uid, 1, p.id) ? 1 : 0));
        }
        return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelenth", 10)));
    }

    // ---- 客户端配置 ----

    private Map<String, Object> clientParams(ReplacementServer.Req q) {
        if (q.token != null && !q.token.isEmpty() && q.meOrNull() == null) throw fail(-2, "登录已失效，请重新登录");
        JsonObject c = st.seed.getAsJsonObject("client");
        List<Object> share = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("share")) {
            JsonObject o = e.getAsJsonObject();
            share.add(m("type", o.get("type").getAsInt(), "title", o.get("title").getAsString(), "image", q.url(o.get("image").getAsString())));
        }
        List<Object> guide = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("guide")) {
            JsonObject o = e.getAsJsonObject();
            guide.add(m("name", o.get("name").getAsString(), "image", q.url(o.get("image").getAsString())));
        }
        JsonObject ad = c.getAsJsonObject("ad");
        return ok("ok", "data", m(
                "bluetooth", c.get("bluetooth").getAsString(),
                "max_uploaded_file_size", c.get("max_uploaded_file_size").getAsString(),
                "warning_cigarette_count", c.get("warning_cigarette_count").getAsString(),
                "ios_audit", c.get("ios_audit").getAsInt(),
                "latest_version", c.get("latest_version"),
                "share", share, "guide", guide,
                "ad", m("image", q.url(ad.get("image").getAsString()), "link", ad.get("link").getAsString(),
                        "name", ad.get("name").getAsString(), "time", ad.get("time").getAsInt())));
    }

    private Map<String, Object> clientInit(ReplacementServer.Req q) {
        JsonObject c = st.seed.getAsJsonObject("client");
        return ok("ok", "init_params", m(
                "service_agreement", q.url("Set/showAppIntro?id=1"),
                "warning_cigarette_count", c.get("warning_cigarette_count").getAsString(),
                "guide", c.getAsJsonArray("guide").toString(),
                "ios_audit", c.get("ios_audit").getAsInt(),
                "share", c.getAsJsonArray("share").toString(),
                "default_target_cigarette_count", c.get("default_target_cigarette_count").getAsString(),
                "version", c.getAsJsonObject("latest_version").get("name").getAsString(),
                "ad", c.getAsJsonObject("ad").toString(),
                "contact", q.url("Set/showAppIntro?id=2"),
                "faq", q.url("Set/showFaq?id=1"),
                "notice", c.get("notice").getAsString(),
                "bluetooth", c.get("bluetooth").getAsString()));
    }

    private Map<String, Object> ad(ReplacementServer.Req q, JsonObject o) {
        return m("img", q.url(o.get("img").getAsString()), "link", o.get("link").getAsString(), "onsale", o.get("onsale").getAsInt());
    }

    private Map<String, Object> banners(ReplacementServer.Req q) {
        String type = q.str("type");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            if (type != null && !type.isEmpty() && !o.get("place").getAsString().equals(type)) continue;
            list.add(m("banid", o.get("banid").getAsInt(), "tit", o.get("tit").getAsString(),
                    "bannrflag", o.get("bannrflag").getAsString(), "big", q.url(o.get("big").getAsString()),
                    "abbr", q.url(o.get("abbr").getAsString()), "url", q.url(o.get("url").getAsString()),
                    "android_url", o.get("android_url").getAsString(), "ios_url", "",
                    "baner_type", o.get("baner_type").getAsInt(), "sort", list.size() + 1));
        }
        return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelength", 10)));
    }

    // ---- 用户信息（登录返回的 user） ----

    Map<String, Object> user(Store.User u, String token) {
        int today = 0;
        LocalDate d = LocalDate.now();
        for (Store.Smoke s : st.smokesOf(u.uid)) if (s.start.toLocalDate().equals(d)) today += s.cigs;
        JsonObject yz = st.seed.getAsJsonObject("youzan");
        return m("uid", u.uid, "token", token, "phone", u.phone, "country_code", u.countryCode,
                "unionid", u.unionid, "number", u.number, "nickname", u.nickname, "icon", u.icon,
                "birthday", u.birthday, "smoke_age", u.smokeAge, "gender", u.gender,
                "register_days", ChronoUnit.DAYS.between(u.registered.toLocalDate(), d) + 1,
                "wechat_nickname", u.wechatNickname, "wechat_gender", u.wechatGender, "wechat_icon", u.wechatIcon,
                "is_finished", u.isFinished, "is_first_login", u.isFirstLogin,
                "youzan_access_token", yz.get("access_token").getAsString(),
                "youzan_cookie_key", yz.get("cookie_key").getAsString(),
                "youzan_cookie_value", yz.get("cookie_value").getAsString() + u.uid,
                "alipay_name", u.alipayName, "alipay_account", u.alipayAccount,
                "card_id", u.cardId, "card_name", u.cardName, "card_sex", u.cardSex, "card_nation", u.cardNation,
                "card_birth", u.cardBirth, "card_address", u.cardAddress,
                "card_front_image", u.cardFront, "card_back_image", u.cardBack, "card_handheld_image", u.cardHandheld,
                "card_status", u.cardStatus, "comment", u.cardComment, "autograph", u.autograph,
                "target_cigarette_count", u.target, "cigarette_count", today,
                "privince", u.privince, "city", u.city, "privicity", u.privince + "-" + u.city,
                "status", 1, "channel", u.unionid.isEmpty() ? 1 : 2);
    }
}
