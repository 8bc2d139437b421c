/*
 * An EditText that strips emoji from typed or pasted text by appending EmojiFilter to its input
 * filters. The filter walks the inserted range code point by code point, drops those isEmoji
 * matches and copies the rest. addFilter and isEmoji are shared with SpecialEditText.
 */
package com.peltafen.dialog.widget.editText;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框, 其余字符照常输入
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs after the superclass constructor, so filters already set from XML attributes such
        // as maxLength are there and are kept.
        addFilter(this, new EmojiFilter());
    }

    /**
     * 追加一个过滤器, 保留布局里设的(如 maxLength)
     */
    static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // Copies into a longer array because the filters array is replaced as a whole, not edited
        // in place.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * 是否是表情: 基本平面以外的字符(😀 等), 杂项符号与装饰符号(☀ ✂ 等), 以及组合表情用的连接符和变体选择符
     */
    static boolean isEmoji(int codePoint) {
        // Any code point above U+FFFF counts here, not only emoji.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x20E3;
    }

    /**
     * 去掉输入里的表情
     */
    static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            // Stepping by charCount keeps a surrogate pair together, so one half of a pair is
            // never kept on its own.
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                // e.g. "a😀b" starts the builder at the emoji with "a" and returns "ab".
                if (isEmoji(codePoint)) {
                    // The builder is made only at the first rejected code point, copying
                    // everything before it; when nothing is rejected, no copy is made.
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    // Math.min stops a pair cut off at end from copying past the inserted range.
                    sb.append(source, i, Math.min(i + count, end));
                }
                i += count;
            }
            // null 表示原样接受
            return sb == null ? null : sb.toString();
        }
    }
}
