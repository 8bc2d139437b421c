/*
 * An EditText that keeps only letters, digits and underscore from inserted text, using
 * EmojiEditText's addFilter to append SpecialFilter after any existing filters. The filter works
 * like EmojiFilter: it returns null when nothing is removed, otherwise a copy without the rejected
 * code points.
 */
package com.peltafen.dialog.widget.editText;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入特殊字符的输入框(昵称、签名): 只接受文字(含中文)、数字和下划线, 表情、符号和空白被去掉
 */
public class SpecialEditText extends EditText {

    public SpecialEditText(Context context) {
        super(context);
        init();
    }

    public SpecialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        EmojiEditText.addFilter(this, new SpecialFilter());
    }

    static boolean isAllowed(int codePoint) {
        // Emoji are rejected first; letters of any script pass, so 张_3 is kept while a space, '@'
        // or '-' is dropped.
        return !EmojiEditText.isEmoji(codePoint)
                && (Character.isLetterOrDigit(codePoint) || codePoint == '_');
    }

    /**
     * 去掉输入里的特殊字符
     */
    static class SpecialFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (!isAllowed(codePoint)) {
                    if (sb == null) {
                        // Everything before the first rejected code point is copied once, e.g. "ab
                        // c" becomes "abc".
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(source, i, Math.min(i + count, end));
                }
                i += count;
            }
            return sb == null ? null : sb.toString();
        }
    }
}
