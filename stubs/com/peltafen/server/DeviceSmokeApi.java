// Stands in for the app's backend (part of the replacement server): Device/* and Smoke/*
// (devices bound to users, firmware catalogue, smoke records and their statistics, targets).
package com.peltafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the handlers for device binding and firmware lookup, and for uploading and summarising
 * smoke records. They all read and write the shared Store: devices are keyed by the trimmed,
 * upper-cased MAC, and records and each user's target live there too, while models, firmware and
 * the warning count come from the seed JSON. Binding refuses a MAC that another user holds, and a
 * user's first binding sends a system message to their inviter. Upload accepts 14-digit compact or
 * DT timestamps and skips a record with the same uid, MAC and start time as a stored one. It
 * compares today's cigarette total before and after the upload, so a target or warning message is
 * sent only by the upload that crosses the threshold. Statistics group records by start date: stat
 * clamps the range end to today and keeps the earliest day on ties for max and min, while the
 * daily, weekly and monthly views each cover seven periods with the current one first.
 */
final class DeviceSmokeApi extends Area {
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("M月d日");
    private static final DateTimeFormatter DOT = DateTimeFormatter.ofPattern("MM.dd");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    DeviceSmokeApi(Store st) {
        super(st);
    }

    @Override
    void register(Map<String, ReplacementServer.Handler> r) {
        route(r, "Device/bindDevice", q -> {
            Store.User me = q.me();
            String mac = mac(q.need("device_mac"));
            Store.Device d = st.devices.get(mac);
            if (d != null && d.uid == me.uid) return m("code", -11, "msg", "该设备已绑定");
            if (d != null) throw fail(-12, "该设备已被其他用户绑定");
            boolean first = devicesOf(me.uid).isEmpty();
            d = new Store.Device();
            d.mac = mac;
            d.name = q.str("device_name", "");
            d.model = q.str("device_model", "");
            d.uid = me.uid;
            d.bound = LocalDateTime.now();
            st.devices.put(mac, d);
            // 被邀请的新人第一次绑定设备：告诉邀请人（激活）
            if (first && me.inviter != null && st.users.containsKey(me.inviter)) {
                st.sysMsg(me.inviter, 1, 102, "新人绑定设备", "您邀请的用户" + me.number + "已绑定设备，成功激活。", "", me.uid);
            }
            return ok("绑定成功");
        });
        route(r, "Device/checkDevice", q -> {
            Store.User me = q.me();
            Store.Device d = st.devices.get(mac(q.need("device_mac")));
            if (d == null) return ok("设备可以绑定");
            if (d.uid == me.uid) return m("code", -11, "msg", "该设备已绑定");
            throw fail(-12, "该设备已被其他用户绑定");
        });
        route(r, "Device/getUserDevices", q -> {
            List<Object> list = new ArrayList<>();
            for (Store.Device d : devicesOf(q.me().uid)) {
                list.add(m("device_mac", d.mac, "device_name", d.name, "device_model", d.model,
                        "version_name", d.version, "bind_time", time(d.bound)));
            }
            return ok("ok", "devices", list.isEmpty() ? null : list);
        });
        route(r, "Device/storeDeviceVersion", q -> {
            Store.User me = q.me();
            Store.Device d = st.devices.get(mac(q.need("device_mac")));
            if (d == null || d.uid != me.uid) throw fail(-15, "设备未绑定");
            d.version = q.str("device_version", d.version);
            d.name = q.str("device_name", d.name);
            return ok("保存成功", "data", d.version);
        });
        route(r, "Device/unbindDevice", q -> {
            Store.User me = q.me();
            String mac = mac(q.need("device_mac"));
            Store.Device d = st.devices.get(mac);
            if (d == null || d.uid != me.uid) throw fail(-15, "设备未绑定");
            st.devices.remove(mac);
            return ok("解绑成功");
        });
        route(r, "Device/unbindMultipleDevices", q -> {
            Store.User me = q.me();
            JsonArray macs = JsonParser.parseString(q.need("device_macs")).getAsJsonArray();
            int n = 0;
            for (JsonElement e : macs) {
                String mac = mac(e.getAsString());
                Store.Device d = st.devices.get(mac);
                if (d != null && d.uid == me.uid) {
                    st.devices.remove(mac);
                    n++;
                }
            }
            if (n == 0) throw fail(-15, "设备未绑定");
            return ok("解绑成功");
        });
        route(r, "Device/CheckDistinguish", q -> {
            String code = q.need("device_code").toUpperCase(Locale.ROOT);
            for (JsonElement e : st.seed.getAsJsonArray("device_models")) {
                JsonObject o = e.getAsJsonObject();
                if (code.startsWith(o.get("prefix").getAsString())) return ok("ok", "data", o.get("model").getAsString());
            }
            throw fail(-13, "无法识别该设备");
        });
        route(r, "Device/CheckNewVersion", q -> {
            String current = q.need("versionName");
            int bluetooth = q.num("bluetooth", 1);
            JsonObject best = null;
            for (JsonElement e : st.seed.getAsJsonArray("firmware")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("bluetooth").getAsInt() != bluetooth) continue;
                if (compareVersion(o.get("name").getAsString(), current) <= 0) continue;
                if (best == null || compareVersion(o.get("name").getAsString(), best.get("name").getAsString()) > 0) best = o;
            }
            if (best == null) return ok("已是最新版本");
            String link = q.url("files/firmware/" + best.get("name").getAsString() + ".bin");
            return ok("有新版本", "data", m("bluetooth", bluetooth, "code", best.get("code").getAsInt(),
                    "name", best.get("name").getAsString(), "description", best.get("description").getAsString(),
                    "packet", best.get("packet").getAsString(), "pubdate", best.get("pubdate").getAsString(),
                    "size", best.get("size").getAsString(), "sr_link", link, "yk_link", link));
        });
        route(r, "Device/getLatestDeviceVersion", q -> {
            int code = q.num("code", 2);
            int bluetooth = q.num("bluetooth", 2);
            JsonObject best = null;
            for (JsonElement e : st.seed.getAsJsonArray("firmware")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("bluetooth").getAsInt() != bluetooth || o.get("code").getAsInt() != code) continue;
                if (best == null || compareVersion(o.get("name").getAsString(), best.get("name").getAsString()) > 0) best = o;
            }
            if (best == null) throw fail(-14, "暂无固件");
            return ok("ok", "data", m("code", code, "name", best.get("name").getAsString(),
                    "link", q.url("files/firmware/" + best.get("name").getAsString() + ".bin"),
                    "size", best.get("size").getAsString(), "packet", best.get("packet").getAsString(),
                    "description", best.get("description").getAsString(), "pubdate", best.get("pubdate").getAsString()));
        });

        route(r, "Smoke/smoke", this::upload);
        route(r, "Smoke/getTodayUserSmokeData", this::today);
        route(r, "Smoke/getDailyUserSmokeStats", this::daily);
        route(r, "Smoke/getWeeklyUserSmokeStats", this::weekly);
        route(r, "Smoke/getMonthlyUserSmokeStats", this::monthly);
        route(r, "Smoke/getSmokeTargets", q -> ok("ok", "smoke_targets", st.seed.get("smoke_targets")));
        route(r, "Smoke/setUserSmokeTarget", q -> {
            Store.User me = q.me();
            int target = q.num("target_cigarette_count", 0);
            if (target <= 0) throw fail(-1, "请选择目标");
            me.target = target;
            return ok("目标设置成功");
        });
        route(r, "Smoke/getUserSmokeTarget", q -> ok("ok", "target_cigarette_count", q.me().target));
        route(r, "Smoke/getUserSmokeStats", q -> {
            // 这个接口只回统计本身（没有 code/msg）：本月
            Store.User me = q.me();
            LocalDate today = LocalDate.now();
            return stat(me.uid, today.withDayOfMonth(1), today);
        });
    }

    static String mac(String mac) {
        return mac.trim().toUpperCase(Locale.ROOT);
    }

    private List<Store.Device> devicesOf(int uid) {
        List<Store.Device> out = new ArrayList<>();
        for (Store.Device d : st.devices.values()) if (d.uid == uid) out.add(d);
        return out;
    }

    /** 比较版本号里的数字段：V1.2.10 > V1.2.9 */
    static int compareVersion(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int s = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != s) return Integer.compare(p, s);
        }
        return 0;
    }

    // ---- 上传 ----

    private Map<String, Object> upload(ReplacementServer.Req q) {
        Store.User me = q.me();
        JsonArray rows = JsonParser.parseString(q.need("data")).getAsJsonArray();
        LocalDate today = LocalDate.now();
        int before = dayCount(me.uid, today);
        int added = 0;
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            Store.Smoke s = new Store.Smoke();
            s.uid = me.uid;
            s.mac = mac(o.has("device_mac") ? o.get("device_mac").getAsString() : "");
            s.end = parse(o.get("end_time").getAsString());
            s.start = o.has("start_time") ? parse(o.get("start_time").getAsString()) : s.end.minusMinutes(4);
            if (s.start.isAfter(s.end)) s.start = s.end;
            s.cigs = o.has("cigarette_count") ? o.get("cigarette_count").getAsInt() : 1;
            s.puffs = o.has("puff_count") ? o.get("puff_count").getAsInt() : 0;
            // 客户端会重传：同一用户、设备、开始时间只记一次
            boolean dup = false;
            for (Store.Smoke x : st.smokes) {
                if (x.uid == s.uid && x.mac.equals(s.mac) && x.start.equals(s.start)) {
                    dup = true;
                    break;
                }
            }
            if (!dup) {
                st.smokes.add(s);
                added++;
            }
        }
        int after = dayCount(me.uid, today);
        int warning = Integer.parseInt(st.seed.getAsJsonObject("client").get("warning_cigarette_count").getAsString());
        if (me.target > 0 && before <= me.target && after > me.target) {
            st.sysMsg(me.uid, 1, 401, "健康过量预警", "今天已吸烟" + after + "支，超过了您设定的目标" + me.target + "支。", "", 0);
        }
        if (before < warning && after >= warning) {
            st.sysMsg(me.uid, 1, 402, "健康危险预警", "今天已吸烟" + after + "支，达到了危险数量" + warning + "支，请注意身体。", "", 0);
        }
        return ok("上传成功", "data", String.valueOf(added));
    }

    static LocalDateTime parse(String t) {
        t = t.trim();
        try {
            if (t.matches("\\d{14}")) return LocalDateTime.parse(t, COMPACT);
            return LocalDateTime.parse(t, DT);
        } catch (DateTimeParseException e) {
            throw fail(-1, "时间格式错误：" + t);
        }
    }

    // ---- 统计 ----

    private int dayCount(int uid, LocalDate day) {
        int n = 0;
        for (Store.Smoke s : st.smokesOf(uid)) if (s.start.toLocalDate().equals(day)) n += s.cigs;
        return n;
    }

    /** 某天的记录，早的在前 */
    private List<Store.Smoke> dayLogs(int uid, LocalDate day) {
        List<Store.Smoke> out = new ArrayList<>();
        for (Store.Smoke s : st.smokesOf(uid)) if (s.start.toLocalDate().equals(day)) out.add(s);
        out.sort((a, b) -> a.start.compareTo(b.start));
        return out;
    }

    private static int minutes(Store.Smoke s) {
        return (int) Duration.between(s.start, s.end).toMinutes();
    }

    /** {cigarette_count, puff_count, duration}（duration 为分钟） */
    private int[] sum(int uid, LocalDate from, LocalDate to) {
        int[] r = new int[3];
        for (Store.Smoke s : st.smokesOf(uid)) {
            LocalDate d = s.start.toLocalDate();
            if (d.isBefore(from) || d.isAfter(to)) continue;
            r[0] += s.cigs;
            r[1] += s.puffs;
            r[2] += minutes(s);
        }
        return r;
    }

    private static Map<String, Object> smokeStat(int[] v) {
        return m("cigarette_count", v[0], "puff_count", v[1], "duration", v[2]);
    }

    private Map<String, Object> day(int uid, LocalDate d) {
        Map<String, Object> map = smokeStat(sum(uid, d, d));
        map.put("title", MD.format(d));
        map.put("date", D.format(d));
        return map;
    }

    /** avg / max / min / sum，从 from 到 to（不超过今天）的每一天 */
    private Map<String, Object> stat(int uid, LocalDate from, LocalDate to) {
        LocalDate today = LocalDate.now();
        if (to.isAfter(today)) to = today;
        if (to.isBefore(from)) to = from;
        int[] total = sum(uid, from, to);
        int days = (int) ChronoUnit.DAYS.between(from, to) + 1;
        LocalDate max = from, min = from;
        int maxN = -1, minN = Integer.MAX_VALUE;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            int n = sum(uid, d, d)[0];
            if (n > maxN) {
                maxN = n;
                max = d;
            }
            if (n < minN) {
                minN = n;
                min = d;
            }
        }
        int[] avg = {Math.round((float) total[0] / days), Math.round((float) total[1] / days), Math.round((float) total[2] / days)};
        return m("avg", smokeStat(avg), "max", day(uid, max), "min", day(uid, min), "sum", smokeStat(total));
    }

    /** 一条记录：start_time、end_time 为 "HH:mm"（客户端显示成 开始-结束） */
    private static Map<String, Object> smokeLog(Store.Smoke s) {
        return m("start_time", HM.format(s.start), "end_time", HM.format(s.end), "duration", minutes(s),
                "cigarette_count", s.cigs, "puff_count", s.puffs);
    }

    private static int percent(int count, int limit) {
        if (limit <= 0) return count > 0 ? 100 : 0;
        return Math.min(100, count * 100 / limit);
    }

    private Map<String, Object> today(ReplacementServer.Req q) {
        Store.User me = q.me();
        LocalDate today = LocalDate.now();
        List<Object> logs = new ArrayList<>();
        List<Store.Smoke> list = dayLogs(me.uid, today);
        for (int i = list.size() - 1; i >= 0; i--) logs.add(smokeLog(list.get(i)));
        int[] daySum = sum(me.uid, today, today);
        int warning = Integer.parseInt(st.seed.getAsJsonObject("client").get("warning_cigarette_count").getAsString());
        String overTarget = me.target > 0 && daySum[0] > me.target ? "今天已超出目标" + (daySum[0] - me.target) + "支，请控制吸烟" : "";
        String overWarning = daySum[0] >= warning ? "今天已吸烟" + daySum[0] + "支，吸烟过量有害健康" : "";
        int total = 0;
        for (Store.Smoke s : st.smokesOf(me.uid)) total += s.cigs;
        long registerDays = ChronoUnit.DAYS.between(me.registered.toLocalDate(), today) + 1;
        String summary = "您已坚持记录" + registerDays + "天，累计吸烟" + total + "支";
        return ok("ok", "data", m("target_cigarette_count", me.target,
                "daily_sum", smokeStat(daySum), "daily_logs", logs,
                "notice", m("over_target", overTarget, "over_warning", overWarning),
                "monthly_stat", stat(me.uid, today.withDayOfMonth(1), today),
                "history", m("cigarette_count", total, "register_days", registerDays, "summary", summary)));
    }

    /** 最近 7 天，今天在前 */
    private Map<String, Object> daily(ReplacementServer.Req q) {
        Store.User me = q.me();
        LocalDate today = LocalDate.now();
        List<Object> stats = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.minusDays(i);
            int[] v = sum(me.uid, d, d);
            List<Object> logs = new ArrayList<>();
            for (Store.Smoke s : dayLogs(me.uid, d)) logs.add(smokeLog(s));
            stats.add(m("title", i == 0 ? "今天" : i == 1 ? "昨天" : MD.format(d),
                    "subtitle", i == 0 ? "今天" : WEEK[d.getDayOfWeek().getValue() - 1],
                    "date", D.format(d), "percent", percent(v[0], me.target),
                    "cigarette_count", v[0], "puff_count", v[1], "duration", v[2], "logs", logs));
        }
        return ok("ok", "stats", stats);
    }

    /** 最近 7 周（周一到周日），本周在前 */
    private Map<String, Object> weekly(ReplacementServer.Req q) {
        Store.User me = q.me();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<Object> stats = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate from = monday.minusWeeks(i), to = from.plusDays(6);
            int[] v = sum(me.uid, from, to);
            stats.add(m("week", DOT.format(from) + "-" + DOT.format(to),
                    "title", i == 0 ? "本周" : i == 1 ? "上周" : MD.format(from) + "-" + MD.format(to),
                    "subtitle", DOT.format(from), "percent", percent(v[0], me.target * 7),
                    "cigarette_count", v[0], "puff_count", v[1], "duration", v[2], "stat", stat(me.uid, from, to)));
        }
        return ok("ok", "stats", stats);
    }

    /** 最近 7 个月，本月在前 */
    private Map<String, Object> monthly(ReplacementServer.Req q) {
        Store.User me = q.me();
        YearMonth now = YearMonth.now();
        List<Object> stats = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            YearMonth ym = now.minusMonths(i);
            LocalDate from = ym.atDay(1), to = ym.atEndOfMonth();
            int[] v = sum(me.uid, from, to);
            stats.add(m("month", ym.toString(),
                    "title", i == 0 ? "本月" : ym.getYear() + "年" + ym.getMonthValue() + "月",
                    "subtitle", ym.getMonthValue() + "月", "percent", percent(v[0], me.target * ym.lengthOfMonth()),
                    "cigarette_count", v[0], "puff_count", v[1], "duration", v[2], "stat", stat(me.uid, from, to)));
        }
        return ok("ok", "stats", stats);
    }
}
