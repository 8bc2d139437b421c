/*
 * Draws a small battery icon: a white rounded outline 20 by 10 dp, a coloured fill whose length
 * follows the charge percentage, and a white nub on the right. setPower stores the percentage and
 * invalidates the view, so the next onDraw repaints from mPower. All sizes are recomputed from dp
 * on every draw.
 */
package com.peltafen.kaoyan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;

public class BatteryView extends View {

    protected static final String TAG = BatteryView.class.getSimpleName();
    /**电量当前显示百分比*/
    private int mPower = 100;
    private Context context;

    public BatteryView(Context context) {
        super(context);
        this.context = context;
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 电池及电池头尺寸
        int width = DensityUtils.dp2px(context,20);
        // These are converted to pixels for the current screen density, so every offset below is
        // in pixels while the literal 1, 3 and 5 values are fixed pixel counts.
        int height = DensityUtils.dp2px(context,10);
        int battery_head_out_width = DensityUtils.dp2px(context,1.5f);
        int battery_head_out_height = DensityUtils.dp2px(context,3);

        // 外框画笔
        Paint outPaint = new Paint();
        int colorOut = Color.WHITE;
        outPaint.setColor(colorOut);
        // 设置是否抗锯齿
        outPaint.setAntiAlias(true);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setStrokeCap(Paint.Cap.ROUND);
        // 画笔宽度
        outPaint.setStrokeWidth(2);

        // 画外圆矩形
        RectF outRect = new RectF();
        // A stroke is centred on the rectangle edge, so shifting the outline by 1 px keeps the 2
        // px stroke from being clipped at the left and top. The right and bottom edges move by the
        // same pixel.
        outRect.left = outRect.top = 1;
        outRect.right = width + 1;
        outRect.bottom = height + 1;
        canvas.drawRoundRect(outRect, 5, 5, outPaint);

        // 获取0 - 1
        float power_percent = (float)(mPower) / 100f;

        // 电池内部颜色画笔
        Paint insidePaint = new Paint(outPaint);
        insidePaint.setStyle(Paint.Style.FILL);
        Gjlog.d(TAG, " power_percent = "
                + power_percent);
        // The colour is chosen in three bands: 80 and above picks "#25C210", 30 to 79 picks
        // "#60A0FF", and anything lower picks "#FF3C3F". For example, mPower 50 falls in the
        // middle band.
        int colorInside = Color.parseColor((mPower >= 80) ? "#25C210" : (mPower >= 30 && mPower < 80) ? "#60A0FF" : "#FF3C3F");
        insidePaint.setColor(colorInside);
        insidePaint.setStrokeCap(Paint.Cap.ROUND);
        // 大于0才画
        if (power_percent != 0) {
            // The fill is inset 3 px inside the outline, and its right edge scales with the
            // percentage. For example, with width 40 px and mPower 50, the right edge is (38 *
            // 0.5) + 1 = 20. The bottom edge is height - 1.
            Rect rectPower = new Rect(3, 3, (int)((width - 2) * power_percent) + 1, 3 + height - 4);
            canvas.drawRect(rectPower, insidePaint);
        }


        // 画电池头
        int batteryHeadTop = height / 2 - battery_head_out_height / 2 + 1;
        Rect rectHead = new Rect(width + 1, batteryHeadTop,
                width + 1 + battery_head_out_width, batteryHeadTop + battery_head_out_height);

        Paint batteryHeadPaint = new Paint(outPaint);
        batteryHeadPaint.setStyle(Paint.Style.FILL);
        batteryHeadPaint.setColor(Color.WHITE);
        batteryHeadPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawRect(rectHead, batteryHeadPaint);
    }
    /**
     * Negative values are clamped to 0, which makes power_percent 0 so that onDraw skips the fill.
     * Any other value is stored as given.
     */
    public void setPower(int power) {
        this.mPower = power;
        if (mPower < 0) {
            mPower = 0;
        }
        invalidate();
    }
}
