// Stand-in for MPAndroidChart 3.0.x's LineChart: a View that keeps its LineData and draws the
// lines (linear or cubic), their points, the axes with labels and grid, description and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws the chart straight from its data in onDraw, with no touch, zoom, highlighting or
 * animation, which the library's LineChart offers.
 */
public class LineChart extends View {
    private static final int LABEL_STEPS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) data.calcMinMax();
        invalidate();
    }

    private static String format(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
    }

    private void textPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(axis.getTextSize() * density);
        paint.setColor(axis.getTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, w / 2f, h / 2f, paint);
            }
            return;
        }
        float xMin = data.getXMin(), xMax = data.getXMax();
        if (xMax == xMin) { xMin -= 1; xMax += 1; }
        // The y range is the data range or the left axis's set limits with no added space, unlike
        // the library, which pads 10% above and below by default; the right axis shares this range
        // instead of keeping its own.
        float yMin = axisLeft.minFor(data.getYMin()), yMax = axisLeft.maxFor(data.getYMax());
        if (yMax == yMin) { yMin -= 1; yMax += 1; }

        // Content area, leaving room for the labels.
        float pad = 8 * density;
        RectF r = new RectF(pad, pad, w - pad, h - pad);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            textPaint(axisLeft);
            r.left += Math.max(paint.measureText(format(yMin)), paint.measureText(format(yMax))) + 4 * density;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            textPaint(axisRight);
            r.right -= Math.max(paint.measureText(format(yMin)), paint.measureText(format(yMax))) + 4 * density;
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelHeight = xAxis.getTextSize() * density * 1.5f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            if (xBottom) r.bottom -= xLabelHeight; else r.top += xLabelHeight;
        }

        drawYAxis(canvas, axisLeft, r, yMin, yMax, true);
        drawYAxis(canvas, axisRight, r, yMin, yMax, false);
        drawXAxis(canvas, r, xMin, xMax, xBottom, xLabelHeight);

        canvas.save();
        canvas.clipRect(r);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawSet(canvas, set, r, xMin, xMax, yMin, yMax);
        }
        canvas.restore();

        if (description != null && description.getText() != null && description.getText().length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(8 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), w - pad, h - pad, paint);
        }
        drawLegend(canvas, sets, w, h, pad);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF r, float min, float max, boolean left) {
        if (!axis.isEnabled()) return;
        float x = left ? r.left : r.right;
        // Labels fall at six evenly spaced values from min to max, unlike the library, which picks
        // rounded intervals.
        for (int i = 0; i <= LABEL_STEPS; i++) {
            float value = min + (max - min) * i / LABEL_STEPS;
            float y = r.bottom - r.height() * i / LABEL_STEPS;
            // Only the left axis draws grid lines here, unlike the library, which draws them for
            // the right axis too when enabled.
            if (axis.isDrawGridLinesEnabled() && left) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 0.5f);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis);
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float offset = axis.isCenterAxisLabelsEnabled() ? r.height() / LABEL_STEPS / 2 : 0;
                canvas.drawText(format(value), left ? x - 4 * density : x + 4 * density,
                        y - offset + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && max > 0) {
            float y = r.bottom - r.height() * (0 - min) / (max - min);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, r.top, x, r.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF r, float min, float max, boolean bottom, float labelHeight) {
        if (!xAxis.isEnabled()) return;
        float axisY = bottom ? r.bottom : r.top;
        for (int i = 0; i <= LABEL_STEPS; i++) {
            float x = r.left + r.width() * i / LABEL_STEPS;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 0.5f);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, r.top, x, r.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                textPaint(xAxis);
                Paint.Align align = Paint.Align.CENTER;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == 0) align = Paint.Align.LEFT;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == LABEL_STEPS) align = Paint.Align.RIGHT;
                paint.setTextAlign(align);
                float y = bottom ? axisY + labelHeight * 0.8f : axisY - labelHeight * 0.3f;
                canvas.drawText(format(min + (max - min) * i / LABEL_STEPS), x, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.GRAY);
            canvas.drawLine(r.left, axisY, r.right, axisY, paint);
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set, RectF r, float xMin, float xMax, float yMin, float yMax) {
        List<Entry> entries = new ArrayList<>(set.getEntries());
        if (entries.isEmpty()) return;
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Float.compare(a.getX(), b.getX());
            }
        });
        List<PointF> pts = new ArrayList<>();
        for (Entry e : entries) {
            pts.add(new PointF(r.left + (e.getX() - xMin) / (xMax - xMin) * r.width(),
                    r.bottom - (e.getY() - yMin) / (yMax - yMin) * r.height()));
        }
        Path path = new Path();
        path.moveTo(pts.get(0).x, pts.get(0).y);
        for (int i = 1; i < pts.size(); i++) {
            PointF p = pts.get(i - 1), q = pts.get(i);
            // Each cubic segment puts both control points at the x midpoint, unlike the library,
            // which shapes it from neighboring points with the set's cubic intensity.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float mx = (p.x + q.x) / 2;
                path.cubicTo(mx, p.y, mx, q.y, q.x, q.y);
            } else {
                path.lineTo(q.x, q.y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always runs down to the content's bottom edge, unlike the library, whose
            // default fill formatter fills to zero when the data crosses it.
            fill.lineTo(pts.get(pts.size() - 1).x, r.bottom);
            fill.lineTo(pts.get(0).x, r.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pts.size(); i++) {
            PointF p = pts.get(i);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                // Circles are a plain 4 dp, unlike the library's default 8 dp radius with a hole.
                canvas.drawCircle(p.x, p.y, 4 * density, paint);
            }
            if (set.getValueTextSize() > 0) {
                paint.setColor(set.getColor());
                paint.setTextSize(set.getValueTextSize() * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(entries.get(i).getY()), p.x, p.y - 6 * density, paint);
            }
        }
    }

    private void drawLegend(Canvas canvas, List<ILineDataSet> sets, int w, int h, float pad) {
        if (!legend.isEnabled()) return;
        paint.setTextSize(10 * density);
        float size = 8 * density, lineHeight = 14 * density;
        float total = 0;
        for (ILineDataSet set : sets) {
            if (set.getLabel() != null) total += size + 4 * density + paint.measureText(set.getLabel()) + 8 * density;
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? w - pad - total
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? (w - total) / 2 : pad;
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? pad + size
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER ? h / 2f : h - pad;
        float startX = x;
        for (ILineDataSet set : sets) {
            if (set.getLabel() == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2, y - size / 2, size / 2, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, y - size / 2 - density, x + size, y - size / 2 + density, paint);
            } else {
                canvas.drawRect(x, y - size, x + size, y, paint);
            }
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x + size + 4 * density, y, paint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += size + 4 * density + paint.measureText(set.getLabel()) + 8 * density;
                if (legend.isWordWrapEnabled() && x > w - pad) { x = startX; y += lineHeight; }
            }
        }
    }
}
