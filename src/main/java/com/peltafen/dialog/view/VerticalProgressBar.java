/*
 * Draws a vertical bar filled from the bottom in proportion to a 0–100 progress value, inside a
 * one-pixel outline.
 */
package com.peltafen.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class VerticalProgressBar extends View {
    private int width;
    private int height ;
    private int progress;
    private Paint paint;

    public VerticalProgressBar(Context context) {
        super(context);
        init();
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int getTextWidth(String string) {
        Rect bounds = new Rect();
        paint.getTextBounds(string, 0, string.length(), bounds);
        int w = bounds.width();
        return w;
    }

    private void init() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is set on each draw because the previous draw ends by leaving the shared
        // paint red.
        paint.setColor(Color.rgb(55, 200, 255));
        // The fill top is height minus progress percent of height; with height 399 and progress
        // 25, it starts at 299.25.
        canvas.drawRect(0, height - (progress / (float) 100) * height, width, height, paint);
        canvas.drawLine(0, 0, width, 0, paint);
        canvas.drawLine(0, 0, 0, height, paint);
        canvas.drawLine(width, 0, width, height, paint);
        canvas.drawLine(0, height, width, height, paint);

        paint.setColor(Color.RED);
        paint.setTextSize(width / 3);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One is subtracted so the outline lines at width and height fall on the last pixel column
        // and row.
        width = getMeasuredWidth() - 1;
        height = getMeasuredHeight() - 1;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate schedules the redraw, so this may be called off the UI thread.
        postInvalidate();
    }
}
