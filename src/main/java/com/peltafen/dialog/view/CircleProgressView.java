/*
 * A spinner view. onDraw strokes a full light grey ring, then a 90 degree rounded arc whose start
 * angle is computed from the uptime clock, and while the view is shown it asks for another frame
 * at the end of each draw. The rotation speed therefore stays at one turn per 1000ms whatever the
 * frame rate, and no animation state is kept between frames.
 */
package com.peltafen.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈控件: 浅色圆环上一段转动的弧, 显示时一直转, 隐藏时停止重绘
 */
public class CircleProgressView extends View {
    /**
     * 转一圈的时间(毫秒)
     */
    private static final int ROUND_DURATION = 1000;
    /**
     * 弧的角度
     */
    private static final int SWEEP_ANGLE = 90;

    private Paint bgPaint;
    private Paint arcPaint;
    private RectF oval = new RectF();

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A 3dp stroke converted to pixels; both paints share it, so the arc exactly covers the
        // ring.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(Color.parseColor("#DDDDDD"));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#82e6d5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 没给尺寸时默认 40dp
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size from the layout, caps 40dp at an at-most limit, and uses
        // 40dp when the size is unspecified.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the square; without
        // it the outer half would be clipped.
        float half = arcPaint.getStrokeWidth() / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring fits the smaller side of the padded area and is centred along the larger side.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // 角度由时间决定, 每次重绘都接着转
        float startAngle = (SystemClock.uptimeMillis() % ROUND_DURATION) * 360f / ROUND_DURATION - 90;
        canvas.drawArc(oval, startAngle, SWEEP_ANGLE, false, arcPaint);
        // A redraw is requested only while isShown is true, so a hidden view or a hidden ancestor
        // stops the loop until the view is drawn again.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
