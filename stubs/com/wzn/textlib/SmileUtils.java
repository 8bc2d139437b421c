// Stand-in for the rich-text library's SmileUtils: the emoji table (text token such as "[e1]" ->
// drawable id) and the drawing of those tokens as pictures in a text.
package com.wzn.textlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {
    private static final Map<Pattern, Integer> EMOTICONS = new LinkedHashMap<>();

    /** An emoji picture put over its token. */
    static class EmojiSpan extends ImageSpan {
        EmojiSpan(Drawable d) {
            super(d, ImageSpan.ALIGN_BOTTOM);
        }
    }

    public static Map<Pattern, Integer> getEmoticons() {
        return EMOTICONS;
    }

    /** Adds (or replaces) the token -> drawable pairs in the table. */
    public static void addPatternAll(Map<Pattern, Integer> map, List<String> texts, List<Integer> resIds) {
        for (int i = 0; i < texts.size() && i < resIds.size(); i++) {
            String quoted = Pattern.quote(texts.get(i));
            for (Iterator<Pattern> it = map.keySet().iterator(); it.hasNext(); ) {
                if (it.next().pattern().equals(quoted)) it.remove();
            }
            map.put(Pattern.compile(quoted), resIds.get(i));
        }
    }

    /** Shows each known token in the text as its picture, size px square. */
    public static void addSmiles(Context context, Spannable text, int size) {
        for (EmojiSpan old : text.getSpans(0, text.length(), EmojiSpan.class)) text.removeSpan(old);
        for (Map.Entry<Pattern, Integer> e : EMOTICONS.entrySet()) {
            Integer id = e.getValue();
            if (id == null || id == 0) continue;
            Matcher m = e.getKey().matcher(text);
            while (m.find()) {
                Drawable d = context.getResources().getDrawable(id, context.getTheme());
                if (d == null) break;
                d.setBounds(0, 0, size, size);
                text.setSpan(new EmojiSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
