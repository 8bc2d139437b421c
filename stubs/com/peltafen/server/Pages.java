// Stands in for the app's backend (part of the replacement server): the plain web pages the app
// opens or shares (Set/showAppIntro, Set/showFaq, Set/showAppVersions, Set/userShare, share pages)
// and the files it offers (placeholder images, firmware).
package com.peltafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds HTML pages and generated files from the seed data and the Store, returning null when a
 * route key or path is not one it serves. page() switches on a lower-case route key, and esc
 * escapes the text taken from the seed and from users. A post that is deleted or has a violation
 * shows a removal notice instead of its content. file() serves two kinds of file: single-colour
 * PNGs whose colour and size come from a seed "images" entry, and firmware files. A firmware file
 * is an "FW name" header line padded with filler bytes up to the seed size, then DES-encrypted
 * with a fixed key. png() writes the signature followed by IHDR, IDAT and IEND chunks, each with a
 * CRC32, and begins every pixel row with filter byte 0.
 */
final class Pages {
    static final class Out {
        final String type;
        final byte[] bytes;

        Out(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Store st;

    Pages(Store st) {
        this.st = st;
    }

    /** 网页；不是网页返回 null */
    Out page(String key, Map<String, String> p, String base) {
        JsonObject pages = st.seed.getAsJsonObject("pages");
        switch (key) {
            case "set/showappintro": {
                JsonObject intro = pages.getAsJsonObject("intro");
                JsonObject one = intro.getAsJsonObject(p.getOrDefault("id", "1"));
                if (one == null) return html("页面不存在", "<p>没有这个页面。</p>");
                return html(one.get("title").getAsString(), paragraphs(one.getAsJsonArray("body")));
            }
            case "set/showfaq": {
                StringBuilder b = new StringBuilder();
                for (JsonElement e : pages.getAsJsonArray("faq")) {
                    JsonObject o = e.getAsJsonObject();
                    b.append("<h3>").append(esc(o.get("q").getAsString())).append("</h3><p>").append(esc(o.get("a").getAsString())).append("</p>");
                }
                return html("常见问题", b.toString());
            }
            case "set/showappversions": {
                String current = p.getOrDefault("name", "");
                StringBuilder b = new StringBuilder();
                if (!current.isEmpty()) b.append("<p>当前版本：").append(esc(current)).append("</p>");
                // App 的 VersionManageActivity 以 "app" 提供 updateVersion()（检查更新）
                b.append("<p><button onclick=\"window.app && app.updateVersion()\">检查更新</button></p>");
                for (JsonElement e : pages.getAsJsonArray("versions")) {
                    JsonObject o = e.getAsJsonObject();
                    b.append("<h3>").append(esc(o.get("name").getAsString())).append("（").append(esc(o.get("date").getAsString()))
                            .append("）</h3>").append(paragraphs(o.getAsJsonArray("notes")));
                }
                return html("版本记录", b.toString());
            }
            case "set/usershare":
                return share(p, base);
            case "square/sharedynamdetail": {
                Store.Post post = st.posts.get(num(p.get("id")));
                if (post == null || post.deleted || post.violation != null) return html("动态", "<p>该动态已删除。</p>");
                Store.User a = st.users.get(post.uid);
                StringBuilder b = new StringBuilder();
                b.append("<p><b>").append(esc(a == null ? "" : a.nickname)).append("</b> · ").append(esc(Area.ago(post.created))).append("</p>");
                Store.Topic t = st.topics.get(post.topicId);
                b.append("<p>");
                if (t != null) b.append("#").append(esc(t.title)).append("# ");
                b.append(esc(Area.plain(post.content))).append("</p>");
                try {
                    if (post.img != null) {
                        for (JsonElement e : JsonParser.parseString(post.img).getAsJsonObject().getAsJsonArray("list")) {
                            b.append("<img style=\"max-width:100%\" src=\"").append(esc(e.getAsJsonObject().get("imgUrl").getAsString())).append("\">");
                        }
                    }
                    if (post.video != null) {
                        b.append("<video controls style=\"max-width:100%\" src=\"")
                                .append(esc(JsonParser.parseString(post.video).getAsJsonObject().get("videoUrl").getAsString())).append("\"></video>");
                    }
                } catch (RuntimeException ignored) {
                }
                b.append("<p>").append(st.likeCount(1, post.id)).append(" 赞 · ").append(st.commentsOf(post.id).size()).append(" 评论</p>");
                return html("动态分享", b.toString());
            }
            case "square/sharetopic": {
                Store.Topic t = st.topics.get(num(p.get("id")));
                if (t == null) return html("话题", "<p>话题不存在。</p>");
                return html("#" + t.title + "#", "<p>" + esc(t.descrip) + "</p>");
            }
            default:
                return null;
        }
    }

    /** 邀请页：新人填手机号、验证码领优惠券（User/takeCoupon），成为分享人的被邀请人 */
    private Out share(Map<String, String> p, String base) {
        Store.User inviter = st.users.get(num(p.get("uid")));
        String who = inviter == null ? "好友" : esc(inviter.nickname);
        String uid = inviter == null ? "0" : String.valueOf(inviter.uid);
        String body = "<p>" + who + " 邀请您一起控烟，新用户领取优惠券：</p>"
                + "<form method=\"post\" action=\"" + base + "User/sendVerificationCode\">"
                + "<input type=\"hidden\" name=\"country_code\" value=\"86\"><input type=\"hidden\" name=\"type\" value=\"1\">"
                + "手机号 <input name=\"phone\"> <button>获取验证码</button></form>"
                + "<form method=\"post\" action=\"" + base + "User/takeCoupon\">"
                + "<input type=\"hidden\" name=\"invite_uid\" value=\"" + uid + "\"><input type=\"hidden\" name=\"country_code\" value=\"86\">"
                + "手机号 <input name=\"phone\"> 验证码 <input name=\"vcode\"> <button>领取</button></form>";
        return html("邀请有礼", body);
    }

    /** 文件：files/img/名字.png（占位图，单色；也可取 img/名字.png，如新用户的默认头像），files/firmware/版本.bin */
    Out file(String path) {
        if (path.startsWith("img/") && path.endsWith(".png")) {
            String name = path.substring(4, path.length() - 4);
            JsonObject images = st.seed.getAsJsonObject("images");
            if (!images.has(name)) return null;
            JsonArray spec = images.getAsJsonArray(name);
            int rgb = Integer.parseInt(spec.get(0).getAsString().replace("#", ""), 16);
            return new Out("image/png", png(spec.get(1).getAsInt(), spec.get(2).getAsInt(), rgb));
        }
        if (path.startsWith("firmware/") && path.endsWith(".bin")) {
            String name = path.substring(9, path.length() - 4);
            for (JsonElement e : st.seed.getAsJsonArray("firmware")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("name").getAsString().equals(name)) return new Out("application/octet-stream", firmware(o));
            }
        }
        return null;
    }

    /** 固件 DES/ECB/PKCS5 加密用的密钥：与 App 下载后解密用的相同（DeviceFragment） */
    private static final byte[] FIRMWARE_KEY = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88};

    /** 固件文件：文件头写版本，余下按大小填充（设备替身按帧接收），整个文件按 DES/ECB/PKCS5 加密 */
    private static byte[] firmware(JsonObject o) {
        int size = Integer.parseInt(o.get("size").getAsString());
        byte[] head = ("FW " + o.get("name").getAsString() + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[Math.max(size, head.length)];
        System.arraycopy(head, 0, out, 0, head.length);
        for (int i = head.length; i < out.length; i++) out[i] = (byte) (i * 31);
        try {
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FIRMWARE_KEY, "DES"));
            return des.doFinal(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 单色 PNG */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static Out html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head>"
                + "<body style=\"font-family:sans-serif;padding:12px\"><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new Out("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String paragraphs(JsonArray lines) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : lines) b.append("<p>").append(esc(e.getAsString())).append("</p>");
        return b.toString();
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s == null ? "0" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
