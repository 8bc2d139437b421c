/*
 * Draws a circular progress ring made of three parts: a full background circle in firstColor, a
 * round-capped arc in secondColor, and maxValue as centred white text. The arc starts at the top
 * and sweeps clockwise by currentValue / maxValue of a turn. The view is measured square, and
 * onDraw derives the centre and radius from its width. maxValue is set only by the two-argument
 * setProgress, and the other progress setters clamp to it, so that call has to come first for a
 * non-empty arc. Every setter changes fields and invalidates, so the next onDraw repaints.
 */
package com.peltafen.kaoyan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.peltafen.kaoyan.R;

public class CircleProgressBar extends View {

    //画笔
    private Paint circlePaint;
    private Paint textPaint;
    //圆环线条宽度
    private int circleWidth;
    //渐变色
    private int[] colorArray = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#82e6d5")};
    //进度条默认颜色
    private int firstColor;
    //进度条走动颜色
    private int secondColor;
    //最大刻度
    private int maxValue = 0;
    //当前的刻度
    private int currentValue= 0;
    //当前的刻度对应的角度
    private float alphaAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 在构造函数里面获取自定义属性值，然后初始化画笔
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only attributes actually set in XML are visited, and they are matched by the literal
        // indices 1, 2 and 3. Index 1 gives the stroke width in px, with a 6 dp default. Index 2
        // gives firstColor, with a light grey default. Index 3 sets secondColor to a fixed colour
        // whatever the attribute holds. If an attribute is absent, its field keeps 0, meaning a
        // zero width or a transparent colour.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0);
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 1:
                    //已设置的自定义样式都是以px为单位的，自定义控件时应该判断是哪种单位，然后根据单位来获取相应的值
                    circleWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    firstColor = a.getColor(attr, Color.LTGRAY);
                    break;
                case 3:
                    secondColor = Color.parseColor("#82e6d5");
                    break;
            }
        }
        // recycle() hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // 设置抖动
        circlePaint.setDither(true);
        //set stroke width
        circlePaint.setStrokeWidth(circleWidth);


        textPaint = new Paint();
        // 设置是否抗锯齿
        textPaint.setAntiAlias(true);
        // 设置抖动
        textPaint.setDither(true);
    }

    /**
     * The background circle and the arc share circlePaint, so the shader and colour are reset on
     * each call. The round cap set here stays on the paint for later draws. The arc's oval matches
     * the circle's bounds, so the arc lies exactly on top of the background ring.
     */
    private void drawCircle(Canvas canvas, int center, int radius) {
        //配置画笔
        circlePaint.setShader(null);
        circlePaint.setColor(firstColor);
        circlePaint.setStyle(Paint.Style.STROKE);

        //画底下的圆圈
        canvas.drawCircle(center, center, radius, circlePaint);

        //用于定义的圆弧的形状和大小的界限（相对直径方向进行缩进）
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

        //linear gradient 线性渐变（创建后未使用）
        LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth,
                getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth,
                colorArray, null, Shader.TileMode.MIRROR);
        circlePaint.setColor(secondColor);
        //设置线冒样式，为圆形样式
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // The sweep is currentValue * 360 / maxValue. For example, 30 of 120 gives 90 degrees,
        // drawn from -90 (twelve o'clock) clockwise to three o'clock.
        alphaAngle = (float) currentValue *360.0f/ maxValue *1.0f;
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);

    }

    /**
     * Draws maxValue, not the current progress, at a fixed 28 px. The baseline centres the glyph
     * box on center. For example, with top -26 and bottom 7, the baseline is 33 / 2 + center - 7 =
     * center + 9.
     */
    private void drawText(Canvas canvas, int center, int radius) {
        String text = String.valueOf(maxValue);
        // 设置对齐方式，可利用此属性设置文字各方向居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 设置颜色
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28);
        textPaint.setStrokeWidth(0);
        // 获取到矩形的高
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 获取到文本的字体管理信息
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // 基线b=（bottom-top）/2+中心点y-bottom
        int baseline = (fontMetrics.bottom - fontMetrics.top) / 2
                + center - fontMetrics.bottom;
        canvas.drawText(text, center, baseline, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Because onMeasure makes the view square, half the width is also the vertical centre. The
        // radius subtracts half the stroke so the ring's outer edge touches the bounds. For
        // example, width 200 and circleWidth 12 give center 100 and radius 94.
        int center = getWidth() / 2;
        int radius = center - circleWidth / 2;
        drawCircle(canvas, center, radius);
        drawText(canvas, center, radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller of the two spec sizes is used for both sides, whatever the spec mode. For
        // example, 300 by 200 measures as 200 by 200.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(widthSize, heightSize),
                Math.min(widthSize, heightSize));
    }

    //--------------------Setter------------------------

    //修改圆弧的宽度
    public void setCircleWidth(int width) {
        // The argument is taken in dp, unlike the XML attribute, which is read in px. For example,
        // 4 on a 3x density screen gives a 12 px stroke.
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(circleWidth);
        invalidate();
    }

    //自定义渐变颜色
    public void setColorArray(int[] color) {
        this.colorArray = color;
        invalidate();
    }

    //自定义静置颜色
    public void setFirstColor(int color) {
        this.firstColor = color;
        // drawCircle sets the paint colour again on every draw, so the field, not this paint call,
        // decides what the next draw shows. The same holds for setSecondColor.
        circlePaint.setColor(firstColor);
        invalidate();
    }

    //自定义运动颜色,不用颜色组设置默认的颜色
    public void setSecondColor(int color) {
        this.secondColor = color;
        circlePaint.setColor(secondColor);
        invalidate();
    }

    /**
     * Clamps progress into 0..maxValue. For example, with maxValue 100, an input of 150 stores 100
     * and -5 stores 0.
     */
    public void setProgress(int progress) {
        currentValue = progress;
        if (currentValue < 0) {
            currentValue = 0;
        }
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        invalidate();
    }

    /**
     * Sets maxValue to target, then sets currentValue to start clamped into 0..target. For
     * example, (50, 40) gives currentValue 40, and target 0 sets both fields to 0.
     */
    public void setProgress(int start, int target) {
        if(target == 0){

            currentValue = target;
            maxValue = target;
        }else {

            maxValue = target;
            currentValue = start * maxValue / maxValue;
            if (currentValue < 0) {
                currentValue = 0;
            }
            if (currentValue > maxValue) {
                currentValue = maxValue;
            }
        }
        invalidate();
    }

    /**
     * 设置进度，isAnimator为true时以动画方式从0走到目标进度
     */
    public void setProgress(int progress,boolean isAnimator) {

        // target is clamped against the current maxValue, the same way setProgress(int) clamps.
        int target = progress;
        if (target < 0) {
            target = 0;
        }
        if (target > maxValue) {
            target = maxValue;
        }

        if (isAnimator) {
            // The animation always starts from 0, not from the previous value, and runs for 1000
            // ms. OvershootInterpolator runs past the end before settling, so the animated
            // currentValue can briefly exceed target and maxValue. Each update triggers a redraw.
            ValueAnimator animator = ValueAnimator.ofInt(0, target);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // 设置插值器
            animator.setInterpolator(new OvershootInterpolator());
            // 设置动画执行的时长
            animator.setDuration(1000);
            animator.start();
        }else{

            setProgress(progress);
        }


    }
}
