// Part of the rich-text library stand-in: a TextView whose tappable spans (names, topics, links)
// take taps on them, while a tap elsewhere goes to the view's own click listener, or to its parent
// when it has none.
package com.wzn.textlib;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

abstract class SpanTextView extends TextView {
    private boolean spanClicked;

    interface TapAction {
        void onTap(View view);
    }

    /** A coloured, not underlined, tappable part of the text. */
    private class Tap extends ClickableSpan {
        private final int color;
        private final TapAction action;

        Tap(int color, TapAction action) {
            this.color = color;
            this.action = action;
        }

        @Override
        public void onClick(View widget) {
            spanClicked = true;
            if (action != null) action.onTap(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes text[start, end) tappable, unless part of it already is. */
    void mark(Spannable text, int start, int end, int color, TapAction action) {
        if (text.getSpans(start, end, ClickableSpan.class).length == 0) {
            text.setSpan(new Tap(color, action), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Makes each occurrence of token tappable. */
    void markAll(Spannable text, String token, int color, TapAction action) {
        if (token == null || token.isEmpty()) return;
        String s = text.toString();
        for (int i = s.indexOf(token); i >= 0; i = s.indexOf(token, i + token.length())) {
            mark(text, i, i + token.length(), color, action);
        }
    }

    void showSpans(CharSequence text) {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setText(text);
    }

    private boolean onSpan(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) return false;
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return false;
        int offset = layout.getOffsetForHorizontal(line, x);
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            spanClicked = false;
            if (!onSpan(event) && !hasOnClickListeners()) return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (spanClicked) {
            // The tap was a span's; the view's own click is not run as well.
            spanClicked = false;
            return true;
        }
        return super.performClick();
    }
}
