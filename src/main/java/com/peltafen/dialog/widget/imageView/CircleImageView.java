/*
 * Shows its image clipped to the largest circle that fits inside the padding. onSizeChanged
 * rebuilds a circular Path whenever the size changes, and onDraw clips the canvas to that path
 * before ImageView draws the image. The constructors set the scale type to CENTER_CROP unless the
 * layout gives android:scaleType.
 */
package com.peltafen.dialog.widget.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像): 图片裁成控件内最大的圆。布局里没写 scaleType 时按 CENTER_CROP 铺满
 */
public class CircleImageView extends ImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP is applied only when the layout names no android:scaleType. The two-argument
        // constructor also lands here, while the one-argument constructor always sets CENTER_CROP.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: a 100x60 view with 10px padding on every side leaves an 80x40 area, so the
        // radius is 20 and the centre is (50, 30). Math.max keeps padding that is larger than the
        // view from producing a negative radius.
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        mClipPath.addCircle(cx, cy, Math.max(radius, 0), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the circular clip from affecting later drawing on the
        // same canvas.
        canvas.restoreToCount(save);
    }
}
