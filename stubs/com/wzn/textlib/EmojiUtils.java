// Stand-in for the rich-text library's EmojiUtils: texts (emoji included) go to the server
// URL-encoded in UTF-8 (stringToUtf8) and come back through utf8ToString; the convert* pair writes
// a text as the hex digits of its UTF-8 bytes and reads it back.
package com.wzn.textlib;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class EmojiUtils {

    public static String stringToUtf8(String text) {
        if (text == null) return null;
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes an encoded text; a text that is not validly encoded comes back as it is. */
    public static String utf8ToString(String text) {
        if (text == null) return null;
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static String convertStringToUTF8(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String convertUTF8ToString(String hex) {
        if (hex == null) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
