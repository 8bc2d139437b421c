/*
 * A horizontal ProgressBar that draws the current percentage centred over the bar. Each integer
 * setProgress recomputes the text and invalidates; onDraw only measures and draws that stored
 * string.
 */
package com.peltafen.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条, 中间显示百分比文字, 如 "45%"
 */
public class MyProgress extends ProgressBar {
    private String text = "0%";
    private Paint mPaint;
    private Rect rect = new Rect();

    public MyProgress(Context context) {
        this(context, null);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        // 默认用横向样式, 布局里不写 style 也是横向进度条
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // The text starts from whatever progress the attributes set.
        setText(getProgress());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setText(progress);
    }

    /**
     * 小数进度, 取整后显示
     */
    public synchronized void setProgress(double progress) {
        // Math.round rounds halves up, e.g. 44.5 becomes 45.
        setProgress((int) Math.round(progress));
    }

    private void setText(int progress) {
        int max = getMax();
        // Integer division truncates, e.g. 2 of 3 gives 66%; a max of 0 shows 0% instead of
        // dividing by zero.
        int percent = max > 0 ? progress * 100 / max : 0;
        text = percent + "%";
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPaint is null until this class's constructor body runs, so a draw before then shows
        // only the bar.
        if (mPaint == null) {
            return;
        }
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // Subtracting rect.left and rect.top turns the text bounds into a drawing origin, so the
        // glyphs' box is centred, not the baseline.
        float x = (getWidth() - rect.width()) / 2f - rect.left;
        float y = (getHeight() - rect.height()) / 2f - rect.top;
        canvas.drawText(text, x, y, mPaint);
    }
}
