/*
 * An ImageView that always draws with the MATRIX scale type and works out by hand a base matrix
 * that imitates the requested scale type. A second matrix holds the zoom and pan from gestures,
 * and the image is drawn with base followed by that zoom matrix. The base is rebuilt, and zoom
 * reset, whenever the drawable, view size or scale type changes. Gestures work only after
 * enable(). After each gesture, checkAndApply centres or edge-clamps the image and then
 * applyMatrix sets the combined matrix. Zoom stays between 1 and MAX_SCALE relative to the base
 * fit.
 */
package com.peltafen.picture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片: enable() 之后双指缩放、双击放大/还原, 放大后可拖动查看; 单击照常触发 OnClickListener。
 * 未缩放时按 setScaleType 设的方式显示(默认 FIT_CENTER)。
 */
public class PhotoView extends ImageView {
    /**
     * Upper bound for the zoom factor relative to the base fit.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean isEnable;
    /**
     * 页面设的显示方式, 图片实际用 MATRIX 显示
     */
    private ScaleType mScaleType;
    /**
     * 按显示方式摆放图片的矩阵
     */
    private Matrix mBaseMatrix;
    /**
     * 缩放和拖动
     */
    private Matrix mSuppMatrix;
    /**
     * Reused for each combined matrix, so no new object is made per gesture frame.
     */
    private Matrix mDrawMatrix;
    /**
     * Reused for every getDisplayRect call, so callers must not keep it across calls.
     */
    private RectF mDisplayRect;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        mDisplayRect = new RectF();
        // The super constructor may already have set this through setScaleType from the layout's
        // scaleType attribute; the field has no initializer, so that value survives and only a
        // missing one falls back to FIT_CENTER.
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        // Goes straight to super so the requested type in mScaleType is not replaced by MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The factor is limited so the total zoom stays in 1 to 3: at zoom 2.5 a pinch
                // factor of 1.5 would give 3.75, so it is capped at 3 and the applied factor
                // becomes 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so the click listener runs after a
                // short delay.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 未放大时放大到两倍, 否则还原
                if (getScale() < DOUBLE_TAP_SCALE) {
                    // Scales from the current zoom up to exactly 2 around the tap point: at 1.4
                    // the factor is about 1.43.
                    float factor = DOUBLE_TAP_SCALE / getScale();
                    mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    mSuppMatrix.reset();
                }
                checkAndApply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning at base zoom or during a pinch; returning false leaves the event to
                // others.
                if (getScale() <= 1f || mScaleDetector.isInProgress()) {
                    return false;
                }
                // The scroll distance is the previous position minus the current one, so it is
                // negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                // 横向已拖到头时交给父控件(如 ViewPager 翻页)
                RectF rect = getDisplayRect();
                // Dragging right (distanceX < 0) with the image's left edge already in view, or
                // dragging left with its right edge already in view, counts as being at the edge.
                boolean atEdge = rect != null && ((distanceX < 0 && rect.left >= 0)
                        || (distanceX > 0 && rect.right <= getWidth()));
                ViewParent parent = getParent();
                if (parent != null) {
                    // Away from the edge the parent is barred from stealing the gesture; at the
                    // edge it may take over.
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }
        });
    }

    /**
     * 开启缩放
     */
    public void enable() {
        isEnable = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX calls, including the constructor's own, go to the base class; any other type is
        // stored and imitated through the base matrix.
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
            return;
        }
        mScaleType = scaleType;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the requested type, not the MATRIX actually used for drawing.
        return mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image starts unzoomed and laid out by the requested type.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until enable() is called the view behaves as a plain ImageView.
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // When already zoomed, the parent is barred from intercepting from the very first event,
        // so a pan is not taken over as a page swipe.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // All events are consumed while zoom is enabled; clicks come only through
        // onSingleTapConfirmed.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // The zoom matrix holds only uniform scaling and translation, so its x scale is the zoom
        // factor, where 1 means the base fit.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 按显示方式重新摆放图片, 缩放还原
     */
    private void updateBaseMatrix() {
        // 父类构造时可能先调到这里
        if (mBaseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // The size of the content box inside the padding.
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable with a real size, or before the view is measured, both matrices stay
        // identity.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        float scale;
        switch (mScaleType) {
            case CENTER:
                // The image stays unscaled and is centred: a 200x100 image in a 400x300 box moves
                // by 100,100.
                mBaseMatrix.postTranslate((viewWidth - dw) / 2, (viewHeight - dh) / 2);
                break;
            case CENTER_CROP:
                // The larger ratio makes the image cover the box: a 200x300 image in 400x300
                // scales by max(2, 1) = 2 to 400x600 and shifts by 0,-150.
                scale = Math.max(viewWidth / dw, viewHeight / dh);
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2, (viewHeight - dh * scale) / 2);
                break;
            case CENTER_INSIDE:
                // Like fit-centre, but the factor is capped at 1 so a small image is never
                // enlarged.
                scale = Math.min(1f, Math.min(viewWidth / dw, viewHeight / dh));
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2, (viewHeight - dh * scale) / 2);
                break;
            case FIT_XY:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            default:
                // FIT_CENTER and any other remaining type end here.
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        applyMatrix();
    }

    /**
     * 限制拖动: 图片比控件小的方向居中, 比控件大的方向不露出空白
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // A side narrower than the box is centred: a 300 px wide image in a 400 px box ends
            // with left = 50.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction is added to the zoom matrix, so the limit holds for later gestures
            // too.
            mSuppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    /**
     * Returns the image's current on-screen bounds with both matrices applied, or null when there
     * is no drawable.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
