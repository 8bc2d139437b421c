// Stands in for the app's backend (part of the replacement server): Partner/* and Withdrawal/*
// (invitees, titles, commissions from the shop orders of invitees, ranking, withdrawals).
package com.peltafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Works out the partner data from the Store and the seed each time it is requested, and stores no
 * commission records. invitees finds first-level users through their inviter field and
 * second-level users through the inviter's own inviter. title picks the highest-level seed title
 * whose need is met by active first-level invitees, where an invitee counts as active once it has
 * any bound device. commissions matches each invitee with the seed shop orders carrying the same
 * phone number, applies the comma or commb percentage from the title, and skips orders dated after
 * now. earned sums the commissions that are not refunded, and balance subtracts every withdrawal
 * that has not failed, with a floor of zero. withdraw checks card status, the Alipay account, the
 * amount (positive, at most two decimals), the minimum, the balance and the monthly count, then
 * records the withdrawal, prints the transfer and marks it paid straight away.
 */
final class PartnerApi extends Area {
    private static final DateTimeFormatter ORDER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    PartnerApi(Store st) {
        super(st);
    }

    /** 一笔佣金：某个被邀请人在商城的一笔订单给邀请人（一级）或邀请人的邀请人（二级）带来的分成 */
    private static final class Commission {
        Store.User earner, buyer;
        int level;
        JsonObject order;
        BigDecimal price, rate, amount;
        boolean refunded;
        LocalDateTime time;
    }

    @Override
    void register(Map<String, ReplacementServer.Handler> r) {
        route(r, "Partner/PtIndex", q -> {
            Store.User me = q.me();
            JsonObject title = title(me);
            return ok("ok", "data", m("blinds", invitees(me, 0).size(), "totalcommis", money(earned(me)),
                    "tit_name", title == null ? "" : title.get("name").getAsString(), "is_switch", partnerSwitch("title")));
        });
        route(r, "Partner/PtJoin", q -> {
            Store.User me = q.me();
            JsonObject mine = title(me);
            int myLevel = mine == null ? 0 : mine.get("level").getAsInt();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("titles")) {
                JsonObject t = e.getAsJsonObject();
                list.add(m("id", t.get("id").getAsString(), "name", t.get("name").getAsString(),
                        "decrip", t.get("decrip").getAsString(), "tables", t.get("tables").getAsString(),
                        "levdes", t.get("levdes").getAsString(), "level", t.get("level").getAsString(),
                        "type", "1", "comma", t.get("comma").getAsString(), "commb", t.get("commb").getAsString(),
                        "commext", "0", "vaild", "1", "is_open", t.get("level").getAsInt() <= myLevel ? 1 : 0));
            }
            return ok("ok", "data", m("user_tid", mine == null ? "0" : mine.get("id").getAsString(),
                    "tid_name", mine == null ? "" : mine.get("name").getAsString(), "titinfo", list));
        });
        route(r, "Partner/PtRank", q -> {
            Store.User me = q.me();
            List<Store.User> ranked = new ArrayList<>();
            for (Store.User u : st.users.values()) if (earned(u).signum() > 0) ranked.add(u);
            ranked.sort(Comparator.comparing(this::earned).reversed());
            List<Object> list = new ArrayList<>();
            int myrank = 0;
            for (int i = 0; i < ranked.size(); i++) {
                Store.User u = ranked.get(i);
                if (u == me) myrank = i + 1;
                JsonObject t = title(u);
                list.add(m("uid", String.valueOf(u.uid), "name", t == null ? "" : t.get("name").getAsString(),
                        "phone", maskPhone(u.phone), "totalmoney", money(earned(u)), "rank", i + 1));
            }
            List<Object> page = page(list, q.num("page", 1), 100);
            return ok("ok", "data", m("myrank", myrank, "rankinfo", page == null ? new ArrayList<>() : page));
        });
        route(r, "Partner/ptScrollBar", q -> {
            q.me();
            List<Object[]> events = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                for (Commission c : commissions(u)) if (!c.refunded) events.add(new Object[]{c.time, u, 2, c.amount});
            }
            for (Store.Withdrawal w : st.withdrawals) {
                if (w.status == PAID) events.add(new Object[]{w.created, st.users.get(w.uid), 3, w.amount});
            }
            events.sort((a, b) -> ((LocalDateTime) b[0]).compareTo((LocalDateTime) a[0]));
            List<Object> list = new ArrayList<>();
            for (Object[] e : events.subList(0, Math.min(10, events.size()))) {
                Store.User u = (Store.User) e[1];
                list.add(m("uid", u.uid, "nickname", u.nickname, "icon", u.icon, "money", money((BigDecimal) e[3]),
                        "style", e[2], "time", ago((LocalDateTime) e[0])));
            }
            return ok("ok", "data", list.isEmpty() ? null : list);
        });
        route(r, "Partner/PtSettltBinded", q -> {
            Store.User me = q.me();
            int actived = q.num("actived", 0);
            List<Object> list = new ArrayList<>();
            for (Object[] x : invitees(me, q.num("level", 0))) {
                Store.User u = (Store.User) x[0];
                int active = active(u) ? 1 : 0;
                if (actived != 0 && actived != (active == 1 ? 1 : 2)) continue;
                list.add(m("uid", String.valueOf(u.uid), "phone", maskPhone(u.phone), "number", u.number,
                        "register_time", time(u.registered), "lev", x[1], "actived", active));
            }
            return ok("ok", "data", m("total", list.size(), "datatial", page(list, q.num("page", 1), q.num("pagelen", 10))));
        });
        route(r, "Partner/PtDistCommis", q -> {
            Store.User me = q.me();
            return ok("ok", "data", m("is_switch", partnerSwitch("distribution"),
                    "commisinfo", page(commisInfo(me, q.num("level", 0)), q.num("page", 1), q.num("pagelen", 10))));
        });
        route(r, "Partner/PtDistCommisAlis", q -> {
            Store.User me = q.me();
            List<Object> all = commisInfo(me, 0);
            return ok("ok", "data", m("total", all.size(), "commisinfo", page(all, q.num("page", 1), q.num("pagelen", 10))));
        });
        route(r, "Partner/PtDistRecords", q -> {
            Store.User me = q.me();
            int level = q.num("level", 0);
            List<Object> list = new ArrayList<>();
            for (Commission c : commissions(me)) {
                if (level != 0 && c.level != level) continue;
                list.add(m("update_time", time(c.time), "level", c.level,
                        "state_code", c.order.get("state_code").getAsInt(), "order_state", c.order.get("order_state").getAsString(),
                        "tol_price", money(c.price), "number", c.buyer.number));
            }
            return ok("ok", "data", page(list, q.num("page", 1), q.num("pagelen", 10)));
        });
        route(r, "Partner/PtWithdrawRecord", q -> {
            Store.User me = q.me();
            JsonObject w = st.seed.getAsJsonObject("withdraw");
            BigDecimal balance = balance(me);
            return ok("ok", "data", m("avai", money(earned(me)), "surplus", money(balance), "avaipres", money(balance),
                    "card_status", me.cardStatus, "cart_comment", me.cardComment,
                    "times", Math.max(0, w.get("month_times").getAsInt() - timesThisMonth(me)),
                    "mothtimes", w.get("month_times").getAsInt(), "allowtime", w.get("allowtime").getAsString(),
                    "cycle", w.get("cycle").getAsInt(), "is_switch", partnerSwitch("withdraw")));
        });

        route(r, "Withdrawal/requestWithdrawalByAlipay", this::withdraw);
        route(r, "Withdrawal/getWithdrawals", q -> {
            Store.User me = q.me();
            BigDecimal sum = BigDecimal.ZERO;
            List<Object> list = new ArrayList<>();
            for (int i = st.withdrawals.size() - 1; i >= 0; i--) {
                Store.Withdrawal w = st.withdrawals.get(i);
                if (w.uid != me.uid) continue;
                if (w.status != FAILED) sum = sum.add(w.amount);
                list.add(m("order_no", w.orderNo, "amount", w.amount.floatValue(), "request_time", time(w.created),
                        "status", w.status, "status_name", statusName(w.status), "type", "佣金提现"));
            }
            return ok("ok", "amount_sum", money(sum), "logs", page(list, q.num("page_number", 1), 10));
        });
        route(r, "Withdrawal/getWithdrawal", q -> {
            Store.User me = q.me();
            String no = q.need("order_no");
            for (Store.Withdrawal w : st.withdrawals) {
                if (w.uid == me.uid && w.orderNo.equals(no)) {
                    return ok("ok", "log", m("order_no", w.orderNo, "amount", w.amount.floatValue(),
                            "alipay_account", w.account, "mode", "支付宝", "type", "佣金提现",
                            "status", w.status, "status_name", statusName(w.status),
                            "request_time", time(w.created), "remark", w.remark));
                }
            }
            throw fail(-6, "提现记录不存在");
        });
    }

    // ---- 邀请关系与佣金 ----

    /** 被邀请人：{user, 级别}；level 0 = 一二级都要 */
    private List<Object[]> invitees(Store.User me, int level) {
        List<Object[]> out = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u.inviter == null) continue;
            if (u.inviter == me.uid && level != 2) out.add(new Object[]{u, 1});
            Store.User mid = st.users.get(u.inviter);
            if (mid != null && mid.inviter != null && mid.inviter == me.uid && level != 1) out.add(new Object[]{u, 2});
        }
        out.sort((a, b) -> ((Store.User) b[0]).registered.compareTo(((Store.User) a[0]).registered));
        return out;
    }

    /** 被邀请人绑定过设备才算激活 */
    private boolean active(Store.User u) {
        for (Store.Device d : st.devices.values()) if (d.uid == u.uid) return true;
        return false;
    }

    /** 合伙人计划的开关（种子数据）：title 称号入口，distribution 分销，withdraw 提现；1 开 0 关 */
    private int partnerSwitch(String name) {
        return st.seed.getAsJsonObject("partner_switches").get(name).getAsInt();
    }

    /** 当前头衔：激活的一级被邀请人数达到要求的最高一级；没有则 null */
    private JsonObject title(Store.User me) {
        int n = 0;
        for (Object[] x : invitees(me, 1)) if (active((Store.User) x[0])) n++;
        JsonObject best = null;
        for (JsonElement e : st.seed.getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject();
            if (n >= t.get("need").getAsInt() && (best == null || t.get("level").getAsInt() > best.get("level").getAsInt())) best = t;
        }
        return best;
    }

    /** 我的全部佣金，新的在前。订单来自商城（种子数据），买家是已注册的被邀请人 */
    private List<Commission> commissions(Store.User me) {
        List<Commission> out = new ArrayList<>();
        JsonObject title = title(me);
        for (Object[] x : invitees(me, 0)) {
            Store.User buyer = (Store.User) x[0];
            int level = (Integer) x[1];
            for (JsonElement e : st.seed.getAsJsonArray("shop_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("phone").getAsString().equals(buyer.phone)) continue;
                Commission c = new Commission();
                c.earner = me;
                c.buyer = buyer;
                c.level = level;
                c.order = o;
                c.price = new BigDecimal(o.get("price").getAsString());
                String rate = title == null ? "0" : title.get(level == 1 ? "comma" : "commb").getAsString();
                c.rate = new BigDecimal(rate);
                c.amount = c.price.multiply(c.rate).divide(new BigDecimal(100));
                c.refunded = o.get("refunded").getAsBoolean();
                // 下单时间：买家注册之后若干小时
                c.time = buyer.registered.plusHours(o.get("hours_after_register").getAsInt());
                if (c.time.isAfter(LocalDateTime.now())) continue;
                out.add(c);
            }
        }
        out.sort((a, b) -> b.time.compareTo(a.time));
        return out;
    }

    private List<Object> commisInfo(Store.User me, int level) {
        List<Object> list = new ArrayList<>();
        for (Commission c : commissions(me)) {
            if (level != 0 && c.level != level) continue;
            list.add(m("update_time", time(c.time), "rtn", c.refunded ? 1 : 0, "ext", c.order.get("title").getAsString(),
                    "inc_mony", money(c.amount), "inc_rat", c.rate.stripTrailingZeros().toPlainString() + "%",
                    "inu_lev", c.level, "number", c.buyer.number, "price", money(c.price)));
        }
        return list;
    }

    BigDecimal earned(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Commission c : commissions(u)) if (!c.refunded) sum = sum.add(c.amount);
        return sum;
    }

    private BigDecimal balance(Store.User u) {
        BigDecimal b = earned(u);
        for (Store.Withdrawal w : st.withdrawals) if (w.uid == u.uid && w.status != FAILED) b = b.subtract(w.amount);
        return b.max(BigDecimal.ZERO);
    }

    private int timesThisMonth(Store.User u) {
        LocalDate now = LocalDate.now();
        int n = 0;
        for (Store.Withdrawal w : st.withdrawals) {
            if (w.uid == u.uid && w.created.getYear() == now.getYear() && w.created.getMonth() == now.getMonth()) n++;
        }
        return n;
    }

    /** 提现状态，与客户端列表的颜色一致：0 处理中（橙），2 提现失败（红，金额退回），5 已到账（绿） */
    static final int PENDING = 0, FAILED = 2, PAID = 5;

    private static String statusName(int status) {
        return status == PENDING ? "处理中" : status == PAID ? "已到账" : "提现失败";
    }

    // ---- 提现 ----

    private Map<String, Object> withdraw(ReplacementServer.Req q) {
        Store.User me = q.me();
        if (me.cardStatus != 1) throw fail(-4, "您未进行实名认证");
        if (me.alipayAccount.isEmpty()) throw fail(-4, "请先绑定支付宝账户");
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.need("amount").trim());
        } catch (NumberFormatException e) {
            throw fail(-1, "请输入正确的金额");
        }
        JsonObject w = st.seed.getAsJsonObject("withdraw");
        BigDecimal min = new BigDecimal(w.get("min_amount").getAsString());
        if (amount.signum() <= 0 || amount.scale() > 2) throw fail(-1, "请输入正确的金额");
        if (amount.compareTo(min) < 0) throw fail(-4, "单次提现金额不能少于" + money(min) + "元");
        if (amount.compareTo(balance(me)) > 0) throw fail(-4, "可提现佣金不足");
        if (timesThisMonth(me) >= w.get("month_times").getAsInt()) throw fail(-4, "本月提现次数已用完");
        Store.Withdrawal x = new Store.Withdrawal();
        x.orderNo = "W" + ORDER.format(LocalDateTime.now()) + st.next("withdraw");
        x.uid = me.uid;
        x.amount = amount;
        x.account = me.alipayAccount;
        st.withdrawals.add(x);
        // 打款是外部的事：这里打印出来，记为已到账
        System.out.println("[支付宝转账] " + money(amount) + " 元 -> " + me.alipayAccount + "（" + me.alipayName + "），单号 " + x.orderNo);
        x.status = PAID;
        x.remark = "已转入支付宝账户 " + maskPhone(me.alipayAccount);
        st.sysMsg(me.uid, 1, 106, "提现成功", "您申请的" + money(amount) + "元佣金已转入支付宝账户。", "", 0);
        return ok("提现申请已提交", "data", x.orderNo);
    }
}
